package com.pingan.common.core.bean;

import java.io.Serializable;

/**
 * Live data handed to the live component (no members are read in this tree yet).
 */
public class LiveItem implements Serializable {
}
