package com.pingan.component.data.account;

import java.io.Serializable;

/**
 * One company identity of the logged-in user; Serializable because LoginItem is written to the
 * login_config file with Java serialization.
 */
public class UserCompanyInformationItem implements Serializable {
    private static final long serialVersionUID = 1L;
}
