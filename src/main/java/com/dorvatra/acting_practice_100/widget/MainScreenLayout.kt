/*
 * Implements a filter bar with three tappable sections: a game-service-area toggle, a sort toggle
 * and a plain "more" button. Each toggle keeps its own open flag. Every tap flips that flag,
 * recolours the label, swaps the arrow icon and then forwards the tapped view to the handler
 * passed to the matching bind method. Callers set the label texts through the setters and call
 * resetOnClickStatus to show both toggles closed again.
 */
package com.dorvatra.acting_practice_100.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import client.xiudian_overseas.base.ext.onClick
import com.dorvatra.acting_practice_100.R

/**
 * 主筛选
 */
class MainScreenLayout : FrameLayout {
    /**
     * Filled once by initAddView during construction, so the public methods can use these views as
     * soon as the layout exists.
     */
    private lateinit var screenView: View
    private lateinit var llGameServiceArea: LinearLayoutCompat
    private lateinit var llSortScreen: LinearLayoutCompat
    private lateinit var llScreenMore: LinearLayoutCompat
    private lateinit var tvScreenGameServiceArea: TextView
    private lateinit var tvScreenSort: TextView
    private lateinit var ivScreenGameServiceArea: ImageView
    private lateinit var ivScreenSort: ImageView

    constructor(context: Context) : super(context) {
        initAddView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAddView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAddView()
    }

    /**
     * Each lookup assumes the id exists in layout_screen_main; a missing id fails when the
     * lateinit field is assigned.
     */
    private fun initAddView() {
        screenView = LayoutInflater.from(context).inflate(R.layout.layout_screen_main, this)
        llGameServiceArea = screenView.findViewById(R.id.llGameServiceArea)
        llSortScreen = screenView.findViewById(R.id.llSortScreen)
        llScreenMore = screenView.findViewById(R.id.llScreenMore)
        tvScreenGameServiceArea = screenView.findViewById(R.id.tvScreenGameServiceArea)
        tvScreenSort = screenView.findViewById(R.id.tvScreenSort)
        ivScreenGameServiceArea = screenView.findViewById(R.id.ivScreenGameServiceArea)
        ivScreenSort = screenView.findViewById(R.id.ivScreenSort)
    }

    /**
     * False shows a #212121 label with icon_screen_down; true shows a #FB8E00 label with
     * icon_screen_up.
     */
    private var isGameServiceAreaOpen = false
    fun bindOnClickGameServiceArea(onClick: (View) -> Unit) {
        llGameServiceArea.onClick {
            // The view is updated before onClick runs, so the handler sees the new state; for
            // example, the first tap leaves the section open with the up arrow showing.
            if (!isGameServiceAreaOpen) {
                isGameServiceAreaOpen = true
                tvScreenGameServiceArea.setTextColor(Color.parseColor("#FB8E00"))
                ivScreenGameServiceArea.setImageResource(R.drawable.icon_screen_up)
            } else {
                isGameServiceAreaOpen = false
                tvScreenGameServiceArea.setTextColor(Color.parseColor("#212121"))
                ivScreenGameServiceArea.setImageResource(R.drawable.icon_screen_down)
            }

            onClick(it)
        }
    }

    fun setGameServiceAreaName(name:String) {
        tvScreenGameServiceArea.text = name
    }

    /**
     * Tracked separately from the game-service-area flag, so both toggles can be open at the same
     * time.
     */
    private var isSortScreenOpen = false
    fun bindOnClickSortScreen(onClick: (View) -> Unit) {
        llSortScreen.onClick {
            if (!isSortScreenOpen) {
                isSortScreenOpen = true
                tvScreenSort.setTextColor(Color.parseColor("#FB8E00"))
                ivScreenSort.setImageResource(R.drawable.icon_screen_up)
            } else {
                isSortScreenOpen = false
                tvScreenSort.setTextColor(Color.parseColor("#212121"))
                ivScreenSort.setImageResource(R.drawable.icon_screen_down)
            }

            onClick(it)
        }
    }

    fun setSortName(name:String) {
        tvScreenSort.text = name
    }

    /**
     * This section has no open state; taps are only forwarded.
     */
    fun bindOnClickScreenMore(onClick: (View) -> Unit) {
        llScreenMore.onClick { onClick(it) }
    }

    /**
     * Writes the same TextView as setGameServiceAreaName.
     */
    fun modifyGameServiceAreaTitle(title: String) {
        tvScreenGameServiceArea.text = title
    }

    /**
     * Closes both toggles without calling any handler, so the next tap on either one opens it
     * again.
     */
    fun resetOnClickStatus() {
        isGameServiceAreaOpen = false
        tvScreenGameServiceArea.setTextColor(Color.parseColor("#212121"))
        ivScreenGameServiceArea.setImageResource(R.drawable.icon_screen_down)

        isSortScreenOpen = false
        tvScreenSort.setTextColor(Color.parseColor("#212121"))
        ivScreenSort.setImageResource(R.drawable.icon_screen_down)

    }
}
