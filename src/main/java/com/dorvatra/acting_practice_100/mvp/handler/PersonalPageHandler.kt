/*
 * Extends BaseHandler with one callback delivering a PersonalPageBeen to the implementer.
 */
package com.dorvatra.acting_practice_100.mvp.handler

import client.xiudian_overseas.base.mvp.handler.BaseHandler
import com.dorvatra.acting_practice_100.been.json.PersonalPageBeen

interface PersonalPageHandler : BaseHandler {

    fun setPersonalPageBeenH(personalPageBeen: PersonalPageBeen)
}
