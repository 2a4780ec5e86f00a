/*
 * Binds one entry of an order's process timeline. It sets the time and tag title, picks a marker
 * image and title colour from step, shows the description and delete icon when needed, and fills a
 * nested two-column grid of images. Tapping a grid image opens a full-screen preview of that
 * single image through PictureSelector.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import client.xiudian_overseas.base.util.GlideEngine
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.game_order_detail.ProcessListBeen
import com.dorvatra.acting_practice_100.util.DateUtils
import org.raphets.roundimageview.RoundImageView

class OrderTechnologicalListAdapter :
    BaseQuickAdapter<ProcessListBeen, BaseViewHolder>(R.layout.item_order_technological_list) {

    override fun convert(holder: BaseViewHolder, item: ProcessListBeen) {

        with(holder) {

            // A date of 0 gives an empty time text rather than a formatted epoch value.
            if (item.date != 0L) {
                setText(R.id.tvProOperationTime, DateUtils.getYMDHM(item.date))
            } else {
                setText(R.id.tvProOperationTime, "")
            }

            setText(R.id.tvTagTitle, item.tagTitle)
            val tvTagTitle = getView<TextView>(R.id.tvTagTitle)
            val ivProcessImgMark = getView<RoundImageView>(R.id.ivProcessImgMark)

            // The default title colour is set before the step check so a recycled row that was red
            // for step 7 is reset for other steps.
            tvTagTitle.setTextColor(Color.parseColor("#989898"))

            // Step 7 gets the revoke icon and a red title, steps 15–18 share the customer marker,
            // and every other step gets a plain round shape.
            when (item.step) {
                //订单进度步骤
                //7 	厂商撤销提交
                7 -> {
                    tvTagTitle.setTextColor(Color.parseColor("#ff1616"))

                    ivProcessImgMark.setImageResource(R.drawable.icon_order_tenchnological_revoke)
                }
                //15 客户撤销申请
                //16 客户申请撤单
                //17 客户申请仲裁
                //18 客户申请改单
                15, 16, 17, 18 -> {
                    ivProcessImgMark.setImageResource(R.drawable.icon_order_technological_customer_mark)
                }

                else -> {
                    //其他的状态
                    ivProcessImgMark.setImageResource(R.drawable.shape_round_dcdcdc)
                }
            }
            /*--------发布描述  --------------------*/
            val tvOperationDesc = getView<TextView>(R.id.tvOperationDesc)

            // isEmpty treats null and "" alike and hides the description row in both cases.
            if (TextUtils.isEmpty(item.desc)) {
                tvOperationDesc.visibility = View.GONE
            } else {
                tvOperationDesc.visibility = VISIBLE
                tvOperationDesc.text = item.desc
            }

            /*---------删除按钮--------*/
            setGone(R.id.ivCanDelete, !item.canDel)

            /*---------展示列表图片信息--------*/
            val rvPicList = getView<RecyclerView>(R.id.rvPicList)
            // An empty imgList hides the nested grid. Otherwise a new inner adapter and layout
            // manager are built on each bind.
            if (item.imgList.size > 0) {
                val picListAdapter = TechnologicalProcessAdapter()

                // Two columns with vertical scrolling turned off, so the nested grid does not
                // scroll on its own inside the outer list.
                val gridLayoutManager = object : GridLayoutManager(context, 2) {
                    override fun canScrollVertically(): Boolean {
                        //返回false表示不能垂直滚动
                        return false
                    }
                }
                // position indexes item.imgList, the same list handed to the inner adapter below.
                picListAdapter.setOnItemClickListener { _, _, position ->
                    val selectList: MutableList<LocalMedia> = ArrayList()
                    val localMedia = LocalMedia()
                    // Only the tapped path is put in the list, so the preview opens at index 0 on
                    // that one image. The cast requires the adapter's context to be an Activity.
                    localMedia.path = item.imgList[position]
                    selectList.add(localMedia)
                    //图片的预览接口
                    PictureSelector.create(context as Activity)
                        .themeStyle(R.style.picture_default_style)
                        .loadImageEngine(GlideEngine().createGlideEngine())
                        .openExternalPreview(0, selectList)
                }
                rvPicList.layoutManager = gridLayoutManager
                rvPicList.adapter = picListAdapter
                // imgList becomes the inner adapter's data after the adapter is attached to the
                // RecyclerView.
                picListAdapter.setNewInstance(item.imgList)
                rvPicList.visibility = VISIBLE
            } else {
                rvPicList.visibility = GONE
            }


        }
    }

}
