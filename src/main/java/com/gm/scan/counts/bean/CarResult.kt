package com.gm.scan.counts.bean

/**
 * An entry of the result screen's carResult list, which nothing fills or reads.
 */
class CarResult
