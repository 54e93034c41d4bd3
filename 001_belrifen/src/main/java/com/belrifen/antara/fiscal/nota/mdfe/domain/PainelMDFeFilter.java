/*
 * Holds filter criteria for MDF-e manifests: a date range, series, manifest-number range,
 * situation, emitter type, transport mode, UF code strings for loading, unloading and route, CT-e
 * and NF-e access keys, and the company. Each setter fires a property event named after its field.
 * A listener added on this object is therefore told of every criterion change with its old and new
 * values.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.enums.ModalidadeTransporteMDFe;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PainelMDFeFilter implements Serializable {

    /**
     * dtInicial and dtFinal are stored independently; nothing here checks that the start falls on
     * or before the end.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Integer nrSerie;
    /**
     * The initial and final manifest numbers are set separately and never compared here, so a
     * range of 10 to 5 is accepted as is.
     */
    private Integer nrManifestoInicial;
    private Integer nrManifestoFinal;
    private SituacaoMDFe situacaoMDFe;
    private TipoEmitenteMDFe tipoEmitente;
    private ModalidadeTransporteMDFe modalidadeTransporte;
    /**
     * The loading, unloading and route UFs are each kept as a single String, with no parsing or
     * validation in this class.
     */
    private String cdsUFsCarregamento;
    private String cdsUFsDescarregamento;
    private String cdsUFsPercurso;
    private String nrChaveAcessoCTe;
    private String nrChaveAcessoNFe;
    /**
     * Held by reference and compared with its equals for the event, so assigning a different but
     * equal Empresa sends no event.
     */
    private Empresa empresa;

    /**
     * This filter is the event source, so PropertyChangeEvent.getSource returns it to every
     * listener.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removing a listener that was never added does nothing; if a listener was added twice, one
     * call removes one registration.
     */
    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }


    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The field is read before assignment so the event carries the previous date. Setting the
        // same LocalDate again sends nothing, because LocalDate equality is by value.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Integer getNrSerie() {
        return nrSerie;
    }

    public void setNrSerie(Integer nrSerie) {
        // Going from 1 to null fires with a new value of null; null to null also fires, since only
        // equal non-null pairs are suppressed.
        Object oldValue = this.nrSerie;
        this.nrSerie = nrSerie;
        changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
    }

    public Integer getNrManifestoInicial() {
        return nrManifestoInicial;
    }

    public void setNrManifestoInicial(Integer nrManifestoInicial) {
        Object oldValue = this.nrManifestoInicial;
        this.nrManifestoInicial = nrManifestoInicial;
        changeSupport.firePropertyChange("nrManifestoInicial", oldValue, nrManifestoInicial);
    }

    public Integer getNrManifestoFinal() {
        return nrManifestoFinal;
    }

    public void setNrManifestoFinal(Integer nrManifestoFinal) {
        Object oldValue = this.nrManifestoFinal;
        this.nrManifestoFinal = nrManifestoFinal;
        changeSupport.firePropertyChange("nrManifestoFinal", oldValue, nrManifestoFinal);
    }

    public SituacaoMDFe getSituacaoMDFe() {
        return situacaoMDFe;
    }

    public void setSituacaoMDFe(SituacaoMDFe situacaoMDFe) {
        // Enum constants compare by identity, so selecting the same SituacaoMDFe again is silent.
        Object oldValue = this.situacaoMDFe;
        this.situacaoMDFe = situacaoMDFe;
        changeSupport.firePropertyChange("situacaoMDFe", oldValue, situacaoMDFe);
    }

    public ModalidadeTransporteMDFe getModalidadeTransporte() {
        return modalidadeTransporte;
    }

    public void setModalidadeTransporte(ModalidadeTransporteMDFe modalidadeTransporte) {
        Object oldValue = this.modalidadeTransporte;
        this.modalidadeTransporte = modalidadeTransporte;
        changeSupport.firePropertyChange("modalidadeTransporte", oldValue, modalidadeTransporte);
    }

    public String getCdsUFsCarregamento() {
        return cdsUFsCarregamento;
    }

    public void setCdsUFsCarregamento(String cdsUFsCarregamento) {
        Object oldValue = this.cdsUFsCarregamento;
        this.cdsUFsCarregamento = cdsUFsCarregamento;
        changeSupport.firePropertyChange("cdsUFsCarregamento", oldValue, cdsUFsCarregamento);
    }

    public String getCdsUFsDescarregamento() {
        return cdsUFsDescarregamento;
    }

    public void setCdsUFsDescarregamento(String cdsUFsDescarregamento) {
        Object oldValue = this.cdsUFsDescarregamento;
        this.cdsUFsDescarregamento = cdsUFsDescarregamento;
        changeSupport.firePropertyChange("cdsUFsDescarregamento", oldValue, cdsUFsDescarregamento);
    }

    public String getCdsUFsPercurso() {
        return cdsUFsPercurso;
    }

    public void setCdsUFsPercurso(String cdsUFsPercurso) {
        Object oldValue = this.cdsUFsPercurso;
        this.cdsUFsPercurso = cdsUFsPercurso;
        changeSupport.firePropertyChange("cdsUFsPercurso", oldValue, cdsUFsPercurso);
    }

    public String getNrChaveAcessoCTe() {
        return nrChaveAcessoCTe;
    }

    public void setNrChaveAcessoCTe(String nrChaveAcessoCTe) {
        Object oldValue = this.nrChaveAcessoCTe;
        this.nrChaveAcessoCTe = nrChaveAcessoCTe;
        changeSupport.firePropertyChange("nrChaveAcessoCTe", oldValue, nrChaveAcessoCTe);
    }

    public String getNrChaveAcessoNFe() {
        return nrChaveAcessoNFe;
    }

    public void setNrChaveAcessoNFe(String nrChaveAcessoNFe) {
        Object oldValue = this.nrChaveAcessoNFe;
        this.nrChaveAcessoNFe = nrChaveAcessoNFe;
        changeSupport.firePropertyChange("nrChaveAcessoNFe", oldValue, nrChaveAcessoNFe);
    }

    public TipoEmitenteMDFe getTipoEmitente() {
        return tipoEmitente;
    }

    public void setTipoEmitente(TipoEmitenteMDFe tipoEmitente) {
        // The change is applied before listeners are notified, so a listener that calls
        // getTipoEmitente sees the new value.
        Object oldValue = this.tipoEmitente;
        this.tipoEmitente = tipoEmitente;
        changeSupport.firePropertyChange("tipoEmitente", oldValue, tipoEmitente);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        // Fires under the name empresa. Only the all-properties listener registration is exposed
        // here, so every listener receives this event and must check getPropertyName to filter it.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
}
