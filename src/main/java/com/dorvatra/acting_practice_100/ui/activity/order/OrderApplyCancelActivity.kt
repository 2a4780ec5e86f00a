/*
 * Collects a request to cancel an order: a reason picked from a preset list, two amounts capped by
 * values passed in the intent, an optional note, and up to five uploaded evidence pictures. Intent
 * extras are read first; initView then builds the picture grid and the reason list, whose labels
 * and amount titles depend on whether orderApplyCancelType is 1 or any other value. Tapping a
 * picture tile opens a single-image gallery picker, the chosen file is handed to the presenter,
 * and upLoadImgResultV writes the returned url and key into picList at the tapped position. Edits,
 * reason taps and uploads all re-run butStatus, and the confirm button validates again before
 * opening a pay-password dialog.
 */
package com.dorvatra.acting_practice_100.ui.activity.order

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.GlideEngine
import client.xiudian_overseas.base.util.TextWatcherUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.ComplaintPicBeen
import com.dorvatra.acting_practice_100.been.json.screen.ScreenContentBeen
import com.dorvatra.acting_practice_100.mvp.presenter.OrderApplyCancelPresenter
import com.dorvatra.acting_practice_100.mvp.view.OrderApplyCancelView
import com.dorvatra.acting_practice_100.ui.adapter.OrderApplyCancelAddPicAdapter
import com.dorvatra.acting_practice_100.ui.adapter.ScreenContentAdapter
import com.dorvatra.acting_practice_100.ui.dialog.PayPasswordDialog
import com.dorvatra.acting_practice_100.util.FileUtils
import kotlinx.android.synthetic.main.activity_order_apply_cancel.*

