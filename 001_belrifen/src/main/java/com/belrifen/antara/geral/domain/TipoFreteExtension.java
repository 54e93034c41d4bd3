package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Extra freight data attached to TipoFrete; extends Serializable so TipoFrete stays
 * serializable with it.
 */
public interface TipoFreteExtension extends Serializable {

	void addPropertyChangeListener(PropertyChangeListener l);

	void removePropertyChangeListener(PropertyChangeListener l);

	Integer getIdTipoFrete();

	void setIdTipoFrete(Integer idTipoFrete);

	TipoFrete getTipoFrete();

	void setTipoFrete(TipoFrete tipoFrete);
}
