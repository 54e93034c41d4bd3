package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

/**
 * 
 * This class defines the structure of the Abertura/Cancelamento OP operation and its steps.
 * Subclasses implement the steps for the abertura or for the cancelamento.
 * 
 * @see AberturaOpServiceImpl for the actual abertura of AberturaOP.
 */
public abstract class AberturaOpService {

	@Resource
	protected ProcessadorDocumento processadorDocumento;

	/**
	 * The whole sequence runs in one transaction, so a failure in any step undoes the earlier
	 * ones.
	 */
	@AntaraTransactional
	public void execute(AberturaOP aberturaOP, LogProgramacaoProducao parameters) {
		// The order is fixed. Observations and OP data are set before stock moves, and saving
		// comes last so it sees every change made by the earlier steps.
		beforeExecute(aberturaOP);
		atualizarObservacoesAutomaticas(aberturaOP);
		atualizarOP(aberturaOP, parameters);
		movimentarEstoque(aberturaOP);
		salvarAberturaOP(aberturaOP);
	}

	/**
	 * Empty hook; subclasses may validate or prepare here.
	 */
	protected void beforeExecute(AberturaOP aberturaOP) {

	}

	protected abstract void atualizarObservacoesAutomaticas(AberturaOP aberturaOP);

	protected abstract void atualizarOP(AberturaOP aberturaOP, LogProgramacaoProducao parameters);

	protected abstract void movimentarEstoque(AberturaOP aberturaOP);

	protected abstract void salvarAberturaOP(AberturaOP aberturaOP);

}
