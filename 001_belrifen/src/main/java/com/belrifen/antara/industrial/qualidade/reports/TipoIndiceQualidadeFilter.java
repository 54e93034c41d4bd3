/*
 * Holds the criteria and results of a quality-index report: company code, date range and index
 * type, plus the chart and the report rows. Setting the date range or the index type notifies the
 * PropertyChangeListeners registered through add/removePropertyChangeListener. The company code,
 * chart and rows are set without firing any event. retornaGrafico renders the stored chart as an
 * image.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.industrial.qualidade.domain.TipoIndiceQualidade;

import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.joda.time.LocalDate;

public class TipoIndiceQualidadeFilter implements Serializable {
        
    private Integer cdEmpresa;
    private LocalDate dtInicial;    
    private LocalDate dtFinal;    
    private TipoIndiceQualidade tipoIndiceQualidade;   
    private JFreeChart jFreeChart;    
    private List<TipoIndiceQualidadeReportView> views;
    /**
     * Each instance has its own change support with itself as the event source; listeners added
     * here receive the events fired by the three notifying setters.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);    

    public TipoIndiceQualidadeFilter() {
     
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    } 

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    /**
     * @return the dtInicial
     */
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * @param dtInicial the dtInicial to set
     */
    public void setDtInicial(LocalDate dtInicial) {
        // The old value is read before the field is overwritten so that the event carries both
        // values; no event fires when the old and new values are equal and non-null.
        final Object oldValue = this.dtInicial;        
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    /**
     * @return the dtFinal
     */
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * @param dtFinal the dtFinal to set
     */
    public void setDtFinal(LocalDate dtFinal) {
        final Object oldValue = this.dtFinal;        
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    /**
     * @return the tipoIndiceQualidade
     */
    public TipoIndiceQualidade getTipoIndiceQualidade() {
        return tipoIndiceQualidade;
    }

    /**
     * @param tipoIndiceQualidade the tipoIndiceQualidade to set
     */
    public void setTipoIndiceQualidade(TipoIndiceQualidade tipoIndiceQualidade) {
        final Object oldValue = this.tipoIndiceQualidade;        
        this.tipoIndiceQualidade = tipoIndiceQualidade;        
        changeSupport.firePropertyChange("tipoIndiceQualidade", oldValue, tipoIndiceQualidade);
    }

    /**
     * @return the jFreeChart
     */
    public JFreeChart getjFreeChart() {
        return jFreeChart;
    }

    /**
     * @param jFreeChart the jFreeChart to set
     */
    public void setjFreeChart(JFreeChart jFreeChart) {
        // Unlike the date and index setters, replacing the chart fires no change event.
        this.jFreeChart = jFreeChart;
    }
    
    public BufferedImage retornaGrafico() {
        // Renders a new 600 by 400 pixel image on each call, or returns null when no chart has
        // been set.
        return getjFreeChart() == null ? null : getjFreeChart().createBufferedImage(600, 400);
    }

    /**
     * @return the views
     */
    public List<TipoIndiceQualidadeReportView> getViews() {
        return views;
    }

    /**
     * @param views the views to set
     */
    public void setViews(List<TipoIndiceQualidadeReportView> views) {
        // The list is stored as given and fires no change event.
        this.views = views;
    }

    /**
     * @return the cdEmpresa
     */
    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    /**
     * @param cdEmpresa the cdEmpresa to set
     */
    public void setCdEmpresa(Integer cdEmpresa) {
        // The company code is stored without notifying listeners, so a listener on this filter
        // does not see company changes.
        this.cdEmpresa = cdEmpresa;
    }
}
