/*
 * Represents one row of the acceptance grid: a flat, display-ready copy of an installment's
 * supplier, numbers, amount, dates, financial event, payment mode and terms, identified by
 * idTituloParcelaPagar. Rows come from the DAO query, and the user ticks them through the
 * CheckTableInterface selection flag. The service later keeps only rows whose flag is "S" and
 * hands each one to the DAO to load the real installment. Every setter fires a
 * PropertyChangeEvent, and equality rests only on the installment id.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class AceiteTituloPagarCodigoBarrasItemView implements Serializable,CheckTableInterface{
	
	/**
	 * The only identity of the row. The service passes the whole row to loadParcela, and equals
	 * and hashCode read only this field.
	 */
	private Integer idTituloParcelaPagar;	
	/**
	 * Selection flag held as a string. Only the exact value "S" counts as selected.
	 */
	private String dmSelecionada;
	private String fornecedor;
	private String nrTituloFornecedor;
	private String nrParcela;
	/**
	 * Boxed Double, so an amount that was never filled is null. The setter fires no event when the
	 * new value equals the old one, for example 150.0 replaced by 150.0.
	 */
	private Double valor;
	private LocalDate dtEmissao;
	private LocalDate dtVencimento;
	private String cdEventoFinanceiro;
	private String nmEventoFinanceiro;	
	private String cdModalidadePagamento;	
	private String nmModalidadePagamento;
	private String condicaoPagamento;
	
	/**
	 * Events report this row as their source, so a grid listening to many rows can tell which one
	 * changed.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(AceiteTituloPagarCodigoBarrasItemView.this);
	public void addPropertyChangeListener(final PropertyChangeListener l) {this.changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(final PropertyChangeListener l) {	this.changeSupport.removePropertyChangeListener(l);}
	public Integer getIdTituloParcelaPagar() {
		return idTituloParcelaPagar;
	}
	public void setIdTituloParcelaPagar(Integer idTituloParcelaPagar) {
		Object oldValue = this.idTituloParcelaPagar;
		this.idTituloParcelaPagar = idTituloParcelaPagar;
		changeSupport.firePropertyChange("idTituloParcelaPagar", oldValue, idTituloParcelaPagar);
	}
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}
	@Override
	public void setDmSelecionada(String dmSelecionada) {		
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);	
	}
	/**
	 * The check is case-sensitive: "S" gives true, while "s", "N" or null give false. Rows that
	 * give false are dropped by refreshItensSelecionados before acceptance.
	 */
	public boolean isSelecionada() {
		return "S".equals(getDmSelecionada());
	}
	public String getFornecedor() {
		return fornecedor;
	}
	public void setFornecedor(String fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);	
	}
	public String getNrTituloFornecedor() {
		return nrTituloFornecedor;
	}
	public void setNrTituloFornecedor(String nrTituloFornecedor) {
		Object oldValue = this.nrTituloFornecedor;
		this.nrTituloFornecedor = nrTituloFornecedor;
		changeSupport.firePropertyChange("nrTituloFornecedor", oldValue, nrTituloFornecedor);	
		
	}
	public String getNrParcela() {
		return nrParcela;
	}
	public void setNrParcela(String nrParcela) {
		Object oldValue = this.nrParcela;
		this.nrParcela = nrParcela;
		changeSupport.firePropertyChange("nrParcela", oldValue, nrParcela);	
	}
	public Double getValor() {
		return valor;
	}
	public void setValor(Double valor) {
		Object oldValue = this.valor;
		this.valor = valor;
		changeSupport.firePropertyChange("valor", oldValue, valor);	
		
	}
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	public void setDtEmissao(LocalDate dtEmissao) {
		Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);	
	}
	public LocalDate getDtVencimento() {
		return dtVencimento;
	}
	public void setDtVencimento(LocalDate dtVencimento) {
		Object oldValue = this.dtVencimento;
		this.dtVencimento = dtVencimento;
		changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);	
	}
	public String getCdEventoFinanceiro() {
		return cdEventoFinanceiro;
	}
	public void setCdEventoFinanceiro(String cdEventoFinanceiro) {
		Object oldValue = this.cdEventoFinanceiro;
		this.cdEventoFinanceiro = cdEventoFinanceiro;
		changeSupport.firePropertyChange("cdEventoFinanceiro", oldValue, cdEventoFinanceiro);	
	}
	public String getNmEventoFinanceiro() {
		return nmEventoFinanceiro;
	}
	public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
		Object oldValue = this.nmEventoFinanceiro;
		this.nmEventoFinanceiro = nmEventoFinanceiro;
		changeSupport.firePropertyChange("nmEventoFinanceiro", oldValue, nmEventoFinanceiro);		
	}
	public String getCdModalidadePagamento() {
		return cdModalidadePagamento;
	}
	public void setCdModalidadePagamento(String cdModalidadePagamento) {
		Object oldValue = this.cdModalidadePagamento;
		this.cdModalidadePagamento = cdModalidadePagamento;
		changeSupport.firePropertyChange("cdModalidadePagamento", oldValue, cdModalidadePagamento);		
	}
	public String getNmModalidadePagamento() {
		return nmModalidadePagamento;
	}
	public void setNmModalidadePagamento(String nmModalidadePagamento) {
		Object oldValue = this.nmModalidadePagamento;
		this.nmModalidadePagamento = nmModalidadePagamento;
		changeSupport.firePropertyChange("nmModalidadePagamento", oldValue, nmModalidadePagamento);	
	}
	public String getCondicaoPagamento() {
		return condicaoPagamento;
	}
	public void setCondicaoPagamento(String condicaoPagamento) {
		Object oldValue = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
		changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);	
	}
	/**
	 * A row with a null id equals no other instance, not even another row with a null id. Two rows
	 * with id 42 are equal whatever their other fields or selection state.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if(o == null)	return false;		
    	// This uses instanceof rather than comparing getClass, so a subclass instance with the
    	// same id also compares equal from this side.
    	if(!(o instanceof AceiteTituloPagarCodigoBarrasItemView))return false;
				
    	AceiteTituloPagarCodigoBarrasItemView castedObj = (AceiteTituloPagarCodigoBarrasItemView)o;
		if (getIdTituloParcelaPagar() ==null || castedObj.getIdTituloParcelaPagar() == null) return false;
		
		return getIdTituloParcelaPagar().equals(castedObj.getIdTituloParcelaPagar());
	}
	/**
	 * Combines the class name with the id through BeanUtils. Two rows of this class that are equal
	 * by id pass the same inputs and so get the same hash.
	 */
	@Override
	public int hashCode() {		
		return BeanUtils.calculateHashcode(getClass().getName(), getIdTituloParcelaPagar());
	}
	
}
