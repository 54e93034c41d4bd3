/*
 * Builds the catalogue of chart views grouped by business area, and renders a view by finding the
 * Chart whose view id matches it. It also stores, groups, lists and removes the chart instances
 * each user saves. Chart definitions come from GerencialChartRepository and saved instances and
 * groups go through ChartInstanceDAO. Saving an instance first finds or creates its named group.
 */
package com.belrifen.antara.gerencial;

import com.belrifen.antara.gerencial.dao.ChartInstanceDAO;
import com.belrifen.antara.gerencial.domain.GerencialChartRepository;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.jfree.chart.JFreeChart;

public class GerencialBO
{
	@Resource
	private GerencialChartRepository gerencialChartRepository;

	@Resource
	protected ChartInstanceDAO	chartInstanceDAO;

	/**
	 * Creates a view for every available chart and groups the views by their businessArea string.
	 * For example, charts with areas A, B and A yield two areas, with A holding two views. The
	 * order of the result follows HashMap iteration and is not defined.
	 */
	public Collection<BusinessArea> availableAreas()
	{
		Map<String, BusinessArea> areas = new HashMap<String, BusinessArea>();

		for (Chart chart : gerencialChartRepository.getAvailableCharts())
		{
			ChartView view = chart.createView();

			if (!areas.containsKey(view.businessArea()))
			{
				areas.put(view.businessArea(), new BusinessArea(view.businessArea()));
			}

			areas.get(view.businessArea()).assignView(view);
		}

		return (areas.values() == null) ? null : new ArrayList<>(areas.values());
	}

	/**
	 * After the matching Chart builds the plot, its no-data message is set from the message
	 * bundle, so an empty dataset shows that text.
	 */
	public JFreeChart createChart(ChartView view)
	{
		Chart chart = findChart(view);

		JFreeChart result = chart.createChart(view);

		result.getPlot().setNoDataMessage(DefaultMessages.get("NENHUM_REGISTRO_ENCONTRADO"));

		return result;
	}

	/**
	 * The first chart whose view id matches the view wins. If none matches, a RuntimeException is
	 * thrown.
	 */
	private Chart findChart(ChartView view)
	{
		for (Chart chart : gerencialChartRepository.getAvailableCharts())
		{
			if (chart.hasView(view))
			{
				return chart;
			}
		}

		throw new RuntimeException("Unavailable Chart");
	}

	/**
	 * The group is resolved before save, so the instance is stored already pointing at a saved
	 * group, or at none.
	 */
	@AntaraTransactional
	public void saveChartInstance(ChartInstance chartInstance, UsuarioAntara user, String chartGroupName)
	{
		verifyChartGroup(chartInstance, chartGroupName, user);

		chartInstance.setUser(user);

		this.chartInstanceDAO.save(chartInstance);
	}

	private void verifyChartGroup(ChartInstance chartInstance, String chartGroupName, UsuarioAntara user)
	{
		// A null, empty or whitespace-only name detaches the instance from any group.
		if (StringUtils.isBlank(chartGroupName))
		{
			chartInstance.setChartGroup(null);
		}
		else
		{
			// A group is reused when one exists for this name and user. Otherwise a new one is
			// created and saved before it is attached.
			ChartGroup chartGroup = chartInstanceDAO.findChartGroupByNameAndUser(chartGroupName, user);
			if (chartGroup == null)
			{
				chartGroup = new ChartGroup();
				chartGroup.setName(chartGroupName);
				chartGroup.setUser(user);

				chartInstanceDAO.save(chartGroup);
			}

			chartInstance.setChartGroup(chartGroup);
		}
	}

	public List<String> findChartGroupsNamesByUser(UsuarioAntara user)
	{
		return chartInstanceDAO.findChartGroupsNamesByUser(user);
	}

	public List<ChartInstance> getSavedInstances(UsuarioAntara user)
	{
		return this.chartInstanceDAO.findAll(user);
	}

	public ChartInstanceDTO getCharts(UsuarioAntara user)
	{
		List<ChartInstance> chartsWithoutGroup = chartInstanceDAO.findChartsWithoutGroup(user);
		List<ChartGroup> chartsGroups = chartInstanceDAO.findChartsGroups(user);
		
		return new ChartInstanceDTO(chartsGroups, chartsWithoutGroup);
	}

	public void removeChartInstance(ChartInstance chartInstance)
	{
		this.chartInstanceDAO.delete(chartInstance);
	}

	/**
	 * Member instances are deleted before the group itself.
	 */
	@AntaraTransactional
	public void removeChartGroup(ChartGroup chartGroup)
	{
		for (ChartInstance chartInstance : chartGroup.getCharts())
		{
			chartInstanceDAO.delete(chartInstance);
		}

		chartInstanceDAO.delete(chartGroup);
	}
	
	/**
	 * Returns a newly created view for the chart with that id, or null when no chart has it.
	 */
	public ChartView getChartView(String viewID)
	{
		for (Chart chart : gerencialChartRepository.getAvailableCharts())
		{
			if (chart.getViewId().equals(viewID))
			{
				return chart.createView();
			}
		}

		return null;
	}

	public List<ChartGroup> findChartGroupsWithCharts(UsuarioAntara usuarioAntara)
	{
		return chartInstanceDAO.queryChartGroupsWithCharts(usuarioAntara);
	}
}
