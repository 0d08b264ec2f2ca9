/*
 * Opens the sort dialog when the sort event fires and applies the chosen order to the fragment.
 * The dialog is created once and cached in fragment.sortDialog, but its save listener is replaced
 * on every show. Each option sets sortType and isInvertSord and then calls sortData. isInvertSord
 * also decides whether the confirm listener puts new folders at the head or the tail of the list.
 */
package com.gm.scan.counts.ui.mine

import com.gm.scan.counts.R
import com.gm.scan.counts.dialog.SortDialogJS
import com.gm.scan.counts.ext.loadGGIn
import com.gm.scan.counts.util.YDRxUtils

class JSMineDocumentFragmentEventListener constructor(private val fragment: JSMineDocumentFragment) :
    YDRxUtils.OnEvent {
    override fun onEventClick() {

        // All of the dialog work runs inside the block given to loadGGIn on the hosting activity.
        fragment.requireActivity().loadGGIn {
            if (fragment.sortDialog == null) {
                fragment.sortDialog = SortDialogJS(fragment.requireActivity())

            }
            fragment.sortDialog!!.setOnSelectSaveListener(object :
                SortDialogJS.OnSelectSaveListener {
                override fun save(checkedId: Int) {

                    // Each radio id maps to a sortType from 0 to 5 plus a direction. For example,
                    // rb_sort_z gives sortType 5 with isInvertSord true, and rb_sort_a gives 4
                    // with false. An unmatched id changes nothing and skips sortData.
                    when (checkedId) {
                        R.id.rv_sort_creat -> {
                            fragment.sortType = 0
                            fragment.isInvertSord = true
                            fragment.sortData()
                        }
                        R.id.rv_sort_creat_u -> {
                            fragment.sortType = 1
                            fragment.isInvertSord = false
                            fragment.sortData()
                        }
                        R.id.rv_sort_update -> {
                            fragment.sortType = 2
                            fragment.isInvertSord = true
                            fragment.sortData()
                        }
                        R.id.rv_sort_update_u -> {
                            fragment.sortType = 3
                            fragment.isInvertSord = false
                            fragment.sortData()
                        }
                        R.id.rb_sort_a -> {
                            fragment.sortType = 4
                            fragment.isInvertSord = false
                            fragment.sortData()
                        }
                        R.id.rb_sort_z -> {
                            fragment.sortType = 5
                            fragment.isInvertSord = true
                            fragment.sortData()
                        }
                    }
                }

            })
            // showNow commits the fragment transaction synchronously, so the dialog has been added
            // before setDefalut is called on it.
            fragment.sortDialog!!.showNow(
                fragment.childFragmentManager,
                "sortDialog"
            )
            fragment.sortDialog!!.setDefalut(fragment.isRefresh)
            // isRefresh is consumed here, so only the first show after it is set passes true to
            // setDefalut.
            fragment.isRefresh = false
        }



    }
}
