/*
 * Holds one installment (number, due date, expected payment date, amount) tied to a financial
 * event and to a parent LogQuebraPesoEndosso, as a serializable bean. Every setter saves the new
 * value and then reports the old and new values through the shared changeSupport, so listeners
 * registered with addPropertyChangeListener see each change by property name. Identity rests only
 * on idLogQuebraPesoEndossoParcela: equals compares that id alone, and hashCode is built from the
 * class name and that id.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/** 
 * Representa a classe de negocios LogQuebraPesoEndossoParcela. 
 */ 

public class LogQuebraPesoEndossoParcela implements Serializable {
    private Integer idLogQuebraPesoEndossoParcela;
    private String nrParcela;
    private LocalDate dtVencimento;
    private LocalDate dtPrevistaPagamento;
    private Double    vlTitulo;
    private EventoFinanceiro eventoFinanceiro;
    private LogQuebraPesoEndosso logQuebraPesoEndosso;
    
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Created with this bean as the event source, so every PropertyChangeEvent names this
     * instance. As the standard class does, it fires nothing when the old and new values are equal
     * and non-null, but it does fire when both are null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public LogQuebraPesoEndossoParcela() {
        super();
    }

    /**
     * Registers l for all properties, so it gets every setter's event and must check
     * getPropertyName. Per PropertyChangeSupport, a listener added twice is notified twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public LocalDate getDtVencimento() {
        return dtVencimento;
    }

    public void setDtVencimento(LocalDate dtVencimento) {
        LocalDate oldValue = this.dtVencimento;
        this.dtVencimento = dtVencimento;
        changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);
    }

    public Integer getIdLogQuebraPesoEndossoParcela() {
        return idLogQuebraPesoEndossoParcela;
    }

    public void setIdLogQuebraPesoEndossoParcela(Integer idQuebraPesoEndosso) {
        Integer oldValue = this.idLogQuebraPesoEndossoParcela;
        this.idLogQuebraPesoEndossoParcela = idQuebraPesoEndosso;
        // Listeners filter on the literal "idLogQuebraPesoEndossoParcela". Renaming the field
        // without changing this string would stop their handlers from matching, with no error.
        changeSupport.firePropertyChange("idLogQuebraPesoEndossoParcela", oldValue, idQuebraPesoEndosso);
    }

    public String getNrParcela() {
        return nrParcela;
    }

    public void setNrParcela(String nrParcela) {
        String oldValue = this.nrParcela;
        this.nrParcela = nrParcela;
        changeSupport.firePropertyChange("nrParcela", oldValue, nrParcela);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Double getVlTitulo() {
        return vlTitulo;
    }

    public void setVlTitulo(Double vlTitulo) {
        Double oldValue = this.vlTitulo;
        this.vlTitulo = vlTitulo;
        changeSupport.firePropertyChange("vlTitulo", oldValue, vlTitulo);
    }

    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), idLogQuebraPesoEndossoParcela);
    }
    
    @Override
    public boolean equals(Object o) { 

      if(this == o) return true;
      // A null argument is rejected here. The instanceof test below would also reject it, and that
      // test accepts subclasses of this class.
      if(o == null) return false;      
      if(!(o instanceof LogQuebraPesoEndossoParcela)) return false;

      LogQuebraPesoEndossoParcela castedObj = (LogQuebraPesoEndossoParcela) o;
      // If either side has no id, the result is false, so two unsaved instances are never equal to
      // each other; each is equal only to itself, through the identity check above. For example,
      // ids 5 and 5 on different objects give true, while null and null give false.
      if(this.getIdLogQuebraPesoEndossoParcela() == null || castedObj.getIdLogQuebraPesoEndossoParcela() == null) return false;
      return (this.getIdLogQuebraPesoEndossoParcela().equals(castedObj.getIdLogQuebraPesoEndossoParcela()));
    }
    
    @Override
    public String toString() {
      // Prints only the id, number, due date, amount and stamp fields. The expected payment date,
      // the financial event and the parent log are left out.
      StringBuffer buffer = new StringBuffer();
        buffer.append("[QuebraPesoEndossoParcela:");
        buffer.append(" idLogQuebraPesoEndossoParcela:");
        buffer.append(idLogQuebraPesoEndossoParcela);
        buffer.append(" nrParcela:");
        buffer.append(nrParcela);
        buffer.append(" dtVencimento:");
        buffer.append(dtVencimento);
        buffer.append(" vlTitulo:");
        buffer.append(vlTitulo);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
      buffer.append("]");
      return buffer.toString();
    }    

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    /**
     * Whether to fire is decided with EventoFinanceiro's own equals, so assigning an object equal
     * to the current one notifies no listener.
     */
    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        EventoFinanceiro oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    public LogQuebraPesoEndosso getLogQuebraPesoEndosso() {
        return logQuebraPesoEndosso;
    }

    public void setLogQuebraPesoEndosso(LogQuebraPesoEndosso logQuebraPesoEndosso) {
        LogQuebraPesoEndosso oldValue = this.logQuebraPesoEndosso;
        this.logQuebraPesoEndosso = logQuebraPesoEndosso;
        changeSupport.firePropertyChange("logQuebraPesoEndosso", oldValue, logQuebraPesoEndosso);
    }

    public LocalDate getDtPrevistaPagamento() {
        return dtPrevistaPagamento;
    }

    public void setDtPrevistaPagamento(LocalDate dtPrevistaPagamento) {
        LocalDate oldValue = this.dtPrevistaPagamento;
        this.dtPrevistaPagamento = dtPrevistaPagamento;
        changeSupport.firePropertyChange("dtPrevistaPagamento", oldValue, dtPrevistaPagamento);
    }
}
