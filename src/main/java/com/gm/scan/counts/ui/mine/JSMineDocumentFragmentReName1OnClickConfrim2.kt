package com.gm.scan.counts.ui.mine

import androidx.lifecycle.Observer

internal class JSMineDocumentFragmentReName1OnClickConfrim2<T>(val reName1: JSMineDocumentFragmentReName1) :
    Observer<String> {
    override fun onChanged(status: String?) {
        // Only the two rename statuses close the progress dialog and refresh the row at mpositon;
        // other statuses are ignored.
        if (status != null && (status == "renmae_fifle" || status == "renmae_fold")) {
            reName1.fragment.progressDialog?.dismiss()
            reName1.fragment.getDatas()
            reName1.fragment.mAdapter.notifyItemChanged(reName1.mpositon)
        }
    }
}
