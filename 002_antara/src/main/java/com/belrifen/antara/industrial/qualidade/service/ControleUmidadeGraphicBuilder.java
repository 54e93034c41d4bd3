/*
 * Builds a line chart of moisture percentage per production order for a sector view.
 * createDatasetSetor puts one value per order into a single series and tracks the lowest and
 * highest values. createDatasetMinimoMaximo widens those bounds by 2%. formatChart styles the
 * chart and applies the bounds as a fixed range on a new range axis with 0.5 ticks and two-decimal
 * labels.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.industrial.qualidade.report.ControleUmidadeOpView;
import com.belrifen.antara.industrial.qualidade.report.ControleUmidadeSetorView;
import com.belrifen.antara.util.DatasetMinimoMaximo;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.category.DefaultCategoryDataset;

@AntaraService
public class ControleUmidadeGraphicBuilder {

	public JFreeChart createGraficoSetor(ControleUmidadeSetorView view) {
		return this.formatChart(this.createDatasetSetor(view));
	}
	
	private JFreeChart formatChart(DatasetMinimoMaximo datasetMinimoMaximo) {
		// The title comes from DefaultMessages under CONTROLE_UMIDADE. Both axis labels are blank,
		// the plot is vertical, the legend is off, tooltips are on and URLs are off.
		JFreeChart jfreechart = ChartFactory.createLineChart(DefaultMessages.get("CONTROLE_UMIDADE"), "", "", datasetMinimoMaximo.getDataset(), PlotOrientation.VERTICAL, false, true, false);
		jfreechart.setBackgroundPaint(Color.white);
		CategoryPlot categoryplot = (CategoryPlot) jfreechart.getPlot();
		categoryplot.setBackgroundPaint(Color.lightGray);
		categoryplot.setRangeGridlinePaint(Color.white);
		categoryplot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_90);
		categoryplot.getDomainAxis().setTickLabelFont(new Font("ARIAL", Font.PLAIN, 9));
		NumberAxis numberaxis = (NumberAxis) categoryplot.getRangeAxis();
		numberaxis.setUpperMargin(0.15D);
		numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		// The renderer draws each point as an outlined shape filled white and shows its value as a
		// label.
		LineAndShapeRenderer lineandshaperenderer = (LineAndShapeRenderer) categoryplot.getRenderer();
		lineandshaperenderer.setBaseShapesVisible(true);
		lineandshaperenderer.setDrawOutlines(true);
		lineandshaperenderer.setUseFillPaint(true);
		lineandshaperenderer.setBaseFillPaint(Color.white);
		lineandshaperenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		lineandshaperenderer.setBaseItemLabelsVisible(true);

		// A new NumberAxis replaces range axis 0 with auto range off. Its range is taken from the
		// widened bounds: values 40 and 50 give 39.2 to 51.0, ticked every 0.5.
		NumberAxis axis = new NumberAxis();
		axis.setAxisLineVisible(true);
		categoryplot.setRangeAxis(0, axis);
		categoryplot.setRangeAxisLocation(0, AxisLocation.BOTTOM_OR_LEFT);
		axis.setAutoRange(false);
		Range range = new Range(datasetMinimoMaximo.getVlMinimo(), datasetMinimoMaximo.getVlMaximo());
		axis.setRange(range);
		axis.setTickUnit(new NumberTickUnit(0.5D));
		axis.setTickLabelFont(new Font("ARIAL", Font.PLAIN, 4));

		// The "00.00" pattern pads to at least two integer digits and exactly two decimals, so 5.5
		// prints as 05.50.
		DecimalFormat decimalFormat = new DecimalFormat("00.00");
		axis.setNumberFormatOverride(decimalFormat);
		jfreechart.fireChartChanged();
		return jfreechart;
	}

	/**
	 * All values go into the single series "Ops", keyed by the order's text;
	 * DefaultCategoryDataset replaces a value added twice under the same key.
	 */
	private DatasetMinimoMaximo createDatasetSetor(ControleUmidadeSetorView view) {
		DefaultCategoryDataset defaultcategorydataset = new DefaultCategoryDataset();
        // The bounds start at opposite ends of 0 to 100, so the first percentage in that range
        // replaces both.
        Double vlMax = 0.0d;
        Double vlMin = 100.0d;
		for (ControleUmidadeOpView totalView : view.getListOps()) {
			defaultcategorydataset.addValue(totalView.getPeUmidade(), "Ops", this.createColumnKeyOP(totalView));
			if (totalView.getPeUmidade() > vlMax) {
				vlMax = totalView.getPeUmidade();
			}
			if (totalView.getPeUmidade() < vlMin) {
				vlMin = totalView.getPeUmidade();
			}
		}
		return this.createDatasetMinimoMaximo(defaultcategorydataset, vlMin, vlMax);
	}

	private String createColumnKeyOP(ControleUmidadeOpView totalView) {
		return totalView.getTxOrdemProducao();
	}
	
	/**
	 * The bounds are scaled by 0.98 and 1.02 to leave a margin. For example, minimum 40 becomes
	 * 39.2 and maximum 50 becomes 51.0.
	 */
	private DatasetMinimoMaximo createDatasetMinimoMaximo(DefaultCategoryDataset defaultcategorydataset, Double vlMin, Double vlMax) {
		DatasetMinimoMaximo datasetMinimoMaximo = new DatasetMinimoMaximo();
		datasetMinimoMaximo.setDataset(defaultcategorydataset);
		datasetMinimoMaximo.setVlMinimo(vlMin * 0.98);
		datasetMinimoMaximo.setVlMaximo(vlMax * 1.02);
		return datasetMinimoMaximo;
	}
}
