/*
 * Holds the link, title and text that the QQ and WeChat share methods read.
 */
package com.dorvatra.acting_practice_100.wxapi

interface IShareContent {
    var linkUrl: String?
    var shareTitle: String?
    var shareContent: String?
}
