/*
 * Holds an Integer id, five Strings (txRetorno, nmCaminhoArquivo, nmArquivoRetorno,
 * nmArqResultadoRetorno, usuarioStamp) and a Date dataStamp. Every setter assigns its field and
 * then fires a PropertyChangeEvent named after it through changeSupport. Listeners register and
 * deregister through the two listener methods, and toString renders all seven values in one
 * bracketed line.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class RetornoCobrancaLido implements Serializable {
    

    /**
     * Created at construction, before any setter runs, even though the data fields are declared at
     * the end of the class. It is serialised with the bean and keeps only the listeners that are
     * themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    /**
     * dataStamp keeps the caller's Date object itself, so mutating that Date later changes this
     * bean without an event.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Integer getIdRetornoCobrancaLido() {
        return this.idRetornoCobrancaLido;
    }

    public void setIdRetornoCobrancaLido(Integer idRetornoCobrancaLido) {
        Integer oldValue = this.idRetornoCobrancaLido;
        this.idRetornoCobrancaLido = idRetornoCobrancaLido;
        changeSupport.firePropertyChange("idRetornoCobrancaLido", oldValue, idRetornoCobrancaLido);
    }

    public String getTxRetorno() {
        return this.txRetorno;
    }

    /**
     * firePropertyChange compares with equals, so setting txRetorno to an equal non-null string
     * fires nothing, while a change from null to null does fire.
     */
    public void setTxRetorno(String txRetorno) {
        String oldValue = this.txRetorno;
        this.txRetorno = txRetorno;
        changeSupport.firePropertyChange("txRetorno", oldValue, txRetorno);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public void setNmCaminhoArquivo(String nmCaminhoArquivo) {
        String oldValue = this.nmCaminhoArquivo;
        this.nmCaminhoArquivo = nmCaminhoArquivo;
        changeSupport.firePropertyChange("nmCaminhoArquivo", oldValue, nmCaminhoArquivo);
    }

    public String getNmCaminhoArquivo() {
        return nmCaminhoArquivo;
    }

    public void setNmArquivoRetorno(String nmArquivoRetorno) {
        String oldValue = this.nmArquivoRetorno;
        this.nmArquivoRetorno = nmArquivoRetorno;
        changeSupport.firePropertyChange("nmArquivoRetorno", oldValue, nmArquivoRetorno);
    }

    public String getNmArquivoRetorno() {
        return nmArquivoRetorno;
    }

    public void setNmArqResultadoRetorno(String nmArqResultadoRetorno) {
        String oldValue = this.nmArqResultadoRetorno;
        this.nmArqResultadoRetorno = nmArqResultadoRetorno;
        changeSupport.firePropertyChange("nmArqResultadoRetorno", oldValue, nmArqResultadoRetorno);
    }

    public String getNmArqResultadoRetorno() {
        return nmArqResultadoRetorno;
    }
    private Date dataStamp;
    private Integer idRetornoCobrancaLido;
    private String nmCaminhoArquivo;
    private String nmArquivoRetorno;
    private String nmArqResultadoRetorno;
    private String txRetorno;
    private String usuarioStamp;

    /**
     * Appends labels and values in a fixed order that differs from the declaration order. A null
     * field prints as null, and dataStamp prints through Date.toString in the default time zone.
     * For id 5 with nothing else set, the result starts "[RetornoCobrancaLido:
     * idRetornoCobrancaLido: 5 txRetorno: null" and ends "dataStamp: null]".
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[RetornoCobrancaLido:");
        buffer.append(" idRetornoCobrancaLido: ");
        buffer.append(idRetornoCobrancaLido);
        buffer.append(" txRetorno: ");
        buffer.append(txRetorno);
        buffer.append(" nmCaminhoArquivo: ");
        buffer.append(nmCaminhoArquivo);
        buffer.append(" nmArquivoRetorno: ");
        buffer.append(nmArquivoRetorno);
        buffer.append(" nmArqResultadoRetorno: ");
        buffer.append(nmArqResultadoRetorno);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
