/*
 * Opens the fragment's shared edit-content dialog when clicked, building it on first use. The
 * dialog's confirm action is wired to a JSMineDocumentFragmentConfirmListener made from this
 * listener, and everything runs inside the block passed to loadGGIn.
 */
package com.gm.scan.counts.ui.mine

import android.view.View
import com.gm.scan.counts.dialog.EditContentDialogJS
import com.gm.scan.counts.ext.loadGGIn

class NewFolderClickListener (val parent: JSMineDocumentFragment) : View.OnClickListener{
    override fun onClick(v: View?) {//新建文件夹
        parent.apply {
            requireActivity().loadGGIn{
                // The dialog is stored on the fragment and reused, so later clicks show the same
                // instance.
                if (editContentDialog==null){
                    editContentDialog= EditContentDialogJS(requireActivity(),"新建文件夹","新建文件夹")
                }
                editContentDialog!!.setConfirmListen(JSMineDocumentFragmentConfirmListener(this@NewFolderClickListener))
                editContentDialog!!.show()
                editContentDialog!!.setContent("新建文件夹","新建文件夹","")
            }
        }
    }
}
