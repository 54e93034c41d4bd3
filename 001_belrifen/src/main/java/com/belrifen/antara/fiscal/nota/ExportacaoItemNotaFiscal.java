/*
 * Holds export data for one outgoing nota fiscal item: drawback number, export registration
 * number, the export NFe key, quantity exported and a user/date stamp. Each setter saves the
 * previous value, assigns the new one and then fires a change event under the field's name.
 * Listeners registered for all properties, or for one named property, therefore see the updated
 * state. allPropertiesEmpty and allPropertiesFilled test the same three export fields to tell an
 * untouched record from a complete one.
 */
package com.belrifen.antara.fiscal.nota;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ExportacaoItemNotaFiscal implements Serializable{

	
	private Integer idExportacaoItemNotaFiscal;
	private ItemNotaFiscalSaida itemNotaFiscalSaida;
	private Long nrDrawback;
	private Long nrRegistroExportacao;
	private String nrChaveNFeExportacao;
	private Double quantidadeExportado;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Serves both listener styles below: listeners registered without a name receive every event,
	 * and named ones receive only events whose property name matches the string a setter passes.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Adiciona {@link PropertyChangeListener} para todas as propriedades
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/***
	 * Adiciona um {@link PropertyChangeListener} para uma propriedade específica
	 *
	 * @param propertyName
	 * @param listener
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		// The name must match a setter's literal exactly, e.g. "quantidadeExportado"; a misspelled
		// name registers without error but never receives an event.
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Remove um {@link PropertyChangeListener} para todas as propriedades.
	 *
	 * @param listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Remove um {@link PropertyChangeListener} de uma propriedade específica.
	 *
	 * @param propertyName
	 * @param listener
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}
	
	public Integer getIdExportacaoItemNotaFiscal() {
		return idExportacaoItemNotaFiscal;
	}
	public void setIdExportacaoItemNotaFiscal(Integer idExportacaoItemNotaFiscal) {
		// The old value is read before the assignment so the event carries both values;
		// PropertyChangeSupport drops the event when old and new are equal and non-null.
		Object oldValue = this.idExportacaoItemNotaFiscal;
		this.idExportacaoItemNotaFiscal = idExportacaoItemNotaFiscal;
		changeSupport.firePropertyChange("idExportacaoItemNotaFiscal", oldValue, idExportacaoItemNotaFiscal);
	}
	
	public ItemNotaFiscalSaida getItemNotaFiscalSaida() {
		return itemNotaFiscalSaida;
	}
	public void setItemNotaFiscalSaida(ItemNotaFiscalSaida itemNotaFiscalSaida) {
		Object oldValue = this.itemNotaFiscalSaida;
		this.itemNotaFiscalSaida = itemNotaFiscalSaida;
		changeSupport.firePropertyChange("itemNotaFiscalSaida", oldValue, itemNotaFiscalSaida);
	}
	public Long getNrDrawback() {
		return nrDrawback;
	}
	public void setNrDrawback(Long nrDrawback) {
		Object oldValue = this.nrDrawback;
		this.nrDrawback = nrDrawback;
		changeSupport.firePropertyChange("nrDrawback", oldValue, nrDrawback);
	}
	public Long getNrRegistroExportacao() {
		return nrRegistroExportacao;
	}
	public void setNrRegistroExportacao(Long nrRegistroExportacao) {
		Object oldValue = this.nrRegistroExportacao;
		this.nrRegistroExportacao = nrRegistroExportacao;
		changeSupport.firePropertyChange("nrRegistroExportacao", oldValue, nrRegistroExportacao);
	}
	public String getNrChaveNFeExportacao() {
		return nrChaveNFeExportacao;
	}
	public void setNrChaveNFeExportacao(String nrChaveNFeExportacao) {
		Object oldValue = this.nrChaveNFeExportacao;
		this.nrChaveNFeExportacao = nrChaveNFeExportacao;
		changeSupport.firePropertyChange("nrChaveNFeExportacao", oldValue, nrChaveNFeExportacao);
	}
	public Double getQuantidadeExportado() {
		return quantidadeExportado;
	}
	public void setQuantidadeExportado(Double quantidadeExportado) {
		Object oldValue = this.quantidadeExportado;
		this.quantidadeExportado = quantidadeExportado;
		changeSupport.firePropertyChange("quantidadeExportado", oldValue, quantidadeExportado);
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
	
	/**
	 * True only when the NFe key, quantity and registration number are all null; nrDrawback, the
	 * ids and the stamps are not checked, so a record holding only a drawback number still counts
	 * as empty.
	 */
	public boolean allPropertiesEmpty() {
		return nrChaveNFeExportacao == null
				&& quantidadeExportado == null
				&& nrRegistroExportacao == null;
	}
	
	/**
	 * Requires all three of those fields to be non-null. A record with a key but no quantity makes
	 * both this and allPropertiesEmpty return false, which marks it as partly filled.
	 */
	public boolean allPropertiesFilled() {
		return nrChaveNFeExportacao != null
				&& quantidadeExportado != null
				&& nrRegistroExportacao != null;
	}


}
