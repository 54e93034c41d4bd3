/*
 * Carries coleta and entrega data attached to one InformacaoComplementarNotaFiscal: an
 * IndicadorTransporte, an ie, a cnpj and a cpf string for each side, a MunicipioIbge for each
 * side, an id, and the usuarioStamp and dataStamp values. The two sides sit in parallel fields,
 * and the setters here neither link them nor check that one of cnpj or cpf is filled. Every setter
 * stores the argument as given, then fires a property change named after the field through the
 * single changeSupport instance. Listeners registered here therefore see each accepted change with
 * its old and new value.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.IndicadorTransporte;
import com.belrifen.antara.geral.domain.MunicipioIbge;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class LocalColeta implements Serializable {

    private Integer idLocalColeta;
    private InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal;
    private Date dataStamp;
    private String usuarioStamp;
    private IndicadorTransporte indicadorTransporte;
    private String ieContribuinteColeta;
    private String cnpjContribuinteColeta;
    private String cpfContribuinteColeta;
    private String ieContribuinteEntrega;
    private String cnpjContribuinteEntrega;
    private String cpfContribuinteEntrega;
    private MunicipioIbge municipioEntrega;
    private MunicipioIbge municipioColeta;
    /**
     * The event source is this LocalColeta; all thirteen setters of the class fire through this
     * instance, and it holds the listener list.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive events for every property; a null listener is ignored, and a
     * duplicate one is called once per registration.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Each call drops a single registration of the listener, and removing a listener that was
     * never added does nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the idLocalColeta
     */
    public Integer getIdLocalColeta() {
        return idLocalColeta;
    }

    /**
     * @param idLocalColeta the idLocalColeta to set
     */
    public void setIdLocalColeta(Integer idLocalColeta) {
        Integer oldValue = this.idLocalColeta;
        this.idLocalColeta = idLocalColeta;
        // Setting the id to null after it held 5 fires an event with old value 5 and new value
        // null; two successive nulls fire twice, because the equality shortcut applies only to
        // non-null values.
        changeSupport.firePropertyChange("idLocalColeta", oldValue, idLocalColeta);
    }

    /**
     * @return the indicadorTransporte
     */
    public IndicadorTransporte getIndicadorTransporte() {
        return indicadorTransporte;
    }

    /**
     * @param indicadorTransporte the indicadorTransporte to set
     */
    public void setIndicadorTransporte(IndicadorTransporte indicadorTransporte) {
        IndicadorTransporte oldValue = this.indicadorTransporte;
        this.indicadorTransporte = indicadorTransporte;
        // Enum constants compare by identity, so assigning the constant already held fires no
        // event, while switching to another constant or clearing to null does fire one.
        changeSupport.firePropertyChange("indicadorTransporte", oldValue, indicadorTransporte);
    }

    /**
     * @return the ieContribuinteColeta
     */
    public String getIeContribuinteColeta() {
        return ieContribuinteColeta;
    }

    /**
     * @param ieContribuinteColeta the ieContribuinteColeta to set
     */
    public void setIeContribuinteColeta(String ieContribuinteColeta) {
        String oldValue = this.ieContribuinteColeta;
        this.ieContribuinteColeta = ieContribuinteColeta;
        // The string is kept exactly as passed, with no trimming or digit checks, so "123" and
        // "123 " count as different values and the second assignment fires an event.
        changeSupport.firePropertyChange("ieContribuinteColeta", oldValue, ieContribuinteColeta);
    }

    /**
     * @return the cnpjContribuinteColeta
     */
    public String getCnpjContribuinteColeta() {
        return cnpjContribuinteColeta;
    }

    /**
     * @param cnpjContribuinteColeta the cnpjContribuinteColeta to set
     */
    public void setCnpjContribuinteColeta(String cnpjContribuinteColeta) {
        String oldValue = this.cnpjContribuinteColeta;
        this.cnpjContribuinteColeta = cnpjContribuinteColeta;
        // Filling cnpjContribuinteColeta does not clear cpfContribuinteColeta, so both may hold
        // values at once; a caller that switches between them has to null the other one itself.
        changeSupport.firePropertyChange("cnpjContribuinteColeta", oldValue, cnpjContribuinteColeta);
    }

    /**
     * @return the cpfContribuinteColeta
     */
    public String getCpfContribuinteColeta() {
        return cpfContribuinteColeta;
    }

    /**
     * @param cpfContribuinteColeta the cpfContribuinteColeta to set
     */
    public void setCpfContribuinteColeta(String cpfContribuinteColeta) {
        String oldValue = this.cpfContribuinteColeta;
        this.cpfContribuinteColeta = cpfContribuinteColeta;
        changeSupport.firePropertyChange("cpfContribuinteColeta", oldValue, cpfContribuinteColeta);
    }

    /**
     * @return the ieContribuinteEntrega
     */
    public String getIeContribuinteEntrega() {
        return ieContribuinteEntrega;
    }

    /**
     * @param ieContribuinteEntrega the ieContribuinteEntrega to set
     */
    public void setIeContribuinteEntrega(String ieContribuinteEntrega) {
        String oldValue = this.ieContribuinteEntrega;
        this.ieContribuinteEntrega = ieContribuinteEntrega;
        changeSupport.firePropertyChange("ieContribuinteEntrega", oldValue, ieContribuinteEntrega);
    }

    /**
     * @return the cnpjContribuinteEntrega
     */
    public String getCnpjContribuinteEntrega() {
        return cnpjContribuinteEntrega;
    }

    /**
     * @param cnpjContribuinteEntrega the cnpjContribuinteEntrega to set
     */
    public void setCnpjContribuinteEntrega(String cnpjContribuinteEntrega) {
        String oldValue = this.cnpjContribuinteEntrega;
        this.cnpjContribuinteEntrega = cnpjContribuinteEntrega;
        // Events from this setter carry the name cnpjContribuinteEntrega, distinct from the coleta
        // name, so listeners that must tell the two sides apart can switch on getPropertyName().
        changeSupport.firePropertyChange("cnpjContribuinteEntrega", oldValue, cnpjContribuinteEntrega);
    }

    /**
     * @return the cpfContribuinteEntrega
     */
    public String getCpfContribuinteEntrega() {
        return cpfContribuinteEntrega;
    }

    /**
     * @param cpfContribuinteEntrega the cpfContribuinteEntrega to set
     */
    public void setCpfContribuinteEntrega(String cpfContribuinteEntrega) {
        String oldValue = this.cpfContribuinteEntrega;
        this.cpfContribuinteEntrega = cpfContribuinteEntrega;
        changeSupport.firePropertyChange("cpfContribuinteEntrega", oldValue, cpfContribuinteEntrega);
    }

    /**
     * @return the municipioEntrega
     */
    public MunicipioIbge getMunicipioEntrega() {
        return municipioEntrega;
    }

    /**
     * @param municipioEntrega the municipioEntrega to set
     */
    public void setMunicipioEntrega(MunicipioIbge municipioEntrega) {
        MunicipioIbge oldValue = this.municipioEntrega;
        this.municipioEntrega = municipioEntrega;
        // Equality for MunicipioIbge follows its own equals; when the instance already held is
        // reassigned, no event fires.
        changeSupport.firePropertyChange("municipioEntrega", oldValue, municipioEntrega);
    }

    /**
     * @return the municipioColeta
     */
    public MunicipioIbge getMunicipioColeta() {
        return municipioColeta;
    }

    /**
     * @param municipioColeta the municipioColeta to set
     */
    public void setMunicipioColeta(MunicipioIbge municipioColeta) {
        MunicipioIbge oldValue = this.municipioColeta;
        this.municipioColeta = municipioColeta;
        // municipioColeta is independent of municipioEntrega, so setting one leaves the other
        // unchanged and both may point to the same MunicipioIbge.
        changeSupport.firePropertyChange("municipioColeta", oldValue, municipioColeta);
    }

    /**
     * @return the informacaoComplementarNotaFiscal
     */
    public InformacaoComplementarNotaFiscal getInformacaoComplementarNotaFiscal() {
        return informacaoComplementarNotaFiscal;
    }

    /**
     * @param informacaoComplementarNotaFiscal the informacaoComplementarNotaFiscal to set
     */
    public void setInformacaoComplementarNotaFiscal(InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal) {
        InformacaoComplementarNotaFiscal oldValue = this.informacaoComplementarNotaFiscal;
        this.informacaoComplementarNotaFiscal = informacaoComplementarNotaFiscal;
        // Only this side stores the reference; this setter does not add the LocalColeta to the
        // InformacaoComplementarNotaFiscal, so callers that keep both directions in step must do
        // so themselves.
        changeSupport.firePropertyChange("informacaoComplementarNotaFiscal", oldValue, informacaoComplementarNotaFiscal);
    }

    /**
     * @return the dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
}
