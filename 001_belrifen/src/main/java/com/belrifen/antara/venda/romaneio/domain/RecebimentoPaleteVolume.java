/*
 * Holds one pallet-received volume. It keeps the company, the volume, a romaneio number and item
 * sequence, a status enum, a receipt date, a lineId and stamps. Quantities come in a principal and
 * a gerencial form, each stored twice: an original value paired with its own UnidadeMedida, and a
 * current value that has no unit field of its own. Every setter assigns and then fires through one
 * PropertyChangeSupport, so listeners see each field change separately and in call order.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.RecebimentoPaleteVolumeStatusEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class RecebimentoPaleteVolume implements Serializable {

    private Integer idRecebimentoPaleteVolume;
    private LocalDate dtRecebimento;
    private Empresa empresa;
    private Volume volume;
    private Integer nrRomaneio;
    private Integer sqRomaneioItem;
    private RecebimentoPaleteVolumeStatusEnum dmStatus;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * These original quantities and their units sit apart from the current qtPrincipal and
     * qtGerencial fields further down. Writing one group fires nothing for the other.
     */
    private Double qtPrincipalOriginal;
    private Double qtGerencialOriginal;
    private UnidadeMedida unidadeMedidaOriginal;
    private UnidadeMedida unidadeMedidaGerOriginal;
    private Double qtPrincipal;
    private Double qtGerencial;
    private Long   lineId;

    /**
     * Created per instance with this object as the event source. It is serialized with the object,
     * keeping only those listeners that are Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers a listener for every property fired below; a null listener is ignored.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdRecebimentoPaleteVolume() {
        return idRecebimentoPaleteVolume;
    }

    /**
     * The parameter is named idRecebimentoPaleteTransferido, but its value is stored in
     * idRecebimentoPaleteVolume and fired under the name "idRecebimentoPaleteVolume".
     */
    public void setIdRecebimentoPaleteVolume(Integer idRecebimentoPaleteTransferido) {
        Object oldValue = this.idRecebimentoPaleteVolume;
        this.idRecebimentoPaleteVolume = idRecebimentoPaleteTransferido;
        changeSupport.firePropertyChange("idRecebimentoPaleteVolume",oldValue,idRecebimentoPaleteTransferido);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa",oldValue, empresa);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue, dataStamp);
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        Object oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume",oldValue, volume);
    }

    public Integer getNrRomaneio() {
        return nrRomaneio;
    }

    public void setNrRomaneio(Integer nrRomaneio) {
        Object oldValue = this.nrRomaneio;
        this.nrRomaneio = nrRomaneio;
        changeSupport.firePropertyChange("nrRomaneio",oldValue, nrRomaneio);
    }

    public Integer getSqRomaneioItem() {
        return sqRomaneioItem;
    }

    public void setSqRomaneioItem(Integer sqRomaneioItem) {
        Object oldValue = this.sqRomaneioItem;
        this.sqRomaneioItem = sqRomaneioItem;
        changeSupport.firePropertyChange("sqRomaneioItem",oldValue, sqRomaneioItem);
    }

    /**
     * Setting null when the date is already null still fires an event, because the equality skip
     * applies only to non-null values.
     */
    public void setDtRecebimento(LocalDate dtRecebimento) {
        Object oldValue = this.dtRecebimento;
        this.dtRecebimento = dtRecebimento;
        changeSupport.firePropertyChange("dtRecebimento",oldValue, dtRecebimento);
    }

    public LocalDate getDtRecebimento() {
        return dtRecebimento;
    }

    public Double getQtPrincipalOriginal() {
        return qtPrincipalOriginal;
    }

    /**
     * Double.equals decides whether an event fires. Writing 12.5 over 12.5 fires nothing, but 0.0
     * over -0.0 fires, because Double.equals treats the two as different.
     */
    public void setQtPrincipalOriginal(Double qtPrincipalOriginal) {
        Object oldValue = this.qtPrincipalOriginal;
        this.qtPrincipalOriginal = qtPrincipalOriginal;
        changeSupport.firePropertyChange("qtPrincipalOriginal",oldValue, qtPrincipalOriginal);
    }

    public Double getQtGerencialOriginal() {
        return qtGerencialOriginal;
    }

    public void setQtGerencialOriginal(Double qtGerencialOriginal) {
        Object oldValue = this.qtGerencialOriginal;
        this.qtGerencialOriginal = qtGerencialOriginal;
        changeSupport.firePropertyChange("qtGerencialOriginal",oldValue, qtGerencialOriginal);
    }

    public UnidadeMedida getUnidadeMedidaOriginal() {
        return unidadeMedidaOriginal;
    }

    public void setUnidadeMedidaOriginal(UnidadeMedida unidadeMedidaOriginal) {
        Object oldValue = this.unidadeMedidaOriginal;
        this.unidadeMedidaOriginal = unidadeMedidaOriginal;
        changeSupport.firePropertyChange("unidadeMedidaOriginal",oldValue, unidadeMedidaOriginal);
    }

    public UnidadeMedida getUnidadeMedidaGerOriginal() {
        return unidadeMedidaGerOriginal;
    }

    public void setUnidadeMedidaGerOriginal(UnidadeMedida unidadeMedidaGerOriginal) {
        Object oldValue = this.unidadeMedidaGerOriginal;
        this.unidadeMedidaGerOriginal = unidadeMedidaGerOriginal;
        changeSupport.firePropertyChange("unidadeMedidaGerOriginal",oldValue, unidadeMedidaGerOriginal);
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    /**
     * Only the current quantity changes here. The matching qtPrincipalOriginal and its unit are
     * left untouched.
     */
    public void setQtPrincipal(Double qtPrincipal) {
        Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal",oldValue, qtPrincipal);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial",oldValue, qtGerencial);
    }

    /**
     * lineId is a Long, unlike the Integer ids, so it compares as a Long when deciding whether to
     * fire.
     */
    public void setLineId(Long lineId) {
        Object oldValue = this.lineId;
        this.lineId = lineId;
        changeSupport.firePropertyChange("lineId",oldValue, lineId);
    }

    public Long getLineId() {
        return lineId;
    }

    /**
     * Enum constants compare by identity. Setting the current status again fires nothing, while
     * switching constants fires one event carrying both constants.
     */
    public void setDmStatus(RecebimentoPaleteVolumeStatusEnum dmStatus) {
        Object oldValue = this.dmStatus;
        this.dmStatus = dmStatus;
        changeSupport.firePropertyChange("dmStatus",oldValue, dmStatus);
    }

    public RecebimentoPaleteVolumeStatusEnum getDmStatus() {
        return dmStatus;
    }
}
