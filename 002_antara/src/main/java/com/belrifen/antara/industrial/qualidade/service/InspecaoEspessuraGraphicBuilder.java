/*
 * Builds JFreeChart XY charts for a thickness inspection, drawing a bell-shaped reference curve as
 * a smooth line and overlaying the measured values as markers stacked one per occurrence.
 * createGrafico covers every region of the inspection, while createGraficoGrupo covers a single
 * region. Both take the minimum and maximum limits from EspessuraDetalheDAO when the bean has a
 * production order and otherwise keep fixed defaults. In both, dataset and renderer 0 hold the
 * reference curve and dataset and renderer 1 hold the measured values. The thickness-axis tick
 * step is derived from the range and then rounded to a multiple of 0.05.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.enums.Espessura;
import com.belrifen.antara.industrial.qualidade.dao.EspessuraDetalheDAO;
import com.belrifen.antara.industrial.qualidade.domain.EspessuraDetalhe;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoEspessura;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoEspessuraItem;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoEspessuraRegiao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.awt.Font;
import java.awt.Shape;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYSplineRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.util.ShapeUtilities;

@AntaraService
public class InspecaoEspessuraGraphicBuilder {

	@Resource
	private EspessuraDetalheDAO espessuraDetalheDAO;
	/**
	 * Tick unit of the count axis; a step of 1 gives each stacked marker height its own tick.
	 */
	private Double vlIntervaloCouro = 1d;
	/**
	 * Target tick count; the thickness range is divided by it to get a raw tick step, which is
	 * rounded before use.
	 */
	private final int numberOfTicksToDisplay = 12;

	public JFreeChart createGrafico(InspecaoEspessura bean) {

		EspessuraDetalhe espessuraDetalhe = null;

		// The DAO is consulted only when a production order is set; without one the defaults below
		// stay in effect.
		if (bean.getOrdemProducao() != null)
			espessuraDetalhe = espessuraDetalheDAO.getEspessuraDetalhe(bean);

		// Default curve endpoints, used when no limits were found; the constants on the next lines
		// are the default visible axis range and tick step.
		Double vlMinimo = 1.175d;
		Double vlMaximo = 1.525d;

		double vlMinimoRange = 1.000d;
		double vlMaximoRange = 1.65d;
		Double vlIntervalo = 0.200d;
		Double vlIntervaloMarcas = 0.050d;

		if (espessuraDetalhe != null) {

			vlMinimo = espessuraDetalhe.getVlMinimo();
			vlMaximo = espessuraDetalhe.getVlMaximo();
			// The axis is widened by 0.2 on each side of the limits, e.g. limits 1.2 and 1.4 give
			// an axis from 1.0 to 1.6 and a raw tick step of 0.6 / 12 = 0.05.
			vlMinimoRange = vlMinimo - vlIntervalo;
			vlMaximoRange = vlMaximo + vlIntervalo;

			vlIntervaloMarcas = (vlMaximoRange - vlMinimoRange) / this.numberOfTicksToDisplay;
		}

		// Heights of the reference curve, placed at even steps from vlMinimo to vlMaximo; with the
		// defaults, 8 points step by 0.35 / 7 = 0.05 from 1.175 to 1.525.
		int[] intervalo = { 0, 10, 18, 22, 22, 18, 10, 0 };
		Double qtCouros = 25d;
		Integer fontSize = 7;

		// The INICIAL type uses a 6-point curve, a taller count axis (up to 31) and a smaller tick
		// font.
		if (bean.getTipoEspessura() == Espessura.INICIAL) {
			intervalo = new int[] { 0, 15, 25, 25, 15, 0 };
			qtCouros = 31d;
			fontSize = 5;
		}

		Locale locale = Request.getCurrentContext().getLocale();
		// Dividing by length - 1 makes the last curve point land on vlMaximo, since the first
		// point sits on vlMinimo.
		XYSeriesCollection datasetNotas = createDatasetNotas(vlMinimo, 0d, (vlMaximo - vlMinimo) / (intervalo.length - 1), intervalo);
		NumberAxis axisNotas = createNumberAxisNotas(vlMinimoRange, vlMaximoRange, fontSize, DefaultMessages.get("ESPESSURA", locale), vlIntervaloMarcas);
		NumberAxis axisQtdCouros = createNumberAxisQtdCouros(0d, qtCouros, fontSize, DefaultMessages.get("QTDE", locale) + " " + DefaultMessages.get("COURO", locale));
		XYPlot xyplot = new XYPlot(datasetNotas, axisNotas, axisQtdCouros, createRendererSerieNotas());
		// The measured values are given the widened axis range, and each value is passed through
		// DecimalUtil.between with it before counting.
		xyplot.setDataset(1, createQtdCourQtdCouros(bean.getInspecoesEspessurasRegioes(), vlMinimoRange, vlMaximoRange));
		xyplot.setRenderer(1, createRendererSerieQtdCouros());
		// The title is empty and the legend flag is false, so only the plot is drawn.
		JFreeChart chart = new JFreeChart("", new Font("Arial", Font.BOLD, 20), xyplot, false);
		return chart;
	}

	/**
	 * Lines are hidden so each measured value shows only as a small diagonal cross.
	 */
	private XYSplineRenderer createRendererSerieQtdCouros() {
		XYSplineRenderer renderer = new XYSplineRenderer();
		renderer.setBaseLinesVisible(false);
		Shape shape = ShapeUtilities.createDiagonalCross(1f, 2f);
		renderer.setSeriesShape(0, shape);
		return renderer;
	}

	/**
	 * Precision 100 interpolates many segments between points for a smooth curve; shapes are
	 * hidden so only the line shows.
	 */
	private XYSplineRenderer createRendererSerieNotas() {
		XYSplineRenderer renderer = new XYSplineRenderer();
		renderer.setPrecision(100);
		renderer.setSeriesShapesVisible(0, false);
		return renderer;
	}

	private NumberAxis createNumberAxisQtdCouros(Double vlLimiteInicial, Double vlLimiteFinal, Integer fontSize, String title) {
		NumberAxis axis = new NumberAxis(title);
		axis.setRange(vlLimiteInicial.doubleValue(), vlLimiteFinal.doubleValue());
		axis.setTickUnit(new NumberTickUnit(vlIntervaloCouro));
		axis.setAxisLineVisible(true);
		axis.setTickLabelFont(new Font("ARIAL", Font.PLAIN, fontSize.intValue()));
		return axis;
	}

	private NumberAxis createNumberAxisNotas(Double vlMinimo, Double vlMaximo, Integer fontSize, String title, Double vlIntervaloNota) {
		NumberAxis axis = new NumberAxis(title);
		axis.setRange(vlMinimo.doubleValue(), vlMaximo.doubleValue());
		// The tick step is rounded to a multiple of 0.05, and labels are fixed to two decimals.
		axis.setTickUnit(new NumberTickUnit(this.aplicaArredondamentoNoIntervaloDasMarcas(vlIntervaloNota)));
		axis.setAxisLineVisible(true);
		axis.setTickLabelFont(new Font("ARIAL", Font.PLAIN, fontSize.intValue()));
		DecimalFormat localDecimalFormat = new DecimalFormat("0.00");
		axis.setNumberFormatOverride(localDecimalFormat);

		return axis;
	}

	/**
	 * Point i gets x = vlMinimo + vlPlusPontoInicial + i * vlIntervaloEntrePontos (accumulated)
	 * and y = intervalo[i].
	 */
	private XYSeriesCollection createDatasetNotas(double vlMinimo, double vlPlusPontoInicial, double vlIntervaloEntrePontos, int[] intervalo) {
		XYSeries series = new XYSeries("Curva");

		double vlPontoAtual = vlMinimo + vlPlusPontoInicial;
		for (int i = 0; i < intervalo.length; i++) {
			series.add(vlPontoAtual, intervalo[i]);
			vlPontoAtual += vlIntervaloEntrePontos;
		}
		XYSeriesCollection dataset = new XYSeriesCollection();
		dataset.addSeries(series);

		return dataset;
	}

	/**
	 * Counts occurrences of each value over all regions, skipping null regions, regions without
	 * items and null values, then adds points (value, 1) up to (value, n) so equal values stack.
	 * For example, 1.30, 1.30 and 1.35 give (1.30, 1), (1.30, 2) and (1.35, 1). Keys match by
	 * Double equality, so values differing only by floating-point noise count separately.
	 */
	private XYSeriesCollection createQtdCourQtdCouros(List<InspecaoEspessuraRegiao> inspecoesEspessurasRegioes, double vlMinimoRange, double vlMaximoRange) {
		Locale locale = Request.getCurrentContext().getLocale();
		XYSeries series = new XYSeries(DefaultMessages.get("ESPESSURA", locale));
		// With no regions the series stays empty, but a dataset is still returned for slot 1.
		if (CollectionsUtil.isNotEmpty(inspecoesEspessurasRegioes)) {

			Map<Double, Integer> map = new HashMap<Double, Integer>();
			for (InspecaoEspessuraRegiao regiao : inspecoesEspessurasRegioes) {
				if (regiao != null && CollectionsUtil.isNotEmpty(regiao.getInspecoesEspessurasItens())) {
					for (InspecaoEspessuraItem item : regiao.getInspecoesEspessurasItens()) {
						Double vlNota = item.getVlNota();
						if (vlNota != null) {

							vlNota = DecimalUtil.between(vlMinimoRange, vlMaximoRange, vlNota);
							Integer quantidade = map.get(vlNota);
							if (quantidade == null)
								quantidade = 0;

							map.put(vlNota, quantidade + 1);
						}

					}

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

	/**
	 * Single-region variant: the axis is not widened, the curve step is fixed, the count axis runs
	 * from 0 to 7 with font 5 and no titles, and the values are counted as stored, without the
	 * range call.
	 */
	public JFreeChart createGraficoGrupo(InspecaoEspessura bean, InspecaoEspessuraRegiao regiao) {

		EspessuraDetalhe espessuraDetalhe = null;

		if (bean.getOrdemProducao() != null)
			espessuraDetalhe = espessuraDetalheDAO.getEspessuraDetalhe(bean);

		Double vlMinimo = 1.15d;
		Double vlMaximo = 1.35d;
		// A zero margin makes the axis range equal the limits exactly.
		Double vlIntervalo = 0d;
		Double vlIntervaloMarcas = 0.050d;

		if (espessuraDetalhe != null) {
			vlMinimo = espessuraDetalhe.getVlMinimo() - vlIntervalo;
			vlMaximo = espessuraDetalhe.getVlMaximo() + vlIntervalo;

			// Limits 1.15 and 1.35 give a raw step of 0.2 / 12 ≈ 0.0167, which the rounding raises
			// to 0.05.
			vlIntervaloMarcas = (vlMaximo - vlMinimo) / this.numberOfTicksToDisplay;
		}

		// The fixed step of 0.025 makes the curve span 7 × 0.025 = 0.175 from vlMinimo, whatever
		// the limits are.
		XYSeriesCollection datasetNotas = createDatasetNotas(vlMinimo, 0d, 0.025, new int[] { 0, 2, 4, 6, 6, 4, 2, 0 });
		NumberAxis axisNotas = createNumberAxisNotas(vlMinimo, vlMaximo, 5, "", vlIntervaloMarcas);
		NumberAxis axisQtdCouros = createNumberAxisQtdCouros(0d, 7d, 5, "");
		XYPlot xyplot = new XYPlot(datasetNotas, axisNotas, axisQtdCouros, createRendererSerieNotas());
		xyplot.setDataset(1, createQtdCourQtdCourosGrupo(regiao));
		xyplot.setRenderer(1, createRendererSerieQtdCouros());
		JFreeChart chart = new JFreeChart("", new Font("Arial", Font.BOLD, 20), xyplot, false);
		return chart;
	}

	/**
	 * Same counting and stacking as for the whole inspection, but for the items of one region; a
	 * null region or one without items yields an empty series.
	 */
	private XYSeriesCollection createQtdCourQtdCourosGrupo(InspecaoEspessuraRegiao regiao) {
		Locale locale = Request.getCurrentContext().getLocale();
		XYSeries series = new XYSeries(DefaultMessages.get("ESPESSURA", locale));

		Map<Double, Integer> map = new HashMap<Double, Integer>();
		if (regiao != null && CollectionsUtil.isNotEmpty(regiao.getInspecoesEspessurasItens())) {
			for (InspecaoEspessuraItem item : regiao.getInspecoesEspessurasItens()) {
				Double vlNota = item.getVlNota();
				if (vlNota != null) {
					Integer quantidade = map.get(vlNota);
					if (quantidade == null)
						quantidade = 0;

					map.put(vlNota, quantidade + 1);
				}

			}
		}
		for (Map.Entry<Double, Integer> entry : map.entrySet()) {

			if (entry.getKey() != null) {
				for (int i = 1; i <= entry.getValue().intValue(); i++)
					series.add(entry.getKey(), new Integer(i));
			}

		}
		XYSeriesCollection dataset = new XYSeriesCollection();
		dataset.addSeries(series);
		return dataset;
	}
	
	/**
	 * Rounds the tick step to the nearest multiple of 0.05, for example 0.058 to 0.05 and 0.08 to
	 * 0.10. A step below 0.025 is raised to 0.05, so the axis always has a usable tick unit.
	 */
	private Double aplicaArredondamentoNoIntervaloDasMarcas(Double intervaloMarcas) {
		return Double.valueOf( Math.max(1L, Math.round(Double.valueOf(intervaloMarcas) / 0.050d)) * 0.050d);
	}
}
