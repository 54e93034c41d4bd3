/*
 * Holds the parameters of the production position report as a bean whose setters each notify
 * registered PropertyChangeListeners with the property name, old value and new value. Setting the
 * start or end date also derives a Date bound for the whole day, so a range from day A to day B
 * runs from A at 00:00:00 to B at 23:59:59. The getters that take a TimeZone convert those bounds
 * from the zone held in timeZone to the zone the caller asks for, using DateUtils. Both dates
 * default to today, so a new filter covers the current day.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 *
 * Filtro dos dados da posição de produção
 */
public class PosicaoProducaoFilter implements Serializable {
    
    
    private Empresa empresa;
    private LocalDate dtInicial;
    /**
     * Derived only by setDtInicial and has no setter of its own, so it always reflects the last
     * non-null start date.
     */
    private Date dtTimeInicial;
    private LocalDate dtFinal;
    /**
     * Derived only by setDtFinal, holding the last second of the last non-null end date.
     */
    private Date dtTimeFinal;
    private SimNao dmComQuebraData = SimNao.NAO;
    private SimNao dmComQuebraTurno = SimNao.NAO;
    /**
     * Unlike the two break flags above, it has no default and stays null until it is set.
     */
    private SimNao dmProgramada;
    private String cdsSetores;
    private String cdsPontosProgramacoes;
    private RoteiroItemPedido roteiroItemPedido;
    /**
     * Source zone for the converting getters, which read it at call time.
     */
    private TimeZone timeZone;

    public PosicaoProducaoFilter() {

        // changeSupport is declared below but is already set here, because field initializers run
        // before the constructor body; without that these calls would fail on a null
        // changeSupport.
        this.setDtInicial(new LocalDate());
        this.setDtFinal(new LocalDate());
    }

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
     public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
        // A null date clears dtInicial but leaves the previous dtTimeInicial in place.
        if(dtInicial != null){
            // Midnight at the start of the day in the JVM default zone, e.g. day D becomes D
            // 00:00:00.
            this.dtTimeInicial = dtInicial.toDateTimeAtStartOfDay().toDate();
        }
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
        if(dtFinal != null){
            // Goes through LocalDateTime so the added hours count on the wall clock and are not
            // shifted by a daylight saving change that day.
            LocalDateTime dtFinalLocalDateTime = dtFinal.toDateTimeAtStartOfDay().toLocalDateTime();
            // 00:00:00 plus 23h, 59m and 59s gives 23:59:59 with zero milliseconds, so instants
            // after 23:59:59.000 on that day fall outside the bound.
            this.dtTimeFinal = dtFinalLocalDateTime.plusHours(23).plusMinutes(59).plusSeconds(59).toDate();
        }
    }

    
    public SimNao getDmComQuebraData() {
        return dmComQuebraData;
    }

    public void setDmComQuebraData(SimNao dmComQuebraData) {
        Object oldValue = this.dmComQuebraData;
        this.dmComQuebraData = dmComQuebraData;
        changeSupport.firePropertyChange("dmComQuebraData", oldValue, dmComQuebraData);
    }
    
     public SimNao getDmComQuebraTurno() {
        return dmComQuebraTurno;
    }

    public void setDmComQuebraTurno(SimNao dmComQuebraTurno) {
        Object oldValue = this.dmComQuebraTurno;
        this.dmComQuebraTurno = dmComQuebraTurno;
        changeSupport.firePropertyChange("dmComQuebraTurno", oldValue, dmComQuebraTurno);
    }

    public SimNao getDmProgramada() {
        return dmProgramada;
    }
    
    public void setDmProgramada(SimNao dmProgramada) {
        Object oldValue = this.dmProgramada;
        this.dmProgramada = dmProgramada;
        changeSupport.firePropertyChange("dmProgramada", oldValue, dmProgramada);
    }

    public String getCdsSetores() {
        return cdsSetores;
    }

    public void setCdsSetores(String cdsSetores) {
        Object oldValue = this.cdsSetores;
        this.cdsSetores = cdsSetores;
        changeSupport.firePropertyChange("cdsSetores", oldValue, cdsSetores);
    }

    public String getCdsPontosProgramacoes() {
        return cdsPontosProgramacoes;
    }

    public void setCdsPontosProgramacoes(String cdsPontosProgramacoes) {
        Object oldValue = this.cdsPontosProgramacoes;
        this.cdsPontosProgramacoes = cdsPontosProgramacoes;
        changeSupport.firePropertyChange("cdsPontosProgramacoes", oldValue, cdsPontosProgramacoes);
    }
    
    public RoteiroItemPedido getRoteiroItemPedido() {
        return roteiroItemPedido;
    }

    public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
        Object oldValue = this.roteiroItemPedido;
        this.roteiroItemPedido = roteiroItemPedido;
        changeSupport.firePropertyChange("roteiroItemPedido", oldValue, roteiroItemPedido);
        
    }

    /**
     * Converts the stored start bound from this filter's timeZone to the given zone.
     */
    public LocalDateTime getDtTimeInicial(TimeZone timeZone) {
        return DateUtils.convertTimeZoneLocalDateTime(DateUtils.convertDateToLocalDateTime(dtTimeInicial), getTimeZone(),  timeZone);
    }

    public LocalDateTime getDtTimeFinal(TimeZone timeZone) {
        return DateUtils.convertTimeZoneLocalDateTime(DateUtils.convertDateToLocalDateTime(dtTimeFinal), getTimeZone(), timeZone);
    }
    
    /**
     * Returns the bound as stored, in the default zone and without any zone conversion.
     */
    public Date getDtTimeInicial() {
        return dtTimeInicial;
    }

    public Date getDtTimeFinal() {
        return dtTimeFinal;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        Object oldValue = this.timeZone;
        this.timeZone = timeZone;
        changeSupport.firePropertyChange("timeZone", oldValue, timeZone);
    }
    
}
