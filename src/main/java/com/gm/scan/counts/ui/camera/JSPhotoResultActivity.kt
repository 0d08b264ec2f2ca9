/*
 * Shows the result of one of four recognitions that the launching screen passes in, picking by an
 * integer extra which serialized result to read, which title to show and whether to load an image
 * at the top. All the work happens in initView, which runs in a fixed order. It reads the extras
 * into fields, wires the back and save buttons to finish with distinct result codes, and then
 * builds one text block of "label：value" lines from the chosen result. That text goes into the
 * message view. initData does nothing, so the screen is fully built once initView returns.
 */
package com.gm.scan.counts.ui.camera

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.CarResult
import com.gm.scan.counts.bean.ResultResponse
import com.gm.scan.counts.bean.ResultsResponse
import com.gm.scan.counts.bean.WordsResult
import com.gm.scan.counts.ui.base.JSBaseActivity
import com.gm.scan.counts.util.YDStatusBarUtil
import com.gm.scan.counts.util.YDToastUtils

class JSPhotoResultActivity : JSBaseActivity() {

    /**
     * Selects the branch in both halves of initView: 0 red wine, 1 business license, 2 car
     * certificate, 3 landmark. It stays 0 when the extra is absent, and any other value sets no
     * title and leaves the message text empty.
     */
    var type = 0
    var redWineResult: ResultResponse? = null
    var businessLicenseResult: ResultsResponse? = null
    var carQualityWordsResult: WordsResult? = null
    /**
     * Path or URL handed to Glide; only types 2 and 3 read it from the intent.
     */
    var image: String? = null
    var carResult: List<CarResult>? = null
    /**
     * Plain string from the intent, used only by type 3.
     */
    var landmark: String? = null
    override fun setLayoutId(): Int {
        return R.layout.yd_activity_photo_result
    }

