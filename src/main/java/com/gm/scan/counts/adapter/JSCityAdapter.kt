package com.gm.scan.counts.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.JSCityItem

/**
 * The city rows sorted by their pinyin key, so the hot cities (ids below 8, titles with a two-letter
 * prefix) come first; the other rows carry a letter header where their initial changes.
 */
class JSCityAdapter(context: Context, private val resource: Int, items: List<JSCityItem>?) :
    ArrayAdapter<JSCityItem>(context, resource, items.orEmpty().sortedBy { it.itemForIndex }) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Rows are recycled, so both the header visibility and the city name are set again on
        // every call.
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val item = getItem(position)!!
        // A header shows where the first letter differs from the previous row's, so each letter
        // heads only its first row; position 0 compares with an empty string and always differs.
        val letter = item.itemForIndex.take(1).uppercase()
        val previous = if (position > 0) getItem(position - 1)!!.itemForIndex.take(1).uppercase() else ""
        val section = view.findViewById<TextView>(R.id.tv_section)
        section.text = letter
        // Hot cities, ids below 8, never get a header.
        section.visibility = if (item.id >= 8 && letter != previous) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tv_city_name).text =
            if (item.id < 8) item.displayInfo.substring(2) else item.displayInfo
        return view
    }
}
