package com.dorvatra.acting_practice_100.ui.activity.use

internal object SetActivityInitViewClosure11x2 : () -> Unit {
    override fun invoke() {

    }
}
