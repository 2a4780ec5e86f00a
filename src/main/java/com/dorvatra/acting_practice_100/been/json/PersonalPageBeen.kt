/*
 * Plain holder for a user's personal-page data, with mutable fields that start as empty strings,
 * zero, false, null or an empty list.
 */
package com.dorvatra.acting_practice_100.been.json

import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataPageListBeen

class PersonalPageBeen {
    /**
     * showRec :
     * showPublish :
     * nickName :
     * accounts :
     * concatPhone :
     * levelName :
     * recObj :
     * fansCount :
     * concatQQ :
     * id :
     * hasAttention :
     * pubObj :
     */
    var showRec: Int = 0
    var showPublish: Int = 0
    var nickName: String = ""
    var concatPhone: String = ""
    var levelName: String = ""
    var gameName : String = ""
    /**
     * The count is kept as text, so callers must convert it before doing any arithmetic.
     */
    var fansCount: String = ""
    var concatQQ: String = ""
    var id: String = ""
    var headImg: String = ""
    /**
     * Both nested records are nullable and start as null, so readers need a null check.
     */
    var recObj: MeInfoRecBeen? = null
    var pubObj: MeInfoRecBeen? = null
    var hasAttention: Boolean = false
    var hasClosed: Boolean = false
    var hasBlack: Boolean = false
    var accounts: MutableList<GameListDataPageListBeen> = arrayListOf()
}
