/*
 * Holds the per-index values of a ValorBeneficiamento: a ParametroIndexador, vlBeneficiamento,
 * vlIndEconomico and audit stamps, exposed through the InterfaceIdx contract. Every setter
 * notifies registered PropertyChangeListeners, so a listener added before a change sees the old
 * and new value. Identity rests only on idValorBeneficiamentoIdx: equals and hashCode ignore every
 * other field.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ValorBeneficiamentoIdx implements Serializable, InterfaceIdx {

    private Integer idValorBeneficiamentoIdx;

    private ParametroIndexador parametroIndexador;

    private ValorBeneficiamento valorBeneficiamento;

    private Double vlBeneficiamento;

    private Double vlIndEconomico;

    private Date dataStamp;

    private String usuarioStamp;

    /**
     * Each instance gets its own support object with this bean as the event source, and all
     * setters fire through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdValorBeneficiamentoIdx() {
        return idValorBeneficiamentoIdx;
    }

    /**
     * Each setter keeps the old value, assigns, then fires an event named after the field, so
     * listeners already see the new value when notified. PropertyChangeSupport skips the event
     * when old and new are equal and non-null, so setting 5.0 over 5.0 notifies nobody.
     */
    public void setIdValorBeneficiamentoIdx(Integer idValorBeneficiamentoIdx) {
        final Integer oldValue = this.idValorBeneficiamentoIdx;
        this.idValorBeneficiamentoIdx = idValorBeneficiamentoIdx;
        this.changeSupport.firePropertyChange("idValorBeneficiamentoIdx", oldValue, idValorBeneficiamentoIdx);
    }

    @Override
    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    @Override
    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        final ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        this.changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }

    public ValorBeneficiamento getValorBeneficiamento() {
        return valorBeneficiamento;
    }

    public void setValorBeneficiamento(ValorBeneficiamento valorBeneficiamento) {
        final ValorBeneficiamento oldValue = this.valorBeneficiamento;
        this.valorBeneficiamento = valorBeneficiamento;
        this.changeSupport.firePropertyChange("valorBeneficiamento", oldValue, valorBeneficiamento);
    }

    public Double getVlBeneficiamento() {
        return vlBeneficiamento;
    }

    public void setVlBeneficiamento(Double vlBeneficiamento) {
        final Double oldValue = this.vlBeneficiamento;
        this.vlBeneficiamento = vlBeneficiamento;
        this.changeSupport.firePropertyChange("vlBeneficiamento", oldValue, vlBeneficiamento);
    }

    @Override
    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    @Override
    public void setVlIndEconomico(Double vlIndEconomico) {
        final Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        this.changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        final Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    @Override
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        final String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Only the class name and id feed the hash, which matches equals comparing only the id.
     * Changing the id while the object sits in a hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), this.idValorBeneficiamentoIdx);
    }

    /**
     * Two instances are equal only when both ids are non-null and equal. An instance without an id
     * equals nothing but itself, so two unsaved beans with identical values are distinct.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ValorBeneficiamentoIdx)) {
            return false;
        }
        final ValorBeneficiamentoIdx castedObj = (ValorBeneficiamentoIdx) o;
        if (this.idValorBeneficiamentoIdx != null && castedObj.getIdValorBeneficiamentoIdx() != null) {
            return this.idValorBeneficiamentoIdx.equals(castedObj.getIdValorBeneficiamentoIdx());
        }
        return false;
    }

    /**
     * Prints only this bean's own scalar fields. parametroIndexador and valorBeneficiamento are
     * left out, so printing does not walk into related objects.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ValorBenefIdx:");
        buffer.append(" idValorBenefIdx: ");
        buffer.append(idValorBeneficiamentoIdx);
        buffer.append(" vlBeneficiamento: ");
        buffer.append(vlBeneficiamento);
        buffer.append(" vlIndEconomico: ");
        buffer.append(vlIndEconomico);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Always null, because this class stores no movement value for InterfaceIdx.
     */
    @Override
    public Double getVlMovimento() {
        return null;
    }
}
