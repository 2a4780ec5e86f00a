/*
 * View callbacks for the blacklist screen: one receives the fetched GetBlackBeen, and the other
 * only signals that cancelling an entry completed, carrying no data.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView

import com.dorvatra.acting_practice_100.been.json.black_list.GetBlackBeen

interface BlackListManagementView : IBaseView {
    /**
     *  获取黑名单列表
     */
    fun setGetBlackBeenV(been: GetBlackBeen)

    /**
     *  取消黑名单
     */
    fun cancelBlackResultV()
}
