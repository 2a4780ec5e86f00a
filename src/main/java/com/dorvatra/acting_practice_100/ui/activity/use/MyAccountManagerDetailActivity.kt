/*
 * Shows a detail screen for a bound account whose only wired action is unbinding. Tapping the
 * unbind row opens a two-button confirmation dialog with a title and an explanation.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import androidx.appcompat.widget.LinearLayoutCompat
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.MyAccountManagerDetailPresenter
import com.dorvatra.acting_practice_100.mvp.view.MyAccountManagerDetailView
import com.dorvatra.acting_practice_100.ui.dialog.CommonTwoButDialog

class MyAccountManagerDetailActivity :
    BaseMvpActivity<MyAccountManagerDetailView, MyAccountManagerDetailPresenter>(),
    MyAccountManagerDetailView {
    /**
     * Sets the title bar to white before returning the layout for the base activity to use.
     */
    override fun initLayoutView(): Int {
        setTitleBar(R.color.color_white)
        return R.layout.activity_my_account_manager_detail
    }

    override fun initIntentData(intent: Intent) {
    }

    override fun createPresenter(): MyAccountManagerDetailPresenter {
        return MyAccountManagerDetailPresenter()
    }

    override fun initView() {
        super.initView()
        onClick(findViewById<LinearLayoutCompat>(R.id.llUnBind)) {
            unBindDialog()
        }
    }


    private fun unBindDialog(){
        // A new dialog is built on every tap. Its button labels are set after construction and
        // before show, so they are in place when it appears.
        val dialog = CommonTwoButDialog(this, "确定要解绑账户？","解绑后您不能将金额提现到此帐户，需要重新绑定才能提现。")
        dialog.setCancelButText("确定解绑")
        dialog.setSureButText("放弃")
        dialog.show()
    }

}
