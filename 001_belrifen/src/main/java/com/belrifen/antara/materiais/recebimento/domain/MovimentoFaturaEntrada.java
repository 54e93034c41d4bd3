/*
 * Holds one movement of an incoming invoice: its type, date, quantity, domestic and foreign
 * values, payment date, a note and an audit stamp. It also links the movement to its FaturaEntrada
 * and, optionally, to a NotaFornecedor. Every setter stores its argument, then reports the old and
 * new values through changeSupport under the property's name, so bound screens can follow edits.
 * equals and hashCode are not overridden, so two instances are equal only when they are the same
 * object, whatever their ids.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.TipoMovimentoFaturaEntrada;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * <p>Representa os Movimentos de uma Fatura.</p>
 */
public class MovimentoFaturaEntrada implements Serializable {

	private LocalDate dtMovimento;
	/**
	 * Not used for equality: two instances loaded with the same id still compare as different
	 * objects.
	 */
	private Integer idMovtoFaturaEntrada;
	private TipoMovimentoFaturaEntrada dmTipoMovimento;
	private NotaFornecedor notaFornecedor;
	/**
	 * Quantity and amounts are kept as nullable Double with no rounding. No setter checks sign or
	 * range.
	 */
	private Double quantidade;
	private Double vlNacional;
	private Double vlEstrangeiro;
	private LocalDate dtPagamento;

	/**
	 * Nothing in the class fills the stamp fields itself. They change only through their setters,
	 * like any other property.
	 */
	private Date dataStamp;
	private String usuarioStamp;

	private FaturaEntrada faturaEntrada;
	/**
	 * The totals are stored exactly as given. They are not derived from quantidade, vlNacional or
	 * vlEstrangeiro, so callers must keep them consistent.
	 */
	private Double vlTotalNacional;
	private Double vlTotalEstrangeiro;

	private String txObservacao;

	/**
	 * Only listeners added through addPropertyChangeListener hear the events. An equal non-null
	 * old and new value fires nothing.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public MovimentoFaturaEntrada() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtMovimento() {
		return this.dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		LocalDate oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}

	public TipoMovimentoFaturaEntrada getDmTipoMovimento() {
		return this.dmTipoMovimento;
	}

	/**
	 * Assigning null is allowed and fires an event with a null new value. No check ties the type
	 * to the other fields.
	 */
	public void setDmTipoMovimento(TipoMovimentoFaturaEntrada dmTipoMovimento) {

		TipoMovimentoFaturaEntrada oldValue = this.dmTipoMovimento;
		this.dmTipoMovimento = dmTipoMovimento;
		changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
	}

	public NotaFornecedor getNotaFornecedor() {
		return this.notaFornecedor;
	}

	public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
		NotaFornecedor oldValue = this.notaFornecedor;
		this.notaFornecedor = notaFornecedor;
		changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
	}

	public Double getQuantidade() {
		return this.quantidade;
	}

	public void setQuantidade(Double quantidade) {
		Double oldValue = this.quantidade;
		this.quantidade = quantidade;
		changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}

	public Double getVlNacional() {
		return this.vlNacional;
	}

	public void setVlNacional(Double vlNacional) {
		Double oldValue = this.vlNacional;
		this.vlNacional = vlNacional;
		changeSupport.firePropertyChange("vlNacional", oldValue, vlNacional);
	}

	public Double getVlEstrangeiro() {
		return this.vlEstrangeiro;
	}

	public void setVlEstrangeiro(Double vlEstrangeiro) {
		Double oldValue = this.vlEstrangeiro;
		this.vlEstrangeiro = vlEstrangeiro;
		changeSupport.firePropertyChange("vlEstrangeiro", oldValue, vlEstrangeiro);
	}

	public LocalDate getDtPagamento() {
		return this.dtPagamento;
	}

	public void setDtPagamento(LocalDate dtPagamento) {
		LocalDate oldValue = this.dtPagamento;
		this.dtPagamento = dtPagamento;
		changeSupport.firePropertyChange("dtPagamento", oldValue, dtPagamento);
	}

	public void setIdMovtoFaturaEntrada(Integer idMovtoFaturaEntrada) {
		Integer oldValue = this.idMovtoFaturaEntrada;
		this.idMovtoFaturaEntrada = idMovtoFaturaEntrada;
		changeSupport.firePropertyChange("idMovtoFaturaEntrada", oldValue, idMovtoFaturaEntrada);
	}

	public Integer getIdMovtoFaturaEntrada() {
		return this.idMovtoFaturaEntrada;
	}

	/**
	 * The Date reference is stored as given, not copied. If the caller later changes that Date
	 * object, no event is fired.
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * The link to the invoice goes one way only. Setting it here does not add this movement to any
	 * collection on the FaturaEntrada.
	 */
	public void setFaturaEntrada(FaturaEntrada faturaEntrada) {
		FaturaEntrada oldValue = this.faturaEntrada;
		this.faturaEntrada = faturaEntrada;
		changeSupport.firePropertyChange("faturaEntrada", oldValue, faturaEntrada);
	}

	public FaturaEntrada getFaturaEntrada() {
		return this.faturaEntrada;
	}

	public void setVlTotalNacional(Double vlTotalNacional) {
		Double oldValue = this.vlTotalNacional;
		this.vlTotalNacional = vlTotalNacional;
		changeSupport.firePropertyChange("vlTotalNacional", oldValue, vlTotalNacional);
	}

	public Double getVlTotalNacional() {
		return this.vlTotalNacional;
	}

	public void setVlTotalEstrangeiro(Double vlTotalEstrangeiro) {
		Double oldValue = this.vlTotalEstrangeiro;
		this.vlTotalEstrangeiro = vlTotalEstrangeiro;
		changeSupport.firePropertyChange("vlTotalEstrangeiro", oldValue, vlTotalEstrangeiro);
	}

	public Double getVlTotalEstrangeiro() {
		return this.vlTotalEstrangeiro;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public String getTxObservacao() {
		return this.txObservacao;
	}

}
