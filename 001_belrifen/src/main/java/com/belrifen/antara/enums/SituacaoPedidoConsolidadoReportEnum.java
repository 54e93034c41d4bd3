package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoPedidoConsolidadoReportEnum implements EnumDomain  {
    ABERTOS("0", "ABERTOS", "0"), ENCERRADOS("1",  "ENCERRADOS", "1"), TODOS("3", "TODOS", null);

    private String value;
    private String meaningKey;
    private String domainValue;

    private SituacaoPedidoConsolidadoReportEnum(String value, String meaningKey, String domainValue) {
        this.value = value;
        this.meaningKey = meaningKey;
        this.domainValue = domainValue;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaningKey);
    }

    /**
     * Linear search on an exact code match. An unknown code or null returns null, because every
     * stored code is non-null and equals(null) is false.
     */
    public static SituacaoPedidoConsolidadoReportEnum value(String value) {
        for (SituacaoPedidoConsolidadoReportEnum objEnum : SituacaoPedidoConsolidadoReportEnum.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }

        return null;
    }

    public String getTxLabelSituacaoPedido() {
        return DefaultMessages.get(meaningKey);
    }

    public String getFilterSituacaoPedido() {
        switch (this) {
            case ABERTOS:
                return "'0'";
            case ENCERRADOS:
                return "'1'";
            default:
                return null;
        }
    }

    public String getSituacaoPedido() {
        switch (this) {
            case ABERTOS:
                return "abertos";
            case ENCERRADOS:
                return "encerrados";
            case TODOS:
                return "todos";
        }
        // The compiler does not treat a switch statement over an enum as exhaustive, so this
        // return is required even though every constant has a case.
        return "";
    }

    public String getDomainValue() {
        return domainValue;
    }
}
