/*
 * Stores scan history as one Gson JSON array under the key "history_manager". Each operation reads
 * the whole list, changes it in memory and writes it all back. Entries are matched by id. An empty
 * list is never written, so removing the last entry goes through clearHistory.
 */
package com.gm.scan.counts.util

import android.text.TextUtils
import com.gm.scan.counts.bean.JSSupHistoryBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object YDScanResultUtils {

    /**
     * 获取缓存的集合数据
     *
     * @return
     */
    val historyList: MutableList<JSSupHistoryBean>
        get() {
            val result: String = YDMmkvUtil.getString("history_manager")
            // An empty stored string, as clearHistory leaves, gives a new empty list without
            // parsing.
            if (TextUtils.isEmpty(result)) {
                return ArrayList()
            }
            // The TypeToken keeps the element type, so Gson builds JSSupHistoryBean objects.
            val type: Type = object : TypeToken<List<JSSupHistoryBean>>() {}.getType()
            return Gson().fromJson(result, type)
        }

    //存储数据集合
    fun setHistoryList(list: MutableList<JSSupHistoryBean>) {
        // Returns without writing, so the previous JSON stays stored.
        if (list.isEmpty()) {
            return
        }
        val gson = Gson()
        val result: String = gson.toJson(list)
        YDMmkvUtil.set("history_manager", result)
    }

    /**
     * 通过id 寻找历史记录
     *
     * @param id
     * @return
     */
    fun findHistoryById(id: String): JSSupHistoryBean? {
        var supHistoryEntity: JSSupHistoryBean? = null
        val list: MutableList<JSSupHistoryBean> = historyList
        if (list.size > 0) {
            for (historyBean in list) {
                // Ids are compared as strings, and the loop continues after a match, so the last
                // duplicate wins.
                if (TextUtils.equals(id, historyBean.id.toString())) {
                    supHistoryEntity = historyBean
                }
            }
        }
        return supHistoryEntity
    }

    /**
     * 插入到缓存
     *
     * @param supHistoryEntity
     */
    fun insertHistory(supHistoryEntity: JSSupHistoryBean) {
        val list: MutableList<JSSupHistoryBean> = historyList
        // Appends without checking ids, so the same id can be stored twice.
        list.add(supHistoryEntity)
        setHistoryList(list)
    }

    /**
     * 根据 id 删除
     *
     * @param beanSup
     */
    fun deleteHistory(beanSup: JSSupHistoryBean): Boolean {
        return try {
            val list: MutableList<JSSupHistoryBean> = historyList
            var historyBean: JSSupHistoryBean? = null
            for (bean in list) {
                if (bean.id == beanSup.id) {
                    historyBean = bean
                }
            }
            if (historyBean != null) {
                list.remove(historyBean)
            }
            // Without clearHistory the deleted last entry would stay stored, because
            // setHistoryList skips empty lists.
            if (list.size > 0) {
                setHistoryList(list)
            } else {
                clearHistory()
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 清除列表缓存
     */
    fun clearHistory() {
        YDMmkvUtil.set("history_manager", "")
    }

    /**
     * 更新数据 必须有ID 即已经存在缓存中了
     */
    fun updateHistory(supHistoryEntity: JSSupHistoryBean): Boolean {
        return try {
            val list: MutableList<JSSupHistoryBean> = historyList
            for (historyBean in list) {
                if (historyBean.id == supHistoryEntity.id) {
                    // Copies only the result field, to every entry with a matching id; with no
                    // match the list is rewritten unchanged.
                    historyBean.result = supHistoryEntity.result
                }
            }
            setHistoryList(list)
            true
        } catch (e: Exception) {
            false
        }
    }
}
