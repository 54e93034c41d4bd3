/*
 * Lists which date field a report filters on, pairing a code, a message key and a report parameter
 * that names a date field.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoFiltroData implements EnumDomain {
    DATA_EMISSAO("EMI", "DATA_EMISSAO", "dtEmissao"),
    DATA_ENTREGA("ENT", "DATA_ENTREGA", "dtEntrega"),
    DATA_DEAD_LINE("DEL", "DATA_DEAD_LINE", "dtDeadLine"), 
    DATA_MOVIMENTO("MOV", "DATA_MOVIMENTO", "dtMovimento");

    private final String value;
    private final String meaning;
    private final String reportParameter;

    /**
     * meaning is a message key looked up through DefaultMessages on every toString call, not
     * stored text.
     */
    TipoFiltroData(String value, String meaning, String reportParameter) {
        this.value = value;
        this.meaning = meaning;
        this.reportParameter = reportParameter;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String getReportParameter() {
        return reportParameter;
    }
}
