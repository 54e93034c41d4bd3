/*
 * Holds the two choices that filter the regrading, the production order and the cutting-yield
 * model, as a bean whose setters fire a java.beans change event after storing the new value, so
 * bound listeners can react to each pick.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Filter of the hides of a production order to regrade with a cutting-yield model.
 */
public class RetrabalhoClassificacaoAproveitamentoCortePeleFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private OrdemProducao ordemProducao;
	private ModeloAproveitamentoCorte modeloAproveitamentoCorte;

	/**
	 * Transient and null after deserialization; getChangeSupport recreates it empty, so listeners
	 * registered before serializing are not carried over.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	protected PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null)
			changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		// No event is sent when the same non-null order is set again, since java.beans compares
		// old and new with equals.
		getChangeSupport().firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public ModeloAproveitamentoCorte getModeloAproveitamentoCorte() {
		return modeloAproveitamentoCorte;
	}

	public void setModeloAproveitamentoCorte(ModeloAproveitamentoCorte modeloAproveitamentoCorte) {
		Object oldValue = this.modeloAproveitamentoCorte;
		this.modeloAproveitamentoCorte = modeloAproveitamentoCorte;
		getChangeSupport().firePropertyChange("modeloAproveitamentoCorte", oldValue, modeloAproveitamentoCorte);
	}
}
