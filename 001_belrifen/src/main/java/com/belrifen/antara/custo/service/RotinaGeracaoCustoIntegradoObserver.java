/*
 * Tracks progress over a known number of records. The caller gives the total at construction,
 * calls nextRegistro once per processed record, and may set the date being processed. The object
 * records the start time and stamps the end time when the count reaches the total. It also formats
 * a line with percentage, elapsed time, mean time per record and an estimate of the time left.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Calendar;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class RotinaGeracaoCustoIntegradoObserver implements Serializable {

	private int qtTotalRegistros;
	
	private int registroAtual;

	private Long hrInicial;
	
	private Long hrFinal;
	
	private boolean finished;
	
	private LocalDate dtAtual;
	
	private static final DecimalFormat decimalFormatter = new DecimalFormat("#,##0.00#");
	
	/**
	 * The start time is taken here, so elapsed time counts from construction.
	 */
	public RotinaGeracaoCustoIntegradoObserver(int qtTotalRegistros) {
		
		this.qtTotalRegistros = qtTotalRegistros;
		
		this.hrInicial = Calendar.getInstance().getTimeInMillis();
		
		this.hrFinal = 0L;
		
		this.registroAtual = 0;
		
		this.finished = false;
		
	}

	public int getQtTotalRegistros() {
		return qtTotalRegistros;
	}
	
	public int getRegistroAtual() {
		return registroAtual;
	}

	public void setRegistroAtual(int registroAtual) {
		this.registroAtual = registroAtual;
	}

	public Long getHrInicial() {
		return hrInicial;
	}

	public void setHrInicial(Long hrInicial) {
		this.hrInicial = hrInicial;
	}

	public Long getHrFinal() {
		return hrFinal;
	}

	public void setHrFinal(Long hrFinal) {
		this.hrFinal = hrFinal;
	}

	public void setQtTotalRegistros(int qtTotalRegistros) {
		this.qtTotalRegistros = qtTotalRegistros;
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	/**
	 * Only setting true stamps hrFinal. Setting false keeps the old value, which getTempoDecorrido
	 * then ignores because it reads the clock while unfinished.
	 */
	public void setFinished(boolean finished) {
		this.finished = finished;
		if(finished){
			this.hrFinal = Calendar.getInstance().getTimeInMillis();
		}
	}

	public LocalDate getDtAtual() {
		return dtAtual;
	}

	public void setDtAtual(LocalDate dtAtual) {
		this.dtAtual = dtAtual;
	}

	public void nextRegistro(){
		this.registroAtual++;
		// With a total of 3, the third call brings registroAtual to 3 and stamps the end time.
		// With a total of zero, the first call already finishes the run.
		if(this.registroAtual >= this.qtTotalRegistros){
			setFinished(true);
		}
	}
	
	public long getTempoDecorrido(){
		long hrFinal = isFinished() ? getHrFinal() : Calendar.getInstance().getTimeInMillis();
		return hrFinal - getHrInicial();
	}

	public double getPercentualPercorrido(){
		
		// An empty total returns 0 instead of dividing by zero. Otherwise 25 of 200 gives 0.125,
		// scaled to 12.5.
		if(getQtTotalRegistros() == 0){
			return 0;
		}
		
		Double result = DecimalUtil.dividir(getRegistroAtual(), getQtTotalRegistros(), 8);
		return DecimalUtil.multiplicar(2, result, 100d);
		
	}
	
	public String getPosicaoAsString(){
		
		double tempoDecorrido = getTempoDecorrido();
		
		int qtRegistros = getRegistroAtual();
		
		// Mean time per record in milliseconds, or 0 before any record. For example, 60000 ms over
		// 30 records is 2000 ms, and 70 records left give a forecast of 140000 ms.
		double tempoPorRegistro =  qtRegistros > 0 ?  DecimalUtil.dividir(tempoDecorrido, qtRegistros, 2) : 0;
		
		int qtRegistrosFaltantes = qtTotalRegistros - qtRegistros;
		
		double previsao = DecimalUtil.multiplicar(tempoPorRegistro, qtRegistrosFaltantes, 2);
		
		StringBuilder result = new StringBuilder();
		
		result
			.append(getRegistroAtual()).append(" de ").append(getQtTotalRegistros())
			.append(" ( ").append(decimalFormatter.format(getPercentualPercorrido())).append("% ) ")
			.append("Data em processamento: ").append(getDtAtual() != null ? DateTimeFormat.shortDate().print(getDtAtual()) : "-")
			.append(" tempo decorrido: ").append(decimalFormatter.format( tempoDecorrido /1000/60)).append("(min) ")
			.append("media por registro: ").append(decimalFormatter.format( tempoPorRegistro/1000)).append("(seg) ")	
			.append("previsao : ").append(decimalFormatter.format( previsao /1000/60)).append("(min)");
		
		return result.toString();
		
	}
	
}