    /**
     * The first block fills the fields from the intent, and the later text-building block reads
     * them back by the same type value. The two blocks must keep the same numbering, or a branch
     * will read a field that was never set and produce no lines.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val llTopTitle = findViewById<View>(R.id.ll_result_top_title)
        YDStatusBarUtil.setPaddingSmart(this,llTopTitle)
        YDStatusBarUtil.darkMode(this,false)
        if(intent!=null){
            type = intent.getIntExtra("typeResult",0)
            if (type == 0){
                // The non-null cast throws if the intent holds no ResultResponse under this key
                // when type is 0. This includes the default-0 case where no typeResult extra was
                // sent.
                redWineResult = intent.getSerializableExtra("redWineResult") as ResultResponse
                val tv_title : TextView = findViewById(R.id.tv_title)
                tv_title.text = "红酒识别"
            }else if(type == 1){
                businessLicenseResult = intent.getSerializableExtra("businessLicenseResult") as ResultsResponse
                val tv_title : TextView = findViewById(R.id.tv_title)
                tv_title.text = "营业执照核验结果"
            }else if(type == 2){
                // Only types 2 and 3 touch the image view's visibility; types 0 and 1 leave it as
                // the layout defines it.
                val iv_img: ImageView = findViewById(R.id.iv_img)
                iv_img.visibility = View.VISIBLE
                carQualityWordsResult = intent.getSerializableExtra("carResult") as WordsResult
                image = intent.getStringExtra("image")
                // Glide is asked to load only when a path was passed, so a missing image leaves
                // the view empty rather than starting a load of null.
                if(image != null) Glide.with(this).load(image).into(findViewById<ImageView>(R.id.iv_img))
                val tv_title : TextView = findViewById(R.id.tv_title)
                tv_title.text = "车辆合格证识别结果"
            }else if(type == 3){
                val iv_img: ImageView = findViewById(R.id.iv_img)
                iv_img.visibility = View.VISIBLE
                // Unlike the other types, the landmark result is a plain string extra rather than
                // a serialized object, so no cast is involved.
                landmark = intent.getStringExtra("landmarkResult")
                image = intent.getStringExtra("image")
                if(image != null) Glide.with(this).load(image).into(findViewById<ImageView>(R.id.iv_img))
                val tv_title : TextView = findViewById(R.id.tv_title)
                tv_title.text = "地标识别"
            }
        }
        val rightView: TextView = findViewById(R.id.tv_right)
        rightView.text = "保存"
        // Back finishes with result code 779 and save with 778, which lets the caller tell which
        // button closed the screen. Neither handler writes anything itself.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            setResult(779)
            finish()
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            YDToastUtils.showShort("保存成功")
            setResult(778)
            finish()
        }

        // Each branch appends one line per non-empty field, in the fixed order of the checks, each
        // ending in "\n". For example, a wine with only a Chinese name "A" and a country "B"
        // yields "红酒名称：A\n国家：B\n". A branch whose fields are all empty leaves the message blank.
        var str ="";
        if(type == 0){
            // TextUtils.isEmpty is true for null as well as "", and the safe call yields null when
            // redWineResult is null, so a missing field or result simply skips the line.
            if (!TextUtils.isEmpty(redWineResult?.getWineNameCn())) {
                str = "${str}红酒名称："+(redWineResult?.getWineNameCn()) + "\n"
            }
            if (!TextUtils.isEmpty(redWineResult?.getCountryCn())) {
                str = "${str}国家："+(redWineResult?.getCountryCn()) + "\n"
            }
            if (!TextUtils.isEmpty(redWineResult?.getRegionCn())) {
                str = "${str}产地："+(redWineResult?.getRegionCn()) + "\n"
            }
            if (!TextUtils.isEmpty(redWineResult?.getSubRegionCn())) {
                str = "${str}子产地："+(redWineResult?.getSubRegionCn()) + "\n"
            }
            if (!TextUtils.isEmpty(redWineResult?.getWineryCn())) {
                str = "${str}酒庄名："+(redWineResult?.getWineryCn()) + "\n"
            }
            if (!TextUtils.isEmpty(redWineResult?.getClassifyByColor())) {
                str = "${str}酒类型："+(redWineResult?.getClassifyByColor()) + "\n"
            }
            if (!TextUtils.isEmpty(redWineResult?.getClassifyBySugar())) {
                str = "${str}糖分类型："+(redWineResult?.getClassifyBySugar()) + "\n"
            }
            if (!TextUtils.isEmpty(redWineResult?.getColor())) {
                str = "${str}色泽："+(redWineResult?.getColor()) + "\n"
            }
            if (!TextUtils.isEmpty(redWineResult?.getGrapeCn())) {
                str = "${str}葡萄品种："+(redWineResult?.getGrapeCn()) + "\n"
            }
            if (!TextUtils.isEmpty(redWineResult?.getTasteTemperature())) {
                str = "${str}品尝温度："+(redWineResult?.getTasteTemperature()) + "\n"
            }
            if (!TextUtils.isEmpty(redWineResult?.getDescription())) {
                str = "${str}酒品描述："+(redWineResult?.getDescription()) + "\n"
            }
        }else if(type == 1){
            // Each license getter returns an object whose getWords holds the text. Both steps are
            // null-safe, so a missing entry or a missing words value skips that line.
            if (!TextUtils.isEmpty(businessLicenseResult?.get社会信用代码()?.getWords())) {
                str = "${str}社会信用代码："+(businessLicenseResult?.get社会信用代码()?.getWords()) + "\n"
            }
            if (!TextUtils.isEmpty(businessLicenseResult?.get组成形式()?.getWords())) {
                str = "${str}组成形式："+(businessLicenseResult?.get组成形式()?.getWords()) + "\n"
            }
            if (!TextUtils.isEmpty(businessLicenseResult?.get经营范围()?.getWords())) {
                str = "${str}经营范围："+(businessLicenseResult?.get经营范围()?.getWords()) + "\n"
            }
            if (!TextUtils.isEmpty(businessLicenseResult?.get成立日期()?.getWords())) {
                str = "${str}成立日期："+(businessLicenseResult?.get成立日期()?.getWords()) + "\n"
            }
            if (!TextUtils.isEmpty(businessLicenseResult?.get法人()?.getWords())) {
                str = "${str}法人："+(businessLicenseResult?.get法人()?.getWords()) + "\n"
            }
            if (!TextUtils.isEmpty(businessLicenseResult?.get注册资本()?.getWords())) {
                str = "${str}注册资本："+(businessLicenseResult?.get注册资本()?.getWords()) + "\n"
            }
            if (!TextUtils.isEmpty(businessLicenseResult?.get证件编号()?.getWords())) {
                str = "${str}证件编号："+(businessLicenseResult?.get证件编号()?.getWords()) + "\n"
            }
            if (!TextUtils.isEmpty(businessLicenseResult?.get地址()?.getWords())) {
                str = "${str}地址："+(businessLicenseResult?.get地址()?.getWords()) + "\n"
            }
            if (!TextUtils.isEmpty(businessLicenseResult?.get单位名称()?.getWords())) {
                str = "${str}单位名称："+(businessLicenseResult?.get单位名称()?.getWords()) + "\n"
            }
            if (!TextUtils.isEmpty(businessLicenseResult?.get有效期()?.getWords())) {
                str = "${str}有效期："+(businessLicenseResult?.get有效期()?.getWords()) + "\n"
            }
            if (!TextUtils.isEmpty(businessLicenseResult?.get核准日期()?.getWords())) {
                str = "${str}核准日期："+(businessLicenseResult?.get核准日期()?.getWords()) + "\n"
            }
            if (!TextUtils.isEmpty(businessLicenseResult?.get类型()?.getWords())) {
                str = "${str}类型："+(businessLicenseResult?.get类型()?.getWords()) + "\n"
            }
        }else if(type == 2){
            // Each check repeats the null test on its own, so a null certificate result produces
            // no lines at all and leaves str empty.
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.CertificationNo)) {
                    str = "${str}合格证编号："+carQualityWordsResult?.CertificationNo+"\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.Manufacturer)) {
                    str = "${str}车辆制造企业名称："+carQualityWordsResult?.Manufacturer + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.CertificateDate)) {
                    // Only the first value of a paired line decides whether the line is written.
                    // The second value, here CarBrand, is concatenated as is, so a null becomes
                    // the text "null", e.g. "发证日期：D       车辆品牌：null\n".
                    str = "${str}发证日期："+carQualityWordsResult?.CertificateDate + "       车辆品牌："+carQualityWordsResult?.CarBrand + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.CarName)) {
                    str = "${str}车辆名称："+carQualityWordsResult?.CarName + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.CarModel)) {
                    str = "${str}车辆型号："+carQualityWordsResult?.CarModel + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.VinNo)) {
                    str = "${str}车架号："+carQualityWordsResult?.VinNo + "       车身颜色："+carQualityWordsResult?.CarColor + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.EngineType)) {
                    str = "${str}发动机型号："+carQualityWordsResult?.EngineType + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.EngineNo)) {
                    str = "${str}发动机号："+carQualityWordsResult?.EngineNo + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.FuelType)) {
                    str = "${str}燃料种类："+carQualityWordsResult?.FuelType + "       排量："+carQualityWordsResult?.Displacement + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.EmissionStandard)) {
                    str = "${str}排放标准："+carQualityWordsResult?.EmissionStandard + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.Power)) {
                    str = "${str}功率："+carQualityWordsResult?.Power + "       轮胎数："+carQualityWordsResult?.TyreNum + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.Wheelbase)) {
                    str = "${str}轴距："+carQualityWordsResult?.Wheelbase + "       轴数："+carQualityWordsResult?.AxleNum + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.SteeringType)) {
                    str = "${str}转向形式："+carQualityWordsResult?.SteeringType + "       总质量(kg)："+carQualityWordsResult?.TotalWeight + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.SaddleMass)) {
                    str = "${str}整备质量(kg)："+carQualityWordsResult?.SaddleMass + "       驾驶室准乘人数："+carQualityWordsResult?.LimitPassenger + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.SpeedLimit)) {
                    str = "${str}最高设计车速(km/h)："+carQualityWordsResult?.SpeedLimit + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.ManufactureDate)) {
                    str = "${str}车辆制造日期："+carQualityWordsResult?.ManufactureDate + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.ChassisModel)) {
                    str = "${str}底盘型号："+carQualityWordsResult?.ChassisModel + "       底盘ID："+carQualityWordsResult?.ChassisID + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.SeatingCapacity)) {
                    // The seal part is derived rather than copied: QualifySeal equal to "1" shows
                    // 有, and any other value, including null, shows 无. That part is only written
                    // when SeatingCapacity is non-empty.
                    str = str + "额定载客人数："+carQualityWordsResult?.SeatingCapacity+
                            "       合格印章："+(if(carQualityWordsResult?.QualifySeal=="1") "有" else "无") + "\n"
                }
            }
            if (carQualityWordsResult != null) {
                if (!TextUtils.isEmpty(carQualityWordsResult?.CGSSeal)) {
                    // CGSSeal is tested for emptiness first, so a null or "" value writes no line,
                    // while any non-empty value other than "1" writes 无.
                    str = "${str}CGS印章："+(if(carQualityWordsResult?.CGSSeal=="1") "有" else "无") + "\n"
                }
            }
        }else if(type == 3){
            if(!landmark.isNullOrEmpty()){
                // This branch assigns instead of appending; since str is still empty on this path,
                // the result equals appending.
                str =  "地标名称："+landmark + "\n";
            }
        }
        // Set last, after every branch has run, so an unrecognized type or an all-empty result
        // leaves the view showing an empty string.
        val textViewBaiduResult = findViewById<TextView>(R.id.tv_photo_result_message)
        textViewBaiduResult.text = str
    }

    override fun initData() {
    }
}
