package com.gm.scan.counts.bean

/**
 * An answer of the content API; nothing reads its fields.
 */
class TodayHistoryBean
