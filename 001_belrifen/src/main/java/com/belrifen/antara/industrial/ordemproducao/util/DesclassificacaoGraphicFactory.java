/*
 * Builds a 3D stacked vertical bar chart of downgraded piece counts. Each stack segment is a
 * downgrade phase. Each bar is either a downgrade motive or a downgrade group, depending on the
 * flag. Titles and labels come from DefaultMessages. The chart is then styled with rotated
 * category labels, integer ticks and value labels on every segment.
 */
package com.belrifen.antara.industrial.ordemproducao.util;

import com.belrifen.antara.industrial.ordemproducao.domain.DesclassificacaoCouro;
import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.TextAnchor;

public class DesclassificacaoGraphicFactory {

  public static JFreeChart getDesclassificacaoChart(List<DesclassificacaoCouro> desclassificacoesCouros,Boolean graficoPorMotivoDesclassificacao) {
    // Legend on, tooltips and URLs off.
    JFreeChart chart = ChartFactory.createStackedBarChart3D(DefaultMessages.get("DESCLASSIFICACAO"), DefaultMessages.get("DEFEITO"), DefaultMessages.get("QUANTIDADE"),
        createDataset(desclassificacoesCouros ,graficoPorMotivoDesclassificacao), PlotOrientation.VERTICAL, true, false, false);

    chart.setBackgroundPaint(Color.white);

    CategoryPlot plot = (CategoryPlot) chart.getPlot();

    CategoryAxis domainAxis = plot.getDomainAxis();
    // Category labels are tilted upward by PI/6 radians (30 degrees) so long defect names fit.
    domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));

    NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
    // Piece counts are whole numbers, so the axis uses integer tick units only.
    rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

    CategoryItemRenderer labelRenderer = plot.getRenderer();
    // Each segment shows its own value through the standard label generator.
    labelRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
    labelRenderer.setBaseItemLabelsVisible(true);

    // Positive and negative values use the same anchoring: centred in the segment, with the text
    // hanging from its top centre.
    labelRenderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.CENTER, TextAnchor.TOP_CENTER));
    labelRenderer.setBaseNegativeItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.CENTER, TextAnchor.TOP_CENTER));
    return chart;
  }

  private static CategoryDataset createDataset(List<DesclassificacaoCouro> desclassificacoesCouros,Boolean graficoPorMotivoDesclassificacao) {
  	// The flag is a boxed Boolean, so a null value throws NullPointerException when it is unboxed
  	// here.
  	if (graficoPorMotivoDesclassificacao)
  		return createDatasetPorMotivoDesclassificacao(desclassificacoesCouros);
  	else
  		return createDatasetPorGrupoDesclassificacao(desclassificacoesCouros);
  }

  /**
   * Row key is the phase name; column key is the group name.
   */
  private static CategoryDataset createDatasetPorGrupoDesclassificacao(List<DesclassificacaoCouro> desclassificacoesCouros) {
    DefaultCategoryDataset dataset = new DefaultCategoryDataset();

    for (DesclassificacaoCouro desclassificacaoCouro : desclassificacoesCouros) {
      // A null group is shown under the NAO_CADASTRADO label. DefaultCategoryDataset.addValue sets
      // the cell rather than summing it, so when two records share the same phase and group, the
      // later quantity replaces the earlier one.
      dataset.addValue(desclassificacaoCouro.getQtDescPeca(), desclassificacaoCouro.getNmFaseDesclassificacao(), desclassificacaoCouro.getNmGrupoDesclassificacao() != null ? desclassificacaoCouro.getNmGrupoDesclassificacao() : DefaultMessages.get("NAO_CADASTRADO"));
    }
    return dataset;
  }

  /**
   * Row key is the phase name; column key is the motive name.
   */
  private static CategoryDataset createDatasetPorMotivoDesclassificacao(List<DesclassificacaoCouro> desclassificacoesCouros) {
    DefaultCategoryDataset dataset = new DefaultCategoryDataset();

    for (DesclassificacaoCouro desclassificacaoCouro : desclassificacoesCouros) {
      // Unlike the group variant, a null motive gets no placeholder label. Repeated phase and
      // motive pairs also replace each other instead of adding up.
      dataset.addValue(desclassificacaoCouro.getQtDescPeca(), desclassificacaoCouro.getNmFaseDesclassificacao(), desclassificacaoCouro.getNmMotivoDesclassificacao());
    }
    return dataset;
  }  
}
