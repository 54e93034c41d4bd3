/*
 * Time and grouping helpers for extract rows. Some helpers measure the span between an operation's
 * start and end, or format that span or a minute count as an hours:minutes string. Another
 * combines composition minutes with the elapsed minutes through DecimalUtil. Two more gather
 * distinct composition codes and OP operational ids from a list of ExtratoFulaoView rows. No state
 * is kept, so each result depends only on the arguments.
 */
package com.belrifen.antara.industrial.ordemproducao.util;

import com.belrifen.antara.industrial.ordemproducao.domain.ExtratoFulaoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class ExtratoFulaoUtil {

	public Double produtividadeOperacao(Integer minutosComposicao,LocalDateTime dtInicialOperacao,LocalDateTime dtFinalOperacao) {
		Period periodoOperacao = this.periodoOperacao(dtInicialOperacao, dtFinalOperacao);
		// Whole minutes come from the time-only period, so seconds are dropped. A span under one
		// minute (40 seconds, or equal start and end) gives 0, which is raised to 1 so the divisor
		// is never zero.
		int minutes = periodoOperacao.toStandardMinutes().getMinutes()==0?1:periodoOperacao.toStandardMinutes().getMinutes();
		return DecimalUtil.dividir(DecimalUtil.multiplicar(minutosComposicao, 100, 2), minutes, 2);
	}
	
	public Period periodoOperacao(LocalDateTime dtInicialOperacao,LocalDateTime dtFinalOperacao) {
		// PeriodType.time() keeps only hours, minutes, seconds and millis, so a span of one day
		// and two hours comes out as 26 hours, not 1 day 2 hours.
		Period periodoOperacao = new Period(dtInicialOperacao, dtFinalOperacao, PeriodType.time());
		return periodoOperacao;
	}
	
	public String minutosEmHorasMinutos(Integer minutos) {
		// Minutes go to milliseconds and then to a time-only period, so hours can pass 23: 90
		// prints as "01:30" and 1500 as "25:00".
		Period p = new Period(Minutes.minutes(minutos).toStandardDuration().getMillis(), PeriodType.time());
		PeriodFormatter formatter = new PeriodFormatterBuilder()
			    .printZeroAlways().minimumPrintedDigits(2).appendHours()
			    .appendLiteral(":")
			    .printZeroAlways().minimumPrintedDigits(2).appendMinutes()
			    .toFormatter();
		String elapsed = p.toString(formatter);
		return elapsed;
	}
	
	public String tranformaEmHorasMinutos(LocalDateTime dtInicial,LocalDateTime dtFinal) {
		// This period uses the standard type with days, weeks and larger fields, and the formatter
		// prints only hours and minutes. A 25-hour span becomes 1 day 1 hour and prints as
		// "01:00".
		Period p = new Period(dtInicial, dtFinal);
		PeriodFormatter formatter = new PeriodFormatterBuilder()
			    .printZeroAlways().minimumPrintedDigits(2).appendHours()
			    .appendLiteral(":")
			    .printZeroAlways().minimumPrintedDigits(2).appendMinutes()
			    .toFormatter();
		String elapsed = p.toString(formatter);
		return elapsed;
	}
	
	public Set<String> retornaCdsComposicoes(List<ExtratoFulaoView> result) {
		Set<String> cdsComposicoes = new HashSet<String>();
	    // A null or empty list gives an empty set, and repeated codes collapse into one entry.
	    if(CollectionsUtil.isNotEmpty(result)) {
	    	for(ExtratoFulaoView view:result) {
	    		cdsComposicoes.add(view.getCdComposicao());
	    	}
	    }
	    return cdsComposicoes;
	}
	
	public Set<Integer> retornCdsOpOperacionais(List<ExtratoFulaoView> result){
		Set<Integer> cdsOpOperacional = new HashSet<Integer>();
	    if(CollectionsUtil.isNotEmpty(result)) {
	    	for(ExtratoFulaoView view:result) {
	    		cdsOpOperacional.add(view.getIdOpOperacional());
	    	}
	    }
	    return cdsOpOperacional;
	}
}
