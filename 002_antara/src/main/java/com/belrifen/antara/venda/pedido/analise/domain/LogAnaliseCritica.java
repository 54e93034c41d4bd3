/*
 * Holds one log entry for a critical analysis. It records the AnaliseCritica it belongs to, the
 * kind of change as a TipoAlteracaoAnaliseCritica value, a description and item text, and who made
 * the change and when. All seven properties follow the same bound-bean pattern: the setter stores
 * the new value and then fires a change event carrying the old and new values through
 * changeSupport. No setter validates or derives anything, so callers must fill every field they
 * need before the entry is saved or shown.
 */
package com.belrifen.antara.venda.pedido.analise.domain;

import com.belrifen.antara.venda.pedido.analise.enums.TipoAlteracaoAnaliseCritica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

public class LogAnaliseCritica implements Serializable{

    /**
     * Package-private. Because it is created at construction, listeners can only see changes made
     * after they are added.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
        
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    private Integer idLogAnaliseCritica;
    public Integer getIdLogAnaliseCritica() {
        return idLogAnaliseCritica;
    }
    public void setIdLogAnaliseCritica(Integer idLogAnaliseCritica) {
        Object oldValue = this.idLogAnaliseCritica;
        this.idLogAnaliseCritica = idLogAnaliseCritica;
        changeSupport.firePropertyChange("idLogAnaliseCritica", oldValue, idLogAnaliseCritica);
    }
    
    private String txDescricao;
    public String getTxDescricao() {
        return txDescricao;
    }
    public void setTxDescricao(String txDescricao) {
        Object oldValue = this.txDescricao;
        this.txDescricao = txDescricao;
        changeSupport.firePropertyChange("txDescricao", oldValue, txDescricao);
    }
    
    private String usuarioStamp;
    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    /**
     * A java.util.Date stamp kept alongside the Joda dtLog. The two fields are set separately and
     * nothing here keeps them in step.
     */
    private Date dataStamp;
    public Date getDataStamp() {
        return dataStamp;
    }
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    
    private AnaliseCritica analiseCritica;
    public AnaliseCritica getAnaliseCritica() {
        return analiseCritica;
    }
    public void setAnaliseCritica(AnaliseCritica analiseCritica) {
        Object oldValue = this.analiseCritica;
        this.analiseCritica = analiseCritica;
        changeSupport.firePropertyChange("analiseCritica", oldValue, analiseCritica);
    }
    
    /**
     * Enum value, compared by identity in the change event. Setting the same constant again fires
     * no event.
     */
    private TipoAlteracaoAnaliseCritica tipoAlteracao;
    public TipoAlteracaoAnaliseCritica getTipoAlteracao() {
        return tipoAlteracao;
    }
    public void setTipoAlteracao(TipoAlteracaoAnaliseCritica tipoAlteracao) {
        Object oldValue = this.tipoAlteracao;
        this.tipoAlteracao = tipoAlteracao;
        changeSupport.firePropertyChange("tipoAlteracao", oldValue, tipoAlteracao);
    }
    
    private String txItem;    
    public String getTxItem() {
        return txItem;
    }
    public void setTxItem(String txItem) {
        Object oldValue = this.txItem;
        this.txItem = txItem;
        changeSupport.firePropertyChange("txItem", oldValue, txItem);
    }
    
    /**
     * A Joda LocalDateTime carries no time zone, so the moment it stands for depends on the zone
     * of whoever set it.
     */
    private LocalDateTime dtLog;
    public LocalDateTime getDtLog() {
        return dtLog;
    }
    public void setDtLog(LocalDateTime dtLog) {
        Object oldValue = this.dtLog;
        this.dtLog = dtLog;
        changeSupport.firePropertyChange("dtLog", oldValue, dtLog);
    }
}
