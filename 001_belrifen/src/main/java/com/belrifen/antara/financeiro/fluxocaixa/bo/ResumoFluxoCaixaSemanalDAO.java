/*
 * Contract for the weekly cash-flow summary: an opening-balance lookup and the list of report
 * rows, both driven by the same filter.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.financeiro.fluxocaixa.domain.ResumoFluxoCaixaSemanalFilter;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ResumoFluxoCaixaSemanalView;

import java.util.List;

public interface ResumoFluxoCaixaSemanalDAO {
	
	Double buscaSaldo(ResumoFluxoCaixaSemanalFilter filter);
	
	List<ResumoFluxoCaixaSemanalView> reportManager(ResumoFluxoCaixaSemanalFilter filter);

}
