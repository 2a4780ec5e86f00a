/*
 * Holds one nullable page field that stays null until assigned.
 */
package com.dorvatra.acting_practice_100.been.json.black_list

class GetBlackBeen {

    var page: GetBlackPageBeen? = null


}
