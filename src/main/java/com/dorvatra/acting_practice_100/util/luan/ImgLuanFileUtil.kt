/*
 * Shrinks an image file before upload and passes the result to a callback on the caller's thread.
 * luanImg filters out inputs that need no work and returns the original file for them. compress
 * reads only the image bounds first, picks a power-of-two sample size, decodes at that size and
 * writes a JPEG into the cache directory.
 */
package com.dorvatra.acting_practice_100.util.luan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Des:图片压缩工具类(上传前压缩)
 * 按采样率缩小后重新编码为JPEG保存到缓存目录;小图或无法解码时直接返回原文件
 * 结果在调用线程回调
 */
object ImgLuanFileUtil {
    //小于该大小(KB)的图片不压缩
    private const val IGNORE_SIZE_KB = 100

    //压缩后图片长边的最大像素
    private const val MAX_SIDE = 1280

    //JPEG压缩质量
    private const val QUALITY = 60

    fun luanImg(context: Context?, path: String?, onResult: (Context?, File?) -> Unit) {
        if (path.isNullOrEmpty()) {
            onResult(context, null)
            return
        }
        val file = File(path)
        // A null context, a missing file, or a file of at most 102400 bytes (100 KB) comes back
        // untouched; a null from compress also falls back to the original file.
        if (context == null || !file.exists() || file.length() <= IGNORE_SIZE_KB * 1024L) {
            onResult(context, file)
            return
        }
        onResult(context, compress(context, file) ?: file)
    }

    /**
     * 压缩图片,失败时返回null
     */
    private fun compress(context: Context, file: File): File? {
        val options = BitmapFactory.Options()
        // Decoding with inJustDecodeBounds fills outWidth and outHeight without allocating pixels;
        // a zero or negative size means the file could not be read as an image.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null
        }
        var sampleSize = 1
        // The sample size doubles until the long side divided by it is at most 1280: for
        // 4000x3000, 4000/1 and 4000/2 are too large and 4000/4=1000 fits, so the decode is about
        // 1000x750.
        while (maxOf(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, options) ?: return null
        // Each output file is named by the current millisecond.
        val outFile = File(context.cacheDir, "luban_${System.currentTimeMillis()}.jpg")
        return try {
            val saved = FileOutputStream(outFile).use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it)
            }
            if (saved) outFile else null
        } catch (e: Exception) {
            null
        } finally {
            // The bitmap is recycled whether the write succeeded or threw; any saved file already
            // holds the encoded bytes, so the pixels are no longer needed.
            bitmap.recycle()
        }
    }
}
