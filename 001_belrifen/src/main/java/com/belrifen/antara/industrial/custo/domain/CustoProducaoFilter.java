/*
 * Holds the criteria for production-cost lookups as a mutable JavaBean, with each setter
 * announcing its change to registered listeners through one shared PropertyChangeSupport. Besides
 * the plain fields, a few methods derive values. getIdOrdemProducao prefers the attached
 * production order over the stored id, and canFilterPeriod and canFilterOps say whether both
 * bounds of a range are present. getQtGerencial, getQtPrincipal and getCdUnidaMedidaGer walk the
 * attached order's opening items to find the one matching a CustoMateriaPrimaDTO. These three need
 * ordemProducao set before they are called, because they read it without a null check.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.enums.TipoQuebraCustoPesagemPorArtigo;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Every setter follows the same pattern: read the old value, store the new one, then fire an event
 * through changeSupport. PropertyChangeSupport skips the event when old and new are both non-null
 * and equal, so assigning an equal value again notifies no one. Assigning null over null still
 * fires.
 */
public class CustoProducaoFilter implements Serializable {

    /**
     * When set, this date replaces the fallback date passed to getDtBuscaCustoOperacional.
     */
    private LocalDate dtCustoOperacional;
    /**
     * Emission period bounds. canFilterPeriod is true only when both are set, and nothing checks
     * that dtEmissaoDe falls on or before dtEmissaoAte.
     */
    private LocalDate dtEmissaoDe, dtEmissaoAte;
    /**
     * Read back by getIdOrdemProducao only while ordemProducao is null. Otherwise the attached
     * order's own id wins.
     */
    private Integer idOrdemProducao;
    private Long idLetraAno;
    private Integer idPedido;
    private Integer cdEmpresaLogada;
    private Integer idIndiceEmpresa;
    private Integer idIndiceEconomico;
    /**
     * Range bounds that are tested together by canFilterOps. As with the dates, setting only one
     * of them does not make the range usable.
     */
    private Integer nrOrdemProducaoInicial;
    private Integer nrOrdemProducaoFinal;
    private String hqlNrOrdemProducao;
    private String hqlComposicao;
    private String hqlTipoOrdemProducao;
    private String hqlCliente;
    private String hqlArtigo;
    private String hqlCor;
    private String hqlEspessuraFinal;
    private String hqlFormula;
    private String hqlLetraAno;
    private String dmTipoPeriodo;
    private String dmSituacaoOp;
    private String dmTipoValorCusto;
    private String dmOrigemPrecoVenda;
    private String dmTipoCustoOperacional;
    private String dmTipoPesquisaClassificados;
    private String dmFormaValorMP;
    private String dmTipoRelatorio;
    private DetalheCaracteristica cor;
    private TipoValorCusto tipoValorCusto;
    private TipoCusto tipoCustoIntegrado;
    /**
     * Both id sets are stored by reference. Adding to or removing from the same Set later changes
     * the filter but fires no event, since only the setters notify listeners.
     */
    private Set<Integer> idOrdensProducoes;
    private Set<Integer> idPesagens;
    private String dmTipoFormula;
    private Integer idFormula;
    private Integer idComposicao;
    private Long idComposicaoItem;
    private Integer idMistura;
    private Integer nrVersao;
    private String cdProduto;
    private Set<String> setProdutos;
    /**
     * Starts false, so isSomenteProdutos() reports false until a caller opts in.
     */
    private boolean isSomenteProdutos = false;
    private UnidadeMedida unidadeMedida;
    /**
     * Usually kept in step with unidadeMedida by setUnidadeMedida, but it can also be set on its
     * own. The two can then disagree.
     */
    private Integer                      idUnidadeMedida;
    private ParametroIndustrial          parametroIndustrial;
    private boolean somenteMovimentosNormais;
    private String idsCompanhias;
    private TipoQuebraCustoPesagemPorArtigo dmQuebraRelatorio;
    private String nrProgramaAntara;
    private String nmQuebraRelatorio;
    private Empresa empresa;
    private IndiceEconomico indiceEconomico;
    /**
     * Source for getIdOrdemProducao and the only input walked by getQtGerencial, getQtPrincipal
     * and getCdUnidaMedidaGer. Those three fail with a NullPointerException if it is null or has
     * no opening.
     */
    private OrdemProducao ordemProducao;
    /**
     * Starts null, unlike quebrarPorEstruturaGerencial. Callers unboxing it must handle the unset
     * case.
     */
    private Boolean incluirOperadores;
    private Double vlCustoProducao;
    private IndiceEconomico indiceEconomicoEmpresa;
    /**
     * Initialised to false, so the getter returns false rather than null until a setter assigns
     * null explicitly.
     */
    private Boolean quebrarPorEstruturaGerencial = false;
    private FtEspessuraItem ftEspessuraItem;
    private Locale locale;

