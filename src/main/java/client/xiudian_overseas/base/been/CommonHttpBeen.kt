package client.xiudian_overseas.base.been

import client.xiudian_overseas.base.common.ConstantUtil.KEY_COUNTRY
import client.xiudian_overseas.base.common.ConstantUtil.KEY_LANGUAGE
import client.xiudian_overseas.base.common.ConstantUtil.KEY_TOKEN
import client.xiudian_overseas.base.ext.getParamDao

/**
 * 描述: 所有Http请求统一的参数
 */
open class CommonHttpBeen(
    var country: String = getParamDao().getValue(KEY_COUNTRY), //国家
    var language: String = getParamDao().getValue(KEY_LANGUAGE), //语言
    var token: String = getParamDao().getValue(KEY_TOKEN)//用户token
) {
}
