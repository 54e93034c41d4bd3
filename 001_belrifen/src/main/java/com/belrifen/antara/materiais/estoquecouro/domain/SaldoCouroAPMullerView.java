/*
 * Carries one row of leather stock balance for display: a Produto, two quantities, each paired
 * with its own UnidadeMedida (the Ger fields mirror the plain ones), an average quantity and
 * several descriptive names. Apart from plain accessors, the code-returning getters read through
 * the linked objects and turn a missing object into an empty string, so tables or reports can show
 * codes without null checks.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

public class SaldoCouroAPMullerView implements Serializable{

	private Produto produto;

	private Double quantidade;
	
	private Double quantidadeGer;
	
	private String nmArtigo;
	
	private String nmSubTipo;
	
	private String nmEspessura;
	
	private String nmClasse;
	
	private String nmCor;

	private String nmCaracteristicaPele;
	
	private Double qtMedia;
	
	private UnidadeMedida unidadeMedida;
	
	private UnidadeMedida unidadeMedidaGer;
	
	
	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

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

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmSubTipo() {
		return nmSubTipo;
	}

	public void setNmSubTipo(String nmSubTipo) {
		this.nmSubTipo = nmSubTipo;
	}

	public String getNmEspessura() {
		return nmEspessura;
	}

	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public String getNmCaracteristicaPele() {
		return nmCaracteristicaPele;
	}

	public void setNmCaracteristicaPele(String nmCaracteristicaPele) {
		this.nmCaracteristicaPele = nmCaracteristicaPele;
	}

	public Double getQtMedia() {
		return qtMedia;
	}

	public void setQtMedia(Double qtMedia) {
		this.qtMedia = qtMedia;
	}

	/**
	 * Returns "" rather than null when no Produto is set, so a row built without a product still
	 * yields a printable code.
	 */
	public String getCdProduto(){
		return produto==null ? "" : produto.getCdProduto();
	}
	
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}

	/**
	 * Reads through getUnidadeMedida instead of the field, so a subclass overriding that getter
	 * also changes the code shown here; a null unit gives "".
	 */
	public String getCdUnidadeMedida() {
		return getUnidadeMedida() ==null ? "" : getUnidadeMedida().getCdUnidadeMedida();
	}

	/**
	 * Same rule as getCdUnidadeMedida, applied to the Ger unit; the two codes of one row can
	 * differ.
	 */
	public String getCdUnidadeMedidaGer() {
		return getUnidadeMedidaGer() ==null ? "" : getUnidadeMedidaGer().getCdUnidadeMedida();
	}
	

}
