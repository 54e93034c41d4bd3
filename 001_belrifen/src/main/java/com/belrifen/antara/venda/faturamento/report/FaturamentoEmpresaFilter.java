/*
 * Holds the selection criteria for a company-level report as a mutable bean. The criteria are a
 * date range, the company as an object and as code and name, code and name pairs for client,
 * product, product group, article, article group and sub-grouping, and also an economic index, a
 * fiscal operation type, a grouping-type string and a list of strings. Each setter stores its
 * value and then fires a bound-property event through one shared PropertyChangeSupport. A listener
 * therefore sees only changes made after it is added. No setter validates or cross-checks its
 * input.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * No field is transient, so serialization writes the PropertyChangeSupport too. Any Empresa,
 * IndiceEconomico or list that is set must itself be serializable, or writing the object fails.
 */
public class FaturamentoEmpresaFilter implements Serializable {
    /**
     * Both dates are stored as given. Nothing here requires either to be set, or dtInicial to fall
     * on or before dtFinal.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String dmTipoEmpresa;
    private Empresa empresa;
    private Integer cdEmpresa;
    private String nmEmpresa;
    private String cdCliente;
    private String nmCliente;
    private String cdProduto;
    private String nmProduto;
    private String cdGrupoProduto;
    private String nmGrupoProduto;
    private String cdArtigo;
    private String nmArtigo;
    private String cdGrupoArtigo;
    private String nmGrupoArtigo;
    private String cdSubAgrupacao;
    private String nmSubAgrupacao;
    private String cdEmpresas;
    private IndiceEconomico indiceEconomico;
    private TipoOperacaoFiscal dmTipoOperacao;
    private String dmTipoAgrupacao;
    private List<String> coligadas;
    /**
     * This bean is the event source. Every setter fires through whichever instance this field
     * holds at call time, so replacing it drops the listeners registered on the old instance.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);;

    public FaturamentoEmpresaFilter() {
        super();
    }

    /**
     * Listens to all properties. PropertyChangeSupport keeps duplicates, so a listener added twice
     * is called twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener. A null listener, or one never added, is ignored.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Returns the live support object, through which callers can add per-property listeners or
     * fire events themselves.
     */
    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * The event goes out on the new support after the swap. Only listeners already on the new
     * instance hear it. A null argument sets the field to null and then throws
     * NullPointerException at the fire call.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * The old value is read before assigning so the event carries both values, and every setter
     * follows this order. PropertyChangeSupport skips the event when old and new are equal and
     * non-null. Setting the same LocalDate twice fires once, while null to null still fires.
     */
    public void setDtInicial(LocalDate dtInicial) {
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

    public String getDmTipoEmpresa() {
        return dmTipoEmpresa;
    }

    public void setDmTipoEmpresa(String tipoEmpresa) {
        Object oldValue = this.dmTipoEmpresa;
        this.dmTipoEmpresa = tipoEmpresa;
        // The event is published as tipoEmpresa, not under the field's name. A listener filtering
        // by property name must use tipoEmpresa to see this field change.
        changeSupport.firePropertyChange("tipoEmpresa", oldValue, tipoEmpresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Replaces only the Empresa reference. cdEmpresa and nmEmpresa keep their earlier values.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        Object oldValue = this.nmEmpresa;
        this.nmEmpresa = nmEmpresa;
        changeSupport.firePropertyChange("nmEmpresa", oldValue, nmEmpresa);
    }

    public String getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(String cdCliente) {
        Object oldValue = this.cdCliente;
        this.cdCliente = cdCliente;
        changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        Object oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public String getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    public void setCdGrupoProduto(String cdGrupoProduto) {
        Object oldValue = this.cdGrupoProduto;
        this.cdGrupoProduto = cdGrupoProduto;
        changeSupport.firePropertyChange("cdGrupoProduto", oldValue, cdGrupoProduto);
    }

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        Object oldValue = this.nmGrupoProduto;
        this.nmGrupoProduto = nmGrupoProduto;
        changeSupport.firePropertyChange("nmGrupoProduto", oldValue, nmGrupoProduto);
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        Object oldValue = this.cdArtigo;
        this.cdArtigo = cdArtigo;
        changeSupport.firePropertyChange("cdArtigo", oldValue, cdArtigo);
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        Object oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    public String getCdGrupoArtigo() {
        return cdGrupoArtigo;
    }

    public void setCdGrupoArtigo(String cdGrupoArtigo) {
        Object oldValue = this.cdGrupoArtigo;
        this.cdGrupoArtigo = cdGrupoArtigo;
        changeSupport.firePropertyChange("cdGrupoArtigo", oldValue, cdGrupoArtigo);
    }

    public String getNmGrupoArtigo() {
        return nmGrupoArtigo;
    }

    public void setNmGrupoArtigo(String nmGrupoArtigo) {
        Object oldValue = this.nmGrupoArtigo;
        this.nmGrupoArtigo = nmGrupoArtigo;
        changeSupport.firePropertyChange("nmGrupoArtigo", oldValue, nmGrupoArtigo);
    }

    public String getCdSubAgrupacao() {
        return cdSubAgrupacao;
    }

    public void setCdSubAgrupacao(String cdSubAgrupacao) {
        Object oldValue = this.cdSubAgrupacao;
        this.cdSubAgrupacao = cdSubAgrupacao;
        changeSupport.firePropertyChange("cdSubAgrupacao", oldValue, cdSubAgrupacao);
    }

    public String getNmSubAgrupacao() {
        return nmSubAgrupacao;
    }

    public void setNmSubAgrupacao(String nmSubAgrupacao) {
        Object oldValue = this.nmSubAgrupacao;
        this.nmSubAgrupacao = nmSubAgrupacao;
        changeSupport.firePropertyChange("nmSubAgrupacao", oldValue, nmSubAgrupacao);
    }

    public String getCdEmpresas() {
        return cdEmpresas;
    }

    public void setCdEmpresas(String cdEmpresas) {
        Object oldValue = this.cdEmpresas;
        this.cdEmpresas = cdEmpresas;
        changeSupport.firePropertyChange("cdEmpresas", oldValue, cdEmpresas);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public TipoOperacaoFiscal getDmTipoOperacao() {
        return dmTipoOperacao;
    }

    /**
     * Enum equality is identity, so choosing the same constant again fires no event.
     */
    public void setDmTipoOperacao(TipoOperacaoFiscal dmTipoOperacao) {
        Object oldValue = this.dmTipoOperacao;
        this.dmTipoOperacao = dmTipoOperacao;
        changeSupport.firePropertyChange("dmTipoOperacao", oldValue, dmTipoOperacao);
    }

    public String getDmTipoAgrupacao() {
        return dmTipoAgrupacao;
    }

    public void setDmTipoAgrupacao(String dmTipoAgrupacao) {
        Object oldValue = this.dmTipoAgrupacao;
        this.dmTipoAgrupacao = dmTipoAgrupacao;
        changeSupport.firePropertyChange("dmTipoAgrupacao", oldValue, dmTipoAgrupacao);
    }

    public List<String> getColigadas() {
        return coligadas;
    }

    /**
     * The caller's list is stored as is, not copied, and getColigadas hands back that same list.
     * Adding or removing elements through either reference changes the filter without an event. A
     * different list with equal elements also fires nothing, because List equality compares
     * elements.
     */
    public void setColigadas(List<String> coligadas) {
        Object oldValue = this.coligadas;
        this.coligadas = coligadas;
        changeSupport.firePropertyChange("coligadas", oldValue, coligadas);
    }

}
