/*
 * Holds one client's date range as a bean, together with the client, the start and end dates and
 * two stamp fields. Every setter stores the new value and then fires a PropertyChangeEvent under
 * the property's name through the shared changeSupport, so listeners added with
 * addPropertyChangeListener see each edit. The formatted getters and the code and name getters
 * build display strings from the stored fields.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PeriodoFeriasCliente implements Serializable
{
    private Integer idPeriodoFeriasCliente;
    private Pessoa cliente;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
     * setting the same date twice notifies listeners only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    /**
     * Uses Joda's short date style for the JVM's default locale, so the text changes with that
     * locale.
     */
    public String getDtFinalFormatted(){
        return DateTimeFormat.shortDate().print(dtFinal) ;
    }

    public String getDtInicialFormatted(){
        return DateTimeFormat.shortDate().print(dtInicial) ;
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Pessoa oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    /**
     * Reads through cliente without a null check, so the client must be set before this or
     * getNmCliente is called.
     */
    public String getCdCliente(){
        return this.cliente.getCdPessoa().toString() ;
    }

    public String getNmCliente(){
        return this.cliente.getNmFantasia().toString() ;
    }

    /**
     * The id setter fires an event like the other properties, so a listener also sees the id being
     * assigned.
     */
    public void setIdPeriodoFeriasCliente(Integer idPeriodoFeriasCliente) {
        Integer oldValue = this.idPeriodoFeriasCliente;
        this.idPeriodoFeriasCliente = idPeriodoFeriasCliente;
        changeSupport.firePropertyChange("idPeriodoFeriasCliente", oldValue, idPeriodoFeriasCliente);
    }

    public Integer getIdPeriodoFeriasCliente() {
        return idPeriodoFeriasCliente;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

}
