/*
 * Carries a user's saved charts split in two: the groups, and the instances that belong to no
 * group. Both lists are kept as passed, with no copying.
 */
package com.belrifen.antara.gerencial;

import java.io.Serializable;
import java.util.List;

public class ChartInstanceDTO implements Serializable
{
	private List<ChartGroup> chartsGroups;
	private List<ChartInstance> chartsWthoutGroup;
	
	public ChartInstanceDTO(List<ChartGroup> chartsGroups, List<ChartInstance> chartsWthoutGroup)
	{
		this.chartsGroups = chartsGroups;
		this.chartsWthoutGroup = chartsWthoutGroup;
	}
	
	public List<ChartGroup> getChartsGroups()
	{
		return chartsGroups;
	}
	
	public List<ChartInstance> getChartsWthoutGroup()
	{
		return chartsWthoutGroup;
	}
}
