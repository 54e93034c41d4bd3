/*
 * Represents one ICMS calculation movement for display: its date, value, description and whether
 * it is a debit or a credit, along with debit, credit and overall totals. Every setter fires a
 * property change event under its field's name, so a bound view updates as values are filled in.
 * The totals are only stored here and are never computed from the movement fields.
 */
package com.belrifen.antara.fiscal.escritafiscal.dto;

import com.belrifen.antara.enums.DebitoCredito;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class MovimentosApuracaoIcmsView implements Serializable {

    private LocalDate dtMovimento;
    /**
     * Because this is a boxed Double, an unset value stays null rather than 0.0.
     */
    private Double vlMovimento;
    private String txDescricao;
    /**
     * Tells whether vlMovimento counts as a debit or a credit; this class never changes the sign
     * of the value itself.
     */
    private DebitoCredito dmDebitoCredito;

    //=====================================================
    //Property Change Listener
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    //Totalizadores
    private Double vlTotalDebito;
    /**
     * These totals, like vlTotalDebito, sit on each row object, so whoever fills the rows decides
     * which row carries them and keeps them consistent with the movements.
     */
    private Double vlTotalCredito;
    private Double vlTotalizador;
    
    //=====================================================
    //Methods for Property Change Listeners
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento) {
        Object oldValue = this.dtMovimento;
        this.dtMovimento = dtMovimento;
        this.changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);

    }
    
    public Double getVlMovimento() {
        return vlMovimento;
    }

    public void setVlMovimento(Double vlMovimento) {
        Object oldValue = this.vlMovimento;
        this.vlMovimento = vlMovimento;
        this.changeSupport.firePropertyChange("vlMovimento", oldValue, vlMovimento);

    }
    
    public String getTxDescricao() {
        return txDescricao;
    }

    public void setTxDescricao(String txDescricao) {
        Object oldValue = this.txDescricao;
        this.txDescricao = txDescricao;
        this.changeSupport.firePropertyChange("txDescricao", oldValue, txDescricao);

    }
        
    public DebitoCredito getDmDebitoCredito() {
        return dmDebitoCredito;
    }

    public void setDmDebitoCredito(DebitoCredito dmDebitoCredito) {
        Object oldValue = this.dmDebitoCredito;
        this.dmDebitoCredito = dmDebitoCredito;
        this.changeSupport.firePropertyChange("dmDebitoCredito", oldValue, dmDebitoCredito);

    }


    public Double getVlTotalDebito() {
        return vlTotalDebito;
    }

    public void setVlTotalDebito(Double vlTotalDebito) {
        Object oldValue = this.vlTotalDebito;
        this.vlTotalDebito = vlTotalDebito;
        // Passing this.vlTotalDebito after the assignment sends the same value as the parameter;
        // events here fire under vlTotalDebito, vlTotalCredito and vlTotalizador.
        this.changeSupport.firePropertyChange("vlTotalDebito", oldValue, this.vlTotalDebito);

    }

    public Double getVlTotalCredito() {
        return vlTotalCredito;
    }

    public void setVlTotalCredito(Double vlTotalCredito) {
        Object oldValue = this.vlTotalCredito;
        this.vlTotalCredito = vlTotalCredito;
        this.changeSupport.firePropertyChange("vlTotalCredito", oldValue, this.vlTotalCredito);

    }

    public Double getVlTotalizador() {
        return vlTotalizador;
    }

    public void setVlTotalizador(Double vlTotalizador) {
        Object oldValue = this.vlTotalizador;
        this.vlTotalizador = vlTotalizador;
        this.changeSupport.firePropertyChange("vlTotalizador", oldValue, this.vlTotalizador);

    }

}
