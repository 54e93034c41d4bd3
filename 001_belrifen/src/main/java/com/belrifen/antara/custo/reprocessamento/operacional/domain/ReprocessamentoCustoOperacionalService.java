/*
 * Creates and reads operational cost reprocessing requests. On creation it finds the informes in
 * the period, records their count and the start time, saves the request, and only then starts a
 * background thread that reprocesses those IDs; updates just save.
 */
package com.belrifen.antara.custo.reprocessamento.operacional.domain;

import com.belrifen.antara.custo.reprocessamento.operacional.dao.ReprocessamentoCustoOperacionalDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraService
public class ReprocessamentoCustoOperacionalService {

	@Resource
	private ReprocessamentoCustoOperacionalDAO reprocessamentoCustoOperacionalDAO;

	@Resource
	private ReprocessadorCustoOperacional reprocessadorCustoOperacional;

	@AntaraTransactional
	public void save(ReprocessamentoCustoOperacional reprocessamento) {
		// An absent ID decides that this is a creation, both for the lookup and for starting the
		// thread.
		boolean isNew = reprocessamento.getId() == null;

		if (isNew) {
			List<Integer> idsInformes = reprocessamentoCustoOperacionalDAO.queryIdsInformesParaReprocessar(reprocessamento.getEmpresa(), reprocessamento.getDtPeriodoInicial(),
					reprocessamento.getDtPeriodoFinal());
			reprocessamento.setIdsInformes(idsInformes);
			// An empty period gives a count of zero, and the thread still starts with an empty
			// list.
			reprocessamento.setQtdeInformes(idsInformes.size());
			reprocessamento.setDtHrInicioProcessamento(new LocalDateTime());
		}

		reprocessamentoCustoOperacionalDAO.save(reprocessamento);

		// The thread starts only after the save has flushed, and it reads the ID list that was set
		// on this same instance in memory.
		if (isNew) {
			// Dispara o reprocessamento em outra Thread sem aguardar seu término.
			// Ela lê os IDs dos informes deste objeto.
			new Thread(() -> reprocessadorCustoOperacional.reprocessar(reprocessamento.getIdsInformes())).start();
		}
	}

	public ReprocessamentoCustoOperacional load(Integer id) {
		return reprocessamentoCustoOperacionalDAO.load(id);
	}

	/**
	 * The results come back with their company already initialized by the DAO.
	 */
	public List<ReprocessamentoCustoOperacional> getByExample(ReprocessamentoCustoOperacional example) {
		return reprocessamentoCustoOperacionalDAO.queryByExample(example);
	}

}
