/*
 * Closes open cost-reprocessing requests once the reprocessing queue reports it is empty. Inside
 * one transaction it loads every request without an end timestamp, stamps each with the current
 * time, saves it, then sends its completion e-mail, so the mail service always sees a filled end
 * time.
 */
package com.belrifen.antara.custo.reprocessamento.operacional.domain;

import com.belrifen.antara.custo.reprocessamento.domain.FilaReprocessamentoCustoListener;
import com.belrifen.antara.custo.reprocessamento.operacional.dao.ReprocessamentoCustoOperacionalDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraService
public class ReprocessamentoCustoOperacionalFilaListener implements FilaReprocessamentoCustoListener {

	@Resource
	private ReprocessamentoCustoOperacionalDAO reprocessamentoCustoOperacionalDAO;

	@Resource
	private ReprocessamentoCustoOperacionalMailService reprocessamentoCustoOperacionalMailService;

	@Override
	@AntaraTransactional
	public void afterFilaVazia() {
		// Every open request is closed on this one signal, whatever informes it covered.
		List<ReprocessamentoCustoOperacional> reprocessamentos = reprocessamentoCustoOperacionalDAO.getReprocessamentosEmAberto();

		if (CollectionsUtil.isEmpty(reprocessamentos)) {
		}

		for (ReprocessamentoCustoOperacional reprocessamento : reprocessamentos) {
			// The end time must be set before saving so the request is no longer open and before
			// the e-mail, whose body prints it.
			reprocessamento.setDtHrFimProcessamento(new LocalDateTime());

			reprocessamentoCustoOperacionalDAO.save(reprocessamento);

			reprocessamentoCustoOperacionalMailService.enviarEmail(reprocessamento);
		}
	}

}
