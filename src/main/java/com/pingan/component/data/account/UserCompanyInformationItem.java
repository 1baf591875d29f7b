package com.pingan.component.data.account;

import java.io.Serializable;

/**
 * One company of the signed-in user, kept with the saved LoginItem.
 */
public class UserCompanyInformationItem implements Serializable {
}
