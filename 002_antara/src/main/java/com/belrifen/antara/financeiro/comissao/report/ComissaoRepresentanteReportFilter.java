/*
 * Holds the criteria for a report: a date range, a list of Empresa, three IndiceEconomico choices,
 * several code strings, IRRF amounts, ordering, payment situation, report type and a flag. Each
 * setter stores the new value and then fires a PropertyChangeEvent through one shared
 * PropertyChangeSupport, passing the previous value and the new one. Any registered listener
 * therefore hears about a change as soon as a setter runs. Listeners must be added before the
 * setter call to see that change. getValorMinimoIrrf, like the other getters, simply returns the
 * stored field, with getEmpresas as the one exception that replaces null.
 */
package com.belrifen.antara.financeiro.comissao.report;

import com.belrifen.antara.enums.OrdenacaoComissaoFornecedor;
import com.belrifen.antara.enums.SituacaoPagamentoMovimentoComissao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

public class ComissaoRepresentanteReportFilter implements Serializable {
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private List<Empresa> empresas;
    private IndiceEconomico indiceEconomicoEmpresa;
    private IndiceEconomico indiceEconomicoApresentacao;
    private IndiceEconomico indiceEconomicoFiltro;
    /**
     * Each cds field is one String, not a list. This class never splits or checks its contents.
     */
    private String cdsRepresentantes;
    private String cdsGruposPessoas;
    private String cdsClientes;
    private String cdsModalidadesPagamentos;
    private Pessoa responsavelPedido;
    private Double vlIrrf;

    private OrdenacaoComissaoFornecedor ordenacao;
    private SituacaoPagamentoMovimentoComissao situacaoPagamento;
    /**
     * Boxed Boolean, so it has three states: null, TRUE and FALSE.
     */
    private Boolean somenteGeradoNoPeriodo;

    /**
     * Created with this filter as the event source. PropertyChangeSupport is Serializable, so it
     * is written with the filter, but only listeners that are themselves Serializable are kept.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private Double valorMinimoIrrf;
    private ComissaoRepresentanteTipoRelatorio tipoRelatorio;

    /**
     * The listener receives every event fired by the setters below, each with its property name,
     * old value and new value.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removing a listener that was never added, or null, does nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The old value is captured before the overwrite so the event can carry both values.
        // firePropertyChange sends nothing when both values are non-null and equal. For example,
        // setting the same date twice fires only once.
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // Listeners that filter by name match this exact string, so it must stay equal to the
        // property name.
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public List<Empresa> getEmpresas() {
        // When the field is null, a fresh empty ArrayList is returned and adding to it does not
        // change the filter. When the field is set, the stored list itself is returned, so editing
        // it changes the filter without firing any event.
        return empresas == null ? new ArrayList<>() : empresas;
    }

    public void setEmpresas(List<Empresa> empresas) {
        // The old value is the raw field, so a listener can see null here even though getEmpresas
        // never returns null.
        List<Empresa> oldValue = this.empresas;
        this.empresas = empresas;
        // Lists are compared with equals, so replacing the list with an equal one (same elements,
        // same order) fires no event.
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public List<Integer> getCdsEmpresas() {
        // Maps each Empresa to getCdEmpresa, in list order and keeping duplicates. For example,
        // two entries with codes 1 and 3 give [1, 3]. A null field gives an empty list, but a null
        // element throws NullPointerException.
        return getEmpresas().stream().map(empresa -> empresa.getCdEmpresa()).collect(Collectors.toList());
    }

    public IndiceEconomico getIndiceEconomicoApresentacao() {
        return indiceEconomicoApresentacao;
    }

    public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
        IndiceEconomico oldValue = this.indiceEconomicoApresentacao;
        this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
        changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
    }

    public IndiceEconomico getIndiceEconomicoFiltro() {
        return indiceEconomicoFiltro;
    }

    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        IndiceEconomico oldValue = this.indiceEconomicoFiltro;
        this.indiceEconomicoFiltro = indiceEconomicoFiltro;
        changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
    }

    public String getCdsRepresentantes() {
        return cdsRepresentantes;
    }

    public void setCdsRepresentantes(String cdsRepresentantes) {
        String oldValue = this.cdsRepresentantes;
        this.cdsRepresentantes = cdsRepresentantes;
        changeSupport.firePropertyChange("cdsRepresentantes", oldValue, cdsRepresentantes);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {
        String oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes",oldValue, cdsClientes);
    }

    public String getCdsModalidadesPagamentos() {
        return cdsModalidadesPagamentos;
    }

    public void setCdsModalidadesPagamentos(String cdsModalidadesPagamentos) {
        String oldValue = this.cdsModalidadesPagamentos;
        this.cdsModalidadesPagamentos = cdsModalidadesPagamentos;
        changeSupport.firePropertyChange("cdsModalidadesPagamentos", oldValue, cdsModalidadesPagamentos);
    }

    public Double getVlIrrf() {
        return vlIrrf;
    }

    public void setVlIrrf(Double vlIrrf) {
        Double oldValue = this.vlIrrf;
        this.vlIrrf = vlIrrf;
        // Setting a value over null always fires, even 0.0. Double.equals compares bits, so 0.0
        // and -0.0 count as a change.
        changeSupport.firePropertyChange("vlIrrf",oldValue, vlIrrf);
    }

    public OrdenacaoComissaoFornecedor getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(OrdenacaoComissaoFornecedor ordenacao) {
        OrdenacaoComissaoFornecedor oldValue = this.ordenacao;
        this.ordenacao = ordenacao;
        changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
    }

    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        IndiceEconomico oldValue = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
    }

    /**
     * Stored on its own; nothing links valorMinimoIrrf to vlIrrf.
     */
    public void setValorMinimoIrrf(Double valorMinimoIrrf) {
        Double oldValue = this.valorMinimoIrrf;
        this.valorMinimoIrrf = valorMinimoIrrf;
        changeSupport.firePropertyChange("valorMinimoIrrf",oldValue, valorMinimoIrrf);
    }

