package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.industrial.qualidade.domain.AddOnControlOPItem;
import com.belrifen.antara.industrial.qualidade.domain.AddOnControlOPQuantidade;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.awt.Shape;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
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
 * Builds a scatter chart of measured quantities (x) against measurement sequence (y) for all items
 * of a control. Blue lines mark the control's min and max.
 */
public class AddOnControlGraphicBuilder {

	private Locale locale;
	private XYSeriesCollection xyDataset;

	public AddOnControlGraphicBuilder(final Locale locale) {
		this.locale = locale;
	}

	/**
	 * Only works after createGraphic, because xyDataset is first assigned inside createCollection.
	 */
	public void clear() {
		xyDataset.removeAllSeries();
	}

	/**
	 * The y-axis height is the larger of the bean's quantity count and the caller's marcacoes.
	 * Without a bean, the defaults are min 0, max 1 and 5 marks.
	 */
	public JFreeChart createGraphic(final AddOnControlOPItem bean, final Double marcacoes) {
		Double vlMinimo = 0d;
		Double vlMaximo = 1d;
		Double qtMarcacoes = 5d;

		if (bean != null) {
			vlMinimo = bean.getAddOnControl().getQtMin();
			vlMaximo = bean.getAddOnControl().getQtMax();
			qtMarcacoes = new Double(bean.getQuantidades().size());
		}

		// The y-axis and the limit lines reach qtMarcacoes + 1, so the top point is not drawn on
		// the border.
		if (qtMarcacoes < marcacoes) {
			qtMarcacoes = marcacoes;
		}

		final Valores valores = new Valores(vlMinimo, vlMaximo);
		final XYPlot xyplot = createXYPlot(bean, valores, qtMarcacoes);

		final JFreeChart chart = new JFreeChart("", null, xyplot, false);
		return chart;
	}

	private XYPlot createXYPlot(final AddOnControlOPItem bean, final Valores valores, final Double qtMarcacoes) {

		// Plots every item of the bean's control, not just the bean's own quantities.
		final List<AddOnControlOPItem> itens = new ArrayList<AddOnControlOPItem>();
		if (bean != null) {
			itens.addAll(bean.getAddOnControl().getItens());
		}

		final XYPlot xyplot = new XYPlot(
				createCollection(itens, valores.getMinRange(), valores.getMaxRange()),
				createNumberAxisQts(valores.getMinRange(), valores.getMaxRange(), DefaultMessages.get("QUANTIDADE")),
				createNumberAxisQtdMarcacoes(0d, qtMarcacoes + 1, DefaultMessages.get("SEQ", locale)),
				createRenderer());

		// Adiciona a linha mínima e máxima
		final DefaultXYDataset dataset = new DefaultXYDataset();
		// Each series is {x values, y values}: a vertical line at x = min (and at x = max below)
		// spanning the full y-range.
		dataset.addSeries("linhaMin", new double[][] { { valores.min, valores.min }, { 0, qtMarcacoes + 1 } });
		dataset.addSeries("linhaMax", new double[][] { { valores.max, valores.max }, { 0, qtMarcacoes + 1 } });
		// Index 2 keeps the limit lines apart from the points dataset at index 0, so each has its
		// own renderer.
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

		// Ticks every whole sequence number, shown with no decimals.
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

		// Ticks are 0.25 apart for ranges up to 2. Wider ranges get ten ticks, so a range from 0
		// to 5 ticks every 0.5.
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
	 * @param itens
	 *            os itens que definirão os pontos no grafico
	 * @param vlMinimoRange
	 *            o valor mínimo do range
	 * @param vlMaximoRange
	 *            o valor máximo do range
	 * @return a coleção contendo os pontos do gráfico
	 */
	private XYSeriesCollection createCollection(final List<AddOnControlOPItem> itens, final double vlMinimoRange,
			final double vlMaximoRange) {

		// Reassigned on every call; clear() acts on the dataset from the latest chart.
		xyDataset = new XYSeriesCollection();
		final XYSeries series = new XYSeries(DefaultMessages.get("QUANTIDADE", locale));

		final List<Marcacao> marcacoes = new ArrayList<>();

		if (CollectionsUtil.isNotEmpty(itens)) {
			for (AddOnControlOPItem item : itens) {
				for (AddOnControlOPQuantidade qt : item.getQuantidades()) {
					Double valor = qt.getQuantidade();
					Double marcacao = new Double(qt.getSequence() != null ? qt.getSequence() : 0);

					final Marcacao m = new Marcacao(valor, marcacao);
					// The first mark is added even when its quantity is null. Later marks with a
					// null quantity are dropped, and the loop below skips null quantities anyway.
					if (CollectionsUtil.isEmpty(marcacoes)) {
						marcacoes.add(m);
					} else {
						if (m.getQt() != null) {
							verificaPontosExistentes(marcacoes, m);
							marcacoes.add(m);
						}
					}
				}
			}

			for (Marcacao m : marcacoes) {
				if (m.getQt() != null) {
					series.add(m.getQt(), m.getSeq());
				}
			}
		}

		xyDataset.addSeries(series);

		return xyDataset;
	}

	/**
	 * Verifica se existe marcações nos mesmos pontos.
	 *
	 * @param marcacoes
	 *            as marcações já existentes
	 * @param m
	 *            a marcação a verificar
	 */
	private void verificaPontosExistentes(final List<Marcacao> marcacoes, final Marcacao m) {
		for (Marcacao mLista : marcacoes) {
			// Identical points are nudged up by 0.2 in sequence until they are unique, so a triple
			// at seq 3 becomes 3, 3.2 and 3.4. The comparison is exact Double equality, and the
			// recursion restarts the scan after each shift.
			if (m.getSeq().equals(mLista.getSeq()) && m.getQt().equals(mLista.getQt())) {
				m.setSeq(m.getSeq() + 0.2);
				verificaPontosExistentes(marcacoes, m);
			}
		}
	}

	/**
	 * Pads the axis range by half the min-max span on each side. For min 2 and max 6 the span is
	 * 4, the padding is 2, and the range is 0 to 8.
	 */
	class Valores {

		private Double min;
		private Double max;
		private Double diferenca;

		Valores(final Double min, final Double max) {
			this.min = min;
			this.max = max;
			// Subtracts at 4-decimal precision through DecimalUtil before halving.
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

	class Marcacao {
		private Double seq;
		private Double qt;

		public Marcacao(final Double qt, final Double seq) {
			setQt(qt);
			setSeq(seq);
		}

		public Double getSeq() {
			return seq;
		}

		public void setSeq(final Double seq) {
			this.seq = seq;
		}

		public Double getQt() {
			return qt;
		}

		public void setQt(final Double qt) {
			this.qt = qt;
		}
	}

}
