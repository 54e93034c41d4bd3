/*
 * Records one chemical batch moving from a source to a destination deposit position inside a stock
 * location, together with the product, its stock quantity and the user and time of the record. The
 * fields are plain state read and written through accessors, and none of them is validated.
 * applyBalance is the only method with logic: it copies the product and the quantity from a
 * balance DTO in one step.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;

import java.io.Serializable;
import java.util.Date;

public class PosicaoChemicalBatchLog implements Serializable {
	private Integer idPosicaoChemicalBatchLog;
	private ChemicalBatch chemicalBatch;
	private LocalizacaoEstoque localizacaoEstoque;
	private PosicaoDeposito posicaoDepositoOrigem;
	private PosicaoDeposito posicaoDepositoDestino;
	
	private Produto produto;
	/**
	 * Being a boxed Double, the quantity stays null until a setter or applyBalance assigns it.
	 */
	private Double qtEstoque;

	/**
	 * The user and the date stamps are filled only through their setters, and nothing in this
	 * class sets them automatically.
	 */
	private String usuarioStamp;
	private Date dataStamp;
	
	public Integer getIdPosicaoChemicalBatchLog() {
		return idPosicaoChemicalBatchLog;
	}
	public void setIdPosicaoChemicalBatchLog(Integer idPosicaoChemicalBatchLog) {
		this.idPosicaoChemicalBatchLog = idPosicaoChemicalBatchLog;
	}
	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}
	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		this.chemicalBatch = chemicalBatch;
	}
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}
	public PosicaoDeposito getPosicaoDepositoOrigem() {
		return posicaoDepositoOrigem;
	}
	public void setPosicaoDepositoOrigem(PosicaoDeposito posicaoDepositoOrigem) {
		this.posicaoDepositoOrigem = posicaoDepositoOrigem;
	}
	public PosicaoDeposito getPosicaoDepositoDestino() {
		return posicaoDepositoDestino;
	}
	public void setPosicaoDepositoDestino(PosicaoDeposito posicaoDepositoDestino) {
		this.posicaoDepositoDestino = posicaoDepositoDestino;
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}
	
	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	
	public Double getQtEstoque() {
		return qtEstoque;
	}
	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}
	/**
	 * Overwrites produto and qtEstoque together from the DTO, copying its values as they are,
	 * nulls included. A null DTO leaves both fields untouched, so any earlier balance stays in
	 * place.
	 */
	public void applyBalance(SaldoProdutoDTO saldoProdutoDTO) {
		if (saldoProdutoDTO != null) {
			this.setProduto(saldoProdutoDTO.getProduto());
			this.setQtEstoque(saldoProdutoDTO.getQtEstoque());
		}
		
	}


	
	

}
