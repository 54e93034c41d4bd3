/*
 * Holds one pre-volume of a closing request with its destination stock location. Each setter
 * stores the new value and then fires a PropertyChangeEvent with the old and new values, so bound
 * listeners see every change. changeSupport is transient, so after deserialization it is null and
 * listeners registered earlier are gone. getChangeSupport rebuilds it on first use.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * One pre-volume named in a pre-volume closing request, with the stock location it goes to.
 */
public class PreEncerramentoPreVolumeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private PreEncerramentoPreVolume preEncerramentoPreVolume;
	private ClassificacaoOPPreVolume preVolume;
	private LocalizacaoEstoque localizacaoEstoqueDestino;

	/**
	 * Transient, so neither the support object nor its listeners are written when the item is
	 * serialized.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	protected PropertyChangeSupport getChangeSupport() {
		// The field is null after deserialization, so it is rebuilt here. That is why every setter
		// and both listener methods go through this getter instead of the field.
		if (changeSupport == null)
			changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		Object oldValue = this.id;
		this.id = id;
		// The event fires after the assignment, so a listener that calls the getter sees the new
		// id. PropertyChangeSupport fires nothing when the old and new values are equal and both
		// non-null; if either side is null, the event always fires.
		getChangeSupport().firePropertyChange("id", oldValue, id);
	}

	public PreEncerramentoPreVolume getPreEncerramentoPreVolume() {
		return preEncerramentoPreVolume;
	}

	public void setPreEncerramentoPreVolume(PreEncerramentoPreVolume preEncerramentoPreVolume) {
		Object oldValue = this.preEncerramentoPreVolume;
		this.preEncerramentoPreVolume = preEncerramentoPreVolume;
		// The property name given here must match exactly what listeners filter on.
		getChangeSupport().firePropertyChange("preEncerramentoPreVolume", oldValue, preEncerramentoPreVolume);
	}

	public ClassificacaoOPPreVolume getPreVolume() {
		return preVolume;
	}

	public void setPreVolume(ClassificacaoOPPreVolume preVolume) {
		Object oldValue = this.preVolume;
		this.preVolume = preVolume;
		getChangeSupport().firePropertyChange("preVolume", oldValue, preVolume);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return localizacaoEstoqueDestino;
	}

	/**
	 * Replacing the destination with an equal location object fires no event, by the same rule as
	 * the other setters.
	 */
	public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
		Object oldValue = this.localizacaoEstoqueDestino;
		this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
		getChangeSupport().firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
	}
}
