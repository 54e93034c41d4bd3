/*
 * Lists the three ways an annual budget view can be applied. Each constant pairs a code returned
 * by getValue with a message key that toString resolves through DefaultMessages for display.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Tipos de Aplicação para os Orçamentos Anuais
 */

public enum TipoAcaoVisaoOrcamentoAnual implements EnumDomain {

    APLICAR_ANO_CORRENTE("1", "APLICAR_ANO_CORRENTE"),
    APLICAR_ANO_SEGUINTE("2", "APLICAR_ANO_SEGUINTE"),
    APLICAR_PROXIMOS_4_ANOS("3", "APLICAR_PROXIMOS_4_ANOS");

    private String meaning;
    private String value;

    private TipoAcaoVisaoOrcamentoAnual(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String toString(){
        return DefaultMessages.get(meaning);
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
