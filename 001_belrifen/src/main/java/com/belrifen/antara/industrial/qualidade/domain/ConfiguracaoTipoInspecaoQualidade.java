/*
 * A persistent description of an inspection type: its message key, the name of the class that runs
 * it, its program code, an optional core enum type, and audit stamps. Each setter reports old and
 * new values to registered PropertyChangeListeners. Identity depends only on the database id.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.TipoInspecao;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ConfiguracaoTipoInspecaoQualidade implements Serializable {

	private Integer id;
	private String nmTipoInspecao;
	private String nmClasseInspecao;
	private String cdProgramaInspecao;	
	/**
	 * Set for configurations made from the TipoInspecao enum. Configurations made from annotated
	 * classes leave it unset.
	 */
	private TipoInspecao dmTipoInspecaoCore;
		
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Transient, so it is null again after deserialization, because field initializers do not run
	 * then. getChangeSupport rebuilds it on demand.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public final void addPropertyChangeListener(PropertyChangeListener l) {
		this.getChangeSupport().addPropertyChangeListener(l);
	}
	
	public final void removePropertyChangeListener(PropertyChangeListener l) {
		this.getChangeSupport().removePropertyChangeListener(l);
	}
	
	/**
	 * Every setter and listener method goes through here instead of reading the field, so a
	 * deserialized instance never hits a null support object.
	 */
	protected final PropertyChangeSupport getChangeSupport() {
		if (this.changeSupport == null) {
			this.changeSupport = new PropertyChangeSupport(this);
		}
		return this.changeSupport;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		Object oldValue = this.id;
		this.id = id;
		getChangeSupport().firePropertyChange("id", oldValue, id);
	}

	public String getNmTipoInspecao() {
		return nmTipoInspecao;
	}
	
	public void setNmTipoInspecao(String nmTipoInspecao) {
		Object oldValue = this.nmTipoInspecao;
		this.nmTipoInspecao = nmTipoInspecao;
		getChangeSupport().firePropertyChange("nmTipoInspecao", oldValue, nmTipoInspecao);
	}	
	
	/**
	 * Treats nmTipoInspecao as a message key and returns the localized text for it.
	 */
	public String getI18nName() {
		return DefaultMessages.get(getNmTipoInspecao());
	}
	
	public String getNmClasseInspecao() {
		return nmClasseInspecao;
	}
	
	public void setNmClasseInspecao(String nmClasseInspecao) {
		Object oldValue = this.nmClasseInspecao;
		this.nmClasseInspecao = nmClasseInspecao;
		getChangeSupport().firePropertyChange("nmClasseInspecao", oldValue, nmClasseInspecao);
	}
	
	/**
	 * Loads the class by its fully qualified name. A null, empty or blank name returns null
	 * instead of a class, and a name that cannot be loaded throws ClassNotFoundException.
	 */
	public Class<?> getClasseInspecao() throws ClassNotFoundException {
		if (StringUtils.isNotBlank(getNmClasseInspecao())) {
			return Class.forName(getNmClasseInspecao());
		}
		return null;
	}

	public String getCdProgramaInspecao() {
		return cdProgramaInspecao;
	}
	
	public void setCdProgramaInspecao(String cdProgramaInspecao) {
		Object oldValue = this.cdProgramaInspecao;
		this.cdProgramaInspecao = cdProgramaInspecao;
		getChangeSupport().firePropertyChange("cdProgramaInspecao", oldValue, cdProgramaInspecao);
	}

	public TipoInspecao getDmTipoInspecaoCore() {
		return dmTipoInspecaoCore;
	}

	public void setDmTipoInspecaoCore(TipoInspecao dmTipoInspecaoCore) {
		Object oldValue = this.dmTipoInspecaoCore;
		this.dmTipoInspecaoCore = dmTipoInspecaoCore;
		getChangeSupport().firePropertyChange("dmTipoInspecaoCore", oldValue, dmTipoInspecaoCore);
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

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		
		if (obj instanceof ConfiguracaoTipoInspecaoQualidade) {
			final ConfiguracaoTipoInspecaoQualidade other = (ConfiguracaoTipoInspecaoQualidade) obj;
			// Two distinct instances are equal only if both have the same non-null id. An unsaved
			// instance with a null id equals only itself.
			return (this.getId() != null && this.getId().equals(other.getId()));
		}
		
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes only the id, which matches equals. An instance's hash changes when the id is
		// first assigned, so don't keep unsaved instances in hash sets across a save.
		return new HashCodeBuilder()
			.append(getId()).toHashCode();
	}
	
	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.append("id", getId())
				.append("nmTipoInspecao", getNmTipoInspecao())
				.append("nmClasseInspecao", getNmClasseInspecao())
				.append("cdProgramaInspecao", getCdProgramaInspecao())
				.append("dmTipoInspecaoCore", getDmTipoInspecaoCore())
				.append("usuarioStamp", getUsuarioStamp())
				.append("dataStamp", getDataStamp())
				.toString();
	}
	
}
