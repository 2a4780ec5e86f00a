/*
 * A bottom dialog for picking a segment position: a left list of level types and a right list of
 * grouped entries for the selected type. initSegmentPosData turns levels into a type list and a
 * content list with matching indexes. It keeps only entries that pass the current/target id
 * filter, and drops empty groups and types. Selecting a type swaps the right list and clears any
 * earlier pick. The confirm button reports name, id and level through the segmentPosition
 * callback, then dismisses. Both setters are read only in initView, initSegmentPosData and the key
 * handlers, so they take effect only if called before those run.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent

import androidx.recyclerview.widget.LinearLayoutManager

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.dialog.BaseDialog

import com.blankj.utilcode.util.ToastUtils
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.game_regional_service.RegionalServiceChoiceTypeBeen
import com.dorvatra.acting_practice_100.been.json.screen.ScreenContentBeen
import com.dorvatra.acting_practice_100.been.json.screen.ScreenSellerRentalManagementBeen
import com.dorvatra.acting_practice_100.been.json.segment_position_dialog.SegmentPositionLevelBeen
import com.dorvatra.acting_practice_100.ui.adapter.RegionalServiceChoiceTypeAdapter
import com.dorvatra.acting_practice_100.ui.adapter.SegmentPositionAdapter
import kotlinx.android.synthetic.main.dialog_release_account_segment_position_choice.*

/**
 * 段位选择
 */
