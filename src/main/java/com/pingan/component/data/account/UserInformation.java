package com.pingan.component.data.account;

import java.io.Serializable;

/**
 * One user record in a login reply's userArr (no fields are read in this tree yet).
 */
public class UserInformation implements Serializable {
}
