/*
 * Base class for chart views that keep their inputs in a ParameterSet. Validation, the list of
 * pending messages and reset all walk the same array returned by getParameters, so they always see
 * the same parameters.
 */
package com.belrifen.antara.gerencial;

import com.belrifen.validation.ValidationHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChartView implements ChartView, Serializable
{
	private ParameterSet	parameters = new ParameterSet();
	private String			viewId;

	public AbstractChartView(String viewId)
	{
		this.viewId = viewId;
	}

	public Parameter<?>[] getParameters()
	{
		return parameters.toArray();
	}

	public ParameterSet parameters()
	{
		return parameters;
	}

	public boolean hasParameters()
	{
		return getParameters().length > 0;
	}

	/**
	 * The cast is unchecked because T is inferred at the call site, so a value of the wrong type
	 * only fails with ClassCastException where the caller assigns it.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParameterValue(String name)
	{
		return (T) parameters().getParameter(name).getValue();
	}

	public String viewId()
	{
		return viewId;
	}

	public boolean isValid()
	{
		for(Parameter<?> parameter :  getParameters())
			if( ! parameter.isValid() )
				return false;
		return true;
	}

	/**
	 * Adds one required-field message, built from the caption, for each invalid parameter, so the
	 * list is empty exactly when isValid returns true.
	 */
	public List<String> getPendencies()
	{
		List<String> pendencies = new ArrayList<>();
		for(Parameter<?> parameter :  getParameters())
			if( ! parameter.isValid() )
				pendencies.add(ValidationHelper.requiredMessage(parameter.getCaption()));

		return pendencies;
	}

	/**
	 * Sets each value to null rather than back to a default value it was built with.
	 */
	@Override
	public void reset()
	{
		for(Parameter<?> parameter : getParameters())
			parameter.setValue(null);
		
	}

	/**
	 * A name with no matching parameter is skipped without error.
	 */
	@SuppressWarnings("unchecked")
	public void setParameterValue(String name, Object value)
	{
		if( parameters().getParameter(name) != null )
			((Parameter<Object>)parameters().getParameter(name)).setValue(value);
	}
}
