/*
 * Carries a type code, an error code and a code string, all mutable and required.
 */
package com.dorvatra.acting_practice_100.been.bus

class WeiXinBus(var type: Int,
                var errCode: Int //错误码
                , var code: String)
