/*
 * Handles the confirm of the name dialog by creating a folder FileDaoBean titled with the entered
 * text. The level, lists, adapter and view model all come from the screen reached through
 * parent.parent. At level 0 the folder is inserted as its own record and added to datas once the
 * view model's id LiveData reports the new id. At level 1 it is added to childDatas and saved by
 * rewriting the opened parent's fileDaoBeans JSON and updating that parent. Any other level does
 * nothing.
 */
package com.gm.scan.counts.ui.mine

import android.annotation.SuppressLint
import androidx.lifecycle.Observer
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.dialog.EditContentDialogJS
import com.google.gson.Gson

class JSMineDocumentFragmentConfirmListener constructor(private val parent: NewFolderClickListener) :
    EditContentDialogJS.OnClickListen {
    @SuppressLint("SuspiciousIndentation")
    override fun onClickConfrim(content: String) {

        if (parent.parent.level == 0) {
            val photoDaoBean = FileDaoBean()
            photoDaoBean.isFolder = true
            photoDaoBean.title = content
            photoDaoBean.creatTime = System.currentTimeMillis()
            photoDaoBean.level = 0
            parent.parent.mViewModel.insertFile(photoDaoBean, "complate_insert_flod")
            // insertFile gives each insert a fresh id, so this observer adds only this folder.
            parent.parent.mViewModel.id.observe(parent.parent, Observer {
                // The id arrives asynchronously, so the bean joins datas only after the insert has
                // produced it.
                photoDaoBean.id = it.toInt()
                // With isInvertSord true the folder is put at index 0; otherwise it is appended.
                if (!parent.parent.isInvertSord) {
                    parent.parent.datas.add(photoDaoBean)
                } else {
                    parent.parent.datas.add(0, photoDaoBean)
                }
                parent.parent.datas
                parent.parent.mAdapter.notifyDataSetChanged()
            })
        } else if (parent.parent.level == 1) {
            val bean = FileDaoBean()
            bean.isFolder = true
            bean.title = content
            bean.creatTime = System.currentTimeMillis()
            bean.level = 1

            if (!parent.parent.isInvertSord) {
                parent.parent.childDatas.add(bean)
            } else {
                parent.parent.childDatas.add(0, bean)
            }
            // The child folder gets no record of its own. The whole of childDatas is serialized
            // into the item at datas[positon], so positon must still point at the opened folder.
            val gson = Gson()
            parent.parent.datas.get(parent.parent.positon).fileDaoBeans =
                gson.toJson(parent.parent.childDatas)
            parent.parent.mViewModel.updateFile(
                parent.parent.datas.get(parent.parent.positon),
                "complate_update_fold"
            )
            // The adapter is refreshed only for the complate_update_fold status and not for any
            // other status the view model emits.
            parent.parent.mViewModel.status.observe(parent.parent, Observer {
                if (it == "complate_update_fold") {
                    parent.parent.datas
                    parent.parent.mAdapter.notifyDataSetChanged()
                }
            })
        }
    }
}