class OrderApplyCancelActivity : BaseMvpActivity<OrderApplyCancelView, OrderApplyCancelPresenter>(),
        OrderApplyCancelView {
    private var mAdapter: ScreenContentAdapter? = null
    private var mPicAdapter: OrderApplyCancelAddPicAdapter? = null
    // Index of the tile last tapped in the picture grid; it is read later by upLoadImgResultV, so
    // it must stay unchanged until the picked image has come back.
    private var picClickPos = 0

    var orderId = ""
    private var depositTotalStr = ""
    private var orderPrice = ""
    // 1 selects the first reason set and income/expenditure wording; any other value selects the
    // second set, with the roles of the two amounts swapped.
    var orderApplyCancelType = 1

    private val contentList: MutableList<ScreenContentBeen> = ArrayList()
    // Parallel to applyCancelReasonJDesc: label i is shown in the list and description i becomes
    // the tip text when it is tapped, so both arrays must keep the same length and order (six
    // each).
    private val applyCancelReasonJ = arrayOf("联系不到玩家", "号主原因", "账号问题", "订单信息不符", "没时间打", "其他")
    private val applyCancelReasonJDesc = arrayOf("请上传无法登入的截图和无法联系号主的有效截图，如通话记录、短信等。",
            "如接单出现密码错误，请先上传密码错误截图，提交异常等待对方处理，或在第一时间联系在线客服强制撤单",
            "如接单上号验证后出现微信设备登录异常情况，请上传相关证据截图，申请撤销后联系对方协商处理。",
            "如接单出现账号信息与订单信息不符，请上传相关证据截图，提交异常等待对方处理。若对方长时间未处理且未开开始代练情况下，可在申请0元撤销后客服介入处理。",
            "需要验证的订单请下家联系订单内号主联系方式，联系号主辅助登入，如无法联系到号主请上传无法登入的截图和无法联系号主的有效截图，如通话记录、短信等",
            "官方不支持下家无故申请撤单，若执意撤单官方有权追究责任。请详细说明撤销理由，并在订单内上传当前包含角色名有效进度截图，若因无有效进度导致客服介入后无法处理，所造成损失需由您自身承担。")

    // Parallel to applyCancelReasonFDesc, four entries each, indexed the same way.
    private val applyCancelReasonF = arrayOf("战绩差/效率低", "使用物品", "账号封停", "其他")
    private val applyCancelReasonFDesc = arrayOf("请先联系对方协商处理。若无法协商，请上传相关证据截图，在申请撤消1个小时后申请客服介入。",
            "如对方未经号主同意私自使用游戏物品，请在留言信息详细说明并上传相关证据截图。",
            "如出现打手原因导致账号封停，请在留言信息详细说明并上传相关证据截图。",
            "请详细说明撤消理由，并上传相关证据截图，尽量通过留言信息与对方协商沟通。")

    // Uploaded pictures followed by at most one trailing placeholder whose isCanDelete is false;
    // only items with isCanDelete true count as submitted pictures.
    private val picList = ArrayList<ComplaintPicBeen>()

    // A missing extra keeps the field's default, and a null string extra becomes an empty string.
    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("OrderId")) orderId = intent.getStringExtra("OrderId") ?: ""
        if (intent.hasExtra("OrderApplyCancelType"))
            orderApplyCancelType = intent.getIntExtra("OrderApplyCancelType", 1)
        if (intent.hasExtra("OrderPrice")) orderPrice = intent.getStringExtra("OrderPrice") ?: ""
        if (intent.hasExtra("DepositTotal")) depositTotalStr = intent.getStringExtra("DepositTotal") ?: ""
    }

    override fun initLayoutView(): Int = R.layout.activity_order_apply_cancel

    override fun createPresenter(): OrderApplyCancelPresenter = OrderApplyCancelPresenter()

    override fun initView() {
        super.initView()

        // The hints show the caps that the confirm handler later enforces numerically.
        editIncome.hint = "请输入金额（最多${orderPrice}元）"
        editExpenditure.hint = "请输入金额（最多${depositTotalStr}元）"

        mPicAdapter = OrderApplyCancelAddPicAdapter()
        val gridLayoutManager = GridLayoutManager(this, 3)
        rvAddPic.layoutManager = gridLayoutManager
        rvAddPic.adapter = mPicAdapter
        // The grid starts with only the placeholder, so getPicStr returns an empty string until an
        // upload succeeds.
        val firstData = ComplaintPicBeen().apply { isCanDelete = false }
        picList.add(firstData)
        mPicAdapter!!.setNewInstance(picList)
        // Every tile, placeholder or picture, opens the picker; upLoadImgResultV decides from
        // picClickPos whether to append a picture or replace an existing one.
        mPicAdapter!!.setOnItemClickListener { _, _, position ->
            picClickPos = position
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine().createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .isAndroidQTransform(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
        }

        mPicAdapter?.addChildClickViewIds(R.id.ivPicDelete)
        mPicAdapter?.setOnItemChildClickListener { _, view, position ->
            val keyStr = picList[position].imgKey ?: ""
            if (view.id == R.id.ivPicDelete) {
                presenter.delFile(this, keyStr)
                // The server copy is deleted before the local item is removed. Example: five
                // pictures and no placeholder, delete one, leaving four; the loop finds no
                // placeholder, so one is appended and adding becomes possible again.
                picList.removeAt(position)

                // the add-picture placeholder is the only item that cannot be deleted
                var hasFlag = false
                for (item in picList) {
                    if (!item.isCanDelete) {
                        hasFlag = true
                    }
                }

                if (picList.size <= 5 && !hasFlag) {
                    val defaultData = ComplaintPicBeen()
                    defaultData.isCanDelete = false
                    picList.add(defaultData)
                }
            }
            mPicAdapter?.notifyDataSetChanged()
        }

        val layoutManager = OrderApplyCancelActivityNoScrollLayoutManager(this)
        mAdapter = ScreenContentAdapter()
        rvApplyCancelQuestion.layoutManager = layoutManager
        rvApplyCancelQuestion.adapter = mAdapter

        // The reason list is filled once here; tapping an item later indexes the matching
        // description array with the same position.
        if (orderApplyCancelType == 1) {
            for (value in applyCancelReasonJ) {
                val labData = ScreenContentBeen()
                labData.screenName = value
                contentList.add(labData)
            }
            tvIncomeTitle.text = "需要发单者支付代练费用（收入）"
            tvExpenditureTitle.text = "我愿意赔偿给对方的保证金（支出）"
        } else {
            for (value in applyCancelReasonF) {
                val labData = ScreenContentBeen()
                labData.screenName = value
                contentList.add(labData)
            }
            tvIncomeTitle.text = "我愿意给接单者支付代练费用（支出）"
            tvExpenditureTitle.text = "需要对方赔偿的保证金（收入）"
        }

        mAdapter?.setNewInstance(contentList)
        // Clearing every flag first keeps at most one reason chosen, which getDescTag relies on.
        mAdapter?.setOnItemClickListener { _, _, position ->
            for (item in contentList) {
                item.isChoice = false
            }

            contentList[position].isChoice = true
            if (orderApplyCancelType == 1) {
                tvApplyCancelTipMsg.text = applyCancelReasonJDesc[position]
            } else {
                tvApplyCancelTipMsg.text = applyCancelReasonFDesc[position]
            }

            butStatus()
            mAdapter?.notifyDataSetChanged()
        }

        // Both amount fields re-check the button state on each edit.
        editExpenditure.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                butStatus()
            }
        })

        editIncome.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                butStatus()
            }
        })

        onClick(butSure) {
            val editExpenditureStr = editExpenditure.text.toString().trim()
            val editIncomeStr = editIncome.text.toString().trim()

            val editSupplementReason = editSupplementReason.text.toString().trim()

            val descTagStr = getDescTag()

            if (TextUtils.isEmpty(editExpenditureStr)) return@onClick
            if (TextUtils.isEmpty(orderPrice)) return@onClick

            // Example: orderPrice "50" and an income of 60 shows the cap toast; 50 itself passes
            // because the comparison is strictly greater.
            if ((editIncomeStr.toDoubleOrNull() ?: return@onClick) > orderPrice.toDouble()) {
                showToast("支付代练费用不能超过${orderPrice}元")
                return@onClick
            }

            if (TextUtils.isEmpty(depositTotalStr)) return@onClick
            if ((editExpenditureStr.toDoubleOrNull() ?: return@onClick) > depositTotalStr.toDouble()) {
                showToast("赔偿的保证金不能超过${depositTotalStr}元")
                return@onClick
            }

            if (TextUtils.isEmpty(descTagStr)) {
                showToast("请选择申请撤销原因")
                return@onClick
            }

            if (TextUtils.isEmpty(getPicStr())) {
                showToast("至少需要提交一张图片")
                return@onClick
            }

            // The summary wording follows orderApplyCancelType: for type 1 the user pays out the
            // deposit and receives the fee, otherwise the user receives the deposit and pays the
            // fee.
            val dialogDescStr = if (orderApplyCancelType == 1) {
                "同意撤销后，您将赔偿（支出）保证金${editExpenditureStr}元，获得（收入）代练费${editIncomeStr}元。"
            } else {
                "同意撤销后，您将获得（收入）保证金${editExpenditureStr}元，支付（支出）代练费${editIncomeStr}元。"
            }
            // The callback receives the note and both trimmed amount strings.
            PayPasswordDialog(this, dialogDescStr, OrderApplyCancelActivityPayPasswordCallback(this,
                    editSupplementReason, editExpenditureStr, editIncomeStr)).show()
        }
    }

    // Joins the keys of real pictures, each followed by a comma. Example: keys a and b give
    // "a,b,"; with only the placeholder the result is empty.
    internal fun getPicStr(): String {
        val strBuilder = StringBuilder()
        for (item in picList) {
            if (item.isCanDelete) {
                strBuilder.append(item.imgKey)
                strBuilder.append(",")
            }
        }
        return strBuilder.toString()
    }

    // Returns the label of the last chosen item, or an empty string if none is chosen.
    internal fun getDescTag(): String {
        var descTagStr = ""
        for (item in contentList) {
            if (item.isChoice) descTagStr = item.screenName
        }
        return descTagStr
    }

    // Enables the confirm button only when both amounts are non-empty, at least one picture is
    // uploaded and a reason is chosen; it does not check the amount caps, which the click handler
    // checks.
    private fun butStatus() {
        val editExpenditureStr = editExpenditure.text.toString().trim()
        val editIncomeStr = editIncome.text.toString().trim()

        if (!TextUtils.isEmpty(editExpenditureStr) && !TextUtils.isEmpty(editIncomeStr)
                && !TextUtils.isEmpty(getPicStr()) && !TextUtils.isEmpty(getDescTag())) {
            butSure.isFocusable = true
            butSure.isEnabled = true
            butSure.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
        } else {
            butSure.isEnabled = false
            butSure.isFocusable = false
            butSure.setBackgroundResource(R.drawable.shape_bg_dc_25)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片、视频、音频选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList.isNotEmpty()) {
                // Only the first selection is used, since the picker runs in single mode.
                var realPath = selectList[0].path
                // A content URI string is turned into a file path before it is passed to the
                // presenter.
                if (realPath.contains("content://")) {
                    realPath = FileUtils.getFilePathByUri_BELOWAPI11(Uri.parse(realPath), this)
                }
                presenter.luanImg(this, realPath, this)
            }
        }
    }

    override fun upLoadImgResultV(imgUrl: String, imgKey: String) {
        // A tap on the last tile appends. With four pictures plus the placeholder (size 5), the
        // placeholder itself becomes the fifth picture and no placeholder remains; with fewer
        // items the new picture is inserted just before the placeholder.
        if (picClickPos == picList.size - 1) {
            if (picList.size == 5) {
                picList[picList.size - 1].imgUrl = imgUrl
                picList[picList.size - 1].imgKey = imgKey
                picList[picList.size - 1].isCanDelete = true
            } else {
                //添加
                val upAddData = ComplaintPicBeen()
                upAddData.imgKey = imgKey
                upAddData.imgUrl = imgUrl
                upAddData.isCanDelete = true
                picList.add(picList.size - 1, upAddData)

            }
        } else {
            //修改
            val oldKey = picList[picClickPos].imgKey ?: ""
            if (!TextUtils.isEmpty(oldKey)) {
                presenter.delFile(this, oldKey)
                picList[picClickPos].imgKey = imgKey
                picList[picClickPos].imgUrl = imgUrl
            }
        }

        butStatus()
        mPicAdapter?.notifyDataSetChanged()
    }

    // Closes the screen when the view is told the cancel request has completed.
    override fun doAccountApplyCancelResultV() {
        finish()
    }
}
