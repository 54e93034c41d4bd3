/*
 * Holds one movement row of an open-title variation report, exposing sign-adjusted amounts and
 * running balances derived from the sibling movements of the same installment. Subclasses decide
 * which debit/credit side counts as opening and how the exchange variation is computed.
 * movimentosDoTitulo must be set before any balance getter runs, and dtFinalPeriodo before the
 * period getters. Balances are computed once and cached in fields, so later changes to the
 * movements or amounts are not reflected.
 */
package com.belrifen.antara.financeiro.pagar.report.domain;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public abstract class TituloAbertoVariacaoView implements Serializable {
	
	private Integer cdEmpresa;
	private Integer idTituloParcela;
	private String nrTitulo;
	private String nrParcela;
	private Integer sqMovimento;
	private LocalDate dtLancamento;
	private DebitoCredito dmDebitoCredito;
	private String cdEventoFinanceiro;
	private String dmVariacaoCambial;
	private Integer cdPessoa;
	private String nmPessoa;
	private String nmCidade;
	private String nmPais;
	private String nmIndiceEmpresa;
	private String siglaIndiceEmpresa;
	private String nmIndiceTitulo;
	private String siglaIndiceTitulo;
	private Double vlLancamento;
	private Double vlVariacaoAtiva;
	private Double vlVariacaoPassiva;
	private Double vlLancamentoMoeda;
	private Double vlIndEconomicoMoeda;
	/**
	 * Shared list of all rows of the same installment, including this row; read by the balance
	 * getters.
	 */
	private List<TituloAbertoVariacaoView> movimentosDoTitulo;
	/**
	 * This field and the three below it are lazy caches where null means not yet computed.
	 */
	private Double vlSaldo;
	private Double vlSaldoMoeda;
	private Double vlSaldoFinal;
	private Double vlSaldoFinalMoeda;
	private LocalDate dtFinalPeriodo;
	private Double vlTitulo;
	private Double vlRecebido;
	private Double vlIndiceEconomicoEmpresa;
	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public String getNrTitulo() {
		return nrTitulo;
	}
	public void setNrTitulo(String nrTitulo) {
		this.nrTitulo = nrTitulo;
	}
	public LocalDate getDtLancamento() {
		return dtLancamento;
	}
	public void setDtLancamento(LocalDate dtLancamento) {
		this.dtLancamento = dtLancamento;
	}
	public String getCdEventoFinanceiro() {
		return cdEventoFinanceiro;
	}
	public void setCdEventoFinanceiro(String cdEventoFinanceiro) {
		this.cdEventoFinanceiro = cdEventoFinanceiro;
	}
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	public String getNmPessoa() {
		return nmPessoa;
	}
	public void setNmPessoa(String nmPessoa) {
		this.nmPessoa = nmPessoa;
	}
	public String getNmCidade() {
		return nmCidade;
	}
	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}
	public String getNmPais() {
		return nmPais;
	}
	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}
	public String getNmIndiceTitulo() {
		return nmIndiceTitulo;
	}
	public void setNmIndiceTitulo(String nmIndiceTitulo) {
		this.nmIndiceTitulo = nmIndiceTitulo;
	}
	public String getNmIndiceEmpresa() {
		return nmIndiceEmpresa;
	}
	public void setNmIndiceEmpresa(String nmIndiceEmpresa) {
		this.nmIndiceEmpresa = nmIndiceEmpresa;
	}
	public String getSiglaIndiceEmpresa() {
		return siglaIndiceEmpresa;
	}
	public void setSiglaIndiceEmpresa(String siglaIndiceEmpresa) {
		this.siglaIndiceEmpresa = siglaIndiceEmpresa;
	}
	public String getSiglaIndiceTitulo() {
		return siglaIndiceTitulo;
	}
	public void setSiglaIndiceTitulo(String siglaIndiceTitulo) {
		this.siglaIndiceTitulo = siglaIndiceTitulo;
	}
	public Double getVlLancamento() {
		// Rows flagged 'S' return 0.0 so they add nothing to vlSaldo; other rows keep the stored
		// sign when isAbertura holds and are negated otherwise, e.g. 250.0 on a non-opening side
		// returns -250.0.
		if("S".equals(this.dmVariacaoCambial))
			return 0.0;
		return isAbertura(dmDebitoCredito) ? this.vlLancamento : (this.vlLancamento * -1);
	}
	/*
	 * Operacao de abertura sempre soma e demais somam negativo
	 */
	public void setVlLancamento(Double vlLancamento) {
		this.vlLancamento = vlLancamento;
	}
	public Double getVlVariacaoAtiva() {
		return vlVariacaoAtiva;
	}
	public void setVlVariacaoAtiva(Double vlVariacaoAtiva) {
		this.vlVariacaoAtiva = vlVariacaoAtiva;
	}
	public Double getVlVariacaoPassiva() {
		return vlVariacaoPassiva;
	}
	public void setVlVariacaoPassiva(Double vlVariacaoPassiva) {
		this.vlVariacaoPassiva = vlVariacaoPassiva;
	}
	/**
	 * Unlike getVlLancamento, rows flagged 'S' are not zeroed here, so they still move the
	 * currency balance.
	 */
	public Double getVlLancamentoMoeda() {
		/*
		 * VlLancamentoMoeda tambem soma ou subtrai de acordo com o tipo da operacao
		 */
		return isAbertura(dmDebitoCredito) ? this.vlLancamentoMoeda : (this.vlLancamentoMoeda * -1);
	}
	public void setVlLancamentoMoeda(Double vlLancamentoMoeda) {
		this.vlLancamentoMoeda = vlLancamentoMoeda;
	}
	public Double getVlIndEconomicoMoeda() {
		return vlIndEconomicoMoeda;
	}
	public void setVlIndEconomicoMoeda(Double vlIndEconomicoMoeda) {
		this.vlIndEconomicoMoeda = vlIndEconomicoMoeda;
	}
	public Integer getIdTituloParcela() {
		return idTituloParcela;
	}
	public void setIdTituloParcela(Integer idTituloParcela) {
		this.idTituloParcela = idTituloParcela;
	}
	public String getNrParcela() {
		return nrParcela;
	}
	public void setNrParcela(String nrParcela) {
		this.nrParcela = nrParcela;
	}
	public List<TituloAbertoVariacaoView> getMovimentosDoTitulo() {
		return movimentosDoTitulo;
	}
	public void setMovimentosDoTitulo(List<TituloAbertoVariacaoView> movimentosDoTitulo) {
		this.movimentosDoTitulo = movimentosDoTitulo;
	}
	public void setSqMovimento(Integer sqMovimento) {
		this.sqMovimento = sqMovimento;
	}
	public Integer getSqMovimento() {
		return sqMovimento;
	}
	public DebitoCredito getDmDebitoCredito() {
		return dmDebitoCredito;
	}
	public void setDmDebitoCredito(DebitoCredito dmDebitoCredito) {
		this.dmDebitoCredito = dmDebitoCredito;
	}
	public String getDmVariacaoCambial() {
		return dmVariacaoCambial;
	}
	public void setDmVariacaoCambial(String dmVariacaoCambial) {
		this.dmVariacaoCambial = dmVariacaoCambial;
	}
	public LocalDate getDtFinalPeriodo() {
		return dtFinalPeriodo;
	}
	public void setDtFinalPeriodo(LocalDate dtFinalPeriodo) {
		this.dtFinalPeriodo = dtFinalPeriodo;
	}
	
	/**
	 * Sums getVlLancamento over the installment's movements that DateUtils.beforeEquals accepts
	 * against this row's dtLancamento, so rows sharing a date get the same total.
	 */
	public Double getVlSaldo() {
		if(this.vlSaldo == null)
			this.vlSaldo = movimentosDoTitulo.stream()
				.filter(mov -> DateUtils.beforeEquals(mov.getDtLancamento(), this.getDtLancamento()))
				.mapToDouble(mov -> mov.getVlLancamento())
				.sum();
		return this.vlSaldo;
	}
	/**
	 * Same running sum as getVlSaldo but over the currency amounts, including rows flagged 'S'.
	 */
	public Double getVlSaldoMoeda() {
		if(this.vlSaldoMoeda == null)
			this.vlSaldoMoeda = movimentosDoTitulo.stream()
				.filter(mov -> DateUtils.beforeEquals(mov.getDtLancamento(), this.getDtLancamento()))
				.mapToDouble(mov -> mov.getVlLancamentoMoeda())
				.sum();
		return this.vlSaldoMoeda;
	}
	/**
	 * Passive minus active, rounded by DecimalUtil to 2 places, only for rows not flagged 'S';
	 * with the payables getVlVariacao, at most one of the two variation getters is non-zero for a
	 * row.
	 */
	public Double getVlVariacaoReal() {
		if(!"S".equals(this.getDmVariacaoCambial()))
			return DecimalUtil.subtrair(getVlVariacaoPassiva(), getVlVariacaoAtiva(), 2);
		else
			return 0.0;
	}
	
	public Double getVlSaldoFinal() {
		if(this.vlSaldoFinal == null)
			calculaSaldosFinais();
		return this.vlSaldoFinal;
	}
	
	public Double getVlSaldoFinalMoeda() {
		if(this.vlSaldoFinalMoeda == null)
			calculaSaldosFinais();
		return this.vlSaldoFinalMoeda;
	}
	
	/**
	 * Picks the latest movement by dtLancamento, then sqMovimento, and copies its running
	 * balances, so every row of the installment reports the same final balance. Optional.get
	 * cannot fail after agrupaMovimentos, because the list always contains this row.
	 */
	private void calculaSaldosFinais() {
		TituloAbertoVariacaoView ultimoMovimento = movimentosDoTitulo.stream()
				.max((mov1,mov2) -> new CompareToAntaraBuilder()
						.append(mov1.getDtLancamento(), mov2.getDtLancamento())
						.append(mov1.getSqMovimento(), mov2.getSqMovimento()).toComparison())
				.get();
		this.vlSaldoFinal = ultimoMovimento.getVlSaldo();
		this.vlSaldoFinalMoeda = ultimoMovimento.getVlSaldoMoeda();
	}
	
	/**
	 * Only movements in the final period's month contribute variation; earlier ones report 0.0.
	 */
	public Double getVlVariacaoPeriodo() {
		return isMovimentoNoPeriodo() ? getVlVariacao() : 0.0;
	}
	
	public Double getVlVariacaoRealPeriodo() {
		return isMovimentoNoPeriodo() ? getVlVariacaoReal() : 0.0;
	}
	
	/**
	 * Compares month and year only, so a row launched on any day of the final month counts, while
	 * one from the same month a year earlier does not.
	 */
	private boolean isMovimentoNoPeriodo() {
		int monthOfYear = this.getDtFinalPeriodo().getMonthOfYear();
		int year = this.getDtFinalPeriodo().getYear();
		return monthOfYear == this.getDtLancamento().getMonthOfYear() 
				&& year == this.getDtLancamento().getYear();
	}
	
	/**
	 * Chooses which debit/credit side keeps a positive sign in the amount getters.
	 */
	protected abstract boolean isAbertura(DebitoCredito dmDebitoCredito);
	
	/**
	 * Exchange-variation amount, complementing getVlVariacaoReal; the period getter reads it
	 * through isMovimentoNoPeriodo.
	 */
	protected abstract Double getVlVariacao();
	
	public Double getVlTitulo() {
		return vlTitulo;
	}
	public void setVlTitulo(Double vlTitulo) {
		this.vlTitulo = vlTitulo;
	}
	public Double getVlRecebido() {
		return vlRecebido;
	}
	public void setVlRecebido(Double vlRecebido) {
		this.vlRecebido = vlRecebido;
	}
	public Double getVlIndiceEconomicoEmpresa() {
		return vlIndiceEconomicoEmpresa;
	}
	public void setVlIndiceEconomicoEmpresa(Double vlIndiceEconomicoEmpresa) {
		this.vlIndiceEconomicoEmpresa = vlIndiceEconomicoEmpresa;
	}

}
