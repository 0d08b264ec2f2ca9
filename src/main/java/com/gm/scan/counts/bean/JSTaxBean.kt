/*
 * Serializable holder of tax inputs: city, pre-tax income, and personal and unit contribution
 * amounts.
 */
package com.gm.scan.counts.bean

import java.io.Serializable

/**
 * Amounts are kept as Strings, so callers must parse them; only specialItem is an Int, and no
 * parameter may be null.
 */
class JSTaxBean(
    var city: String, var preTaxIncome: String, var specialItem: Int,//专项附加扣除
    var personalPension: String, //个人社保
    var unitPension: String, //单位社保
    var personalTreatment: String, //个人医保
    var unitTreatment: String, //单位医保
    var personalUnemployment: String, //个人失业保险
    var unitUnemployment: String, //单位失业保险
    var personalInjury: String, //个人工伤保险
    var unitInjury: String, //单位工伤保险
    var personalFertility: String, //个人生育保险
    var unitFertility: String, //单位生育保险
    var personalProvidentFund: // 个人公积金
        String, var unitProvidentFund: String
) : Serializable
