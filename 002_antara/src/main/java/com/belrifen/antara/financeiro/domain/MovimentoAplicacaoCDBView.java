/*
 * Represents one CDB movement: an application, a redemption or a rate update. From its own amounts
 * and the parent AplicacaoFinanceiraCDBView it derives daily growth factors, the balance and the
 * yield. getVlSaldoAtual reads the previous balance from the parent, then adds or subtracts the
 * amount, or compounds it with getFtDiaTaxa plus the adjustment. ftDiaTaxa, vlSaldoAnterior and
 * vlSaldoAtual are filled on first read and no setter clears them, so set every input and
 * aplicacaoView before reading any of them. The MonthValues getters expose this movement's own
 * amounts as monthly figures.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.enums.TipoMovimentoCDB;
import com.belrifen.antara.financeiro.report.MonthValues;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;

public class MovimentoAplicacaoCDBView implements Serializable, MonthValues
{
	private Integer idAplicacaoCDB;
	private LocalDate dtMovimento;
	private Double percentIndice;
	private Double valorAplicacao;
	private Double valorResgate;
	private Double valorIR;
	private Double valorIOF;
	private Double valorAjuste;
	private TipoMovimentoCDB tipoMovimento;
	
	private AplicacaoFinanceiraCDBView aplicacaoView;
	
	/**
	 * Cache for getFtDiaTaxa. It is filled on the first call that needs a real factor, and later
	 * changes to percentIndice or dates won't refresh it.
	 */
	private Double ftDiaTaxa;
	
	/**
	 * Balance caches for getVlSaldoAnterior and getVlSaldoAtual. They are never reset by the
	 * setters.
	 */
	private Double vlSaldoAnterior;
	private Double vlSaldoAtual;
	
	@Override
	public LocalDate getDtMovimento() {
		return dtMovimento;
	}
	
	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	public Double getPercentIndice() {
		return percentIndice;
	}
	
	public void setPercentIndice(Double percentIndice) {
		this.percentIndice = percentIndice;
	}

	public Double getValorResgate() {
		// A null amount reads as 0.0, so balance and yield arithmetic never sees null here.
		return valorResgate == null ? 0 : this.valorResgate;
	}

	public void setValorResgate(Double valorResgate) {
		this.valorResgate = valorResgate;
	}
	
	public Double getValorIR() {
		return this.valorIR == null ? 0 : this.valorIR;
	}
	public void setValorIR(Double valorIR) {
		this.valorIR = valorIR;
	}
	public Double getValorIOF() {
		return this.valorIOF;
	}
	public void setValorIOF(Double valorIOF) {
		this.valorIOF = valorIOF;
	}
	public Double getValorAjuste() {
		return this.valorAjuste == null ? 0 : this.valorAjuste;
	}
	public void setValorAjuste(Double valorAjuste) {
		this.valorAjuste = valorAjuste;
	}
	
	public Integer getIdAplicacaoCDB() {
		return idAplicacaoCDB;
	}

	public void setIdAplicacaoCDB(Integer idAplicacaoCDB) {
		this.idAplicacaoCDB = idAplicacaoCDB;
	}

	public AplicacaoFinanceiraCDBView getAplicacaoView() {
		return aplicacaoView;
	}

	public void setAplicacaoView(AplicacaoFinanceiraCDBView aplicacaoViewCDB) {
		this.aplicacaoView = aplicacaoViewCDB;
	}

	public Double getValorAplicacao() {
		return valorAplicacao == null ? 0 : valorAplicacao;
	}

	public void setValorAplicacao(Double valorAplicacao) {
		this.valorAplicacao = valorAplicacao;
	}

	public TipoMovimentoCDB getTipoMovimento() {
		return tipoMovimento;
	}

	public void setTipoMovimento(TipoMovimentoCDB tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}
	
	public String getTipoMovimentoFormatted() {
		return tipoMovimento.toString();
	}
	
	/**
	 * These type checks call equals on the constant, so a null tipoMovimento gives false rather
	 * than an exception.
	 */
	public Boolean getIsAplicacao() {
		return TipoMovimentoCDB.APLICACAO.equals(tipoMovimento);
	}
	
	public Boolean getIsResgate() {
		return TipoMovimentoCDB.RESGATE.equals(tipoMovimento);
	}
	
	public Boolean getIsAtualizacaoTaxa() {
		return TipoMovimentoCDB.ATUALIZACAO_TAXA.equals(tipoMovimento);
	}
	
	public String getDtMovimentoFormatted() {
		return DateTimeFormat.shortDate().print(this.getDtMovimento());
	}
	
	/**
	 * An application prints with two decimals and grouping in the default locale's symbols, for
	 * example 1234.5 gives "1,234.50" in an English locale. A redemption is wrapped in
	 * parentheses, giving "(1,234.50)". Any other type prints "0".
	 */
	public String getVlResgateAplicacaoFormatted() {
		if (TipoMovimentoCDB.APLICACAO.equals(tipoMovimento)){
			//format to currency
			String vlAplicacao = this.getValorAplicacao() == null ? "0" : new DecimalFormat("#,##0.00").format(this.getValorAplicacao());
			return vlAplicacao;
		} else if (TipoMovimentoCDB.RESGATE.equals(tipoMovimento)) {
			String vlResgate = this.getValorResgate() == null ? "0" : new DecimalFormat("#,##0.00").format(this.getValorResgate());
			return "(".concat(vlResgate).concat(")");
		}
		return "0";
	}
	
	/**
	 * Returns the parent's application value, not this movement's valorAplicacao.
	 */
	public Double getVlAplicacao() {
		return this.getAplicacaoView().getVlAplicacao();
	}
	
	/**
	 * Returns 1 + percentIndice/100 at 8 places, so 0.05 gives 1.0005. The neutral 1.0 applies
	 * when naoDeveAplicarFt holds.
	 */
	public Double getFtDiaCDI() {
		if (this.naoDeveAplicarFt()) {
			return 1.0;
		}
		Double ftDia = DecimalUtil.dividir(this.getPercentIndice(), 100, 8);
		return DecimalUtil.somar(ftDia, 1.0, 8);
	}
	
	/**
	 * Returns 1 + (percentIndice/100) × the parent's index factor for getQtdeDias days. For
	 * example, 110 and 0.0004 give 1.1 × 0.0004 = 0.00044, so 1.00044. The neutral path returns
	 * 1.0 without touching the cache.
	 */
	public Double getFtDiaTaxa() {
		if (this.naoDeveAplicarFt()) {
			return 1.0;
		}
		if (this.ftDiaTaxa == null) {
			Double fatorIndice =  getAplicacaoView().getFatorIndiceEmQtdeDias(getQtdeDias());
			Double ftDiaCDI = DecimalUtil.dividir(this.getPercentIndice(), 100, 8);
			this.ftDiaTaxa = DecimalUtil.multiplicar(ftDiaCDI, fatorIndice, 8);
			this.ftDiaTaxa = this.ftDiaTaxa + 1;
		} 
		return ftDiaTaxa;
	}

	// Applications, redemptions and movements on the application date use a neutral factor
	private boolean naoDeveAplicarFt() {
		// Both dtMovimento and aplicacaoView must be set before this runs.
		boolean dtIgualDtAplicacao = this.getDtMovimento().equals( this.aplicacaoView.getDtAplicacao());
		boolean isResgate = TipoMovimentoCDB.RESGATE.equals(this.getTipoMovimento());
		boolean isAplicacao = TipoMovimentoCDB.APLICACAO.equals(this.getTipoMovimento());
		return isResgate || dtIgualDtAplicacao || isAplicacao;
	}
	
	public Integer getQtdeDias() { 
		Date dateAplicacao = DateUtils.convertLocalDateToDate(getAplicacaoView().getDtAplicacao());
		Date dateMovimento = DateUtils.convertLocalDateToDate(getDtMovimento());
		// Counts whole days between the two dates as a Joda days-only Period. The absolute value
		// makes a movement dated before the application still count positive days.
		Integer qtdeDias = Math.abs(new Integer(new Period(dateAplicacao.getTime(), dateMovimento.getTime(), PeriodType.days()).getDays()));
		return qtdeDias;
	}
	
	public Double getVlSaldoAnterior() {
		if (this.vlSaldoAnterior == null) {
			// If the parent returns null, nothing is cached, so every later call asks the parent
			// again.
			this.vlSaldoAnterior =  this.aplicacaoView.getSaldoAnterior(getDtMovimento());
		}
		return this.vlSaldoAnterior;
	}
	
	/**
	 * An application adds its amount and a redemption subtracts it, each starting from the
	 * parent's application value when there is no previous balance. Other types start at the
	 * parent's application value when there is no previous balance. Otherwise they compound it:
	 * 1000.00 × 1.00044 = 1000.44, plus an adjustment of 0.10 gives 1000.54. Every step rounds to
	 * 2 places.
	 */
	public Double getVlSaldoAtual() {
		if (this.vlSaldoAtual == null) {
			Double saldoAnterior = this.getVlSaldoAnterior();
			Double saldoReal = null;
			if (TipoMovimentoCDB.APLICACAO.equals(this.tipoMovimento)){
				saldoReal = saldoAnterior == null ? this.aplicacaoView.getVlAplicacao() : saldoAnterior;
				this.vlSaldoAtual = DecimalUtil.somar(saldoReal, this.getValorAplicacao(), 2);
			} else if (TipoMovimentoCDB.RESGATE.equals(this.tipoMovimento)) {
				saldoReal = saldoAnterior == null ? this.aplicacaoView.getVlAplicacao() : saldoAnterior;
				this.vlSaldoAtual = DecimalUtil.subtrair(saldoReal, this.getValorResgate(), 2);
			} else {
				if (saldoAnterior == null) {
					this.vlSaldoAtual = this.aplicacaoView.getVlAplicacao();
				} else {
					double ftDia = this.getFtDiaTaxa().doubleValue();
					this.vlSaldoAtual = DecimalUtil.multiplicar(saldoAnterior, ftDia, 2);
					this.vlSaldoAtual  = DecimalUtil.somar(this.vlSaldoAtual, this.getValorAjuste(), 2);
				}
			}
		}
		return this.vlSaldoAtual;
	}

	/**
	 * Yield is previous × (factor − 1) + adjustment at 2 places, for example 1000 × 0.00044 =
	 * 0.44. It is null when there is no previous balance. For applications and redemptions the
	 * factor is 1, so the yield equals the adjustment.
	 */
	public Double getVlRendimento() {
		if (this.getVlSaldoAnterior() == null)
			return null;
		double peFator = this.getFtDiaTaxa() - 1;
		Double vlRendimento =DecimalUtil.multiplicar(this.getVlSaldoAnterior(), peFator, 2);
		return DecimalUtil.somar(this.getValorAjuste(), vlRendimento, 2);
	}
	
	public Double getFtMes() {
		LocalDate dtMovimentoPosterior = this.aplicacaoView.getDtMovimentoAnterior(this.getDtMovimento());
		// Only month-of-year numbers are compared, so the same month in different years counts as
		// the same month. The value is returned only when the month changes; otherwise the result
		// is null.
		if (dtMovimentoPosterior.getMonthOfYear() != this.getDtMovimento().getMonthOfYear()) {
			return this.aplicacaoView.getFtMes(this.getDtMovimento().getMonthOfYear());
		}
		return null;
	}
	
	public Double getRendMes() {
		LocalDate dtMovimentoPosterior = this.aplicacaoView.getDtMovimentoAnterior(this.getDtMovimento());
		// Applies the same month-change rule as getFtMes, here for the parent's monthly yield.
		if (dtMovimentoPosterior.getMonthOfYear() != this.getDtMovimento().getMonthOfYear()) {
			return this.aplicacaoView.getRendFtMes(this.getDtMovimento().getMonthOfYear());
		}
		return null;
	}

	/**
	 * These MonthValues figures default null amounts to 0, except getVlRenMes, which can be null.
	 */
	@Override
	public Double getVlAplicMes() {
		return this.getValorAplicacao();
	}

	@Override
	public Double getVlResgMes() {
		return this.getValorResgate();
	}

	@Override
	public Double getVlRenMes() {
		return this.getVlRendimento();
	}

	@Override
	public Double getVlIrfMes() {
		return this.getValorIR();
	}
	
}
