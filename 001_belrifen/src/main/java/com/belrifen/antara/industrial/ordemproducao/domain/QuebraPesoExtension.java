package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Interface defined for any extension which need to aggregate logic or 
 * extra data for Quebra Peso object
 */
public interface QuebraPesoExtension extends Serializable {

	void addPropertyChangeListener(PropertyChangeListener l);

	void removePropertyChangeListener(PropertyChangeListener l);

	Integer getIdQuebraPeso();

	void setIdQuebraPeso(Integer idQuebraPeso);

	QuebraPeso getQuebraPeso();

	void setQuebraPeso(QuebraPeso quebraPeso);
}
