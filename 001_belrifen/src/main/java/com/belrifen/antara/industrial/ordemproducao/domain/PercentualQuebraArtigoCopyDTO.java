/*
 * Carries a source and a destination period for copying quebra percentages, plus a user name for
 * the stamp, as a bean for form binding. Each date has an Integer twin computed through
 * YearMonthUtil. The Integer setters write through the date setters, so the dates are the only
 * stored state and both forms announce changes together.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.util.compartilhado.YearMonthUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PercentualQuebraArtigoCopyDTO implements Serializable {

    private LocalDate dtOrigem;
    private LocalDate dtDestino;
    private String usuarioStamp;
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtOrigem() {
        return dtOrigem;
    }

    /**
     * Fires dtOrigem and then yearMonthOrigem with a null old value, so views bound to the Integer
     * field refresh whenever the date changes. setDtDestino does the same for the destination.
     */
    public void setDtOrigem(LocalDate dtOrigem) {
        Object oldValue = this.dtOrigem;
        this.dtOrigem = dtOrigem;
        changeSupport.firePropertyChange("dtOrigem", oldValue, dtOrigem);
        changeSupport.firePropertyChange("yearMonthOrigem", null, getYearMonthOrigem());
    }

    public LocalDate getDtDestino() {
        return dtDestino;
    }

    public void setDtDestino(LocalDate dtDestino) {
        Object oldValue = this.dtDestino;
        this.dtDestino = dtDestino;
        changeSupport.firePropertyChange("dtDestino", oldValue, dtDestino);
        changeSupport.firePropertyChange("yearMonthDestino", null, getYearMonthDestino());
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * Plain assignment with no event, so listeners are not told when it changes.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Integer getYearMonthOrigem() {
        return YearMonthUtil.getYearMonthInteger(getDtOrigem());
    }

    /**
     * Routes through setDtOrigem, so both events fire. setYearMonthDestino does the same through
     * setDtDestino.
     */
    public void setYearMonthOrigem(Integer yearMonth) {
        setDtOrigem(YearMonthUtil.getLocalDate(yearMonth));
    }

    public Integer getYearMonthDestino() {
        return YearMonthUtil.getYearMonthInteger(getDtDestino());
    }

    public void setYearMonthDestino(Integer yearMonth) {
        setDtDestino(YearMonthUtil.getLocalDate(yearMonth));
    }
}
