/*
 * Adds a typed data payload to the code and message of BaseResult; data stays null until it is
 * set.
 */
package com.pingan.common.core.model;

public class DataResult<BusinessEntity> extends BaseResult {
    private BusinessEntity data;

    public void setData(BusinessEntity data) {
        this.data = data;
    }

    public BusinessEntity getData() {
        return data;
    }
}
