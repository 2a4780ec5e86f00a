/*
 * Lets the picture selector load images through Glide into an ImageView. One shared engine lives
 * in the companion, and the instance method createGlideEngine returns it.
 */
package client.xiudian_overseas.base.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine

/**
 * 图片选择器的图片加载引擎（Glide）
 */
class GlideEngine : ImageEngine {

    /**
     * 取得引擎实例
     */
    fun createGlideEngine(): GlideEngine = instance

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    companion object {
        private val instance = GlideEngine()
    }
}
