/*
 * Shows a bubble popup of order actions attached to a view, built from a fixed menu chosen by
 * posType. onCreate inflates the list, wires OrderOperationAdapter to the RecyclerView and then
 * fills the shared list. Each row carries an integer action code. Clicking a row passes that code
 * to the operationType callback and closes the popup, so the caller decides what the code means.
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

class OrderOperationPop(
    context: Context,
    var posType: Int,
    var orderType: Int,
    var canDoublePlay: Boolean,
    var operationType: (Int) -> Unit,
) : BubbleAttachPopupView(context) {
    /**
     * The same list instance is given to the adapter through setNewInstance, so adapter positions
     * index straight into it in the click listener.
     */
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
        // The position from the click is used as an index into list, which matches the adapter's
        // rows because both share one list. The callback runs before dismiss.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = list[position]
            operationType.invoke(bean.operationType)
            dismiss()
        }
        // This must run after mAdapter is created above, because every branch calls
        // mAdapter?.setNewInstance and a null adapter would silently skip showing the rows.
        initAdapterData(posType)
    }

    private fun initAdapterData(posType: Int) {
        list.clear()
        // Codes emitted per posType: 1 gives 1 then 2; 4 gives 4 then 2; 3 gives only 2; 2 gives 3
        // (when allowed) then 2. Any other posType leaves the list empty and never hands it to the
        // adapter. Code 2 always comes last.
        when (posType) {
            1 -> {
                val operationBeen = OrderOperationBeen()
                operationBeen.operationName = "立即接单"
                operationBeen.operationImg = R.drawable.icon_at_once_take_order
                operationBeen.operationType = 1
                list.add(operationBeen)
                val operationBeen4 = OrderOperationBeen()
                operationBeen4.operationName = "分享订单"
                operationBeen4.operationImg = R.drawable.icon_share_order_operation
                operationBeen4.operationType = 2
                list.add(operationBeen4)
                mAdapter?.setNewInstance(list)
            }
            4 -> {
                val operationBeen = OrderOperationBeen()
                operationBeen.operationName = "再来一单"
                operationBeen.operationImg = R.drawable.icon_seller_add_black_order_more
                operationBeen.operationType = 4
                list.add(operationBeen)
                val operationBeen1 = OrderOperationBeen()
                operationBeen1.operationName = "分享订单"
                operationBeen1.operationImg = R.drawable.icon_share_order_operation
                operationBeen1.operationType = 2
                list.add(operationBeen1)
                mAdapter?.setNewInstance(list)
            }
            3 -> {
                val operationBeen = OrderOperationBeen()
                operationBeen.operationName = "分享订单"
                operationBeen.operationImg = R.drawable.icon_share_order_operation
                operationBeen.operationType = 2
                list.add(operationBeen)
                mAdapter?.setNewInstance(list)
            }
            2 -> {
                // For example, posType 2 with canDoublePlay false yields a single row with code 2,
                // while true yields two rows with codes 3 and 2.
                if (canDoublePlay) {
                    val operationBeen = OrderOperationBeen()
                    operationBeen.operationName = "双人排位"
                    operationBeen.operationImg = R.drawable.icon_order_double_row
                    operationBeen.operationType = 3
                    list.add(operationBeen)
                }
                val operationBeen3 = OrderOperationBeen()
                operationBeen3.operationName = "分享订单"
                operationBeen3.operationImg = R.drawable.icon_share_order_operation
                operationBeen3.operationType = 2
                list.add(operationBeen3)
                mAdapter?.setNewInstance(list)
            }
            else -> {
            }
        }
    }
}
