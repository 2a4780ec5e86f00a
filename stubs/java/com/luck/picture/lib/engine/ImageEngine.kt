/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves here:
 * the image-loading engine that the selector and its preview draw pictures with.
 */
package com.luck.picture.lib.engine

import android.content.Context
import android.widget.ImageView

interface ImageEngine {
    /** 把 url（文件路径或网址）的图片加载进 imageView */
    fun loadImage(context: Context, url: String, imageView: ImageView)
}
