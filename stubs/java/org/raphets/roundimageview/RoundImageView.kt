/*
 * Stand-in for RoundImageView (org.raphets.roundimageview.RoundImageView), which no registry serves here.
 * The code only uses it as an ImageView (Glide targets, visibility); it draws the image as a plain ImageView.
 */
package org.raphets.roundimageview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
