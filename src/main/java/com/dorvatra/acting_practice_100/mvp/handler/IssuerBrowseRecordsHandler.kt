package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler

/**
 * 接单方浏览单子记录
 */
interface IssuerBrowseRecordsHandler: BaseHandler {

}
