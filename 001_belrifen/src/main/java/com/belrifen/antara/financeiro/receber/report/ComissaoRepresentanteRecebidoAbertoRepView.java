/*
 * Groups, for one representative Pessoa, four lists of ComissaoRepresentanteRepView rows: one
 * named for the period, one for before it, one for after it, and one for devolucoes. Setters
 * replace a whole list and fire a property change carrying the old and new list through a private
 * PropertyChangeSupport. No list is created here, so each getter returns null until its setter has
 * run.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class ComissaoRepresentanteRecebidoAbertoRepView implements Serializable {
	private Pessoa representante;
    /**
     * Starts null; a report reading it must allow for that or set an empty list first.
     */
    private List<ComissaoRepresentanteRepView> listComissoesPeriodo;
    private List<ComissaoRepresentanteRepView> listComissoesAnterioresPeriodo;
    private List<ComissaoRepresentanteRepView> listComissoesPosterioresPeriodo;
	private List<ComissaoRepresentanteRepView> devolucoesPeriodo;

	/**
	 * Private, so listeners registered on this object hear only its own setters.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Pessoa getRepresentante() {
		return this.representante;
	}

	public void setRepresentante(Pessoa representante) {
		Pessoa oldValue = this.representante;
		this.representante = representante;
		this.changeSupport.firePropertyChange("representante", oldValue, representante);
	}


	public List<ComissaoRepresentanteRepView> getListComissoesPeriodo() {
		return this.listComissoesPeriodo;
	}

	/**
	 * The list reference is stored as given, so later in-place changes fire nothing; an event is
	 * sent only when the new list is not equal to the old one, or when both are null.
	 */
	public void setListComissoesPeriodo(List<ComissaoRepresentanteRepView> listComissoesPeriodo) {
		List<ComissaoRepresentanteRepView> oldValue = this.listComissoesPeriodo;
		this.listComissoesPeriodo = listComissoesPeriodo;
		this.changeSupport.firePropertyChange("listComissoesPeriodo", oldValue, listComissoesPeriodo);
	}

	public List<ComissaoRepresentanteRepView> getListComissoesAnterioresPeriodo() {
		return this.listComissoesAnterioresPeriodo;
	}

	public void setListComissoesAnterioresPeriodo(List<ComissaoRepresentanteRepView> listComissoesAnterioresPeriodo) {
		List<ComissaoRepresentanteRepView> oldValue = this.listComissoesAnterioresPeriodo;
		this.listComissoesAnterioresPeriodo = listComissoesAnterioresPeriodo;
		this.changeSupport.firePropertyChange("listComissoesAnterioresPeriodo", oldValue, listComissoesAnterioresPeriodo);
	}

	public List<ComissaoRepresentanteRepView> getListComissoesPosterioresPeriodo() {
		return this.listComissoesPosterioresPeriodo;
	}

	public void setListComissoesPosterioresPeriodo(List<ComissaoRepresentanteRepView> listComissoesPosterioresPeriodo) {
		List<ComissaoRepresentanteRepView> oldValue = this.listComissoesPosterioresPeriodo;
		this.listComissoesPosterioresPeriodo = listComissoesPosterioresPeriodo;
		this.changeSupport.firePropertyChange("listComissoesPosterioresPeriodo", oldValue, listComissoesPosterioresPeriodo);
	}

	public List<ComissaoRepresentanteRepView> getDevolucoesPeriodo() {
		return this.devolucoesPeriodo;
	}

	public void setDevolucoesPeriodo(List<ComissaoRepresentanteRepView> devolucoesPeriodo) {
		List<ComissaoRepresentanteRepView> oldValue = this.devolucoesPeriodo;
		this.devolucoesPeriodo = devolucoesPeriodo;
		this.changeSupport.firePropertyChange("devolucoesPeriodo", oldValue, devolucoesPeriodo);
	}
}
