/*
 * Stand-in for the QQ Open SDK (com.tencent.tauth.UiError), which no registry serves here:
 * the error handed to IUiListener.onError.
 */
package com.tencent.tauth

class UiError(
    @JvmField val errorCode: Int,
    @JvmField val errorMessage: String?,
    @JvmField val errorDetail: String?
)
