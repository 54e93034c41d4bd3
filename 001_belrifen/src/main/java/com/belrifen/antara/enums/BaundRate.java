/*
 * Lists the serial line speeds that can be chosen, from 75 to 128000. Each constant stores the
 * same digit string as both its code and its label, so getValue and toString return identical
 * text, for example "9600" for BAUND_RATE_9600.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum  BaundRate implements EnumDomain{


    BAUND_RATE_75("75", "75"),
    BAUND_RATE_110("110", "110"),
    BAUND_RATE_134("134", "134"),
    BAUND_RATE_150("150", "150"),
    BAUND_RATE_300("300", "300"),
    BAUND_RATE_600("600", "600"),
    BAUND_RATE_1200("1200", "1200"),
    BAUND_RATE_1800("1800", "1800"),
    BAUND_RATE_2400("2400", "2400"),
    BAUND_RATE_4800("4800", "4800"),
    BAUND_RATE_7200("7200", "7200"),
    BAUND_RATE_9600("9600", "9600"),
    BAUND_RATE_14400("14400", "14400"),
    BAUND_RATE_19200("19200", "19200"),
    BAUND_RATE_38400("38400", "38400"),
    BAUND_RATE_57600("57600", "57600"),
    BAUND_RATE_115200("115200", "115200"),
    BAUND_RATE_128000("128000", "128000");

    private String value;
    private String meaning;

    /**
     * Both strings are plain digits and are not passed through DefaultMessages, so the labels are
     * the same in every language.
     */
    BaundRate(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return this.meaning;
    }
}
