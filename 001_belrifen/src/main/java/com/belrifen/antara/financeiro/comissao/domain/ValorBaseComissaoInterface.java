/*
 * Supplies the number on which a commission percentage is applied.
 */
package com.belrifen.antara.financeiro.comissao.domain;

public interface ValorBaseComissaoInterface {

    Double getValorBase();
}
