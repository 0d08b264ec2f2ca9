package com.gm.scan.counts.bean

/**
 * One joke of the daily list.
 */
class SmileBean(var content: String?)
