/*
 * A named bucket of chart views that share a business area. Views are appended in the order they
 * are assigned.
 */
package com.belrifen.antara.gerencial;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusinessArea implements Serializable
{
	private String				name;
	private List<ChartView>	charts	= new ArrayList<ChartView>();

	public BusinessArea(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Callers get a read-only view, so views can only be added through assignView.
	 */
	public List<ChartView> getAvailableCharts()
	{
		return Collections.unmodifiableList(charts);
	}

	public void assignView(ChartView view)
	{
		charts.add(view);
	}
}
