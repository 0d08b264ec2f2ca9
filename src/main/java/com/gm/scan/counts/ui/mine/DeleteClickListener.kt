package com.gm.scan.counts.ui.mine

import android.view.View
import com.gm.scan.counts.ext.loadGGIn

/**
 * Deletes the chosen files after the confirmation that ShowDeleteTipDialog shows.
 */
class DeleteClickListener(private val fragment: JSMineDocumentFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing is deleted here; ShowDeleteTipDialog is only handed to loadGGIn.
        fragment.requireActivity().loadGGIn(ShowDeleteTipDialog(fragment))
    }
}
