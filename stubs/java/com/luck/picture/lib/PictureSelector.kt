/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector), which no registry serves here.
 * There is no gallery on the JVM: the pictures "on the phone" are the files given beforehand to
 * supplyImages(); forResult() starts PictureSelectorActivity, which answers with them at once.
 */
package com.luck.picture.lib

import android.app.Activity
import android.content.Intent
import com.luck.picture.lib.entity.LocalMedia

class PictureSelector private constructor(internal val activity: Activity) {

    /** 打开相册；相册里只有 supplyImages() 给出的图片，mimeType 只能是 ofImage() */
    @Suppress("UNUSED_PARAMETER")
    fun openGallery(mimeType: Int): PictureSelectionModel = PictureSelectionModel(this)

    /** 预览界面使用的主题 */
    fun themeStyle(themeStyleId: Int): PictureSelectionModel = PictureSelectionModel(this).themeStyle(themeStyleId)

    companion object {
        /** 结果 Intent 里选中文件路径的 key */
        internal const val EXTRA_RESULT_PATHS = "com.luck.picture.lib.RESULT_PATHS"

        /** 传给 PictureSelectorActivity 的选择模式 */
        internal const val EXTRA_SELECTION_MODE = "com.luck.picture.lib.SELECTION_MODE"

        /** 相册里可选的图片（文件路径） */
        private val suppliedImages = mutableListOf<String>()

        @JvmStatic
        fun create(activity: Activity): PictureSelector = PictureSelector(activity)

        /**
         * 设定相册里的图片：此后选图时单选得到第一张、多选得到全部；不传参数即清空（选图被取消）。
         */
        @JvmStatic
        fun supplyImages(vararg paths: String) {
            synchronized(suppliedImages) {
                suppliedImages.clear()
                suppliedImages.addAll(paths)
            }
        }

        internal fun suppliedImages(): List<String> = synchronized(suppliedImages) { suppliedImages.toList() }

        /** 从 onActivityResult 的 data 中读出选中的图片 */
        @JvmStatic
        fun obtainMultipleResult(data: Intent?): MutableList<LocalMedia> {
            val paths = data?.getStringArrayListExtra(EXTRA_RESULT_PATHS) ?: return mutableListOf()
            return paths.mapTo(mutableListOf()) { p ->
                LocalMedia().apply {
                    path = p
                    cutPath = p
                }
            }
        }
    }
}
