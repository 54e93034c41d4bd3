/*
 * Times named operations and writes elapsed seconds to a log4j logger bound to the given class.
 * inicio stores a start time under an id and replaces any earlier entry with that id. proximoPasso
 * counts steps and logs progress every intervalo steps, and fim logs the total time. Calls with an
 * id that was never started do nothing.
 */
package com.belrifen.antara.util.compartilhado;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class CronoAnaliseLogger {
	private Logger logger;
	private Map<String, CronoAnalise> map;

	public CronoAnaliseLogger(Class<?> clazz) {
		this.logger = Logger.getLogger(clazz);
		this.map = new HashMap<>();
	}

	public void inicio(String id) {
		this.inicio(id, null, null);
	}

	public void inicio(String id, Integer intervalo, Integer totalPassos) {
		this.map.put(id, new CronoAnalise(intervalo, totalPassos));
	}

	public void fim(String id) {
		CronoAnalise cronoAnalise = this.map.get(id);
		
		if(cronoAnalise == null){
			return;
		}
		
		long fim = Calendar.getInstance().getTimeInMillis();
		// Elapsed milliseconds divided by 1000 give seconds. The entry stays in the map, so fim
		// can be called again and measures from the same start.
		double tempo = (fim - cronoAnalise.tempoInicial)/1000d;
		
		this.logger.info(String.format("Tempo para %s: %5.05f seg ", id, tempo));
	}

	public void proximoPasso(String id) {
		CronoAnalise cronoAnalise = this.map.get(id);
		
		if(cronoAnalise == null || cronoAnalise.intervalo == null || cronoAnalise.totalPassos == null){
			return;
		}
		
		cronoAnalise.proximoPasso();
		
		// With intervalo 100, only steps 100, 200, 300 and so on reach the log line.
		if(cronoAnalise.passo % cronoAnalise.intervalo != 0){
			return;
		}
		
		long fim = Calendar.getInstance().getTimeInMillis();
		double tempo = (fim - cronoAnalise.tempoInicial)/1000d; 
		
		// Progress is passo over totalPassos, then multiplied by 100. For example, 250 of 1000
		// steps gives 0.25, which is logged as 25.000%.
		double percent = DecimalUtil.dividir(cronoAnalise.passo, cronoAnalise.totalPassos, 10);
		
		percent = DecimalUtil.multiplicar(10, percent, 100d);
		
		this.logger.info(String.format("%s Tempo decorrido: %5.03f seg. Percentual decorrido: %5.03f%%", id, tempo, percent));
	}
	
	private class CronoAnalise{
		private Long tempoInicial;
		private int passo;
		private Integer totalPassos;
		private Integer intervalo;
		
		private CronoAnalise(Integer intervalo, Integer totalPassos) {
			this.intervalo = intervalo;
			this.totalPassos = totalPassos;
			this.tempoInicial = Calendar.getInstance().getTimeInMillis();
			this.passo = 0;
		}
		
		public void proximoPasso() {
			this.passo ++;
		}
	}
}
