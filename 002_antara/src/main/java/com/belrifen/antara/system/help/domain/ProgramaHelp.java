/*
 * Holds one help entry for a program, a language name and a help URL, plus audit fields, as a
 * serializable bean that reports every property change. Each setter saves the old value, assigns
 * the new one, and then fires an event named after the field through one shared
 * PropertyChangeSupport. Listeners added with addPropertyChangeListener therefore see every
 * update.
 */
package com.belrifen.antara.system.help.domain;

import com.belrifen.antara.usuario.domain.Programa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ProgramaHelp implements Serializable {

	private Integer idProgramaHelp;
	private String nmIdiomaHelp;
	private String nmUrlHelp;
	private Programa programa;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * The field is transient, so after Java deserialization it is null and any registered
	 * listeners are gone. getChangeSupport then builds an empty one on first use.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public final void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public final void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	protected final PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		return changeSupport;
	}

	public Integer getIdProgramaHelp() {
		return idProgramaHelp;
	}

	public void setIdProgramaHelp(Integer idProgramaHelp) {
		// PropertyChangeSupport skips the event when old and new values are equal and non-null.
		// Setting the same id again notifies nobody, but null replacing null still fires an event.
		Object oldValue = this.idProgramaHelp;
		this.idProgramaHelp = idProgramaHelp;
		getChangeSupport().firePropertyChange("idProgramaHelp", oldValue, idProgramaHelp);
	}

	public String getNmIdiomaHelp() {
		return nmIdiomaHelp;
	}

	public void setNmIdiomaHelp(String nmIdiomaHelp) {
		Object oldValue = this.nmIdiomaHelp;
		this.nmIdiomaHelp = nmIdiomaHelp;
		getChangeSupport().firePropertyChange("nmIdiomaHelp", oldValue, nmIdiomaHelp);
	}

	public String getNmUrlHelp() {
		return nmUrlHelp;
	}

	public void setNmUrlHelp(String nmUrlHelp) {
		Object oldValue = this.nmUrlHelp;
		this.nmUrlHelp = nmUrlHelp;
		getChangeSupport().firePropertyChange("nmUrlHelp", oldValue, nmUrlHelp);
	}

	public Programa getPrograma() {
		return programa;
	}

	public void setPrograma(Programa programa) {
		Object oldValue = this.programa;
		this.programa = programa;
		getChangeSupport().firePropertyChange("programa", oldValue, programa);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
	}

}
