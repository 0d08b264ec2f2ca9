/*
 * On click, inside loadGGIn, shows or hides the grid overlay, keeping its state in the selected
 * flag of the iv_cameta_gril image.
 */
package com.gm.scan.counts.ui.camera

import android.view.View
import android.widget.ImageView
import com.gm.scan.counts.R
import com.gm.scan.counts.ext.loadGGIn
import com.gm.scan.counts.view.GridView

class GrilClickListener(private val activity: JSCameraNewActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.loadGGIn {
            // A selected icon leads to hiding the grid and showing the closed icon.
            if (activity.findViewById<ImageView>(R.id.iv_cameta_gril).isSelected) {
                activity.findViewById<ImageView>(R.id.iv_cameta_gril)
                    .setImageResource(R.mipmap.ic_camera_gril_close)
                activity.findViewById<GridView>(R.id.gridview)
                    .visibility = View.GONE
            } else {
                activity.findViewById<ImageView>(R.id.iv_cameta_gril)
                    .setImageResource(R.mipmap.ic_camera_grid)
                activity.findViewById<GridView>(R.id.gridview)
                    .visibility = View.VISIBLE
            }
            // The flag is flipped last, after the branch has read the old state; flipping it
            // earlier would reverse the toggle.
            activity.findViewById<ImageView>(R.id.iv_cameta_gril)
                .isSelected = !activity.findViewById<ImageView>(R.id.iv_cameta_gril).isSelected
        }
    }
}
