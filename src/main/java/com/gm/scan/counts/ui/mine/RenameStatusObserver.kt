/*
 * Observer that ends a rename once the status matches either rename tag, dismissing the fragment's
 * progress dialog and redrawing only the row at mpositon.
 */
package com.gm.scan.counts.ui.mine

import androidx.lifecycle.Observer

internal class RenameStatusObserver(val listener: RenameConfirmListener) :
    Observer<String> {
    override fun onChanged(status: String?) {
        if (status != null && (status == "renmae_fifle" || status == "renmae_fold")) {
            listener.fragment.progressDialog?.dismiss()
            listener.fragment.getDatas()
            listener.fragment.mAdapter.notifyItemChanged(listener.mpositon)
        }
    }
}
