/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType), which no registry serves here:
 * the media kinds the gallery can open.
 */
package com.luck.picture.lib.config

object PictureMimeType {
    /** 图片 */
    private const val TYPE_IMAGE = 1

    /** 只选图片 */
    @JvmStatic
    fun ofImage(): Int = TYPE_IMAGE
}
