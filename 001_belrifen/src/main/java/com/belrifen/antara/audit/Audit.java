/*
 * Holds one audit record: the audited class name, an identifier string, a text of parameters, the
 * user, a company code, the action and a timestamp. Every setter except setId stores the new value
 * and then reports the old and new values to registered PropertyChangeListeners through one shared
 * PropertyChangeSupport. The timestamp starts at construction time and can be replaced later
 * through setDateTime.
 */
package com.belrifen.antara.audit;

import com.belrifen.antara.enums.Action;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDateTime;

public class Audit implements Serializable {

	/**
	 * Plain field with no change event, because setId assigns it without notifying listeners,
	 * unlike the other setters.
	 */
	private Long id;
	private LocalDateTime dateTime;
	private String className;
	private String identifier; /*this is for the Audit entity identifier */
	private String parameters;
	private String username;
	private Integer companyCode;
	private Action action;

	 /**
	  * Shared by every notifying setter and created with this bean as the event source, so
	  * listeners receive this Audit as the source of each PropertyChangeEvent.
	  */
	 private final PropertyChangeSupport changeSupport = new
     PropertyChangeSupport(this);

	 public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

	public Audit() {
		super();
		// Defaults the timestamp to the current local date and time in the JVM default zone, so an
		// Audit has a time even if setDateTime is never called.
		this.dateTime = new LocalDateTime();
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return this.id;
	}

	public void setClassName(String className) {
		// The old value is read before assignment so the event can carry both values.
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null, so setting the same name twice notifies only once.
		String oldValue = this.className;
		this.className = className;
		this.changeSupport.firePropertyChange("className", oldValue, className);
	}

	public String getClassName() {
		return this.className;
	}

	public String getUsername() {
		return this.username;
	}

	public Integer getCompanyCode() {
		return this.companyCode;
	}

	public LocalDateTime getDateTime() {
		return this.dateTime;
	}

	public String getParameters() {
		return this.parameters;
	}

	/** @param parameters Maps the parameters that was inserted on the entity.*/
	public void setParameters(String parameters) {
		String oldValue = this.parameters;
		this.parameters = parameters;
		this.changeSupport.firePropertyChange("parameters", oldValue, parameters);
	}

	public void setCompanyCode(Integer companyCode) {
		Integer oldValue = this.companyCode;
		this.companyCode = companyCode;
		this.changeSupport.firePropertyChange("companyCode", oldValue, companyCode);
	}

	public void setUsername(String username) {
		String oldValue = this.username;
		this.username = username;
		this.changeSupport.firePropertyChange("username", oldValue, username);
	}

	public String getIdentifier() {
		return this.identifier;
	}

	public Action getAction() {
		return this.action;
	}

	/**
	 * Modifies the date and time of the audit.
	 * @param dateTime DateTime that represents the time when the modification
	 * on the entity was made.
	 */
	public void setDateTime(LocalDateTime dateTime) {
		LocalDateTime oldValue = this.dateTime;
		this.dateTime = dateTime;
		this.changeSupport.firePropertyChange("dateTime", oldValue, dateTime);
	}

	public void setIdentifier(String identifier) {
		String oldValue = this.identifier;
		this.identifier = identifier;
		this.changeSupport.firePropertyChange("identifier", oldValue, identifier);
	}

	/** @param action Action that represents the modification made on the entity*/
	public void setAction(Action action) {
		Action oldValue = this.action;
		this.action = action;
		this.changeSupport.firePropertyChange("action", oldValue, action);
	}

}
