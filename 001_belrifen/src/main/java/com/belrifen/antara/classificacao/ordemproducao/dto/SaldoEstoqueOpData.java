/*
 * Groups a stock balance for a production order: two separate quantities together with the stock
 * location, batch and production order they refer to. The class does no calculation. Callers fill
 * it through the setters and read it back through the getters.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.io.Serializable;

public class SaldoEstoqueOpData implements Serializable{

	/**
	 * quantidade and quantidadeGer are stored independently, and no rule here ties one value to
	 * the other.
	 */
	private Double quantidade;
	private Double quantidadeGer;
	/**
	 * The setters keep the references they are given, so later changes to these domain objects
	 * show through this DTO.
	 */
	private LocalizacaoEstoque localizacaoEstoque;
	private Batch batch;
	private OrdemProducao ordemProducao;
	
	public Double getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	public Double getQuantidadeGer() {
		return quantidadeGer;
	}
	public void setQuantidadeGer(Double quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}
	public Batch getBatch() {
		return batch;
	}
	public void setBatch(Batch batch) {
		this.batch = batch;
	}
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	
	
	
}
