/*
 * Declares the callback through which tapped http or https links in HTML text reach the caller.
 */
package com.dorvatra.acting_practice_100.util.ext

interface  TextLinkOnClick {
    fun onClickTextLinkHttp(url:String)
}
