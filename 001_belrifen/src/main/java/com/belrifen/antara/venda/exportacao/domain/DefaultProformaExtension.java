package com.belrifen.antara.venda.exportacao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Implementacao padrao de uma extensao do cabecalho de Proforma
 */
public class DefaultProformaExtension implements ProformaExtension {

	/**
	 * The id and the proforma reference are set independently, and nothing here derives one from
	 * the other.
	 */
	private Integer idProforma;

	private Proforma proforma;

	/**
	 * Property Change Support
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * Adicionar listener na classe
	 * 
	 * @param l
	 *            listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Subclasses share this protected support, so listeners registered here also hear their
		// events.
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Remover referencia para o listener na classe
	 * 
	 * @param l
	 *            listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return Returns the idProforma.
	 */
	public Integer getIdProforma() {
		return idProforma;
	}

	/**
	 * @param idProforma
	 *            The idProforma to set.
	 */
	public void setIdProforma(Integer idProforma) {
		Integer oldValue = this.idProforma;
		this.idProforma = idProforma;
		changeSupport.firePropertyChange("idProforma", oldValue, idProforma);
	}

	/**
	 * @return Returns the proforma.
	 */
	public Proforma getProforma() {
		return proforma;
	}

	/**
	 * @param proforma
	 *            The proforma to set.
	 */
	public void setProforma(Proforma proforma) {
		// Like the other setters, this captures the old value before assigning so that listeners
		// receive both.
		Proforma oldValue = this.proforma;
		this.proforma = proforma;
		changeSupport.firePropertyChange("proforma", oldValue, proforma);
	}

}
