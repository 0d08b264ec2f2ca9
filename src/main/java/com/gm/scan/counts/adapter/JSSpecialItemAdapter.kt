/*
 * Binds rows with a checkbox, a name and an editable numeric amount that writes back into its
 * JSSpecialItem. Rows are recycled, so each EditText keeps its current TextWatcher in its tag.
 * Each bind removes the old watcher, sets the text, then attaches a new watcher tied to the
 * current item. This order stops the text set for one item from being stored into the item the row
 * showed before.
 */
package com.gm.scan.counts.adapter

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.JSSpecialItem

class JSSpecialItemAdapter : BaseQuickAdapter<JSSpecialItem, BaseViewHolder>(R.layout.item_tax_special) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, itemDS: JSSpecialItem) {
        val etAccount = holder.getView<EditText>(R.id.et_account)
        // Removing the old watcher before setText keeps the previous item's account from being
        // overwritten with this item's value.
        if (etAccount.tag is TextWatcher) {
            etAccount.removeTextChangedListener(etAccount.tag as TextWatcher)
        }
        holder.getView<CheckBox>(R.id.cb_selected).isChecked = itemDS.isCheck
        holder.setText(R.id.tv_name, itemDS.name)
        holder.setText(R.id.et_account, itemDS.account.toString())
        if (itemDS.isCheck) {
            // Checked rows get a framed background; resource 0 clears it for unchecked rows.
            holder.setBackgroundResource(R.id.et_account, R.drawable.shape_c0c3d8_1)
        } else {
            holder.setBackgroundResource(R.id.et_account, 0)
        }
        // The row at adapter position 5 hides its divider, while every other position shows it.
        if (holder.adapterPosition == 5) {
            holder.setGone(R.id.view_line, true)
        } else {
            holder.setVisible(R.id.view_line, true)
        }
        val watcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val str: String = s.toString()
                //有的数字开头为零
                if (str.isEmpty()) {
                    // Clearing the field stores 0 rather than leaving the old amount.
                    itemDS.account = 0
                } else {
                    val len = str.length - 1
                    if (len < 0) return
                    for (i in 0..len) {
                        val c = str[i]
                        if (!c.equals("0")) {
                            if (i == 0) {
                                // toInt parses the whole text, so leading zeros vanish: "007"
                                // stores 7.
                                itemDS.account = str.toInt()
                            } else {
                                val substring = str.substring(0, i)
                                if (substring.isEmpty()) {
                                    itemDS.account = 0
                                } else {
                                    itemDS.account = substring.toInt()
                                }
                            }
                            break
                        } else {
                            if (i == str.length - 1 && c.equals("0")) {
                                itemDS.account = 0
                            }
                            if (i == len) break
                            continue
                        }
                    }
                }
            }
        }

        etAccount.addTextChangedListener(watcher)
        // The watcher is kept in the tag so the next bind of this view can remove it.
        etAccount.tag = watcher
    }
}
