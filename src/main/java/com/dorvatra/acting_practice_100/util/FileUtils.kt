/*
 * Turns a Uri into a filesystem path string. File Uris give their path, content Uris are queried
 * for the MediaStore DATA column, and any other scheme falls back to the Uri's path, with an empty
 * string wherever nothing is found.
 */
package com.dorvatra.acting_practice_100.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * Des:文件路径工具类
 */
object FileUtils {

    /**
     * Uri转文件路径(file://直接取路径,content://查询_data列),取不到时返回空字符串
     */
    fun getFilePathByUri_BELOWAPI11(uri: Uri, context: Context): String {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path ?: ""
        }
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            // use closes the cursor even on the early return; a missing column (index -1), an
            // empty result or a null query result gives an empty string.
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (index >= 0 && cursor.moveToFirst()) {
                    return cursor.getString(index) ?: ""
                }
            }
            return ""
        }
        return uri.path ?: ""
    }
}
