/*
 * Holds one user record as a mutable bean with one field per stored value, built either empty or
 * from every value at once and read or changed through one getter and setter per field. The field
 * set matches the UserInfoDb entity that DaoSession registers with its UserInfoDbDao, so rows of
 * that DAO come back as instances of this class.
 */
package com.dorvatra.acting_practice_100.been.sql_been;

public class UserInfoDb {
    /**
     * Fields have no access modifier, so other classes in this package can read and write them
     * directly as well as through the accessors.
     */
    String id;
    String reason;
    String registType;
    String account;
    String masterUserId;
    String nickName;
    String bindQQNickName;
    String bindWxNickName;
    String headImg;
    /**
     * The int fields are primitives, so they can never be null and default to 0 when the
     * no-argument constructor is used.
     */
    int role;
    int managerRole;
    int bussinessRole;
    int appType;
    int payPwd;
    int status;
    /**
     * These three timestamps are boxed Long, so unlike the int fields they can hold null, which is
     * their value until something sets them.
     */
    Long roleExpireDate;
    Long businessExpireDate;
    Long closeDate;


    /**
     * Leaves every String and Long field null and every int field 0, for callers that fill the
     * bean through setters afterwards.
     */
    public UserInfoDb() {
    }



    /**
     * Arguments are matched by position only, and many neighbours share a type (nine Strings, six
     * ints, three Longs), so swapping two of them still compiles and silently stores values in the
     * wrong fields.
     */
    public UserInfoDb(String id, String reason, String registType,
            String account, String masterUserId, String nickName,
            String bindQQNickName, String bindWxNickName, String headImg,
            int role, int managerRole, int bussinessRole, int appType, int payPwd,
            int status, Long roleExpireDate, Long businessExpireDate,
            Long closeDate) {
        // Each argument is stored as given, with no null checks or range checks on any value.
        this.id = id;
        this.reason = reason;
        this.registType = registType;
        this.account = account;
        this.masterUserId = masterUserId;
        this.nickName = nickName;
        this.bindQQNickName = bindQQNickName;
        this.bindWxNickName = bindWxNickName;
        this.headImg = headImg;
        this.role = role;
        this.managerRole = managerRole;
        this.bussinessRole = bussinessRole;
        this.appType = appType;
        this.payPwd = payPwd;
        this.status = status;
        this.roleExpireDate = roleExpireDate;
        this.businessExpireDate = businessExpireDate;
        this.closeDate = closeDate;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRegistType() {
        return registType;
    }

    public void setRegistType(String registType) {
        this.registType = registType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMasterUserId() {
        return masterUserId;
    }

    public void setMasterUserId(String masterUserId) {
        this.masterUserId = masterUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBindQQNickName() {
        return bindQQNickName;
    }

    public void setBindQQNickName(String bindQQNickName) {
        this.bindQQNickName = bindQQNickName;
    }

    public String getBindWxNickName() {
        return bindWxNickName;
    }

    public void setBindWxNickName(String bindWxNickName) {
        this.bindWxNickName = bindWxNickName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getManagerRole() {
        return managerRole;
    }

    public void setManagerRole(int managerRole) {
        this.managerRole = managerRole;
    }

    public int getBussinessRole() {
        return bussinessRole;
    }

    public void setBussinessRole(int bussinessRole) {
        this.bussinessRole = bussinessRole;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(int payPwd) {
        this.payPwd = payPwd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the boxed value, which may be null; assigning it to a primitive long unboxes it and
     * then throws NullPointerException.
     */
    public Long getRoleExpireDate() {
        return roleExpireDate;
    }

    public void setRoleExpireDate(Long roleExpireDate) {
        this.roleExpireDate = roleExpireDate;
    }

    /**
     * May return null, with the same unboxing rule as getRoleExpireDate.
     */
    public Long getBusinessExpireDate() {
        return businessExpireDate;
    }

    public void setBusinessExpireDate(Long businessExpireDate) {
        this.businessExpireDate = businessExpireDate;
    }

    /**
     * May return null, with the same unboxing rule as getRoleExpireDate.
     */
    public Long getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(Long closeDate) {
        this.closeDate = closeDate;
    }

    /**
     * Accessors for headImg come last here even though the field is declared before the int
     * fields; the order has no effect.
     */
    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
