/*
 * Links a SugestaoContabil and a GrupoProduto to an EstruturaGerencial as a bean, and each setter
 * fires a PropertyChangeEvent named after its field. The notifier is protected, so subclasses fire
 * through the same support and reach the same listeners. The *Formatted getters build display text
 * straight from the linked objects without null checks, so those links must be set before the
 * getters are called. strGruposProdutos is carried as a plain string and is only stored and
 * returned here.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class SugestaoContabilGrupoProdutoCentroCusto implements Serializable {

    private Integer idSugestaoContabilGrupoProdutoCentroCusto;
    private SugestaoContabil sugestaoContabil;
    private GrupoProduto grupoProduto;
    private EstruturaGerencial estruturaGerencial;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * A free-form String kept next to the single grupoProduto. Nothing in this class parses it or
     * keeps it in step with grupoProduto.
     */
    private String strGruposProdutos;
    /**
     * The field is protected, not private, so subclasses can fire their own properties on this
     * support. Listeners added through addPropertyChangeListener here then hear those events too.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdSugestaoContabilGrupoProdutoCentroCusto() {
        return idSugestaoContabilGrupoProdutoCentroCusto;
    }

    public void setIdSugestaoContabilGrupoProdutoCentroCusto(Integer idSugestaoContabilGrupoProdutoCentroCusto) {
        Integer oldValue = this.idSugestaoContabilGrupoProdutoCentroCusto;
        this.idSugestaoContabilGrupoProdutoCentroCusto = idSugestaoContabilGrupoProdutoCentroCusto;
        changeSupport.firePropertyChange("idSugestaoContabilGrupoProdutoCentroCusto", oldValue, idSugestaoContabilGrupoProdutoCentroCusto);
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

    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        EstruturaGerencial oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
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

    public String getGrupoProdutoFormatted() {
        // Joins the edited structure code and the group name with one space. For example, code
        // "01.02" and name "Tintas" give "01.02 Tintas". A null part prints as "null", and a null
        // grupoProduto throws NullPointerException.
        return this.getGrupoProduto().getCdEstruturaEditado() + " " + this.getGrupoProduto().getNmGrupoProduto();
    }

    public String getSugestaoContabilFormatted() {
        // Requires sugestaoContabil to be non-null. The text is whatever
        // SugestaoContabil.toFormattedString returns.
        return this.getSugestaoContabil().toFormattedString();
    }

    public String getEstruturaGerencialFormatted() {
        // Requires estruturaGerencial to be non-null, and delegates to its toFormattedString.
        return this.getEstruturaGerencial().toFormattedString();
    }

    public void setStrGruposProdutos(String strGruposProdutos) {
        // Fires under the name "strGruposProdutos" with old and new values, the same way as the
        // other setters.
        String oldValue = this.strGruposProdutos;
        this.strGruposProdutos = strGruposProdutos;
        changeSupport.firePropertyChange("strGruposProdutos", oldValue, strGruposProdutos);
    }

    public String getStrGruposProdutos() {
        return strGruposProdutos;
    }


}
