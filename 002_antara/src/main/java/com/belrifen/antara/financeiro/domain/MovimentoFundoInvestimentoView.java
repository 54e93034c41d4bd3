/*
 * Represents one investment fund movement and derives running balances from it. The previous quota
 * and money balances come from the linked FundoInvestimentoView, looked up by movement date. The
 * current quota balance is the previous balance plus applied quotas, minus IRF and redeemed
 * quotas. The current money balance is that quota balance times the unit quota value, plus the
 * total adjustment. Each derived balance is computed on first read and kept in a field; nothing
 * clears these fields, so setter changes made after the first read are not reflected. The
 * MonthValues methods pass application, redemption, yield and IRF on to monthly reports.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.enums.TipoMovimentoFundo;
import com.belrifen.antara.financeiro.report.MonthValues;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class MovimentoFundoInvestimentoView implements Serializable, MonthValues {

	private LocalDate dtMovimento;
	private TipoMovimentoFundo tipoMovimento;
	private Integer idFundoInvestimento;
	private Double nrCotasAplicacao;
	private Double nrCotasResgate;
	private Double nrCotasIRF;
	private Double vlUnitCota;
	private Double vlAplicacao;
	private Double vlResgate;
	private Double vlIRF;
	private Double vlAjusteTotal;
	private Double vlResgateBaseIRF;
	private Double vlResgateIRF;
	private Double vlTaxaIndiceEconomico;

	/**
	 * Source of the previous balances; it is dereferenced without a null check the first time
	 * either previous balance is read.
	 */
	private FundoInvestimentoView fundoInvestimentoView;
	/**
	 * These four cache fields have no setters; null means "not yet computed" and triggers the lazy
	 * calculation in the matching getter.
	 */
	private Double nrCotasSaldoAnterior;
	private Double nrCotasSaldoAtual;
	private Double vlSaldoAnterior;
	private Double vlSaldoAtual;

	@Override
	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public String getDtMovimentoFormatted(){
		// Uses Joda's short date style for the default locale.
		return DateTimeFormat.shortDate().print(getDtMovimento());
	}
	
	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	public TipoMovimentoFundo getTipoMovimento() {
		return tipoMovimento;
	}

	public void setTipoMovimento(TipoMovimentoFundo tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}

	public Integer getIdFundoInvestimento() {
		return idFundoInvestimento;
	}

	public void setIdFundoInvestimento(Integer idFundoInvestimento) {
		this.idFundoInvestimento = idFundoInvestimento;
	}

	public Double getNrCotasAplicacao() {
		return nrCotasAplicacao;
	}

	public void setNrCotasAplicacao(Double nrCotasAplicacao) {
		this.nrCotasAplicacao = nrCotasAplicacao;
	}

	public Double getNrCotasResgate() {
		return nrCotasResgate;
	}

	public void setNrCotasResgate(Double nrCotasResgate) {
		this.nrCotasResgate = nrCotasResgate;
	}

	public Double getNrCotasIRF() {
		return nrCotasIRF;
	}

	public void setNrCotasIRF(Double nrCotasIRF) {
		this.nrCotasIRF = nrCotasIRF;
	}

	public Double getVlUnitCota() {
		return vlUnitCota;
	}

	public void setVlUnitCota(Double vlUnitCota) {
		this.vlUnitCota = vlUnitCota;
	}

	public Double getVlAplicacao() {
		return vlAplicacao;
	}

	public void setVlAplicacao(Double vlAplicacao) {
		this.vlAplicacao = vlAplicacao;
	}

	public Double getVlResgate() {
		return vlResgate;
	}

	public void setVlResgate(Double vlResgate) {
		this.vlResgate = vlResgate;
	}

	public Double getVlIRF() {
		return vlIRF;
	}

	public void setVlIRF(Double vlIRF) {
		this.vlIRF = vlIRF;
	}

	public Double getVlAjusteTotal() {
		return vlAjusteTotal;
	}

	public void setVlAjusteTotal(Double vlAjusteTotal) {
		this.vlAjusteTotal = vlAjusteTotal;
	}

	public Double getVlResgateBaseIRF() {
		return vlResgateBaseIRF;
	}

	public void setVlResgateBaseIRF(Double vlResgateBaseIRF) {
		this.vlResgateBaseIRF = vlResgateBaseIRF;
	}

	public Double getVlResgateIRF() {
		return vlResgateIRF;
	}

	public void setVlResgateIRF(Double vlResgateIRF) {
		this.vlResgateIRF = vlResgateIRF;
	}

	public Double getVlTaxaIndiceEconomico() {
		return vlTaxaIndiceEconomico;
	}

	public void setVlTaxaIndiceEconomico(Double vlTaxaIndiceEconomico) {
		this.vlTaxaIndiceEconomico = vlTaxaIndiceEconomico;
	}

	public FundoInvestimentoView getFundoInvestimentoView() {
		return fundoInvestimentoView;
	}

	public void setFundoInvestimentoView(
			FundoInvestimentoView fundoInvestimentoView) {
		this.fundoInvestimentoView = fundoInvestimentoView;
	}

	public Double getNrCotasSaldoAnterior() {
		if(nrCotasSaldoAnterior == null){
			nrCotasSaldoAnterior = fundoInvestimentoView.getNrCotasSaldoAnterior(getDtMovimento());
		}
		return nrCotasSaldoAnterior;
	}

	public Double getNrCotasSaldoAtual() {
		if(nrCotasSaldoAtual == null){
			Double saldoAnterior = getNrCotasSaldoAnterior();
			// A missing previous balance counts as zero, so a fund's first movement starts from
			// nothing rather than propagating null into the sum.
			saldoAnterior = saldoAnterior == null ? 0.0 : saldoAnterior.doubleValue();
			// Applications are added first and then IRF and redemption quotas are subtracted,
			// passing 6 to DecimalUtil for quota amounts; e.g. previous 100.0 + applied 10.5 − IRF
			// 0.2 − redeemed 5.0 gives 105.3.
			nrCotasSaldoAtual = DecimalUtil.somar(saldoAnterior, getNrCotasAplicacao(), 6);
			nrCotasSaldoAtual = DecimalUtil.subtrair(6, nrCotasSaldoAtual, getNrCotasIRF(), getNrCotasResgate());
		}
		return nrCotasSaldoAtual;
	}

	public Double getVlSaldoAnterior() {
		if(vlSaldoAnterior == null){
			vlSaldoAnterior = fundoInvestimentoView.getVlSaldoAnterior(getDtMovimento());
		}
		return vlSaldoAnterior;
	}

	public Double getVlSaldoAtual() {
		if(vlSaldoAtual == null){
			Double nrCotasSaldoAtual = getNrCotasSaldoAtual();
			// Passes 2 to DecimalUtil for money amounts; e.g. 105.3 quotas × 10.00 per quota +
			// adjustment 1.50 gives 1054.50.
			vlSaldoAtual = DecimalUtil.multiplicar(nrCotasSaldoAtual, getVlUnitCota(), 2);
			vlSaldoAtual = DecimalUtil.somar(vlSaldoAtual, getVlAjusteTotal(), 2);
		}
		return vlSaldoAtual;
	}


	/**
	 * Yield is the balance change not explained by cash flows: current − previous − application +
	 * redemption. E.g. previous 1000, application 200, redemption 100, current 1110 gives 1110 −
	 * 1000 − 200 = −90, then −90 + 100 = 10.
	 */
	public Double getVlRendimento()
	{
		Double vlBruto = DecimalUtil.subtrair(2, getVlSaldoAtual(), getVlSaldoAnterior(), getVlAplicacao());
		
		Double vlRendimento = DecimalUtil.somar(vlBruto, getVlResgate(), 2);
		return vlRendimento;
	}

	@Override
	public Double getVlAplicMes() {
		return getVlAplicacao();
	}

	@Override
	public Double getVlResgMes() {
		return getVlResgate();
	}

	@Override
	public Double getVlRenMes() {
		return getVlRendimento();
	}

	@Override
	public Double getVlIrfMes() {
		return getVlIRF();
	}
	
}
