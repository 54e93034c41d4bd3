/*
 * Draws a line chart of the reprocessing queue size over time. createChart adds one point per
 * ConsultaReprocessamentoCustoIntegrado, using qtMovimentos as the value and the time of
 * dtConsulta as the category, in list order. createPlot then styles the plot, and the default
 * renderer is replaced afterwards.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.custo.dto.ConsultaReprocessamentoCustoIntegrado;
import com.belrifen.antara.exceptions.AntaraException;

import java.awt.Color;
import java.awt.Font;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.joda.time.format.DateTimeFormat;

public class FilaReprocessamentoCustoIntegradoGrafico {

	/**
	 * Categories hold only the time of day in Joda's medium format. Two readings with the same
	 * formatted time therefore share one category, and the later value overwrites the earlier. An
	 * AntaraException raised inside the block is rethrown as an unchecked RuntimeException.
	 */
	public JFreeChart createChart(List<ConsultaReprocessamentoCustoIntegrado> reprocessamentos) {
		try {
			final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
			for (ConsultaReprocessamentoCustoIntegrado bean : reprocessamentos) {
				dataset.addValue(bean.getQtMovimentos(), "Quantidade de movimentos", DateTimeFormat.mediumTime().print(bean.getDtConsulta()));
			}
			
			JFreeChart chart = ChartFactory.createLineChart("Posicao da fila de reprocessamento", "Data / Hora", "Movimentos aguardando reprocessamento", dataset, PlotOrientation.VERTICAL, true, true, false);
			chart.setBackgroundPaint(Color.white);
			chart.setBorderVisible(true);
			CategoryPlot plot = createPlot(chart);
			// Plain line with no markers or outlines, with a standard item label generator
			// attached. It replaces the renderer created by createLineChart, so any renderer
			// styling must go on this instance.
			LineAndShapeRenderer renderer = new LineAndShapeRenderer(true, false);
			renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
			renderer.setDrawOutlines(false);
			plot.setDomainGridlinesVisible(true);
			plot.setRenderer(0, renderer);

			return chart;
		} catch (AntaraException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Styles the chart's own plot in place and returns it. It sets a light blue-grey background
	 * and keeps the domain axis at the bottom for the vertical orientation. Category labels are
	 * turned 90 degrees and use a 7-point Arial font.
	 */
	private CategoryPlot createPlot(JFreeChart chart) {
		CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(new Color(238, 238, 255));
		plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);
		CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);
		domainAxis.setTickLabelFont(new Font("ARIAL", 0, 7));
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
		return plot;
	}
}
