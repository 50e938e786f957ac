/*
 * Plain data holder for one influencing factor, with a getter and setter per field and no other
 * logic; the doc comment above the fields shows a sample record.
 */
package com.veltenia.nj.njy.model;

/**
 * 影响因子的定义
 */
public class DicFactor {
    /**
     * id : 2
     * factor : WTI
     * factorWord : 世界油价WTI
     * factorDesc : 原油是所有工业、日常用品最重要的原料，哪怕其它因子决定了主趋势的趋势性力量，但是在一些关键的时刻，例如全球经济拐点，油价成为主趋势的决定因素。
     * countF : 12
     * countFpercentText : 石油联系紧密
     */

    private int id;
    /**
     * factor holds a short code such as WTI in the sample, and factorWord holds its display
     * wording.
     */
    private String factor;//影响因子名称
    private String factorWord; //影响因子描述
    private String factorDesc;//影响因子描述 更加详细
    /**
     * countF is a whole number, while countFpercentText is free text; in the sample, 12 pairs with
     * a short phrase, not a percent figure.
     */
    private int countF;//影响因子数量
    private String countFpercentText;//影响因子信任百分比
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFactor() {
        return factor;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public String getFactorWord() {
        return factorWord;
    }

    public void setFactorWord(String factorWord) {
        this.factorWord = factorWord;
    }

    public String getFactorDesc() {
        return factorDesc;
    }

    public void setFactorDesc(String factorDesc) {
        this.factorDesc = factorDesc;
    }

    public int getCountF() {
        return countF;
    }

    public void setCountF(int countF) {
        this.countF = countF;
    }

    public String getCountFpercentText() {
        return countFpercentText;
    }

    public void setCountFpercentText(String countFpercentText) {
        this.countFpercentText = countFpercentText;
    }
}
