/*
 * Lets the user report a problem on an order by choosing one category, attaching screenshots and
 * adding a note, then submitting it through the presenter. Tapping a picture slot stores its index
 * and opens a single-image gallery picker. onActivityResult resolves the chosen file and asks the
 * presenter to upload it, and upLoadImgResultV then adds the image or replaces one based on the
 * stored index. picList holds the uploaded images followed by an "add" placeholder whose
 * isCanDelete is false. The submit button is enabled only once a category and at least one image
 * both exist, and a successful submit closes the screen.
 */
package com.dorvatra.acting_practice_100.ui.activity.order

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.GlideEngine
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.ComplaintPicBeen
import com.dorvatra.acting_practice_100.been.json.screen.ScreenContentBeen
import com.dorvatra.acting_practice_100.mvp.presenter.OrderSubmitExceptionPresenter
import com.dorvatra.acting_practice_100.mvp.view.OrderSubmitExceptionView
import com.dorvatra.acting_practice_100.ui.adapter.OrderApplyCancelAddPicAdapter
import com.dorvatra.acting_practice_100.ui.adapter.ScreenContentAdapter
import com.dorvatra.acting_practice_100.util.FileUtils
import kotlinx.android.synthetic.main.activity_order_submit_excepition.*

class OrderSubmitExceptionActivity : BaseMvpActivity<OrderSubmitExceptionView, OrderSubmitExceptionPresenter>(), OrderSubmitExceptionView {
    private var mPicAdapter: OrderApplyCancelAddPicAdapter? = null
    // Grid index of the slot last tapped, read by upLoadImgResultV to choose between appending a
    // new image and replacing an existing one.
    private var picClickPos = 0
    private val contentList = ArrayList<ScreenContentBeen>()
    private var orderId = ""
    // Category labels, parallel to exceptionOrderDesc: a category's list position selects its help
    // text.
    private var exceptionOrder = arrayOf("信息不符", "账号补分", "上家补款", "无法登录", "密码错误", "防沉迷")
    private var exceptionOrderDesc = arrayOf("信息不符请上传截图证据，提交异常，停止代练，等待上家回复处理，若上家超过1小时未回复可以联系在线客服处理。", "补分需上传同一段位3张胜场总加分低于40分的加分截图至《代练截图》，第一时间提交异常停止代练、联系上家协商加钱加时，若上家拒绝加钱加时或超过6小时未处理，则下家有权申请撤单结算收支费用。", "若双方协商一致，上家未进行补款操作的话，可以联系在线客服处理。", "需要验证的订单请下家联系订单内号主联系方式，联系号主辅助登入，如无法联系到号主请上传无法登入的截图和无法联系号主的有效截图，如通话记录、短信等。", "密码错误请第一时间上传截图，提交异常，若发单者超过1小时末回复处理可以联系在线客服处理。", "请上传防沉迷截图，然后提交异常，订单内留言信息说明情况，提交异常1小时后没有回复就撤销订单且申请客服介入处理。")
    private var picList = ArrayList<ComplaintPicBeen>()
    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("OrderId")) {
            // orderId stays empty when the extra is missing or null.
            orderId = intent.getStringExtra("OrderId") ?: ""
        }
    }

    override fun createPresenter(): OrderSubmitExceptionPresenter {
        return OrderSubmitExceptionPresenter()
    }

    override fun initView() {
        super.initView()
        mPicAdapter = OrderApplyCancelAddPicAdapter()
        rvAddPic.layoutManager = GridLayoutManager(this, 3)
        rvAddPic.adapter = mPicAdapter

        val complaintPicBeen = ComplaintPicBeen()
        complaintPicBeen.isCanDelete = false
        picList.add(complaintPicBeen)
        // The adapter is given picList itself, so later edits to picList appear after
        // notifyDataSetChanged.
        mPicAdapter!!.setNewInstance(picList)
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
        // Deleting removes the image's uploaded file through the presenter and drops the entry. If
        // no placeholder remains, for example after a fifth image replaced it, a new placeholder
        // is appended.
        mPicAdapter?.setOnItemChildClickListener { _, view, position ->
            val filKey: String = picList[position].imgKey ?: ""
            if (view.id == R.id.ivPicDelete) {
                presenter.delFile(this, filKey)
                picList.removeAt(position)
                var isHasPic = false
                for (data in picList) {
                    data.isCanDelete
                    if (!data.isCanDelete) {
                        isHasPic = true
                    }
                }
                // Re-add the "add picture" placeholder slot if it is missing
                if (picList.size <= 5 && !isHasPic) {
                    val complaintPicBeen1 = ComplaintPicBeen()
                    complaintPicBeen1.isCanDelete = false
                    picList.add(complaintPicBeen1)
                }
            }
            mPicAdapter?.notifyDataSetChanged()
        }

        // Vertical scrolling is turned off, so the category list does not scroll on its own.
        val flexboxLayoutManager: FlexboxLayoutManager = object : FlexboxLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val screenContentAdapter = ScreenContentAdapter()
        rvSubmitExceptionQuestion.layoutManager = flexboxLayoutManager
        rvSubmitExceptionQuestion.adapter = screenContentAdapter
        for (s in exceptionOrder) {
            val screenContentBeen = ScreenContentBeen()
            screenContentBeen.screenName = s
            contentList.add(screenContentBeen)
        }
        screenContentAdapter.setNewInstance(contentList)
        // Only one category is chosen at a time: every flag is cleared before the tapped one is
        // set, and the matching help text is shown.
        screenContentAdapter.setOnItemClickListener { adapter, view, position ->
            for (contentBeen in contentList) {
                contentBeen.isChoice = false
            }
            contentList[position].isChoice = true
            tvOrderExceptionTipMsg.text = exceptionOrderDesc[position]
            // A category is now chosen, so whether the button is enabled depends only on whether
            // an image has been uploaded.
            if (TextUtils.isEmpty(returnPic())) {
                butSure.isEnabled = false
                butSure.isFocusable = false
                butSure.setBackgroundResource(R.drawable.shape_bg_dc_25)
            } else {
                butSure.isEnabled = true
                butSure.isFocusable = true
                butSure.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
            }
            adapter.notifyDataSetChanged()
        }

        butSure.onClick {
            val tip = editExceptionSupplementReason.text.toString()
            // returnPic leaves a trailing comma, so "k1,k2," is sent as "k1,k2". The button state
            // is not checked again here.
            presenter.doAccount(this, orderId, returnPic().trimEnd(','), tip, returnDescTag())
        }
    }

    // Returns the name of the first chosen category, or "" when none is chosen.
    private fun returnDescTag(): String {
        val size = contentList.size
        if (size > 0) {
            for (i in 0 until size) {
                if (contentList[i].isChoice) {
                    return contentList[i].screenName
                }
            }
        }
        return ""
    }

    // Joins the keys of uploaded entries and skips the placeholder, giving for example "k1,k2,".
    // With no images it returns "", which the button logic treats as "no picture".
    private fun returnPic(): String {
        val picUrl = StringBuilder()
        for (data in picList) {
            if (data.isCanDelete) {
                picUrl.append(data.imgKey)
                picUrl.append(",")
            }
        }
        return picUrl.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful gallery pick is handled. The picker runs in single mode, so only the
        // first result is used.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                if (selectList.isNotEmpty()) {
                    var filePath = selectList[0].path
                    if (filePath.contains("content://")) {
                        filePath = FileUtils.getFilePathByUri_BELOWAPI11(Uri.parse(filePath), this)
                    }
                    presenter.luanImg(this, filePath, this)
                }
            }
        }
    }

    override fun upLoadImgResultV(imgUrl: String, imgKey: String) {
        // Tapping the last slot, normally the placeholder, adds an image. With [A, B, placeholder]
        // and the tap at 2, the new image goes in at index 2, giving [A, B, new, placeholder].
        if (picClickPos == picList.size - 1) {
            // When the list already has five entries, the placeholder itself becomes the fifth
            // image, so the list never grows past five.
            if (picList.size == 5) {
                picList[picList.size - 1].imgUrl = imgUrl
                picList[picList.size - 1].imgKey = imgKey
                picList[picList.size - 1].isCanDelete = true
            } else {
                val complaintPicBeen = ComplaintPicBeen()
                complaintPicBeen.imgKey = imgKey
                complaintPicBeen.imgUrl = imgUrl
                complaintPicBeen.isCanDelete = true
                picList.add(picList.size - 1, complaintPicBeen)
            }
            LogUtils.e(JSON.toJSON(picList))
        } else {
            // Tapping an existing image replaces it. The old file is deleted on the server first,
            // and the entry keeps its place in the list.
            val thisDelImgKey: String = picList[picClickPos].imgKey ?: ""
            if (!TextUtils.isEmpty(thisDelImgKey)) {                //删除原ImgKey
                presenter.delFile(this, thisDelImgKey)

                picList[picClickPos].imgKey = imgKey
                picList[picClickPos].imgUrl = imgUrl
            }
        }
        // An image is now present, so whether the button is enabled depends only on whether a
        // category is chosen.
        if (TextUtils.isEmpty(returnDescTag())) {
            butSure.isEnabled = false
            butSure.isFocusable = false
            butSure.setBackgroundResource(R.drawable.shape_bg_dc_25)
        } else {
            butSure.isEnabled = true
            butSure.isFocusable = true
            butSure.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
        }

        mPicAdapter?.notifyDataSetChanged()
    }

    override fun doAccountSubmitExceptionResultV() {
        // The view callback for a successful submit closes the screen.
        finish()
    }

    override fun initLayoutView(): Int {
        return R.layout.activity_order_submit_excepition
    }
}
