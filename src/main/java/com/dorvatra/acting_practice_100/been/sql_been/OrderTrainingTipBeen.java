/*
 * Record of an order id, its status and an isTip flag, with package-private fields and a getter
 * and setter for each. The empty constructor leaves id null and both ints at 0, which for isTip
 * means not yet shown. The three-argument constructor sets every field at once.
 */
package com.dorvatra.acting_practice_100.been.sql_been;

/**
 * 接单后保存的订单代练须知提示记录
 */
public class OrderTrainingTipBeen {
    //订单id
    String id;
    //订单状态
    int status;
    //是否已提示 0:未提示 1:已提示
    int isTip;

    public OrderTrainingTipBeen() {
    }

    public OrderTrainingTipBeen(String id, int status, int isTip) {
        this.id = id;
        this.status = status;
        this.isTip = isTip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsTip() {
        return isTip;
    }

    public void setIsTip(int isTip) {
        this.isTip = isTip;
    }
}
