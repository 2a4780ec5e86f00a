/*
 * Callback that RxUtils.view_Click calls with the clicked view as its argument.
 */
package client.xiudian_overseas.base.util

/**
 * 点击事件回调（[RxUtils.view_Click]）
 */
interface RxClickOnNext {

    fun clickOnNext(o: Any)
}
