/*
 * Contract for production-order writes: saving, cancelling with a log entry, assigning an order
 * number, recalculating programmed quantities, and saving through an integration point. The
 * annotations mark the save, cancel and quantity methods as transactional.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.transactional.annotation.AntaraTransactional;

public interface OrdemProducaoService {

	@AntaraTransactional
	void saveOrdemProducao(OrdemProducao ordemProducao);

	@AntaraTransactional
	void cancelarOrdemProducao(OrdemProducao ordemProducao, LogProgramacaoProducao parameters);

	OrdemProducao preencherNumeroOP(OrdemProducao ordemProducao);

	@AntaraTransactional
	void alterarQuantidadesProgramadas(OrdemProducao ordemProducao);

	void saveWithIntegration(OrdemProducao ordemProducao);
	

}
