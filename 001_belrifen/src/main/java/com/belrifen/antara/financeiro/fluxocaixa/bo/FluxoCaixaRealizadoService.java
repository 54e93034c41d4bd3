/*
 * Contract for producing realized cash-flow report rows from a FluxoCaixaRealizadoFilter. Both
 * methods take the same filter and return a list of views; the second is named as the analytical
 * variant.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoCaixaRealizadoFilter;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoCaixaRealizadoView;

import java.util.List;

public interface FluxoCaixaRealizadoService {
	
	List<FluxoCaixaRealizadoView> getReportFluxoCaixaRealizado(FluxoCaixaRealizadoFilter filter);
	List<FluxoCaixaRealizadoView> getReportFluxoCaixaRealizadoAnalitico(FluxoCaixaRealizadoFilter filter);
	
}
