/*
 * Holds one CDB investment's figures for a consolidated report and derives from them its current
 * balance, accumulated yield, and its monthly, accumulated and annualized gross rates. The derived
 * getters read the stored fields only through the other getters, so they reflect whatever was last
 * set. As an InfoByBank it reports its bank names, its current balance and the type tag "CDB",
 * which the per-bank grouping uses to choose its column.
 */
package com.belrifen.antara.financeiro.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class AplicCDBConsolidadaView implements Serializable, InfoByBank{
	private String cdAplicacaoCDB;

	private String nmAplicacaoCDB;
	private String nmFantasiaBanco;
	private String nmRazaoSocialBanco;
	
	private LocalDate dtAplicacao;
	private LocalDate dtVencimento;

	private String nmIndice;
	private Double vlAplicacao;
	private Integer nrDias;
	private Integer nrDiasAtual;
	private Double vlSaldoAnterior;
	private Double vlAplicacaoMes;
	private Double vlResgateMes;
	private Double vlRendMes;
	private Double vlIRFMes;

	public LocalDate getDtAplicacao() {
		return dtAplicacao;
	}
	public void setDtAplicacao(LocalDate dtAplicacao) {
		this.dtAplicacao = dtAplicacao;
	}
	public LocalDate getDtVencimento() {
		return dtVencimento;
	}
	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}
	public String getCdAplicacaoCDB() {
		return cdAplicacaoCDB;
	}
	public void setCdAplicacaoCDB(String cdAplicacaoCDB) {
		this.cdAplicacaoCDB = cdAplicacaoCDB;
	}
	public String getNmAplicacaoCDB() {
		return nmAplicacaoCDB;
	}
	public void setNmAplicacaoCDB(String nmAplicacaoCDB) {
		this.nmAplicacaoCDB = nmAplicacaoCDB;
	}
	public Integer getNrDias() {
		return nrDias;
	}
	public void setNrDias(Integer nrDias) {
		this.nrDias = nrDias;
	}
	public String getNmIndice() {
		return nmIndice;
	}
	public void setNmIndice(String nmIndice) {
		this.nmIndice = nmIndice;
	}
	public Double getVlAplicacao() {
		return vlAplicacao;
	}
	public void setVlAplicacao(Double vlAplicacao) {
		this.vlAplicacao = vlAplicacao;
	}
	public Integer getNrDiasAtual() {
		return nrDiasAtual;
	}
	public void setNrDiasAtual(Integer nrDiasAtual) {
		this.nrDiasAtual = nrDiasAtual;
	}
	public Double getVlSaldoAnterior() {
		return vlSaldoAnterior;
	}
	public void setVlSaldoAnterior(Double vlSaldoAnterior) {
		this.vlSaldoAnterior = vlSaldoAnterior;
	}
	public Double getVlAplicacaoMes() {
		return vlAplicacaoMes;
	}
	public void setVlAplicacaoMes(Double vlAplicacaoMes) {
		this.vlAplicacaoMes = vlAplicacaoMes;
	}
	public Double getVlResgateMes() {
		return vlResgateMes;
	}
	public void setVlResgateMes(Double vlResgateMes) {
		this.vlResgateMes = vlResgateMes;
	}
	public Double getVlRendMes() {
		return vlRendMes;
	}
	public void setVlRendMes(Double vlRendMes) {
		this.vlRendMes = vlRendMes;
	}

	public Double getVlIRFMes() {
		return vlIRFMes;
	}
	public void setVlIRFMes(Double vlIRFMes) {
		this.vlIRFMes = vlIRFMes;
	}

	/**
	 * Formats with Joda's short date style for the default locale.
	 */
	public String getDtAplicacaoFormatted() {
		return DateTimeFormat.shortDate().print(this.getDtAplicacao());
	}

	@Override
	public String getNmFantasiaBanco() {
		return nmFantasiaBanco;
	}
	public void setNmFantasiaBanco(String nmFantasiaBanco) {
		this.nmFantasiaBanco = nmFantasiaBanco;
	}
	@Override
	public String getNmRazaoSocialBanco() {
		return nmRazaoSocialBanco;
	}
	public void setNmRazaoSocialBanco(String nmRazaoSocialBanco) {
		this.nmRazaoSocialBanco = nmRazaoSocialBanco;
	}
	public String getDtVencimentoFormatted() {
		return DateTimeFormat.shortDate().print(this.getDtVencimento());
	}
	@Override
	public Double getVlSaldoAtual(){
		// Current balance is the previous balance plus the month's yield plus the month's
		// investments, minus the month's redemptions, with precision argument 2. For example, 1000
		// + 10 + 200 − 50 = 1160. AplicacaoPorBancoView adds this value into the bank totals.
		Double vlSaldoAtual = DecimalUtil.somar(2,this.getVlSaldoAnterior(),this.getVlRendMes(),this.getVlAplicacaoMes());
		return DecimalUtil.subtrair(vlSaldoAtual, this.getVlResgateMes(),2);
	}
	
	public Double getVlRendAcum(){
		// Accumulated yield is the previous balance plus the month's yield minus the original
		// invested amount, for example 1000 + 10 − 900 = 110.
		Double vlRendAcumTotal = DecimalUtil.somar(	this.getVlSaldoAnterior(),
				   									this.getVlRendMes(),
				   									2);
		return DecimalUtil.subtrair(vlRendAcumTotal, this.getVlAplicacao(),2);
	}
	
	public Double getVlRendAcumLiquida(){
		// The net figure subtracts only this month's withheld tax from the whole accumulated
		// yield.
		return DecimalUtil.subtrair(this.getVlRendAcum(), this.getVlIRFMes(), 2);
	}

	
	public Double getPeRendMesBruta() {
		// Returns 0 when there is no previous balance, which avoids dividing by zero, and a null
		// month yield counts as 0. For example, 10 / 1000 gives 0.01000 at 5 places.
		if( this.getVlSaldoAnterior() == null || this.getVlSaldoAnterior() == 0D ) return 0D;
		Double vlRendMes = (this.getVlRendMes() == null ?  0D : this.getVlRendMes());
		return DecimalUtil.dividir(vlRendMes, this.getVlSaldoAnterior(),5);
	}
	
	public Double getPeRendAcumBruta() {
		// The same guard applies on the original amount. For example, an accumulated 110 over 900
		// gives 0.12222.
		if( this.getVlAplicacao() == null || this.getVlAplicacao().equals(0D) ) return 0D;
		Double vlRendAcum = (this.getVlRendAcum() == null ? 0D : this.getVlRendAcum());
		return DecimalUtil.dividir(vlRendAcum, this.getVlAplicacao(),5);
	}
	
	public Double getPeAnualBruta() {
		// 30/360 at 8 places is 0.08333333, so 1/exponent is about 12 and the monthly gross rate
		// is compounded over twelve months. A rate of 0.01 gives 1.01^12 − 1 ≈ 0.1268.
		Double exponent = DecimalUtil.dividir(30, 360, 8);
		double base = (this.getPeRendMesBruta() + 1);
		double pow =  Math.pow(base,1/exponent);
		return pow-1;
	}
	@Override
	public String getType() {
		// AplicacaoPorBancoView compares against this tag to add this balance to the CDB column
		// rather than the fund column.
		return "CDB";
	}
}
