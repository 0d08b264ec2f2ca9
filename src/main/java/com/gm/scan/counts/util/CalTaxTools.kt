package com.gm.scan.counts.util

/**
 * The bases that the insurance and housing-fund rates (in %) apply to, by salary and city.
 * The city data (bean/JSCityData) holds rates only, no base limits, so the salary is the base.
 */
object CalTaxTools {
    /**
     * The base equals the salary, so 10000 at a rate of 8% gives 800.
     */
    fun getFiveInsurance(salary: Double, city: String): Double = salary

    fun getProvidentFund(salary: Double, city: String): Double = salary
}
