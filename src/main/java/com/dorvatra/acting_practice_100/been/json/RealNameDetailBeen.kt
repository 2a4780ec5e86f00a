/*
 * Holds real-name verification details; the fields start empty, false or zero until assigned.
 */
package com.dorvatra.acting_practice_100.been.json

class RealNameDetailBeen {

    /**
     * sfz :
     * name :
     * isRealName : false
     * validDate :
     */

    var sfz: String = ""
    var name: String = ""
    var isRealName : Boolean = false
    var validDate :Long = 0
}
