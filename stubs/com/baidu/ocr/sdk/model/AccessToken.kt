// Stand-in for the Baidu OCR SDK's AccessToken (not served).
package com.baidu.ocr.sdk.model

class AccessToken(val accessToken: String)
