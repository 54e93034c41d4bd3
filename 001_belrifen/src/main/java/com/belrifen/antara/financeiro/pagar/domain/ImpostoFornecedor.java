/*
 * Mutable persistent bean that links a company, a tax, a supplier person and a financial event,
 * with audit stamp fields. Each setter stores the new value and then reports the old and new
 * values to listeners through a PropertyChangeSupport owned by the instance. Equality and hashing
 * depend only on the id.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ImpostoFornecedor implements Serializable{
	/**
	 * Stays null until the record is saved, and equals and hashCode depend on that.
	 */
	private Integer idImpostoFornecedor;
	private Empresa empresa;
	private Imposto imposto;
	private Pessoa fornecedor;
	private EventoFinanceiro eventoFinanceiro;
	/**
	 * Audit stamp; not part of toString.
	 */
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Created per instance with this bean as the event source, so listeners receive events that
	 * name this object.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {this.changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l) {this.changeSupport.removePropertyChangeListener(l);}
	
	public Integer getIdImpostoFornecedor() {
		return idImpostoFornecedor;
	}

	public void setIdImpostoFornecedor(Integer idImpostoFornecedor) {
		Object oldValue = this.idImpostoFornecedor;
		this.idImpostoFornecedor = idImpostoFornecedor;
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null,
		// so setting the same id again notifies no one.
		this.changeSupport.firePropertyChange("idImpostoFornecedor", oldValue, idImpostoFornecedor);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Imposto getImposto() {
		return imposto;
	}

	public void setImposto(Imposto imposto) {
		Object oldValue = this.imposto;
		this.imposto = imposto;
		this.changeSupport.firePropertyChange("imposto", oldValue, imposto);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		this.changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		this.changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * Replaces the listener registry; the change event goes out through the new support, so only
	 * listeners already on it receive the event.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		Object oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		this.changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}
	
	
	/**
	 * Prints the id, the company, the tax, the supplier and the event, but leaves out both stamp
	 * fields.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ImpostoFornecedor:");
		buffer.append(" idImpostoFornecedor: "); 
		buffer.append(this.idImpostoFornecedor);
		buffer.append(" empresa: ");
		buffer.append(this.empresa);
		buffer.append(" imposto: ");
		buffer.append(this.imposto);
		buffer.append(" fornecedor: ");
		buffer.append(this.fornecedor);
		buffer.append(" eventoFinanceiro: ");
		buffer.append(this.eventoFinanceiro);
		buffer.append("]");
		return buffer.toString();
	}
			
	/**
	 * Identity rests only on the id. Two unsaved instances (null id) are never equal unless they
	 * are the same object. hashCode follows the id, and falls back to object identity when the id
	 * is null.
	 */
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(obj == null)
			return false;
		if(!(obj instanceof ImpostoFornecedor))
			return false;
		
		ImpostoFornecedor castedObj = (ImpostoFornecedor) obj;
		if((this.getIdImpostoFornecedor() == null) || (castedObj.getIdImpostoFornecedor() == null)) 
			return false;
		else
			return (this.getIdImpostoFornecedor().equals(castedObj.getIdImpostoFornecedor()));
	}
	
	public int hashCode() {
		// With no id, the identity hash matches equals, which then treats only the same object as
		// equal.
		if(this.getIdImpostoFornecedor() == null)
			return System.identityHashCode(this);
		return this.getIdImpostoFornecedor().hashCode();
	}
	
	
}
