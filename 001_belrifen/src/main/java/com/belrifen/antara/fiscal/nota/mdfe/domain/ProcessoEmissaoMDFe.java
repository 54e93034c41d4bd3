package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.domain.EnumDomain;

/**
 * Emission process codes; getValue returns the code string, and only the two listed codes exist.
 */
public enum ProcessoEmissaoMDFe implements EnumDomain {

    /**
     * relevante
     * 0 - emissao de mdfe por aplicativo do contribuinte;
     */
    EMISSAO_APLICATIVO_CONTRIBUINTE("0"),

    /**
     * relevante
     * 3 - emissao de mdfe por aplicativo fornecido pelo fisco;
     */
    EMISSAO_APLICATIVO_FORNECIDO_PELO_FISCO("3");

    private String value;

    ProcessoEmissaoMDFe(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
