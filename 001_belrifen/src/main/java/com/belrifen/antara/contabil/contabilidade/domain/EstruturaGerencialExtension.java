package com.belrifen.antara.contabil.contabilidade.domain;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Extension point held by EstruturaGerencial: a bean sharing the structure's id that carries
 * customer-specific data. Implementations must be Serializable because the owning bean is.
 */
public interface EstruturaGerencialExtension extends Serializable {

	void addPropertyChangeListener(PropertyChangeListener l);

	void removePropertyChangeListener(PropertyChangeListener l);

	Integer getIdEstruturaGerencial();

	void setIdEstruturaGerencial(Integer idEstruturaGerencial);

	EstruturaGerencial getEstruturaGerencial();

	void setEstruturaGerencial(EstruturaGerencial estruturaGerencial);
}
