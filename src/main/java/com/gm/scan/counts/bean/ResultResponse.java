/*
 * Holds the red wine recognition's result as strings: Chinese names of wine, country, region,
 * subregion and winery, colour and sugar classes, colour, grape, serving temperature and
 * description; Serializable lets it travel whole in a Bundle.
 */
package com.gm.scan.counts.bean;

import java.io.Serializable;

/**
 * The red wine recognition's result.
 */
public class ResultResponse implements Serializable {
    /**
     * No setter or constructor fills these fields, so only reflection or deserialisation sets
     * them; any left out of the input stays null.
     */
    private String wineNameCn;
    private String countryCn;
    private String regionCn;
    private String subRegionCn;
    private String wineryCn;
    private String classifyByColor;
    private String classifyBySugar;
    private String color;
    private String grapeCn;
    private String tasteTemperature;
    private String description;

    public String getWineNameCn() {
        return wineNameCn;
    }

    public String getCountryCn() {
        return countryCn;
    }

    public String getRegionCn() {
        return regionCn;
    }

    public String getSubRegionCn() {
        return subRegionCn;
    }

    public String getWineryCn() {
        return wineryCn;
    }

    public String getClassifyByColor() {
        return classifyByColor;
    }

    public String getClassifyBySugar() {
        return classifyBySugar;
    }

    public String getColor() {
        return color;
    }

    public String getGrapeCn() {
        return grapeCn;
    }

    public String getTasteTemperature() {
        return tasteTemperature;
    }

    public String getDescription() {
        return description;
    }
}
