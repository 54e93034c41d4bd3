/*
 * Holds the parameters for a production-order closing report as a serializable JavaBean: company,
 * production order, two economic-index references, stock and industrial parameter objects, numeric
 * values, an emission date range, several code-list strings, report choice strings, a conversion
 * unit, a tariff and a flag. Every setter stores its value and then fires a bound property change
 * through one shared PropertyChangeSupport, using the field name as the property name, so
 * registered listeners track each edit. No field is validated, defaulted or derived from another,
 * so any combination, including all nulls, is accepted as is.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.ParametroEstoqueCouro;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Serializable, so the whole filter can be written out along with its change-support helper;
 * PropertyChangeSupport keeps only those registered listeners that are themselves Serializable.
 */
public class OpFechamentoReportFilter implements Serializable {

    private Empresa empresa;
    private OrdemProducao ordemProducao;
    /**
     * Two economic-index references are held side by side, and nothing in this class picks one
     * over the other or fills vlIndiceEconomico from either, so any such choice is made by whoever
     * reads the filter.
     */
    private IndiceEconomico indiceEconomicoDefault;
    private IndiceEconomico indiceEconomicoEmpresa;
    private ParametroEstoqueCouro parametroEstoqueCouro;
    private ParametroIndustrial parametroIndustrial;
    /**
     * Numeric inputs are boxed Doubles, so null means not entered; unboxing one in arithmetic
     * without a null check throws NullPointerException.
     */
    private Double vlIndiceEconomico;
    private Double vlPrecoUnitario;
    /**
     * The emission range is two independent bounds; nothing here checks that dtEmissaoDe precedes
     * dtEmissaoAte or that both are set.
     */
    private LocalDate dtEmissaoDe;
    private LocalDate dtEmissaoAte;
    /**
     * The cds and ids fields hold code lists as raw strings, kept exactly as set with no
     * splitting, trimming or validation, so their format is fixed wherever they are read.
     */
    private String cdsAnimaisBases;
    private String cdsEstadosPeles;
    private String cdsTiposAcabados;
    private String cdsPaises;
    private String cdsTiposOrdensProducoes;
    private String idsZonasVendas;
    /**
     * tipoRelatorio, opcaoRelatorio, adicionarRemover, transferencia and tarifa are plain strings
     * rather than enums, so any text, including null or empty, is accepted.
     */
    private String tipoRelatorio;
    private String opcaoRelatorio;
    private String adicionarRemover;
    private String transferencia;
    private UnidadeMedida unidadeMedidaConversao;
    private String tarifa;
    /**
     * Boxed with no initial value, so it starts as null rather than false, unlike
     * agrupaPorOrdemProducao in the pedido filter.
     */
    private Boolean testaExistenciaTarifaVenda;

    /**
     * Shared by every setter and created with this filter as the event source, so listeners get
     * the filter itself from getSource().
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registration covers every property, since no per-property variant is offered; a listener
     * added twice is called twice for each change.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener; a listener never added, or null, is ignored
     * without an exception.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Leaves every field null; no defaults are applied.
     */
    public OpFechamentoReportFilter() {
        super();
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Each setter keeps the same order: capture the old value, assign, then fire, so a listener
     * calling getEmpresa() during the event already sees the new value. PropertyChangeSupport
     * fires nothing when old and new are equal and non-null, so setting the same Empresa twice
     * notifies once.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public IndiceEconomico getIndiceEconomicoDefault() {
        return indiceEconomicoDefault;
    }

    public void setIndiceEconomicoDefault(IndiceEconomico indiceEconomicoDefault) {
        Object oldValue = this.indiceEconomicoDefault;
        this.indiceEconomicoDefault = indiceEconomicoDefault;
        changeSupport.firePropertyChange("indiceEconomicoDefault", oldValue, indiceEconomicoDefault);
    }

    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        Object oldValue = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
    }

    public ParametroEstoqueCouro getParametroEstoqueCouro() {
        return parametroEstoqueCouro;
    }

    public void setParametroEstoqueCouro(ParametroEstoqueCouro parametroEstoqueCouro) {
        Object oldValue = this.parametroEstoqueCouro;
        this.parametroEstoqueCouro = parametroEstoqueCouro;
        changeSupport.firePropertyChange("parametroEstoqueCouro", oldValue, parametroEstoqueCouro);
    }

    public ParametroIndustrial getParametroIndustrial() {
        return parametroIndustrial;
    }

    public void setParametroIndustrial(ParametroIndustrial parametroIndustrial) {
        Object oldValue = this.parametroIndustrial;
        this.parametroIndustrial = parametroIndustrial;
        changeSupport.firePropertyChange("parametroIndustrial", oldValue, parametroIndustrial);
    }

    public Double getVlIndiceEconomico() {
        return vlIndiceEconomico;
    }

