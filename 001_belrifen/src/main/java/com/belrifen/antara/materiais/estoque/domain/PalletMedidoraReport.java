/*
 * Holds one flat report row: product code and name, pallet number, skin and management quantities,
 * and production order identifiers. movimentos and pallets hold nested rows of the same type, so a
 * row can head a group of child rows. The class has only plain accessors, with no events or
 * checks, and a toString that prints the scalar fields.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;
import java.util.List;

public class PalletMedidoraReport implements Serializable {

	private String cdProduto;
	private String nmProduto;
	/**
	 * Stored as text here, while PalletMedidoraItem keeps its pallet number as a Long.
	 */
	private String nrPallet;
	private Integer qtPele;
	private Double qtGerencial;
	private Integer nrOrdemProducao;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private String cdTipoOrdemProducao;
	private String nrPedidoCliente;
	private String ordenacao;
	/**
	 * Child rows of the same type; null until a caller sets them, since nothing here creates the
	 * lists.
	 */
	private List<PalletMedidoraReport> movimentos;
	private List<PalletMedidoraReport> pallets;
		
	public String getOrdenacao() {
		return ordenacao;
	}
	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}
	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}
	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}
	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}
	public String getNrPallet() {
		return nrPallet;
	}
	public void setNrPallet(String nrPallet) {
		this.nrPallet = nrPallet;
	}
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}
	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}
	public Double getQtGerencial() {
		return qtGerencial;
	}
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	public Integer getQtPele() {
		return qtPele;
	}
	public void setQtPele(Integer qtPele) {
		this.qtPele = qtPele;
	}
	public String getTxLetraAno() {
		return txLetraAno;
	}
	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}
	public List<PalletMedidoraReport> getMovimentos() {
		return movimentos;
	}
	public void setMovimentos(List<PalletMedidoraReport> movimentos) {
		this.movimentos = movimentos;
	}
	public List<PalletMedidoraReport> getPallets() {
		return pallets;
	}
	public void setPallets(List<PalletMedidoraReport> pallets) {
		this.pallets = pallets;
	}
	@Override
	public String toString() {
		// Null fields print as "null". movimentos and pallets are left out, so child rows are
		// never printed and a row that lists itself cannot recurse.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[PalletMedidoraReport:");
		buffer.append(" cdProduto: ");
		buffer.append(cdProduto);
		buffer.append(" nmProduto: ");
		buffer.append(nmProduto);
		buffer.append(" nrPallet: ");
		buffer.append(nrPallet);
		buffer.append(" qtPele: ");
		buffer.append(qtPele);
		buffer.append(" qtGerencial: ");
		buffer.append(qtGerencial);
		buffer.append(" nrOrdemProducao: ");
		buffer.append(nrOrdemProducao);
		buffer.append(" cdLetraEmpresa: ");
		buffer.append(cdLetraEmpresa);
		buffer.append(" txLetraAno: ");
		buffer.append(txLetraAno);
		buffer.append(" cdTipoOrdemProducao: ");
		buffer.append(cdTipoOrdemProducao);
		buffer.append(" nrPedidoCliente: ");
		buffer.append(nrPedidoCliente);
		buffer.append(" ordenacao: ");
		buffer.append(ordenacao);
		buffer.append("]");
		return buffer.toString();
	}
	
	
	
}
