/*
 * Numbers the months of the year 1 to 12, each naming the quantity column and the extra quantity
 * column for that month. value finds the month constant for a month number.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum PrevisaoVendaMesesEnum implements EnumDomain {
    /**
     * The first argument is the month number, and JANEIRO is 1, so each constant's ordinal() is
     * one less than its number.
     */
    JANEIRO(1, "qtJan", "qtExtraJan"),
    FEVEREIRO(2, "qtFev", "qtExtraFev"),
    MARCO(3, "qtMar", "qtExtraMar"),
    ABRIL(4, "qtAbr", "qtExtraAbr"),
    MAIO(5, "qtMai", "qtExtraMai"),
    JUNHO(6, "qtJun", "qtExtraJun"),
    JULHO(7, "qtJul", "qtExtraJul"),
    AGOSTO(8, "qtAgo", "qtExtraAgo"),
    SETEMBRO(9, "qtSet", "qtExtraSet"),
    OUTUBRO(10, "qtOut", "qtExtraOut"),
    NOVEMBRO(11, "qtNov", "qtExtraNov"),
    DEZEMBRO(12, "qtDez", "qtExtraDez");


    private String colunaMes;
    private String colunaExtraMes;
    private Integer value;

    PrevisaoVendaMesesEnum(Integer value, String colunaMes, String colunaExtraMes) {
        this.value = value;
        this.colunaMes = colunaMes;
        this.colunaExtraMes = colunaExtraMes;
    }

    /**
     * The Integer month number is returned as text, so MARCO yields "3".
     */
    @Override
    public String getValue() {
        return value.toString();
    }

    public Integer getNrMesEnum() {
        return this.value;
    }

    public String getColunaMes() {
        return colunaMes;
    }

    public String getColunaExtraMes() {
        return colunaExtraMes;
    }

    /**
     * Compares with Integer.equals, so 3 returns MARCO, while 0, 13 or null return null.
     */
    public static PrevisaoVendaMesesEnum value(final Integer nrMes) {
        for (final PrevisaoVendaMesesEnum mesesEnum : PrevisaoVendaMesesEnum.values()) {
            if (mesesEnum.getNrMesEnum().equals(nrMes))
                return mesesEnum;
        }

        return null;
    }
}
