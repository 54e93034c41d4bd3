/*
 * Supplies the commission percentage in percent units, later multiplied by the base and divided by
 * 100.
 */
package com.belrifen.antara.financeiro.comissao.domain;

public interface PercentualComissaoRepresentanteInterface {
    Double getPercentualComissao();
}
