/*
 * Makes subclasses supply showToastMsg, which the base class leaves empty.
 */
package client.xiudian_overseas.base.net.call_back

/**
 * 请求回调：不显示加载弹窗，失败信息经 [showToastMsg] 提示
 */
abstract class UnLoadingCallBack : BaseCallBack() {

    abstract override fun showToastMsg(msg: String)
}
