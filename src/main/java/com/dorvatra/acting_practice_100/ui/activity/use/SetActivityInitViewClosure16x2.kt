package com.dorvatra.acting_practice_100.ui.activity.use

internal object SetActivityInitViewClosure16x2 : () -> Unit {
    override fun invoke() {

    }

}
