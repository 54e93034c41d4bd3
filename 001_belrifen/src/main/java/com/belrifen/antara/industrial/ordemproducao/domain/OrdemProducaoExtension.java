package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Extra data a customization attaches to a production order, one row per order (same id).
 */
public interface OrdemProducaoExtension extends Serializable {

	void addPropertyChangeListener(PropertyChangeListener l);

	void removePropertyChangeListener(PropertyChangeListener l);

	Integer getIdOrdemProducao();

	void setIdOrdemProducao(Integer idOrdemProducao);

	OrdemProducao getOrdemProducao();

	void setOrdemProducao(OrdemProducao ordemProducao);
}
