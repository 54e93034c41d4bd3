/*
 * Groups report views under one classifier and class, with running quantity totals and an optional
 * JFreeChart that is turned into an image on demand for the report.
 */
package com.belrifen.antara.classificacao.report;

import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.JFreeChart;

public class ClassificacaoDiariaCrossAgrupadoView implements Serializable {

    private Integer cdClassificador;

    private String cdClasse;

    private String nmClassificador;

    private String nmClasse;

    private JFreeChart jFreeChart;

    /**
     * Both totals start at zero so callers can add to them without a null check; nothing here
     * recomputes them from the views.
     */
    private Double totalQtde = 0D;

    private Double totalQtdeGer = 0D;

    private List<ClassificacaoDiariaReportView> views;

    public JFreeChart getjFreeChart() {
        return jFreeChart;
    }

    public void setjFreeChart(JFreeChart jFreeChart) {
        this.jFreeChart = jFreeChart;
    }

    /**
     * Renders a new 600 by 400 pixel image on every call, so each read costs a full chart draw;
     * with no chart it returns null.
     */
    public BufferedImage getGrafico() {
        return (getjFreeChart() == null ? null : getjFreeChart().createBufferedImage(600, 400));
    }

    public void setViews(List<ClassificacaoDiariaReportView> views) {
        this.views = views;
    }

    public List<ClassificacaoDiariaReportView> getViews() {
        return views;
    }

    public void addViews(ClassificacaoDiariaReportView view) {
        // The list is created on the first add, so getViews returns null until a view is added or
        // a list is set; setViews replaces it by reference.
        if(views == null){
            views = new ArrayList<ClassificacaoDiariaReportView>();
        }
        views.add(view);
    }

    public void setCdClassificador(Integer cdClassificador) {
        this.cdClassificador = cdClassificador;
    }

    public Integer getCdClassificador() {
        return cdClassificador;
    }

    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }

    public String getCdClasse() {
        return cdClasse;
    }

    public void setNmClassificador(String nmClassificador) {
        this.nmClassificador = nmClassificador;
    }

    public String getNmClassificador() {
        return nmClassificador;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setTotalQtde(Double totalQtde) {
        this.totalQtde = totalQtde;
    }

    public Double getTotalQtde() {
        return totalQtde;
    }

    public void setTotalQtdeGer(Double totalQtdeGer) {
        this.totalQtdeGer = totalQtdeGer;
    }

    public Double getTotalQtdeGer() {
        return totalQtdeGer;
    }
}
