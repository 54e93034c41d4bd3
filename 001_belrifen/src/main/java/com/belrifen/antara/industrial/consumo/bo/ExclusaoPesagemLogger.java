/*
 * Logs the deletion of a weighing record under the PesagemBO logger and times named steps of it:
 * logBefore records a start time per step name, and logAfter logs the whole seconds elapsed since
 * then.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.industrial.consumo.domain.Pesagem;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ExclusaoPesagemLogger {

	private Pesagem pesagem;
	/**
	 * Keyed by step name, so a second logBefore with the same name overwrites the earlier start.
	 */
	private Map<String, Long> startTimeInMillisPerMethod;

	public ExclusaoPesagemLogger(final Pesagem pesagem, String nmUsuarioLogado) {
		this.pesagem = pesagem;
		this.startTimeInMillisPerMethod = new HashMap<String, Long>();
		Logger.getLogger(PesagemBO.class).info(String.format("LOG: DELETANDO PESAGEM - Nr: %d user: %s ", pesagem.getNrPesagem(), nmUsuarioLogado));
	}

	public void logBefore(final String method) {
		this.startTimeInMillisPerMethod.put(method, Calendar.getInstance().getTimeInMillis());
	}
	
	public void logAfter(final String method) {

		Long startTime = this.startTimeInMillisPerMethod.get(method);
		if (startTime == null) {
			// Without a matching logBefore, the logged value becomes seconds since the epoch.
			startTime = 0L;
		} 
		
		Long currentTime = Calendar.getInstance().getTimeInMillis();
		// Integer division truncates, so 1999 ms logs as 1.
		Long difference = (currentTime - startTime)/1000;
		
		Logger.getLogger(PesagemBO.class).info(String.format("LOG: DELETANDO PESAGEM - Nr: %d | %s | %d segundos ", pesagem.getNrPesagem(), method, difference));
	}

}