    public Double getValorMinimoIrrf() {
        return valorMinimoIrrf;
    }

    public SituacaoPagamentoMovimentoComissao getSituacaoPagamento() {
        return situacaoPagamento;
    }

    public void setSituacaoPagamento(SituacaoPagamentoMovimentoComissao situacaoPagamento) {
        SituacaoPagamentoMovimentoComissao oldValue = this.situacaoPagamento;
        this.situacaoPagamento = situacaoPagamento;
        // Enum values are compared by identity, so reselecting the current constant fires nothing.
        changeSupport.firePropertyChange("situacaoPagamento",oldValue,situacaoPagamento);
    }

    public String getCdsGruposPessoas() {
        return cdsGruposPessoas;
    }

    public void setCdsGruposPessoas(String cdsGruposPessoas) {
        String oldValue = this.cdsGruposPessoas;
        this.cdsGruposPessoas = cdsGruposPessoas;
        changeSupport.firePropertyChange("cdsGruposPessoas", oldValue, cdsGruposPessoas);
    }

    public ComissaoRepresentanteTipoRelatorio getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(ComissaoRepresentanteTipoRelatorio tipoRelatorio) {
        ComissaoRepresentanteTipoRelatorio oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public Pessoa getResponsavelPedido() {
        return responsavelPedido;
    }

    public void setResponsavelPedido(Pessoa responsavelPedido) {
        Pessoa oldValue = this.responsavelPedido;
        this.responsavelPedido = responsavelPedido;
        changeSupport.firePropertyChange("responsavelPedido", oldValue, responsavelPedido);
    }

    public Boolean getSomenteGeradoNoPeriodo() {
        return somenteGeradoNoPeriodo;
    }

    public void setSomenteGeradoNoPeriodo(Boolean somenteGeradoNoPeriodo) {
        Boolean oldValue = this.somenteGeradoNoPeriodo;
        this.somenteGeradoNoPeriodo = somenteGeradoNoPeriodo;
        // Going from null to FALSE fires an event, because null and FALSE differ.
        changeSupport.firePropertyChange("somenteGeradoNoPeriodo",oldValue, somenteGeradoNoPeriodo);
    }
}
