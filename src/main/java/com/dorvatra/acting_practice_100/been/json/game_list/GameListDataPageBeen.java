/*
 * Getter/setter bean for one page of the order list: total is the overall count, and list holds
 * this page's entries; list stays null until set.
 */
package com.dorvatra.acting_practice_100.been.json.game_list;

import java.util.List;

/**
 * Des:订单列表分页数据
 */
public class GameListDataPageBeen {
    //总条数
    private int total;
    private List<GameListDataPageListBeen> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GameListDataPageListBeen> getList() {
        return list;
    }

    public void setList(List<GameListDataPageListBeen> list) {
        this.list = list;
    }
}
