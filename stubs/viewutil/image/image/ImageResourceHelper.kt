// Stands in for the vendor's viewutil image helper (not served): shows a resource in an ImageView.
package viewutil.image.image

import android.widget.ImageView

object ImageResourceHelper {
    fun setImage(imageView: ImageView, resId: Int) = imageView.setImageResource(resId)
}
