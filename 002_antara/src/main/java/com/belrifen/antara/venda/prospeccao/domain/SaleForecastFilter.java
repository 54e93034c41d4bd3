/*
 * Carries search criteria for sale forecasts: identifiers, code, year, company, version creation
 * date, forecast date range, approval state and version sequence. Each setter stores the value and
 * fires a property-change event under the property's name, so a bound form and this object stay in
 * step. No criterion is validated or combined here. How null fields narrow a search is left to
 * whoever reads the filter.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.AprovacaoPrevisaoVendaEnum;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class SaleForecastFilter implements Serializable {

    private Integer idSaleForecast;

    private Integer cdSaleForecast;

    private Integer nrAno;

    private Empresa empresa;

    private LocalDate dtCriacaoVersaoForecast;
    
    private LocalDate dtInicialForecast;
    
    /**
     * The spelling dtFinalForecsat is also the bean property and event name, so bindings must use
     * it exactly.
     */
    private LocalDate dtFinalForecsat;
    
    private AprovacaoPrevisaoVendaEnum aprovacao;
    
    private Integer sqVersao;
    
    /**
     * Created with this filter as the event source; every setter fires through this one instance.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive events for all properties, not for a single named one.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);

    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);

    }

    public Integer getIdSaleForecast() {
        return idSaleForecast;
    }

    public void setIdSaleForecast(Integer idSaleForecast) {
        // Saving the old value first lets PropertyChangeSupport skip the event when the same
        // non-null value is set again.
        Object oldValue = this.idSaleForecast;
        this.idSaleForecast = idSaleForecast;

        changeSupport.firePropertyChange("idSaleForecast", oldValue, idSaleForecast);
    }
    
    public Integer getSqVersao() {
        return sqVersao;
    }

    /**
     * Declared out of field order, but follows the same save, assign and fire sequence as the
     * other setters.
     */
    public void setSqVersao(Integer sqVersao) {
        Object oldValue = this.sqVersao;
        this.sqVersao = sqVersao;
        this.changeSupport.firePropertyChange("sqVersao", oldValue, sqVersao);
        
    }


    public Integer getCdSaleForecast() {
        return cdSaleForecast;
    }

    public void setCdSaleForecast(Integer cdSaleForecast) {
        Object oldValue = this.cdSaleForecast;
        this.cdSaleForecast = cdSaleForecast;

        changeSupport.firePropertyChange("cdSaleForecast", oldValue, cdSaleForecast);
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        Object oldValue = this.nrAno;
        this.nrAno = nrAno;

        changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * The reference is stored as given; the event is skipped only when old and new are equal by
     * equals().
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;

        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtCriacaoVersaoForecast() {
        return dtCriacaoVersaoForecast;
    }

    public void setDtCriacaoVersaoForecast(LocalDate dtCriacaoVersaoForecast) {
        Object oldValue = this.dtCriacaoVersaoForecast;
        this.dtCriacaoVersaoForecast = dtCriacaoVersaoForecast;
        
        changeSupport.firePropertyChange("dtCriacaoVersaoForecast", oldValue, dtCriacaoVersaoForecast);
        
    }

    public LocalDate getDtInicialForecast() {
        return dtInicialForecast;
    }

    /**
     * Start and end of the date range are set independently; nothing checks that the start
     * precedes the end.
     */
    public void setDtInicialForecast(LocalDate dtInicialForecast) {
        Object oldValue = this.dtInicialForecast;
        this.dtInicialForecast = dtInicialForecast;
        
        changeSupport.firePropertyChange("dtInicialForecast", oldValue, dtInicialForecast);
    }

    public LocalDate getDtFinalForecsat() {
        return dtFinalForecsat;
    }

    public void setDtFinalForecsat(LocalDate dtFinalForecsat) {
        Object oldValue = this.dtFinalForecsat;
        this.dtFinalForecsat = dtFinalForecsat;
        
        changeSupport.firePropertyChange("dtFinalForecsat", oldValue, dtFinalForecsat);
    }

    public AprovacaoPrevisaoVendaEnum getAprovacao() {
        return aprovacao;
    }

    public void setAprovacao(AprovacaoPrevisaoVendaEnum aprovacao) {
        Object oldValue = this.aprovacao;
        this.aprovacao = aprovacao;
        
        changeSupport.firePropertyChange("aprovacao", oldValue, aprovacao);
        
        
    }
    
}
