/*
 * Four balance report variants, each tying a one-letter code and a message key to a compiled
 * report file name. toString resolves the key in the default locale on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoRelatorioBalancete implements EnumDomain {
	
		CONFERENCIA("C", "CONFERENCIA", "balanceteRep.jasper"),
		ENCADERNACAO("E", "ENCADERNACAO", "balanceteEncadernacaoRep.jasper"),
		RESUMO_MOVIMENTO_MES("R", "RESUMO_MOVIMENTO_MES", "balanceteMovimentoMesRep.jasper"),
		SALDO_FINAL("S", "SALDO_FINAL", "balanceteSaldoFinal.jasper");
	
	private String value;
	private String meaning;
	/**
	 * The compiled JasperReports file that renders this variant, returned by getReportName.
	 */
	private String reportName;
	
	TipoRelatorioBalancete(String value, String meaning, String reportName) {
		this.value = value;
		this.meaning = meaning;
		this.reportName = reportName;
	}
	
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return toString(Locale.getDefault());
	}
	
	/**
	 * Private, so callers can get only the default-locale label, through toString.
	 */
	private String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
	
	public String getReportName() {
		return this.reportName;
	}
	
	/**
	 * Builds the option list from string codes instead of constants, repeating each constant's
	 * code and key in the same order.
	 */
	public static Domain tipoRelatorioBalancete() {
		return new Domain(new String[]{
					"C",
					"E",
					"R",
					"S"
				}, 
				new String[]{
					DefaultMessages.get("CONFERENCIA"),
					DefaultMessages.get("ENCADERNACAO"),
					DefaultMessages.get("RESUMO_MOVIMENTO_MES"),
					DefaultMessages.get("SALDO_FINAL")
				});
	}
	
}
