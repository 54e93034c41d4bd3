/*
 * Carries the search criteria for the barcode acceptance screen as a bindable JavaBean. Each
 * setter except setEmpresa stores the value and fires a PropertyChangeEvent named after the field,
 * so UI bindings stay in sync. The service passes the whole object to the DAO query for
 * installments without acceptance. It then reads getEmpresa().getCdEmpresa() to load financial
 * parameters and getTxCodigoBarras() to write the barcode onto each accepted installment, so the
 * company must be set before accepting.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class AceiteTituloPagarCodigoBarrasFilter implements Serializable{
	
	/**
	 * Set without any change event. The service dereferences it during acceptance, so a null
	 * company makes aceitar fail with a NullPointerException.
	 */
	private Empresa empresa;
	private String txCodigoBarras;
	private LinhaDigitavelBoletoBancario linhaDigitavelBoletoBancario;
	private Double valor;
	private String nrTituloFornecedor;
	private TituloParcelaPagar tituloParcelaPagar;
	private LocalDate dtVencimentoInicial;
	private LocalDate dtVencimentoFinal;
	
	/**
	 * Events report this filter as their source. PropertyChangeSupport skips an event only when
	 * the old and new values are equal and non-null, so null to null still fires, while setting
	 * the same string twice does not.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(AceiteTituloPagarCodigoBarrasFilter.this);
	public void addPropertyChangeListener(final PropertyChangeListener l) {this.changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(final PropertyChangeListener l) {	this.changeSupport.removePropertyChangeListener(l);}

	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}
	public String getTxCodigoBarras() {
		return txCodigoBarras;
	}
	public void setTxCodigoBarras(String txCodigoBarras) {
		// The old value is read before the assignment so the event carries both states. Reading it
		// after would report the new value as the old one, and the event would then be skipped as
		// unchanged.
		Object oldValue = this.txCodigoBarras; 
		this.txCodigoBarras = txCodigoBarras;
		changeSupport.firePropertyChange("txCodigoBarras", oldValue, txCodigoBarras);
	}
	public LinhaDigitavelBoletoBancario getLinhaDigitavelBoletoBancario() {
		return linhaDigitavelBoletoBancario;
	}
	public void setLinhaDigitavelBoletoBancario(LinhaDigitavelBoletoBancario linhaDigitavelBoletoBancario) {
		Object oldValue = this.linhaDigitavelBoletoBancario; 
		this.linhaDigitavelBoletoBancario = linhaDigitavelBoletoBancario;
		changeSupport.firePropertyChange("linhaDigitavelBoletoBancario", oldValue, linhaDigitavelBoletoBancario);		
	}
	public Double getValor() {
		return valor;
	}
	public void setValor(Double valor) {
		Object oldValue = this.valor; 
		this.valor = valor;
		changeSupport.firePropertyChange("valor", oldValue, valor);		
	}
	public String getNrTituloFornecedor() {
		return nrTituloFornecedor;
	}
	public void setNrTituloFornecedor(String nrTituloFornecedor) {
		Object oldValue = this.nrTituloFornecedor; 
		this.nrTituloFornecedor = nrTituloFornecedor;
		changeSupport.firePropertyChange("nrTituloFornecedor", oldValue, nrTituloFornecedor);			
	}
	public TituloParcelaPagar getTituloParcelaPagar() {
		return tituloParcelaPagar;
	}
	public void setTituloParcelaPagar(TituloParcelaPagar tituloParcelaPagar) {
		Object oldValue = this.tituloParcelaPagar; 
		this.tituloParcelaPagar = tituloParcelaPagar;
		changeSupport.firePropertyChange("tituloParcelaPagar", oldValue, tituloParcelaPagar);			
	}
	public LocalDate getDtVencimentoInicial() {
		return dtVencimentoInicial;
	}
	public void setDtVencimentoInicial(LocalDate dtVencimentoInicial) {		
		Object oldValue = this.dtVencimentoInicial; 
		this.dtVencimentoInicial = dtVencimentoInicial;
		changeSupport.firePropertyChange("dtVencimentoInicial", oldValue, dtVencimentoInicial);	
	}
	public LocalDate getDtVencimentoFinal() {
		return dtVencimentoFinal;
	}
	public void setDtVencimentoFinal(LocalDate dtVencimentoFinal) {
		Object oldValue = this.dtVencimentoFinal; 
		this.dtVencimentoFinal = dtVencimentoFinal;
		changeSupport.firePropertyChange("dtVencimentoFinal", oldValue, dtVencimentoFinal);	
	}		
}
