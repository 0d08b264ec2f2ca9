package com.gm.scan.counts.bean

/**
 * One event of the "today in history" list.
 */
class TodayHistory(var year: String?, var title: String?)
