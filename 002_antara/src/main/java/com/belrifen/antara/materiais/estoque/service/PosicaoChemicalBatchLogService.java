/*
 * Records one move of a chemical batch between deposit positions as a PosicaoChemicalBatchLog,
 * inside a transaction. saveLog copies the batch, stock location, origin and destination from the
 * view and stamps the user. It then applies the balance returned by
 * pesquisaMaiorSaldoNoChemicalBatch for that batch and location, and saves the log.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.materiais.estoque.batch.dao.ChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.domain.PosicaoChemicalBatchLog;
import com.belrifen.antara.materiais.estoque.domain.PosicaoChemicalBatchLogView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class PosicaoChemicalBatchLogService {
	
	@Resource
	private DaoManager dao;
	
	@Resource
	private ChemicalBatchDAO chemicalBatchDAO;

	@AntaraTransactional
	public void saveLog(PosicaoChemicalBatchLogView logView, String usuarioStamp) {
		PosicaoChemicalBatchLog log = new PosicaoChemicalBatchLog();
		log.setChemicalBatch(logView.getChemicalBatch());
		log.setLocalizacaoEstoque(logView.getLocalizacaoEstoque());
		log.setPosicaoDepositoOrigem(logView.getPosicaoDepositoOrigem());
		log.setPosicaoDepositoDestino(logView.getPosicaoDepositoDestino());
		log.setUsuarioStamp(usuarioStamp);

		// The balance is looked up when the log is written, so it reflects the stock at that
		// moment, not at the time the view was filled.
		log.applyBalance(chemicalBatchDAO.pesquisaMaiorSaldoNoChemicalBatch(
				logView.getChemicalBatch(), logView.getLocalizacaoEstoque()));
		
		dao.save(log);
	}

}
