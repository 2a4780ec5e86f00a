/*
 * Stand-in for PictureSelector 2.x's gallery screen, which no registry serves here:
 * answers at once with the pictures given to PictureSelector.supplyImages() (RESULT_OK),
 * or RESULT_CANCELED when there are none.
 */
package com.luck.picture.lib

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.luck.picture.lib.config.PictureConfig

class PictureSelectorActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val images = PictureSelector.suppliedImages()
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED)
        } else {
            val mode = intent.getIntExtra(PictureSelector.EXTRA_SELECTION_MODE, PictureConfig.MULTIPLE)
            val picked = if (mode == PictureConfig.SINGLE) images.take(1) else images
            setResult(RESULT_OK, Intent().putStringArrayListExtra(PictureSelector.EXTRA_RESULT_PATHS, ArrayList(picked)))
        }
        finish()
    }
}
