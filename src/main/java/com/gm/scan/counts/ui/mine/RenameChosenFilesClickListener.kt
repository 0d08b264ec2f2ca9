/*
 * Click handler that gives loadGGIn an inline block calling reName with the "renmae_fifle" tag for
 * each chosen entry of the fragment's list, the same work RenameChosenFilesAction does as a class.
 */
package com.gm.scan.counts.ui.mine

import android.view.View
import com.gm.scan.counts.ext.loadGGIn

class RenameChosenFilesClickListener(private val fragment: JSMineDocumentFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.requireActivity().loadGGIn {
            if (fragment.getDatas() != null && fragment.getDatas().size > 0) {
                for (i in 0 until fragment.getDatas().size) {
                    if (fragment.getDatas()[i].isChoose) {
                        fragment.reName(i, "renmae_fifle")
                    }
                }
            }
        }
    }
}
