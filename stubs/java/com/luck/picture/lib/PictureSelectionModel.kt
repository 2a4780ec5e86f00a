/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel), which no registry serves here:
 * the options of one selection or preview, and the calls that start them.
 */
package com.luck.picture.lib

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

class PictureSelectionModel internal constructor(private val selector: PictureSelector) {
    private var imageEngine: ImageEngine? = null
    private var selectionMode = PictureConfig.MULTIPLE
    private var themeStyleId = 0

    /** 加载图片用的引擎 */
    fun loadImageEngine(engine: ImageEngine): PictureSelectionModel = apply { imageEngine = engine }

    /** 单选 / 多选 */
    fun selectionMode(mode: Int): PictureSelectionModel = apply { selectionMode = mode }

    /** 预览界面的主题 */
    fun themeStyle(themeStyleId: Int): PictureSelectionModel = apply { this.themeStyleId = themeStyleId }

    /** Android Q 上把选中的文件转成应用可读的路径：这里给出的本来就是文件路径，无需转换 */
    @Suppress("UNUSED_PARAMETER")
    fun isAndroidQTransform(transform: Boolean): PictureSelectionModel = this

    /** 是否裁剪：这里不裁剪，cutPath 即原文件 */
    @Suppress("UNUSED_PARAMETER")
    fun isEnableCrop(enable: Boolean): PictureSelectionModel = this

    /** 裁剪框能否自由拖动（不裁剪，无作用） */
    @Suppress("UNUSED_PARAMETER")
    fun freeStyleCropEnabled(enable: Boolean): PictureSelectionModel = this

    /** 裁剪时是否圆形遮罩（不裁剪，无作用） */
    @Suppress("UNUSED_PARAMETER")
    fun circleDimmedLayer(circle: Boolean): PictureSelectionModel = this

    /** 打开选图界面，结果回到 activity 的 onActivityResult(requestCode, …) */
    fun forResult(requestCode: Int) {
        val activity = selector.activity
        // Only the selection mode reaches the activity; the engine and theme set on this model are
        // not passed on, unlike the library, which applies them to its picker screen.
        val intent = Intent(activity, PictureSelectorActivity::class.java)
            .putExtra(PictureSelector.EXTRA_SELECTION_MODE, selectionMode)
        activity.startActivityForResult(intent, requestCode)
    }

    /** 全屏预览 medias[position]，点击关闭 */
    fun openExternalPreview(position: Int, medias: List<LocalMedia>) {
        // Only medias[position] is shown, and an out-of-range position does nothing, whereas the
        // library opens a preview activity that pages through the whole list.
        val media = medias.getOrNull(position) ?: return
        val activity = selector.activity
        val dialog = if (themeStyleId != 0) Dialog(activity, themeStyleId)
        else Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val imageView = ImageView(activity)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        val engine = imageEngine
        if (engine != null) {
            engine.loadImage(activity, media.path, imageView)
        } else if (media.path.contains("://")) {
            imageView.setImageURI(Uri.parse(media.path))
        } else {
            imageView.setImageURI(Uri.fromFile(File(media.path)))
        }
        imageView.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(
            imageView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        dialog.show()
    }
}
