/*
 * Read model for a CDB investment that carries display fields plus index factor bands and a
 * movement list, and answers balance, date and return queries by scanning that list. Several scans
 * keep the last movement before a cutoff and stop at the first one past it, so they rely on
 * movimentosView being sorted by ascending dtMovimento. The monthly factor and income methods
 * instead visit every movement and match only the month number.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;

public class AplicacaoFinanceiraCDBView implements Serializable  {

	
	private Integer idAplicacaoCDB;
	private String cdAplicacaoCDB;
	private String nmAplicacaoCDB;
	private String nmSugestao ;
	private Integer cdPortador;
	private String nmPortador ;
	private String nmFantasiaPortador;
	private String nrContrato;
	private Integer idIndiceEconomico;	
	private Integer nrDias;	
	private LocalDate dtAplicacao;
	private LocalDate dtVencimento;
	private String nmIndice;
	private Double vlAplicacao;
	private List<FatorIndiceCDBView> fatoresIndices ; 
	private List<MovimentoAplicacaoCDBView> movimentosView;
	
	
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
	
	public Integer getCdPortador() {
		return cdPortador;
	}
	public void setCdPortador(Integer cdPortador) {
		this.cdPortador = cdPortador;
	}
	public String getNmPortador() {
		return nmPortador;
	}
	public void setNmPortador(String nmPortador) {
		this.nmPortador = nmPortador;
	}
	public String getNrContrato() {
		return nrContrato;
	}
	public void setNrContrato(String nrContrato) {
		this.nrContrato = nrContrato;
	}
	public Integer getNrDias() {
		return nrDias;
	}
	public void setNrDias(Integer nrDias) {
		this.nrDias = nrDias;
	}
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
	/**
	 * Creates and keeps an empty list on first access; methods below that read the fields directly
	 * do not trigger this.
	 */
	public List<FatorIndiceCDBView> getFatoresIndices() {
		if (fatoresIndices == null) {
			fatoresIndices = new ArrayList<FatorIndiceCDBView>();
		}
		return fatoresIndices;
	}
	public void setFatoresIndices(List<FatorIndiceCDBView> fatoresIndices) {
		this.fatoresIndices = fatoresIndices;
	}
	public List<MovimentoAplicacaoCDBView> getMovimentosView() {
		if (movimentosView == null) {
			movimentosView = new ArrayList<MovimentoAplicacaoCDBView>();
		}
		return movimentosView;
	}
	public void setMovimentosView(List<MovimentoAplicacaoCDBView> movimentosView) {
		this.movimentosView = movimentosView;
	}
	public Integer getIdAplicacaoCDB() {
		return idAplicacaoCDB;
	}
	public void setIdAplicacaoCDB(Integer idAplicacaoCDB) {
		this.idAplicacaoCDB = idAplicacaoCDB;
	}
	public String getNmSugestao() {
		return nmSugestao;
	}
	public void setNmSugestao(String nmSugestao) {
		this.nmSugestao = nmSugestao;
	}
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}
	

	public String getNmFantasiaPortador() {
		return nmFantasiaPortador;
	}
	public void setNmFantasiaPortador(String nmFantasiaPortador) {
		this.nmFantasiaPortador = nmFantasiaPortador;
	}
	
	
	/**
	 * Joins code and name with a hyphen, so code 12 and name X give "12-X"; a null code or name
	 * throws NullPointerException.
	 */
	public String getPortadorFormatted(){
		return cdPortador.toString().concat("-").concat(nmPortador) ;
	}
	
	public String getAplicacaoFormatted(){
		return cdAplicacaoCDB.concat(" ").concat(nmAplicacaoCDB) ;
	}
	
	public String getDtAplicacaoFormatted(){
		return DateTimeFormat.shortDate().print(getDtAplicacao());
		
	}
	
	public String getDtVencimentoFormatted(){
		return DateTimeFormat.shortDate().print(getDtVencimento());
	}
	
	
	/**
	 * Returns the percentual of the first band, in list order, whose inclusive range
	 * nrDiasInicial..nrDiasFinal contains qtdeDias; with bands 1-30 and 31-60, 30 days picks the
	 * first, while 61 days matches none and yields 1.
	 */
	public Double getFatorIndiceEmQtdeDias(Integer qtdeDias){
		for(FatorIndiceCDBView fator :fatoresIndices){
			if(fator.getNrDiasInicial() <= qtdeDias && fator.getNrDiasFinal() >= qtdeDias){
				return fator.getPercentualIndice() ; 
			}
		}
		return 1D;
		
	}
	
	
	public Double getSaldoFinalMes(LocalDate mesAno){
		
		MovimentoAplicacaoCDBView movimento = null;
		
		LocalDate  ultimoDiaMes = mesAno.dayOfMonth().withMaximumValue();
		
		// Keeps the latest movement dated on or before the month's last day and stops at the first
		// later one; with no such movement the result is null, not the applied amount.
		for(MovimentoAplicacaoCDBView movimentoView : movimentosView){
			if(DateUtils.beforeEquals(movimentoView.getDtMovimento(), ultimoDiaMes)){
				movimento = movimentoView;
			}else {
				break;
			}
		}
		if(movimento!=null){
			return movimento.getVlSaldoAtual();	
		}
		
		return null;
		
	}
	public Double getSaldoAnterior(LocalDate dtMovimentoAtual){
		MovimentoAplicacaoCDBView movimentoAnterior = getMovimentoAnterior(dtMovimentoAtual);
		// Balance of the last movement strictly before the date, or null when none comes before
		// it.
		return (movimentoAnterior==null)?null: movimentoAnterior.getVlSaldoAtual();
	}
	public LocalDate getDtMovimentoAnterior(LocalDate dtMovimentoAtual){
		
		// Returns the date of the first movement after the given date in list order; when none is
		// later, the application date is returned.
		for (MovimentoAplicacaoCDBView movimentoView : movimentosView) {
			if(movimentoView.getDtMovimento().isAfter(dtMovimentoAtual)){
				return  movimentoView.getDtMovimento();
			}
		}
			
		return getDtAplicacao();
	}
	
	public MovimentoAplicacaoCDBView getUltimoMovimento(){
		// An empty list makes get(-1) throw IndexOutOfBoundsException.
		return getMovimentosView().get((getMovimentosView().size()-1));
	}
	
	public MovimentoAplicacaoCDBView getMovimentoAtualMes(LocalDate ultimoDiaAnoAnterior){
		
		MovimentoAplicacaoCDBView movimentoAtual = null;
		
		// Same scan as getSaldoFinalMes but with the given date itself as cutoff, and it returns
		// the movement rather than its balance.
		for (MovimentoAplicacaoCDBView movimentoView : movimentosView) {
			if(DateUtils.beforeEquals(movimentoView.getDtMovimento(),ultimoDiaAnoAnterior)){
				movimentoAtual = movimentoView;
			}else{
				break;
			}
		}
		return movimentoAtual;
	}
	
	private MovimentoAplicacaoCDBView getMovimentoAnterior(LocalDate dtMovimentoAtual) {
		MovimentoAplicacaoCDBView movimentoAnterior = null;
		
		for (MovimentoAplicacaoCDBView movimentoView : movimentosView) {
			// Only strictly earlier dates count; a movement on the same day ends the scan and is
			// excluded.
			if(movimentoView.getDtMovimento().isBefore(dtMovimentoAtual)){
				movimentoAnterior = movimentoView;
			}else{
				break;
			}
		}
		return movimentoAnterior;
	}
	/**
	 * função retorna a efetiva porcentagem de aplicação do índice no mês.
	 * Leva em consideração as munitas movimentações ao logo do mês.
	 */
	public Double getFtMes(int currentMonth){
		
		// Starts at the neutral factor 1, so a month with no movements yields 1.
		Double ftMes = 1d;
		
		for(MovimentoAplicacaoCDBView movimentoView  :movimentosView){
			int monthMovimento = movimentoView.getDtMovimento().getMonthOfYear() ;
			
			// Only the month number is compared, so movements from the same month of different
			// years are all multiplied in.
			if(monthMovimento == currentMonth){
				double ftDia =  movimentoView.getFtDiaCDI();
				// Compounds the daily factors by multiplication, passing 8 to DecimalUtil at each
				// step; for example 1.0005 then 1.0004 give 1.0009002.
				ftMes = DecimalUtil.multiplicar(ftMes, ftDia, 8);
			}
			
		}
		
		return ftMes;
	}
	/**
	 * função retorna a soma dos rendimentos dos movimentos do mês informado.
	 */
	public Double getRendFtMes(int currentMonth) {
		// Starts at 0, so a month with no movements sums to 0.
		Double rendMes = 0D;
		
		for(MovimentoAplicacaoCDBView movimentoView  :movimentosView){
			int monthMovimento = movimentoView.getDtMovimento().getMonthOfYear() ;
			
			if(monthMovimento == currentMonth){
				rendMes= DecimalUtil.somar(rendMes, movimentoView.getVlRendimento(), 8);
			}
			
		}
		return rendMes;
	}
	
	public Integer getNrDiasAtual(LocalDate dtFilter){
		Date dateAplicacao = DateUtils.convertLocalDateToDate(getDtAplicacao());
		Date dateAtual = DateUtils.convertLocalDateToDate(dtFilter);
		
		// Both dates become java.util.Date instants and the whole days between them are counted;
		// abs makes the order irrelevant, so an application on day 1 and a filter on day 11 of the
		// same month give 10.
		int nrDiasAtual = Math.abs(new Integer(new Period(dateAplicacao.getTime(), dateAtual.getTime(),PeriodType.days()).getDays()));		
		
		return nrDiasAtual;
	}
	
	
	/**
	 * @param dtConsolidado
	 * @return saldo 
	 */
	public Double getSaldoAnteriorMes(LocalDate dtConsolidado) {
		MovimentoAplicacaoCDBView movimentoAnterior = null;
		
		// No early break: every movement is checked, and the last one in list order dated before
		// the first day of dtConsolidado's month wins.
		for(MovimentoAplicacaoCDBView movimento :getMovimentosView()){
			LocalDate primeiroDiaMes = DateUtils.primeiroDiaMesLocalDate(dtConsolidado);
			if(movimento.getDtMovimento().isBefore(primeiroDiaMes)){
				movimentoAnterior = movimento;
			}
		}
		
		// With no earlier movement, the applied amount serves as the opening balance.
		return (movimentoAnterior==null)? getVlAplicacao(): movimentoAnterior.getVlSaldoAtual();
	}
	
}
