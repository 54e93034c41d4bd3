/*
 * A serializable bean for one imported line of a text file: its line number, raw text and record
 * type code, plus the name and date of the file it came from, its TipoSped and Empresa, and an
 * audit timestamp and user. Each setter saves the old value, stores the new one and then fires a
 * property change event through one shared PropertyChangeSupport, so registered listeners see the
 * updated field when notified. toString returns the raw text, or an empty string when none is set.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class LinhaImportadaSped implements Serializable{

    private Integer idLinhaImportadaSped;

    private Integer nrLinha;
    private String txLinha;
    private String dmTipoRegistro;

    /**
     * The file date is a Joda LocalDate with no time of day, while dataStamp below is a
     * java.util.Date.
     */
    private LocalDate dtArquivo;
    private String nmArquivo;

    private TipoSped tipoSped;
    private Empresa empresa;

    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Shared by all setters; PropertyChangeSupport fires nothing when old and new values are equal
     * and non-null, so setting the same value twice notifies listeners only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners receive events from every setter of this instance, not only from one property.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l);}
    public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}

    public Integer getIdLinhaImportadaSped() {
        return idLinhaImportadaSped;
    }
    public void setIdLinhaImportadaSped(Integer idLinhaImportadaSped) {
        // The old value must be read before the assignment; reading it afterwards would pass the
        // new value as both old and new, and the event would be suppressed.
        Object oldValue = this.idLinhaImportadaSped;
        this.idLinhaImportadaSped = idLinhaImportadaSped;
        changeSupport.firePropertyChange("idLinhaImportadaSped",oldValue,idLinhaImportadaSped);
    }

    public Integer getNrLinha() {
        return nrLinha;
    }
    public void setNrLinha(Integer nrLinha) {
        Object oldValue = this.nrLinha;
        this.nrLinha = nrLinha;
        changeSupport.firePropertyChange("nrLinha",oldValue,nrLinha);
    }

    public String getTxLinha() {
        return txLinha;
    }
    public void setTxLinha(String txLinha) {
        Object oldValue = this.txLinha;
        this.txLinha = txLinha;
        changeSupport.firePropertyChange("txLinha",oldValue,txLinha);
    }

    public String getDmTipoRegistro() {
        return dmTipoRegistro;
    }
    public void setDmTipoRegistro(String dmTipoRegistro) {
        Object oldValue = this.dmTipoRegistro;
        this.dmTipoRegistro = dmTipoRegistro;
        changeSupport.firePropertyChange("dmTipoRegistro",oldValue,dmTipoRegistro);
    }

    public LocalDate getDtArquivo() {
        return dtArquivo;
    }
    public void setDtArquivo(LocalDate dtArquivo) {
        Object oldValue = this.dtArquivo;
        this.dtArquivo = dtArquivo;
        changeSupport.firePropertyChange("dtArquivo",oldValue,dtArquivo);
    }

    public String getNmArquivo() {
        return nmArquivo;
    }
    public void setNmArquivo(String nmArquivo) {
        Object oldValue = this.nmArquivo;
        this.nmArquivo = nmArquivo;
        changeSupport.firePropertyChange("nmArquivo",oldValue,nmArquivo);
    }

    public TipoSped getTipoSped() {
        return tipoSped;
    }
    public void setTipoSped(TipoSped tipoSped) {
        Object oldValue = this.tipoSped;
        this.tipoSped = tipoSped;
        changeSupport.firePropertyChange("tipoSped",oldValue,tipoSped);
    }

    public Empresa getEmpresa() {
        return empresa;
    }
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa",oldValue,empresa);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
    }

    @Override
    public String toString() {
        // A line with no text prints as an empty string rather than "null", so display code can
        // call this without a null check.
        return getTxLinha() == null ? "" : getTxLinha();
    }

}
