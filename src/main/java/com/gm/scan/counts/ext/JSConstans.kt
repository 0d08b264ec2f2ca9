/*
 * Holds shared string keys for agreement pages, an app source tag, a shortcut flag, the access
 * token, the notification channel id and a type field.
 */
package com.gm.scan.counts.ext

object JSConstans {
    //用户协议
    const val AGREEMENT_USER = "user_agreement"
    //隐私政策
    const val AGREEMENT_PRIVACY = "privacy_agreement"
    //详细版SDK列表
    const val AGREEMENT_DETAILED_LIST = "detailed_list_agreement"
    //精简版SDK列表
    const val AGREEMENT_SDK_LIST = "sdk_list_agreement"

    const val APP_SOURCE = "jssmw"

    const val IS_SHOW = "isShortcutCreated"
    const val TOKEN = "access_token"

    const val appNotifa = "Notifa"
    const val TYPE = "type"
}
