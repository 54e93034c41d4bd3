/*
 * Holds one named parameter value of a chart instance in two forms: the object, which is
 * transient, and its byte array, which is the form that gets serialized. setValue fills both
 * through a lazily created ParameterToByteConverter, while getValue rebuilds the object from the
 * bytes the first time it is asked after only the bytes were set. Equality and hashing depend on
 * idParameter alone.
 */
package com.belrifen.antara.gerencial;

import java.io.Serializable;

/**
 * Mapping class for ParameterInstance
 */
public class ParameterInstance implements Serializable {

	private String name;

	private byte[] serializedValue;

	private Integer idParameter;

	private ChartInstance chartInstance;

	/**
	 * Transient, so after Java deserialization it is null and getValue restores it from
	 * serializedValue.
	 */
	private transient Object value;
	
	private transient ParameterToByteConverter converter;

	/**
	 * Gets the name.
	 * 
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the value.
	 * 
	 * @return the value.
	 */
	public Object getValue() {
		// Decoding happens only while the object is missing and bytes exist; the result is cached,
		// so later calls skip the converter.
		if (value == null && serializedValue != null) {
			value = getConverter().convertFrom(serializedValue);
		}
		return value;
	}

	public byte[] getSerializedValue() {
		return serializedValue;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
		serializedValue = getConverter().convertTo(value);
	}

	public void setSerializedValue(byte[] serializedValue) {
		this.serializedValue = serializedValue;
	}
	
	public void setChartInstance(ChartInstance chartInstance) {
		this.chartInstance = chartInstance;
	}

	/**
	 * The converter is transient too, so it is created on demand, including after deserialization.
	 */
	private ParameterToByteConverter getConverter() {
		if (converter == null) {
			converter = new ParameterToByteConverter();
		}
		return converter;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((idParameter == null) ? 0 : idParameter.hashCode());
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
		ParameterInstance other = (ParameterInstance) obj;
		// Two instances whose idParameter is null compare equal, matching hashCode, which yields
		// the same value for both.
		if (idParameter == null) {
			if (other.idParameter != null)
				return false;
		} else if (!idParameter.equals(other.idParameter))
			return false;
		return true;
	}

}