    /**
     * Comparison uses Double.equals, so setting 1.5 over 1.5 fires nothing, while going from null
     * to null still fires, because the no-event rule needs both values non-null.
     */
    public void setVlIndiceEconomico(Double vlIndiceEconomico) {
        Object oldValue = this.vlIndiceEconomico;
        this.vlIndiceEconomico = vlIndiceEconomico;
        changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndiceEconomico);
    }

    public Double getVlPrecoUnitario() {
        return vlPrecoUnitario;
    }

    public void setVlPrecoUnitario(Double vlPrecoUnitario) {
        Object oldValue = this.vlPrecoUnitario;
        this.vlPrecoUnitario = vlPrecoUnitario;
        changeSupport.firePropertyChange("vlPrecoUnitario", oldValue, vlPrecoUnitario);
    }

    public LocalDate getDtEmissaoDe() {
        return dtEmissaoDe;
    }

    /**
     * Changing only this bound fires a single dtEmissaoDe event; a listener that needs the whole
     * range must read dtEmissaoAte itself.
     */
    public void setDtEmissaoDe(LocalDate dtEmissaoDe) {
        Object oldValue = this.dtEmissaoDe;
        this.dtEmissaoDe = dtEmissaoDe;
        changeSupport.firePropertyChange("dtEmissaoDe", oldValue, dtEmissaoDe);
    }

    public LocalDate getDtEmissaoAte() {
        return dtEmissaoAte;
    }

    public void setDtEmissaoAte(LocalDate dtEmissaoAte) {
        Object oldValue = this.dtEmissaoAte;
        this.dtEmissaoAte = dtEmissaoAte;
        changeSupport.firePropertyChange("dtEmissaoAte", oldValue, dtEmissaoAte);
    }

    public String getCdsPaises() {
        return cdsPaises;
    }

    /**
     * The property name literal must match the field spelling, since a listener that filters on
     * getPropertyName() would stop matching if the field were renamed without updating this
     * string.
     */
    public void setCdsPaises(String cdsPaises) {
        Object oldValue = this.cdsPaises;
        this.cdsPaises = cdsPaises;
        changeSupport.firePropertyChange("cdsPaises", oldValue, cdsPaises);
    }

    public String getCdsAnimaisBases() {
        return cdsAnimaisBases;
    }

    public void setCdsAnimaisBases(String cdsAnimaisBases) {
        Object oldValue = this.cdsAnimaisBases;
        this.cdsAnimaisBases = cdsAnimaisBases;
        changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimaisBases);
    }

    public String getCdsEstadosPeles() {
        return cdsEstadosPeles;
    }

    public void setCdsEstadosPeles(String cdsEstadosPeles) {
        Object oldValue = this.cdsEstadosPeles;
        this.cdsEstadosPeles = cdsEstadosPeles;
        changeSupport.firePropertyChange("cdsEstadosPeles", oldValue, cdsEstadosPeles);
    }

    public String getCdsTiposAcabados() {
        return cdsTiposAcabados;
    }

    public void setCdsTiposAcabados(String cdsTiposAcabados) {
        Object oldValue = this.cdsTiposAcabados;
        this.cdsTiposAcabados = cdsTiposAcabados;
        changeSupport.firePropertyChange("cdsTiposAcabados", oldValue, cdsTiposAcabados);
    }

    public String getCdsTiposOrdensProducoes() {
        return cdsTiposOrdensProducoes;
    }

    public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
        Object oldValue = this.cdsTiposOrdensProducoes;
        this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
        changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
    }

    public String getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(String tipoRelatorio) {
        Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public String getOpcaoRelatorio() {
        return opcaoRelatorio;
    }

    public void setOpcaoRelatorio(String opcaoRelatorio) {
        Object oldValue = this.opcaoRelatorio;
        this.opcaoRelatorio = opcaoRelatorio;
        changeSupport.firePropertyChange("opcaoRelatorio", oldValue, opcaoRelatorio);
    }

    public String getAdicionarRemover() {
        return adicionarRemover;
    }

    public void setAdicionarRemover(String adicionarRemover) {
        Object oldValue = this.adicionarRemover;
        this.adicionarRemover = adicionarRemover;
        changeSupport.firePropertyChange("adicionarRemover", oldValue, adicionarRemover);
    }

    public String getTransferencia() {
        return transferencia;
    }

    public void setTransferencia(String transferencia) {
        Object oldValue = this.transferencia;
        this.transferencia = transferencia;
        changeSupport.firePropertyChange("transferencia", oldValue, transferencia);
    }

    public String getTarifa() {
        return tarifa;
    }

    /**
     * String equality applies, so assigning a distinct copy of the same text fires no event.
     */
    public void setTarifa(String tarifa) {
        Object oldValue = this.tarifa;
        this.tarifa = tarifa;
        changeSupport.firePropertyChange("tarifa", oldValue, tarifa);
    }

    public UnidadeMedida getUnidadeMedidaConversao() {
        return unidadeMedidaConversao;
    }

    /**
     * Whether reassigning an equivalent UnidadeMedida fires an event depends on that class's
     * equals method.
     */
    public void setUnidadeMedidaConversao(UnidadeMedida unidadeMedidaConversao) {
        Object oldValue = this.unidadeMedidaConversao;
        this.unidadeMedidaConversao = unidadeMedidaConversao;
        changeSupport.firePropertyChange("unidadeMedidaConversao", oldValue, unidadeMedidaConversao);
    }

    public String getIdsZonasVendas() {
        return idsZonasVendas;
    }

    public void setIdsZonasVendas(String idsZonasVendas) {
        Object oldValue = this.idsZonasVendas;
        this.idsZonasVendas = idsZonasVendas;
        changeSupport.firePropertyChange("idsZonasVendas", oldValue, idsZonasVendas);
    }

    public Boolean getTestaExistenciaTarifaVenda() {
        return testaExistenciaTarifaVenda;
    }

    /**
     * Accepts null, which is distinct from FALSE here and is reported as a change when it replaces
     * either TRUE or FALSE.
     */
    public void setTestaExistenciaTarifaVenda(Boolean testaExistenciaTarifaVenda) {
        Object oldValue = this.testaExistenciaTarifaVenda;
        this.testaExistenciaTarifaVenda = testaExistenciaTarifaVenda;
        changeSupport.firePropertyChange("testaExistenciaTarifaVenda", oldValue, testaExistenciaTarifaVenda);
    }
}
