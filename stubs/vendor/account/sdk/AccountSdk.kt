// Stand-in for the vendor's account SDK, a key service that cannot be had: it hands over the keys
// that the system properties baidu.ak, baidu.sk, jisu.ak, zijie.ak and zijie.sk name.
package vendor.account.sdk

interface AccountInfoCallback {
    fun baiduInfro(ak: String?, sk: String?) {}

    fun zijieInfro(ak: String?, sk: String?) {}

    fun jishuInfro(ak: String?) {}

    fun callshowInfro(ck: String?) {}
}

object AccountSdk {
    fun getAccountInfo(appId: String, flag: Boolean, secret: String = "", callback: AccountInfoCallback) {
        callback.baiduInfro(System.getProperty("baidu.ak"), System.getProperty("baidu.sk"))
        callback.jishuInfro(System.getProperty("jisu.ak"))
        callback.zijieInfro(System.getProperty("zijie.ak"), System.getProperty("zijie.sk"))
    }
}
