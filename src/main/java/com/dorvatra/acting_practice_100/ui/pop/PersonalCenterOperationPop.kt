/*
 * Shows a bubble action menu for a personal page, reusing the order-operation layout and adapter.
 * The constructor flags decide which rows appear. Clicking a row sends its code to operationType
 * and dismisses the popup.
 */
package com.dorvatra.acting_practice_100.ui.pop

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.OrderOperationBeen
import com.dorvatra.acting_practice_100.ui.adapter.OrderOperationAdapter
import com.lxj.xpopup.core.BubbleAttachPopupView

class PersonalCenterOperationPop(
    context: Context,
    var isSelfCenter: Boolean,
    var isBlock: Boolean,
    var operationType: (Int) -> Unit,
) : BubbleAttachPopupView(context) {
    private val list: MutableList<OrderOperationBeen> = mutableListOf()
    private var mAdapter: OrderOperationAdapter? = null
    override fun getImplLayoutId(): Int {
        return R.layout.pop_order_operation
    }

    override fun onCreate() {
        super.onCreate()
        setBubbleBgColor(Color.parseColor("#ffffff"))
        mAdapter = OrderOperationAdapter()
        val manager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvOrderOperation).run {
            adapter = mAdapter
            layoutManager = manager
        }
        // Like the order popup, list and the adapter share one instance, so the clicked position
        // maps directly to its bean.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = list[position]
            operationType.invoke(bean.operationType)
            dismiss()
        }
        initAdapterData()
    }

    //初始化 adapter list
    private fun initAdapterData() {
        list.clear()
        val operationBeen = OrderOperationBeen()
        operationBeen.operationName = "分享主页"
        operationBeen.operationImg = R.drawable.icon_personal_operation_share
        operationBeen.operationType = 1
        list.add(operationBeen)

        // The share row with code 1 is always first. Only another user's page adds code 2 and code
        // 3, so isSelfCenter true gives a one-row menu and ignores isBlock.
        if (!isSelfCenter) {
            val operationBeen2 = OrderOperationBeen()
            operationBeen2.operationName = "投诉举报"
            operationBeen2.operationImg = R.drawable.icon_personal_operation_report
            operationBeen2.operationType = 2
            list.add(operationBeen2)

            val operationBeen3 = OrderOperationBeen()
            // isBlock changes only the label, icon and grey text colour of the code 3 row. The row
            // stays clickable and still reports code 3, so the caller must handle both states.
            if (isBlock) {
                operationBeen3.operationName = "已拉黑"
                operationBeen3.operationImg = R.drawable.icon_personal_operation_block_ed
                operationBeen3.itemTextColor = Color.parseColor("#989898")
            } else {
                operationBeen3.operationName = "拉黑TA"
                operationBeen3.operationImg = R.drawable.icon_personal_operation_block
            }
            operationBeen3.operationType = 3
            list.add(operationBeen3)
        }
        mAdapter?.setNewInstance(list)
    }

}
