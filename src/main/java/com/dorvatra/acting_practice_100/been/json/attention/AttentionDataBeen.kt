/*
 * Holds one nullable page field that stays null until something assigns it.
 */
package com.dorvatra.acting_practice_100.been.json.attention

class AttentionDataBeen {


    var page: AttentionPageBeen? = null

}
