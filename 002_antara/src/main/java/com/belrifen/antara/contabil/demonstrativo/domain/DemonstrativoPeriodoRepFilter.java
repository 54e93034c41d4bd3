package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;

import org.joda.time.LocalDate;

public class DemonstrativoPeriodoRepFilter extends DemonstrativoRepFilter {
	
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	
	/**
	 * Here the whole monthYearDemonstrativo is parsed as the year, so it must hold only a year
	 * (e.g. 2023 gives 31/12/2023); a yyyyMM value such as 202306 would be read as year 202306.
	 */
	public LocalDate getDtFiltro() {
		//para o filtro por periodo o valor e apenas o ano, e sempre pega o saldo de 31 de dezembro.
		int year = Integer.parseInt(getMonthYearDemonstrativo().toString());	
		return DateUtils.ultimoDiaMesLocalDate(year, 12);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldDtInicial = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldDtInicial, dtInicial);
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldDtFinal = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldDtFinal, dtFinal);
	}

}
