/*
 * Sort orders for open payable bills, each with a short code and a label composed at class
 * initialization from one to three message texts joined by " - ". analiticoSintetico exposes seven
 * of the eight constants as a Domain, rebuilding the same composed labels in matching order.
 * VENCIMENTO_FORNECEDOR is defined but not offered there. toString returns the stored label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OrdenacaoTituloAbertoPagar implements EnumDomain {
    EMISSAO("EM", DefaultMessages.get("EMISSAO")),
    VENCIMENTO("VE", DefaultMessages.get("VENCIMENTO")),
    ENTRADA("EN", DefaultMessages.get("ENTRADA")),
    FORNECEDOR_VENCIMENTO("FV", DefaultMessages.get("FORNECEDOR") + " - " + DefaultMessages.get("VENCIMENTO")),
    FORNECEDOR_EMISSAO("FE", DefaultMessages.get("FORNECEDOR") + " - " + DefaultMessages.get("EMISSAO")),
    FORNECEDOR_ENTRADA("FN", DefaultMessages.get("FORNECEDOR") + " - " + DefaultMessages.get("ENTRADA")),
    /**
     * Three-part label: for example, texts M, F and V give "M - F - V".
     */
    MATRIZ_FORNECEDOR_VENCIMENTO("MFN", DefaultMessages.get("MATRIZ") + " - " + DefaultMessages.get("FORNECEDOR") + " - " + DefaultMessages.get("VENCIMENTO")),
    VENCIMENTO_FORNECEDOR("VF", DefaultMessages.get("VENCIMENTO") + " - " + DefaultMessages.get("FORNECEDOR"));

    private String value;
    private String meaning;

    OrdenacaoTituloAbertoPagar(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * The label array repeats the constructor concatenations instead of reading meaning, so a
     * label change must be made in both places to keep the two in agreement.
     */
    public static Domain analiticoSintetico() {
        return new Domain(
                new OrdenacaoTituloAbertoPagar[] {
                        EMISSAO,
                        VENCIMENTO,
                        ENTRADA,
                        FORNECEDOR_VENCIMENTO,
                        FORNECEDOR_EMISSAO,
                        FORNECEDOR_ENTRADA,
                        MATRIZ_FORNECEDOR_VENCIMENTO
                }, new String[] {
                DefaultMessages.get("EMISSAO"),
                DefaultMessages.get("VENCIMENTO"),
                DefaultMessages.get("ENTRADA"),
                DefaultMessages.get("FORNECEDOR") + " - " + DefaultMessages.get("VENCIMENTO"),
                DefaultMessages.get("FORNECEDOR") + " - " + DefaultMessages.get("EMISSAO"),
                DefaultMessages.get("FORNECEDOR") + " - " + DefaultMessages.get("ENTRADA"),
                DefaultMessages.get("MATRIZ") + " - " + DefaultMessages.get("FORNECEDOR") + " - " + DefaultMessages.get("VENCIMENTO")
        }
        );
    }

    @Override
    public String getValue() { return this.value; }

    public String toString() { return this.meaning; }

}
