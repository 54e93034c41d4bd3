/*
 * Links one mixture item to one chemical batch and holds the quantities qtPrincipal and
 * qtGerencial plus user and time stamps. Each setter assigns the field and then fires a property
 * change through the instance's PropertyChangeSupport, so listeners receive the old and new
 * values. The class does not override equals or hashCode, so instances compare by reference.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MisturaItemChemicalBatch implements Serializable{

	private Integer idMisturaItemChemicalBatch;
	/**
	 * Back reference to the owning item. Setting it does not add this link to the item's
	 * misturasItensChemicalBatches list, so callers keep the two in step themselves.
	 */
	private MisturaItem misturaItem;
	private ChemicalBatch chemicalBatch;

	private Double qtPrincipal;
	private Double qtGerencial;

	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * One per instance, with this object as the source. No event is sent when the old and new
	 * values are equal and not null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener( l );
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener( l );
	}

	public Integer getIdMisturaItemChemicalBatch() {
		return idMisturaItemChemicalBatch;
	}
	public void setIdMisturaItemChemicalBatch(Integer idMisturaItemChemicalBatch) {
		Integer oldValue = this.idMisturaItemChemicalBatch;
		this.idMisturaItemChemicalBatch = idMisturaItemChemicalBatch;
		changeSupport.firePropertyChange("idMisturaItemChemicalBatch", oldValue, idMisturaItemChemicalBatch);
	}

	public MisturaItem getMisturaItem() {
		return misturaItem;
	}

	public void setMisturaItem(MisturaItem misturaItem) {
		MisturaItem oldValue = this.misturaItem;
		this.misturaItem = misturaItem;
		changeSupport.firePropertyChange("misturaItem", oldValue, misturaItem);
	}

	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}
	/**
	 * Changing the batch fires a chemicalBatch event and leaves qtPrincipal and qtGerencial
	 * untouched.
	 */
	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		ChemicalBatch oldValue = this.chemicalBatch;
		this.chemicalBatch = chemicalBatch;
		changeSupport.firePropertyChange("chemicalBatch", oldValue, chemicalBatch);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Double oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Double oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}
}
