/*
 * Presenter for a user's personal page. It loads the profile through the model, whose handler is
 * registered in init and passes data and toasts to the view. It also shows a popup menu anchored
 * to a view whose choices share, open the complaint screen or toggle the block state. As
 * IFollowHttp and IBlockHttp it receives follow and block outcomes and relays each to the view.
 * The block choice depends on the isBlock value passed in when the menu opens, so the caller has
 * to supply the current state.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.app.Activity
import android.content.Context
import android.view.View

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import com.dorvatra.acting_practice_100.been.json.PersonalPageBeen
import com.dorvatra.acting_practice_100.mvp.handler.PersonalPageHandler
import com.dorvatra.acting_practice_100.mvp.model.PersonalPageModel
import com.dorvatra.acting_practice_100.mvp.view.PersonalPageView
import com.dorvatra.acting_practice_100.net.IBlockHttp
import com.dorvatra.acting_practice_100.net.follow.IFollowHttp
import com.dorvatra.acting_practice_100.ui.pop.PersonalCenterOperationPop
import com.dorvatra.acting_practice_100.ui.activity.use.ComplaintsReportActivity
import com.dorvatra.acting_practice_100.ui.dialog.ShareDialog

import org.jetbrains.anko.startActivity

class PersonalPagePresenter : BasePresenter<PersonalPageView>(), IFollowHttp, IBlockHttp {
    private val personalPageModel = createModel(PersonalPageModel())
    private val personalPageHandler = object : PersonalPageHandler {
        override fun setPersonalPageBeenH(been: PersonalPageBeen) {
            view?.setPersonalPageBeenV(been)
        }

        override fun showToast(msg: String) {
            view?.showToast(msg)
        }
    }

    init {
        personalPageModel.setModelHandler(personalPageHandler)
    }

    //勇士个人信息
    fun userIndex(context: Context, userId: String, type: String, gameTypeId: String) {
        personalPageModel.userIndex(context, userId, type, gameTypeId)
    }

    //操作
    fun showPersonalOperation(context: Context, activity: Activity, view: View, isSelf: Boolean, isBlock: Boolean, userId: String) {
        (XPopup.Builder(context)
                .atView(view)
                .isViewMode(true)
                .hasShadowBg(false)
                .asCustom(PersonalCenterOperationPop(context, isSelf, isBlock) {
                    // The popup reports its choice as an integer: 1 shares, 2 opens the complaint
                    // screen, 3 toggles the block. Any other value does nothing.
                    when (it) {
                        1 -> {//分享
                            ShareDialog(context, activity).show()
                        }
                        2 -> {//投诉
                            // The target user's id travels as an intent extra under the key
                            // "UserID".
                            context.startActivity<ComplaintsReportActivity>("UserID" to userId)
                        }
                        3 -> {//黑名单
                            // isBlock is fixed when the popup is built. For example, if false was
                            // passed, choosing 3 calls addBlack even if the user was blocked
                            // elsewhere while the menu was open.
                            if (isBlock) {
                                delBlack(context, userId)
                            } else {
                                addBlack(context, userId)
                            }
                        }
                    }
                }.setArrowWidth(XPopupUtils.dp2px(context, 12.0f))))
                .show()
    }

    /**
     * These follow callbacks reach the view only while one is attached; otherwise the result is
     * discarded.
     */
    override fun followSuccess() {
        view?.followSuccessV()
    }

    override fun cancelFollowSuccess() {
        view?.cancelFollowSuccessV()
    }

    override fun followToastMsg(msg: String) {
        view?.showToast(msg);
    }

    /**
     * The block callbacks carry no user id, so the view must know which user the last block action
     * targeted.
     */
    override fun addBlackResult() {
        view?.addBlackResultV()
    }

    override fun cancelBlackResult() {
        view?.cancelBlackResultV()
    }

    override fun blackToastMsg(msg: String) {
        view?.showToast(msg);
    }
}
