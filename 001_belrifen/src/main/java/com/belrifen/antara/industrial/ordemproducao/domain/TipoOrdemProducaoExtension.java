package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Extra data a customization attaches to a production order type, one row per type (same id).
 */
public interface TipoOrdemProducaoExtension extends Serializable {

	void addPropertyChangeListener(PropertyChangeListener l);

	void removePropertyChangeListener(PropertyChangeListener l);

	Integer getIdTipoOrdemProducao();

	void setIdTipoOrdemProducao(Integer idTipoOrdemProducao);

	TipoOrdemProducao getTipoOrdemProducao();

	void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao);
}
