package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Movement line of a DadoApuracaoP9; equality is by idMovimento only.
 */
public class MovimentoDadoApuracaoP9 implements Serializable {

    private Integer idMovimento;
    private DadoApuracaoP9 dadoApuracaoP9;
    private LocalDate dtMovimento;
    private String txDescricao;
    private Double vlMovimento;
    private String usuarioStamp;
    private Date dataStamp;
    private DebitoCredito dmDebitoCredito;
    private Double vlTotalizador;
    /**
     * Package-private, unlike the other classes, so same-package code can reach the listener
     * support directly.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the dadoApuracaoP9
     */
    public DadoApuracaoP9 getDadoApuracaoP9() {
        return dadoApuracaoP9;
    }

    /**
     * @param dadoApuracaoP9 the dadoApuracaoP9 to set
     */
    public void setDadoApuracaoP9(DadoApuracaoP9 dadoApuracaoP9) {
        Object oldValue = this.dadoApuracaoP9;
        this.dadoApuracaoP9 = dadoApuracaoP9;
        changeSupport.firePropertyChange("dadoApuracaoP9", oldValue, dadoApuracaoP9);
    }

    /**
     * @return the dmDebitoCredito
     */
    public DebitoCredito getDmDebitoCredito() {
        return dmDebitoCredito;
    }

    /**
     * @param dmDebitoCredito the dmDebitoCredito to set
     */
    public void setDmDebitoCredito(DebitoCredito dmDebitoCredito) {
        Object oldValue = this.dmDebitoCredito;
        this.dmDebitoCredito = dmDebitoCredito;
        changeSupport.firePropertyChange("dmDebitoCredito", oldValue, dmDebitoCredito);
    }

    /**
     * @return the txDescricao
     */
    public String getTxDescricao() {
        return txDescricao;
    }

    /**
     * @param txDescricao the txDescricao to set
     */
    public void setTxDescricao(String txDescricao) {
        Object oldValue = this.txDescricao;
        this.txDescricao = txDescricao;
        changeSupport.firePropertyChange("txDescricao", oldValue, txDescricao);
    }

    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * @return the dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return the idMovimento
     */
    public Integer getIdMovimento() {
        return idMovimento;
    }

    /**
     * @param idMovimento the idMovimento to set
     */
    public void setIdMovimento(Integer idMovimento) {
        Object oldValue = this.idMovimento;
        this.idMovimento = idMovimento;
        changeSupport.firePropertyChange("idMovimento", oldValue, idMovimento);
    }

    /**
     * @return the dtMovimento
     */
    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    /**
     * @param dtMovimento the dtMovimento to set
     */
    public void setDtMovimento(LocalDate dtMovimento) {
        Object oldValue = this.dtMovimento;
        this.dtMovimento = dtMovimento;
        changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
    }

    /**
     * @return the vlMovimento
     */
    public Double getVlMovimento() {
        return vlMovimento;
    }

    /**
     * @param vlMovimento the vlMovimento to set
     */
    public void setVlMovimento(Double vlMovimento) {
        Object oldValue = this.vlMovimento;
        this.vlMovimento = vlMovimento;
        changeSupport.firePropertyChange("vlMovimento", oldValue, vlMovimento);
    }

    /**
     * @return the vlTotalizador
     */
    public Double getVlTotalizador() {
        return vlTotalizador;
    }

    /**
     * @param vlTotalizador the vlTotalizador to set
     */
    public void setVlTotalizador(Double vlTotalizador) {
        Object oldValue = this.vlTotalizador;
        this.vlTotalizador = vlTotalizador;
        changeSupport.firePropertyChange("vlTotalizador", oldValue, vlTotalizador);
    }

    /**
     * Compare the keys of two MovimentoDadoApuracaoP9 instances. MovimentoDadoApuracaoP9 keys are equal if the primary key
     * columns of its underlying database table are equal.
     *
     * @param o the reference object with which to compare
     * @return true if this instance has the same key as the o argument, false otherwise
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;

        }
        if (o == null) {
            return false;

        }
        if (!(o instanceof MovimentoDadoApuracaoP9)) {
            return false;

        }
        final MovimentoDadoApuracaoP9 castedObj = (MovimentoDadoApuracaoP9) o;

        // Unsaved instances with a null id are never equal to anything but themselves, so two new
        // movements stay distinct in a Set.
        if ((this.getIdMovimento() != null) && (castedObj.getIdMovimento() != null)) {
            return this.getIdMovimento().equals(castedObj.getIdMovimento());

        } else {
            return false;

        }
    }

    /**
     * Compute the hash code based on the primary key attribute values. This assumes that the primary key attribute values
     * do not change during the lifetime of the related object.
     *
     * @return a numeric hash code based the primary key attributes
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hash uses the id, so putting an object in a hashed collection before its id is assigned
        // and then setting the id leaves it in the wrong bucket.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idMovimento);

    }

    @Override
    public String toString() {
        // Every field except the parent and listener support is printed, which avoids walking into
        // DadoApuracaoP9.
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[MovimentoDadoApuracaoP9: ");
        buffer.append(" idMovimento: ");
        buffer.append(idMovimento);
        buffer.append(" dtMovimento: ");
        buffer.append(dtMovimento);
        buffer.append(" txDescricao: ");
        buffer.append(txDescricao);
        buffer.append(" vlMovimento: ");
        buffer.append(vlMovimento);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" dmDebitoCredito: ");
        buffer.append(dmDebitoCredito);
        buffer.append(" vlTotalizador: ");
        buffer.append(vlTotalizador);
        buffer.append("]");
        return buffer.toString();

    }
}
