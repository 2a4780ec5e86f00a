/*
 * Data holder for one selectable entry in a choice dialog, with a getter and setter for each
 * field. id, type and typeId are boxed Integers, so they can be null when not set. regionalType
 * and selfPublish are primitives that default to 0. choice is public and also reachable through
 * isChoice and setChoice, and both paths read the same flag.
 */
package com.dorvatra.acting_practice_100.been.json;

/**
 * Des:区服/订单类型选择弹窗的选择内容
 */
public class RegionalServiceChoiceContentBeen {
    //内容id
    private Integer id;
    //系统类型或运营商类型
    private Integer type;
    //内容名称
    private String title;
    //上级类型id(游戏类型id/系统id/运营商id)或订单类型值
    private Integer typeId;
    //内容类型 1:系统 2:运营商 3:区服
    private int regionalType;
    //是否可自己发布(订单类型)
    private int selfPublish;
    //是否选中
    public boolean choice;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public int getRegionalType() {
        return regionalType;
    }

    public void setRegionalType(int regionalType) {
        this.regionalType = regionalType;
    }

    public int getSelfPublish() {
        return selfPublish;
    }

    public void setSelfPublish(int selfPublish) {
        this.selfPublish = selfPublish;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
