package com.gm.scan.counts.bean

/**
 * One brain teaser with its answer.
 */
class BrainsBean(var content: String?, var answer: String?)
