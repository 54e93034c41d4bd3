/*
 * Purchase movement kinds keyed by one-letter codes. Labels are message keys resolved on each
 * toString call, and getTipo converts a stored code back into a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoMovimentoCompraEnum implements EnumDomain {
    
    CANCELAMENTO("C", "CANCELAMENTO"), ABERTURA("A", "ABERTURA"), RECEBIMENTO(
            "R", "RECEBIMENTO"), CANCELAMENTO_SALDO("S", "CANCELAMENTO_SALDO"), MANUTENCAO(
            "M", "MANUTENCAO");

    private String value;
    private String meaning;

    private TipoMovimentoCompraEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Compares each constant's code with the argument using equals, so the match is
     * case-sensitive. For example, "c" finds nothing and the method returns null, as it does for
     * null or unknown codes.
     */
    public static TipoMovimentoCompraEnum getTipo(String dmTipoMovimento) {
        for (TipoMovimentoCompraEnum tipoMovimentoCompraEnum : TipoMovimentoCompraEnum
                .values()) {
            if (tipoMovimentoCompraEnum.getValue().equals(dmTipoMovimento))
                return tipoMovimentoCompraEnum;
        }
        return null;
    }
}
