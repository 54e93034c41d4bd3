/*
 * Builds a one-item stock requisition for a chemical batch from values set through chained calls,
 * each returning the same factory. create must come last. It checks that every value except the
 * cost center is present. It also requires an analytic origin location, and an analytic
 * destination when the operation is a transfer. A given cost center must have type "A". Otherwise
 * commons-lang Validate throws IllegalArgumentException.
 */
package com.belrifen.antara.android.consumptionagainstcostcenter.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.SaldoChemicalBatchProdutoDTO;
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;

import org.apache.commons.lang.Validate;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class ChemicalConsumptionFactory {

	private ChemicalBatch chemicalBatch;
	private OperacaoEstoque operacaoEstoque;
	/**
	 * Optional: transfer leaves it null, so create skips the cost-center check and the item
	 * carries no cost center.
	 */
	private EstruturaGerencial estruturaGerencial;
	private Double qtdeMovimento;
	private SaldoChemicalBatchProdutoDTO saldo;
	private String usuarioStamp;

	public ChemicalConsumptionFactory from(ChemicalBatch chemicalBatch){
		this.chemicalBatch = chemicalBatch;
		return this;
	}
	
	public ChemicalConsumptionFactory using(OperacaoEstoque operacaoEstoque){
		this.operacaoEstoque = operacaoEstoque;
		return this;
	}
	
	public ChemicalConsumptionFactory with(EstruturaGerencial estruturaGerencial){
		this.estruturaGerencial = estruturaGerencial;
		return this;
	}
	
	public ChemicalConsumptionFactory consuming(Double qtdeMovimento){
		this.qtdeMovimento = qtdeMovimento;
		return this;
	}
	
	public ChemicalConsumptionFactory outOf(SaldoChemicalBatchProdutoDTO saldo){
		this.saldo = saldo;
		return this;
	}
	
	public ChemicalConsumptionFactory by(String usuarioStamp){
		this.usuarioStamp = usuarioStamp;
		return this;
	}
	
	public RequisicaoEstoque create(){
		Validate.notNull(chemicalBatch);
		Validate.notNull(qtdeMovimento);
		Validate.notNull(saldo);
		Validate.notNull(usuarioStamp);
		Validate.notNull(operacaoEstoque);
		
		// valida origem
		Validate.isTrue(operacaoEstoque.getLocalizacaoOrigem().isAnalitica(),"Stock location must be analytic");
		
		if(operacaoEstoque.isTransferencia()){
			// valida destino
			Validate.isTrue(operacaoEstoque.getLocalizacaoDestino().isAnalitica(),"Stock location must be analytic");
		}

		// valida estrutura gerencial pois ela é opcional
		if(estruturaGerencial != null){
			// Accepted only when getTpAnaliticoSintetico returns exactly "A"; a null type fails
			// too.
			Validate.isTrue("A".equals(estruturaGerencial.getTpAnaliticoSintetico()), "Cost center must be analytic");
		}
		
		// cria requisicao
		RequisicaoEstoque requisicaoEstoque = new RequisicaoEstoque();
		requisicaoEstoque.setEmpresa(chemicalBatch.getEmpresa());
		// Dated with today's date in the JVM default time zone, while the item below gets the
		// current date and time.
		requisicaoEstoque.setDtRequisicao(LocalDate.now());
		requisicaoEstoque.setOperacaoEstoque(operacaoEstoque);
		requisicaoEstoque.setUsuarioStamp(usuarioStamp);
		
		// cria o item da requisicao
		requisicaoEstoque.addItemRequisicaoEstoque(createItem());
		
		return requisicaoEstoque;
	}
	
	/**
	 * The product comes from the balance row, not from the DTO. The same quantity fills both
	 * qtRequisicao and qtRequisicaoGer, so 2.5 moved gives 2.5 in each.
	 */
	private ItemRequisicaoEstoque createItem(){
		ItemRequisicaoEstoque item = new ItemRequisicaoEstoque();
		item.setProduto(saldo.getProduto());
		item.setChemicalBatchOrigem(chemicalBatch);
		item.setEstruturaGerencial(estruturaGerencial);
		item.setChemicalBatchOrigem(chemicalBatch);
		item.setQtRequisicao(qtdeMovimento);
		item.setQtRequisicaoGer(qtdeMovimento);
		item.setLocalEstoqueOrigem(operacaoEstoque.getLocalizacaoOrigem());
		// For a transfer the batch is the same on both sides; only the location changes from
		// origin to destination.
		if(operacaoEstoque.isTransferencia()){
			item.setLocalEstoqueDestino(operacaoEstoque.getLocalizacaoDestino());
			item.setChemicalBatchDestino(chemicalBatch);
		}		
		item.setDtItemRequisicao(new LocalDateTime());
		item.setUsuarioStamp(usuarioStamp);
		
		return item;
	}
	
}
