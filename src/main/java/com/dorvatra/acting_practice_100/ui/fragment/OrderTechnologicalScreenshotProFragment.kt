/*
 * Shows the progress screenshot entries of one order as a single-page list that can be filtered by
 * who uploaded them. The order id is read from the arguments and passed to every presenter call.
 * The first load, each filter toggle and each presenter result that changes data call autoRefresh.
 * getRefreshData turns the two toggle flags into a filter code for the presenter's query, and
 * setProcessDataListBeenV fills the list. Images picked for upload come back through
 * onActivityResult and go to the presenter, which calls doAccountTechnologicalProcessImgResultV so
 * the list reloads.
 */
package com.dorvatra.acting_practice_100.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import client.xiudian_overseas.base.ext.onClick
import client.xiudian_overseas.base.ui.fragment.BaseListMvpFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.game_order_detail.ProcessListBeen
import com.dorvatra.acting_practice_100.mvp.presenter.OrderTechnologicalScreenshotProPresenter
import com.dorvatra.acting_practice_100.mvp.view.OrderTechnologicalScreenshotProView
import com.dorvatra.acting_practice_100.ui.adapter.OrderTechnologicalListAdapter
import com.dorvatra.acting_practice_100.util.FileUtils
import kotlinx.android.synthetic.main.fragment_order_technological_screenshot_pro.*

class OrderTechnologicalScreenshotProFragment : BaseListMvpFragment<OrderTechnologicalScreenshotProView, OrderTechnologicalScreenshotProPresenter, ProcessListBeen, BaseViewHolder>(),
    OrderTechnologicalScreenshotProView {

    // Stays empty unless argumentsParam finds "OrderId", and is sent as is to every presenter
    // request.
    private var orderId=""
    // Filter code for processDetail: -1 means all entries, 1 means own uploads and 2 means the
    // other side's uploads. It is recomputed from the two flags on each refresh.
    private var  filterType = -1
    // The two click handlers keep at most one of these flags true. When both are false, no filter
    // is applied.
    private var isCheckOnlySeeMe=false
    private var isOnlySeeOther=false //仅看对方

    override fun initAdapter(): BaseQuickAdapter<ProcessListBeen, BaseViewHolder>? {
        return OrderTechnologicalListAdapter()
    }

    // Maps the flags to a code. For example, only isOnlySeeOther true gives filterType 2. The
    // click handlers never set both flags, so the three checks cover every state they produce.
    override fun getRefreshData() {
        //1 自己的 2对方的 other
        if(!isCheckOnlySeeMe&&!isOnlySeeOther) { //全部
            filterType = -1
        }
        if (isCheckOnlySeeMe && !isOnlySeeOther) {//只看自己
            filterType = 1
        }
        if (!isCheckOnlySeeMe && isOnlySeeOther) {//只看对方
            filterType = 2
        }
        presenter.processDetail(requireContext(),orderId,filterType)
    }


    // Load more is turned off in initView, so the whole list comes from the refresh request.
    override fun getLoadMoreData() {

    }

    override fun initLayoutRes(): Int {
        return R.layout.fragment_order_technological_screenshot_pro
    }

    override fun lazyLoad() {
       autoRefresh()
    }

    // If the key is missing, orderId keeps its empty default.
    override fun argumentsParam(arguments: Bundle) {
        if (arguments.containsKey("OrderId")){
            orderId = arguments.getString("OrderId", "")
        }
    }

    override fun createPresenter(): OrderTechnologicalScreenshotProPresenter {
       return  OrderTechnologicalScreenshotProPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        // The three add buttons share one dialog and differ only in the last argument: 2 here, 3
        // for progress and 4 for finish.
        tvAddOnePic.onClick {  //添加中的图片
            presenter.addPicDialog(requireContext(), requireActivity(),orderId,2)
        }
        ivProcessImg.onClick {  //添加进度
            presenter.addPicDialog(requireContext(), requireActivity(),orderId,3)
        }
        ivFinishImg.onClick {  //添加完成
            presenter.addPicDialog(requireContext(), requireActivity(),orderId,4)
        }

        // Checking this filter clears the other one and swaps both labels' colour and right-hand
        // drawable. Unchecking only resets this label, since the other flag is already false.
        // Either way the list reloads with the new filterType.
        tvOnlySeeMe.onClick {
           if (!isCheckOnlySeeMe){
               isCheckOnlySeeMe = true
               isOnlySeeOther = false
               tvOnlySeeOther.setTextColor(Color.parseColor("#989898"))
               tvOnlySeeMe.setTextColor(Color.parseColor("#FB8E00"))
               tvOnlySeeMe.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.icon_login_agreement_choice), null)
               tvOnlySeeOther.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.icon_login_agreement_no_choice), null)
           }else{
               isCheckOnlySeeMe = false
               tvOnlySeeMe.setTextColor(Color.parseColor("#989898"))
               tvOnlySeeMe.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.icon_login_agreement_no_choice), null)
            }
            autoRefresh() //刷新请求
        }
        tvOnlySeeOther.onClick {
            if (!isOnlySeeOther){
                isOnlySeeOther= true
                isCheckOnlySeeMe = false
                tvOnlySeeMe.setTextColor(Color.parseColor("#989898"))
                tvOnlySeeOther.setTextColor(Color.parseColor("#FB8E00"))
                tvOnlySeeMe.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.icon_login_agreement_no_choice), null)
                tvOnlySeeOther.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.icon_login_agreement_choice), null)
            }else{
                isOnlySeeOther = false
                tvOnlySeeOther.setTextColor(Color.parseColor("#989898"))
                tvOnlySeeOther.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.icon_login_agreement_no_choice), null)
            }
            autoRefresh()
        }

        enableLoadMore(false) //隐藏下拉加载

        // The delete icon has to be registered as a child click view before the child click
        // listener receives its taps. The tapped row's id goes to delProcess, and
        // delProcessResultV then reloads the list.
        adapter.addChildClickViewIds(R.id.ivCanDelete)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data
            when (view.id) {
                R.id.ivCanDelete -> {  //删除科学技术进度
                    presenter.delProcess(requireContext(),(data[position] as ProcessListBeen).id)
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList.isNotEmpty()){
                        var path= selectList[0].path
                        if (path.contains("content://")) {
                            path = FileUtils.getFilePathByUri_BELOWAPI11(Uri.parse(path),requireContext())
                        }
                        presenter.luanImg(requireContext(),path,requireActivity())
                    }
                }
            }
        }
    }

    // Reloads the list after the presenter reports an image result, so a new upload shows up.
    override fun doAccountTechnologicalProcessImgResultV() {
        autoRefresh()
    }

    override fun setProcessDataListBeenV(list: MutableList<ProcessListBeen>) {
        setListData(list)
    }

    // Relabels the two filter toggles for the viewer's role. Any role code other than 1, 2 or 3
    // leaves the labels as they are.
    override fun setCurrentRoleV(currentRole: Int) {
        when(currentRole){
            //角色 1接单者 2发单者 3后台管理员
            1->{
                tvOnlySeeMe.text = "只看我上传的"
                tvOnlySeeOther.text = "只看发单者"
            }
            2->{
                tvOnlySeeMe.text = "只看我上传的"
                tvOnlySeeOther.text = "只看接单者"
            }
            3->{
                tvOnlySeeMe.text = "只看发单者"
                tvOnlySeeOther.text = "只看接单者"
            }

        }
    }

    override fun delProcessResultV() {
       autoRefresh()
    }

}
