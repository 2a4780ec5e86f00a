/*
 * Relays network results from a model to the view, builds two wheel-picker dialogs, and checks the
 * order form before submission. At construction it registers an anonymous handler with the model.
 * After that, gameGameOsIsp and gameDaiLianConfig only pass requests on, and any data comes back
 * through that handler to getView(). Each picker method rebuilds its option lists and keeps the
 * current choice in a public field that every wheel change updates. It hands that choice to the
 * caller's callback only when the custom confirm button is pressed. baseInfoVerification returns
 * true when the form is invalid, after showing a toast for the first failing check.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context
import android.text.TextUtils
import android.widget.Button

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.ReleaseAccountInfoBaseBeen
import com.dorvatra.acting_practice_100.been.json.game_regional_service.RegionalServiceBeen
import com.dorvatra.acting_practice_100.been.json.release_order_type.ReleaseOrderTypeBeen
import com.dorvatra.acting_practice_100.been.json.segment_position_dialog.SegmentPositionLevelBeen
import com.dorvatra.acting_practice_100.mvp.handler.ReleaseAccountInfoHandler
import com.dorvatra.acting_practice_100.mvp.model.ReleaseAccountInfoModel
import com.dorvatra.acting_practice_100.mvp.view.ReleaseAccountInfoView

/**
 *@Note: 发布账号详细信息页面的控制器
 *
 */
class ReleaseAccountInfoPresenter : BasePresenter<ReleaseAccountInfoView>() {

    /**
     * Kept in fields so the confirm listener built inside each picker can dismiss its own dialog;
     * every call to the matching custom...Choice method replaces the previous instance.
     */
    var pvCustomOptionsLevel: OptionsPickerView<String>? = null
    var pvCustomOptionsGlory: OptionsPickerView<String>? = null

    /**
     * Labels and values are parallel lists: index n in both describes the same wheel row, so the
     * change listener turns a wheel index into its integer with accompanyPracticeList[options1].
     */
    private val accompanyPracticeListStr = mutableListOf<String>()
    private val accompanyPracticeList = mutableListOf<Int>()
    /**
     * Latest wheel choice; reset to 1 each time the picker is built and given to the caller only
     * on confirm.
     */
    var accompanyPracticeIntValue = 1

    private val gloryListStr = mutableListOf<String>()
    private val gloryList = mutableListOf<Int>()
    /**
     * Latest wheel choice for the glory target; reset to 100 each time its picker is built.
     */
    var targetGloryValue = 100

    private val accountInfoModel: ReleaseAccountInfoModel = createModel(ReleaseAccountInfoModel())
    /**
     * Every callback forwards to the view through a safe call, so nothing is shown when getView()
     * is null.
     */
    private val accountInfoHandler: ReleaseAccountInfoHandler = object : ReleaseAccountInfoHandler {
        override fun getRegionalServiceBeenH(been: RegionalServiceBeen) {
            getView()?.getRegionalServiceBeenView(been)
        }

        override fun showToast(msg: String) {
            getView()?.showToast(msg)
        }

        override fun orderTypeBeenHandler(been: ReleaseOrderTypeBeen) {
            getView()?.orderTypeBeenView(been)
        }

        override fun getSegmentPositionLevelBeenHandler(levels: MutableList<SegmentPositionLevelBeen>) {
            getView()?.getSegmentPositionLevelBeenView(levels)
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so both the model and the handler exist when
     * the handler is registered here.
     */
    init {
        accountInfoModel.setModelHandler(accountInfoHandler)
    }

    /**
     * Returns nothing itself; the view gets data only through the handler callbacks.
     */
    fun gameGameOsIsp(context: Context, id: String) {
        accountInfoModel.gameGameOsIsp(context, id)
    }

    fun gameDaiLianConfig(context: Context, id: String) {
        accountInfoModel.gameDaiLianConfig(context, id)
    }

    /**
     * 自定陪练啊场次
     */
    fun customAccompanyPracticeChoice(context: Context, levelValueFun: (levelValue: Int) -> Unit) {
        // Clearing first keeps repeated calls from appending a second set of rows to the wheel.
        accompanyPracticeListStr.clear()
        accompanyPracticeList.clear()
        // The do-while increments before adding, so it yields ten rows: labels "1场" to "10场" with
        // values 1 to 10.
        var i = 0
        do {
            i++
            accompanyPracticeListStr.add(i.toString() + "场")
            accompanyPracticeList.add(i)
        } while (i < 10)
        // A new wheel starts at index 0, so confirming without scrolling returns 1.
        accompanyPracticeIntValue = accompanyPracticeList[0]//新建的选择器停在第一项
        // The select listener is empty because the custom layout supplies its own confirm button;
        // the choice is tracked by the change listener instead.
        pvCustomOptionsLevel = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v -> })//选择结果后的回调
                .setLayoutRes(R.layout.dialog_accompany_practice_count_choice, CustomListener {
                    val button = it.findViewById<Button>(R.id.butSure)
                    // Reads pvCustomOptionsLevel at click time, which is after the assignment
                    // above has completed.
                    button.onClick {
                        levelValueFun(accompanyPracticeIntValue)
                        pvCustomOptionsLevel?.dismiss()
                    }
                })
                .setOptionsSelectChangeListener(OnOptionsSelectChangeListener { options1, options2, options3 ->
                    accompanyPracticeIntValue = accompanyPracticeList[options1]
                })
                .build<String>()
        // Only the labels go to the wheel; the integer is looked up by index in the parallel list.
        pvCustomOptionsLevel?.setPicker(accompanyPracticeListStr)
        pvCustomOptionsLevel?.show()
    }

