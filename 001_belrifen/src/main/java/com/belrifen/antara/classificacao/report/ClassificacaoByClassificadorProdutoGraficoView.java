/*
 * Pairs a list of ClassificacaoByClassificadorDetalheView rows with a JFreeChart, so a Jasper
 * report can print the detail rows and the total chart from one bean.
 */
package com.belrifen.antara.classificacao.report;

import java.io.Serializable;
import java.util.List;

import net.sf.jasperreports.renderers.JCommonDrawableRenderer;

import org.jfree.chart.JFreeChart;

public class ClassificacaoByClassificadorProdutoGraficoView implements Serializable {

    private List<ClassificacaoByClassificadorDetalheView> list;
    private JFreeChart graficoTotal;


    public void setList(List<ClassificacaoByClassificadorDetalheView> list) {
        this.list = list;
    }

    public List<ClassificacaoByClassificadorDetalheView> getList() {
        return this.list;
    }

    public void setGraficoTotal(JFreeChart totalChart) {
        this.graficoTotal = totalChart;

    }

    /**
     * @return the graficoTotal wrapped in a renderer
     */
    public JCommonDrawableRenderer getGraficoTotal() {
        // Builds a new JCommonDrawableRenderer around the stored chart on each call, so the getter
        // returns a drawable for Jasper rather than the JFreeChart that was set.
        return new JCommonDrawableRenderer(this.graficoTotal);
    }

}
