package client.xiudian_overseas.base.net.call_back

/**
 * 请求回调：请求时可显示加载弹窗（见 callBackRequest 的 isShowLoading）
 */
abstract class LoadingCallBack : BaseCallBack()
