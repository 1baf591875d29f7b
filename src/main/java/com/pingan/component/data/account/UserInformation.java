package com.pingan.component.data.account;

import java.io.Serializable;

/**
 * One user record in a login reply's userArr.
 */
public class UserInformation implements Serializable {
}
