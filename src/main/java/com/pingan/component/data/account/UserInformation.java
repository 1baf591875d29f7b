package com.pingan.component.data.account;

/**
 * One entry of the login response's identity list (LoginEntity.userArr, filled by Gson).
 */
public class UserInformation {
}
