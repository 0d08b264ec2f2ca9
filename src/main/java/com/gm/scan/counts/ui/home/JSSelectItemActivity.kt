/*
 * Lets the user tick special deduction items and returns how many are ticked and the total of
 * their amounts. itemList holds six JSSpecialItem entries, each with a label, an amount and a
 * checked flag. JSSpecialItemAdapter shows these entries, and a tap flips an entry's flag and
 * redraws the list. Both the back arrow and the system back key run finishItem, which returns
 * count and sum as RESULT_OK.
 */
package com.gm.scan.counts.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gm.scan.counts.R
import com.gm.scan.counts.adapter.JSSpecialItemAdapter
import com.gm.scan.counts.bean.JSSpecialItem
import com.gm.scan.counts.ui.base.JSBaseActivity
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDStatusBarUtil
import org.jetbrains.anko.startActivity

class JSSelectItemActivity : JSBaseActivity() {

    var specialItemAdapter: JSSpecialItemAdapter? = null

    /**
     * All entries start unchecked. The entry with amount 0 adds to count but leaves sum unchanged.
     */
    var itemList= arrayListOf(
        JSSpecialItem("子女教育", 1000, false),
        JSSpecialItem("继续教育", 400, false),
        JSSpecialItem("大病医疗", 0, false),
        JSSpecialItem("住房贷款利息", 1000, false),
        JSSpecialItem("住房租金", 1500, false),
        JSSpecialItem("赡养老人", 2000, false)
    )
    override fun initView(savedInstanceState: Bundle?) {
        YDStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_tax_top))
        YDStatusBarUtil.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {

                finishItem()

            }

        })
        YDRxUtils.doubleClick(findViewById<TextView>(R.id.tv_item_explain),object : YDRxUtils.OnEvent{
            override fun onEventClick() {
                startActivity<JSItemExplainActivity>()
            }

        })

        // Vertical scrolling is turned off, so the RecyclerView shows its rows in place instead of
        // scrolling them.
        val layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean = false
        }
        findViewById<RecyclerView>(R.id.rcv_special_item).layoutManager = layoutManager
        specialItemAdapter = JSSpecialItemAdapter()
        findViewById<RecyclerView>(R.id.rcv_special_item).adapter = specialItemAdapter
    }

    override fun initData() {
        specialItemAdapter?.setNewInstance(itemList)

        specialItemAdapter?.setOnItemClickListener(object : OnItemClickListener {
            // position indexes itemList, the list given to the adapter in setNewInstance. The
            // whole list is redrawn after the flag flips.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                //  点击相应的事件设置
                itemList[position].isCheck = !itemList[position].isCheck
                specialItemAdapter?.notifyDataSetChanged()
            }

        })
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_select_item
    }

    /**
     * For example, with the 1000 and 1500 entries checked, the result carries count 2 and sum
     * 2500. With nothing checked, it still returns RESULT_OK with 0 and 0.
     */
    private fun finishItem(){
        var totalCount =0
        var sum =0
        for (item in itemList) {
            if(item.isCheck){
                totalCount ++
                sum+=item.account
            }

        }

        var data = Intent()
        data.putExtra("count",totalCount)
        data.putExtra("sum",sum)
        //设置返回数据
        setResult(RESULT_OK, data)
        //关闭Activity
        finish()
    }

    /**
     * Overrides the default back handling, so the system back key also returns the current
     * selection instead of cancelling.
     */
    override fun onBackPressed() {
        finishItem()
    }
}
