package com.belrifen.antara.audit.rule;

import java.io.Serializable;
import java.util.Date;

/**
 * A stored audit rule: the entities of classToAudit (fully qualified name) are audited. Two rules are
 * equal when they audit the same class, so the manager's cache holds one rule a class.
 */
public class DatabaseAuditRule implements Serializable {

	private Long id;
	private String classToAudit;
	/** Whether the entity's property values are written with each audit entry. */
	private boolean auditParameters;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Not transient, so it is serialized with the rule and is not null after deserialization.
	 */
	private final java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getClassToAudit() {
		return classToAudit;
	}

	public void setClassToAudit(String classToAudit) {
		String oldValue = this.classToAudit;
		// Changing the class also changes equals and hashCode; a rule held in a hash set or map
		// must be taken out before this call and put back after it.
		this.classToAudit = classToAudit;
		changeSupport.firePropertyChange("classToAudit", oldValue, classToAudit);
	}

	public boolean isAuditParameters() {
		return auditParameters;
	}

	public void setAuditParameters(boolean auditParameters) {
		// PropertyChangeSupport fires nothing when the old and new values are equal, so setting
		// the same flag again is silent.
		boolean oldValue = this.auditParameters;
		this.auditParameters = auditParameters;
		changeSupport.firePropertyChange("auditParameters", oldValue, auditParameters);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * The id and stamp setters fire no change event.
	 */
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DatabaseAuditRule)) {
			return false;
		}
		String other = ((DatabaseAuditRule) obj).classToAudit;
		// Id, flag and stamps are ignored; two rules whose class is null are equal.
		return classToAudit == null ? other == null : classToAudit.equals(other);
	}

	@Override
	public int hashCode() {
		return classToAudit == null ? 0 : classToAudit.hashCode();
	}
}
