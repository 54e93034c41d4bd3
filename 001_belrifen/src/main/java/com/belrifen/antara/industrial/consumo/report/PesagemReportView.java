/*
 * Serializable bean holding one weighing line of a report, plus a nested list of
 * PesagemOPReportView rows. Most members are plain accessors. The logic sits in a few derived
 * values: each date setter also stores a short text form of the date, and the operation code is
 * translated through OperacaoMaquinaEnum on read. An integer count decides whether qtExplosao is
 * reported as water or as other material. PesagemReportHaas passes lists of these beans to
 * JasperReports, which reads them through their getters.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.enums.OperacaoMaquinaEnum;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PesagemReportView implements Serializable {

    /**
     * Source value that getQtAgua and getQtOutros split between water and other material according
     * to ehConsumoAgua.
     */
    private Double qtExplosao;
    private Double qtItem;
    private String cdProduto;
    private String nmProduto;
    private Double peMaterial;
    private Integer qtMinutos;
    private Double nrTemperatura;
    private String txPh;
    private String txObservacao;
    private Integer nrPesagem;
    private Double qtPesagem;
    private String nmFulao;
    private String nmOperacao;
    private LocalDate dtAbertura;
    /**
     * Text form of dtAbertura, refreshed each time setDtAbertura runs. Its own setter also takes a
     * LocalDate, so it only ever holds a formatted date or null.
     */
    private String dtAberturaFormatted;
    private LocalDate dtAtualizacao;
    /**
     * Text form of dtAtualizacao, kept current the same way by setDtAtualizacao.
     */
    private String dtAtualizacaoFormatted;
    private String cdComposicao;
    private String nmComposicao;
    private String txIdentificacao;
    private String cdFormula;
    private Integer nrDiluicao1;
    private Integer nrDiluicao2;
    private String nrTemperaturaDiluicao;
    private String cdEstruturado;
    private String dsEstruturaGerencial;
    private Integer cdTipoEstrutura;
    private String dsTipoEstrutura;
    private Integer sqPesagemItem;
    private String nmFormula;
    /**
     * Boolean built from an Integer count by setEhConsumoAgua. It stays null until that setter
     * runs, and getQtAgua and getQtOutros both branch on it.
     */
    private Boolean ehConsumoAgua;
    private String matizador;
    private Double qtAgua;
    private Double qtOutros;
    private String txRastreabilidadeLote;
    private String nmOperacaoMaquina;
    /**
     * Child rows held by each weighing line; the setter stores the given list and the getter
     * returns that same reference.
     */
    private List<PesagemOPReportView> pesagensOPs;

    public Double getQtExplosao() {
        return qtExplosao;
    }

    public void setQtExplosao(Double qtExplosao) {
        this.qtExplosao = qtExplosao;
    }

    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
        this.qtItem = qtItem;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public Double getPeMaterial() {
        return peMaterial;
    }

    public void setPeMaterial(Double peMaterial) {
        this.peMaterial = peMaterial;
    }

    public Integer getQtMinutos() {
        return qtMinutos;
    }

    public void setQtMinutos(Integer qtMinutos) {
        this.qtMinutos = qtMinutos;
    }

    public Double getNrTemperatura() {
        return nrTemperatura;
    }

    public void setNrTemperatura(Double nrTemperatura) {
        this.nrTemperatura = nrTemperatura;
    }

    public String getTxPh() {
        return txPh;
    }

    public void setTxPh(String txPh) {
        this.txPh = txPh;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    public Integer getNrPesagem() {
        return nrPesagem;
    }

    public void setNrPesagem(Integer nrPesagem) {
        this.nrPesagem = nrPesagem;
    }

    public Double getQtPesagem() {
        return qtPesagem;
    }

    public void setQtPesagem(Double qtPesagem) {
        this.qtPesagem = qtPesagem;
    }

    public String getNmFulao() {
        return nmFulao;
    }

    public void setNmFulao(String nmFulao) {
        this.nmFulao = nmFulao;
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public String getNmOperacaoFormatado() {
        // Looks up the stored nmOperacao code in the OperacaoMaquinaEnum domain and returns that
        // option's meaning as a string. It is computed on every call rather than stored, so it
        // always reflects the current nmOperacao.
        return OperacaoMaquinaEnum.operacaoMaquina().getDomainOption(nmOperacao).getMeaning().toString();
    }

    public void setNmOperacao(String nmOperacao) {
        this.nmOperacao = nmOperacao;
    }

    public LocalDate getDtAbertura() {
        return dtAbertura;
    }

    public void setDtAbertura(LocalDate dtAbertura) {
        this.dtAbertura = dtAbertura;
        // Setting the date also refreshes its formatted copy, so through this setter the two
        // fields always agree.
        setDtAberturaFormatted(dtAbertura);
    }

    public String getDtAberturaFormatted() {
        return dtAberturaFormatted;
    }

    public void setDtAberturaFormatted(LocalDate dtAbertura) {
        // Uses Joda's short date style with the JVM's default locale, not the REPORT_LOCALE passed
        // to the report, so the text depends on the server's locale. A null date gives null text.
        this.dtAberturaFormatted = dtAbertura == null ? null : DateTimeFormat.shortDate().print(dtAbertura);
    }

    public LocalDate getDtAtualizacao() {
        return dtAtualizacao;
    }

    public void setDtAtualizacao(LocalDate dtAtualizacao) {
        this.dtAtualizacao = dtAtualizacao;
        // Refreshes dtAtualizacaoFormatted in the same step, keeping both fields in agreement.
        setDtAtualizacaoFormatted(dtAtualizacao);
    }

    public String getDtAtualizacaoFormatted() {
        return dtAtualizacaoFormatted;
    }

    public void setDtAtualizacaoFormatted(LocalDate dtAtualizacao) {
        // Same short-style formatting and null handling as the opening date's formatted copy.
        this.dtAtualizacaoFormatted = dtAtualizacao == null ? null : DateTimeFormat.shortDate().print(dtAtualizacao);
    }

    public String getCdComposicao() {
        return cdComposicao;
    }

    public void setCdComposicao(String cdComposicao) {
        this.cdComposicao = cdComposicao;
    }

    public String getNmComposicao() {
        return nmComposicao;
    }

    public void setNmComposicao(String nmComposicao) {
        this.nmComposicao = nmComposicao;
    }

    public String getTxIdentificacao() {
        return txIdentificacao;
    }

    public void setTxIdentificacao(String txIdentificacao) {
        this.txIdentificacao = txIdentificacao;
    }

    public String getCdFormula() {
        return cdFormula;
    }

    public void setCdFormula(String cdFormula) {
        this.cdFormula = cdFormula;
    }

    public Integer getNrDiluicao1() {
        return nrDiluicao1;
    }

    public void setNrDiluicao1(Integer nrDiluicao1) {
        this.nrDiluicao1 = nrDiluicao1;
    }

    public Integer getNrDiluicao2() {
        return nrDiluicao2;
    }

    public void setNrDiluicao2(Integer nrDiluicao2) {
        this.nrDiluicao2 = nrDiluicao2;
    }

    public String getNrTemperaturaDiluicao() {
        return nrTemperaturaDiluicao;
    }

    public void setNrTemperaturaDiluicao(String nrTemperaturaDiluicao) {
        this.nrTemperaturaDiluicao = nrTemperaturaDiluicao;
    }

    public String getCdEstruturado() {
        return cdEstruturado;
    }

    public void setCdEstruturado(String cdEstruturado) {
        this.cdEstruturado = cdEstruturado;
    }

    public String getDsEstruturaGerencial() {
        return dsEstruturaGerencial;
    }

    public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
        this.dsEstruturaGerencial = dsEstruturaGerencial;
    }

    public Integer getCdTipoEstrutura() {
        return cdTipoEstrutura;
    }

    public void setCdTipoEstrutura(Integer cdTipoEstrutura) {
        this.cdTipoEstrutura = cdTipoEstrutura;
    }

    public String getDsTipoEstrutura() {
        return dsTipoEstrutura;
    }

    public void setDsTipoEstrutura(String dsTipoEstrutura) {
        this.dsTipoEstrutura = dsTipoEstrutura;
    }

    public Integer getSqPesagemItem() {
        return sqPesagemItem;
    }

    public void setSqPesagemItem(Integer sqPesagemItem) {
        this.sqPesagemItem = sqPesagemItem;
    }

    public String getNmFormula() {
        return nmFormula;
    }

    public void setNmFormula(String nmFormula) {
        this.nmFormula = nmFormula;
    }

    /**
     * Stores true only for a strictly positive count, so 3 gives true while 0 or -1 give false.
     */
    public void setEhConsumoAgua(Integer consumoAgua) {
        this.ehConsumoAgua = consumoAgua > 0;
    }

    public Boolean getEhConsumoAgua() {
        return ehConsumoAgua;
    }

    // Derived from qtExplosao: counts as water only when the item is water consumption
    public Double getQtAgua() {
        // For example, qtExplosao 12.5 with ehConsumoAgua true gives 12.5 here and 0.0 from
        // getQtOutros; with false, the two values swap.
        return getEhConsumoAgua() ? getQtExplosao() : new Double(0.0);
    }

    public void setQtAgua(Double qtAgua) {
        this.qtAgua = qtAgua;
    }

    // Derived from qtExplosao: counts as other material only when the item is not water
    public Double getQtOutros() {
        // Mirror of getQtAgua: for a non-null qtExplosao, getQtAgua plus getQtOutros always equals
        // qtExplosao, because one of the two is 0.0.
        return getEhConsumoAgua() ? new Double(0.0) : getQtExplosao();
    }

    public void setQtOutros(Double qtOutros) {
        this.qtOutros = qtOutros;
    }

    public String getMatizador() {
        return matizador;
    }

    public void setMatizador(String matizador) {
        this.matizador = matizador;
    }

    public List<PesagemOPReportView> getPesagensOPs() {
        return pesagensOPs;
    }

    public void setPesagensOPs(List<PesagemOPReportView> pesagensOPs) {
        this.pesagensOPs = pesagensOPs;
    }

    public String getTxRastreabilidadeLote() {
        return txRastreabilidadeLote;
    }

    public void setTxRastreabilidadeLote(String txRastreabilidadeLote) {
        this.txRastreabilidadeLote = txRastreabilidadeLote;
    }

    public String getNmOperacaoMaquina() {
        return nmOperacaoMaquina;
    }

    public void setNmOperacaoMaquina(String nmOperacaoMaquina) {
        this.nmOperacaoMaquina = nmOperacaoMaquina;
    }
}
