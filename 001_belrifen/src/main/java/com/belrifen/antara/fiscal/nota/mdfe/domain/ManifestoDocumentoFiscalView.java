/*
 * One row of the manifest search result, a bound JavaBean whose setters fire property change
 * events through a shared PropertyChangeSupport. ManifestoDocumentoFiscalService.queryMDFes groups
 * DAO rows by idManifestoDocFiscal and keeps the first row of each group. It overwrites
 * nrNotasFiscais on that row with the comma-joined numbers of all rows for the manifest.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDateTime;

public class ManifestoDocumentoFiscalView implements Serializable {

    /**
     * Grouping key in queryMDFes and tie-breaker when two rows share the same manifest number.
     */
    private Integer idManifestoDocFiscal;
    /**
     * May be null; queryMDFes sorts null numbers before all others.
     */
    private Integer nrMDFe;
    private LocalDateTime dtEmissao;
    /**
     * Holds one row's value as returned by the DAO, then the comma-joined list after queryMDFes,
     * such as "101,102".
     */
    private String nrNotasFiscais;
    private SituacaoMDFe situacaoMDFe;

    /**
     * Package-private, with this row as the event source; no setter here replaces it.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdManifestoDocFiscal() {
        return this.idManifestoDocFiscal;
    }

    public void setIdManifestoDocFiscal(Integer idManifestoDocFiscal) {
        Object oldValue = this.idManifestoDocFiscal;
        this.idManifestoDocFiscal = idManifestoDocFiscal;
        this.changeSupport.firePropertyChange("idManifestoDocFiscal", oldValue, idManifestoDocFiscal);
    }

    public Integer getNrMDFe() {
        return this.nrMDFe;
    }

    public void setNrMDFe(Integer nrMDFe) {
        Object oldValue = this.nrMDFe;
        this.nrMDFe = nrMDFe;
        this.changeSupport.firePropertyChange("nrMDFe", oldValue, nrMDFe);
    }

    public LocalDateTime getDtEmissao() {
        return this.dtEmissao;
    }

    public void setDtEmissao(LocalDateTime dtEmissao) {
        Object oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        this.changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    public String getNrNotasFiscais() {
        return this.nrNotasFiscais;
    }

    /**
     * queryMDFes calls this on each group's first row, so listeners on that row receive the joined
     * value as the new value.
     */
    public void setNrNotasFiscais(String nrNotasFiscais) {
        Object oldValue = this.nrNotasFiscais;
        this.nrNotasFiscais = nrNotasFiscais;
        this.changeSupport.firePropertyChange("nrNotasFiscais", oldValue, nrNotasFiscais);
    }

    public SituacaoMDFe getSituacaoMDFe() {
        return this.situacaoMDFe;
    }

    public void setSituacaoMDFe(SituacaoMDFe situacaoMDFe) {
        Object oldValue = this.situacaoMDFe;
        this.situacaoMDFe = situacaoMDFe;
        this.changeSupport.firePropertyChange("situacaoMDFe", oldValue, situacaoMDFe);
    }

}
