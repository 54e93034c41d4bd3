/*
 * Holds the search criteria and result lists for the manifest screens as a bound JavaBean: each
 * setter stores its value and then fires a PropertyChangeEvent named after the property through
 * one shared PropertyChangeSupport. The criteria fall into three groups told apart by suffix
 * (none, Fornecedor, MDFe), each with a date range, a counterpart and a note number. Company and
 * data origin sit beside the groups, followed by three lists of view rows.
 * ManifestoDocumentoFiscalService passes the whole object to its DAO queries. The result lists
 * notify listeners through their setters in the same way as the criteria.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Serializable, and the PropertyChangeSupport field is serialized with it; PropertyChangeSupport
 * writes only those registered listeners that are themselves serializable.
 */
public class ManifestoDocumentoFiscalFilter implements Serializable {

    /**
     * Start and end of the first group's emission date range; either bound may be null on its own,
     * and this class never checks that the start precedes the end.
     */
    private LocalDate dtEmissaoInicial;
    private LocalDate dtEmissaoFinal;
    private Pessoa cliente;
    /**
     * Kept as a String here, while the MDFe group's number is an Integer, so callers filling both
     * must convert differently.
     */
    private String nrNotaFiscal;

    /**
     * Same date range, counterpart and number set as above, for the Fornecedor-suffixed group.
     */
    private LocalDate dtEmissaoInicialFornecedor;
    private LocalDate dtEmissaoFinalFornecedor;
    private Pessoa fornecedor;
    private String nrNotaFornecedor;

    /**
     * Third set, suffixed MDFe; its number field is an Integer, so an empty criterion is null
     * rather than an empty string.
     */
    private LocalDate dtEmissaoInicialMDFe;
    private LocalDate dtEmissaoFinalMDFe;
    private Pessoa clienteMDFe;
    private Integer nrNotaFiscalMDFe;

    private Empresa empresa;
    private OrigemDadosManifesto origemDadosManifesto;

    /**
     * Result rows; a setter replaces the whole list and fires one event, while adding to or
     * removing from a list already set fires nothing.
     */
    private List<NotaFiscalView> notasFiscaisView;
    private List<NotaFornecedorView> notasFornecedoresView;
    private List<ManifestoDocumentoFiscalView> manifestosDocumentosView;