    /**
     * Read through agrupaSaidaHeranca(), which has no is/get prefix. Code that finds bean
     * properties by getter name will not pair it with setAgrupaSaidaHeranca.
     */
    private boolean agrupaSaidaHeranca;
    private Pesagem pesagem;
    private Formula formula;
    private Composicao composicao;
    private String cdTipoOrdemProducao;
    private TipoRelatorioCustoAcabamentoOp tipoRepCustoAcabamentoOp;

    /**
     * Created with this filter as the event source, so every PropertyChangeEvent reports this
     * instance as its source. All setters share it, so one listener hears every property.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here also receives the cascaded events fired by setUnidadeMedida. A
     * listener without a property name sees all of them.
     */
    public void addPropertyChangeListener(PropertyChangeListener l){ changeSupport.addPropertyChangeListener(l); }

    public void removePropertyChangeListener(PropertyChangeListener l){ changeSupport.removePropertyChangeListener(l); }

    public Integer getIdUnidadeMedida(){
        return this.idUnidadeMedida;
    }

    /**
     * Fires under the name "idUnidadeMedida". It is also called internally by setUnidadeMedida, so
     * listeners cannot tell a direct assignment from a cascaded one.
     */
    public void setIdUnidadeMedida( Integer newValue ){
        Object oldValue = this.idUnidadeMedida;
        this.idUnidadeMedida=newValue;
        changeSupport.firePropertyChange("idUnidadeMedida", oldValue, newValue);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    /**
     * Fires "unidadeMedida" first and only then updates the id. A listener reacting to the first
     * event still reads the old idUnidadeMedida. For example, switching from a unit with id 3 to
     * one with id 5 shows 3 inside the "unidadeMedida" handler, then fires "idUnidadeMedida" 3→5.
     */
    public void setUnidadeMedida(UnidadeMedida newValue) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = newValue;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, newValue);
        // Clearing the unit also clears the id, so the two fields cannot keep a stale id after a
        // null assignment through this setter.
        if (newValue == null) {
            this.setIdUnidadeMedida(null);
        } else {
            this.setIdUnidadeMedida(newValue.getIdUnidadeMedida());
        }
    }

    public TipoCusto getTipoCusto() {
        return tipoCustoIntegrado;
    }

    /**
     * The event name is "tipoCustoIntegrado", the field name, and matches neither this setter nor
     * getTipoCusto. Listeners must filter on that string.
     */
    public void setTipoCustoOrdemProducao(TipoCusto tipoCustoIntegrado) {
        Object tipoIntegracaoAntigo = this.tipoCustoIntegrado;
        this.tipoCustoIntegrado = tipoCustoIntegrado;
        changeSupport.firePropertyChange("tipoCustoIntegrado",tipoIntegracaoAntigo,tipoCustoIntegrado);

    }

    public TipoValorCusto getTipoValorCusto() {
        return tipoValorCusto;
    }

    public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
        Object tipoValorCustoAntigo = this.tipoValorCusto;
        this.tipoValorCusto = tipoValorCusto;
        changeSupport.firePropertyChange("tipoValorCusto",tipoValorCustoAntigo,tipoValorCusto);
    }

    public String getHqlLetraAno() {
        return hqlLetraAno;
    }

    public void setHqlLetraAno(String hqlLetraAno) {
        Object hqlLetraAnoAntigo = this.hqlLetraAno;
        this.hqlLetraAno = hqlLetraAno;
        changeSupport.firePropertyChange("hqlLetraAno",hqlLetraAnoAntigo,hqlLetraAno);

    }

    public Integer getCdEmpresaLogada() {
        return this.cdEmpresaLogada;
    }

    public void setCdEmpresaLogada(Integer cdEmpresaLogada) {
        Object cdEmpresaLogadaAntiga = this.cdEmpresaLogada;
        this.cdEmpresaLogada = cdEmpresaLogada;
        changeSupport.firePropertyChange("cdEmpresaLogada",cdEmpresaLogadaAntiga,cdEmpresaLogada);
    }

    public String getDmTipoPesquisaClassificados() {
        return this.dmTipoPesquisaClassificados;
    }

    public void setDmTipoPesquisaClassificados(String dmTipoPesquisaClassificados){
        Object dmTipoPesquisaClassificadosAntiga = this.dmTipoPesquisaClassificados;
        this.dmTipoPesquisaClassificados = dmTipoPesquisaClassificados;
        changeSupport.firePropertyChange("dmTipoPesquisaClassificados",dmTipoPesquisaClassificadosAntiga,dmTipoPesquisaClassificados);
    }

    public String getDmFormaValorMP() {
        return this.dmFormaValorMP;
    }

    public void setDmFormaValorMP(String dmFormaValorMP) {
        Object dmFormaValorMPAntiga = this.dmFormaValorMP;
        this.dmFormaValorMP = dmFormaValorMP;
        changeSupport.firePropertyChange("dmFormaValorMP",dmFormaValorMPAntiga,dmFormaValorMP);
    }

    public String getDmSituacaoOp() {
        return this.dmSituacaoOp;
    }

    public void setDmSituacaoOp(String dmSituacaoOp){
        Object dmSituacaoOpAntiga = this.dmSituacaoOp;
        this.dmSituacaoOp = dmSituacaoOp;
        changeSupport.firePropertyChange("dmSituacaoOp",dmSituacaoOpAntiga,dmSituacaoOp);
    }

    public String getDmTipoValorCusto() {
        return dmTipoValorCusto;
    }

    public void setDmTipoValorCusto(String dmTipoValorCusto) {
        Object dmTipoValorCustoAntiga = this.dmTipoValorCusto;
        this.dmTipoValorCusto = dmTipoValorCusto ;
        changeSupport.firePropertyChange("dmTipoValorCusto",dmTipoValorCustoAntiga,dmTipoValorCusto);
    }

    public String getDmOrigemPrecoVenda() {
        return dmOrigemPrecoVenda;
    }

    public void setDmOrigemPrecoVenda(String dmOrigemPrecoVenda) {
        Object dmOrigemPrecoVendaAntiga = this.dmOrigemPrecoVenda;
        this.dmOrigemPrecoVenda = dmOrigemPrecoVenda ;
        changeSupport.firePropertyChange("dmOrigemPrecoVenda",dmOrigemPrecoVendaAntiga,dmOrigemPrecoVenda);
    }

    public String getDmTipoCustoOperacional() {
        return dmTipoCustoOperacional;
    }

    public void setDmTipoCustoOperacional(String dmTipoCustoOperacional) {
        Object dmTipoCustoOperacionalAntiga = this.dmTipoCustoOperacional;
        this.dmTipoCustoOperacional = dmTipoCustoOperacional ;
        changeSupport.firePropertyChange("dmTipoCustoOperacional",dmTipoCustoOperacionalAntiga,dmTipoCustoOperacional);
    }

    public String getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    public void setDmTipoRelatorio(String dmTipoRelatorio) {
        Object dmTipoRelatorioAntiga = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio ;
        changeSupport.firePropertyChange("dmTipoRelatorio",dmTipoRelatorioAntiga,dmTipoRelatorio);
    }

    public Integer getIdIndiceEconomico() {
        return idIndiceEconomico;
    }

    public void setIdIndiceEconomico(Integer idIndiceEconomico) {
        Object idIndiceEconomicoAntigo = this.idIndiceEconomico;
        this.idIndiceEconomico = idIndiceEconomico;
        changeSupport.firePropertyChange("idIndiceEconomico", idIndiceEconomicoAntigo, idIndiceEconomico);
    }

    public Integer getIdIndiceEmpresa() {
        return idIndiceEmpresa;
    }

    public void setIdIndiceEmpresa(Integer idIndiceEmpresa) {
        Object idIndiceEmpresaAntigo = this.idIndiceEmpresa;
        this.idIndiceEmpresa = idIndiceEmpresa;
        changeSupport.firePropertyChange("idIndiceEmpresa", idIndiceEmpresaAntigo, idIndiceEmpresa);
    }

    public String getHqlNrOrdemProducao(){
        return hqlNrOrdemProducao;
    }

    public void setHqlNrOrdemProducao(String hqlNrOrdemProducao){
        Object hqlNrOrdemProducaoAntigo = this.hqlNrOrdemProducao;
        this.hqlNrOrdemProducao = hqlNrOrdemProducao;
        changeSupport.firePropertyChange("hqlNrOrdemProducao",hqlNrOrdemProducaoAntigo,hqlNrOrdemProducao);
    }

    public String getHqlCliente(){
        return hqlCliente;
    }

    public void setHqlCliente(String hqlCliente){
        Object hqlClienteAntigo = this.hqlCliente;
        this.hqlCliente = hqlCliente;
        changeSupport.firePropertyChange("hqlCliente",hqlClienteAntigo,hqlCliente);
    }

    public String getHqlArtigo(){
        return hqlArtigo;
    }

    public void setHqlArtigo(String hqlArtigo){
        Object hqlArtigoAntigo = this.hqlArtigo;
        this.hqlArtigo = hqlArtigo;
        changeSupport.firePropertyChange("hqlArtigo",hqlArtigoAntigo,hqlArtigo);
    }

    public String getHqlComposicao(){
        return hqlComposicao;
    }

    public void setHqlComposicao(String hqlComposicao){
        Object hqlComposicaoAntigo = this.hqlComposicao;
        this.hqlComposicao = hqlComposicao;
        changeSupport.firePropertyChange("hqlComposicao",hqlComposicaoAntigo,hqlComposicao);
    }

    public String getHqlCor(){
        return hqlCor;
    }

    public void setHqlCor(String hqlCor){
        Object hqlCorAntigo = this.hqlCor;
        this.hqlCor = hqlCor;
        changeSupport.firePropertyChange("hqlCor",hqlCorAntigo,hqlCor);
    }

    public String getHqlTipoOrdemProducao(){
        return hqlTipoOrdemProducao;
    }

    public void setHqlTipoOrdemProducao(String hqlTipoOrdemProducao){
        Object hqlTipoOrdemProducaoAntigo = this.hqlTipoOrdemProducao;
        this.hqlTipoOrdemProducao = hqlTipoOrdemProducao;
        changeSupport.firePropertyChange("hqlTipoOrdemProducao",hqlTipoOrdemProducaoAntigo,hqlTipoOrdemProducao);
    }

    public Integer getNrOrdemProducaoInicial(){
        return nrOrdemProducaoInicial;
    }

    public void setNrOrdemProducaoInicial(Integer nrOrdemProducaoInicial){
        Object nrOrdemProducaoInicialAntigo = this.nrOrdemProducaoInicial;
        this.nrOrdemProducaoInicial = nrOrdemProducaoInicial;
        changeSupport.firePropertyChange("nrOrdemProducaoInicial",nrOrdemProducaoInicialAntigo,nrOrdemProducaoInicial);
    }

    public Integer getNrOrdemProducaoFinal(){
        return nrOrdemProducaoFinal;
    }

    public void setNrOrdemProducaoFinal(Integer nrOrdemProducaoFinal){
        Object nrOrdemProducaoFinalAntigo = this.nrOrdemProducaoFinal;
        this.nrOrdemProducaoFinal = nrOrdemProducaoFinal;
        changeSupport.firePropertyChange("nrOrdemProducaoFinal",nrOrdemProducaoFinalAntigo,nrOrdemProducaoFinal);
    }

    /**
     * Returns the attached order's id whenever ordemProducao is non-null, ignoring the
     * idOrdemProducao field. With an order of id 42 attached and the field set to 7, this returns
     * 42.
     */
    public Integer getIdOrdemProducao() {
        if (getOrdemProducao() != null) {
            return getOrdemProducao().getIdOrdemProducao();
        }
        return idOrdemProducao;
    }

    /**
     * The event reports the field's old and new values. While an order is attached, the getter
     * keeps returning the order's id, so a listener reading getIdOrdemProducao sees no change.
     */
    public void setIdOrdemProducao(Integer idOrdemProducao) {
        Object idOrdemProducaoAntiga = this.idOrdemProducao;
        this.idOrdemProducao = idOrdemProducao;
        changeSupport.firePropertyChange("idOrdemProducao",idOrdemProducaoAntiga,idOrdemProducao);
    }

    public Long getIdLetraAno(){
        return idLetraAno;
    }

    public void setIdLetraAno(Long idLetraAno){
        Object idLetraAnoAntigo = this.idLetraAno;
        this.idLetraAno = idLetraAno;
        changeSupport.firePropertyChange("idLetraAno",idLetraAnoAntigo,idLetraAno);
    }

    public Integer getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(Integer idPedido) {
        Object idPedidoAntigo = this.idPedido;
        this.idPedido = idPedido;
        changeSupport.firePropertyChange("idPedido",idPedidoAntigo,idPedido);
    }

    public LocalDate getDtCustoOperacional() {
        return dtCustoOperacional;
    }

    public void setDtCustoOperacional(LocalDate dtCustoOperacional) {
        Object dtCustoOperacionalAntigo = this.dtCustoOperacional;
        this.dtCustoOperacional = dtCustoOperacional;
        changeSupport.firePropertyChange("dtCustoOperacional",dtCustoOperacionalAntigo,dtCustoOperacional);
    }

    public LocalDate getDtEmissaoAte() {
        return this.dtEmissaoAte;
    }

    public void setDtEmissaoAte(LocalDate newValue) {
        Object oldValue = this.dtEmissaoAte;
        this.dtEmissaoAte = newValue;
        changeSupport.firePropertyChange("dtEmissaoAte", oldValue, newValue);
    }

    /**
     * Needs both period bounds. With dtEmissaoDe set and dtEmissaoAte null, the result is false.
     * The result is never null despite the Boolean return type.
     */
    public Boolean canFilterPeriod() {
        return this.getDtEmissaoDe() != null && this.getDtEmissaoAte() != null;
    }


    public LocalDate getDtEmissaoDe() {
        return this.dtEmissaoDe;
    }

    public void setDtEmissaoDe(LocalDate newValue) {
        Object oldValue = this.dtEmissaoDe;
        this.dtEmissaoDe = newValue;
        changeSupport.firePropertyChange("dtEmissaoDe", oldValue, newValue);
    }

    public String getDmTipoPeriodo() {
        return this.dmTipoPeriodo;
    }

    public void setDmTipoPeriodo( String newValue ){
        Object oldValue = this.dmTipoPeriodo;
        this.dmTipoPeriodo = newValue;
        changeSupport.firePropertyChange("dmTipoPeriodo", oldValue, newValue);
    }

    public Set<Integer> getIdOrdensProducoes() {
        return idOrdensProducoes;
    }

    /**
     * Fires with the previous Set instance as old value. Passing the same instance again fires
     * nothing, because it equals itself.
     */
    public void setIdOrdensProducoes(Set<Integer> idOrdensProducoes) {
        Object oldValue = this.idOrdensProducoes;
        this.idOrdensProducoes = idOrdensProducoes;
        changeSupport.firePropertyChange("idOrdensProducoes",oldValue,idOrdensProducoes);

    }

    public Set<Integer> getIdPesagens() {
        return idPesagens;
    }

    public void setIdPesagens(Set<Integer> idPesagens) {
        Object oldValue = this.idPesagens;
        this.idPesagens = idPesagens;
        changeSupport.firePropertyChange("idPesagens",oldValue,idPesagens);
    }

    public String getDmTipoFormula() {
        return dmTipoFormula;
    }

    public void setDmTipoFormula(String dmTipoFormula) {
        String dmTipoFormulaAntiga = this.dmTipoFormula;
        this.dmTipoFormula = dmTipoFormula;
        changeSupport.firePropertyChange("dmTipoFormula",dmTipoFormulaAntiga,dmTipoFormula);
    }

    public Integer getIdFormula() {
        return idFormula;
    }

    public void setIdFormula(Integer idFormula) {
        Object idFormulaAntiga = this.idFormula;
        this.idFormula = idFormula;
        changeSupport.firePropertyChange("idFormula",idFormulaAntiga,idFormula);
    }

    public Integer getIdComposicao() {
        return idComposicao;
    }

    public void setIdComposicao(Integer idComposicao) {
        Object idComposicaoAntiga = this.idComposicao;
        this.idComposicao = idComposicao;
        changeSupport.firePropertyChange("idComposicao",idComposicaoAntiga,idComposicao);
    }

    public Integer getIdMistura() {
        return idMistura;
    }

    public void setIdMistura(Integer idMistura) {
        Object idMisturaAntiga = this.idMistura;
        this.idMistura = idMistura;
        changeSupport.firePropertyChange("idMistura",idMisturaAntiga,idMistura);
    }

    public String getHqlFormula(){
        return hqlFormula;
    }

    public void setHqlFormula(String hqlFormula){
        Object hqlFormulaAntiga = this.hqlFormula;
        this.hqlFormula = hqlFormula;
        changeSupport.firePropertyChange("hqlFormula",hqlFormulaAntiga,hqlFormula);
    }


    public String getHqlEspessuraFinal(){
        return hqlEspessuraFinal;
    }

    public void setHqlEspessuraFinal(String hqlEspessuraFinal){
        Object hqlEspessuraFinalAntigo = this.hqlEspessuraFinal;
        this.hqlEspessuraFinal = hqlEspessuraFinal;
        changeSupport.firePropertyChange("hqlEspessuraFinal",hqlEspessuraFinalAntigo,hqlEspessuraFinal);
    }

    public Integer getNrVersao() {
        return nrVersao;
    }

    public void setNrVersao(Integer nrVersao) {
        Object nrVersaoAntiga = this.nrVersao;
        this.nrVersao = nrVersao;
        changeSupport.firePropertyChange("nrVersao",nrVersaoAntiga,nrVersao);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica newValue) {
        Object oldValue = this.cor;
        this.cor = newValue;
        changeSupport.firePropertyChange("cor", oldValue, newValue);
    }

    public String getCdProduto() {
        return this.cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public Set<String> getSetProdutos() {
        return this.setProdutos;
    }

    public void setSetProdutos(Set<String> setProdutos){
        Object oldValue = this.setProdutos;
        this.setProdutos = setProdutos;
        changeSupport.firePropertyChange("setProdutos", oldValue, setProdutos);
    }

    public boolean isSomenteProdutos(){
        return isSomenteProdutos;
    }

    /**
     * The event name is "isSomenteProdutos" and the bean property name is "somenteProdutos", so
     * listeners must register for the former. The primitive is boxed to Boolean, and equal values
     * fire no event.
     */
    public void setSomenteProdutos(boolean isSomenteProdutos){
        Object oldValue = this.isSomenteProdutos;
        this.isSomenteProdutos = isSomenteProdutos;
        changeSupport.firePropertyChange("isSomenteProdutos", oldValue, isSomenteProdutos);
    }

    public ParametroIndustrial getParametroIndustrial() {
        return parametroIndustrial;
    }

    public void setParametroIndustrial(ParametroIndustrial parametroIndustrial) {
        Object oldValue = this.parametroIndustrial;
        this.parametroIndustrial = parametroIndustrial;
        changeSupport.firePropertyChange("parametroIndustrial", oldValue, parametroIndustrial);
    }

    public boolean isSomenteMovimentosNormais() {
        return somenteMovimentosNormais;
    }

    /**
     * Boxed like setSomenteProdutos, so setting false over false fires nothing.
     */
    public void setSomenteMovimentosNormais(boolean somenteMovimentosNormais) {
        Object oldValue = this.somenteMovimentosNormais;
        this.somenteMovimentosNormais = somenteMovimentosNormais;
        changeSupport.firePropertyChange("somenteMovimentosNormais",oldValue,somenteMovimentosNormais);
    }

    public TipoQuebraCustoPesagemPorArtigo getDmQuebraRelatorio() {
        return this.dmQuebraRelatorio;
    }

    public void setDmQuebraRelatorio(TipoQuebraCustoPesagemPorArtigo dmQuebraRelatorio) {
        Object oldValue = this.dmQuebraRelatorio;
        this.dmQuebraRelatorio = dmQuebraRelatorio;
        changeSupport.firePropertyChange("dmQuebraRelatorio", oldValue, dmQuebraRelatorio);
    }

    public String getNrProgramaAntara() {
        return nrProgramaAntara;
    }

    public void setNrProgramaAntara(String nrProgramaAntara) {
        Object nrProgramaAntaraAntiga = this.nrProgramaAntara;
        this.nrProgramaAntara = nrProgramaAntara;
        changeSupport.firePropertyChange("nrProgramaAntara",nrProgramaAntaraAntiga,nrProgramaAntara);
    }

    public String getNmQuebraRelatorio() {
        return nmQuebraRelatorio;
    }

    public void setNmQuebraRelatorio(String nmQuebraRelatorio) {
        Object nmQuebraRelatorioAntiga = this.nmQuebraRelatorio;
        this.nmQuebraRelatorio = nmQuebraRelatorio;
        changeSupport.firePropertyChange("nmQuebraRelatorio",nmQuebraRelatorioAntiga,nmQuebraRelatorio);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa",oldValue,empresa);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * Kept apart from indiceEconomicoEmpresa and from the numeric idIndiceEconomico. No setter
     * here keeps these in step with each other.
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object indiceEconomicoAntigo = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico",indiceEconomicoAntigo,indiceEconomico);
    }

    public String getIdsCompanhias() {
        return idsCompanhias;
    }

    public void setIdsCompanhias(String idsCompanhias) {
        Object idsCompanhiasAntiga = this.idsCompanhias;
        this.idsCompanhias = idsCompanhias;
        changeSupport.firePropertyChange("idsCompanhias",idsCompanhiasAntiga,idsCompanhias);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public Boolean getIncluirOperadores() {
        return incluirOperadores;
    }

    public void setIncluirOperadores(Boolean incluirOperadores) {
        Object incluirOperadoresAntigo = this.incluirOperadores;
        this.incluirOperadores = incluirOperadores;
        changeSupport.firePropertyChange("incluirOperadores", incluirOperadoresAntigo, incluirOperadores);
    }

    /**
     * Both order-number bounds must be present. It does not check that the initial number is at or
     * below the final one, so 50 to 10 still returns true.
     */
    public Boolean canFilterOps() {
        return this.getNrOrdemProducaoInicial() != null && this.getNrOrdemProducaoFinal() != null ;
    }

    public Double getVlCustoProducao() {
        return vlCustoProducao;
    }

    public void setVlCustoProducao(Double vlCustoProducao) {
        Object vlCustoProducaoAntigo = this.vlCustoProducao;
        this.vlCustoProducao = vlCustoProducao;
        changeSupport.firePropertyChange("vlCustoProducao", vlCustoProducaoAntigo, vlCustoProducao);
    }

    /**
     * Fires "indiceEconomicoEmpresa". This holder is not linked to idIndiceEmpresa, which has its
     * own setter and event.
     */
    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        Object indiceEconomicoEmpresaAntigo = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        changeSupport.firePropertyChange("indiceEconomicoEmpresa", indiceEconomicoEmpresaAntigo, indiceEconomicoEmpresa);
    }

    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    /**
     * Returns the boxed value as stored. It is false by default but null after
     * setQuebrarPorEstruturaGerencial(null).
     */
    public Boolean getQuebrarPorEstruturaGerencial(){
        return  quebrarPorEstruturaGerencial;

    }

    public void setQuebrarPorEstruturaGerencial(Boolean quebrarPorEstruturaGerencial){
        Object quebrarPorEstruturaGerencialAntiga = this.quebrarPorEstruturaGerencial;
        this.quebrarPorEstruturaGerencial = quebrarPorEstruturaGerencial;
        changeSupport.firePropertyChange("quebrarPorEstruturaGerencial",quebrarPorEstruturaGerencialAntiga,quebrarPorEstruturaGerencial);
    }

    public FtEspessuraItem getFtEspessuraItem() {
        return ftEspessuraItem;
    }


    public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
        FtEspessuraItem ftEspessuraItemAntigo = this.ftEspessuraItem;
        this.ftEspessuraItem = ftEspessuraItem;
        changeSupport.firePropertyChange("ftEspessuraItem",ftEspessuraItemAntigo,ftEspessuraItem);
    }

    /**
     * Scans the attached order's opening items in list order and returns the management quantity
     * of the first item matching the DTO by batch id or by product code. Items [A: product P,
     * batch 7; B: product Q, batch 9] and a DTO with batch 9 and product P return A's quantity,
     * through the product test, before B is reached.
     */
    public Double getQtGerencial(CustoMateriaPrimaDTO dto) {
        for (ItemAberturaOP itemAberturaOP : ordemProducao.getAberturaOP().getItensAbertura()){
            // A batch match needs a batch on the item and a batch id on the DTO. The item's batch
            // id is the receiver of equals, so it must not be null when both sides carry a batch.
            if(itemAberturaOP.getBatch() != null && dto.getIdBatch() != null
                    && itemAberturaOP.getBatch().getIdBatch().equals(dto.getIdBatch())){
                return itemAberturaOP.getQuantidadeGer();
            }
            // Tried on the same item after the batch test fails. It dereferences the item's
            // product and product code with no null check, so each item reached must have a
            // product whenever the DTO carries one.
            if(dto.getProduto() != null
                    && itemAberturaOP.getProduto().getCdProduto().equals(dto.getProduto().getCdProduto())){
                return itemAberturaOP.getQuantidadeGer();
            }
        }
        // Null when the list is empty or no item matches either test. Callers must tell this apart
        // from a zero quantity.
        return null;
    }

    /**
     * Same scan and matching order as getQtGerencial, but returns the item's main quantity instead
     * of the management one.
     */
    public Double getQtPrincipal(CustoMateriaPrimaDTO dto) {
        for (ItemAberturaOP itemAberturaOP : ordemProducao.getAberturaOP().getItensAbertura()){
            if(itemAberturaOP.getBatch() != null && dto.getIdBatch() != null
                    && itemAberturaOP.getBatch().getIdBatch().equals(dto.getIdBatch())){
                // The quantity is converted with doubleValue(), so a null quantity on the matched
                // item raises a NullPointerException rather than returning null.
                return itemAberturaOP.getQuantidade().doubleValue();
            }
            if(dto.getProduto() != null
                    && itemAberturaOP.getProduto().getCdProduto().equals(dto.getProduto().getCdProduto())){
                return itemAberturaOP.getQuantidade().doubleValue();
            }
        }
        return null;
    }

    /**
     * Same matching as getQtGerencial. It returns the management unit code of the matched item's
     * product, reading through the product's management unit without a null check.
     */
    public String getCdUnidaMedidaGer(CustoMateriaPrimaDTO dto) {
        for (ItemAberturaOP itemAberturaOP : ordemProducao.getAberturaOP().getItensAbertura()){
            if(itemAberturaOP.getBatch() != null && dto.getIdBatch() != null
                    && itemAberturaOP.getBatch().getIdBatch().equals(dto.getIdBatch())){
                return itemAberturaOP.getProduto().
                        getUnidadeMedidaGerencial().getCdUnidadeMedida();
            }
            if(dto.getProduto() != null
                    && itemAberturaOP.getProduto().getCdProduto().equals(dto.getProduto().getCdProduto())){
                return itemAberturaOP.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida();
            }
        }
        return null;
    }

    /**
     * Chooses the date for the operational-cost lookup. The stored dtCustoOperacional wins when
     * present, otherwise the caller's date is returned unchanged, null included.
     */
    public Date getDtBuscaCustoOperacional(Date dtAtual){
        if(this.getDtCustoOperacional() != null){
            // toDateMidnight uses Joda's default time zone, so the returned Date is the start of
            // that calendar day in the JVM's zone. The same LocalDate can give different instants
            // on servers set to different zones.
            return this.getDtCustoOperacional().toDateMidnight().toDate();
        }

        return dtAtual;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        Object oldValue = this.locale;
        this.locale = locale;
        changeSupport.firePropertyChange("locale", oldValue, locale);
    }


    /**
     * Plain read of the flag. It defaults to false because the field is a primitive that no
     * constructor or initialiser sets.
     */
    public boolean agrupaSaidaHeranca(){
        return agrupaSaidaHeranca;
    }

    public void setAgrupaSaidaHeranca(boolean agrupaSaidaHeranca) {
        Object agrupaSaidaHerancaAntigo = this.agrupaSaidaHeranca;
        this.agrupaSaidaHeranca = agrupaSaidaHeranca;
        changeSupport.firePropertyChange("agrupaSaidaHeranca", agrupaSaidaHerancaAntigo, agrupaSaidaHeranca);
    }

    public Pesagem getPesagem() {
        return pesagem;
    }

    public void setPesagem(Pesagem pesagem) {
        Object antigo = this.pesagem;
        this.pesagem = pesagem;
        changeSupport.firePropertyChange("pesagem",antigo,pesagem);
    }

    public Formula getFormula() {
        return formula;
    }

    public void setFormula(Formula formula) {
        Object antigo = this.formula;
        this.formula = formula;
        changeSupport.firePropertyChange("formula",antigo,formula);
    }

    public Composicao getComposicao() {
        return composicao;
    }

    public void setComposicao(Composicao composicao) {
        Object antigo = this.composicao;
        this.composicao = composicao;
        changeSupport.firePropertyChange("composicao",antigo,composicao);
    }

    public TipoRelatorioCustoAcabamentoOp getTipoRepCustoAcabamentoOp() {
        return tipoRepCustoAcabamentoOp;
    }

    /**
     * Keeps the old value typed, but firing works exactly as in the Object-typed setters.
     */
    public void setTipoRepCustoAcabamentoOp(TipoRelatorioCustoAcabamentoOp tipoRepCustoAcabamentoOp) {
        TipoRelatorioCustoAcabamentoOp antigo = this.tipoRepCustoAcabamentoOp;
        this.tipoRepCustoAcabamentoOp = tipoRepCustoAcabamentoOp;
        changeSupport.firePropertyChange("tipoRepCustoAcabamentoOp",antigo,tipoRepCustoAcabamentoOp);
    }


    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        String antigo = this.cdTipoOrdemProducao;
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
        changeSupport.firePropertyChange("cdTipoOrdemProducao",antigo,cdTipoOrdemProducao);
    }

    public Long getIdComposicaoItem() {
        return idComposicaoItem;
    }

    /**
     * Long-valued id, unlike the Integer ids above. A listener comparing old and new values must
     * not mix it with idComposicao, which fires under its own name.
     */
    public void setIdComposicaoItem(Long idComposicaoItem) {
        Object antigo = this.idComposicaoItem;
        this.idComposicaoItem = idComposicaoItem;
        changeSupport.firePropertyChange("idComposicaoItem",antigo,idComposicaoItem);
    }
}
