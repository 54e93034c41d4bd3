/*
 * Builds JFreeChart charts for characteristic inspections. Each chart overlays a fixed bell-shaped
 * reference curve (dataset 0, a smooth line) with a stacked dot plot of measured values (dataset
 * 1, crosses). createGrafico handles a whole inspection and createGraficoGrupo handles a single
 * region. Limits come from a registered min/max when the inspection has both a production order
 * and a min/max reference, and from fixed defaults otherwise. The value-axis tick step travels
 * through the vlIntervaloNota field: createGrafico may write it, and createNumberAxisNotas reads
 * it and then resets it to 0.1.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.enums.BrilhoUmidadeAddEnum;
import com.belrifen.antara.industrial.qualidade.domain.DetalheCaracteristicaMinMax;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristica;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristicaRegiao;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristicaRegiaoItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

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
public class InspecaoDetalheCaracteristicaGraphicBuilder {

    @Resource
    private DetalheCaracteristicaMinMaxService detalheCaracteristicaMinMaxService;

    /**
     * Tick step of the count axis, so each stacked point lands on its own tick.
     */
    private Double vlIntervaloCouro = 1D;
    /**
     * createGrafico may overwrite this field before building the axis, and createNumberAxisNotas
     * restores 0.1 right after reading it, so a later createGraficoGrupo call sees 0.1.
     */
    private Double vlIntervaloNota = 0.1D;

    public JFreeChart createGrafico(InspecaoDetalheCaracteristica bean) {
        // Needs a current request context. The locale selects the axis titles and the type's
        // display name.
        Locale locale = Request.getCurrentContext().getLocale();
        DetalheCaracteristicaMinMax detalheCaracteristicaMinMax = null;
        String graphicName = bean.getTipoInspecaoDetalheCaracteristica().getMeaning(locale);
        // Without both a production order and a min/max reference, the defaults below are kept.
        if (bean.getOrdemProducao() != null && bean.getDetalheCaracteristicaMinMax() != null) {
            detalheCaracteristicaMinMax = detalheCaracteristicaMinMaxService.get(bean.getDetalheCaracteristicaMinMax().getIdDetalheCaracteristicaMinMax());
        }
        // Valores padrão quando não há mínimo/máximo cadastrado
        Double vlMinimo = 1.175D;
        Double vlMaximo = 1.525D;
        // Without registered limits the axis runs from 1 to 1.65 and keeps the 0.1 tick step. The
        // 0.2 margin applies only to registered limits.
        double vlMinimoRange = 1;
        double vlMaximoRange = 1.65;
        Double vlIntervalo = 0.2D;
        if (detalheCaracteristicaMinMax != null) {
            vlMinimo = detalheCaracteristicaMinMax.getQtMin();
            vlMaximo = detalheCaracteristicaMinMax.getQtMax();
            // Example: min 1.20 and max 1.60 give an axis from 1.00 to 1.80 with a tick step of
            // (1.60 - 1.20) / 10 = 0.04.
            vlMinimoRange = vlMinimo - vlIntervalo;
            vlMaximoRange = vlMaximo + vlIntervalo;
            vlIntervaloNota = (vlMaximo - vlMinimo) / 10D;
        }
        // Heights of the eight reference points, spread evenly from vlMinimo to vlMaximo. With the
        // defaults the step is (1.525 - 1.175) / 7 = 0.05, giving points at 1.175, 1.225 and so on
        // up to 1.525.
        int[] intervalo = {0, 10, 18, 22, 22,  18, 10, 0};
        Double qtCouros = 25D;
        // Java evaluates these arguments left to right, so createNumberAxisNotas sees the
        // vlIntervaloNota set above. The count axis is fixed at 0 to 25.
        XYPlot xyplot = new XYPlot(createDatasetNotas(vlMinimo, 0D, (vlMaximo - vlMinimo) / (intervalo.length - 1), intervalo),
                createNumberAxisNotas(vlMinimoRange, vlMaximoRange, graphicName),
                createNumberAxisQtdCouros(0D, qtCouros, DefaultMessages.get("QTDE", locale) + " " + DefaultMessages.get("COURO", locale)), createRendererSerieNotas());
        // The measured values are added as dataset 1 with their own renderer. With no axis mapping
        // set, they share the plot's first domain and range axes.
        xyplot.setDataset(1, createQtdCourQtdCouros(bean.getInspecoesDestalhesCaracteristicasRegioes(), vlMinimoRange, vlMaximoRange));
        xyplot.setRenderer(1, createRendererSerieQtdCouros());
        // Empty title and no legend.
        JFreeChart chart = new JFreeChart("", null, xyplot, false);
        return chart;
    }

    /**
     * Lines are hidden and each point is drawn as a diagonal cross, so stacked counts read as a
     * dot plot.
     */
    private XYSplineRenderer createRendererSerieQtdCouros() {
        XYSplineRenderer renderer = new XYSplineRenderer();
        renderer.setBaseLinesVisible(false);
        Shape shape = ShapeUtilities.createDiagonalCross(1, 2);
        renderer.setSeriesShape(0, shape);
        return renderer;
    }

    private XYSplineRenderer createRendererSerieNotas() {
        XYSplineRenderer renderer = new XYSplineRenderer();
        // Draws 100 interpolated steps between points so the reference curve looks smooth, and
        // hides its markers.
        renderer.setPrecision(100);
        renderer.setSeriesShapesVisible(0, false);
        return renderer;
    }

    private NumberAxis createNumberAxisQtdCouros(Double vlLimiteInicial, Double vlLimiteFinal, String title) {
        NumberAxis axis = new NumberAxis(title);
        axis.setRange(vlLimiteInicial, vlLimiteFinal);
        axis.setTickUnit(new NumberTickUnit(vlIntervaloCouro));
        axis.setAxisLineVisible(true);
        return axis;
    }

    /**
     * Reads vlIntervaloNota as the tick step and then resets it, so any custom step must be set
     * just before this call.
     */
    private NumberAxis createNumberAxisNotas(Double vlMinimo, Double vlMaximo, String title) {
        NumberAxis axis = new NumberAxis(title);
        axis.setRange(vlMinimo, vlMaximo);
        axis.setTickUnit(new NumberTickUnit(vlIntervaloNota));
        // Restaura o intervalo padrão após o uso
        vlIntervaloNota = 0.1;
        axis.setAxisLineVisible(true);
        // Labels always show two decimals, for example 1.2 as 1.20.
        final DecimalFormat localDecimalFormat = new DecimalFormat("0.00");
        axis.setNumberFormatOverride(localDecimalFormat);
        return axis;
    }

    private XYSeriesCollection createDatasetNotas(double vlMinimo, double vlPlusPontoInicial, double vlIntervaloEntrePontos, int[] intervalo) {
        XYSeries series = new XYSeries("Curva");
        // x starts at vlMinimo plus the offset and grows by a fixed step per entry, while y is the
        // entry value. Both callers pass an offset of 0.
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
     * Counts each value, then emits the points (value, 1) through (value, n) so that equal values
     * stack upward. Example: readings 1.30, 1.30 and 1.40 give (1.30,1), (1.30,2) and (1.40,1).
     * Null values and regions without items are skipped, and an empty list yields an empty series.
     */
    private XYSeriesCollection createQtdCourQtdCouros(List<InspecaoDetalheCaracteristicaRegiao> inspecoes, double vlMinimoRange, double vlMaximoRange) {
        Locale locale = Request.getCurrentContext().getLocale();
        final XYSeries series = new XYSeries(DefaultMessages.get("ESPESSURA", locale));
        if (CollectionsUtil.isNotEmpty(inspecoes)) {
            Map<Double, Integer> map = new HashMap<Double, Integer>();
            for (InspecaoDetalheCaracteristicaRegiao regiao : inspecoes) {
                if (regiao != null && CollectionsUtil.isNotEmpty(regiao.getInspecoesDetalhesCaracteristicasItens())) {
                    for (InspecaoDetalheCaracteristicaRegiaoItem item : regiao.getInspecoesDetalhesCaracteristicasItens()) {
                        Double vlNota = item.getVlNota();
                        if (vlNota != null) {
                            // The value returned by DecimalUtil.between for the axis range becomes
                            // the map key. HashMap compares Doubles exactly, so values differing
                            // in any digit form separate stacks.
                            vlNota = DecimalUtil.between(vlMinimoRange, vlMaximoRange, vlNota);
                            Integer quantidade = map.get(vlNota);
                            if (quantidade == null) {
                                quantidade = 0;
                            }
                            map.put(vlNota, quantidade + 1);
                        }
                    }
                }
            }
            // HashMap order is arbitrary, but XYSeries by default sorts by x and allows duplicate
            // x values, so the stacks still plot in order.
            for (Map.Entry<Double, Integer> entry : map.entrySet()) {
                int i = 1;
                if (entry.getKey() != null) {
                    while (i <= entry.getValue()) {
                        series.add(entry.getKey(), new Integer(i));
                        i += 1;
                    }
                }
            }
        }
        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(series);
        return dataset;
    }

    /**
     * The count axis runs from 0 to 7, and the reference curve has a fixed step of 0.025, so it
     * always spans 0.175 from vlMinimo whatever the maximum is. vlIntervalo is 0, so the value
     * axis spans exactly min to max, defaulting to 1.15 to 1.35.
     */
    public JFreeChart createGraficoGrupo(InspecaoDetalheCaracteristica bean, InspecaoDetalheCaracteristicaRegiao regiao) {
        DetalheCaracteristicaMinMax detalheCaracteristicaMinMax = null;
        if (bean.getOrdemProducao() != null && bean.getDetalheCaracteristicaMinMax() != null) {
            detalheCaracteristicaMinMax = detalheCaracteristicaMinMaxService.get(bean.getDetalheCaracteristicaMinMax().getIdDetalheCaracteristicaMinMax());
        }
        Double vlMinimo = 1.15D;
        Double vlMaximo = 1.35D;
        Double vlIntervalo = 0D;
        if (detalheCaracteristicaMinMax != null) {
            vlMinimo = detalheCaracteristicaMinMax.getQtMin() - vlIntervalo;
            vlMaximo = detalheCaracteristicaMinMax.getQtMax() + vlIntervalo;
        }
        // The tick step here is whatever vlIntervaloNota holds, which is 0.1 after the reset in
        // createNumberAxisNotas.
        XYPlot xyplot = new XYPlot(createDatasetNotas(vlMinimo, 0D, 0.025D, new int[] {0, 2, 4, 6,  6,  4, 2, 0}), createNumberAxisNotas(vlMinimo, vlMaximo, ""),
                createNumberAxisQtdCouros(0D, 7D, ""), createRendererSerieNotas());
        xyplot.setDataset(1, createQtdCourQtdCourosGrupo(regiao));
        xyplot.setRenderer(1, createRendererSerieQtdCouros());
        JFreeChart chart = new JFreeChart("", null, xyplot, false);
        return chart;
    }

    /**
     * Values are counted without DecimalUtil.between, so readings outside min to max still form
     * stacks beyond the axis range. The series name comes from the min/max of the region's parent
     * inspection, not from the one the caller loaded through the service.
     */
    private XYSeriesCollection createQtdCourQtdCourosGrupo(InspecaoDetalheCaracteristicaRegiao regiao) {
        // Dereferences regiao and its chain before the null check below, so a null regiao
        // throws here.
        DetalheCaracteristicaMinMax minMaxRegiao = regiao.getInspecaoDetalheCaracteristica().getDetalheCaracteristicaMinMax();
        BrilhoUmidadeAddEnum brilhoUmidadeAdd = minMaxRegiao != null ? minMaxRegiao.getBrilhoUmidadeAdd() : null;
        // The series name is empty when there is no min/max or no brilhoUmidadeAdd value.
        final XYSeries series = new XYSeries(brilhoUmidadeAdd != null ? brilhoUmidadeAdd.toString() : "");
        Map<Double, Integer> map = new HashMap<Double, Integer>();
        if (regiao != null && CollectionsUtil.isNotEmpty(regiao.getInspecoesDetalhesCaracteristicasItens())) {
            for (InspecaoDetalheCaracteristicaRegiaoItem item : regiao.getInspecoesDetalhesCaracteristicasItens()) {
                Double vlNota = item.getVlNota();
                if (vlNota != null) {
                    Integer quantidade = map.get(vlNota);
                    if (quantidade == null) {
                        quantidade = 0;
                    }
                    map.put(vlNota, quantidade + 1);
                }
            }
        }
        for (Map.Entry<Double, Integer> entry : map.entrySet()) {
            int i = 1;
            if (entry.getKey() != null) {
                while (i <= entry.getValue()) {
                    series.add(entry.getKey(), new Integer(i));
                    i = i + 1;
                }
            }
        }
        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(series);
        return dataset;
    }
}
