/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia), which no registry serves here:
 * one picked picture.
 */
package com.luck.picture.lib.entity

class LocalMedia {
    /** 图片路径 */
    var path: String = ""

    /** 裁剪后的图片路径 */
    var cutPath: String = ""
}
