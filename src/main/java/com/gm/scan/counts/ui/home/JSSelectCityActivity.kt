/*
 * Lets the user pick a city from a fast-scroll list and hands it back to the caller. initView
 * loads the sample list from JSCityData, gives it to JSCityAdapter and adds a header row above it.
 * A tap on any row except the header puts the matching JSCityData.cityList entry into the result
 * intent and closes the screen. The back arrow closes without setting a result, so the caller gets
 * Android's default RESULT_CANCELED.
 */
package com.gm.scan.counts.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gm.scan.counts.R
import com.gm.scan.counts.adapter.JSCityAdapter
import com.gm.scan.counts.bean.JSCityData
import com.gm.scan.counts.bean.JSCityItem
import com.gm.scan.counts.ui.base.JSBaseActivity
import com.gm.scan.counts.util.YDStatusBarUtil
import com.gm.scan.counts.view.ContactListViewImpl

class JSSelectCityActivity : JSBaseActivity() {
    /**
     * Stays null until initView fills it with the sample list that the adapter shows.
     */
    var contactList: List<JSCityItem>? = null


    override fun initView(savedInstanceState: Bundle?) {
        YDStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        YDStatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "所在地"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: android.view.View) {
                finish()

            }

        })
        // This header is added before the adapter, so it takes list position 0, which the click
        // listener skips.
        val headerView: android.view.View = LayoutInflater.from(this).inflate(R.layout.item_hot_header, null)
        findViewById<ContactListViewImpl>(R.id.listview).addHeaderView(headerView)
        contactList = JSCityData.getSampleContactList()
        // 设置adapter
        val adapter = JSCityAdapter(this, R.layout.city_item, contactList)
        findViewById<ContactListViewImpl>(R.id.listview).isFastScrollEnabled = true
        findViewById<ContactListViewImpl>(R.id.listview).adapter = adapter

        findViewById<ContactListViewImpl>(R.id.listview).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: android.view.View, position: Int, id: Long) {
                // Position 0 is the header row, which holds no JSCityItem, so a tap on it is
                // ignored and the screen stays open.
                if (position == 0) {

                } else {

                    // The adapter sorts its rows, so the tapped row's id (its index in cityList)
                    // names the city. The chosen city goes back to the caller under "CityBean".
                    val data = Intent()
                    //将对象存入intent
                    data.putExtra("CityBean", JSCityData.cityList[(parent!!.getItemAtPosition(position) as JSCityItem).id])
                    //设置返回数据
                    setResult(RESULT_OK, data)
                    //关闭Activity
                    finish()

                }

            }

        }
    }

    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_select_city
    }
}
