/*
 * Screen model that groups a chemical batch and a deposit position with two lists: the candidate
 * item rows and the move log rows. Every setter fires a property change so that bound views
 * refresh. getItensSelecionados reads the item list and returns only the rows marked as selected.
 * The lists are stored by reference, so editing their contents fires no event; only replacing a
 * list through its setter does.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PosicaoChemicalBatchView implements Serializable {
	private ChemicalBatch chemicalBatch;
	private PosicaoDeposito posicaoDeposito;
	private List<PosicaoChemicalBatchItemView> posicaoChemicalBatchItemViewList;
	private List<PosicaoChemicalBatchLogView> posicaoChemicalBatchLogViewList;
	
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}
	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		Object oldValue = this.chemicalBatch;
		this.chemicalBatch = chemicalBatch;
		 changeSupport.firePropertyChange("chemicalBatch", oldValue, chemicalBatch);
	}
	public PosicaoDeposito getPosicaoDeposito() {
		return posicaoDeposito;
	}
	public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
		Object oldValue = this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		 changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
	}
	public List<PosicaoChemicalBatchItemView> getPosicaoChemicalBatchItemViewList() {
		return posicaoChemicalBatchItemViewList;
	}
	public void setPosicaoChemicalBatchItemViewList(List<PosicaoChemicalBatchItemView> posicaoChemicalBatchItemViewList) {
		Object oldValue = this.posicaoChemicalBatchItemViewList;
		this.posicaoChemicalBatchItemViewList = posicaoChemicalBatchItemViewList;
		 // The old and new lists are compared with equals, so a different list object with equal
		 // contents triggers no event.
		 changeSupport.firePropertyChange("posicaoChemicalBatchItemViewList", oldValue, posicaoChemicalBatchItemViewList);
	}
	public List<PosicaoChemicalBatchLogView> getPosicaoChemicalBatchLogViewList() {
		return posicaoChemicalBatchLogViewList;
	}
	public void setPosicaoChemicalBatchLogViewList(List<PosicaoChemicalBatchLogView> posicaoChemicalBatchLogViewList) {
		Object oldValue = this.posicaoChemicalBatchLogViewList;
		this.posicaoChemicalBatchLogViewList = posicaoChemicalBatchLogViewList;
		 changeSupport.firePropertyChange("posicaoChemicalBatchLogViewList", oldValue, posicaoChemicalBatchLogViewList);
	}
	/**
	 * A row counts as selected only when dmSelecionado is exactly "S", and the "S".equals form
	 * avoids a null dereference on unset rows. For example, rows marked S, N and null yield a list
	 * holding only the first. Each call builds a new list, and an empty new ArrayList is returned
	 * when the helper reports no items.
	 */
	public List<PosicaoChemicalBatchItemView> getItensSelecionados() {
		if (CollectionsUtil.isNotEmpty(this.getPosicaoChemicalBatchItemViewList())) {
			return this.getPosicaoChemicalBatchItemViewList().stream().filter(pos -> "S".equals(pos.getDmSelecionado())).collect(Collectors.toList());			
		}
		return new ArrayList<>();
	}

	
}
