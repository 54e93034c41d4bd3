/*
 * Links a SugestaoContabil to a GrupoProduto for an Empresa, as a bean whose setters fire
 * PropertyChangeEvents named after their fields to the listeners registered here. The *Formatted
 * getters turn the linked objects into display text by delegating to those objects. No equals or
 * hashCode is declared, so instances compare by reference, as inherited from Object.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class SugestaoContabilGrupoProduto implements Serializable {

    private Integer idSugestaoContabilGrupoProduto;
    private Empresa empresa;
    private SugestaoContabil sugestaoContabil;
    private GrupoProduto grupoProduto;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Per-instance notifier with this as the event source, and all six setters fire through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdSugestaoContabilGrupoProduto() {
        return idSugestaoContabilGrupoProduto;
    }

    public void setIdSugestaoContabilGrupoProduto(Integer idSugestaoContabilGrupoProduto) {
        Integer oldValue = this.idSugestaoContabilGrupoProduto;
        this.idSugestaoContabilGrupoProduto = idSugestaoContabilGrupoProduto;
        changeSupport.firePropertyChange("idSugestaoContabilGrupoProduto", oldValue, idSugestaoContabilGrupoProduto);
    }

    public void setEmpresa(Empresa empresa) {
        // Like every setter here, this captures the old value first so the event carries both
        // values. Setting an equal non-null Empresa again fires nothing.
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public SugestaoContabil getSugestaoContabil() {
        return sugestaoContabil;
    }

    public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
        SugestaoContabil oldValue = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;
        changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
    }

    public GrupoProduto getGrupoProduto() {
        return grupoProduto;
    }

    public void setGrupoProduto(GrupoProduto grupoProduto) {
        GrupoProduto oldValue = this.grupoProduto;
        this.grupoProduto = grupoProduto;
        changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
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

    /**
     * Requires grupoProduto to be set, because a null reference throws NullPointerException. Only
     * the group's name is returned, with no code in front of it.
     */
    public String getGrupoProdutoFormatted() {
        return grupoProduto.getNmGrupoProduto();
    }

    /**
     * Requires sugestaoContabil to be non-null. The text comes from getNmSugestao, not from
     * toFormattedString.
     */
    public String getSugestaoContabilFormatted() {
        return sugestaoContabil.getNmSugestao();
    }

    /**
     * Requires empresa to be non-null, and the display text comes entirely from
     * Empresa.toFormattedString.
     */
    public String getEmpresaFormatted() {
        return empresa.toFormattedString();
    }

}
