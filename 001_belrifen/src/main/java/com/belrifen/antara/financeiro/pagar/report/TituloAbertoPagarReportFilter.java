package com.belrifen.antara.financeiro.pagar.report;

import com.belrifen.antara.enums.AnaliticoSinteticoSemMovimento;
import com.belrifen.antara.enums.ConsideraNaoConsideraEnum;
import com.belrifen.antara.enums.OpcaoTipoFornecedorEnum;
import com.belrifen.antara.enums.OrdenacaoTituloAbertoPagar;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Report filter for open payable titles. Each setter stores the new value first and then fires a
 * property change under the field's own name, so listeners that read the getter inside the
 * callback already see the new value.
 */
public class TituloAbertoPagarReportFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Pessoa fornecedor;
    private IndiceEconomico indiceEconomico;
    private IndiceEconomico indiceEconomicoFiltro;
    private IndiceEconomico indiceEconomicoEmpresa;
    private OrdenacaoTituloAbertoPagar ordenacao;
    private OpcaoTipoFornecedorEnum tipoFornecedor;
    private AnaliticoSinteticoSemMovimento analiticoSintetico;
    private String calculoDias;
    private String situacao;
    private String tipoData;
    private String cdsEventoFinanceiro;
    private String cdsGrupoPessoa;
    private String cdsPortador;
    private String cdsMatrizFornecedor;
    private String cdsContaFluxo;
    private String tipoMercado;
    private String cdsGrupoEmpresa;
    private String cdsModalidadesPagamentos;
    /**
     * Whether the codes in cdsModalidadesPagamentos are included or excluded is decided by this
     * value, so the two fields are read as a pair.
     */
    private ConsideraNaoConsideraEnum tipoFiltroModalidadePagamento;

    /**
     * PropertyChangeSupport fires nothing when the old and new values are equal and both non-null,
     * so setting the same value again notifies no one. A null old or new value always fires. When
     * this filter is serialized, only listeners that are themselves Serializable are written with
     * it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners get an event for every property below. Adding the same listener twice makes it
     * receive each event twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Retorna dtInicial.
     *
     * @return dtInicial
     */
    public LocalDate getDtInicial() {
        return this.dtInicial;
    }

    /**
     * Define um novo valor para dtInicial.
     *
     * @param dtInicial dtInicial
     */
    public void setDtInicial(LocalDate dtInicial) {
        // Keep the old value before the assignment. Reading it afterwards would pass the new value
        // as both old and new, and no event would fire.
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // The property name must match the field name exactly, because binding listeners filter on
        // this string.
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    /**
     * Retorna dtFinal.
     *
     * @return dtFinal
     */
    public LocalDate getDtFinal() {
        return this.dtFinal;
    }

    /**
     * Define um novo valor para dtFinal.
     *
     * @param dtFinal dtFinal
     */
    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    /**
     * Unlike the other setters here, the empresa pair has no Javadoc, but it follows the same
     * store-then-fire order.
     */
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Retorna fornecedor.
     *
     * @return fornecedor
     */
    public Pessoa getFornecedor() {
        return this.fornecedor;
    }

    /**
     * Define um novo valor para fornecedor.
     *
     * @param fornecedor fornecedor
     */
    public void setFornecedor(Pessoa fornecedor) {
        // The old value is typed as Object, which is enough here because firePropertyChange takes
        // Object arguments.
        Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    /**
     * Retorna analiticoSintetico.
     *
     * @return analiticoSintetico
     */
    public AnaliticoSinteticoSemMovimento getAnaliticoSintetico() {
        return this.analiticoSintetico;
    }

    /**
     * Define um novo valor para analiticoSintetico.
     *
     * @param analiticoSintetico analiticoSintetico
     */
    public void setAnaliticoSintetico(AnaliticoSinteticoSemMovimento analiticoSintetico) {
        Object oldValue = this.analiticoSintetico;
        this.analiticoSintetico = analiticoSintetico;
        changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
    }

    /**
     * Retorna calculoDias.
     *
     * @return calculoDias
     */
    public String getCalculoDias() {
        return this.calculoDias;
    }

    /**
     * Define um novo valor para calculoDias.
     *
     * @param calculoDias calculoDias
     */
    public void setCalculoDias(String calculoDias) {
        // Because this is a String, equality is by content. Setting an equal string that is a
        // different instance fires no event.
        Object oldValue = this.calculoDias;
        this.calculoDias = calculoDias;
        changeSupport.firePropertyChange("calculoDias", oldValue, calculoDias);
    }

    /**
     * Retorna situacao.
     *
     * @return situacao
     */
    public String getSituacao() {
        return this.situacao;
    }

    /**
     * Define um novo valor para situacao.
     *
     * @param situacao situacao
     */
    public void setSituacao(String situacao) {
        Object oldValue = this.situacao;
        this.situacao = situacao;
        changeSupport.firePropertyChange("situacao", oldValue, situacao);
    }

    /**
     * Retorna indiceEconomico.
     *
     * @return indiceEconomico
     */
    public IndiceEconomico getIndiceEconomico() {
        return this.indiceEconomico;
    }

    /**
     * Define um novo valor para indiceEconomico.
     *
     * @param indiceEconomico indiceEconomico
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        // There are three separate economic index properties, each with its own event name. A
        // listener on one is not told when another changes.
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    /**
     * Retorna indiceEconomicoFiltro.
     *
     * @return indiceEconomicoFiltro
     */
    public IndiceEconomico getIndiceEconomicoFiltro() {
        return this.indiceEconomicoFiltro;
    }

    /**
     * Define um novo valor para indiceEconomicoFiltro.
     *
     * @param indiceEconomicoFiltro indiceEconomicoFiltro
     */
    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        Object oldValue = this.indiceEconomicoFiltro;
        this.indiceEconomicoFiltro = indiceEconomicoFiltro;
        changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
    }

    /**
     * Retorna indiceEconomicoEmpresa.
     *
     * @return indiceEconomicoEmpresa
     */
    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return this.indiceEconomicoEmpresa;
    }

    /**
     * Define um novo valor para indiceEconomicoEmpresa.
     *
     * @param indiceEconomicoEmpresa indiceEconomicoEmpresa
     */
    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        Object oldValue = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
    }

    /**
     * Retorna ordenacao.
     *
     * @return ordenacao
     */
    public OrdenacaoTituloAbertoPagar getOrdenacao() {
        return this.ordenacao;
    }

    /**
     * Define um novo valor para ordenacao.
     *
     * @param ordenacao ordenacao
     */
    public void setOrdenacao(OrdenacaoTituloAbertoPagar ordenacao) {
        Object oldValue = this.ordenacao;
        this.ordenacao = ordenacao;
        changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
    }

    /**
     * Retorna tipoFornecedor.
     *
     * @return tipoFornecedor
     */
    public OpcaoTipoFornecedorEnum getTipoFornecedor() {
        return this.tipoFornecedor;
    }

    /**
     * Define um novo valor para tipoFornecedor.
     *
     * @param tipoFornecedor tipoFornecedor
     */
    public void setTipoFornecedor(OpcaoTipoFornecedorEnum tipoFornecedor) {
        Object oldValue = this.tipoFornecedor;
        this.tipoFornecedor = tipoFornecedor;
        changeSupport.firePropertyChange("tipoFornecedor", oldValue, tipoFornecedor);
    }

    /**
     * Retorna tipoData.
     *
     * @return tipoData
     */
    public String getTipoData() {
        return this.tipoData;
    }

    /**
     * Define um novo valor para tipoData.
     *
     * @param tipoData tipoData
     */
    public void setTipoData(String tipoData) {
        // Like the other String filters, a null value is stored and announced as is, and the empty
        // string is not turned into null.
        Object oldValue = this.tipoData;
        this.tipoData = tipoData;
        changeSupport.firePropertyChange("tipoData", oldValue, tipoData);
    }

    /**
     * Retorna cdsEventoFinanceiro.
     *
     * @return cdsEventoFinanceiro
     */
    public String getCdsEventoFinanceiro() {
        return this.cdsEventoFinanceiro;
    }

    /**
     * Define um novo valor para cdsEventoFinanceiro.
     *
     * @param cdsEventoFinanceiro cdsEventoFinanceiro
     */
    public void setCdsEventoFinanceiro(String cdsEventoFinanceiro) {
        // The cds fields hold codes as a single String. This class stores them without parsing or
        // validating them.
        Object oldValue = this.cdsEventoFinanceiro;
        this.cdsEventoFinanceiro = cdsEventoFinanceiro;
        changeSupport.firePropertyChange("cdsEventoFinanceiro", oldValue, cdsEventoFinanceiro);
    }

    /**
     * Retorna cdsGrupoPessoa.
     *
     * @return cdsGrupoPessoa
     */
    public String getCdsGrupoPessoa() {
        return this.cdsGrupoPessoa;
    }

    /**
     * Define um novo valor para cdsGrupoPessoa.
     *
     * @param cdsGrupoPessoa cdsGrupoPessoa
     */
    public void setCdsGrupoPessoa(String cdsGrupoPessoa) {
        Object oldValue = this.cdsGrupoPessoa;
        this.cdsGrupoPessoa = cdsGrupoPessoa;
        changeSupport.firePropertyChange("cdsGrupoPessoa", oldValue, cdsGrupoPessoa);
    }

    /**
     * Retorna cdsPortador.
     *
     * @return cdsPortador
     */
    public String getCdsPortador() {
        return this.cdsPortador;
    }

    /**
     * Define um novo valor para cdsPortador.
     *
     * @param cdsPortador cdsPortador
     */
    public void setCdsPortador(String cdsPortador) {
        Object oldValue = this.cdsPortador;
        this.cdsPortador = cdsPortador;
        changeSupport.firePropertyChange("cdsPortador", oldValue, cdsPortador);
    }

    /**
     * Retorna cdsMatrizFornecedor.
     *
     * @return cdsMatrizFornecedor
     */
    public String getCdsMatrizFornecedor() {
        return this.cdsMatrizFornecedor;
    }

    /**
     * Define um novo valor para cdsMatrizFornecedor.
     *
     * @param cdsMatrizFornecedor cdsMatrizFornecedor
     */
    public void setCdsMatrizFornecedor(String cdsMatrizFornecedor) {
        Object oldValue = this.cdsMatrizFornecedor;
        this.cdsMatrizFornecedor = cdsMatrizFornecedor;
        changeSupport.firePropertyChange("cdsMatrizFornecedor", oldValue, cdsMatrizFornecedor);
    }

    /**
     * Retorna cdsContaFluxo.
     *
     * @return cdsContaFluxo
     */
    public String getCdsContaFluxo() {
        return this.cdsContaFluxo;
    }

    /**
     * Define um novo valor para cdsContaFluxo.
     *
     * @param cdsContaFluxo cdsContaFluxo
     */
    public void setCdsContaFluxo(String cdsContaFluxo) {
        Object oldValue = this.cdsContaFluxo;
        this.cdsContaFluxo = cdsContaFluxo;
        changeSupport.firePropertyChange("cdsContaFluxo", oldValue, cdsContaFluxo);
    }

    /**
     * Retorna tipoMercado.
     *
     * @return tipoMercado
     */
    public String getTipoMercado() {
        return this.tipoMercado;
    }

    /**
     * Define um novo valor para tipoMercado.
     *
     * @param tipoMercado tipoMercado
     */
    public void setTipoMercado(String tipoMercado) {
        Object oldValue = this.tipoMercado;
        this.tipoMercado = tipoMercado;
        changeSupport.firePropertyChange("tipoMercado", oldValue, tipoMercado);
    }

    /**
     * Retorna cdsGrupoEmpresa.
     *
     * @return cdsGrupoEmpresa
     */
    public String getCdsGrupoEmpresa() {
        return this.cdsGrupoEmpresa;
    }

    /**
     * Define um novo valor para cdsGrupoEmpresa.
     *
     * @param cdsGrupoEmpresa cdsGrupoEmpresa
     */
    public void setCdsGrupoEmpresa(String cdsGrupoEmpresa) {
        Object oldValue = this.cdsGrupoEmpresa;
        this.cdsGrupoEmpresa = cdsGrupoEmpresa;
        changeSupport.firePropertyChange("cdsGrupoEmpresa", oldValue, cdsGrupoEmpresa);
    }

    /**
     * Retorna cdsModalidadesPagamentos.
     *
     * @return cdsModalidadesPagamentos
     */
    public String getCdsModalidadesPagamentos() {
        return this.cdsModalidadesPagamentos;
    }

    /**
     * Define um novo valor para cdsModalidadesPagamentos.
     *
     * @param cdsModalidadesPagamentos cdsModalidadesPagamentos
     */
    public void setCdsModalidadesPagamentos(String cdsModalidadesPagamentos) {
        Object oldValue = this.cdsModalidadesPagamentos;
        this.cdsModalidadesPagamentos = cdsModalidadesPagamentos;
        // The property name string has to stay equal to the field name even when the call is split
        // across lines.
        changeSupport.firePropertyChange(
                "cdsModalidadesPagamentos",
                oldValue,
                cdsModalidadesPagamentos
        );
    }

    /**
     * Retorna tipoFiltroModalidadePagamento.
     *
     * @return tipoFiltroModalidadePagamento
     */
    public ConsideraNaoConsideraEnum getTipoFiltroModalidadePagamento() {
        return this.tipoFiltroModalidadePagamento;
    }

    /**
     * Define um novo valor para tipoFiltroModalidadePagamento.
     *
     * @param tipoFiltroModalidadePagamento tipoFiltroModalidadePagamento
     */
    public void setTipoFiltroModalidadePagamento(
            ConsideraNaoConsideraEnum tipoFiltroModalidadePagamento
    ) {
        // The old value is taken before the field is overwritten so the event carries both states.
        Object oldValue = this.tipoFiltroModalidadePagamento;
        this.tipoFiltroModalidadePagamento = tipoFiltroModalidadePagamento;
        changeSupport.firePropertyChange(
                "tipoFiltroModalidadePagamento",
                oldValue,
                tipoFiltroModalidadePagamento
        );
    }
}