class SegmentPositionChoiceDialog(context: Context, var levels: List<SegmentPositionLevelBeen>, var segmentPosition: (segmentPositionContent: String, segmentPositionId: String, segmentPosLevel: Int) -> Unit) :
        BaseDialog(context, R.style.CustomDialogBottom) {
    private var typeAdapter: RegionalServiceChoiceTypeAdapter? = null
    private var segmentContentAdapter: SegmentPositionAdapter? = null

    private var segmentPosType = mutableListOf<RegionalServiceChoiceTypeBeen>()
    private var segmentPosContentList = mutableListOf<MutableList<ScreenSellerRentalManagementBeen>>()


    // "-1" and "" mean no entry picked; confirming before a pick passes these unchanged.
    private var segmentPositionID = "-1"
    private var segmentPositionName = ""

    // The level of the selected type; it stays -1 if no type survives filtering.
    private var segmentLevel = -1
    // A value of -1 turns off filtering on that side; see the checks in initSegmentPosData.
    private var currentLevelId = -1
    private var targetLevelId = -1
    private var isChoiceCurrent = false

    // When true, outside touches and the back key do not close the dialog, so confirming is the
    // only way out.
    private var mustChoiceSegmentPosition = false//是否必须选择才能退出

    override fun initView() {
        initLocation(Gravity.BOTTOM)
        // This reads the flag at init time, so setSegmentChoiceMustNeed called later does not
        // block outside touches.
        if (mustChoiceSegmentPosition) {
            setCanceledOnTouchOutside(false)
        }

        val typeLinearLayoutManager = LinearLayoutManager(context)
        typeAdapter = RegionalServiceChoiceTypeAdapter()
        rvSegmentPositionType.layoutManager = typeLinearLayoutManager
        rvSegmentPositionType.adapter = typeAdapter

        val contentLinearLayoutManager = LinearLayoutManager(context)
        segmentContentAdapter = SegmentPositionAdapter(context)
        rvSegmentPositionContent.layoutManager = contentLinearLayoutManager
        rvSegmentPositionContent.adapter = segmentContentAdapter

        initSegmentPosData()

        // The first remaining type is selected by default, so its level is reported even if the
        // user never taps a type.
        if(segmentPosType.size>0){
            segmentPosType[0].isChoice = true
            segmentLevel = segmentPosType[0].level
            typeAdapter?.notifyDataSetChanged()
        }


        // Every entry in every group is unchecked, not only those of the visible type, so no stale
        // pick survives a type change.
        typeAdapter?.setOnItemClickListener { _, _, position ->
            segmentPosType.forEach { it.isChoice = false }
            tvChoiceOrderTypeContent.text = ""
            //换了类型，之前选的段位作废
            segmentPositionName = ""
            segmentPositionID = "-1"
            segmentPosContentList.flatten().forEach { row -> row.screenContentListMore?.forEach { it.isChoice = false } }
            segmentPosType[position].isChoice = true
            segmentLevel = segmentPosType[position].level
            // The same position indexes both lists; initSegmentPosData adds to them together, so
            // index 2 of the types matches index 2 of the contents.
            segmentContentAdapter?.setNewInstance(segmentPosContentList[position])
            typeAdapter?.notifyDataSetChanged()
        }

        // The adapter reports the tapped entry, which replaces any previous name and id.
        segmentContentAdapter?.setSegmentPositionChoiceResult { name, id ->
            tvChoiceOrderTypeContent.text = name
            segmentPositionName = name
            segmentPositionID = id
        }

        // The reported level comes from the selected type, even when no entry was picked.
        butSure.onClick {
            segmentPosition(segmentPositionName, segmentPositionID, segmentLevel)
            dismiss()
        }
    }

    // Builds segmentPosType and segmentPosContentList from levels, filtering third-level entries
    // by id against currentLevelId or targetLevelId.
    private fun initSegmentPosData() {
        levels.forEach { segmentPositionLevelBeen ->
            val regionalServiceChoiceTypeBeen = RegionalServiceChoiceTypeBeen()
            regionalServiceChoiceTypeBeen.typeName = segmentPositionLevelBeen.name ?: ""//列表标题
            regionalServiceChoiceTypeBeen.regionalServiceType = segmentPositionLevelBeen.id ?: -1//列表标题id
            regionalServiceChoiceTypeBeen.level = segmentPositionLevelBeen.level ?: -1//level
            var hasValue = false
            val segmentPosContent = mutableListOf<ScreenSellerRentalManagementBeen>()
            segmentPositionLevelBeen.child?.forEach {
                val screenSellerRentalManagementBeen = ScreenSellerRentalManagementBeen()
                screenSellerRentalManagementBeen.screenContentTitle = it.name ?: ""//标题
                screenSellerRentalManagementBeen.screenItemTypeId = it.id ?: 0//标题id

                val screenChildList = mutableListOf<ScreenContentBeen>()
                val threeChildList = it.child
                threeChildList?.forEach { threeChildBeen ->
                    val id = threeChildBeen.id ?: 0
                    val screenContentBeen = ScreenContentBeen()
                    screenContentBeen.screenName = threeChildBeen.name ?: ""
                    screenContentBeen.screenID = id.toString()

                    // Example: when choosing the current level with target 5, ids 1 to 4 are kept.
                    // When choosing the target with current 5, only ids above 5 are kept. When
                    // both are -1, every entry is kept.
                    if (currentLevelId == -1 && targetLevelId == -1) {
                        screenChildList.add(screenContentBeen)
                    } else {
                        if (isChoiceCurrent) {
                            if (targetLevelId > -1) {
                                if (id < targetLevelId) {
                                    screenChildList.add(screenContentBeen)
                                }
                            } else {
                                screenChildList.add(screenContentBeen)
                            }
                        } else {
                            if (currentLevelId > -1) {
                                if (id > currentLevelId) {
                                    screenChildList.add(screenContentBeen)
                                }
                            } else {
                                screenChildList.add(screenContentBeen)
                            }
                        }
                    }
                }

                // Both fields reference the same list instance.
                screenSellerRentalManagementBeen.screenContentListMore = screenChildList
                screenSellerRentalManagementBeen.screenContentList = screenChildList
                // A group is kept only if it has entries left, and a type only if at least one
                // group is kept. This keeps both lists aligned and free of empty rows.
                if (screenChildList.size > 0) {
                    hasValue = true
                    segmentPosContent.add(screenSellerRentalManagementBeen)
                }
            }

            if (hasValue) {
                segmentPosContentList.add(segmentPosContent)
                segmentPosType.add(regionalServiceChoiceTypeBeen)
            }
        }


        // If filtering leaves no type, a toast is shown and the dialog dismisses after 300 ms on
        // the main looper. This also happens when levels is empty.
        if (isChoiceCurrent && segmentPosType.size <= 0) {
            ToastUtils.showLong("当前段位须小于目标段位")
            Handler(Looper.getMainLooper()).postDelayed({
                dismiss()
            }, 300)
        }
        if (!isChoiceCurrent && segmentPosType.size <= 0) {
            ToastUtils.showLong("目标段位须大于当前段位")
            Handler(Looper.getMainLooper()).postDelayed({
                dismiss()
            }, 300)
        }

        // With no types, the content adapter is left without data.
        typeAdapter?.setNewInstance(segmentPosType)
        if (segmentPosContentList.size > 0) {
            segmentContentAdapter?.setNewInstance(segmentPosContentList[0])
        }
    }

    /**
     * 设置当前段位id、目标段位id，及当前选择的是否为当前段位
     */
    fun setLevelIdAndIsChoiceCurrent(currentLevelId: Int, targetId: Int, isChoiceCurrent: Boolean) {
        this.currentLevelId = currentLevelId
        targetLevelId = targetId
        this.isChoiceCurrent = isChoiceCurrent
    }

    /**
     * 设置是否必须选择才能退出
     */
    fun setSegmentChoiceMustNeed(needFlag: Boolean) {
        mustChoiceSegmentPosition = needFlag
    }

    // When selection is required, the first back-key press returns true without calling super, so
    // the press is consumed. Repeated presses and other keys return false.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (mustChoiceSegmentPosition) {
            var is_pause = false
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {// 返回键
                    is_pause = event.repeatCount == 0//是否重复按键
                }
            }
            return is_pause
        }
        return super.onKeyDown(keyCode, event)
    }

    // Skipping super here keeps Dialog's default back handling on key-up from cancelling the
    // dialog.
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (mustChoiceSegmentPosition) {
            var is_pause = false
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {// 返回键
                    is_pause = event.repeatCount == 0//是否重复按键
                }
            }
            return is_pause
        }
        return super.onKeyUp(keyCode, event)

    }

    // This layout supplies rvSegmentPositionType, rvSegmentPositionContent,
    // tvChoiceOrderTypeContent and butSure, all used in initView.
    override fun initDialogLayout() = R.layout.dialog_release_account_segment_position_choice
}
