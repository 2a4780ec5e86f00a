/*
 * Handles a Boolean result by choosing one of two dialogs. When it is true, it shows a
 * CustomerServiceInterventionDialog whose text includes inTimeLength, and that dialog's action
 * calls the presenter's orderDetailModel.doAccount with id, 15 and two empty strings. When it is
 * false, it shows a CommonTwoButDialog whose text quotes canInTime and inTimeLength.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import com.dorvatra.acting_practice_100.ui.dialog.CommonTwoButDialog
import com.dorvatra.acting_practice_100.ui.dialog.CustomerServiceInterventionDialog

class OrderDetailPresenterInterventionDialogCallback (private val context: Context, private val inTimeLength:String, private val canInTime:String, private val presenter: OrderDetailPresenter, private val id:String): ((Boolean) -> Unit){
    override fun invoke(result: Boolean) {
        if (result){
            //允许
            CustomerServiceInterventionDialog(context,"您的订单申请客服介入后，预计${inTimeLength}小时处理完成！","请说明订单当前进度并上传相关截图，以便仲裁处理订单！", { presenter.orderDetailModel.doAccount(context,id, 15,"","") } ).show()
        } else {
            //不能发起仲裁
            var dialog = CommonTwoButDialog(context,"确定要客服介入？","1、订单在进入\"申请撤销中\"状态${canInTime}小时后方可申请客服介入;\n2、建议您与对方通过友好协商的方式解决纠纷，和谐共赢;\n3、通常订单会在您申请客服介入后的${inTimeLength}小时内处理完毕，请通过\"消息\"查看处理结果。\n")
            dialog.setCancelButText("取消")
            dialog.setSureButText("确定")
            // Both handlers are empty lambdas, so neither button in this branch sends a request.
            dialog.setSureAndCancelButOnClick({}, {})
            dialog.show()
        }
    }
}
