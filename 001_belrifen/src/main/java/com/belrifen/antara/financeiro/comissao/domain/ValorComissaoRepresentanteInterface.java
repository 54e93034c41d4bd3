package com.belrifen.antara.financeiro.comissao.domain;

/**
 * Source of the final commission amount.
 */
public interface ValorComissaoRepresentanteInterface {

    Double getValorComissao();
}
