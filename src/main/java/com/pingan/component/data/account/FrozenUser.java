/*
 * Plain holder for one frozen account's employee and enterprise fields, read and written through
 * getters and setters and carried in LoginEntity's frozenUserArr list. The enterprise accessors
 * are spelled Emterprise while the name field is enterpriseName, but that getter and setter still
 * share the one field.
 */
package com.pingan.component.data.account;

public class FrozenUser {

    private String empId;
    private String empName;
    private String emterpriseId;
    private String enterpriseName;
    /**
     * Stored as a string, so compare it with "1" or "0" as text.
     */
    private String isCheck;//是否已校验 1:通过 ,0:未通过

    public String getEmpId() {
        return empId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmterpriseId() {
        return emterpriseId;
    }

    public String getEmterpriseName() {
        return enterpriseName;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmterpriseId(String emterpriseId) {
        this.emterpriseId = emterpriseId;
    }

    public void setEmterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }
}
