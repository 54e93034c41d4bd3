/*
 * Lists the stock locations of one chemical batch with their balances, saves edited position rows
 * and logs each change, and builds a position-history report. getLocaisComSaldo merges stored
 * positions with balance rows keyed by batch and stock location, through transformView and
 * atualizaSaldos, so a balance with no stored position still produces a row. save runs in one
 * transaction: it first drops zero-quantity rows from the DTO and deletes them, then persists
 * whatever the builder makes from the remaining rows, and finally writes and returns one log view
 * per remaining row. getLogReport picks chemical history, leather-volume history or both,
 * according to the filter.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.enums.ChemicalsAndOrLeatherEnum;
import com.belrifen.antara.materiais.estoque.batch.domain.SaldoChemicalBatchDTO;
import com.belrifen.antara.materiais.estoque.dao.PosicaoChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.dao.SaldoChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.domain.LogPosicaoDepositoFilter;
import com.belrifen.antara.materiais.estoque.domain.LogPosicaoDepositoView;
import com.belrifen.antara.materiais.estoque.domain.PosicaoChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.PosicaoChemicalBatchDTO;
import com.belrifen.antara.materiais.estoque.domain.PosicaoChemicalBatchItemView;
import com.belrifen.antara.materiais.estoque.domain.PosicaoChemicalBatchLogView;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.dto.ConsultaSaldoChemicalBatchFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Resource;

@AntaraService
public class PosicaoChemicalBatchService {
	
	@Resource
	private PosicaoChemicalBatchDAO posicaoChemicalBatchDAO;
	@Resource
	private SaldoChemicalBatchDAO saldoChemicalBatchDAO;
	@Resource
	private PosicaoChemicalBatchBuilder posicaoChemicalBatchBuilder;
	@Resource
	private PosicaoChemicalBatchLogService posicaoChemicalBatchLogService;
	
	public List<PosicaoChemicalBatchItemView> getLocaisComSaldo(ConsultaSaldoChemicalBatchFilter filter) {
		// Without a batch nothing is queried, and the caller gets an empty, modifiable list.
		if (filter.getChemicalBatch() == null) return new ArrayList<>();
		
		// busca saldos por quimico/lote e localizacao estoque
		List<SaldoChemicalBatchDTO> saldosDTO = saldoChemicalBatchDAO.getSaldos(filter);
		
		// busca posicoes por quimico/lote
		List<PosicaoChemicalBatch> posicoes = posicaoChemicalBatchDAO.getPosicoes(filter.getChemicalBatch());
		
		// Positions and balances come from separate queries and are joined in memory rather than
		// in SQL.
		return transformView(saldosDTO, posicoes);
	}
	
	/**
	 * Transforma as posicoes em views e atualiza as quantidades com os saldos
	 * @param saldosDTO
	 * @param posicoes
	 * @return
	 */
	private List<PosicaoChemicalBatchItemView> transformView(List<SaldoChemicalBatchDTO> saldosDTO, List<PosicaoChemicalBatch> posicoes) {
		List<PosicaoChemicalBatchItemView> result = new ArrayList<>();
		
		// Stored positions go in first, so balances are matched against them before any
		// balance-only row is added.
		posicoes.stream().forEach(p -> result.add(PosicaoChemicalBatchItemView.create(p)));
		
		// This runs before the selection mark, so when no positions exist the first balance-only
		// row is the one marked selected.
		atualizaSaldos(saldosDTO, result);
		
		// marca o primeiro como selecionado
		result.stream().findFirst().ifPresent(r -> r.setDmSelecionado("S"));
		
		return result;
	}

	/**
	 * Each balance updates the first view with the same chemical batch and stock location. If none
	 * exists, a view is built from the balance and appended, so later balances with the same keys
	 * reuse it. Example: position A@L1 with balances A@L1 qty 5 and A@L2 qty 3 yields two views:
	 * A@L1 updated with 5 and a new A@L2 updated with 3.
	 */
	private void atualizaSaldos(List<SaldoChemicalBatchDTO> saldosDTO, List<PosicaoChemicalBatchItemView> result) {
		saldosDTO.stream().forEach(saldo -> {
			PosicaoChemicalBatchItemView posicaoView = result.stream().filter(chemicalBatchLocalizacaoIsEqual(saldo)).findFirst().orElse(null);
			if (posicaoView == null) {
				// A new view is created and then updated with the quantity like any matched view.
				posicaoView =  PosicaoChemicalBatchItemView.create(saldo);
				result.add(posicaoView);
			} 
			// atualiza a quantidade da view com o saldo
			posicaoView.atualizaQuantidade(saldo.getQuantidade());
		});
	}

	/**
	 * Both sides are compared with equals on the balance's objects, so the balance must carry a
	 * non-null batch and location.
	 */
	private Predicate<PosicaoChemicalBatchItemView> chemicalBatchLocalizacaoIsEqual(SaldoChemicalBatchDTO saldo) {
		return item -> saldo.getChemicalBatch().equals(item.getChemicalBatch())
				&& saldo.getLocalizacaoEstoque().equals(item.getLocalizacaoEstoque());
	}
	
	/**
	 * <ul>
	 * 		<li>Deleta itens do grid que estão zerados
	 * 		<li>Builda o objetos PosicaoChemicalBatch para salvar
	 * 		<li>Salva os registros PosicaoChemicalBatch
	 * 		<li>Registra log de cada item com o usuario
	 * <ul>
	 * @param posicaoChemicalBatchDTO
	 */
	@AntaraTransactional
	public List<PosicaoChemicalBatchLogView> save(PosicaoChemicalBatchDTO posicaoChemicalBatchDTO) {
		// deleta os itens zerados
		deletaItensZerados(posicaoChemicalBatchDTO);
		
		// builda objeto PosicaoChemicalBatch para salvar
		List<PosicaoChemicalBatch> posicoesChemicalBatch = posicaoChemicalBatchBuilder.build(posicaoChemicalBatchDTO);
		// Each built position is saved one by one inside the surrounding transaction.
		posicoesChemicalBatch.stream().forEach(pos -> posicaoChemicalBatchDAO.save(pos));
		
		// The logs are built from the DTO's item list, which by now holds only the rows with
		// positive quantity.
		return createViewLogs(posicaoChemicalBatchDTO);
	}

	/**
	 * A quantity of zero or less counts as empty. Such rows are removed from the DTO, so neither
	 * the builder nor the logging sees them, and their stored positions are deleted by id.
	 */
	private void deletaItensZerados(PosicaoChemicalBatchDTO posicaoChemicalBatchDTO) {
		List<PosicaoChemicalBatchItemView> itensToDelete = new ArrayList<>();
		
		// The rows are collected first and removed afterwards, because the list cannot be changed
		// while the stream walks it.
		posicaoChemicalBatchDTO.getPosicaoChemicalBatchItemViewList().stream().filter(item -> item.getQuantidade() <= 0.0).forEach(item -> itensToDelete.add(item));
		posicaoChemicalBatchDTO.getPosicaoChemicalBatchItemViewList().removeAll(itensToDelete);
		itensToDelete.stream().forEach(item -> posicaoChemicalBatchDAO.delete(item.getIdPosicaoChemicalBatch()));
	}
	
	/**
	 * Each remaining item gets a log view tied to the DTO's destination position. The log is saved
	 * with the DTO's user stamp and returned in the same order as the items.
	 */
	private List<PosicaoChemicalBatchLogView> createViewLogs(PosicaoChemicalBatchDTO posicaoChemicalBatchDTO) {
		PosicaoDeposito posicaoDepositoDestino = posicaoChemicalBatchDTO.getPosicaoDepositoDestino();
		
		List<PosicaoChemicalBatchLogView> logs = new ArrayList<>();
		posicaoChemicalBatchDTO.getPosicaoChemicalBatchItemViewList().stream().forEach(itemView -> {
			PosicaoChemicalBatchLogView logView = PosicaoChemicalBatchLogView.from(itemView, posicaoDepositoDestino);
			posicaoChemicalBatchLogService.saveLog(logView, posicaoChemicalBatchDTO.getUsuarioStamp());
			logs.add(logView);
		});
		
		return logs;
	}

	/**
	 * Volume history comes first in the result, then chemical history. A choice in the filter that
	 * matches none of the three enum values leaves both lists empty.
	 */
	public List<LogPosicaoDepositoView> getLogReport(LogPosicaoDepositoFilter filter) {
		List<LogPosicaoDepositoView>historicoQuimicos = new ArrayList<>();
		List<LogPosicaoDepositoView>historicoVolumes = new ArrayList<>();
		
		// QUIMICO or COURO_E_QUIMICO pulls in the chemical history.
		if (ChemicalsAndOrLeatherEnum.QUIMICO.equals(filter.getQuimicoCouro()) || ChemicalsAndOrLeatherEnum.COURO_E_QUIMICO.equals(filter.getQuimicoCouro())) {
			historicoQuimicos.addAll(posicaoChemicalBatchDAO.getLogReportQuimicos(filter));
		}
		
		// COURO or COURO_E_QUIMICO pulls in the leather-volume history, so the combined option
		// runs both queries.
		if (ChemicalsAndOrLeatherEnum.COURO.equals(filter.getQuimicoCouro()) || ChemicalsAndOrLeatherEnum.COURO_E_QUIMICO.equals(filter.getQuimicoCouro())) {
			historicoVolumes.addAll(posicaoChemicalBatchDAO.getLogReportVolumes(filter));
		}
		
		List<LogPosicaoDepositoView> ambosJuntos = new ArrayList<>();
		ambosJuntos.addAll(historicoVolumes);
		ambosJuntos.addAll(historicoQuimicos);
		
		return ambosJuntos;
	}
	
	
}
