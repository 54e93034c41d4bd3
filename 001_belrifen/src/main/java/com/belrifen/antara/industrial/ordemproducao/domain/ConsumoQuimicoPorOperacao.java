/*
 * Holds one record of chemical consumption tied to a production order: the update date, customer
 * order number, order number, product code, three quantity figures, company and year letters,
 * order type, a mixture number and a list of MisturaConsumoQuimico entries. It is a plain
 * Serializable bean with no logic beyond accessors and toString. Every field starts as null and
 * changes only through its setter, with nothing checked or transformed on the way in or out.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ConsumoQuimicoPorOperacao implements Serializable {	

	private LocalDate dtAtualizacao;

	private String nrPedidoCliente;
	
	private Integer nrOrdemProducao;
	
	private String cdProduto; 
	
	private Double qtPrincipal;
	
	private Double qtGerencial;
	
	private Double qtRework;
	
	private String cdLetraEmpresa;
	
	private String txLetraAno;
	
	private String cdTipoOrdemProducao;
	
	private Integer nrMistura;
	
	/**
	 * The list reference is stored and returned as given, so a caller that changes the list from
	 * getMisturasConsumoQuimico changes this object's state too; it stays null until set.
	 */
	private List<MisturaConsumoQuimico> misturasConsumoQuimico;
	
	/**
	 * Stored as a plain string set by the caller; nothing in this class builds or checks it.
	 */
	private String ordenacao;
	
	public String getCdProduto() {
		return cdProduto;
	}
	
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	
	public LocalDate getDtAtualizacao() {
		return dtAtualizacao;
	}

	public void setDtAtualizacao(LocalDate dtAtualizacao) {
		this.dtAtualizacao = dtAtualizacao;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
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
	
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	
	public Double getQtRework() {
		return qtRework;
	}
	
	/**
	 * The value arriving as qtSaldo is stored in qtRework, so getQtRework returns whatever was
	 * passed here.
	 */
	public void setQtRework(Double qtSaldo) {
		this.qtRework = qtSaldo;
	} 
	
	public String getOrdenacao() {
		return ordenacao;
	}

	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}

	/**
	 * Builds a bracketed one-line summary in field order. Null fields print as the text null,
	 * because StringBuffer.append(Object) writes that for a null reference. nrMistura,
	 * misturasConsumoQuimico and ordenacao are left out of the text.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer( );
		
		buffer.append("[ConsumoQuimicoPorOperacao:");
		buffer.append(" dtAtualizacao: ");
		buffer.append( dtAtualizacao );
		buffer.append(" nrPedidoCliente: ");
		buffer.append( nrPedidoCliente );
		buffer.append(" nrOrdemProducao: ");
		buffer.append( nrOrdemProducao );
		buffer.append(" cdProduto: ");
		buffer.append( cdProduto );
		buffer.append(" qtPrincipal: ");
		buffer.append( qtPrincipal );
		buffer.append(" qtGerencial: ");
		buffer.append( qtGerencial );
		buffer.append(" qtRework: ");
		buffer.append( qtRework );
		buffer.append(" cdLetraEmpresa: ");
		buffer.append( cdLetraEmpresa );
		buffer.append(" txLetraAno: ");
		buffer.append( txLetraAno );
		buffer.append(" cdTipoOrdemProducao: ");
		buffer.append( cdTipoOrdemProducao );
		buffer.append("]");
		
		return buffer.toString();
	}
	
	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}
	
	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}

	public Integer getNrMistura() {
		return nrMistura;
	}

	public void setNrMistura(Integer nrMistura) {
		this.nrMistura = nrMistura;
	}

	public List<MisturaConsumoQuimico> getMisturasConsumoQuimico() {
		return misturasConsumoQuimico;
	}

	public void setMisturasConsumoQuimico(List<MisturaConsumoQuimico> misturasConsumoQuimico) {
		this.misturasConsumoQuimico = misturasConsumoQuimico;
	}
}
