/*
 * Defines the eight search orders for open titles, each with a string code "1" to "8" and a label
 * built from message keys joined by " - " or a space. tipoPesquisaTituloAberto wraps the constants
 * in a Domain with a label array rebuilt in the same order. toString returns the label captured
 * when the enum was initialized.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoPesquisaTituloAberto implements EnumDomain {

    /**
     * Combined labels are concatenated once during class initialization; CLIENTE_VENCIMENTO, for
     * example, becomes the CLIENTE text, then " - ", then the VENCIMENTO text.
     */
    CLIENTE_VENCIMENTO("1", DefaultMessages.get("CLIENTE") + " - " + DefaultMessages.get("VENCIMENTO")),
    EMISSAO("2", DefaultMessages.get("EMISSAO")),
    VENCIMENTO("3", DefaultMessages.get("VENCIMENTO")),
    PREVISAO_PAGAMENTO("4", DefaultMessages.get("PREVISAO") + " " + DefaultMessages.get("PAGAMENTO")),
    CLIENTE_EMISSAO("5", DefaultMessages.get("CLIENTE") + " - " + DefaultMessages.get("EMISSAO")),
    GRUPO_PESSOA("6", DefaultMessages.get("GRUPO_PESSOA")),
    CLIENTE_EMISSAO_STATUS("7", DefaultMessages.get("CLIENTE") + " - " + DefaultMessages.get("EMISSAO") + " - " + DefaultMessages.get("STATUS")),
    CLIENTE_VENCIMENTO_STATUS("8", DefaultMessages.get("CLIENTE") + " - " + DefaultMessages.get("VENCIMENTO") + " - " + DefaultMessages.get("STATUS"));

    private String value;
    private String meaning;

    private TipoPesquisaTituloAberto(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Labels are looked up again on each call, so the Domain's texts can differ from toString if
     * the message lookup now returns other text than at class initialization. Position i of the
     * label array describes constant i.
     */
    public static Domain tipoPesquisaTituloAberto(){
        return new Domain(new TipoPesquisaTituloAberto[]{
            CLIENTE_VENCIMENTO,
            EMISSAO,
            VENCIMENTO,
            PREVISAO_PAGAMENTO,
            CLIENTE_EMISSAO,
            GRUPO_PESSOA,
            CLIENTE_EMISSAO_STATUS,
            CLIENTE_VENCIMENTO_STATUS
        }, new String[]{
            DefaultMessages.get("CLIENTE") + " - " + DefaultMessages.get("VENCIMENTO"),
            DefaultMessages.get("EMISSAO"),
            DefaultMessages.get("VENCIMENTO"),
            DefaultMessages.get("PREVISAO") + " " + DefaultMessages.get("PAGAMENTO"),
            DefaultMessages.get("CLIENTE") + " - " + DefaultMessages.get("EMISSAO"),
            DefaultMessages.get("GRUPO_PESSOA"),
            DefaultMessages.get("CLIENTE") + " - " + DefaultMessages.get("EMISSAO") + " - " + DefaultMessages.get("STATUS"),
            DefaultMessages.get("CLIENTE") + " - " + DefaultMessages.get("VENCIMENTO") + " - " + DefaultMessages.get("STATUS")
        });
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }

}
