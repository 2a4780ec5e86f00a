/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureConfig), which no registry serves here:
 * selection modes and the default request code.
 */
package com.luck.picture.lib.config

object PictureConfig {
    /** 单选 */
    const val SINGLE = 1

    /** 多选 */
    const val MULTIPLE = 2

    /** 选图的默认请求码 */
    const val CHOOSE_REQUEST = 188
}
