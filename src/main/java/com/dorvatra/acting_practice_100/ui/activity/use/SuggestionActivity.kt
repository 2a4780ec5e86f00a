/*
 * Sets up a feedback screen whose picture list lays items out in a four-column grid that does not
 * scroll vertically by itself. initView attaches mAdapter and the grid layout manager to the list.
 * No intent extras are read.
 */
package com.dorvatra.acting_practice_100.ui.activity.use

import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager

import client.xiudian_overseas.base.ui.activity.BaseMvpActivity

import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.mvp.presenter.SuggestionPresenter
import com.dorvatra.acting_practice_100.mvp.view.SuggestionView
import com.dorvatra.acting_practice_100.ui.adapter.ComplaintPicAdapter

import kotlinx.android.synthetic.main.activity_suggestion.*

class SuggestionActivity : BaseMvpActivity<SuggestionView, SuggestionPresenter>() {
    private var mAdapter: ComplaintPicAdapter? = null
    override fun initLayoutView(): Int = R.layout.activity_suggestion

    override fun initIntentData(intent: Intent) {

    }

    override fun createPresenter(): SuggestionPresenter = SuggestionPresenter()

    override fun initView() {
        super.initView()
        rvComplaintPic.adapter = mAdapter
        // With canScrollVertically returning false the list never scrolls on its own; with 4
        // spans, 9 items fill 3 rows.
        rvComplaintPic.layoutManager = object : GridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }
}
