/*
 * Stand-in for the QQ Open SDK (com.tencent.tauth.IUiListener), which no registry serves here:
 * the result callback of a QQ share.
 */
package com.tencent.tauth

interface IUiListener {
    fun onComplete(response: Any?)
    fun onCancel()
    fun onError(error: UiError?)
}
