/*
 * Describes one rule line inside a commission version: a Double percentage tied to nrDiasInicial
 * and nrDiasFinal and to the artigo, estadoPele and grupoArtigo characteristics. The item points
 * back to its ComissaoRepresentanteVersao, while the version keeps the item in its own list, so
 * callers set both sides separately. Most setters fire bound property events through a
 * per-instance PropertyChangeSupport, but the id and audit-stamp setters assign silently. Equality
 * and hashing use only idComissaoRepresentanteItem.
 */
package com.belrifen.antara.financeiro.comissao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ComissaoRepresentanteItem implements Serializable {

    private Integer idComissaoRepresentanteItem;
    /**
     * Back-reference to the owning version.
     * ComissaoRepresentanteVersao.addComissaoRepresentanteItem does not set it, so callers assign
     * it themselves.
     */
    private ComissaoRepresentanteVersao comissaoRepresentanteVersao;
    /**
     * Boxed, so an unset percentage stays null rather than 0.0.
     */
    private Double percentualComissao;
    /**
     * Both day bounds are stored as given; nothing in this class compares them or requires them to
     * be set.
     */
    private Integer nrDiasInicial;
    private Integer nrDiasFinal;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica estadoPele;
    private DetalheCaracteristica grupoArtigo;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Events compare the old and new values with equals, so setting nrDiasFinal from 30 to 30
     * fires nothing, while changing it from 30 to 45 fires one event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdComissaoRepresentanteItem() {
        return idComissaoRepresentanteItem;
    }

    /**
     * Assigned without an event, unlike the business fields, so listeners never see ids or stamps
     * change.
     */
    public void setIdComissaoRepresentanteItem(Integer idComissaoRepresentanteItem) {
        this.idComissaoRepresentanteItem = idComissaoRepresentanteItem;
    }

    public ComissaoRepresentanteVersao getComissaoRepresentanteVersao() {
        return comissaoRepresentanteVersao;
    }

    public void setComissaoRepresentanteVersao(ComissaoRepresentanteVersao comissaoRepresentanteVersao) {
        Object oldValue = this.comissaoRepresentanteVersao;
        this.comissaoRepresentanteVersao = comissaoRepresentanteVersao;
        this.changeSupport.firePropertyChange("comissaoRepresentanteVersao", oldValue, comissaoRepresentanteVersao);
    }

    public Double getPercentualComissao() {
        return percentualComissao;
    }

    public void setPercentualComissao(Double percentualComissao) {
        Object oldValue = this.percentualComissao;
        this.percentualComissao = percentualComissao;
        this.changeSupport.firePropertyChange("percentualComissao", oldValue, percentualComissao);
    }

    public Integer getNrDiasInicial() {
        return nrDiasInicial;
    }

    public void setNrDiasInicial(Integer nrDiasInicial) {
        Object oldValue = this.nrDiasInicial;
        this.nrDiasInicial = nrDiasInicial;
        this.changeSupport.firePropertyChange("nrDiasInicial", oldValue, nrDiasInicial);
    }

    public Integer getNrDiasFinal() {
        return nrDiasFinal;
    }

    public void setNrDiasFinal(Integer nrDiasFinal) {
        Object oldValue = this.nrDiasFinal;
        this.nrDiasFinal = nrDiasFinal;
        this.changeSupport.firePropertyChange("nrDiasFinal", oldValue, nrDiasFinal);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        Object oldValue = this.artigo;
        this.artigo = artigo;
        this.changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        Object oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        this.changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    public DetalheCaracteristica getGrupoArtigo() {
        return grupoArtigo;
    }

    public void setGrupoArtigo(DetalheCaracteristica grupoArtigo) {
        Object oldValue = this.grupoArtigo;
        this.grupoArtigo = grupoArtigo;
        this.changeSupport.firePropertyChange("grupoArtigo", oldValue, grupoArtigo);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    @Override
    public int hashCode() {
        // Builds the hash from the class name and the id through BeanUtils, in step with equals.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdComissaoRepresentanteItem());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof ComissaoRepresentanteItem)) return false;
        ComissaoRepresentanteItem castedObj = (ComissaoRepresentanteItem) o;
        // Two items with null ids are unequal unless they are the same object, so unsaved items
        // added to a HashSet stay distinct. Once both ids are set, ids 3 and 3 compare equal.
        if (this.getIdComissaoRepresentanteItem() != null && castedObj.getIdComissaoRepresentanteItem() != null)
            return this.getIdComissaoRepresentanteItem().equals(castedObj.getIdComissaoRepresentanteItem());
        return false;
    }

}
