/*
 * Holds one line item of a certificate request as a JavaBean with bound properties. Each setter
 * saves the old value, assigns the new one, and then notifies listeners through the shared
 * PropertyChangeSupport. The item points back to its parent SolicitacaoCertificado, but this class
 * never updates that parent's item list. One derived getter reads the permit type's name, and
 * toString prints only the id, observation and stamp fields.
 */
package com.belrifen.antara.transporte.portaria.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class SolicitacaoItem implements Serializable {

    private Integer idSolicitacaoItem;
    /**
     * This is a back-reference to the parent request. Keeping it matched with the parent's item
     * list is left to the caller.
     */
    private SolicitacaoCertificado solicitacaoCertificado;
    private TipoPermissao tipoPermissao;
    private Integer qtPesoBruto;
    private Integer qtPesoLiquido;
    /**
     * The exit quantity is a Double, unlike the Integer weights, so it can hold fractional values.
     */
    private Double qtSaida;
    private String txObservacao;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * This support object is shared by every setter, with this item as the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdSolicitacaoItem() {
        return idSolicitacaoItem;
    }

    public void setIdSolicitacaoItem(Integer idSolicitacaoItem) {
        Object oldValue = this.idSolicitacaoItem;
        this.idSolicitacaoItem = idSolicitacaoItem;
        changeSupport.firePropertyChange("idSolicitacaoItem", oldValue, idSolicitacaoItem);
    }

    public SolicitacaoCertificado getSolicitacaoCertificado() {
        return solicitacaoCertificado;
    }

    /**
     * SolicitacaoCertificado does not override equals, so an event is skipped only when the very
     * same instance is set again.
     */
    public void setSolicitacaoCertificado(SolicitacaoCertificado solicitacaoCertificado) {
        Object oldValue = this.solicitacaoCertificado;
        this.solicitacaoCertificado = solicitacaoCertificado;
        changeSupport.firePropertyChange("solicitacaoCertificado", oldValue, solicitacaoCertificado);
    }

    public TipoPermissao getTipoPermissao() {
        return tipoPermissao;
    }

    public void setTipoPermissao(TipoPermissao tipoPermissao) {
        Object oldValue = this.tipoPermissao;
        this.tipoPermissao = tipoPermissao;
        changeSupport.firePropertyChange("tipoPermissao", oldValue, tipoPermissao);
    }

    public Integer getQtPesoBruto() {
        return qtPesoBruto;
    }

    public void setQtPesoBruto(Integer qtPesoBruto) {
        Object oldValue = this.qtPesoBruto;
        this.qtPesoBruto = qtPesoBruto;
        changeSupport.firePropertyChange("qtPesoBruto", oldValue, qtPesoBruto);
    }

    public Integer getQtPesoLiquido() {
        return qtPesoLiquido;
    }

    public void setQtPesoLiquido(Integer qtPesoLiquido) {
        Object oldValue = this.qtPesoLiquido;
        this.qtPesoLiquido = qtPesoLiquido;
        changeSupport.firePropertyChange("qtPesoLiquido", oldValue, qtPesoLiquido);
    }

    public Double getQtSaida() {
        return qtSaida;
    }

    public void setQtSaida(Double qtSaida) {
        Object oldValue = this.qtSaida;
        this.qtSaida = qtSaida;
        changeSupport.firePropertyChange("qtSaida", oldValue, qtSaida);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }
    
    /**
     * This is derived from tipoPermissao, so it throws a NullPointerException if no type is set.
     * It is not a bound property, and a change to the type's name fires no event here.
     */
    public String getNmTipoPermissao(){
        return tipoPermissao.getNmTipoPermissao();
    }

    /**
     * The weights, quantity and parent are left out, so this output cannot reach back into the
     * parent request.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[SolicitacaoItem:");
        buffer.append(" idSolicitacaoItem: ");
        buffer.append(getIdSolicitacaoItem());
        buffer.append(" txObservacao: ");
        buffer.append(getTxObservacao());
        buffer.append(" usuarioStamp: ");
        buffer.append(getUsuarioStamp());
        buffer.append(" dataStamp: ");
        buffer.append(getDataStamp());
        buffer.append("]");
        return buffer.toString();
    }
}
