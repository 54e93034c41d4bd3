/*
 * Groups a user's saved chart instances under a name and an id. The charts list is created on
 * first read, so callers can add to it without a null check. Equality and hashing use only the id,
 * and the class itself must match exactly.
 */
package com.belrifen.antara.gerencial;

import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's named group of saved chart instances.
 */
public class ChartGroup implements Serializable
{
	private Integer				idChartGroup;
	private String				name;
	private UsuarioAntara		user;
	private List<ChartInstance>	charts;

	public Integer getIdChartGroup()
	{
		return idChartGroup;
	}

	public void setIdChartGroup(Integer idChartGroup)
	{
		this.idChartGroup = idChartGroup;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public UsuarioAntara getUser()
	{
		return user;
	}

	public void setUser(UsuarioAntara user)
	{
		this.user = user;
	}

	public List<ChartInstance> getCharts()
	{
		// The list is created on first read, so getCharts never returns null. setCharts(null)
		// brings this back, and the next read creates a new empty list.
		if (charts == null)
		{
			charts = new ArrayList<ChartInstance>();
		}
		return charts;
	}

	public void setCharts(List<ChartInstance> charts)
	{
		this.charts = charts;
	}

	@Override
	public int hashCode()
	{
		// Unsaved groups all hash to 0. This stays consistent with equals, which treats them as
		// different unless they are the same object.
		return (idChartGroup == null) ? 0 : idChartGroup.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		// getClass rather than instanceof, so an instance of a subclass never equals a plain
		// ChartGroup.
		if (obj == null || getClass() != obj.getClass())
			return false;
		ChartGroup other = (ChartGroup) obj;
		// A null id is equal only through the identity check above; two groups with id 5 are equal
		// whatever their names.
		return idChartGroup != null && idChartGroup.equals(other.idChartGroup);
	}
}
