/*
 * Three credit-validation scopes coded "1", "2" and "3". The enum stores only the code. Its labels
 * exist solely in the Domain built by tiposValidacaoCredito, which pairs the constants, in
 * declaration order, with the EMPRESA, MATRIZ and GRUPO_EMPRESA messages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoValidacaoCredito implements EnumDomain {


    PROPRIA_EMPRESA("1"),



    PELA_MATRIZ("2"),



    GRUPO_EMPRESAS("3");

    private String value;

    private TipoValidacaoCredito(String dmTipoValidacaoCredito) {
        this.value = dmTipoValidacaoCredito;

    }

    public static Domain tiposValidacaoCredito() {
        TipoValidacaoCredito[] values = new TipoValidacaoCredito[]{PROPRIA_EMPRESA, PELA_MATRIZ, GRUPO_EMPRESAS};
        String[] meanings = new String[]{DefaultMessages.get("EMPRESA"), DefaultMessages.get("MATRIZ"), DefaultMessages.get("GRUPO_EMPRESA")};
        return new Domain(values, meanings);
    }

    /**
     * toString is not overridden, so printing a constant shows its name, for example PELA_MATRIZ,
     * rather than a label.
     */
    @Override
    public String getValue() {
        return this.value;
    }


}
