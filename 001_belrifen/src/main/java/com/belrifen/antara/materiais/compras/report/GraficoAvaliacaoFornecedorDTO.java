/*
 * Turns a list of value/name rows into a JFreeChart bar chart and gives it to JasperReports as a
 * drawable image. A report reads getGrafico, which calls retornaGrafico on this same object.
 * retornaGrafico builds a category dataset from the stored rows through createDataset and then
 * styles the plot. The chart is rebuilt from the current list on every call, so setting a new list
 * changes the next image produced.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import net.sf.jasperreports.engine.JRRenderable;
import net.sf.jasperreports.renderers.JCommonDrawableRenderer;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class GraficoAvaliacaoFornecedorDTO implements Serializable {

    /**
     * Each row must hold a Double at index 0 (the bar value) and, at index 1, a non-null object
     * whose toString names the series; a null list fails in createDataset.
     */
    private List<Object[]> dadosAvaliacaoFornecedor;

    public GraficoAvaliacaoFornecedorDTO() {
    }

    public GraficoAvaliacaoFornecedorDTO(List<Object[]> dadosAvaliacaoFornecedor) {
        this.dadosAvaliacaoFornecedor = dadosAvaliacaoFornecedor;
    }

    public List<Object[]> getDadosAvaliacaoFornecedor() {
        return dadosAvaliacaoFornecedor;
    }

    public void setDadosAvaliacaoFornecedor(List<Object[]> dadosAvaliacaoFornecedor) {
        this.dadosAvaliacaoFornecedor = dadosAvaliacaoFornecedor;
    }

    public JRRenderable getGrafico() {
        // JCommonDrawableRenderer wraps the chart as a Drawable so the report engine can draw it
        // at the size of the image element.
        return new JCommonDrawableRenderer(retornaGrafico(this));
    }

    private JFreeChart retornaGrafico(GraficoAvaliacaoFornecedorDTO
            graficoAvaliacaoFornecedorDTO) {

        List<Object[]> dadosGrafico = graficoAvaliacaoFornecedorDTO.getDadosAvaliacaoFornecedor();
        CategoryDataset dataset = createDataset(dadosGrafico);

        String labelX = DefaultMessages.get("TAMANHOS");
        labelX = DefaultMessages.get("TAMANHOS");
        String labelY = DefaultMessages.get("QUANTIDADE_GERENCIAL");

        // The chart has no title and no category-axis label; only the value axis gets a label, and
        // the chart is vertical with a legend and tooltips but no URLs.
        org.jfree.chart.JFreeChart chart = org.jfree.chart.ChartFactory.createBarChart(
                null,
                null,
                labelY,
                dataset,
                org.jfree.chart.plot.PlotOrientation.VERTICAL,
                true,
                true,
                false
        );

        // set the background color for the chart...
        chart.setBackgroundPaint(java.awt.Color.white);

        // get a reference to the plot for further customisation...
        CategoryPlot plot = chart.getCategoryPlot();
        plot.setBackgroundPaint(new java.awt.Color(238, 238, 255));

        plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);

        CategoryAxis domainAxis = plot.getDomainAxis();
        // Category labels are drawn slanted at 45 degrees.
        domainAxis.setCategoryLabelPositions(org.jfree.chart.axis.CategoryLabelPositions.DOWN_45);

        ValueAxis valueAxis = new NumberAxis();
        // A second NumberAxis and a LineAndShapeRenderer are registered at index 1, and dataset
        // index 1 is then mapped onto the primary axes at index 0.
        plot.setRangeAxis(1, valueAxis);
        LineAndShapeRenderer lineRenderer = new LineAndShapeRenderer();
        plot.setRenderer(1, lineRenderer);
        plot.setDatasetRenderingOrder(org.jfree.chart.plot.DatasetRenderingOrder.FORWARD);

        plot.mapDatasetToRangeAxis(1, 0);
        plot.mapDatasetToDomainAxis(1, 0);
        return chart;

    }

    /**
     * Builds the chart dataset from the given rows.
     *
     * @return The dataset.
     */
    private CategoryDataset createDataset(List<Object[]> dados) {
        DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();

        // An empty list gives an empty dataset, so the chart has no bars.
        Iterator<Object[]> iter = dados.iterator();
        while (iter.hasNext()) {
            // o array 0 contem o valor do grafico
            Object[] obj = iter.next();
            // o array 1 contem o nome da serie
            categoryDataset.addValue((Double) obj[0], obj[1].toString(), "");
        }

        return categoryDataset;
    }

}
