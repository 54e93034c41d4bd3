/*
 * Financial event movement kinds coded "E", "B", "T" and "D". The stored meaningKey is passed to
 * DefaultMessages on each toString call rather than resolved once when the enum initializes.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoMovimentoEventoFinanceiroEnum implements EnumDomain {

    ENTRADA("E", "ENTRADA"), BAIXA("B","BAIXA"), TRANSFERENCIA("T","TRANSFERENCIA"),
    DEVOLUCAO("D","DEVOLUCAO");
    
    private String value;
    private String meaningKey;

    private TipoMovimentoEventoFinanceiroEnum(String value, String meaningKey) {
        this.value = value;
        this.meaningKey = meaningKey;
    }

    @Override
    public String getValue() {
        return value;
    }
    
    @Override
    public String toString(){
        return DefaultMessages.get(meaningKey);
    }
}
