/*
 * Carries one line of an ICMS apuração record for display: a code, a description and a value for
 * the record's code, the same three for a value entry, and a debit/credit/balance marker. Each
 * setter saves the old value, assigns the new one and fires a property change named after the
 * field through one PropertyChangeSupport, so bound listeners track every field. equals and
 * hashCode are not overridden, so two views holding the same data are still distinct objects.
 */
package com.belrifen.antara.fiscal.escritafiscal.dto;

import com.belrifen.antara.enums.DebitoCreditoSaldo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class RegistroApuracaoIcmsView implements Serializable {
    private Integer cdCodigoRegistroApuracao;
    private String dsCodigoRegistroApuracao;
    /**
     * Values are boxed Doubles and may be null; nothing here rounds or checks them.
     */
    private Double vlCodigoRegistroApuracao;
    private DebitoCreditoSaldo dmDebitoCreditoSaldo;
    private Integer cdValorRegistroApuracao;
    private String dsValorRegistroApuracao;
    private Double vlValorRegistroApuracao;
    
    /**
     * This view is the event source. An event is skipped when the old and new values are equal and
     * non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }    
    
    public Integer getCdCodigoRegistroApuracao() {
        return cdCodigoRegistroApuracao;
    }

    public void setCdCodigoRegistroApuracao(Integer cdCodigoRegistroApuracao) {
        Object oldValue = this.cdCodigoRegistroApuracao;
        this.cdCodigoRegistroApuracao = cdCodigoRegistroApuracao;
        this.changeSupport.firePropertyChange("cdCodigoRegistroApuracao", oldValue, cdCodigoRegistroApuracao);
    }

    public DebitoCreditoSaldo getDmDebitoCreditoSaldo() {
        return dmDebitoCreditoSaldo;
    }

    /**
     * The marker is an enum constant, so reassigning the same constant never fires an event.
     * Switching from null to any constant always does.
     */
    public void setDmDebitoCreditoSaldo(DebitoCreditoSaldo dmDebitoCreditoSaldo) {
        Object oldValue = this.dmDebitoCreditoSaldo;
        this.dmDebitoCreditoSaldo = dmDebitoCreditoSaldo;
        this.changeSupport.firePropertyChange("dmDebitoCreditoSaldo", oldValue, dmDebitoCreditoSaldo);
    }

    public String getDsCodigoRegistroApuracao() {
        return dsCodigoRegistroApuracao;
    }

    public void setDsCodigoRegistroApuracao(String dsCodigoRegistroApuracao) {
        Object oldValue = this.dsCodigoRegistroApuracao;
        this.dsCodigoRegistroApuracao = dsCodigoRegistroApuracao;
        this.changeSupport.firePropertyChange("dsCodigoRegistroApuracao", oldValue, dsCodigoRegistroApuracao);
    }

    public Double getVlCodigoRegistroApuracao() {
        return vlCodigoRegistroApuracao;
    }

    /**
     * Change detection uses Double.equals: setting 10.0 over 10.0 fires nothing, but 0.0 over -0.0
     * fires, because Double.equals tells those two apart.
     */
    public void setVlCodigoRegistroApuracao(Double vlCodigoRegistroApuracao) {
        Object oldValue = this.vlCodigoRegistroApuracao;
        this.vlCodigoRegistroApuracao = vlCodigoRegistroApuracao;
        this.changeSupport.firePropertyChange("vlCodigoRegistroApuracao", oldValue, vlCodigoRegistroApuracao);
    }

    public Integer getCdValorRegistroApuracao() {
        return cdValorRegistroApuracao;
    }

    public void setCdValorRegistroApuracao(Integer cdValorRegistroApuracao) {
        Object oldValue = this.cdValorRegistroApuracao;
        this.cdValorRegistroApuracao = cdValorRegistroApuracao;
        this.changeSupport.firePropertyChange("cdValorRegistroApuracao", oldValue, cdValorRegistroApuracao);
    }
    

    public String getDsValorRegistroApuracao() {
        return dsValorRegistroApuracao;
    }

    public void setDsValorRegistroApuracao(String dsValorRegistroApuracao) {
        Object oldValue = this.dsValorRegistroApuracao;
        this.dsValorRegistroApuracao = dsValorRegistroApuracao;
        this.changeSupport.firePropertyChange("dsValorRegistroApuracao", oldValue, dsValorRegistroApuracao);
    }

    public Double getVlValorRegistroApuracao() {
        return vlValorRegistroApuracao;
    }

    public void setVlValorRegistroApuracao(Double vlValorRegistroApuracao) {
        Object oldValue = this.vlValorRegistroApuracao;
        this.vlValorRegistroApuracao = vlValorRegistroApuracao;
        this.changeSupport.firePropertyChange("vlValorRegistroApuracao", oldValue, vlValorRegistroApuracao);
    }
}
