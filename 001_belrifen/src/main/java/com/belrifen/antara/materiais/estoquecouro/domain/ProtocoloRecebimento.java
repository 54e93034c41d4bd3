/*
 * Carries a flat set of values as a serializable bean: text codes and names, a Joda LocalDate
 * (dtEntrada), three java.util.Date timestamps, Integer counters such as nrSequencia, pagina and
 * nrExpediente, and Double amounts such as qtItem and the two vlAparas fields. Each field is read
 * and written only through its own getter and setter, with no validation and no derived values. A
 * caller therefore fills it field by field, and any field it skips stays null. toString joins a
 * fixed subset of the fields into one line of text for logging or display.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ProtocoloRecebimento implements Serializable{

	/**
	 * The class declares no constructor and no initializers, so every field starts as null.
	 * Callers reading a Integer or Double field must allow for null before unboxing it.
	 */
	private String cdFornecedor;
	private String nmFornecedor;
	/**
	 * dtEntrada is a Joda LocalDate, a calendar day with no time or zone. dtProcessamento,
	 * inicioDescarga and fimDescarga are java.util.Date instants, so the two kinds are not
	 * directly comparable without a conversion.
	 */
	private LocalDate dtEntrada;
	private Date dtProcessamento;
	private String nrNotaFiscal;
	private String nrPedidoCompra;
	private String nmSetor;
	private String nmRequisitante;
	private Integer nrSequencia;
	private String cdProduto;
	private String nmProduto;
	private String cdUnidadeMedidaPrincipal;
	private String cdUnidadeMedidaGerencial;
	/**
	 * ordenacao and pagina are stored like any other value; nothing in this class reads them to
	 * sort or split data.
	 */
	private String ordenacao;
	private Integer pagina;
	private Integer nrExpediente;
	private Integer sqLoteExpediente;
	
	/**
	 * The two unloading timestamps are set independently; nothing here checks that fimDescarga
	 * comes after inicioDescarga or that either one is present.
	 */
	private Date inicioDescarga;
	private Date fimDescarga;
	
	private String txPedidoCompraObs;
	private String txItemPedidoCompraObs;
	private String txItemNotaFornecedor;
	
	/**
	 * These are Double wrappers, so null (never set) is distinct from 0.0. Unboxing a null one in
	 * arithmetic throws NullPointerException.
	 */
	private Double vlAparasPreDescarne;
	private Double vlAparasCurtume;
	
	private String cdPosicaoDeposito;
	
	private Double qtItem;

	public String getCdFornecedor() {
		return cdFornecedor;
	}

	public void setCdFornecedor(String cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public LocalDate getDtEntrada() {
		return dtEntrada;
	}

	/**
	 * The stored Date instance itself is returned, so a caller that calls setTime on it changes
	 * this object's value too; the same holds for the other Date getters and setters.
	 */
	public Date getFimDescarga() {
		return fimDescarga;
	}

	public void setFimDescarga(Date fimDescarga) {
		this.fimDescarga = fimDescarga;
	}

	public Date getInicioDescarga() {
		return inicioDescarga;
	}

	public void setInicioDescarga(Date inicioDescarga) {
		this.inicioDescarga = inicioDescarga;
	}

	public Integer getNrExpediente() {
		return nrExpediente;
	}

	public void setNrExpediente(Integer nrExpediente) {
		this.nrExpediente = nrExpediente;
	}

	public Integer getSqLoteExpediente() {
		return sqLoteExpediente;
	}

	public void setSqLoteExpediente(Integer sqLoteExpediente) {
		this.sqLoteExpediente = sqLoteExpediente;
	}

	public Integer getPagina() {
		return pagina;
	}

	public void setPagina(Integer pagina) {
		this.pagina = pagina;
	}

	public void setDtEntrada(LocalDate dtEntrada) {
		this.dtEntrada = dtEntrada;
	}

	public Date getDtProcessamento() {
		return dtProcessamento;
	}

	public void setDtProcessamento(Date dtProcessamento) {
		this.dtProcessamento = dtProcessamento;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getNmRequisitante() {
		return nmRequisitante;
	}

	public void setNmRequisitante(String nmRequisitante) {
		this.nmRequisitante = nmRequisitante;
	}

	public String getNmSetor() {
		return nmSetor;
	}

	public void setNmSetor(String nmSetor) {
		this.nmSetor = nmSetor;
	}

	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGerencial;
	}

	public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
	}

	public String getCdUnidadeMedidaPrincipal() {
		return cdUnidadeMedidaPrincipal;
	}

	public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedidaPrincipal) {
		this.cdUnidadeMedidaPrincipal = cdUnidadeMedidaPrincipal;
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		this.nrNotaFiscal = nrNotaFiscal;
	}

	public String getNrPedidoCompra() {
		return nrPedidoCompra;
	}

	public void setNrPedidoCompra(String nrPedidoCompra) {
		this.nrPedidoCompra = nrPedidoCompra;
	}

	public Integer getNrSequencia() {
		return nrSequencia;
	}

	public void setNrSequencia(Integer nrSequencia) {
		this.nrSequencia = nrSequencia;
	}

	public String getOrdenacao() {
		return ordenacao;
	}

	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}
	
	public String getTxItemPedidoCompraObs() {
		return txItemPedidoCompraObs;
	}

	public void setTxItemPedidoCompraObs(String txItemPedidoCompraObs) {
		this.txItemPedidoCompraObs = txItemPedidoCompraObs;
	}

	public String getTxItemNotaFornecedor() {
		return txItemNotaFornecedor;
	}

	public void setTxItemNotaFornecedor(String txItemNotaFornecedor) {
		this.txItemNotaFornecedor = txItemNotaFornecedor;
	}

	public String getTxPedidoCompraObs() {
		return txPedidoCompraObs;
	}

	public void setTxPedidoCompraObs(String txPedidoCompraObs) {
		this.txPedidoCompraObs = txPedidoCompraObs;
	}

	public Double getVlAparasCurtume() {
		return vlAparasCurtume;
	}

	public void setVlAparasCurtume(Double vlAparasCurtume) {
		this.vlAparasCurtume = vlAparasCurtume;
	}

	public Double getVlAparasPreDescarne() {
		return vlAparasPreDescarne;
	}

	public void setVlAparasPreDescarne(Double vlAparasPreDescarne) {
		this.vlAparasPreDescarne = vlAparasPreDescarne;
	}

	public String getCdPosicaoDeposito() {
		return cdPosicaoDeposito;
	}

	public void setCdPosicaoDeposito(String cdPosicaoDeposito) {
		this.cdPosicaoDeposito = cdPosicaoDeposito;
	}

	public Double getQtItem() {
		return qtItem;
	}

	public void setQtItem(Double qtItem) {
		this.qtItem = qtItem;
	}

	/**
	 * Builds the text as label-value pairs in a fixed order, with null fields printed as "null".
	 * For example, cdFornecedor "F1" with every other field null starts "[ProtocoloRecebimento:
	 * cdFornecedor F1 nmFornecedor null". A field added to the class appears here only if it is
	 * appended explicitly.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ProtocoloRecebimento:");
		buffer.append(" cdFornecedor ");   buffer.append(cdFornecedor);
		buffer.append(" nmFornecedor ");   buffer.append(nmFornecedor);
		// dtEntrada is rendered by Joda's LocalDate.toString in ISO yyyy-MM-dd form.
		// dtProcessamento is rendered by Date.toString, which formats the instant in the JVM
		// default time zone.
		buffer.append(" dtEntrada ");   buffer.append(dtEntrada);
		buffer.append(" dtProcessamento ");   buffer.append(dtProcessamento);
		buffer.append(" nrNotaFiscal ");   buffer.append(nrNotaFiscal);
		buffer.append(" nrPedidoCompra ");   buffer.append(nrPedidoCompra);
		buffer.append(" nmSetor ");   buffer.append(nmSetor);
		buffer.append(" nmRequisitante ");   buffer.append(nmRequisitante);
		buffer.append(" nrSequencia ");   buffer.append(nrSequencia);
		buffer.append(" cdProduto ");   buffer.append(cdProduto);
		buffer.append(" nmProduto ");   buffer.append(nmProduto);
		buffer.append(" cdUnidadeMedidaPrincipal ");   buffer.append(cdUnidadeMedidaPrincipal);
		buffer.append(" cdUnidadeMedidaGerencial ");   buffer.append(cdUnidadeMedidaGerencial);
		buffer.append(" ordenacao ");   buffer.append(ordenacao);
		buffer.append(" txPedidoCompraObs ");	buffer.append(txPedidoCompraObs);
		buffer.append(" txItemPedidoCompraObs ");	buffer.append(txItemPedidoCompraObs);
		buffer.append(" txItemNotaFornecedor ");	buffer.append(txItemNotaFornecedor);
		buffer.append(" vlAparasCurtume ");	buffer.append(vlAparasCurtume);
		buffer.append(" vlAparasPreDescarne ");	buffer.append(vlAparasPreDescarne);
		buffer.append(" cdPosicaoDeposito ");	buffer.append(cdPosicaoDeposito);
		buffer.append(" qtItem ");	buffer.append(qtItem);
		buffer.append(" ]");
		return buffer.toString();
	}

}
