/*
 * Holds one installment of a tax credit as a bindable bean. Each setter stores the new value first
 * and then fires a PropertyChangeEvent named after the property, so listeners added through
 * addPropertyChangeListener always see the change already applied. The realization flag is kept as
 * a SimNao, and getDmSelecionada and setDmSelecionada convert it to and from the strings "S" and
 * "N" for callers that work with text. The stamp fields hold the user and time stored with the
 * row, and toString gives a one-line dump for logs.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.CheckTableInterface;

import org.joda.time.LocalDate;

public class ParcelaCreditoImposto implements java.io.Serializable,CheckTableInterface{
	
	private Integer idParcelaCreditoImposto;
	/**
	 * Sequence number of the installment within its credit, kept apart from the identifier above.
	 */
	private Integer sqParcelaCreditoImposto;
	/**
	 * Reference to the parent credit record this installment belongs to.
	 */
	private CreditoImposto creditoImposto;
	private LocalDate dtCredito;
	private Double vlParcela;
	private SimNao dmRealizado;
	private java.util.Date dataStamp;
	private String usuarioStamp;
	
	/**
	 * One support object per instance holds the listeners and is created with the bean, so setters
	 * never need a null check before firing.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return Returns the idParcelaCreditoImposto.
	 */
	public Integer getIdParcelaCreditoImposto() {
		return idParcelaCreditoImposto;
	}

	/**
	 * @param idParcelaCreditoImposto The idParcelaCreditoImposto to set.
	 */
	public void setIdParcelaCreditoImposto(Integer idParcelaCreditoImposto) {
		// The old value is read before the assignment so the event can carry both values;
		// PropertyChangeSupport drops the event when old and new are equal and non-null, so
		// setting the same Integer twice notifies only once.
		Object oldValue = this.idParcelaCreditoImposto;
		this.idParcelaCreditoImposto = idParcelaCreditoImposto;
		changeSupport.firePropertyChange("idParcelaCreditoImposto",oldValue,idParcelaCreditoImposto);		
	}

	/**
	 * @return Returns the sqParcelaCreditoImposto.
	 */
	public Integer getSqParcelaCreditoImposto() {
		return sqParcelaCreditoImposto;
	}

	/**
	 * @param sqParcelaCreditoImposto The sqParcelaCreditoImposto to set.
	 */
	public void setSqParcelaCreditoImposto(Integer sqParcelaCreditoImposto) {
		Object oldValue = this.sqParcelaCreditoImposto;
		this.sqParcelaCreditoImposto = sqParcelaCreditoImposto;
		changeSupport.firePropertyChange("sqParcelaCreditoImposto",oldValue,sqParcelaCreditoImposto);
	}

	/**
	 * @return Returns the creditoImposto.
	 */
	public CreditoImposto getCreditoImposto() {
		return creditoImposto;
	}

	/**
	 * @param creditoImposto The creditoImposto to set.
	 */
	public void setCreditoImposto(CreditoImposto creditoImposto) {
		Object oldValue = this.creditoImposto;
		this.creditoImposto = creditoImposto;
		changeSupport.firePropertyChange("creditoImposto",oldValue,creditoImposto);
	}

	/**
	 * @return Returns the dmRealizado.
	 */
	public SimNao getDmRealizado() {
		return dmRealizado;
	}

	/**
	 * @param dmRealizado The dmRealizado to set.
	 */
	public void setDmRealizado(SimNao dmRealizado) {
		Object oldValue = this.dmRealizado;
		this.dmRealizado = dmRealizado;
		changeSupport.firePropertyChange("dmRealizado",oldValue,dmRealizado);
	}

	/**
	 * @return Returns the dtCredito.
	 */
	public LocalDate getDtCredito() {
		return dtCredito;
	}

	/**
	 * @param dtCredito The dtCredito to set.
	 */
	public void setDtCredito(LocalDate dtCredito) {
		Object oldValue = this.dtCredito;
		this.dtCredito = dtCredito;
		changeSupport.firePropertyChange("dtCredito",oldValue,dtCredito);
	}

	/**
	 * @return Returns the vlParcela.
	 */
	public Double getVlParcela() {
		return vlParcela;
	}

	/**
	 * @param vlParcela The vlParcela to set.
	 */
	public void setVlParcela(Double vlParcela) {
		Object oldValue = this.vlParcela;
		this.vlParcela = vlParcela;
		changeSupport.firePropertyChange("vlParcela",oldValue,vlParcela);
	}

	public java.util.Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}

	
	
	/**
	 * String view of dmRealizado for bindings that work with "S"/"N". It returns
	 * null while dmRealizado is still null.
	 */
	public String getDmSelecionada() {
		return this.getDmRealizado() == null ? null : this.getDmRealizado().getValue();
	}

	/**
	 * Only the exact strings "S" and "N" change dmRealizado, and they go through setDmRealizado so
	 * the dmRealizado event still fires. Null, lower case or any other text is ignored and leaves
	 * the current value in place, and no event is ever raised under the name dmSelecionada.
	 */
	public void setDmSelecionada(String dmSelecionada) {
		if("S".equals(dmSelecionada)){
			this.setDmRealizado(SimNao.SIM);
		}else if("N".equals(dmSelecionada)){
			this.setDmRealizado(SimNao.NAO);
		}
	}

	/**
	 * StringBuffer appends null fields as the text "null", so an unsaved bean still prints.
	 * dmRealizado and creditoImposto are left out of the output.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ParcelaCreditoImposto: ");
		buffer.append(" idParcelaCreditoImposto: ");
		buffer.append(idParcelaCreditoImposto);
		buffer.append(" nmImposto: ");
		buffer.append(sqParcelaCreditoImposto);
		buffer.append(" dtCredito: ");
		buffer.append(dtCredito);
		buffer.append(" vlParcela: ");
		buffer.append(vlParcela);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
