/*
 * Cancels a production order opening through the parent's hooks. atualizarOP unschedules the order
 * linked to the opening's batch, sets its situation to "2" and saves it. salvarAberturaOP
 * processes the document before it marks the opening cancelled and saves it.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class CancelamentoAberturaOpService extends AbstractCancelamentoAberturaOpService {

	@Override
	protected void atualizarOP(AberturaOP aberturaOP, LogProgramacaoProducao parameters) {

		OrdemProducao ordemProducao = aberturaOP.getOrdemProducaoBatch().getOrdemProducao();

		programacaoProducaoBO.desprogramaOrdemProducao(ordemProducao.getIdOrdemProducao(), parameters);

		ordemProducao.setDmSituacao("2");

		ordemProducaoDAODaoImpl.save(ordemProducao);
	}

	@Override
	protected void salvarAberturaOP(AberturaOP aberturaOP) {

		processarDocumento(aberturaOP);

		aberturaOP.setDmSituacao(NormalCancelado.CANCELADO);

		dao.save(aberturaOP);
	}
}
