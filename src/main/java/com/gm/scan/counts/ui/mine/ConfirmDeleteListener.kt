/*
 * Runs when the user confirms the folder-delete tip dialog. It closes the more-options dialog and
 * shows progress. At level 0 it asks the view model to delete the whole entry at outer.position.
 * At level 1 it rewrites the parent entry's child list and asks for an update. It reaches the
 * fragment through SelectSaveListener's outer ItemChildClickListener, then observes the view model
 * status to refresh the list.
 */
package com.gm.scan.counts.ui.mine

import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.gm.scan.counts.dialog.CommonTipDialogJS

class ConfirmDeleteListener constructor(private val outer: SelectSaveListener) : CommonTipDialogJS.OnClickListen{
    override fun onClickConfrim() {
        if (outer.outer.fragment.moreFoldDialog != null){
            outer.outer.fragment.moreFoldDialog!!.dismiss()
        }
        outer.outer.fragment.showProgressDialog()
        if (outer.outer.fragment.level == 0){
            outer.outer.fragment.mViewModel.deleteFile(outer.outer.fragment.datas.get(outer.position), "complate_delete_fold")
        }else if(outer.outer.fragment.level == 1){
            val gson =  Gson()
            // The child is removed before serializing, so the JSON written into the parent's
            // fileDaoBeans no longer contains it.
            outer.outer.fragment.childDatas.removeAt(outer.position);
            outer.outer.fragment.datas[outer.outer.fragment.positon].fileDaoBeans = gson.toJson(outer.outer.fragment.childDatas)
            outer.outer.fragment.mViewModel.updateFile(outer.outer.fragment.datas.get(outer.outer.fragment.positon), "complate_udapte_fold")
        }
        outer.outer.fragment.mViewModel.status.observe(outer.outer.fragment, object : Observer<String?> {
            override fun onChanged(s: String?) {
                if (s != null) {
                    // These strings must match the tags passed to deleteFile and updateFile above,
                    // or the list never refreshes.
                    if (s.equals("complate_delete_fold")||s.equals("complate_udapte_fold")) {
                        if (outer.outer.fragment.progressDialog!=null){
                            outer.outer.fragment.progressDialog?.dismiss()
                        }
                        // Only level 0 removes the row here, because at level 1 the child was
                        // already removed from childDatas before the update was sent.
                        if (outer.outer.fragment.level == 0){
                            outer.outer.fragment.datas.removeAt(outer.position)
                        }
                        outer.adapter.notifyDataSetChanged()
                    }

                }
            }
        })
    }
}
