package com.belrifen.antara.custo.dao;

import com.belrifen.antara.custo.reprocessamento.domain.ReprocessamentoRequestDTO;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The integrated cost reprocessing queue of this server (bean "reprocessamentoRequestDAOImpl"), in
 * arrival order. When the system parameters ask for a persistent queue, a request that fails stays
 * in it with its error, to be sent again or removed; otherwise it leaves the queue. The queue can
 * be paused.
 */
@AntaraRepository
public class ReprocessamentoRequestDAOImpl implements ReprocessamentoRequestDAO {

	/**
	 * Ids start at 1 and are never reused, even after a request is removed.
	 */
	private final AtomicLong sequencia = new AtomicLong();
	/**
	 * The map keeps arrival order. Every access goes through this object's lock.
	 */
	private final Map<Long, ReprocessamentoRequestDTO> fila = new LinkedHashMap<Long, ReprocessamentoRequestDTO>();
	/**
	 * The volatile fields are read and written without the lock.
	 */
	private volatile SimNao dmReprocessamentoPersistente = SimNao.NAO;
	private volatile boolean pausado;

	@Override
	public void setDmReprocessamentoPersistente(SimNao dmReprocessamentoPersistente) {
		this.dmReprocessamentoPersistente = dmReprocessamentoPersistente;
	}

	public boolean isPersistente() {
		// Only SIM makes the queue persistent. NAO or null does not.
		return SimNao.SIM == dmReprocessamentoPersistente;
	}

	public boolean isPausado() {
		return pausado;
	}

	public void setPausado(boolean pausado) {
		this.pausado = pausado;
	}

	public synchronized ReprocessamentoRequestDTO adicionar(ReprocessamentoRequestDTO request) {
		// Any id the request already had is replaced.
		request.setId(sequencia.incrementAndGet());
		request.setDataStamp(new Date());
		fila.put(request.getId(), request);
		return request;
	}

	/** The first requests of the queue, at most top of them (all when top is not positive). */
	public synchronized List<ReprocessamentoRequestDTO> getFila(int top) {
		List<ReprocessamentoRequestDTO> result = new ArrayList<ReprocessamentoRequestDTO>();
		for (ReprocessamentoRequestDTO request : fila.values()) {
			// A top of zero or below returns the whole queue.
			if (top > 0 && result.size() >= top) {
				break;
			}
			result.add(request);
		}
		return result;
	}

	public synchronized List<ReprocessamentoRequestDTO> get(Set<Long> ids) {
		List<ReprocessamentoRequestDTO> result = new ArrayList<ReprocessamentoRequestDTO>();
		for (ReprocessamentoRequestDTO request : fila.values()) {
			if (ids.contains(request.getId())) {
				result.add(request);
			}
		}
		return result;
	}

	public synchronized void remover(Set<Long> ids) {
		// Ids not in the queue are ignored.
		fila.keySet().removeAll(ids);
	}

	public synchronized void remover(ReprocessamentoRequestDTO request) {
		fila.remove(request.getId());
	}

	/** Movements still waiting in the queue. */
	public synchronized long getQtMovimentos() {
		long total = 0;
		for (ReprocessamentoRequestDTO request : fila.values()) {
			// A request without a movement count adds zero.
			total += request.getQtMovimentosReprocessar() != null ? request.getQtMovimentosReprocessar() : 0;
		}
		return total;
	}

}
