/*
 * Holds an upload response. data starts as an empty UploadFileDataBeen, so it is non-null before
 * any values are set, but its two lists start as null.
 */
package com.dorvatra.acting_practice_100.been.json

/**
 * Des:上传文件接口的返回数据
 */
class UploadFileModel {
    //状态码 1:成功
    var code: Int = 0
    var msg: String? = null
    var data: UploadFileDataBeen = UploadFileDataBeen()
}

/**
 * Des:上传文件返回的文件地址及文件key
 */
class UploadFileDataBeen {
    //文件访问地址
    var fileUrls: List<String>? = null
    //文件key(提交及删除时使用)
    var keys: List<String>? = null
}
