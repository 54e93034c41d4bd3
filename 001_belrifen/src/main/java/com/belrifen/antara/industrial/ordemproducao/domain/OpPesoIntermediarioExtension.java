/*
 * Contract for extra data attached to an OpPesoIntermediario, linked by id and back reference,
 * with listener methods so it can be observed the same way as its owner.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

  /*
   Marcador para dados adicionais de um OpPesoIntermediario
   */
public interface OpPesoIntermediarioExtension extends Serializable {

	void addPropertyChangeListener(PropertyChangeListener l);

	void removePropertyChangeListener(PropertyChangeListener l);

	Integer getIdOpPesoIntermediario();

	void setIdOpPesoIntermediario(Integer idOpPesoIntermediario);

	OpPesoIntermediario getOpPesoIntermediario();

	void setOpPesoIntermediario(OpPesoIntermediario opPesoIntermediario);
}
