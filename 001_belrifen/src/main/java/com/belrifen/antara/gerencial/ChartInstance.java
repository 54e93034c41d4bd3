/*
 * A persistable snapshot of a chart view: its view id plus one ParameterInstance per view
 * parameter, holding name and value. It also carries the display name and size, the owning user
 * and an optional ChartGroup. Calling applyParametersOn copies the stored values back onto a fresh
 * view, so a saved chart can be shown again.
 */
package com.belrifen.antara.gerencial;

import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChartInstance implements Serializable
{
	private String	name;
	private int		width;
	private int		height;

	private List<ParameterInstance>	parameters;

	private String		viewID;
	private UsuarioAntara	user;
	private Integer		idChart;

	private ChartGroup chartGroup;
	
	public ChartInstance()
	{
	}

	/**
	 * Copies each parameter's name and current value and links every copy back to this instance.
	 * This relies on getParameters creating the list lazily, because the field is still null here.
	 */
	public ChartInstance(ChartView view)
	{
		super();
		for (Parameter<?> parameter : view.getParameters())
		{
			ParameterInstance parameterInstance = new ParameterInstance();
			parameterInstance.setName(parameter.name);
			parameterInstance.setValue(parameter.getValue());
			parameterInstance.setChartInstance(this);

			getParameters().add(parameterInstance);
		}

		setViewID(view.viewId());
	}

	public String getName()
	{
		return name;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setParameters(List<ParameterInstance> parameters)
	{
		this.parameters = parameters;
	}

	/**
	 * Creates an empty list on first access, so callers never get null even when no list was ever
	 * set.
	 */
	public List<ParameterInstance> getParameters()
	{
		if (this.parameters == null)
		{
			this.parameters = new ArrayList<ParameterInstance>();
		}

		return parameters;
	}

	public void setViewID(String viewID)
	{
		this.viewID = viewID;
	}

	public String getViewID()
	{
		return viewID;
	}

	public void setUser(UsuarioAntara user)
	{
		this.user = user;
	}

	public UsuarioAntara getUser()
	{
		return user;
	}

	public ChartGroup getChartGroup()
	{
		return chartGroup;
	}
	
	public void setChartGroup(ChartGroup chartGroup)
	{
		this.chartGroup = chartGroup;
	}

	/**
	 * Pushes the values back by name through the view's setParameterValue. Names the view does not
	 * know are left to that method to handle.
	 */
	public void applyParametersOn(ChartView chartView)
	{
		for (ParameterInstance parameterInstance : getParameters())
		{
			chartView.setParameterValue(parameterInstance.getName(), parameterInstance.getValue());
		}
	}

	/**
	 * Equality and hash use only idChart. Two instances whose idChart is null therefore compare
	 * equal and share a hash.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((idChart == null) ? 0 : idChart.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ChartInstance other = (ChartInstance) obj;
		if (idChart == null)
		{
			if (other.idChart != null)
				return false;
		}
		else if (!idChart.equals(other.idChart))
			return false;
		return true;
	}
}
