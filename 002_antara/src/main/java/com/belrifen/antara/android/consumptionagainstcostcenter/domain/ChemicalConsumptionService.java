/*
 * Turns a consumption or transfer request into a saved stock requisition inside a transaction.
 * Each public method loads the suggested stock operation by id, picks its outgoing or transfer
 * operation, loads the batch and finds the batch's balance at that operation's origin location.
 * The factory then validates these values and builds a one-item requisition, which
 * RequisicaoEstoqueBO saves with the code "13". A missing balance aborts with
 * BusinessRuntimeException before anything is built.
 */
package com.belrifen.antara.android.consumptionagainstcostcenter.domain;

import com.belrifen.antara.contabil.contabilidade.bo.EstruturaGerencialBO;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.materiais.estoque.batch.dao.ChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.SaldoChemicalBatchProdutoDTO;
import com.belrifen.antara.materiais.estoque.bo.RequisicaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.SugestaoOperacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.dao.ProdutoDAO;
import com.belrifen.antara.materiais.estoque.dao.SaldoChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.estoque.dto.ConsultaSaldoChemicalBatchFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.Validate;

@AntaraService
public class ChemicalConsumptionService {

	@Resource
	private ChemicalBatchDAO chemicalBatchDAO;
	@Resource
	private SugestaoOperacaoEstoqueBO sugestaoOperacaoEstoqueBO;
	@Resource
	private EstruturaGerencialBO estruturaGerencialBO;
	@Resource
	private SaldoChemicalBatchDAO saldoChemicalBatchDAO;
	@Resource
	private ProdutoDAO produtoDAO;
	@Resource
	private RequisicaoEstoqueBO requisicaoEstoqueBO;

	@AntaraTransactional
	public void consume(ChemicalConsumptionDTO dto){
		// Validate.notNull throws IllegalArgumentException when the suggestion or its outgoing
		// operation is missing, and the controller reports that as an error result.
		SugestaoOperacaoEstoque sugestaoOperacaoEstoque = sugestaoOperacaoEstoqueBO.get(dto.getIdSugestaoOperacaoEstoque());
		Validate.notNull(sugestaoOperacaoEstoque);
		Validate.notNull(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida());
		
		ChemicalBatch chemicalBatch = chemicalBatchDAO.load(dto.getIdChemicalBatch());
		// A null result is accepted by the factory and leaves the item without a cost center.
		EstruturaGerencial estruturaGerencial = estruturaGerencialBO.get(dto.getCdCentroCusto());
		// The balance is read at the origin of the outgoing operation, the same location the
		// controller queries afterwards for the remaining quantity.
		SaldoChemicalBatchProdutoDTO saldo = getSaldo(chemicalBatch, sugestaoOperacaoEstoque.getOperacaoEstoqueSaida().getLocalizacaoOrigem());
		
		RequisicaoEstoque requisicaoEstoque = new ChemicalConsumptionFactory()
				.from(chemicalBatch)
				.using(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida())
				.with(estruturaGerencial)
				.consuming(dto.getQtdeMovimento())
				.outOf(saldo)
				.by(dto.getUsuarioStamp()).create();
		
		requisicaoEstoqueBO.save(requisicaoEstoque, "13");
	}
	
	/**
	 * Filters balances by batch, company and one location code and returns the first row, which
	 * supplies the item's product. With no row there is nothing to move from, so it throws instead
	 * of returning null.
	 */
	private SaldoChemicalBatchProdutoDTO getSaldo(ChemicalBatch chemicalBatch, LocalizacaoEstoque localizacaoEstoque){
		ConsultaSaldoChemicalBatchFilter filter = new ConsultaSaldoChemicalBatchFilter();
		filter.setChemicalBatch(chemicalBatch);
		filter.setCdsLocalizacaoEstoque(localizacaoEstoque.getCdLocalizacaoEstoque());
		filter.setEmpresa(chemicalBatch.getEmpresa());
		List<SaldoChemicalBatchProdutoDTO> saldos = saldoChemicalBatchDAO.getSaldosComProdutos(filter);
		if(!saldos.isEmpty()){
			return saldos.get(0);
		}
		throw new BusinessRuntimeException("Chemical batch without balance");
	}
	
	@AntaraTransactional
	public void transfer(ChemicalConsumptionDTO dto){
		SugestaoOperacaoEstoque sugestaoOperacaoEstoque = sugestaoOperacaoEstoqueBO.get(dto.getIdSugestaoOperacaoEstoque());
		Validate.notNull(sugestaoOperacaoEstoque);
		Validate.notNull(sugestaoOperacaoEstoque.getOperacaoEstoqueTransferencia());
		
		ChemicalBatch chemicalBatch = chemicalBatchDAO.load(dto.getIdChemicalBatch());
		// Here the origin comes from the transfer operation, so a balance must exist where the
		// transfer starts.
		SaldoChemicalBatchProdutoDTO saldo = getSaldo(chemicalBatch, sugestaoOperacaoEstoque.getOperacaoEstoqueTransferencia().getLocalizacaoOrigem());
		
		// There is no with call because a transfer carries no cost center. create checks the
		// destination only when the operation reports itself as a transfer.
		RequisicaoEstoque requisicaoEstoque = new ChemicalConsumptionFactory()
		.from(chemicalBatch)
		.using(sugestaoOperacaoEstoque.getOperacaoEstoqueTransferencia())
		.consuming(dto.getQtdeMovimento())
		.outOf(saldo)
		.by(dto.getUsuarioStamp()).create();
				
		requisicaoEstoqueBO.save(requisicaoEstoque, "13");
	}
	
	
}
