/*
 * Item read by ValidadorFiltroValorCustoIntegrado, which picks a filter by its closing date and
 * order-type id.
 */
package com.belrifen.antara.industrial.custo.domain;

import java.math.BigDecimal;

import org.joda.time.LocalDate;

public interface ValorCustoIntegrado {

	BigDecimal getValorMateriaPrima();

	BigDecimal getValorProdutoQuimico();

	BigDecimal getValorOperacional();

	Double getQtEncerrada();

	LocalDate getDtEncerramento();

	Integer getIdTipoOrdemProducao();

}
