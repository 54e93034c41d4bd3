/*
 * Records one log entry of a classification session: the session and user it belongs to, its type,
 * its text and stamp data. Every setter announces its change to listeners through a shared
 * PropertyChangeSupport. The class overrides neither equals nor hashCode. Two entries are
 * therefore equal only when they are the same object, even if their idLogClassificacao values
 * match.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.enums.TipoLogEnum;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class LogClassificacaoVolume implements Serializable {

    private Integer idLogClassificacao;
    private SessaoClassificacaoVolume sessaoClassificacaoVolume;
    private UsuarioAntara usuarioAntara;
    private TipoLogEnum tipoLog;
    private String txLog;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * This entry is the event source. Listeners receive the property name with the previous and
     * new values, and no event is sent when both are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public LogClassificacaoVolume() {
        super();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdLogClassificacao() {
        return idLogClassificacao;
    }

    public void setIdLogClassificacao(Integer idLogClassificacao) {
        // The old value is read before the overwrite. Each setter here passes its parameter as the
        // new value, which is the same reference just stored in the field.
        Integer oldValue = this.idLogClassificacao;
        this.idLogClassificacao = idLogClassificacao;
        changeSupport.firePropertyChange("idLogClassificacao", oldValue, idLogClassificacao);
    }

    public SessaoClassificacaoVolume getSessaoClassificacaoVolume() {
        return sessaoClassificacaoVolume;
    }

    /**
     * Links the entry to its owning session. The event is named "sessaoClassificacaoVolume" and
     * carries the previously linked session as its old value.
     */
    public void setSessaoClassificacaoVolume(SessaoClassificacaoVolume sessaoClassificacaoVolume) {
        SessaoClassificacaoVolume oldValue = this.sessaoClassificacaoVolume;
        this.sessaoClassificacaoVolume = sessaoClassificacaoVolume;
        changeSupport.firePropertyChange("sessaoClassificacaoVolume", oldValue, sessaoClassificacaoVolume);
    }

    public TipoLogEnum getTipoLog() {
        return tipoLog;
    }

    public void setTipoLog(TipoLogEnum tipoLog) {
        TipoLogEnum oldValue = this.tipoLog;
        this.tipoLog = tipoLog;
        changeSupport.firePropertyChange("tipoLog", oldValue, tipoLog);
    }

    public String getTxLog() {
        return txLog;
    }

    public void setTxLog(String txLog) {
        String oldValue = this.txLog;
        this.txLog = txLog;
        changeSupport.firePropertyChange("txLog", oldValue, txLog);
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

    public UsuarioAntara getUsuarioAntara() {
        return usuarioAntara;
    }

    /**
     * This user reference is separate from the usuarioStamp string. The two are set independently,
     * and nothing in this class keeps them in agreement.
     */
    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        UsuarioAntara oldValue = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
    }
    
}
