/*
 * Receives the choice from MoreFoldDialogJS for one row. Type 0 starts a rename tagged
 * renmae_fold. Type 2 opens a tip dialog whose confirm button is wired to ConfirmDeleteListener.
 * Any other value does nothing.
 */
package com.gm.scan.counts.ui.mine

import com.chad.library.adapter.base.BaseQuickAdapter
import com.gm.scan.counts.dialog.CommonTipDialogJS
import com.gm.scan.counts.dialog.MoreFoldDialogJS

class SelectSaveListener constructor(val outer: ItemChildClickListener, val position: Int, val adapter: BaseQuickAdapter<*, *>) : MoreFoldDialogJS.OnSelectSaveListener{
    override fun save(type: Int) {
        if (type == 0) {
            outer.fragment.reName(position, "renmae_fold")
        } else if (type == 2) {
            // The tip dialog is created once on the fragment and reused; its confirm listener,
            // message and title are set again on each use.
            if (outer.fragment.commonTipDialog == null) {
                outer.fragment.commonTipDialog = CommonTipDialogJS(
                    outer.fragment.requireActivity(),
                    "温馨提示",
                    "确定删除该文件夹吗？",
                    true
                )
            }
            outer.fragment.commonTipDialog!!.setConfirmListen(ConfirmDeleteListener(this))
            outer.fragment.commonTipDialog!!.show()
            outer.fragment.commonTipDialog!!.setType("确定删除该文件夹吗？")
            outer.fragment.commonTipDialog!!.setTitle("温馨提示")
        }
    }

}