    /**
     * Package-private and created with this object as the event source; every setter notifies
     * through it, and listeners attach through the two methods below.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtEmissaoInicial() {
        return this.dtEmissaoInicial;
    }

    /**
     * Every setter follows this pattern: the old value is captured before assignment so the event
     * carries both. PropertyChangeSupport skips the event only when old and new are both non-null
     * and equal, so setting the same date twice fires once, while setting null over null still
     * fires.
     */
    public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
        Object oldValue = this.dtEmissaoInicial;
        this.dtEmissaoInicial = dtEmissaoInicial;
        this.changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
    }

    public LocalDate getDtEmissaoFinal() {
        return this.dtEmissaoFinal;
    }

    public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
        Object oldValue = this.dtEmissaoFinal;
        this.dtEmissaoFinal = dtEmissaoFinal;
        this.changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
    }

    public Pessoa getCliente() {
        return this.cliente;
    }

    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        this.changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public String getNrNotaFiscal() {
        return this.nrNotaFiscal;
    }

    public void setNrNotaFiscal(String nrNotaFiscal) {
        Object oldValue = this.nrNotaFiscal;
        this.nrNotaFiscal = nrNotaFiscal;
        this.changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
    }

    public PropertyChangeSupport getChangeSupport() {
        return this.changeSupport;
    }

    /**
     * The event goes out through the newly assigned support, so only listeners registered on it
     * are notified, both now and for later setters. Passing null makes the fire call throw
     * NullPointerException after the field has already been set to null.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        this.changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    public LocalDate getDtEmissaoInicialMDFe() {
        return this.dtEmissaoInicialMDFe;
    }

    public void setDtEmissaoInicialMDFe(LocalDate dtEmissaoInicialMDFe) {
        Object oldValue = this.dtEmissaoInicialMDFe;
        this.dtEmissaoInicialMDFe = dtEmissaoInicialMDFe;
        this.changeSupport.firePropertyChange("dtEmissaoInicialMDFe", oldValue, dtEmissaoInicialMDFe);
    }

    public LocalDate getDtEmissaoFinalMDFe() {
        return this.dtEmissaoFinalMDFe;
    }

    public void setDtEmissaoFinalMDFe(LocalDate dtEmissaoFinalMDFe) {
        Object oldValue = this.dtEmissaoFinalMDFe;
        this.dtEmissaoFinalMDFe = dtEmissaoFinalMDFe;
        this.changeSupport.firePropertyChange("dtEmissaoFinalMDFe", oldValue, dtEmissaoFinalMDFe);
    }

    public Pessoa getClienteMDFe() {
        return this.clienteMDFe;
    }

    public void setClienteMDFe(Pessoa clienteMDFe) {
        Object oldValue = this.clienteMDFe;
        this.clienteMDFe = clienteMDFe;
        this.changeSupport.firePropertyChange("clienteMDFe", oldValue, clienteMDFe);
    }

    public Integer getNrNotaFiscalMDFe() {
        return this.nrNotaFiscalMDFe;
    }

    /**
     * Nullable Integer, so clearing this criterion means setting null.
     */
    public void setNrNotaFiscalMDFe(Integer nrNotaFiscalMDFe) {
        Object oldValue = this.nrNotaFiscalMDFe;
        this.nrNotaFiscalMDFe = nrNotaFiscalMDFe;
        this.changeSupport.firePropertyChange("nrNotaFiscalMDFe", oldValue, nrNotaFiscalMDFe);
    }

    public List<NotaFiscalView> getNotasFiscaisView() {
        return this.notasFiscaisView;
    }

    /**
     * Lists compare with equals, so replacing a list with another holding equal elements in the
     * same order fires no event.
     */
    public void setNotasFiscaisView(List<NotaFiscalView> notasFiscaisView) {
        Object oldValue = this.notasFiscaisView;
        this.notasFiscaisView = notasFiscaisView;
        this.changeSupport.firePropertyChange("notasFiscaisView", oldValue, notasFiscaisView);
    }

    public List<ManifestoDocumentoFiscalView> getManifestosDocumentosView() {
        return this.manifestosDocumentosView;
    }

    public void setManifestosDocumentosView(List<ManifestoDocumentoFiscalView> manifestosDocumentosView) {
        Object oldValue = this.manifestosDocumentosView;
        this.manifestosDocumentosView = manifestosDocumentosView;
        this.changeSupport.firePropertyChange("manifestosDocumentosView", oldValue, manifestosDocumentosView);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtEmissaoInicialFornecedor() {
        return this.dtEmissaoInicialFornecedor;
    }

    public void setDtEmissaoInicialFornecedor(LocalDate dtEmissaoInicialFornecedor) {
        Object oldValue = this.dtEmissaoInicialFornecedor;
        this.dtEmissaoInicialFornecedor = dtEmissaoInicialFornecedor;
        this.changeSupport.firePropertyChange("dtEmissaoInicialFornecedor", oldValue, dtEmissaoInicialFornecedor);
    }

    public LocalDate getDtEmissaoFinalFornecedor() {
        return this.dtEmissaoFinalFornecedor;
    }

    public void setDtEmissaoFinalFornecedor(LocalDate dtEmissaoFinalFornecedor) {
        Object oldValue = this.dtEmissaoFinalFornecedor;
        this.dtEmissaoFinalFornecedor = dtEmissaoFinalFornecedor;
        this.changeSupport.firePropertyChange("dtEmissaoFinalFornecedor", oldValue, dtEmissaoFinalFornecedor);
    }

    public Pessoa getFornecedor() {
        return this.fornecedor;
    }

    public void setFornecedor(Pessoa fornecedor) {
        Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        this.changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    public String getNrNotaFornecedor() {
        return this.nrNotaFornecedor;
    }

    public void setNrNotaFornecedor(String nrNotaFornecedor) {
        Object oldValue = this.nrNotaFornecedor;
        this.nrNotaFornecedor = nrNotaFornecedor;
        this.changeSupport.firePropertyChange("nrNotaFornecedor", oldValue, nrNotaFornecedor);
    }

    public List<NotaFornecedorView> getNotasFornecedoresView() {
        return this.notasFornecedoresView;
    }

    public void setNotasFornecedoresView(List<NotaFornecedorView> notasFornecedoresView) {
        Object oldValue = this.notasFornecedoresView;
        this.notasFornecedoresView = notasFornecedoresView;
        this.changeSupport.firePropertyChange("notasFornecedoresView", oldValue, notasFornecedoresView);
    }

    public OrigemDadosManifesto getOrigemDadosManifesto() {
        return this.origemDadosManifesto;
    }

    /**
     * Fires like the other setters; this class itself never reads the origin value.
     */
    public void setOrigemDadosManifesto(OrigemDadosManifesto origemDadosManifesto) {
        Object oldValue = this.origemDadosManifesto;
        this.origemDadosManifesto = origemDadosManifesto;
        this.changeSupport.firePropertyChange("origemDadosManifesto", oldValue, origemDadosManifesto);
    }

}
