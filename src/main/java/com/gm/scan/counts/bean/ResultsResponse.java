package com.gm.scan.counts.bean;

import java.io.Serializable;

/**
 * A business licence's fields as the recognition answers them ("words_result"): each holds its words.
 */
public class ResultsResponse implements Serializable {
    private Words 社会信用代码;
    private Words 组成形式;
    private Words 经营范围;
    private Words 成立日期;
    private Words 法人;
    private Words 注册资本;
    private Words 证件编号;
    private Words 地址;
    private Words 单位名称;
    private Words 有效期;
    private Words 核准日期;
    private Words 类型;

    public Words get社会信用代码() {
        return 社会信用代码;
    }

    public Words get组成形式() {
        return 组成形式;
    }

    public Words get经营范围() {
        return 经营范围;
    }

    public Words get成立日期() {
        return 成立日期;
    }

    public Words get法人() {
        return 法人;
    }

    public Words get注册资本() {
        return 注册资本;
    }

    public Words get证件编号() {
        return 证件编号;
    }

    public Words get地址() {
        return 地址;
    }

    public Words get单位名称() {
        return 单位名称;
    }

    public Words get有效期() {
        return 有效期;
    }

    public Words get核准日期() {
        return 核准日期;
    }

    public Words get类型() {
        return 类型;
    }

    public static class Words implements Serializable {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
