/*
 * Reports and steers the integrated cost reprocessing queue held by the request DAO, whose paused
 * flag is shared with the reprocessing service. Resuming, or sending requests again, clears each
 * request's error and hands their ids to that service, which runs them only while the flag stays
 * off. Removal and listing go straight to the DAO.
 */
package com.belrifen.antara.custo.reprocessamento.domain;

import com.belrifen.antara.custo.dao.ReprocessamentoRequestDAOImpl;
import com.belrifen.antara.custo.dto.ConsultaReprocessamentoCustoIntegrado;
import com.belrifen.business.annotation.AntaraService;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

/**
 * Looks at and steers the integrated cost reprocessing queue: its size, pausing and resuming it,
 * sending requests again or taking them out.
 */
@AntaraService
public class ConsultaReprocessamentoCustoIntegradoServiceImpl implements ConsultaReprocessamentoCustoIntegradoService {

	@Resource
	private ReprocessamentoRequestDAOImpl reprocessamentoRequestDAOImpl;

	@Resource
	private ReprocessamentoCustoIntegradoService reprocessamentoCustoIntegradoService;

	@Override
	public ConsultaReprocessamentoCustoIntegrado getSituacaoFila() {
		// The snapshot pairs the current local time with the DAO's movement count.
		return new ConsultaReprocessamentoCustoIntegrado(new LocalDateTime(), reprocessamentoRequestDAOImpl.getQtMovimentos());
	}

	/** Pauses a running queue, or resumes a paused one (running what waits in it); returns whether it is now paused. */
	@Override
	public boolean modificarSituacaoProcessamento() {
		boolean pausar = !reprocessamentoRequestDAOImpl.isPausado();
		// The flag is stored before reenviar runs, because reenviar checks it again; on resume it
		// is already off, so the waiting requests are sent.
		reprocessamentoRequestDAOImpl.setPausado(pausar);
		if (!pausar) {
			reenviar(reprocessamentoRequestDAOImpl.getFila(0));
		}
		return pausar;
	}

	@Override
	public boolean isProcessamentoPaused() {
		return reprocessamentoRequestDAOImpl.isPausado();
	}

	@Override
	public List<ReprocessamentoRequestDTO> getReprocessamentosRequestsNaFila(int top) {
		return reprocessamentoRequestDAOImpl.getFila(top);
	}

	@Override
	public void reenviarParaFila(Set<Long> idsReprocessamentosRequest) {
		reenviar(reprocessamentoRequestDAOImpl.get(idsReprocessamentosRequest));
	}

	@Override
	public void removerDaFila(Set<Long> idsReprocessamentosRequest) {
		reprocessamentoRequestDAOImpl.remover(idsReprocessamentosRequest);
	}

	private void reenviar(List<ReprocessamentoRequestDTO> requests) {
		// A LinkedHashSet keeps the queue order and drops repeated ids.
		Set<Long> ids = new LinkedHashSet<Long>();
		for (ReprocessamentoRequestDTO request : requests) {
			request.setErro(null);
			ids.add(request.getId());
		}
		// With an empty list or a paused queue, only the errors are cleared.
		if (!ids.isEmpty() && !reprocessamentoRequestDAOImpl.isPausado()) {
			reprocessamentoCustoIntegradoService.reprocessarLotesCustosByIds(ids);
		}
	}

}
