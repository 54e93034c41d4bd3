/*
 * Holds the criteria of a report filter as bound JavaBean properties. Each setter stores the new
 * value and then reports the old and new values through one PropertyChangeSupport, so registered
 * listeners can react to every edit. Derived getters turn the two LocalDate bounds into display
 * text and into java.util.Date bounds that cover whole days.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class QuebraPesoReportFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String cdsAnimaisBases;
    private String cdsEstadosPeles;
    private String cdsFornecedores;
    private String nrDocumento;
    private Integer nrExpediente;
    /**
     * Shared by every setter. PropertyChangeSupport fires nothing when the old and new values are
     * equal and non-null, so setting a property to its current value notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive events from all eight setters, not filtered by property name.
     */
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
        // The old value must be read before the assignment; read afterwards, old and new would be
        // equal and the event would be suppressed.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdsAnimaisBases() {
        return cdsAnimaisBases;
    }

    public void setCdsAnimaisBases(String cdsAnimaisBases) {
        Object oldValue = this.cdsAnimaisBases;
        this.cdsAnimaisBases = cdsAnimaisBases;
        changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimaisBases);
    }

    public String getCdsEstadosPeles() {
        return cdsEstadosPeles;
    }

    public void setCdsEstadosPeles(String cdsEstadosPeles) {
        Object oldValue = this.cdsEstadosPeles;
        this.cdsEstadosPeles = cdsEstadosPeles;
        changeSupport.firePropertyChange("cdsEstadosPeles", oldValue, cdsEstadosPeles);
    }

    public String getCdsFornecedores() {
        return cdsFornecedores;
    }

    public void setCdsFornecedores(String cdsFornecedores) {
        Object oldValue = this.cdsFornecedores;
        this.cdsFornecedores = cdsFornecedores;
        changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
    }

    public String getNrDocumento() {
        return nrDocumento;
    }

    public void setNrDocumento(String nrDocumento) {
        Object oldValue = this.nrDocumento;
        this.nrDocumento = nrDocumento;
        changeSupport.firePropertyChange("nrDocumento", oldValue, nrDocumento);
    }

    public Integer getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Integer nrExpediente) {
        Object oldValue = this.nrExpediente;
        this.nrExpediente = nrExpediente;
        changeSupport.firePropertyChange("nrExpediente", oldValue, nrExpediente);
    }

    public String getTxDtInicial() {
        // A null start date becomes an empty string rather than null. Otherwise Joda's short date
        // style for the default locale is used.
        return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
    }

    public String getTxDtFinal() {
        return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
    }

	public Date getDataInicial() {
		// Null stays null here, unlike the text getters. The conversion itself is left to
		// DateUtils.
		return getDtInicial() == null ? null : DateUtils.convertLocalDateToDate(getDtInicial());
	}

	public Date getDataFinal() {
		// Turns the final day into an inclusive upper bound. The Date goes back to a LocalDate,
		// moves to the next day, takes that day's start in the default time zone and steps back
		// one second. A final day D therefore yields D at 23:59:59, so records later that day
		// still fall in range.
		return getDtFinal() == null ? null : LocalDate.fromDateFields(DateUtils.convertLocalDateToDate(getDtFinal())).plusDays(1).toDateTimeAtStartOfDay().minusSeconds(1).toDate();
	}
}
