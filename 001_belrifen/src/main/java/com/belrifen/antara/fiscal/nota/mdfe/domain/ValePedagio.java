/*
 * A serializable bean for one toll voucher on a manifest. It holds two CNPJ strings, a purchase
 * receipt number, an amount, the owning manifest and user and time stamps. Every setter records
 * the old value, assigns the new one and fires a property change event whose name matches the
 * field. Bound UI or other listeners can therefore follow edits by property name. None of the
 * setters validate or reformat what they receive.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ValePedagio implements Serializable {

    private Integer idValePedagio;

    /**
     * Stored exactly as passed; no digit count or check digit is verified here.
     */
    private String cnpjEmpresaValePedagio;

    private String nrComprovanteCompra;

    private String cnpjResponsavelPagamento;

    /**
     * Kept as a nullable Double, so an unset amount is null rather than 0.
     */
    private Double vlPedagio;

    /**
     * Back-reference to the owning manifest; setting it does not add this voucher to the manifest.
     */
    private ManifestoDocumentoFiscal manifestoDocumentoFiscal;

    private String usuarioStamp;

    private Date dataStamp;

    /**
     * Private here and created with this as the event source, so each event reports this
     * ValePedagio.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public String getCnpjEmpresaValePedagio() {
        return cnpjEmpresaValePedagio;
    }

    public void setCnpjEmpresaValePedagio(String cnpjEmpresaValePedagio) {
        Object oldValue = this.cnpjEmpresaValePedagio;
        this.cnpjEmpresaValePedagio = cnpjEmpresaValePedagio;
        this.changeSupport.firePropertyChange("cnpjEmpresaValePedagio", oldValue, cnpjEmpresaValePedagio);
    }

    public String getNrComprovanteCompra() {
        return nrComprovanteCompra;
    }

    public void setNrComprovanteCompra(String nrComprovanteCompra) {
        Object oldValue = this.nrComprovanteCompra;
        this.nrComprovanteCompra = nrComprovanteCompra;
        this.changeSupport.firePropertyChange("nrComprovanteCompra", oldValue, nrComprovanteCompra);
    }

    public String getCnpjResponsavelPagamento() {
        return cnpjResponsavelPagamento;
    }

    public void setCnpjResponsavelPagamento(String cnpjResponsavelPagamento) {
        Object oldValue = this.cnpjResponsavelPagamento;
        this.cnpjResponsavelPagamento = cnpjResponsavelPagamento;
        this.changeSupport.firePropertyChange("cnpjResponsavelPagamento", oldValue, cnpjResponsavelPagamento);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Double getVlPedagio() {
        return vlPedagio;
    }

    public void setVlPedagio(Double vlPedagio) {
        // The Double is passed as an Object, so events use Double.equals: setting 12.5 twice fires
        // once, but null to 12.5 fires with old null.
        Object oldValue = this.vlPedagio;
        this.vlPedagio = vlPedagio;
        this.changeSupport.firePropertyChange("vlPedagio", oldValue, vlPedagio);
    }

    public ManifestoDocumentoFiscal getManifestoDocumentoFiscal() {
        return manifestoDocumentoFiscal;
    }

    public void setManifestoDocumentoFiscal(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
        Object oldValue = this.manifestoDocumentoFiscal;
        this.manifestoDocumentoFiscal = manifestoDocumentoFiscal;
        this.changeSupport.firePropertyChange("manifestoDocumentoFiscal", oldValue, manifestoDocumentoFiscal);
    }

    public Integer getIdValePedagio() {
        return idValePedagio;
    }

    /**
     * The identifier fires an event like any other field, so listeners also see it when it is
     * assigned.
     */
    public void setIdValePedagio(Integer idValePedagio) {
        Object oldValue = this.idValePedagio;
        this.idValePedagio = idValePedagio;
        this.changeSupport.firePropertyChange("idValePedagio", oldValue, idValePedagio);
    }
}
