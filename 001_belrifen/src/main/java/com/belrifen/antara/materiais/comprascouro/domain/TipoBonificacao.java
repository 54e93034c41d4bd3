/*
 * Holds a TipoBonificacao record: its id, cdTipoBonificacao, nmTipoBonificacao, nrDiasPagamento
 * and dmSituacao, plus dataStamp and usuarioStamp. Every setter reads the old value, stores the
 * new one and fires a property change through the shared PropertyChangeSupport, so registered
 * listeners see each edit as it happens. Equality and hashing rest only on idTipoBonificacao,
 * while toString prints every data field.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoBonificacao implements Serializable {
    private Integer idTipoBonificacao;
    /**
     * The LookupFilter and LookupProperty annotations carry maxLenght values of 10 and 100 for
     * these two fields; nothing in this class enforces a length itself.
     */
    @LookupFilter(maxLenght = 10)
    private String cdTipoBonificacao;
    @LookupProperty(maxLenght = 100)
    private String nmTipoBonificacao;
    private Integer nrDiasPagamento;
    private String dmSituacao;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Shared by all setters; each listener added through addPropertyChangeListener gets the
     * property name with its old and new value.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdTipoBonificacao() {
        return idTipoBonificacao;
    }

    /**
     * The old value is captured before assigning; if old and new are equal and non-null
     * PropertyChangeSupport sends no event, e.g. setting id 7 over 7.
     */
    public void setIdTipoBonificacao(Integer idTipoBonificacao) {
        Integer oldValue = this.idTipoBonificacao;
        this.idTipoBonificacao = idTipoBonificacao;
        changeSupport.firePropertyChange("idTipoBonificacao", oldValue, idTipoBonificacao);
    }

    public String getCdTipoBonificacao() {
        return cdTipoBonificacao;
    }

    public void setCdTipoBonificacao(String cdTipoBonificacao) {
        String oldValue = this.cdTipoBonificacao;
        this.cdTipoBonificacao = cdTipoBonificacao;
        changeSupport.firePropertyChange("cdTipoBonificacao", oldValue, cdTipoBonificacao);
    }

    public String getNmTipoBonificacao() {
        return nmTipoBonificacao;
    }

    public void setNmTipoBonificacao(String nmTipoBonificacao) {
        String oldValue = this.nmTipoBonificacao;
        this.nmTipoBonificacao = nmTipoBonificacao;
        changeSupport.firePropertyChange("nmTipoBonificacao", oldValue, nmTipoBonificacao);
    }

    public Integer getNrDiasPagamento() {
        return nrDiasPagamento;
    }

    /**
     * Stored as given, null included; no range is checked, so zero or negative days are kept
     * unchanged.
     */
    public void setNrDiasPagamento(Integer nrDiasPagamento) {
        Integer oldValue = this.nrDiasPagamento;
        this.nrDiasPagamento = nrDiasPagamento;
        changeSupport.firePropertyChange("nrDiasPagamento", oldValue, nrDiasPagamento);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    @Override
    public int hashCode() {
        // Combines the class name with the id, so the hash moves whenever the id changes, and an
        // object put into a HashSet before its id is set is not found there afterwards.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idTipoBonificacao);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof TipoBonificacao)) {
            return false;
        }

        TipoBonificacao castedObj = (TipoBonificacao) o;
        // A null id on either side yields false, so two instances without ids are never equal even
        // with identical codes; because the test uses instanceof, a subclass instance with the
        // same id also counts as equal.
        if (this.idTipoBonificacao == null || castedObj.getIdTipoBonificacao() == null) {
            return false;
        } else {
            return this.idTipoBonificacao.equals(castedObj.getIdTipoBonificacao());
        }
    }

    @Override
    public String toString() {
        // Covers every data field but no listeners; StringBuffer synchronizes each append.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append("TipoBonificacao:");
        buffer.append(" idTipoBonificacao: ");
        buffer.append(this.idTipoBonificacao);
        buffer.append(" cdTipoBonificacao: ");
        buffer.append(this.cdTipoBonificacao);
        buffer.append(" nmTipoBonificacao: ");
        buffer.append(this.nmTipoBonificacao);
        buffer.append(" nrDiasPagamento: ");
        buffer.append(this.nrDiasPagamento);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
