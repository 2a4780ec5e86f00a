/*
 * A bottom sheet for picking up to five images and writing a description. picList backs a
 * three-column grid, and its single entry with isCanDelete false is the add slot, kept last.
 * Tapping any cell stores picClickPos and opens a single-image gallery on mActivity, so the
 * selection result goes to that Activity and must be passed back through setImageResultUrlAdapter.
 * Deleting an image asks the server to remove its key through delFile and restores the add slot.
 * Confirm joins the image keys with commas and passes them, with the trimmed text, to
 * onClickContent.
 */
package com.dorvatra.acting_practice_100.ui.dialog

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity

import androidx.recyclerview.widget.GridLayoutManager

import client.xiudian_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.ui.dialog.BaseDialog
import client.xiudian_overseas.base.util.GlideEngine
import client.xiudian_overseas.base.util.ToastUtil

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.ComplaintPicBeen
import com.dorvatra.acting_practice_100.net.ActingPracticeApiService
import com.dorvatra.acting_practice_100.net.ActingPracticeLoadingCallBack
import com.dorvatra.acting_practice_100.ui.adapter.OrderTechnologicalAddPicAdapter
import com.dorvatra.acting_practice_100.util.SignUtil

import kotlinx.android.synthetic.main.dialog_order_technological_add_pic.*

import java.util.ArrayList
import java.util.HashMap

/**
 * 添加图片及文字说明Dialog
 */
class OrderTechnologicalAddPicDialog(context: Context,var mActivity:Activity,var onClickContent: (url:String,fileDesc:String) -> Unit ) : BaseDialog(context, R.style.CustomDialogBottom) {

    private val picList = ArrayList<ComplaintPicBeen>()

    private var mPicAdapter: OrderTechnologicalAddPicAdapter? = null

    /**
     * Read later by setImageResultUrlAdapter to choose between inserting a new image and replacing
     * the tapped one.
     */
    private var picClickPos = 0 //图片点击位置

    override fun initDialogLayout(): Int {
        return R.layout.dialog_order_technological_add_pic
    }

    override fun initView() {
        initLocation(Gravity.BOTTOM)

        val mgr = GridLayoutManager(context, 3)
        mPicAdapter = OrderTechnologicalAddPicAdapter()
        rvAddPic.adapter = mPicAdapter
        rvAddPic.layoutManager = mgr

        // The seed entry is the add slot; it has no key and is skipped by confirm.
        picList.add(ComplaintPicBeen().apply {
            isCanDelete = false
        })
        // The adapter is given the same list that later code changes in place, so each change is
        // followed by notifyDataSetChanged.
        mPicAdapter!!.setNewInstance(picList)

        // Every cell opens the gallery, whether it is the add slot or an image.
        mPicAdapter!!.setOnItemClickListener { adapter, view, position ->
            picClickPos = position

            PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine().createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isAndroidQTransform(true)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }

        mPicAdapter?.addChildClickViewIds(R.id.ivPicDelete)
        mPicAdapter?.setOnItemChildClickListener { adapter, view, position ->
            var imgName = picList[position].imgKey
            // A null key becomes an empty string before it is sent to delFile.
            imgName = imgName?:""
            when (view.id) {
                R.id.ivPicDelete -> {
                    delFile(imgName)
                    // The slot is appended only if none remains. For example, with five images and
                    // no slot, deleting one leaves four images, and a slot is added for a size of
                    // 5.
                    picList.removeAt(position)
                    var isAdd = false
                    picList.forEach {
                        if (it.isCanDelete == false) {
                            isAdd = true
                        }
                    }
                    if (picList.size <= 5 && !isAdd) {
                        val complaintPicBeen = ComplaintPicBeen().apply {
                            isCanDelete = false
                        }
                        picList.add(complaintPicBeen)
                    }
                }
            }
            mPicAdapter?.notifyDataSetChanged()
        }

        butSure.onClick {
            val urlBuilder = StringBuilder()
            picList.forEach {
                // Only image entries count. For keys a and b, this builds "a,b,", which is cut to
                // "a,b" before the callback.
                if (it.isCanDelete == true) {
                    urlBuilder.append(it.imgKey)
                    urlBuilder.append(",")
                }
            }
            var url = urlBuilder.toString()
            // An empty string means no image has been added yet.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.Toast_ShortUtil(context,"至少上传一张图片")
                return@onClick
            }
            val fileDesc = editDesc.text.toString().trim()
            if (TextUtils.isEmpty(fileDesc)) {
                ToastUtil.Toast_ShortUtil(context,"请输入文字说明")
                return@onClick
            }
            // Drops the trailing comma; the url is known to be non-empty here.
            url = url.substring(0,url.length - 1)
            onClickContent(url,fileDesc)
        }

    }

    /**
     * 图片适配器
     */
    fun setImageResultUrlAdapter(imgUrl : String,imgKey : String) {
        // The last position was tapped, normally the add slot.
        if (picClickPos == picList.size - 1) {
            // With four images plus the slot, the slot itself becomes the fifth image, so no add
            // slot remains.
            if (picList.size == 5) {
                picList[picList.size - 1].imgUrl = imgUrl
                picList[picList.size -1].imgKey = imgKey
                picList[picList.size -1].isCanDelete = true
            } else {
                val complaintPicBeen = ComplaintPicBeen().apply {
                    this.imgKey = imgKey
                    this.imgUrl = imgUrl
                    isCanDelete = true
                }

                // Inserting before the last index keeps the add slot at the end.
                picList.add(picList.size - 1, complaintPicBeen)
            }
            LogUtils.e(JSON.toJSON(picList))
        } else {
            // For a tapped image, the old key is deleted on the server and then replaced. An entry
            // with an empty key is left unchanged.
            var imgName = picList[picClickPos].imgKey
            imgName = imgName?:""
            if (!TextUtils.isEmpty(imgName)) {
                delFile(imgName)
                picList[picClickPos].imgKey = imgKey
                picList[picClickPos].imgUrl = imgUrl
            }
        }
        mPicAdapter?.notifyDataSetChanged()
    }

    /**
     * 删除指定图片
     */
    fun delFile(imgKey: String) {
        // The request body is the JSON object with a single key field, and the signed headers are
        // computed from that same string.
        val params: MutableMap<String, String> = HashMap()
        params["key"] = imgKey
        val destroyJson = JSON.toJSONString(params)
        val apiServer = RetrofitManager.getInstance()
                .setCreate(ActingPracticeApiService::class.java)
        val headers = SignUtil.addHeaders(context, destroyJson)
        val delFile = apiServer.delFile(destroyJson, headers)
        // Success and failure are both ignored, and only toast messages are shown. The local list
        // is not touched here; callers remove the entry themselves.
        delFile.callBackRequest(context, object : ActingPracticeLoadingCallBack() {
            override fun callBackSuccess(responseBeen: ResponseBeen) {
            }

            override fun callBackFail(e: Throwable, msg: String) {
            }

            override fun showToastMsg(msg: String) {
                ToastUtil.Toast_ShortUtil(context,msg)
            }
        })
    }

}
