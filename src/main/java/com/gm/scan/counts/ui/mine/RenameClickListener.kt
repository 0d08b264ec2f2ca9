/*
 * Click handler that gives loadGGIn a RenameChosenFilesAction, which reaches the fragment through
 * this listener's public fragment field.
 */
package com.gm.scan.counts.ui.mine

import android.view.View
import com.gm.scan.counts.ext.loadGGIn

class RenameClickListener(val fragment: JSMineDocumentFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.requireActivity().loadGGIn(RenameChosenFilesAction(this))
    }
}
