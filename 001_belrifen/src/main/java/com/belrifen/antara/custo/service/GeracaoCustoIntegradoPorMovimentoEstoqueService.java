/*
 * Contract for the stock-movement integrated-cost routine: start and stop it with a filter, check
 * whether it is running, expose observers for dependent and independent runs, and queue
 * reprocessing of selected cost lots.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.report.filter.ConsultaLoteCustoFilter;

public interface GeracaoCustoIntegradoPorMovimentoEstoqueService {

	public void execute(GeracaoCustoIntegradoPorMovimentoEstoqueFilter filtro);

	public void stop(GeracaoCustoIntegradoPorMovimentoEstoqueFilter filter);
	
	public boolean isRunning();
	
	public RotinaGeracaoCustoIntegradoObserver getObserverRotinaDependente();
	
	public RotinaGeracaoCustoIntegradoObserver getObserverRotinaIndependente();
	
	public void reprocessarLotesCustosNegativosOuComValorSemQuantidadeUtilizandoFila(ConsultaLoteCustoFilter filter);

}
