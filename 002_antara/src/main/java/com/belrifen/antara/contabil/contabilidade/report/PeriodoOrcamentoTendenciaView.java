/*
 * Describes one report period from dtInicial to dtFinal, holding planned, realized and trend
 * amounts, each in a per-period and an accumulated form. It extends the JFreeChart
 * RegularTimePeriod so it can serve as a chart time period. Its millisecond bounds and serial
 * index come from the JFreeChart Month containing the start or end date. Its label depends on the
 * grouping type. The getters that take a TipoAgrupamentoValoresOrcamento choose the accumulated
 * form for GERAL and the per-period form otherwise. Because next and previous yield no neighbour,
 * the period cannot be stepped through.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.enums.TipoAgrupamentoValoresOrcamento;
import com.belrifen.antara.enums.TipoPeriodoAgrupamentoOrcamento;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

import org.jfree.data.time.Month;
import org.jfree.data.time.RegularTimePeriod;
import org.joda.time.LocalDate;

public class PeriodoOrcamentoTendenciaView extends RegularTimePeriod implements Serializable {
			
	private LocalDate dtInicial; 
	
	private LocalDate dtFinal; 
	
	private TipoPeriodoAgrupamentoOrcamento tipoPeriodoAgrupamentoOrcamento;
	
	/**
	 * Each measure is stored twice, with a Periodo and an Acumulado field. The getVlPrevisto,
	 * getVlRealizado and getVlTendencia overloads choose between them.
	 */
	private Double vlPrevistoPeriodo;
	private Double vlRealizadoPeriodo;
	private Double vlTendenciaPeriodo;
	private Double vlPrevistoAcumulado;
	private Double vlRealizadoAcumulado;
	private Double vlTendenciaAcumulado;
	

	public PeriodoOrcamentoTendenciaView(LocalDate dtInicial, LocalDate dtFinal,
			TipoPeriodoAgrupamentoOrcamento tipoPeriodoAgrupamentoOrcamento) {
		super();
		
		this.setDtInicial(dtInicial);
		this.setDtFinal(dtFinal);
		this.setTipoPeriodoAgrupamentoOrcamento(tipoPeriodoAgrupamentoOrcamento);
		
	}
	
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}

	public Double getVlPrevistoPeriodo() {
		return vlPrevistoPeriodo;
	}

	public void setVlPrevistoPeriodo(Double vlPrevistoPeriodo) {
		this.vlPrevistoPeriodo = vlPrevistoPeriodo;
	}

	public Double getVlRealizadoPeriodo() {
		return vlRealizadoPeriodo;
	}

	public void setVlRealizadoPeriodo(Double vlRealizadoPeriodo) {
		this.vlRealizadoPeriodo = vlRealizadoPeriodo;
	}

	public Double getVlTendenciaPeriodo() {
		return vlTendenciaPeriodo;
	}

	public void setVlTendenciaPeriodo(Double vlTendenciaPeriodo) {
		this.vlTendenciaPeriodo = vlTendenciaPeriodo;
	}

	public Double getVlPrevistoAcumulado() {
		return vlPrevistoAcumulado;
	}

	public void setVlPrevistoAcumulado(Double vlPrevistoAcumulado) {
		this.vlPrevistoAcumulado = vlPrevistoAcumulado;
	}

	public Double getVlRealizadoAcumulado() {
		return vlRealizadoAcumulado;
	}

	public void setVlRealizadoAcumulado(Double vlRealizadoAcumulado) {
		this.vlRealizadoAcumulado = vlRealizadoAcumulado;
	}

	public Double getVlTendenciaAcumulado() {
		return vlTendenciaAcumulado;
	}

	public void setVlTendenciaAcumulado(Double vlTendenciaAcumulado) {
		this.vlTendenciaAcumulado = vlTendenciaAcumulado;
	}

	/**
	 * For MENSAL, a start date in month 3 prints as "03/" followed by the last two year digits.
	 * BIMESTRAL, TRIMESTRAL and SEMESTRAL print the DateUtils index for the start date, then " -
	 * ", then the four-digit year. ANUAL prints only the year. A null or unmatched type gives
	 * null.
	 */
	public String getNmPeriodo(){
		if (TipoPeriodoAgrupamentoOrcamento.MENSAL.equals(this.getTipoPeriodoAgrupamentoOrcamento())){
			return this.getDtInicial().toString("MM/yy");
		}else{
			if (TipoPeriodoAgrupamentoOrcamento.BIMESTRAL.equals(this.getTipoPeriodoAgrupamentoOrcamento())){
				return DateUtils.getBimestre(this.getDtInicial()).toString().concat(" - ").concat(new Integer(this.getDtInicial().getYear()).toString());
			}else{
				if (TipoPeriodoAgrupamentoOrcamento.TRIMESTRAL.equals(this.getTipoPeriodoAgrupamentoOrcamento())){
					return DateUtils.getTrimestre(this.getDtInicial()).toString().concat(" - ").concat(new Integer(this.getDtInicial().getYear()).toString());
				}else{
					if (TipoPeriodoAgrupamentoOrcamento.SEMESTRAL.equals(this.getTipoPeriodoAgrupamentoOrcamento())){
						return DateUtils.getSemestre(this.getDtInicial()).toString().concat(" - ").concat(new Integer(this.getDtInicial().getYear()).toString());
					}else{
						if (TipoPeriodoAgrupamentoOrcamento.ANUAL.equals(this.getTipoPeriodoAgrupamentoOrcamento())){
							return new Integer(this.getDtInicial().getYear()).toString();
						}else{
							return null;
						}
					}
				}
			}
		}
	}
	
	/**
	 * GERAL.equals(null) is false, so a null grouping selects the per-period value, as does any
	 * grouping other than GERAL.
	 */
	public Double getVlPrevisto(TipoAgrupamentoValoresOrcamento tipoAgrupamento){
	return TipoAgrupamentoValoresOrcamento.GERAL.equals(tipoAgrupamento) ? this.getVlPrevistoAcumulado() : this.getVlPrevistoPeriodo() ; 
	
	}

	public Double getVlRealizado(TipoAgrupamentoValoresOrcamento tipoAgrupamento){
	return TipoAgrupamentoValoresOrcamento.GERAL.equals(tipoAgrupamento) ? this.getVlRealizadoAcumulado() : this.getVlRealizadoPeriodo() ; 
	}
	
	public Double getVlTendencia(TipoAgrupamentoValoresOrcamento tipoAgrupamento){
	return TipoAgrupamentoValoresOrcamento.GERAL.equals(tipoAgrupamento) ? this.getVlTendenciaAcumulado() : this.getVlTendenciaPeriodo() ; 
	}
	
	/**
	 * Gives the same label as getNmPeriodo, so it can be null when no grouping type matches.
	 */
	public String toString(){
		return this.getNmPeriodo();
	}
	
	@Override
	public int compareTo(Object o) {
		// Orders by start date only. The argument must be a PeriodoOrcamentoTendenciaView, or the
		// cast throws ClassCastException.
		return this.getDtInicial().compareTo(((PeriodoOrcamentoTendenciaView) o).getDtInicial());
	}

	@Override
	public long getFirstMillisecond() {
		// Only the month and year of dtInicial are used, so a start date in mid-month still maps
		// to the first millisecond of that month.
		return new Month(this.getDtInicial().getMonthOfYear(), this.getDtInicial().getYear()).getFirstMillisecond();
	}

	@Override
	public long getFirstMillisecond(Calendar calendar) {
		return new Month(this.getDtInicial().getMonthOfYear(), this.getDtInicial().getYear()).getFirstMillisecond(calendar);
	}

	@Override
	public long getLastMillisecond() {
		// Returns the first millisecond of the month containing dtFinal. For a one-month period,
		// the first and last milliseconds are therefore equal.
		return new Month(this.getDtFinal().getMonthOfYear(), this.getDtFinal().getYear()).getFirstMillisecond() ;
	}

	@Override
	public long getLastMillisecond(Calendar calendar) {
		return new Month(this.getDtFinal().getMonthOfYear(), this.getDtFinal().getYear()).getFirstMillisecond(calendar) ;
	}

	@Override
	public long getSerialIndex() {
		// Taken from the month of dtFinal, so two periods ending in the same month share a serial
		// index.
		return new Month(this.getDtFinal().getMonthOfYear(), this.getDtFinal().getYear()).getSerialIndex() ;
	}

	/**
	 * No adjacent period is produced, and peg below ignores the calendar. Bounds come only from
	 * dtInicial and dtFinal.
	 */
	@Override
	public RegularTimePeriod next() {
		return null;
	}

	@Override
	public void peg(Calendar calendar) {
	}

	@Override
	public RegularTimePeriod previous() {
		return null;
	}

	public TipoPeriodoAgrupamentoOrcamento getTipoPeriodoAgrupamentoOrcamento() {
		return tipoPeriodoAgrupamentoOrcamento;
	}

	public void setTipoPeriodoAgrupamentoOrcamento(
			TipoPeriodoAgrupamentoOrcamento tipoPeriodoAgrupamentoOrcamento) {
		this.tipoPeriodoAgrupamentoOrcamento = tipoPeriodoAgrupamentoOrcamento;
	}
	
}
