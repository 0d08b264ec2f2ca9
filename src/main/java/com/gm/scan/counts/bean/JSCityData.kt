/*
 * Builds JSCityItem lists either from the fixed cityList table or from a given currency list,
 * pairing each title with the key PinYin.getPinYin returns for it. Both builders make a new list
 * on every call. If a JSONException is thrown, they print it and return whatever entries were
 * added before it. cityList is one shared mutable ArrayList on the object, so any change a caller
 * makes to it shows up in later getSampleContactList results.
 */
package com.gm.scan.counts.bean

import com.gm.scan.counts.view.PinYin

import org.json.JSONException

import java.util.Locale

object JSCityData {
    /**
     * Rows with ids 0–7 carry the same values as later rows for the same city, but with a
     * two-letter Latin prefix on the title, for example "aa北京" (id 0) and "北京" (id 8).
     */
    val cityList = arrayListOf(
        JSCityBean(0, "aa北京", "8", "20", "2", "10", "0.2", "1", "0", "1", "0", "0.8", "12", "12"),
        JSCityBean(1, "ab上海", "8", "21", "2", "11", "0.5", "1.5", "0", "0.5", "0", "1", "7", "7"),
        JSCityBean(2, "ac广州", "8", "12", "2", "7", "0.5", "1.5", "0", "0.5", "0", "0.85", "5", "5"),
        JSCityBean(3, "ad南京", "8", "20", "2", "9", "1", "2", "0", "0.5", "0", "0.8", "8", "8"),
        JSCityBean(4, "ae天津", "8", "20", "2", "10", "1", "2", "0", "0.5", "0", "0.8", "11", "11"),
        JSCityBean(5, "af杭州", "8", "14", "2", "11.5", "1", "2", "0", "0.5", "0", "0.6", "12", "12"),
        JSCityBean(6, "ag长沙", "8", "20", "2", "8", "1", "2", "0", "0.5", "0", "0.7", "8", "8"),
        JSCityBean(7, "ah成都", "20", "20", "2", "7.5", "1", "2", "0", "0.6", "0", "0.6", "6", "6"),
        JSCityBean(8, "北京", "8", "20", "2", "10", "0.2", "1", "0", "1", "0", "0.8", "12", "12"),
        JSCityBean(9, "上海", "8", "21", "2", "11", "0.5", "1.5", "0", "0.5", "0", "1", "7", "7"),
        JSCityBean(10, "广州", "8", "12", "2", "7", "0.5", "1.5", "0", "0.5", "0", "0.85", "5", "5"),
        JSCityBean(11, "合肥", "8", "20", "2", "8", "1", "1", "0", "0.5", "0", "0.8", "5", "5"),
        JSCityBean(12, "南京", "8", "20", "2", "9", "1", "2", "0", "0.5", "0", "0.8", "8", "8"),
        JSCityBean(13, "天津", "8", "20", "2", "10", "1", "2", "0", "0.5", "0", "0.8", "11", "11"),
        JSCityBean(14, "杭州", "8", "14", "2", "11.5", "1", "2", "0", "0.5", "0", "0.6", "12", "12"),
        JSCityBean(15, "西安", "8", "20", "2", "7", "1", "2", "0", "1", "0", "0.5", "10", "10"),
        JSCityBean(16, "太原", "8", "20", "2", "7", "1", "2", "0", "0.6", "0", "0.5", "10", "6"),
        JSCityBean(17, "济南", "8", "20", "2", "8", "1", "2", "0", "0.5", "0", "0.8", "8", "8"),
        JSCityBean(18, "福州", "8", "18", "2", "8", "1", "1", "0", "0.5", "0", "0.7", "12", "12"),
        JSCityBean(19, "长沙", "8", "20", "2", "8", "1", "2", "0", "0.5", "0", "0.7", "8", "8"),
        JSCityBean(20, "成都", "20", "20", "2", "7.5", "1", "2", "0", "0.6", "0", "0.6", "6", "6")
    )

    /**
     * A list of n currencies yields min(n, 5) + n items. For n = 3 that is 3 + 3 = 6 items, with
     * ids 0–2 for the prefixed block and 5–7 for the full block.
     */
    fun getCurrencyList(list: List<JSCurrency.DataDTO>): List<JSCityItem> {
        val sampleContactList: MutableList<JSCityItem> = ArrayList()
        try {
            // The first five currencies (all of them, if fewer) are listed again under a "#" prefix
            var j = 0
                // Both bounds are checked, so a list shorter than five, or an empty one, stops the
                // loop before any index runs past the end.
                while (j < 5 && j < list.size) {
                    // The title is upper-cased with the default locale, but the PinYin key is
                    // built from the unconverted "#" plus currency string.
                    sampleContactList.add(
                        JSCityItem(
                            j,
                            "#" + list[j].currency?.uppercase(Locale.getDefault()),
                            PinYin.getPinYin("#" + list[j].currency),
                            list[j].flagIcon,
                            list[j].currencyName
                        )
                    )
                    j++
                }
            var i = 0
                val size = list.size
                while (i < size) {
                    // Every currency gets a second entry here, including those already in the
                    // prefixed block. Ids are offset by 5 whether or not five prefixed entries
                    // exist.
                    sampleContactList.add(
                        JSCityItem(
                            i + 5,
                            list[i].currency?.uppercase(Locale.getDefault()),
                            PinYin.getPinYin(list[i].currency),
                            list[i].flagIcon,
                            list[i].currencyName
                        )
                    )
                    i++
                }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return sampleContactList
    }

    /**
     * Maps each cityList row, in table order, to an item that keeps its id and title and adds the
     * title's PinYin key. The last two fields are left as empty strings; getCurrencyList fills
     * them with flag icon and currency name.
     */
    fun getSampleContactList(): List<JSCityItem> {
        val sampleContactList: MutableList<JSCityItem> = ArrayList()
        try {
            for (cityBean in cityList) {
                sampleContactList.add(
                    JSCityItem(
                        cityBean.id,
                        cityBean.title,
                        PinYin.getPinYin(cityBean.title),
                        "",
                        ""
                    )
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return sampleContactList
    }
}
