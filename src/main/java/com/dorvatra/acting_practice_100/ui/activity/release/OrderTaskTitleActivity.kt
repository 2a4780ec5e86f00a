/*
 * Lets the user edit a task title, prefilled from the "OrderTaskTitle" intent extra, and returns
 * the saved text as a CustomOrderTaskTitleBus event before closing. initIntentData fills title,
 * and initView then copies it into the edit box. A text watcher keeps the nav save label's color
 * and the length counter in step with the text.
 */
package com.dorvatra.acting_practice_100.ui.activity.release

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import client.xiudian_overseas.base.ui.BaseActivity
import client.xiudian_overseas.base.util.TextWatcherUtils
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.bus.CustomOrderTaskTitleBus
import kotlinx.android.synthetic.main.activity_order_task_title.*
import org.greenrobot.eventbus.EventBus

class OrderTaskTitleActivity: BaseActivity() {
    
    /**
     * Stays empty when the extra is absent or null.
     */
    private var title = ""
    
    override fun initLayoutView(): Int {
        setTitleBar(R.color.color_white)
        return R.layout.activity_order_task_title
    }
    
    override fun initIntentData(intent: Intent) {
        if (intent.hasExtra("OrderTaskTitle")) {
            title = intent.getStringExtra("OrderTaskTitle") ?: ""
        }
    }
    
    override fun initView() {
        nav.modifyRightTitleColor("保存", Color.parseColor("#989898"))
        
        editOrderTaskTitle.addTextChangedListener(object : TextWatcherUtils() {
            override fun afterTextChanged(s: Editable?) {
                
                val editText = editOrderTaskTitle.text.toString()
                
                // Uses the trimmed length, so whitespace-only input counts as 0 and gets the
                // inactive color; e.g. "  ab " shows "2/50".
                val length = editText.trim().length
                if (length > 0) {
                    nav.modifyRightTitleColor("保存", Color.parseColor("#FB8E00"))
                }else {
                    nav.modifyRightTitleColor("保存", Color.parseColor("#989898"))
                }
                
                tvTitleNum.text = "$length/50"
            }
        })
        
        // Set after the watcher is attached, so the prefilled title updates the color and counter
        // at once.
        editOrderTaskTitle.setText(title)
        
        nav.setINavRightOnClick {
            val editText = editOrderTaskTitle.text.toString()
            // Checks the raw text, not the trimmed one, so whitespace-only input is still posted.
            if (editText.isEmpty()) {
                return@setINavRightOnClick
            }
            // Sent through EventBus to whatever subscribes to CustomOrderTaskTitleBus, then the
            // screen closes.
            EventBus.getDefault().post(CustomOrderTaskTitleBus(editText))
            finish()
        }
    }
    
    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    
    }
}
