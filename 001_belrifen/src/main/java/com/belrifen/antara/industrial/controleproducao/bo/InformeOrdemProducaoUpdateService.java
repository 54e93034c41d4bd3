/*
 * Fills in the missing operational step of each order row of a report in progress, based on the
 * operation of a report. ApontamentoBusinessRules supplies an order-to-step map for that
 * operation, and only rows without a step are set from it.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;

import javax.annotation.Resource;

@AntaraService
public class InformeOrdemProducaoUpdateService {
	@Resource(name = "ApontamentoBusinessRules")
	protected ApontamentoBusinessRules apontamentoBusinessRules;

	public void atualizaOperacionaisInformesAbertosOps(InformeAberto informeAberto, Informe informe) {
		// Does nothing unless the report, its operation and the report in progress are all
		// present.
		if (informe != null && informe.getOperacao() != null && informeAberto != null) {
			HashMap<OrdemProducao, OpOperacional> mapOpsOpOperacional = this.getOpOperacionais(informeAberto, informe);
			this.updateInformesAbertosOps(informeAberto, mapOpsOpOperacional);
		}
	}

	private HashMap<OrdemProducao, OpOperacional> getOpOperacionais(InformeAberto informeAberto, Informe informe) {
		ApontamentoResponse<HashMap<OrdemProducao, OpOperacional>> canAddOperation = this.apontamentoBusinessRules.getOpOperacionais(informe.getOperacao(), informeAberto);
		// A negative answer stops the update with a BusinessRuleException carrying the rules'
		// message, before any row changes.
		if (!canAddOperation.getResponse()) {
			throw new BusinessRuleException(canAddOperation.getMsg());
		}
		return canAddOperation.getBean();
	}

	private void updateInformesAbertosOps(InformeAberto informeAberto, HashMap<OrdemProducao, OpOperacional> mapOpsOpOperacional) {
		for (InformeAbertoOrdemProducao informeAbertoOp : informeAberto.getInformesAbertosOrdensProducoes()) {
			// Rows that already have a step keep it. A row whose order is not a key in the map
			// gets null from HashMap.get and stays empty, and the lookup depends on OrdemProducao
			// equality.
			if (informeAbertoOp.getOpOperacional() == null) {
				informeAbertoOp.setOpOperacional(mapOpsOpOperacional.get(informeAbertoOp.getOrdemProducao()));
			}
		}
	}
}
