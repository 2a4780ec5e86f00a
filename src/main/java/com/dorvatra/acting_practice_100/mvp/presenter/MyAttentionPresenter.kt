/*
 * Relays the attention list and follow actions between a MyAttentionView and the network. The
 * model returns list results through an anonymous handler, and follow requests use the attention
 * call inherited from IFollowHttp. The handler is assigned in init, so it is in place before any
 * request can be made. Every callback reaches the view through getView()?, so it is skipped when
 * no view is attached.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import com.dorvatra.acting_practice_100.been.json.attention.AttentionDataBeen
import com.dorvatra.acting_practice_100.mvp.handler.MyAttentionHandler
import com.dorvatra.acting_practice_100.mvp.model.MyAttentionModel
import com.dorvatra.acting_practice_100.mvp.view.MyAttentionView
import com.dorvatra.acting_practice_100.net.follow.IFollowHttp

class MyAttentionPresenter : BasePresenter<MyAttentionView>(),IFollowHttp{
    private val myAttentionModel : MyAttentionModel = createModel(MyAttentionModel())
    /**
     * Model callbacks come through this object and are forwarded one-to-one to the view.
     */
    private val myAttentionHandler = object : MyAttentionHandler{
        override fun getAttentionDataBeenH(been: AttentionDataBeen) {
            getView()?.getAttentionDataBeenV(been)
        }

        override fun showToast(msg: String) {
            getView()?.showToast(msg)
        }

    }
    init {
        myAttentionModel.modelHandler = myAttentionHandler
    }
    fun getMyAttentions(context: Context,type: String,pageSize:Int,pageIndex:Int){
        myAttentionModel.getMyAttentions(context, type, pageSize, pageIndex)
    }
    /**
     * The follow or unfollow choice is carried by type and handled by the inherited attention
     * call; its result returns through the overrides below.
     */
    fun attentionP(context: Context,userId:String,type: String){
        attention(context, userId, type)
    }

    /**
     * A successful follow and a successful cancel-follow both end in the same list refresh on the
     * view.
     */
    override fun followSuccess() {
        getView()?.followResultRefreshList()
    }
    //取消关注结果请求
    override fun cancelFollowSuccess() {
        getView()?.followResultRefreshList()
    }

    override fun followToastMsg(msg: String) {
        getView()?.showToast(msg)
    }

}
