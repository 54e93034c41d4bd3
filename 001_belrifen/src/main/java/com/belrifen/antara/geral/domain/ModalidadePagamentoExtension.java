/*
 * Contract for extra data attached to a ModalidadePagamento: implementations expose bound-property
 * listeners and link back to their modality both by code and by object reference.
 */
package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Extra payment-modality data; it must be Serializable because ModalidadePagamento
 * is.
 */
public interface ModalidadePagamentoExtension extends Serializable
{

	void addPropertyChangeListener(PropertyChangeListener l);

	void removePropertyChangeListener(PropertyChangeListener l);

	String getCdModalidadePagamento();

	void setCdModalidadePagamento(String cdModalidadePagamento);

	ModalidadePagamento getModalidadePagamento();

	void setModalidadePagamento(ModalidadePagamento modalidadePagamento);
}
