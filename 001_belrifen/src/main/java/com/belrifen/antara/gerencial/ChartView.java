/*
 * The contract for a chart's parameter-driven view: named, typed parameters, the business area and
 * chart name it is listed under, and checks for validity and missing values.
 */
package com.belrifen.antara.gerencial;

import java.io.Serializable;
import java.util.List;

public interface ChartView extends Serializable
{
	Parameter<?>[] getParameters();

	ParameterSet parameters();

	boolean hasParameters();

	String chartName();

	String businessArea();

	<T> T getParameterValue(String name);

	String viewId();

	boolean isValid();

	List<String> getPendencies();

	void reset();
	
	void setParameterValue(String name, Object value);
}
