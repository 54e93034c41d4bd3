/*
 * Aggregates a report's CDB investments and investment funds. It converts the stored CDI and
 * income-tax percentages into fractions and derives net and annualized CDI rates from them. It
 * also groups both lists by bank trade name, builds the monthly yield row and sums eight column
 * totals. The bank grouping and the totals are computed lazily on first request and kept in
 * fields, so both lists must be set, and non-null, before any of those getters runs, and later
 * changes to the lists are not reflected. The monthly yield row, by contrast, is rebuilt on each
 * call.
 */
package com.belrifen.antara.financeiro.report;

import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioReport;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AplicFinancConsolidadaView implements Serializable{
	private Double peCdiMes;
	private Double peIR;
	
	private Double vlRendaBrutaAno;
	private Double vlIRFAno;
	
	private List<AplicCDBConsolidadaView> aplicacoesCDB;
	private List<FundoInvestimentoConsolidadoView> fundos;
	private Double vlTotalAnoAnterior;
	private List<AplicacaoPorBancoView> aplicacoesPorBanco;
	private List<MovimentoBancarioReport> movimentosDisponibilidadeBancaria;
	/**
	 * These are the cached column totals. setValores fills all eight together, and null means not
	 * yet computed.
	 */
	private Double vlOriginalTotal, vlSaldoAntTotal, vlAplicMesTotal, vlResgMesTotal, 
				   vlRendMesTotal, vlIrfMesTotal, vlSaldoAtualTotal, vlRendAcumTotal;

	
	public List<AplicCDBConsolidadaView> getAplicacoesCDB() {
		return aplicacoesCDB;
	}
	public void setAplicacoesCDB(List<AplicCDBConsolidadaView> aplicacoesCDB) {
		this.aplicacoesCDB = aplicacoesCDB;
	}
	public List<FundoInvestimentoConsolidadoView> getFundos() {
		return fundos;
	}
	public void setFundos(List<FundoInvestimentoConsolidadoView> fundos) {
		this.fundos = fundos;
	}
	public Double getVlTotalAnoAnterior() {
		return vlTotalAnoAnterior;
	}
	public void setVlTotalAnoAnterior(Double vlTotalAnoAnterior) {
		this.vlTotalAnoAnterior = vlTotalAnoAnterior;
	}
	public List<MovimentoBancarioReport> getMovimentosDisponibilidadeBancaria() {
		return movimentosDisponibilidadeBancaria;
	}
	public void setMovimentosDisponibilidadeBancaria(List<MovimentoBancarioReport> movimentosDisponibilidadeBancaria) {
		this.movimentosDisponibilidadeBancaria = movimentosDisponibilidadeBancaria;
	}
	public Double getPeCdiMes() {
		// The stored value is a percentage and is returned as a fraction at 6 places, so 0.9
		// becomes 0.009.
		return DecimalUtil.dividir(peCdiMes, 100, 6);
	}
	public void setPeCdiMes(Double peCdiMes) {
		this.peCdiMes = peCdiMes;
	}
	public Double getPeIR() {
		// Uses the same conversion, so 15 becomes 0.15.
		return DecimalUtil.dividir(peIR, 100, 6);
	}
	public void setPeIR(Double peIR) {
		this.peIR = peIR;
	}
	public Double getVlRendaBrutaAno() {
		return vlRendaBrutaAno;
	}
	public void setVlRendaBrutaAno(Double vlRendaBrutaAno) {
		this.vlRendaBrutaAno = vlRendaBrutaAno;
	}
	public Double getVlIRFAno() {
		return vlIRFAno;
	}
	public void setVlIRFAno(Double vlIRFAno) {
		this.vlIRFAno = vlIRFAno;
	}
	public Double getPeCdiMesLiquido() {
		// The net monthly CDI is the rate minus rate × tax: 0.009 − 0.009 × 0.15 = 0.00765.
		Double peCdiIr = DecimalUtil.multiplicar(getPeCdiMes(), getPeIR(), 6);
		return DecimalUtil.subtrair(getPeCdiMes(), peCdiIr,6);
	}

	public Double getPeCdiAnualBruta(){
		// Compounds the monthly rate over 360/30 ≈ 12 periods, so 0.009 gives about 0.1135.
		Double exponent = DecimalUtil.dividir(30, 360, 8);
		double base = (this.getPeCdiMes() + 1);
		double pow =  Math.pow(base,1/exponent);
		return pow-1;
	}
	
	public Double getPeCdiAnualLiquido() {
		// Tax is applied to the annualized gross rate, not compounded from the net monthly rate:
		// 0.1135 − 0.1135 × 0.15 ≈ 0.0965.
		Double _peCdiAnualBruta = this.getPeCdiAnualBruta();
		Double peCdiIr = DecimalUtil.multiplicar(_peCdiAnualBruta, getPeIR(), 6);
		return DecimalUtil.subtrair(_peCdiAnualBruta, peCdiIr,6);
	}
	
	
	
	public List<AplicacaoPorBancoView> getAplicacoesPorBanco() {
		// Returns the cached grouping once it is built, and it is not rebuilt if either list
		// changes afterwards.
		if (this.aplicacoesPorBanco != null ) return this.aplicacoesPorBanco;
		
		HashMap<String, AplicacaoPorBancoView> hash =  new HashMap<String, AplicacaoPorBancoView>();
		// CDBs are grouped first, then funds. Both add to the same per-bank entry through the
		// shared trade-name key, and both lists must be non-null or the loops throw
		// NullPointerException.
		for(InfoByBank info : this.getAplicacoesCDB())
			putAplicacoesPorBanco(hash, info);
		
		for(InfoByBank info: this.getFundos())
			putAplicacoesPorBanco(hash, info);
		
		// The order of banks follows HashMap iteration and is not guaranteed.
		aplicacoesPorBanco = new ArrayList<AplicacaoPorBancoView>(hash.values());
		return aplicacoesPorBanco;
	}
	
	private void putAplicacoesPorBanco(HashMap<String, AplicacaoPorBancoView> hash, InfoByBank info){
		// Banks are matched by trade name alone, so two banks with the same trade name merge into
		// one entry. That entry's corporate name comes from whichever item arrived first.
		if(hash.containsKey(info.getNmFantasiaBanco())){
			AplicacaoPorBancoView aplicPorBanco = hash.get(info.getNmFantasiaBanco());
			aplicPorBanco.updateValues(info);
		}else{
			hash.put(info.getNmFantasiaBanco(), new AplicacaoPorBancoView(info));
		}
	}
	
	public List<RendaMensalAplicacaoView> getRendaMensalAplicacaoView(){
		
		// A single row accumulates every fund and CDB. The result is a list holding that one row,
		// rebuilt on each call.
		RendaMensalAplicacaoView rendaMensalAplic =  new RendaMensalAplicacaoView();
		for(FundoInvestimentoConsolidadoView fundoConsolidadoView : this.getFundos())
			rendaMensalAplic.updateFundos(fundoConsolidadoView);
		
		for(AplicCDBConsolidadaView aplicConsolidadoView : this.getAplicacoesCDB())
			rendaMensalAplic.updateCDBs(aplicConsolidadoView);
		return Arrays.asList(rendaMensalAplic);
	}
	
	/**
	 * Sums the eight columns across CDBs and funds, using each CDB's derived current balance and
	 * accumulated yield. It stores all the totals at once, so calling any one total getter fills
	 * every cached total.
	 */
	private void setValores() {
		Double vlOriginalTotal = 0D; //vlAplicacao
		Double vlSaldoAntTotal = 0D;
		Double vlAplicMesTotal = 0D;
		Double vlResgMesTotal = 0D;
		Double vlRendMesTotal = 0D;
		Double vlIrfMesTotal = 0D;
		Double vlSaldoAtualTotal = 0D;
		Double vlRendAcumTotal = 0D;

		for(AplicCDBConsolidadaView aplicCDB: this.getAplicacoesCDB()) {
			vlOriginalTotal = DecimalUtil.somar(vlOriginalTotal, aplicCDB.getVlAplicacao(), 2);
			vlSaldoAntTotal = DecimalUtil.somar(vlSaldoAntTotal, aplicCDB.getVlSaldoAnterior(), 2);
			vlAplicMesTotal = DecimalUtil.somar(vlAplicMesTotal, aplicCDB.getVlAplicacaoMes(), 2);
			vlResgMesTotal = DecimalUtil.somar(vlResgMesTotal, aplicCDB.getVlResgateMes(), 2);
			vlRendMesTotal = DecimalUtil.somar(vlRendMesTotal, aplicCDB.getVlRendMes(), 2);
			vlIrfMesTotal = DecimalUtil.somar(vlIrfMesTotal, aplicCDB.getVlIRFMes(), 2);
			vlSaldoAtualTotal = DecimalUtil.somar(vlSaldoAtualTotal, aplicCDB.getVlSaldoAtual(), 2);
			vlRendAcumTotal = DecimalUtil.somar(vlRendAcumTotal, aplicCDB.getVlRendAcum(), 2);
		}
		for(FundoInvestimentoConsolidadoView fundo: this.getFundos()) {
			vlOriginalTotal = DecimalUtil.somar(vlOriginalTotal, fundo.getVlOriginal(), 2);
			vlSaldoAntTotal = DecimalUtil.somar(vlSaldoAntTotal, fundo.getVlSaldoAnterior(), 2);
			vlAplicMesTotal = DecimalUtil.somar(vlAplicMesTotal, fundo.getVlAplicacaoMes(), 2);
			vlResgMesTotal = DecimalUtil.somar(vlResgMesTotal, fundo.getVlResgateMes(), 2);
			vlRendMesTotal = DecimalUtil.somar(vlRendMesTotal, fundo.getVlRendMes(), 2);
			vlIrfMesTotal = DecimalUtil.somar(vlIrfMesTotal, fundo.getVlIRFMes(), 2);
			vlSaldoAtualTotal = DecimalUtil.somar(vlSaldoAtualTotal, fundo.getVlSaldoAtual(), 2);
			vlRendAcumTotal = DecimalUtil.somar(vlRendAcumTotal, fundo.getVlRendAcum(), 2);
		}
		
		this.vlOriginalTotal = vlOriginalTotal;
		this.vlSaldoAntTotal = vlSaldoAntTotal;
		this.vlAplicMesTotal = vlAplicMesTotal;
		this.vlResgMesTotal = vlResgMesTotal;
		this.vlRendMesTotal = vlRendMesTotal;
		this.vlIrfMesTotal = vlIrfMesTotal;
		this.vlSaldoAtualTotal = vlSaldoAtualTotal;
		this.vlRendAcumTotal = vlRendAcumTotal;
	}
	
	public Double getVlOriginalTotal() {
		// The first total requested triggers setValores, and the other getters then find their
		// field already set and skip it.
		if(this.vlOriginalTotal == null) {					
			setValores();				
		}
		return this.vlOriginalTotal;
	}
	
	public Double getVlSaldoAntTotal() {
		if (this.vlSaldoAntTotal == null) {					
			setValores();				
		}

		return this.vlSaldoAntTotal;
	}
	
	public Double getVlAplicMesTotal() {
		if (this.vlAplicMesTotal == null) {			
			setValores();				
		}
		return this.vlAplicMesTotal;
	}
	
	public Double getVlResgMesTotal() {
		
		if (this.vlResgMesTotal == null) {
			setValores();
			
		}
		return this.vlResgMesTotal;
	}
	
	public Double getVlRendMesTotal() {
		
		if (this.vlRendMesTotal == null) {
			setValores();
		}
		
		return this.vlRendMesTotal;
	}
	
	public Double getVlIrfMesTotal() {
		
		if (this.vlIrfMesTotal == null) {			
			setValores();				
		}
		
		return this.vlIrfMesTotal;
	}
	
	public Double getVlSaldoAtualTotal() {
		
		if (this.vlSaldoAtualTotal == null) {
			setValores();				
		}
		
		return this.vlSaldoAtualTotal;
	}
	
	public Double getVlRendAcumTotal() {
		
		if (this.vlRendAcumTotal == null) {
			setValores();				
		}
		
		return this.vlRendAcumTotal;
	}
}
