/*
 * Serializable, bound bean recording one authorization log entry tied to a company and a
 * production order: who authorized, on which day, the old and new values as text, and the log
 * type. Every setter stores the value and then fires a property change through one shared
 * PropertyChangeSupport, so bound views refresh together. The getTx methods turn dates, the order
 * and the type into display strings and give an empty string for null. The report start and end
 * dates hold a range alongside the entry.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.TipoLogAutorizacaoPdcEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class LogAutorizacaoPdc implements Serializable
{
    private Integer idLogAutorizacaoPdc;
    private Empresa         empresa;
    private OrdemProducao   ordemProducao;
    private String txUsuarioAutorizador;
    /**
     * Joda LocalDate carries no time or zone, so the log date is a calendar day only.
     */
    private LocalDate dtLog;
    private String valorAntigo;
    private String valorNovo;
    private TipoLogAutorizacaoPdcEnum dmTipoLogAutorizacaoPdc;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * The report range fields are bound like the others but are left out of toString.
     */
    private LocalDate dtReportInicial;
    private LocalDate dtReportFinal;

    /**
     * Not transient, so it is serialized with the bean; PropertyChangeSupport writes only
     * listeners that are themselves Serializable, so any others are lost on a round trip.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public LogAutorizacaoPdc(){}
    /**
     * Listeners registered here receive the events fired by every setter below, with a property
     * name that matches the field name.
     */
    public void addPropertyChangeListener( PropertyChangeListener l )
    {
        changeSupport.addPropertyChangeListener( l );
    }
    public void removePropertyChangeListener( PropertyChangeListener l )
    {
        changeSupport.removePropertyChangeListener( l );
    }

    public Integer getIdLogAutorizacaoPdc() {
        return idLogAutorizacaoPdc;
    }

    /**
     * The old value is read before the assignment so the event carries both values;
     * PropertyChangeSupport drops the event when old and new are equal and non-null, so setting id
     * 7 twice notifies only once.
     */
    public void setIdLogAutorizacaoPdc(Integer idLogAutorizacaoPdc) {
        Object oldValue             = this.idLogAutorizacaoPdc;
        this.idLogAutorizacaoPdc = idLogAutorizacaoPdc;
        changeSupport.firePropertyChange( "idLogAutorizacaoPdc", oldValue, idLogAutorizacaoPdc );
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue             = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange( "empresa", oldValue, empresa );
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue             = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange( "ordemProducao", oldValue, ordemProducao );
    }

    public LocalDate getDtLog() {
        return dtLog;
    }

    public void setDtLog(LocalDate dtLog) {
        Object oldValue             = this.dtLog;
        this.dtLog = dtLog;
        changeSupport.firePropertyChange( "dtLog", oldValue, dtLog );
    }

    public String getTxUsuarioAutorizador() {
        return txUsuarioAutorizador;
    }

    public void setTxUsuarioAutorizador(String txUsuarioAutorizador) {
        Object oldValue             = this.txUsuarioAutorizador;
        this.txUsuarioAutorizador = txUsuarioAutorizador;
        changeSupport.firePropertyChange( "txUsuarioAutorizador", oldValue, txUsuarioAutorizador );
    }

    public String getValorAntigo() {
        return valorAntigo;
    }

    public void setValorAntigo(String valorAntigo) {
        Object oldValue             = this.valorAntigo;
        this.valorAntigo = valorAntigo;
        changeSupport.firePropertyChange( "valorAntigo", oldValue, valorAntigo );
    }

    public String getValorNovo() {
        return valorNovo;
    }

    public void setValorNovo(String valorNovo) {
        Object oldValue             = this.valorNovo;
        this.valorNovo = valorNovo;
        changeSupport.firePropertyChange( "valorNovo", oldValue, valorNovo );
    }

    public TipoLogAutorizacaoPdcEnum getDmTipoLogAutorizacaoPdc() {
        return dmTipoLogAutorizacaoPdc;
    }

    public void setDmTipoLogAutorizacaoPdc(TipoLogAutorizacaoPdcEnum dmTipoLogAutorizacaoPdc) {
        Object oldValue             = this.dmTipoLogAutorizacaoPdc;
        this.dmTipoLogAutorizacaoPdc = dmTipoLogAutorizacaoPdc;
        changeSupport.firePropertyChange( "dmTipoLogAutorizacaoPdc", oldValue, dmTipoLogAutorizacaoPdc );
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue             = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue             = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp );
    }

    /**
     * Formats with Joda's short date style for the JVM default locale, so the text depends on that
     * locale; a null date yields an empty string instead of an exception.
     */
    public String getTxDtLog(){ return (getDtLog() == null) ?
            ""
            :
            DateTimeFormat.shortDate().print(getDtLog()); }


    /**
     * Lists only the id, old and new values, type and stamps; company, order, authorizer and dates
     * are left out, and null fields print as the word null.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[LogAutorizacaoPdc:");
        buffer.append(" idLogAutorizacaoPdc: ").append(idLogAutorizacaoPdc);
        buffer.append(" valorAntigo: ").append(valorAntigo);
        buffer.append(" valorNovo: ").append(valorNovo);
        buffer.append(" dmTipoLogAutorizacaoPdc: ").append(dmTipoLogAutorizacaoPdc);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

    public LocalDate getDtReportInicial() {
        return dtReportInicial;
    }

    public void setDtReportInicial(LocalDate dtReportInicial) {
        Object oldValue             = this.dtReportInicial;
        this.dtReportInicial = dtReportInicial;
        changeSupport.firePropertyChange( "dtReportInicial", oldValue, dtReportInicial );
    }

    public LocalDate getDtReportFinal() {
        return dtReportFinal;
    }

    public void setDtReportFinal(LocalDate dtReportFinal) {
        Object oldValue             = this.dtReportFinal;
        this.dtReportFinal = dtReportFinal;
        changeSupport.firePropertyChange( "dtReportFinal", oldValue, dtReportFinal );
    }

    /**
     * Uses the same null-to-empty short-date formatting as getTxDtLog, applied to the range start.
     */
    public String getTxDtReportInicial(){ return (getDtReportInicial() == null) ?
            ""
            :
            DateTimeFormat.shortDate().print(getDtReportInicial());
    }

    /**
     * The range end is formatted the same way, so a blank start or end shows as empty text.
     */
    public String getTxDtReportFinal(){ return (getDtReportFinal() == null) ?
            ""
            :
            DateTimeFormat.shortDate().print(getDtReportFinal());
    }

    /**
     * Delegates the text to OrdemProducao.toFormatedString and guards only against a missing
     * order.
     */
    public String getTxOrdemProducao(){ return (getOrdemProducao() == null) ?
            ""
            :
            getOrdemProducao().toFormatedString();
    }

    /**
     * Uses the enum's toString, which is the constant name unless the enum overrides it.
     */
    public String getTxDmTipoLogAutorizacaoPdc(){ return (getDmTipoLogAutorizacaoPdc() == null) ?
            ""
            :
            getDmTipoLogAutorizacaoPdc().toString();
    }


}
