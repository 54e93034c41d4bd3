package com.belrifen.antara.custo.reprocessamento.operacional.domain;

import com.belrifen.antara.custo.reprocessamento.domain.FilaReprocessamentoCustoListener;
import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.custo.service.CustoIntegradoServiceFactory;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

/**
 * Recomputes the operational cost of production reports (informes): each one's cost movements are
 * reversed and generated again by the integrated cost services of the OPERACIONAL document; when all
 * are done the open reprocessing runs are closed (and mailed) by the queue listener.
 */
@AntaraService
public class ReprocessadorCustoOperacionalImpl implements ReprocessadorCustoOperacional {

	@Resource
	private DaoManager dao;

	@Resource
	private CustoIntegradoServiceFactory custoIntegradoServiceFactory;

	@Resource(name = "reprocessamentoCustoOperacionalFilaListener")
	private FilaReprocessamentoCustoListener filaListener;

	@Override
	@AntaraTransactional(timeout = 43200)
	@SuppressWarnings("unchecked")
	public void reprocessar(List<Integer> idsInformes) {
		// Each execute below is called without a ticket, so each call groups its run under a new
		// ticket.
		CustoIntegradoService<Informe> estorno = (CustoIntegradoService<Informe>) custoIntegradoServiceFactory
				.getCustoIntegradoService("custoIntegradoOperacionalEstornoService");
		CustoIntegradoService<Informe> geracao = (CustoIntegradoService<Informe>) custoIntegradoServiceFactory
				.getCustoIntegradoService("custoIntegradoOperacionalService");
		if (idsInformes != null) {
			for (Integer idInforme : idsInformes) {
				Informe informe = dao.get(Informe.class, idInforme);
				// Ids with no informe are skipped.
				if (informe != null) {
					// Reversal runs before generation, so the informe's old movements are undone
					// before new ones are made.
					estorno.execute(informe);
					geracao.execute(informe);
				}
			}
		}
		// Runs even for a null or empty list, so the open runs are closed either way.
		filaListener.afterFilaVazia();
	}
}
