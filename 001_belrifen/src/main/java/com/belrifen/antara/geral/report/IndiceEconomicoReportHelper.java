/*
 * Builds a one-line report header from the display index and an optional filter index, using
 * labels taken from DefaultMessages.
 */
package com.belrifen.antara.geral.report;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public class IndiceEconomicoReportHelper {

	/**
	 * Uses the JVM default locale for the labels.
	 */
	public static String getReportHeader(IndiceEconomico indiceApresentacao, IndiceEconomico indiceFiltro) {
		return getReportHeader(indiceApresentacao, indiceFiltro, Locale.getDefault());
	}

	public static String getReportHeader(IndiceEconomico indiceApresentacao, IndiceEconomico indiceFiltro, Locale locale) {

		StringBuffer buffer = new StringBuffer();
		buffer.append(DefaultMessages.get("APRESENTACAO", locale)).append(": ");
		buffer.append(indiceApresentacao.getNmIndiceEconomico()).append(" / ");
		buffer.append(DefaultMessages.get("FILTRO", locale)).append(": ");
		if (indiceFiltro != null) {
			buffer.append(indiceFiltro.getNmIndiceEconomico());
		} else {
			buffer.append(DefaultMessages.get("TODOS", locale));
		}

		return buffer.toString();
	}
}
