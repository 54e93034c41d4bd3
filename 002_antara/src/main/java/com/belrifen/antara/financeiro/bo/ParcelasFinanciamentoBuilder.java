/*
 * Contract for turning a financing into its list of installments.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.financeiro.domain.Financiamento;
import com.belrifen.antara.financeiro.domain.ParcelaFinanciamento;

import java.util.List;

public interface ParcelasFinanciamentoBuilder {

	/**
	 * Scale, in decimal places, that the builders round each money amount to.
	 */
	final int ARREDONDAMENTO_DECIMAL = 8;

	List<ParcelaFinanciamento> build(Financiamento financiamento);
}
