/*
 * Wraps a RegionalServiceChoiceDialog as an (Int) -> Unit callback that forwards a chosen type
 * position to choiceTypeAfterContent.
 */
package com.dorvatra.acting_practice_100.ui.dialog

/**
 * 选择类型后刷新对应内容
 */
internal class RegionalServiceChoiceDialogShowTypeContentCallback(
        private val dialog: RegionalServiceChoiceDialog) : (Int) -> Unit {
    override fun invoke(position: Int) {
        dialog.choiceTypeAfterContent(position)
    }
}
