/*
 * Lets the user report another user by choosing one reason from a fixed list, attaching up to five
 * pictures and submitting. Reasons are built from reportReasonStrList into contentList, and
 * choosing one enables the submit button. picList holds the uploaded pictures, with a
 * non-deletable add slot at the end while there is room. Tapping any slot opens a single-image
 * gallery, onActivityResult passes the chosen file to the presenter for upload, and
 * upLoadImgResultV inserts, fills or replaces a slot. Submitting sends the reported user id, the
 * reason and the picture keys, and success closes the screen.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.activity.BaseMvpActivity
import client.xiudian_overseas.base.util.GlideEngine
import com.google.android.flexbox.FlexboxLayoutManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.ComplaintPicBeen
import com.dorvatra.acting_practice_100.been.json.screen.ScreenContentBeen
import com.dorvatra.acting_practice_100.mvp.presenter.ComplaintsReportPresenter
import com.dorvatra.acting_practice_100.mvp.view.ComplaintsReportView
import com.dorvatra.acting_practice_100.ui.adapter.OrderApplyCancelAddPicAdapter
import com.dorvatra.acting_practice_100.ui.adapter.ScreenContentAdapter
import com.dorvatra.acting_practice_100.util.FileUtils
import kotlinx.android.synthetic.main.activity_personal_complaints_report.*

class ComplaintsReportActivity:BaseMvpActivity<ComplaintsReportView,
        ComplaintsReportPresenter>(),
ComplaintsReportView{

    //投诉举报问题类型
    private var mAdapter: ScreenContentAdapter? = null
    // Holds one entry per reason, and isChoice marks the single chosen one.
    private val contentList = mutableListOf<ScreenContentBeen>()

    //举报照片
    private var mPicAdapter:OrderApplyCancelAddPicAdapter? = null
    // Holds the slot tapped before the gallery opens; upLoadImgResultV reads it to decide between
    // inserting and replacing.
    private var picClickPos = 0
    // Uploaded pictures have isCanDelete true, and the add slot has isCanDelete false.
    private var picList : MutableList<ComplaintPicBeen> = mutableListOf()
    // The order here is the display order, and the chosen text is sent as the reason.
    private val reportReasonStrList = arrayListOf<String>("侮辱谩骂","恶意接单","虚假诈骗","垃圾广告","其他")
    //被举报的用户
    private var userId = ""

    override fun createPresenter(): ComplaintsReportPresenter =ComplaintsReportPresenter()

    override fun initIntentData(intent: Intent) {
        // A missing extra leaves the reported user id empty.
        userId = intent.getStringExtra("UserID") ?: ""
    }

    override fun initLayoutView(): Int {

        return R.layout.activity_personal_complaints_report
    }


    override fun initView() {
        super.initView()

        // Vertical scrolling is turned off for the reason list.
        val layoutManager: FlexboxLayoutManager = object : FlexboxLayoutManager(this){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mAdapter = ScreenContentAdapter()
        rvComplaintsReportQuestion.layoutManager = layoutManager
        rvComplaintsReportQuestion.adapter = mAdapter
        for (s in reportReasonStrList) {
            val been = ScreenContentBeen()
            been.screenName = s
            contentList.add(been)
        }
        mAdapter?.setNewInstance(contentList)
        // All flags are cleared before the tapped one is set, which keeps the choice single. The
        // button is never disabled again here, since one reason stays chosen.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            for (been in contentList) {
                been.isChoice = false
            }
            contentList[position].isChoice = true
            butSure.isFocusable = true
            butSure.isEnabled = true
            butSure.setBackgroundResource(R.drawable.shape_bg_fb8e00_25)
            mAdapter?.notifyDataSetChanged()
        }

        mPicAdapter = OrderApplyCancelAddPicAdapter()
        // 创建 GridLayoutManager
        // 参数1：this (Context)
        // 参数2：每行显示 3 个 Item
        val manager = GridLayoutManager(this, 3)
        rvReportAddPic.layoutManager = manager
        rvReportAddPic.adapter = mPicAdapter
        // Seeds the list with the add slot, so the grid starts with one tappable cell.
        val been = ComplaintPicBeen()
        been.isCanDelete=(false)
        picList.add(been)
        mPicAdapter!!.setNewInstance(picList)
        // Existing pictures also open the gallery, which lets the chosen image replace them.
        mPicAdapter!!.setOnItemClickListener { adapter, view, position ->
            picClickPos = position
            PictureSelector.create(this@ComplaintsReportActivity)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine().createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isAndroidQTransform(true)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }

        mPicAdapter?.addChildClickViewIds(R.id.ivPicDelete)
        mPicAdapter?.setOnItemChildClickListener { adapter, view, position ->
            var imgKey = picList[position].imgKey ?: ""

            when(view.id){
                R.id.ivPicDelete->{
                    presenter.delFile(this,imgKey)
                    picList.removeAt(position)
                    // Counts add slots left after the removal.
                    var i = 0
                    for (being in picList){
                        if (!being.isCanDelete)i++
                    }

                    // For example, deleting one of five uploaded pictures leaves four and no add
                    // slot, so an add slot is appended again.
                    if (picList.size<=5&&i==0){
                        val beenAdd = ComplaintPicBeen()
                        beenAdd.isCanDelete = false
                        picList.add(beenAdd)
                    }
                }
            }
            mPicAdapter?.notifyDataSetChanged()
        }

        butSure.onClick {
            // Falls back to an empty reason if nothing is chosen.
            val reason = contentList.firstOrNull { it.isChoice }?.screenName ?: ""
            // For keys a and b, getPicStr gives "a,b," and the trim sends "a,b".
            presenter.addComplaint(this, userId, reason, getPicStr().trimEnd(','))
        }
    }

    // Add slots are skipped, so only uploaded pictures are joined, each followed by a comma.
    private fun getPicStr():String{
        val picStr = StringBuilder()
        for (been in picList){
            if (been.isCanDelete){
                picStr.append(been.imgKey).append(",")
            }
        }
        return picStr.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when(requestCode){
                PictureConfig.CHOOSE_REQUEST->{
                    val list = PictureSelector.obtainMultipleResult(data)
                    if (list.isNotEmpty()) {
                        val media = list[0]
                        var path = media.path
                        // A content URI is turned into a file path before the upload.
                        if (path.contains("content://")){
                            path = FileUtils.getFilePathByUri_BELOWAPI11(Uri.parse(path), this)
                        }
                        presenter.luanImg(this, path!!, this)
                    }
                }
            }
        }
    }

    override fun upLoadImgResultV(imgUrl: String, imgKey: String) {
        // Tapping the last slot adds a picture. At five entries the last slot is filled in place,
        // leaving five pictures and no add slot. Otherwise the picture goes in before the last
        // slot: for example, [img, add] with index 1 tapped becomes [img, new, add].
        if (picClickPos== (picList.size-1)){
            if (picList.size==5){
                picList[picList.size-1].imgUrl = imgUrl
                picList[picList.size-1].imgKey = imgKey
                picList[picList.size-1].isCanDelete = true
            }else{
                val been = ComplaintPicBeen()
                been.imgKey = imgKey
                been.imgUrl = imgUrl
                been.isCanDelete = true
                picList.add(picList.size-1,been)
            }
        }else{
            // Tapping an earlier picture deletes its old file through the presenter and gives the
            // slot the new key and url, but only when the old key is non-empty.
            var oldImgKey = picList[picClickPos].imgKey ?: ""
            if (!TextUtils.isEmpty(oldImgKey)){
                presenter.delFile(this,oldImgKey)
                picList[picClickPos].imgKey = imgKey
                picList[picClickPos].imgUrl  = imgUrl
            }
        }
        mPicAdapter?.notifyDataSetChanged()
    }

    override fun addComplaintResultV() {
        finish()
    }
}
