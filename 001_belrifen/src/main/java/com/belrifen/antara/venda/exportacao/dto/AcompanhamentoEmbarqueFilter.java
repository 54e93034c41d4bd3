/*
 * Holds the search criteria for shipment follow-up as a bean that a screen can bind to: a date
 * range, company, order status, economic index, user, customs broker, transport mode and related
 * entities. Each setter stores the new value and then announces the change through one shared
 * PropertyChangeSupport, so listeners can react to every field or to one field by name. The string
 * passed to firePropertyChange is the property name that listeners filter on. No setter checks or
 * depends on another field, so the criteria can be filled in any order.
 */
package com.belrifen.antara.venda.exportacao.dto;

import com.belrifen.antara.enums.StatusAcompanhamentoEmbarque;
import com.belrifen.antara.enums.ViaTransporteEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class AcompanhamentoEmbarqueFilter implements Serializable {

    /**
     * Start of the date range; it is stored as given, and nothing here requires it to fall before
     * dtFinal or to be non-null.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Empresa empresa;
    /**
     * Kept as a single String rather than a collection; this class never parses or splits it.
     */
    private String cdsClientes;
    private InvoiceExportacao invoiceExportacao;
    private StatusAcompanhamentoEmbarque dmStatus;
    private IndiceEconomico indiceEconomico;
    private UsuarioAntara usuarioAntara;
    private Pessoa despachante;
    private ViaTransporteEnum viaTransporte;


    /* Listeners Propriedades */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers for every property; the listener receives each event fired by any setter below.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Registers for one property only; the name must match the literal passed to
     * firePropertyChange, for example "empresa".
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Only removes a listener added through the unnamed form; one added with a property name needs
     * the named overload below.
     */
    public void removePropertyChangeListener(
            PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Gets and Setts
     */

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The old value is read before assigning so the event can carry both values;
        // PropertyChangeSupport sends nothing when old and new are equal and non-null, so setting
        // the same date twice notifies only once.
        LocalDate oldDtInicial = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldDtInicial, dtInicial);

    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldDtFinal = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldDtFinal, dtFinal);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        // Empresa equality decides whether the event fires; an equal but different instance
        // produces no notification.
        Empresa oldEmpresa = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldEmpresa, empresa);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {
        String oldCdsClientes = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes", oldCdsClientes, cdsClientes);
    }

    public InvoiceExportacao getInvoiceExportacao() {
        return invoiceExportacao;
    }

    public void setInvoiceExportacao(InvoiceExportacao invoiceExportacao) {
        InvoiceExportacao oldInvoiceExportacao = this.invoiceExportacao;
        this.invoiceExportacao = invoiceExportacao;
        changeSupport.firePropertyChange("invoiceExportacao", oldInvoiceExportacao, invoiceExportacao);
    }

    public StatusAcompanhamentoEmbarque getDmStatus() {
        return dmStatus;
    }

    public void setDmStatus(StatusAcompanhamentoEmbarque dmStatus) {
        StatusAcompanhamentoEmbarque oldDmStatus = this.dmStatus;
        this.dmStatus = dmStatus;
        changeSupport.firePropertyChange("dmStatus", oldDmStatus, dmStatus);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldIndiceEconomico = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldIndiceEconomico, indiceEconomico);
    }

    public UsuarioAntara getUsuarioAntara() {
        return usuarioAntara;
    }

    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        // Same pattern as the other setters, with a generic local name; the event name
        // "usuarioAntara" must stay equal to the field name for listeners registered by name.
        UsuarioAntara oldValue = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
    }

    public Pessoa getDespachante() {
        return despachante;
    }

    public void setDespachante(Pessoa despachante) {
        Pessoa oldValue = this.despachante;
        this.despachante = despachante;
        changeSupport.firePropertyChange("despachante", oldValue, despachante);
    }

    public ViaTransporteEnum getViaTransporte() {
        return viaTransporte;
    }

    public void setViaTransporte(ViaTransporteEnum viaTransporte) {
        final ViaTransporteEnum oldViaTransporte = this.viaTransporte;
        this.viaTransporte = viaTransporte;
        changeSupport.firePropertyChange("viaTransporte", oldViaTransporte, viaTransporte);
    }
}