    /**
     * 选择目标荣耀
     */
    fun customTargetGloryChoice(context: Context, gloryValueFun: (levelValue: Int) -> Unit) {
        // Cleared for the same reason as the session lists, so a second call does not double the
        // rows.
        gloryListStr.clear()
        gloryList.clear()
        // Yields 100 rows in steps of 100; for example, i = 3 adds the label "+300" and the value
        // 300, and the last row is "+10000" with 10000.
        var i = 0
        do {
            i++
            gloryListStr.add("+" + (i * 100))
            gloryList.add(i * 100)
        } while (i < 100)
        targetGloryValue = gloryList[0]//新建的选择器停在第一项
        // Reuses the session-count dialog layout; only the lists, the field and the callback
        // differ.
        pvCustomOptionsGlory = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v -> })//选择结果后的回调
                .setLayoutRes(R.layout.dialog_accompany_practice_count_choice, CustomListener {
                    val butSure = it.findViewById<Button>(R.id.butSure)
                    butSure.onClick {
                        gloryValueFun(targetGloryValue)
                        pvCustomOptionsGlory?.dismiss()
                    }
                })
                .setOptionsSelectChangeListener(OnOptionsSelectChangeListener { options1, options2, options3 ->
                    targetGloryValue = gloryList[options1]
                })
                .build<String>()
        pvCustomOptionsGlory?.setPicker(gloryListStr)
        pvCustomOptionsGlory?.show()
    }

    /**
     * 基础信息的验证
     */
    fun baseInfoVerification(infoBaseBeen: ReleaseAccountInfoBaseBeen): Boolean {
        // true means invalid. The first failing branch wins, so each call shows at most one toast.
        // Order type and area are checked first, and type-specific checks apply only when
        // gameTypeVal is 1.
        val invalid = when {
            // -1 marks an unselected order type; gameAreaId and rankingCount use -1 the same way.
            infoBaseBeen.orderTypeId == -1 -> {
                getView()?.showToast("请选择订单类型")
                true
            }
            infoBaseBeen.gameAreaId == -1 -> {
                getView()?.showToast("请选择游戏区服")
                true
            }
            else -> {
                when {
                    // For any other gameTypeVal, a form with an order type and an area passes.
                    infoBaseBeen.gameTypeVal == 1 -> {
                        when (infoBaseBeen.orderTypeId) {
                            // Order types 1 and 5 need both the current and the target segment id.
                            1 -> {
                                when {
                                    TextUtils.isEmpty(infoBaseBeen.segmentPositionCurrentId) -> {
                                        getView()?.showToast("请选择当前段位")
                                        true
                                    }
                                    TextUtils.isEmpty(infoBaseBeen.segmentPositionTargetId) -> {
                                        getView()?.showToast("请选择目标段位")
                                        true
                                    }
                                    else -> false
                                }
                            }
                            // Emptiness is checked before any toInt call. Non-numeric text still
                            // makes toInt throw NumberFormatException.
                            2 -> {
                                when {
                                    TextUtils.isEmpty(infoBaseBeen.currentFraction) -> {
                                        getView()?.showToast("请输入当前分数")
                                        true
                                    }
                                    TextUtils.isEmpty(infoBaseBeen.targetFraction) -> {
                                        getView()?.showToast("请输入目标分数")
                                        true
                                    }
                                    // The current score must be 1000 to 3000, and the target must
                                    // exceed it without passing 3000. For example, 1500→2800
                                    // passes, 1500→1500 fails, and 999→2000 fails.
                                    infoBaseBeen.currentFraction.toInt() < 1000 -> {
                                        getView()?.showToast("当前分数不能低于1000")
                                        true
                                    }
                                    infoBaseBeen.currentFraction.toInt() > 3000 -> {
                                        getView()?.showToast("当前分数不能高于3000")
                                        true
                                    }
                                    infoBaseBeen.targetFraction.toInt() <= infoBaseBeen.currentFraction.toInt() -> {
                                        getView()?.showToast("目标分数须大于当前分数")
                                        true
                                    }
                                    infoBaseBeen.targetFraction.toInt() > 3000 -> {
                                        getView()?.showToast("目标分数不能高于3000")
                                        true
                                    }
                                    else -> false
                                }
                            }
                            5 -> {
                                when {
                                    TextUtils.isEmpty(infoBaseBeen.segmentPositionCurrentId) -> {
                                        getView()?.showToast("请选择当前段位")
                                        true
                                    }
                                    TextUtils.isEmpty(infoBaseBeen.segmentPositionTargetId) -> {
                                        getView()?.showToast("请选择目标段位")
                                        true
                                    }
                                    else -> false
                                }
                            }
                            // The peak score is required only when segmentCurrentLevel is 7.
                            3 -> { // 指定英雄代练
                                when {
                                    TextUtils.isEmpty(infoBaseBeen.appointHero) -> {
                                        getView()?.showToast("请输入指定英雄")
                                        true
                                    }
                                    TextUtils.isEmpty(infoBaseBeen.segmentPositionCurrentId) -> {
                                        getView()?.showToast("请选择当前段位")
                                        true
                                    }
                                    infoBaseBeen.segmentCurrentLevel == 7 && TextUtils.isEmpty(infoBaseBeen.gloryPeakScore) -> {
                                        getView()?.showToast("请输入巅峰赛分数")
                                        true
                                    }
                                    TextUtils.isEmpty(infoBaseBeen.currentFightingCapacity) -> {
                                        getView()?.showToast("请输入当前战力")
                                        true
                                    }
                                    TextUtils.isEmpty(infoBaseBeen.targetFightingCapacity) -> {
                                        getView()?.showToast("请选择目标战力")
                                        true
                                    }
                                    // Only the current capacity is range-checked; 20000 passes and
                                    // 20001 fails. The target only has to be non-empty.
                                    infoBaseBeen.currentFightingCapacity.toInt() > 20000 -> {
                                        getView()?.showToast("当前战力不能大于2万")
                                        true
                                    }
                                    else -> false
                                }
                            }
                            // Session practice needs a current segment and a selected session
                            // count.
                            6 -> { // 陪练
                                when {
                                    TextUtils.isEmpty(infoBaseBeen.segmentPositionCurrentId) -> {
                                        getView()?.showToast("请选择当前段位")
                                        true
                                    }
                                    infoBaseBeen.rankingCount == -1 -> {
                                        getView()?.showToast("请选择陪练场次")
                                        true
                                    }
                                    else -> false
                                }
                            }
                            else -> false
                        }
                    }
                    else -> false
                }
            }
        }
        // The second stage runs only if the first passed and the order type is 1, 2 or 3 with
        // gameTypeVal 1; types 5 and 6 skip it. Inscription level must be 1 to 150, so 0 and 151
        // fail, then the hero count must be non-empty.
        if (!invalid && infoBaseBeen.gameTypeVal == 1
                && (infoBaseBeen.orderTypeId == 1 || infoBaseBeen.orderTypeId == 2 || infoBaseBeen.orderTypeId == 3)) {
            return when {
                TextUtils.isEmpty(infoBaseBeen.inscriptionLevelStr) -> {
                    getView()?.showToast("请输入铭文等级")
                    true
                }
                infoBaseBeen.inscriptionLevelStr.toInt() <= 0 -> {
                    getView()?.showToast("铭文等级在1-150之间")
                    true
                }
                infoBaseBeen.inscriptionLevelStr.toInt() > 150 -> {
                    getView()?.showToast("铭文等级在1-150之间")
                    true
                }
                TextUtils.isEmpty(infoBaseBeen.heroNum) -> {
                    getView()?.showToast("请输入英雄数量")
                    true
                }
                else -> {
                    false
                }
            }
        }
        // Reached when the second stage does not apply, so the first-stage result stands.
        return invalid
    }
}
