package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.industrial.qualidade.domain.AddOnControlOPItem;
import com.belrifen.antara.industrial.qualidade.domain.AddOnControlOPQuantidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.awt.Shape;
import java.text.DecimalFormat;
import java.util.Locale;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYSplineRenderer;
import org.jfree.data.xy.DefaultXYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.util.ShapeUtilities;

/**
 * Single-item variant: it plots only the bean's own quantities. The y-axis ends exactly at the
 * quantity count, and no overlapping points are separated.
 */
public class AddOnControlItemGraphicBuilder {

	private Locale locale;
	private XYSeriesCollection xyDataset;

	public AddOnControlItemGraphicBuilder(final Locale locale) {
		this.locale = locale;
	}

	/**
	 * Without a bean, the defaults are min 0, max 2 and 5 marks. The max here is 2, unlike 1 in
	 * the multi-item builder.
	 */
	public JFreeChart createItemGraphic(final AddOnControlOPItem bean) {
		Double vlMinimo = 0d;
		Double vlMaximo = 2d;
		Double qtMarcacoes = 5d;

		if (bean != null) {
			vlMinimo = bean.getAddOnControl().getQtMin();
			vlMaximo = bean.getAddOnControl().getQtMax();
			qtMarcacoes = new Double(bean.getQuantidades().size());
		}

		final Valores valores = new Valores(vlMinimo, vlMaximo);
		final XYPlot xyplot = createXYPlot(bean, valores, qtMarcacoes);

		final JFreeChart chart = new JFreeChart("", null, xyplot, false);
		return chart;
	}

	private XYPlot createXYPlot(final AddOnControlOPItem bean, final Valores valores, final Double qtMarcacoes) {
		final XYPlot xyplot = new XYPlot(createCollection(bean, valores.getMinRange(), valores.getMaxRange()),
				createNumberAxisQts(valores.getMinRange(), valores.getMaxRange(), DefaultMessages.get("QUANTIDADE")),
				createNumberAxisQtdMarcacoes(0d, qtMarcacoes, DefaultMessages.get("SEQ", locale)), createRenderer());

		// Adiciona a linha mínima e máxima
		final DefaultXYDataset dataset = new DefaultXYDataset();
		// These vertical limit lines span y from 0 to qtMarcacoes, matching the axis end.
		dataset.addSeries("linhaMin", new double[][] { { valores.min, valores.min }, { 0, qtMarcacoes } });
		dataset.addSeries("linhaMax", new double[][] { { valores.max, valores.max }, { 0, qtMarcacoes } });
		xyplot.setDataset(2, dataset);
		xyplot.setRenderer(2, createLinesRenderer());

		return xyplot;
	}

	private XYLineAndShapeRenderer createLinesRenderer() {
		final XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();

		renderer.setSeriesPaint(0, Color.blue);
		renderer.setSeriesPaint(1, Color.blue);
		return renderer;
	}

	/**
	 * Cria a renderização dos pontos.
	 *
	 * @return o renderizador de pontos
	 */
	private XYSplineRenderer createRenderer() {
		final XYSplineRenderer renderer = new XYSplineRenderer();
		renderer.setBaseLinesVisible(false);
		renderer.setSeriesPaint(0, Color.red);

		final Shape shape = ShapeUtilities.createDiagonalCross(1f, 2f);
		renderer.setSeriesShape(0, shape);
		return renderer;
	}

	/**
	 * Cria o eixo Y referente à quantidade de marcações efetuadas. Contando desde o valor incial do
	 * gráfico até o final.
	 *
	 * @param vlLimiteInicial
	 *            o valor limite inicial do eixo
	 * @param vlLimiteFinal
	 *            o valor limite final do eixo
	 * @return o eixo Y
	 */
	private NumberAxis createNumberAxisQtdMarcacoes(final Double vlLimiteInicial, final Double vlLimiteFinal,
			final String title) {
		NumberAxis axis = new NumberAxis(title);
		axis.setRange(vlLimiteInicial, vlLimiteFinal);

		axis.setTickUnit(new NumberTickUnit(1));
		axis.setAxisLineVisible(true);

		DecimalFormat localDecimalFormat = new DecimalFormat("0");
		axis.setNumberFormatOverride(localDecimalFormat);
		return axis;
	}

	/**
	 * Cria o eixo X referente à quantidade da peça inspeçionada.
	 *
	 * @param vlMinimo
	 *            o valor mínimo do item
	 * @param vlMaximo
	 *            o valor máximo do item
	 * @return o eixo X
	 */
	private NumberAxis createNumberAxisQts(final Double vlMinimo, final Double vlMaximo, final String title) {
		NumberAxis axis = new NumberAxis(title);
		axis.setRange(vlMinimo, vlMaximo);

		// Ticks are 0.25 apart up to a range of 2, and a tenth of the range beyond that.
		Double vlIntervaloX = 0.25d;
		if ((vlMaximo - vlMinimo) > 2) {
			vlIntervaloX = (vlMaximo - vlMinimo) / 10;
		}

		axis.setTickUnit(new NumberTickUnit(vlIntervaloX));
		axis.setAxisLineVisible(true);

		DecimalFormat localDecimalFormat = new DecimalFormat("0.00");
		axis.setNumberFormatOverride(localDecimalFormat);
		return axis;
	}

	/**
	 * Cria uma coleção contendo os pontos do grafico.
	 *
	 * @param item
	 *            o item que definirá os pontos no grafico
	 * @param vlMinimoRange
	 *            o valor mínimo do range
	 * @param vlMaximoRange
	 *            o valor máximo do range
	 * @return a coleção contendo os pontos do gráfico
	 */
	private XYSeriesCollection createCollection(final AddOnControlOPItem item, final double vlMinimoRange,
			final double vlMaximoRange) {

		final XYSeries series = new XYSeries(DefaultMessages.get("QUANTIDADE", locale));

		if (item != null) {
			for (AddOnControlOPQuantidade qt : item.getQuantidades()) {
				final Double valor = qt.getQuantidade();
				// A missing sequence is plotted at y = 0. Points without a quantity are skipped.
				Integer quantidade = qt.getSequence();
				if (quantidade == null) {
					quantidade = 0;
				}
				if (valor != null) {
					series.add(valor, new Integer(quantidade));
				}
			}
		}

		// A new collection per call replaces the previous chart's dataset.
		xyDataset = new XYSeriesCollection();
		xyDataset.getSeries();
		xyDataset.addSeries(series);

		return xyDataset;
	}

	/**
	 * Pads the axis by half the min-max span on each side. For min 0 and max 2 the range is -1 to
	 * 3.
	 */
	class Valores {

		private Double min;
		private Double max;
		private Double diferenca;

		Valores(final Double min, final Double max) {
			this.min = min;
			this.max = max;
			Double subtrair = DecimalUtil.subtrair(4, max, min);
			this.diferenca = subtrair.doubleValue() / 2;
		}

		Double getMinRange() {
			Double vlMinimoRange = this.min - diferenca;
			return vlMinimoRange;
		}

		Double getMaxRange() {
			Double vlMaximoRange = this.max + diferenca;
			return vlMaximoRange;
		}
	}
}
