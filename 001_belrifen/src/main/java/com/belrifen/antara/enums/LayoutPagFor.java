/*
 * The two CNAB payment file layouts. Each layout's code is its record width as text, and its label
 * is a fixed string.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;

public enum LayoutPagFor implements EnumDomain {
    CNAB_500("500","CNAB 500"),
    CNAB_240("240","CNAB 240");

    private String value;
    private String meaning;

    LayoutPagFor(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain layoutPagFor() {
        return new Domain(
                new LayoutPagFor[]{CNAB_500,CNAB_240},
                new String[]{"CNAB 500","CNAB 240"}
        );
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.meaning;
    }

    /**
     * Any width other than 240 maps to CNAB_500, so 500, 400 and 0 all give CNAB_500.
     */
    public static LayoutPagFor transform(int layoutPagFor) {
        if (layoutPagFor == 240) return CNAB_240;
        return CNAB_500;
    }
}
