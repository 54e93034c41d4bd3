/*
 * Lists the three ways a monthly budget view can be applied. getValue gives the code "1" to "3",
 * and toString shows the text DefaultMessages returns for the constant's message key.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Tipos de Aplicação para os Orçamentos Mensais
 */

public enum TipoAcaoVisaoOrcamentoMensal implements EnumDomain {

    APLICAR_MES_CORRENTE("1", "APLICAR_MES_CORRENTE"),
    APLICAR_MESES_ATE_FIM_DO_ANO("2", "APLICAR_MESES_ATE_FIM_DO_ANO"),
    APLICAR_PROXIMOS_11_MESES("3", "APLICAR_PROXIMOS_11_MESES");

    private String meaning;
    private String value;

    private TipoAcaoVisaoOrcamentoMensal(String value, String meaning) {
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
