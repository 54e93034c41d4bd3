/*
 * Mutable progress state for a fiscal cost generation: a message key, the current step and the
 * total step count. Setting the current step also recomputes whether the run is active. toString
 * renders either the stopped text or the translated message with the step count and a percentage.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.text.DecimalFormat;

public class GeracaoCustoIntegradoFiscalStatus implements Serializable {

	/**
	 * Message key, translated through DefaultMessages only in toString.
	 */
	private String message = "INATIVO";
	
	private int passoAtual = 0;
	private int qtTotalPassos = 0;
	
	private boolean running = false;
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public int getPassoAtual() {
		return passoAtual;
	}
	
	/**
	 * Running stays true only while passoAtual < qtTotalPassos, so the total must be set first;
	 * with a total of 0, setting step 0 marks the run stopped. Setting the total alone does not
	 * update running.
	 */
	public void setPassoAtual(int passoAtual) {
		this.passoAtual = passoAtual;
		setRunning(passoAtual < qtTotalPassos);
	}
	
	public void incrementarPasso() {
		incrementarPassos(1);
	}
	
	public void incrementarPassos(int qtPassos) {
		setPassoAtual(getPassoAtual() + qtPassos);
	}
	
	public int getQtTotalPassos() {
		return qtTotalPassos;
	}
	
	public void setQtTotalPassos(int qtTotalPassos) {
		this.qtTotalPassos = qtTotalPassos;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}
	
	/**
	 * For example, step 3 of 8 gives 37.5, formatted with two decimals using the default locale's
	 * separators. The zero-total guard matters only when running was set directly.
	 */
	@Override
	public String toString() {
		if (!isRunning()) {
			return DefaultMessages.get("PARADO");
		}
		
		double percentual = qtTotalPassos != 0 ? new Double(passoAtual).doubleValue() / qtTotalPassos : 0d;
		percentual *= 100;

		StringBuilder result = new StringBuilder();
		result.append(DefaultMessages.get(message)).append(" - ")
			.append(passoAtual).append(" / ").append(qtTotalPassos)
			.append(" (").append(new DecimalFormat("#,##0.00").format(percentual)).append("%)");
		
		return result.toString();
	}
}
