/*
 * Runs as a function value that asks for confirmation and then deletes the chosen files from the
 * fragment's list. The fragment's tip dialog is created once and reused. On confirm, the list is
 * walked from the end, so removing an entry does not shift the indexes still to be visited. How a
 * deletion is saved depends on fragment.level. At 0, the record is deleted and removed from the
 * list. At 1 and 2, the entry is dropped from a nested child list, which is turned back into JSON
 * in its parent's fileDaoBeans and saved with updateFile. An observer on mViewModel.status
 * refreshes the list and hides the selection and search bars when the save reports completion.
 */
package com.gm.scan.counts.ui.mine

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.gm.scan.counts.R
import com.gm.scan.counts.dialog.CommonTipDialogJS
import com.google.gson.Gson

class ShowDeleteTipDialog (private val fragment: JSMineDocumentFragment) : ()->Unit {
    override fun invoke() {
        fragment.apply {
            if (commonTipDialog==null){
                commonTipDialog= CommonTipDialogJS(requireActivity(),"温馨提示","确定删除该文件吗？",true)
            }
            commonTipDialog!!.setConfirmListen(object :
                CommonTipDialogJS.OnClickListen {
                override fun onClickConfrim() {
                    if (fragment.getDatas().size>0){
                        for (i in fragment.getDatas().size-1 downTo 0) {
                            // Chosen folders are skipped, so only non-folder entries are deleted.
                            if (fragment.getDatas()[i].isChoose&&!fragment.getDatas()[i].isFolder) {
                                // The progress dialog appears only when the last entry is among
                                // those deleted. For example, with three entries where only the
                                // first is chosen, it is never shown, yet the observer still calls
                                // dismiss.
                                if (i==fragment.getDatas().size-1){
                                    showProgressDialog()
                                }
                                if (fragment.level==0){
                                    fragment.mViewModel.deleteFile(fragment.getDatas()[i], "complate_deleta_fifle")
                                    fragment.getDatas().remove(fragment.getDatas()[i])
                                }else if (fragment.level==1){
                                    val gson= Gson()
                                    // At this level getDatas() is childDatas, so index i names
                                    // the chosen child.
                                    fragment.childDatas.remove(fragment.childDatas[i])
                                    // The folder at index positon receives the shortened child
                                    // list as JSON, and then that whole top-level record is saved.
                                    fragment.datas[fragment.positon].fileDaoBeans=gson.toJson(fragment.childDatas)
                                    fragment.mViewModel.updateFile(fragment.datas[fragment.positon], "complate_udapte_fifle")
                                }else if (fragment.level==2){
                                    val gson= Gson()
                                    fragment.childTwoDatas.remove(fragment.childTwoDatas[i])
                                    // Two levels of JSON are rebuilt: first the grandchild list
                                    // into the child at childPositon, then the child list into the
                                    // top-level entry, which is the record passed to updateFile.
                                    fragment.childDatas[fragment.childPositon].fileDaoBeans=gson.toJson(fragment.childTwoDatas)
                                    fragment.datas[fragment.positon].fileDaoBeans=gson.toJson(fragment.childDatas)
                                    fragment.mViewModel.updateFile(fragment.datas[fragment.positon], "complate_udapte_fifle")
                                }
                                // An observer is registered for each deleted entry. The codes it
                                // checks match the strings passed to deleteFile and updateFile
                                // above.
                                fragment.mViewModel.status.observe(fragment, Observer { code: String? ->
                                    if (code != null) {
                                        if (code.equals("complate_deleta_fifle")||code.equals("complate_udapte_fifle")) {//刷新
                                            fragment.mAdapter.notifyDataSetChanged()
                                            fragment.view!!.findViewById<LinearLayout>(R.id.ly_top).visibility=View.VISIBLE
                                            fragment.view!!.findViewById<LinearLayout>(R.id.ly_top_file).visibility=View.GONE
                                            fragment.view!!.findViewById<LinearLayout>(R.id.ly_search).visibility=View.GONE
                                            fragment.view!!.findViewById<LinearLayout>(R.id.ly_buttom_action).visibility=View.GONE
                                            fragment.progressDialog?.dismiss()
                                        }
                                    }
                                })
                            }
                        }
                    }
                }
            })
            commonTipDialog!!.show()
            commonTipDialog!!.setType("确定删除该文件吗？")
            commonTipDialog!!.setTitle("温馨提示")
        }
    }
}
