package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Enum utilizado para definir qual a forma de calculo da comissão sobre venda
 * do Representante. Se o valor é definido em função com o cliente ou com a
 * companhia (globalizado).
 */

public enum FormaCalculoComissao implements EnumDomain {

    /**
     * The constants carry only the stored code. The label "CLIENTE-REPRESENTANTE" or
     * "COMPANHIA-REPRESENTANTE" exists only in the Domain built below.
     */
    CLIENTE_REPRESENTANTE("A"),
    COMPANHIA_REPRESENTANTE("B");

    /**
     * Without an overridden toString, this enum displays as its constant name, not a translated
     * text.
     */
    private FormaCalculoComissao(String dmFormaCalculoComissao) {
        this.value = dmFormaCalculoComissao;
    }

    private String value;

    public String getValue() {
        return this.value;
    }
    
    /**
     * The label array is positional. Its order must match the constant array, and each label joins
     * two translated words with "-".
     */
    public static Domain formasCalculoComissao() {
        return new Domain(new FormaCalculoComissao[] { CLIENTE_REPRESENTANTE, COMPANHIA_REPRESENTANTE },
                          new String[] {DefaultMessages.get("CLIENTE") + "-" + DefaultMessages.get("REPRESENTANTE"),
                                        DefaultMessages.get("COMPANHIA") + "-" + DefaultMessages.get("REPRESENTANTE")

        });
    }

}
