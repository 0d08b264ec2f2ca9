/*
 * Carries one row of twelve string amounts plus an int id and a title. The amounts fall into six
 * named categories (pension, treatment, unemployment, injury, fertility, provident fund), and each
 * category has a personal entry and a unit entry. Values come in through the all-arguments
 * constructor and are read back through plain getters. The setters and the public fields both
 * allow later changes with no checks, and Serializable lets a whole row travel as one serialized
 * object.
 */
package com.gm.scan.counts.bean;

import java.io.Serializable;

public class JSCityBean implements Serializable {
    /**
     * Every amount field is a String kept exactly as passed in. Nothing in this class parses,
     * trims or validates them, so numeric conversion, and any failure on empty or non-numeric
     * text, belongs to the caller.
     */
    public String  personalFertility;
    public String  personalInjury;
    public String  personalPension;
    public String  personalProvidentFund;
    public String  personalTreatment;
    public String  personalUnemployment;
    public String  title;
    public String  unitFertility;
    public String  unitInjury;
    public String  unitPension;
    public String  unitProvidentFund;
    public String  unitTreatment;
    public String  unitUnemployment;
    /**
     * Set by the constructor; nothing here keeps ids unique across rows.
     */
    public int id;

    /**
     * Arguments run id, title, then personal/unit pairs in the order pension, treatment,
     * unemployment, injury, fertility, provident fund, which differs from the field declaration
     * order. Because all twelve are Strings, a swapped argument still compiles and lands in the
     * wrong field. Example: new JSCityBean(1, "A", "8", "16", ...) sets personalPension to "8" and
     * unitPension to "16".
     */
    public JSCityBean(int id, String title, String personalPension, String unitPension, String personalTreatment, String unitTreatment, String personalUnemployment,String unitUnemployment,String personalInjury,String unitInjury,String personalFertility,String unitFertility, String personalProvidentFund, String unitProvidentFund) {
        this.id = id;
        this.title = title;
        this. personalPension= personalPension;
        this.unitPension = unitPension;
        this.personalTreatment = personalTreatment;
        this.unitTreatment = unitTreatment;
        this.personalUnemployment = personalUnemployment;
        this.unitUnemployment = unitUnemployment;
        this. personalInjury=personalInjury;
        this.unitInjury = unitInjury;
        this. personalFertility=personalFertility;
        this.unitFertility = unitFertility;
        this.personalProvidentFund = personalProvidentFund;
        this.unitProvidentFund = unitProvidentFund;
    }

    public int getId() {
        return id;
    }


    public String getPersonalFertility() {
        return personalFertility;
    }

    public String getPersonalInjury() {
        return personalInjury;
    }

    public String getPersonalPension() {
        return personalPension;
    }

    public String getPersonalProvidentFund() {
        return personalProvidentFund;
    }

    public String getPersonalTreatment() {
        return personalTreatment;
    }

    public String getPersonalUnemployment() {
        return personalUnemployment;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitFertility() {
        return unitFertility;
    }

    public String getUnitInjury() {
        return unitInjury;
    }

    public String getUnitPension() {
        return unitPension;
    }

    public String getUnitProvidentFund() {
        return unitProvidentFund;
    }

    public String getUnitTreatment() {
        return unitTreatment;
    }

    public String getUnitUnemployment() {
        return unitUnemployment;
    }

    /**
     * Each setter overwrites one field with no validation or notification. The same fields are
     * public too, so direct assignment bypasses these methods entirely.
     */
    public void setId(int id) {
        this.id = id;
    }


    public void setPersonalFertility(String personalFertility) {
        this.personalFertility = personalFertility;
    }

    public void setPersonalInjury(String personalInjury) {
        this.personalInjury = personalInjury;
    }

    public void setPersonalPension(String personalPension) {
        this.personalPension = personalPension;
    }

    public void setPersonalProvidentFund(String personalProvidentFund) {
        this.personalProvidentFund = personalProvidentFund;
    }

    public void setPersonalTreatment(String personalTreatment) {
        this.personalTreatment = personalTreatment;
    }

    public void setPersonalUnemployment(String personalUnemployment) {
        this.personalUnemployment = personalUnemployment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitFertility(String unitFertility) {
        this.unitFertility = unitFertility;
    }

    public void setUnitInjury(String unitInjury) {
        this.unitInjury = unitInjury;
    }

    public void setUnitPension(String unitPension) {
        this.unitPension = unitPension;
    }

    public void setUnitProvidentFund(String unitProvidentFund) {
        this.unitProvidentFund = unitProvidentFund;
    }

    public void setUnitTreatment(String unitTreatment) {
        this.unitTreatment = unitTreatment;
    }

    public void setUnitUnemployment(String unitUnemployment) {
        this.unitUnemployment = unitUnemployment;
    }
}
