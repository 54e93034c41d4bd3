/*
 * Maps report filter options for production orders to message keys, with a reverse lookup from the
 * code. getFilterSituacaoOp turns each option into a quoted list of production-order status codes
 * for a query.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoOpReportEnum implements EnumDomain {

    TODAS_OP("0", "TODAS_OP"),
    OP_ABERTAS("1", "OP_ABERTAS"),
    OP_ENCERRADAS("2", "OP_ENCERRADAS");

    private String value;
    private String meaning;

    SituacaoOpReportEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Finds a constant by code, for example "1" gives OP_ABERTAS. It returns null for an unknown
     * code or null.
     */
    public static SituacaoOpReportEnum value(String value) {
        for (SituacaoOpReportEnum objEnum : SituacaoOpReportEnum.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }

    /**
     * Returns quoted status codes ready for an IN clause. For example, OP_ENCERRADAS gives "'1'",
     * and TODAS_OP gives six codes that leave out 4.
     */
    public String getFilterSituacaoOp(){
        switch (this) {
            case TODAS_OP:
                return "'0', '1', '2', '3', '5', '6'";
            case OP_ABERTAS:
                return "'0'";
            case OP_ENCERRADAS:
                return "'1'";
        }
        // Reached only by a constant with no case above, which none of the three current constants
        // is.
        return null;
    }

}
