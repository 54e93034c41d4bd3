/*
 * Holds system-wide settings as a bean that reports each change to registered
 * PropertyChangeListeners. The settings are a rounding type, a help link base, proxy host, port,
 * user and password, a flag for persisting the integrated-cost reprocessing queue, a print setting
 * and audit stamps. Every setter stores the new value and fires an event named after its field,
 * carrying the old and new values. Listeners therefore see each update, in the order the setters
 * are called.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoArredondamentoEnum;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroSistema implements Serializable,ProxyData {

    /**
     * Shared by all setters. PropertyChangeSupport sends no event when the old and new values are
     * equal and non-null, so setting the same value again stays silent.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private Integer idParametroSistema;
    private TipoArredondamentoEnum dmTipoArredondamento;
    private String nmBaseLinkHelp;
    private String txProxyHost;
    /**
     * Kept as an Integer, so an unset port is null rather than 0.
     */
    private Integer nrProxyPort;
    private String txProxyUser;
    private String txProxyPass;
    private SimNao dmPersistirFilaReprocessamentoCustoIntegrado;

    private String txAntaraCloudPrint;

    /**
     * Audit values are plain inputs set by callers; nothing in this class fills them.
     */
    private String usuarioStamp;
    private Date dataStamp;

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public TipoArredondamentoEnum getDmTipoArredondamento() {
        return dmTipoArredondamento;
    }

    public void setDmTipoArredondamento(TipoArredondamentoEnum dmTipoArredondamento) {
        Object oldValue = this.dmTipoArredondamento;
        this.dmTipoArredondamento = dmTipoArredondamento;
        // Fired after the field is updated, so a listener that calls the getter sees the new
        // value.
        changeSupport.firePropertyChange("dmTipoArredondamento", oldValue, dmTipoArredondamento);
    }

    public Integer getIdParametroSistema() {
        return idParametroSistema;
    }

    public void setIdParametroSistema(Integer idParametroSistema) {
        Object oldValue = this.idParametroSistema;
        this.idParametroSistema = idParametroSistema;
        changeSupport.firePropertyChange("idParametroSistema", oldValue, idParametroSistema);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getTxProxyHost() {
        return txProxyHost;
    }

    public void setTxProxyHost(String txProxyHost) {
        // The old value argument is read before the assignment in the third argument runs, because
        // Java evaluates arguments left to right. Swapping the two would report the new value as
        // the old one.
        this.changeSupport.firePropertyChange("txProxyHost", this.txProxyHost, this.txProxyHost = txProxyHost);
    }

    public Integer getNrProxyPort() {
        return nrProxyPort;
    }

    public void setNrProxyPort(Integer nrProxyPort) {
        // Same one-expression pattern as setTxProxyHost. The Integer values are compared with
        // equals, so setting an equal port fires nothing.
        this.changeSupport.firePropertyChange("nrProxyPort", this.nrProxyPort, this.nrProxyPort = nrProxyPort);
    }

    public String getTxProxyUser() {
        return txProxyUser;
    }

    public void setTxProxyUser(String txProxyUser) {
        this.changeSupport.firePropertyChange("txProxyUser", this.txProxyUser, this.txProxyUser = txProxyUser);
    }

    public String getTxProxyPass() {
        return txProxyPass;
    }

    public void setTxProxyPass(String txProxyPass) {
        this.changeSupport.firePropertyChange("txProxyPass", this.txProxyPass, this.txProxyPass = txProxyPass);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getNmBaseLinkHelp() {
        return nmBaseLinkHelp;
    }

    public void setNmBaseLinkHelp(String nmBaseLinkHelp) {
        Object oldValue = this.nmBaseLinkHelp;
        this.nmBaseLinkHelp = nmBaseLinkHelp;
        changeSupport.firePropertyChange("nmBaseLinkHelp", oldValue, nmBaseLinkHelp);
    }

    public SimNao getDmPersistirFilaReprocessamentoCustoIntegrado() {
        return dmPersistirFilaReprocessamentoCustoIntegrado;
    }

    public void setDmPersistirFilaReprocessamentoCustoIntegrado(SimNao dmPersistirFilaReprocessamentoCustoIntegrado) {
        Object oldValue = this.dmPersistirFilaReprocessamentoCustoIntegrado;
        this.dmPersistirFilaReprocessamentoCustoIntegrado = dmPersistirFilaReprocessamentoCustoIntegrado;
        changeSupport.firePropertyChange("dmPersistirFilaReprocessamentoCustoIntegrado", oldValue, dmPersistirFilaReprocessamentoCustoIntegrado);
    }

    public String getTxAntaraCloudPrint() {
        return txAntaraCloudPrint;
    }

    public void setTxAntaraCloudPrint(String txAntaraCloudPrint) {
        String oldValue = this.txAntaraCloudPrint;
        this.txAntaraCloudPrint = txAntaraCloudPrint;
        changeSupport.firePropertyChange("txAntaraCloudPrint", oldValue, txAntaraCloudPrint);
    }

    

}
