/*
 * Filter bean for a purchase-price report that tells registered PropertyChangeListeners about
 * every setter call, passing the property name and the old and new values. Each setter follows the
 * same order: it reads the old value, assigns the new one, then fires the event, so listeners that
 * read the bean see the new state. PropertyChangeSupport fires nothing when the old and new values
 * are equal and non-null. isComQuebra is derived from the break option and fires no event.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.enums.CodigoDescricao;
import com.belrifen.antara.enums.QuebraRelCustoProdutoEnum;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PrecoParaCompraReportFilter implements Serializable {

    private Empresa empresa;
    private String cdsGruposProdutos;
    private String cdsProdutos;
    private String idsIndicesEconomicos;
    private CodigoDescricao dmOrdencao;
    private QuebraRelCustoProdutoEnum dmQuebraRelCustoProdutoEnum;

    /**
     * The bean itself is the source of every event. Listeners added here receive only changes made
     * after they register.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * The old value is captured before the assignment; reading it afterwards would give the event
     * identical old and new values, and the event would be dropped.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setCdsGruposProdutos(String cdsGruposProdutos) {
        Object oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = cdsGruposProdutos;
        changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
    }

    public String getCdsGruposProdutos() {
        return cdsGruposProdutos;
    }

    public void setCdsProdutos(String cdsProdutos) {
        Object oldValue = this.cdsProdutos;
        this.cdsProdutos = cdsProdutos;
        changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
    }

    public String getCdsProdutos() {
        return cdsProdutos;
    }

    public void setIdsIndicesEconomicos(String idsIndicesEconomicos) {
        Object oldValue = this.idsIndicesEconomicos;
        this.idsIndicesEconomicos = idsIndicesEconomicos;
        changeSupport.firePropertyChange("idsIndicesEconomicos", oldValue, idsIndicesEconomicos);
    }

    public String getIdsIndicesEconomicos() {
        return idsIndicesEconomicos;
    }

    /**
     * The property name passed when firing must match the field name as spelled here, dmOrdencao,
     * or listeners keyed on the name will miss the change.
     */
    public void setDmOrdencao(CodigoDescricao dmOrdencao) {
        Object oldValue = this.dmOrdencao;
        this.dmOrdencao = dmOrdencao;
        changeSupport.firePropertyChange("dmOrdencao", oldValue, dmOrdencao);
    }

    public CodigoDescricao getDmOrdencao() {
        return dmOrdencao;
    }

    public void setDmQuebraRelCustoProdutoEnum(QuebraRelCustoProdutoEnum dmQuebraRelCustoProdutoEnum) {
        Object oldValue = this.dmQuebraRelCustoProdutoEnum;
        this.dmQuebraRelCustoProdutoEnum = dmQuebraRelCustoProdutoEnum;
        changeSupport.firePropertyChange("dmQuebraRelCustoProdutoEnum", oldValue, dmQuebraRelCustoProdutoEnum);
    }

    public QuebraRelCustoProdutoEnum getDmQuebraRelCustoProdutoEnum() {
        return dmQuebraRelCustoProdutoEnum;
    }

    /**
     * The comparison is by reference, so any option other than SEM_QUEBRAS, and also an unset
     * (null) option, gives true. The boxed result is never null.
     */
    public Boolean isComQuebra() {
        return getDmQuebraRelCustoProdutoEnum() != QuebraRelCustoProdutoEnum.SEM_QUEBRAS;
    }

}
