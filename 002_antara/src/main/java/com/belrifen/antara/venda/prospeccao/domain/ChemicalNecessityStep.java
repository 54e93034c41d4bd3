/*
 * Holds one numbered step of a chemical necessity: its owning ChemicalNecessity, its list of
 * ChemicalNecessityItem entries and audit stamps. Each setter keeps the old value and fires a
 * PropertyChangeEvent through the shared changeSupport, so bound listeners see every field change.
 * addItem builds the item list on first use and links each item back to this step, and
 * getCdsProdutos reads that list to collect the distinct product codes of the step.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChemicalNecessityStep implements Serializable {
	private Integer idChemicalNecessityStep;

	private Integer sequenciaStep;

	private ChemicalNecessity chemicalNecessity;

	private List<ChemicalNecessityItem> itens;

	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * Shared by every setter. PropertyChangeSupport sends no event when the old and new values are
	 * equal and non-null, so setting a field to its current value notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdChemicalNecessityStep() {
		return this.idChemicalNecessityStep;
	}

	public void setIdChemicalNecessityStep(Integer idChemicalNecessityStep) {
		Object oldValue = this.idChemicalNecessityStep;
		this.idChemicalNecessityStep = idChemicalNecessityStep;
		this.changeSupport.firePropertyChange("idChemicalNecessityStep", oldValue, idChemicalNecessityStep);
	}

	public Integer getSequenciaStep() {
		return this.sequenciaStep;
	}

	public void setSequenciaStep(Integer sequenciaStep) {
		Object oldValue = this.sequenciaStep;
		this.sequenciaStep = sequenciaStep;
		this.changeSupport.firePropertyChange("sequenciaStep", oldValue, sequenciaStep);
	}

	public ChemicalNecessity getChemicalNecessity() {
		return this.chemicalNecessity;
	}

	public void setChemicalNecessity(ChemicalNecessity chemicalNecessity) {
		Object oldValue = this.chemicalNecessity;
		this.chemicalNecessity = chemicalNecessity;
		this.changeSupport.firePropertyChange("chemicalNecessity", oldValue, chemicalNecessity);
	}

	public List<ChemicalNecessityItem> getItens() {
		return this.itens;
	}

	/**
	 * Replaces the list reference as given. Unlike addItem, it leaves each contained item pointing
	 * at whatever step it already references.
	 */
	public void setItens(List<ChemicalNecessityItem> itens) {
		Object oldValue = this.itens;
		this.itens = itens;
		this.changeSupport.firePropertyChange("itens", oldValue, itens);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Creates the list on first use, then sets the item's back-reference before adding it, so the
	 * item already points to this step when it appears in the list. Adding an item fires no
	 * property change event.
	 */
	public void addItem(ChemicalNecessityItem chemicalNecessityItem) {
		if (this.itens == null)
			this.itens = new ArrayList<>();

		chemicalNecessityItem.setChemicalNecessityStep(this);
		this.itens.add(chemicalNecessityItem);
	}

	/**
	 * Retorna lista de códigos de produtos químicos do step, sem duplicidades.
	 */
	public List<String> getCdsProdutos() {
		// The HashSet drops repeated codes, so items with codes A, B and A yield a two-element
		// list. The returned order follows the set's iteration, not the item order.
		Set<String> cdsProdutos = new HashSet<>();
		// itens must already be non-null here, because unlike addItem this method does not create
		// the list. Every item must also have a produtoQuimico.
		for (ChemicalNecessityItem chemicalNecessityItem : itens) {
			cdsProdutos.add(chemicalNecessityItem.getProdutoQuimico().getCdProduto());
		}
		return new ArrayList<>(cdsProdutos);
	}

}
