/*
 * Holds a machine, its list of MaquinaGrupoEvento and a user stamp, and tells bound
 * PropertyChangeListeners when a setter replaces one of them. Each setter reads the old value,
 * assigns the new one and then fires an event under the property name, so listeners see both
 * values.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The maintenance event groups of one machine, edited and saved together.
 */
public class LoteMaquinaGrupoEvento implements Serializable {

	private static final long serialVersionUID = 1L;

	private Maquina maquina;
	private List<MaquinaGrupoEvento> maquinasGruposEventos;
	private String usuarioStamp;

	/**
	 * Transient, so it comes back null after deserialization and listeners added before are lost;
	 * getChangeSupport rebuilds it, which is why every access goes through that getter and not the
	 * field.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	protected PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null)
			changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		// PropertyChangeSupport fires nothing when the old and new values are equal and non-null,
		// so setting the same machine again notifies nobody.
		Object oldValue = this.maquina;
		this.maquina = maquina;
		getChangeSupport().firePropertyChange("maquina", oldValue, maquina);
	}

	public List<MaquinaGrupoEvento> getMaquinasGruposEventos() {
		// Returns the live list, not a copy, and changes made through it fire no event.
		return maquinasGruposEventos;
	}

	public void setMaquinasGruposEventos(List<MaquinaGrupoEvento> maquinasGruposEventos) {
		Object oldValue = this.maquinasGruposEventos;
		this.maquinasGruposEventos = maquinasGruposEventos;
		getChangeSupport().firePropertyChange("maquinasGruposEventos", oldValue, maquinasGruposEventos);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public LoteMaquinaGrupoEvento() {
	}

	/**
	 * Assigns the field directly and fires no event, which is harmless because no listener can be
	 * registered yet.
	 */
	public LoteMaquinaGrupoEvento(Maquina maquina) {
		this.maquina = maquina;
	}

	public void addMaquinaGrupoEvento(MaquinaGrupoEvento maquinaGrupoEvento) {
		if (maquinasGruposEventos == null) {
			// The list is created through the setter, so listeners get one maquinasGruposEventos
			// event with null as the old value; the add below changes the list in place and fires
			// nothing.
			setMaquinasGruposEventos(new ArrayList<MaquinaGrupoEvento>());
		}
		maquinasGruposEventos.add(maquinaGrupoEvento);
	}

	public boolean possuiMaquinasGruposEventos() {
		return CollectionsUtil.isNotEmpty(maquinasGruposEventos);
	}
}
