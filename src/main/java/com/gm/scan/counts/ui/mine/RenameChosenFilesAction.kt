/*
 * Callback that RenameClickListener hands to loadGGIn; on invoke it walks the fragment's list and
 * calls reName with the file tag for each chosen index.
 */
package com.gm.scan.counts.ui.mine

internal class RenameChosenFilesAction(private val listener: RenameClickListener) : Function0<Unit> {
    // Renames every chosen file of the current list
    override fun invoke() {
        if (listener.fragment.getDatas()?.isNotEmpty() == true) {
            for (i in listener.fragment.getDatas().indices) {
                if (listener.fragment.getDatas()[i].isChoose) {
                    listener.fragment.reName(i, "renmae_fifle")
                }
            }
        }
    }
}
