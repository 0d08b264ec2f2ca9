/*
 * Pairs a name and an Int account with a mutable checked flag.
 */
package com.gm.scan.counts.bean

class JSSpecialItem(var name: String, var account: Int, var isCheck: Boolean) {

}
