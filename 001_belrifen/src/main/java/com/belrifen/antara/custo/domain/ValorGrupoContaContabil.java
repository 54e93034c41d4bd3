/*
 * Holds the values of one accounting account group for a GrupoValorizacaoEstadoPele: a main
 * quantity, a value, an average cost, a NomeGrupoConta, and user and date stamps. Every setter
 * records the previous field value, assigns the new one and fires a PropertyChangeEvent named
 * after the field, so bound listeners follow each edit. The three numeric getters never return
 * null; an unset field reads as 0.
 */
package com.belrifen.antara.custo.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Valor por grupo conta contabil
 */
public class ValorGrupoContaContabil implements Serializable 
{
	
	/**
	 * The identifier's getter passes null through, unlike the numeric getters.
	 */
	private Integer idValorGrupoContaContabil;
	private GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele;
	/**
	 * These three Double fields may hold null. Only their getters turn null into 0, so listeners
	 * still see null in the events.
	 */
	private Double quantidadePrincipal;
	private Double valorGrupoContaContabil;
	private Double custoMedioGrupoContaContabil;
	private NomeGrupoConta nomeGrupoConta;
	
	
	/**
	 * The class stores whatever user name and java.util.Date it is given and never fills the
	 * stamps itself.
	 */
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * This object is the event source. No event is delivered when the old and new values are equal
	 * and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public ValorGrupoContaContabil() 
	{
		
	}

	public Integer getIdValorGrupoContaContabil() {
		return idValorGrupoContaContabil;
	}

	public void setIdValorGrupoContaContabil(Integer idValorGrupoContaContabil) {
		Object oldValue = this.idValorGrupoContaContabil;
		this.idValorGrupoContaContabil = idValorGrupoContaContabil;
		changeSupport.firePropertyChange("idValorGrupoContaContabil", oldValue, idValorGrupoContaContabil);
	}

	public GrupoValorizacaoEstadoPele getGrupoValorizacaoEstadoPele() {
		return grupoValorizacaoEstadoPele;
	}

	public void setGrupoValorizacaoEstadoPele(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		Object oldValue = this.grupoValorizacaoEstadoPele;
		this.grupoValorizacaoEstadoPele = grupoValorizacaoEstadoPele;
		changeSupport.firePropertyChange("grupoValorizacaoEstadoPele", oldValue, grupoValorizacaoEstadoPele);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Double getQuantidadePrincipal() {
		// Returns a boxed 0d when unset, so callers can unbox the result without a null check.
		return quantidadePrincipal == null ? 0d : quantidadePrincipal.doubleValue();
	}

	public void setQuantidadePrincipal(Double quantidadePrincipal) {
		Object oldValue = this.quantidadePrincipal;
		// The event carries the raw stored value as its old value. If the field was null and 5.0
		// is set, listeners get null to 5.0 even though the getter had reported 0.0.
		this.quantidadePrincipal = quantidadePrincipal;
		changeSupport.firePropertyChange("quantidadePrincipal", oldValue, quantidadePrincipal);
	}

	public Double getValorGrupoContaContabil() {
		return valorGrupoContaContabil == null ? 0d : valorGrupoContaContabil.doubleValue();
	}

	/**
	 * Setting null after a value makes the getter fall back to 0, while the event reports null as
	 * the new value.
	 */
	public void setValorGrupoContaContabil(Double valorGrupoContaContabil) {
		Object oldValue = this.valorGrupoContaContabil;
		this.valorGrupoContaContabil = valorGrupoContaContabil;
		changeSupport.firePropertyChange("valorGrupoContaContabil", oldValue, valorGrupoContaContabil);
	}

	public Double getCustoMedioGrupoContaContabil() {
		return custoMedioGrupoContaContabil == null ? 0d : custoMedioGrupoContaContabil.doubleValue();
	}

	/**
	 * No division is done here: the average cost is stored as given and is not derived from the
	 * value and quantity.
	 */
	public void setCustoMedioGrupoContaContabil(Double custoMedioGrupoContaContabil) {
		Object oldValue = this.custoMedioGrupoContaContabil;
		this.custoMedioGrupoContaContabil = custoMedioGrupoContaContabil;
		changeSupport.firePropertyChange("custoMedioGrupoContaContabil", oldValue, custoMedioGrupoContaContabil);
	}

	public NomeGrupoConta getNomeGrupoConta() {
		return nomeGrupoConta;
	}

	public void setNomeGrupoConta(NomeGrupoConta nomeGrupoConta) {
		Object oldValue = this.nomeGrupoConta;
		this.nomeGrupoConta = nomeGrupoConta;
		changeSupport.firePropertyChange("nomeGrupoConta", oldValue, nomeGrupoConta);
	}
	
	

}
