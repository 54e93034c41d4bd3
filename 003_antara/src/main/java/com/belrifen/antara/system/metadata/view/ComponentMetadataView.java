/*
 * Serializable description of a single screen component: its property and component names, enable
 * and mandatory flags, default values for the query and new states, a message, a validation class
 * name and a numeric min/max range. Getters and setters do no checking, so min may exceed max and
 * any field may be null. Equality and hashing use the ten descriptive fields and leave out
 * idComponentMetadata.
 */
package com.belrifen.antara.system.metadata.view;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

public class ComponentMetadataView implements Serializable{
	
	/**
	 * Excluded from equals and hashCode, so two rows loaded with different ids but the same
	 * settings compare equal.
	 */
	private Integer idComponentMetadata;
	private String nmProperty;
	private String nmComponent;
	/**
	 * This flag and dmMandatory are compared by reference in equals, not with equals.
	 */
	private SimNao dmEnable;
	private SimNao dmMandatory;
	private String defaultValueStateQuery;
	private String defaultValueStateNew;
	private String txMessage;

	private String validationClass;
	/**
	 * Stored as Double objects, so null means no bound and comparison follows Double.equals rather
	 * than ==.
	 */
	private Double min;
	private Double max;
	
	public ComponentMetadataView() {
		super();
	}
	
	
	
	public String getNmProperty() {
		return nmProperty;
	}
	public void setNmProperty(String nmProperty) {
		this.nmProperty = nmProperty;
	}
	public String getNmComponent() {
		return nmComponent;
	}
	public void setNmComponent(String nmComponent) {
		this.nmComponent = nmComponent;
	}
	public SimNao getDmEnable() {
		return dmEnable;
	}
	public void setDmEnable(SimNao dmEnable) {
		this.dmEnable = dmEnable;
	}
	public SimNao getDmMandatory() {
		return dmMandatory;
	}
	public void setDmMandatory(SimNao dmMandatory) {
		this.dmMandatory = dmMandatory;
	}
	public String getDefaultValueStateQuery() {
		return defaultValueStateQuery;
	}
	public void setDefaultValueStateQuery(String defaultValueStateQuery) {
		this.defaultValueStateQuery = defaultValueStateQuery;
	}
	public String getDefaultValueStateNew() {
		return defaultValueStateNew;
	}
	public void setDefaultValueStateNew(String defaultValueStateNew) {
		this.defaultValueStateNew = defaultValueStateNew;
	}
	public String getTxMessage() {
		return txMessage;
	}
	public void setTxMessage(String txMessage) {
		this.txMessage = txMessage;
	}
	public String getValidationClass() {
		return validationClass;
	}
	public void setValidationClass(String validationClass) {
		this.validationClass = validationClass;
	}
	public Double getMin() {
		return min;
	}
	public void setMin(Double min) {
		this.min = min;
	}
	public Double getMax() {
		return max;
	}
	public void setMax(Double max) {
		this.max = max;
	}

	public Integer getIdComponentMetadata() {
		return idComponentMetadata;
	}

	public void setIdComponentMetadata(Integer idComponentMetadata) {
		this.idComponentMetadata = idComponentMetadata;
	}



	/**
	 * Uses the same ten fields as equals, in alphabetical order, with the 31-multiplier fold and 0
	 * for null. Keep the two field sets identical when adding a property.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((defaultValueStateNew == null) ? 0 : defaultValueStateNew
						.hashCode());
		result = prime
				* result
				+ ((defaultValueStateQuery == null) ? 0
						: defaultValueStateQuery.hashCode());
		result = prime * result + ((dmEnable == null) ? 0 : dmEnable.hashCode());
		result = prime * result
				+ ((dmMandatory == null) ? 0 : dmMandatory.hashCode());
		// Double.hashCode is derived from the bit pattern, which matches Double.equals.
		result = prime * result + ((max == null) ? 0 : max.hashCode());
		result = prime * result + ((min == null) ? 0 : min.hashCode());
		result = prime * result
				+ ((nmComponent == null) ? 0 : nmComponent.hashCode());
		result = prime * result
				+ ((nmProperty == null) ? 0 : nmProperty.hashCode());
		result = prime * result
				+ ((txMessage == null) ? 0 : txMessage.hashCode());
		result = prime
				* result
				+ ((validationClass == null) ? 0 : validationClass.hashCode());

		return result;
	}



	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ComponentMetadataView other = (ComponentMetadataView) obj;
		if (defaultValueStateNew == null) {
			if (other.defaultValueStateNew != null)
				return false;
		} else if (!defaultValueStateNew.equals(other.defaultValueStateNew))
			return false;
		if (defaultValueStateQuery == null) {
			if (other.defaultValueStateQuery != null)
				return false;
		} else if (!defaultValueStateQuery
				.equals(other.defaultValueStateQuery))
			return false;
		if (dmEnable != other.dmEnable)
			return false;
		if (dmMandatory != other.dmMandatory)
			return false;
		// Double.equals compares bit patterns. For example, a max of 0.0 and one of -0.0 count as
		// different, and two NaN values count as equal, which is the reverse of the == operator.
		if (max == null) {
			if (other.max != null)
				return false;
		} else if (!max.equals(other.max))
			return false;
		if (min == null) {
			if (other.min != null)
				return false;
		} else if (!min.equals(other.min))
			return false;
		if (nmComponent == null) {
			if (other.nmComponent != null)
				return false;
		} else if (!nmComponent.equals(other.nmComponent))
			return false;
		if (nmProperty == null) {
			if (other.nmProperty != null)
				return false;
		} else if (!nmProperty.equals(other.nmProperty))
			return false;
		if (txMessage == null) {
			if (other.txMessage != null)
				return false;
		} else if (!txMessage.equals(other.txMessage))
			return false;
		// Reaching the final return means all ten fields matched, null matching null.
		if (validationClass == null) {
			if (other.validationClass != null)
				return false;
		} else if (!validationClass.equals(other.validationClass))
			return false;
		return true;
	}



}
