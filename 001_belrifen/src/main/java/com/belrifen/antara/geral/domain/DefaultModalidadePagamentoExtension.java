/*
 * Keeps a payment modality as both a code and an object, telling registered listeners of each
 * change. The two are stored independently, so setting one never touches the other and callers
 * must keep them in step.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.PropertyChangeSupport;

import java.beans.PropertyChangeListener;

public class DefaultModalidadePagamentoExtension implements ModalidadePagamentoExtension {
	private String cdModalidadePagamento;
	private ModalidadePagamento modalidadePagamento;
	/**
	 * Protected so subclasses can fire events for their own properties to the same listeners.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	@Override
	public String getCdModalidadePagamento() {
		return cdModalidadePagamento;
	}

	@Override
	public void setCdModalidadePagamento(String cdModalidadePagamento) {
		// The old value is captured before assignment so the event carries both the previous and
		// new code.
		Object oldValue = this.cdModalidadePagamento;
		this.cdModalidadePagamento = cdModalidadePagamento;
		changeSupport.firePropertyChange("cdModalidadePagamento", oldValue, cdModalidadePagamento);
	}

	@Override
	public ModalidadePagamento getModalidadePagamento() {
		return modalidadePagamento;
	}

	@Override
	public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
		Object oldValue = this.modalidadePagamento;
		this.modalidadePagamento = modalidadePagamento;
		changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
	}

}
