/*
 * Builds a chart for a leather release evaluation with a fixed reference curve over a score axis
 * from 1 to 4.5, overlaid with markers stacked once per recorded score. Unlike the thickness
 * charts, every range and curve point here is a constant, and labels are looked up without an
 * explicit locale. Dataset and renderer 0 draw the curve as a smooth line without markers, and
 * dataset and renderer 1 draw the scores as diagonal crosses without lines.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.industrial.qualidade.domain.SolturaCouro;
import com.belrifen.antara.industrial.qualidade.domain.SolturaItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.awt.Font;
import java.awt.Shape;
import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYSplineRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.util.ShapeUtilities;

@AntaraService
public class SolturaCouroGraphicBuilder {

	/**
	 * Tick unit of the count axis; vlIntervalo below is the tick unit of the score axis.
	 */
	private Double vlIntervaloCouro = 1d;
	private Double vlIntervalo = 0.5d;

	public JFreeChart createGraficoSetor(SolturaCouro bean) {
		// Slot 0 pairs the reference curve with both axes; slot 1 adds the scores using the same
		// axes.
		XYPlot xyplot = new XYPlot(createDatasetNotas(), createNumberAxisNotas(), createNumberAxisQtdCouros(), createRendererSerieNotas());
		xyplot.setDataset(1, createCouros(bean));
		xyplot.setRenderer(1, createRendererSerieQtdCouros());
		JFreeChart chart = new JFreeChart("", new Font("Arial", Font.BOLD, 20), xyplot, false);
		return chart;
	}

	private XYSplineRenderer createRendererSerieQtdCouros() {
		XYSplineRenderer renderer = new XYSplineRenderer();
		renderer.setBaseLinesVisible(false);
		Shape shape = ShapeUtilities.createDiagonalCross(1f, 2f);
		renderer.setSeriesShape(0, shape);
		return renderer;
	}

	private XYSplineRenderer createRendererSerieNotas() {
		XYSplineRenderer renderer = new XYSplineRenderer();
		renderer.setPrecision(100);
		renderer.setSeriesShapesVisible(0, false);
		return renderer;
	}

	private NumberAxis createNumberAxisQtdCouros() {
		NumberAxis axis = new NumberAxis(DefaultMessages.get("QTDE") + " " + DefaultMessages.get("COURO"));
		// The count axis runs from 0 to 41, so a score can stack up to 41 visible markers.
		axis.setRange(0d, 41d);
		axis.setTickUnit(new NumberTickUnit(vlIntervaloCouro));
		axis.setAxisLineVisible(true);
		axis.setTickLabelFont(new Font("ARIAL", Font.PLAIN, 7));

		return axis;
	}

	private NumberAxis createNumberAxisNotas() {
		NumberAxis axis = new NumberAxis(DefaultMessages.get("NOTA_PONTUACAO_AVALIACAO"));
		// The score axis runs from 1 to 4.5 with a tick every 0.5.
		axis.setRange(1, 4.5);
		axis.setTickUnit(new NumberTickUnit(vlIntervalo));
		axis.setAxisLineVisible(true);
		axis.setTickLabelFont(new Font("ARIAL", Font.PLAIN, 7));

		return axis;
	}

	/**
	 * The curve points are fixed by hand, rising from 0 at 1.9 to a peak of 23 at 2.75 and falling
	 * back to 0 at 3.6, symmetric around the peak.
	 */
	private XYSeriesCollection createDatasetNotas() {
		XYSeries series = new XYSeries("Curva");
		series.add(1.9, 0);
		series.add(2.0, 3);

		series.add(2.5, 19);
		series.add(2.75, 23);
		series.add(3.0, 19);

		series.add(3.5, 3);
		series.add(3.6, 0);

		XYSeriesCollection dataset = new XYSeriesCollection();
		dataset.addSeries(series);

		return dataset;
	}

	/**
	 * Counts equal scores, then adds (score, 1) up to (score, n). For example, 3.0, 3.0 and 2.5
	 * give (3.0, 1), (3.0, 2) and (2.5, 1). A null bean, an empty item list or null scores add
	 * nothing, but an empty dataset is still returned.
	 */
	private XYSeriesCollection createCouros(SolturaCouro bean) {
		XYSeries series = new XYSeries("Nota");
		if (bean != null && CollectionsUtil.isNotEmpty(bean.getSolturasItens())) {

			Map<Double, Integer> map = new HashMap<Double, Integer>();

			for (SolturaItem item : bean.getSolturasItens()) {
				Double vlNota = item.getVlNota();
				if (vlNota != null) {
					Double vlNota1 = item.getVlNota();
					Integer quantidade = map.get(vlNota1);
					if (quantidade == null)
						quantidade = 0;

					map.put(vlNota1, quantidade + 1);
				}

			}

			for (Map.Entry<Double, Integer> entry : map.entrySet()) {

				if (entry.getKey() != null) {
					for (int i = 1; i <= entry.getValue().intValue(); i++)
						series.add(entry.getKey(), new Integer(i));
				}

			}
		}

		XYSeriesCollection dataset = new XYSeriesCollection();
		dataset.addSeries(series);
		return dataset;
	}
}
