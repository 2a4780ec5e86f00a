/*
 * Screen callback that receives process entries as a read-only List of ProcessListBeen.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView
import com.dorvatra.acting_practice_100.been.json.game_order_detail.ProcessListBeen

interface OrderTechnologicalOrderProView : IBaseView {
    fun setProcessDataListBeenV(list: List<ProcessListBeen>)
}
