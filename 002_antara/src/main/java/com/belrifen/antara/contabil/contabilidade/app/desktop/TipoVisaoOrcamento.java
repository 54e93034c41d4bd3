/*
 * Distinguishes monthly and annual budget views. getValue yields the one-letter code "M" or "A",
 * and toString the label DefaultMessages finds for the message key.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Tipos de visão para os orçamentos (anual ou mensal).
 */

public enum TipoVisaoOrcamento implements EnumDomain {

    MENSAL("M", "MENSAL"),
    ANUAL("A", "ANUAL");

    private String meaning;
    private String value;

    private TipoVisaoOrcamento(String value, String meaning) {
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
