/*
 * Lists the three record kinds of the sale-price data export, each pairing a one-letter code with
 * a label read through DefaultMessages when the enum initializes.
 */
package com.belrifen.antara.venda.custos.exportacaoDadosPrecoVenda.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoArquivoExportacaoDadosPrecoVenda implements EnumDomain {

    PRODUTOS("P", DefaultMessages.get("PRODUTOS")),
    FORMULACOES("F", DefaultMessages.get("FORMULACOES")),
    VENDAS("V", DefaultMessages.get("VENDA"));

    private String value;
    private String meaning;

    TipoArquivoExportacaoDadosPrecoVenda(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String getMeaning() {
        return this.meaning;
    }

    /**
     * Returns the label, not the code, so the views call getValue to tag their records.
     */
    @Override
    public String toString() {
        return this.meaning;
    }

}
