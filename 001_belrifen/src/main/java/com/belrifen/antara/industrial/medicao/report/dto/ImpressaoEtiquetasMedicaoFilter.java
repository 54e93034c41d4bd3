/*
 * Bean of label-print search criteria: a date range, an OrdemProducao, a cdsMedidoras string, the
 * dmImpresso and dmEtiqueta choices, and an automatic-printing flag with its interval. Every
 * setter keeps the old value, assigns the new one and then fires a PropertyChangeEvent through one
 * shared PropertyChangeSupport, so bound listeners see each change with its before and after
 * values. Listeners can subscribe to all properties or to one by name, and the event names are the
 * field names. Before any setter runs, dmEtiqueta is IMPRIMIR, impressaoAutomatica is false and
 * the other fields are null.
 */
package com.belrifen.antara.industrial.medicao.report.dto;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.VisualizarImprimir;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.persistence.Transient;

import org.joda.time.LocalDate;

public class ImpressaoEtiquetasMedicaoFilter implements Serializable {

    private LocalDate dtInicio;
    private LocalDate dtFim;
    private OrdemProducao ordemProducao;
    private String cdsMedidoras;
    
    private SimNao dmImpresso;
    /**
     * Starts as IMPRIMIR, so a listener registered afterwards hears nothing until a different
     * value is set.
     */
    private VisualizarImprimir dmEtiqueta = VisualizarImprimir.IMPRIMIR;
    
    /**
     * The Boolean.FALSE initializer unboxes to the primitive false when the object is constructed.
     */
    @Transient
    private boolean impressaoAutomatica = Boolean.FALSE;
    
    @Transient
    private Integer intervaloTempoImpressaoAutomatica;
    
    /**
     * Created with this filter as its source, so every event reports this object as the source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); // property change support

    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    /**
     * A listener added under a name only receives events whose property name equals p, for example
     * "dtInicio" or "impressaoAutomatica".
     */
    public void addPropertyChangeListener(String p, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(p, l);
    }
    public void removePropertyChangeListener(String p, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(p, l);
    }

    ///////////////////////////////////////////////////////////////////////////
    /////    G E T T E R S    &     S E T T E R S
    ///////////////////////////////////////////////////////////////////////////
    public LocalDate getDtInicio() {
        return dtInicio;
    }
    public void setDtInicio(LocalDate dtInicio) {
        // The old value is taken before the assignment so the event carries both values.
        // firePropertyChange sends nothing when old and new are equal and non-null, so setting the
        // same date twice notifies only once.
        Object oldValue =this.dtInicio;
        this.dtInicio = dtInicio;
        changeSupport.firePropertyChange("dtInicio", oldValue, dtInicio);
    }

    public LocalDate getDtFim() {
        return dtFim;
    }
    public void setDtFim(LocalDate dtFim) {
        Object oldValue =this.dtFim;
        this.dtFim = dtFim;
        changeSupport.firePropertyChange("dtFim", oldValue, dtFim);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }
    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public String getCdsMedidoras() {
        return cdsMedidoras;
    }
    public void setCdsMedidoras(String cdsMedidoras) {
        Object oldValue =this.cdsMedidoras;
        this.cdsMedidoras = cdsMedidoras;
        changeSupport.firePropertyChange("cdsMedidoras", oldValue, cdsMedidoras);
    }

    public SimNao getDmImpresso() {
        return dmImpresso;
    }
    public void setDmImpresso(SimNao dmImpresso) {
        Object oldValue = this.dmImpresso;
        this.dmImpresso = dmImpresso;
        changeSupport.firePropertyChange("dmImpresso", oldValue, dmImpresso);
    }
    
    public VisualizarImprimir getDmEtiqueta() {
        return dmEtiqueta;
    }
    public void setDmEtiqueta(VisualizarImprimir dmEtiqueta) {
        Object oldValue = this.dmEtiqueta;
        this.dmEtiqueta = dmEtiqueta;
        changeSupport.firePropertyChange("dmEtiqueta", oldValue, dmEtiqueta);
    }

    public boolean isImpressaoAutomatica() {
        return impressaoAutomatica;
    }
    public void setImpressaoAutomatica(boolean impressaoAutomatica) {
        // Because oldValue is an Object, the Object overload of firePropertyChange is used and the
        // new boolean is boxed, so listeners receive Boolean values.
        Object oldValue = this.impressaoAutomatica;
        this.impressaoAutomatica = impressaoAutomatica;
        changeSupport.firePropertyChange("impressaoAutomatica", oldValue, impressaoAutomatica);
    }

    public Integer getIntervaloTempoImpressaoAutomatica() {
        return intervaloTempoImpressaoAutomatica;
    }
    /**
     * No range or null check is done. A null interval is stored and fired as is.
     */
    public void setIntervaloTempoImpressaoAutomatica(Integer intervaloTempoImpressaoAutomatica) {
        Object oldValue = this.intervaloTempoImpressaoAutomatica;
        this.intervaloTempoImpressaoAutomatica = intervaloTempoImpressaoAutomatica;
        changeSupport.firePropertyChange("intervaloTempoImpressaoAutomatica", oldValue, intervaloTempoImpressaoAutomatica);
    }

}
