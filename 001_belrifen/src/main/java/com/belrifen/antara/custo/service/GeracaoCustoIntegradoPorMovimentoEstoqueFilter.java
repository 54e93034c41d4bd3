/*
 * Options for a run of stock-movement integrated-cost generation: two SIM/NAO switches and the
 * requesting user's stamp. Each setter fires a PropertyChangeEvent to the registered listeners.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class GeracaoCustoIntegradoPorMovimentoEstoqueFilter implements Serializable {

	private SimNao dmExcluirMovimentosExistentes;
	private SimNao dmExecutarRotinaIndependente;

	private String usuarioStamp;

	/**
	 * Created in the constructor, so listeners can be added before any property is set.
	 */
	private PropertyChangeSupport changeSupport;

	public GeracaoCustoIntegradoPorMovimentoEstoqueFilter() {
		changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public SimNao getDmExcluirMovimentosExistentes() {
		return dmExcluirMovimentosExistentes;
	}

	public void setDmExcluirMovimentosExistentes(SimNao dmExcluirMovimentosExistentes) {
		Object oldValue = this.dmExcluirMovimentosExistentes;
		this.dmExcluirMovimentosExistentes = dmExcluirMovimentosExistentes;
		// Under PropertyChangeSupport rules, no event fires when the old and new values are equal
		// and non-null.
		changeSupport.firePropertyChange("dmExcluirMovimentosExistentes", oldValue, dmExcluirMovimentosExistentes);
	}

	/**
	 * Only SIM yields true; NAO and null both yield false.
	 */
	public boolean excluirMovimentosExistentes() {
		return SimNao.SIM == getDmExcluirMovimentosExistentes();
	}

	public SimNao getDmExecutarRotinaIndependente() {
		return dmExecutarRotinaIndependente;
	}

	/**
	 * This flag has no boolean helper, unlike the exclusion flag, so callers read the SimNao value
	 * directly.
	 */
	public void setDmExecutarRotinaIndependente(SimNao dmExecutarRotinaIndependente) {
		Object oldValue = this.dmExecutarRotinaIndependente;
		this.dmExecutarRotinaIndependente = dmExecutarRotinaIndependente;
		changeSupport.firePropertyChange("dmExecutarRotinaIndependente", oldValue, dmExecutarRotinaIndependente);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

}
