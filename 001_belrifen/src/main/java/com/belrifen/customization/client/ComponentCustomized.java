/*
 * Holds one component's customization as a serializable bean with no logic: two boolean flags, two
 * optional numeric bounds and six string values, each behind a plain getter and setter pair.
 */
package com.belrifen.customization.client;

import java.io.Serializable;

/**
 * Customizacao de um componente de tela enviada ao cliente: habilitado, obrigatorio, limites, valores padrao.
 */
public class ComponentCustomized implements Serializable {
	/**
	 * Java serialization checks this value, so changing it makes instances serialized earlier fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = -1873046257930472683L;

	private String nmProperty;
	private String nmComponent;
	/**
	 * These flags are primitive, so both start false on a new instance and can never be null,
	 * unlike the bounds.
	 */
	private boolean dmEnable;
	private boolean dmMandatory;
	/**
	 * These bounds are boxed, so either may be null, and unboxing a null one throws
	 * NullPointerException.
	 */
	private Double min;
	private Double max;
	private String defaultValueStateNew;
	private String defaultValueStateQuery;
	private String txMessage;
	/**
	 * This is a class name held as text, not a Class object, so the bean serializes without
	 * loading that class.
	 */
	private String validationClass;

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

	public boolean isDmEnable() {
		return dmEnable;
	}

	public void setDmEnable(boolean dmEnable) {
		this.dmEnable = dmEnable;
	}

	public boolean isDmMandatory() {
		return dmMandatory;
	}

	public void setDmMandatory(boolean dmMandatory) {
		this.dmMandatory = dmMandatory;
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

	public String getDefaultValueStateNew() {
		return defaultValueStateNew;
	}

	public void setDefaultValueStateNew(String defaultValueStateNew) {
		this.defaultValueStateNew = defaultValueStateNew;
	}

	public String getDefaultValueStateQuery() {
		return defaultValueStateQuery;
	}

	public void setDefaultValueStateQuery(String defaultValueStateQuery) {
		this.defaultValueStateQuery = defaultValueStateQuery;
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
}
