package client.xiudian_overseas.base.mvp.view

/**
 * MVP 中 View 层的基础接口
 */
interface IBaseView {

    /**
     * 提示信息
     */
    fun showToast(msg: String)
}
