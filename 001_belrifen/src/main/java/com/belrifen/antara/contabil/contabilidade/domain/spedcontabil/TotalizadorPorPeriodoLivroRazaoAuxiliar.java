/*
 * Builds I555 lines totalling debits and credits for a day, a month or a year. Each constructor
 * turns its period into a date key, eight characters long for a four-digit year, and stores the
 * two values. toString writes the key, four empty columns and both values formatted by
 * SpedHelper.formatDecimal.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

/**
 * Registro I555: totalizadores de debito e credito por dia (DDMMAAAA), por mes (MMAAAA) ou por ano (AAAA).
 */
public class TotalizadorPorPeriodoLivroRazaoAuxiliar implements Registro {

	private String dtLancamento;

	private Double vlDebito;

	private Double vlCredito;

	/**
	 * The date must be non-null; day 5 and month 3 give the prefix "0503", followed by the year.
	 */
	public TotalizadorPorPeriodoLivroRazaoAuxiliar(LocalDate dtLancamento, Double vlDebito, Double vlCredito) {
		this.dtLancamento = formatData(dtLancamento);
		init(vlDebito, vlCredito);
	}

	/**
	 * The day is blank, so month 3 gives "  03", followed by the year.
	 */
	public TotalizadorPorPeriodoLivroRazaoAuxiliar(Integer mes, Integer ano, Double vlDebito, Double vlCredito) {
		this.dtLancamento = formatData(null, mes, ano);
		init(vlDebito, vlCredito);
	}

	/**
	 * Both day and month are blank, so the key is four spaces followed by the year.
	 */
	public TotalizadorPorPeriodoLivroRazaoAuxiliar(Integer ano, Double vlDebito, Double vlCredito) {
		this.dtLancamento = formatData(null, null, ano);
		init(vlDebito, vlCredito);
	}

	private void init(Double vlDebito, Double vlCredito) {
		this.vlDebito = vlDebito;
		this.vlCredito = vlCredito;
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		writer.appendColumn(this.getIdentificador()).appendNull(this.dtLancamento)
				.appendColumn("")
				.appendColumn("")
				.appendColumn("")
				.appendColumn("")
				.appendColumn(SpedHelper.formatDecimal(this.getVlDebito(), 14))
				.appendColumn(SpedHelper.formatDecimal(this.getVlCredito(), 14));
		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "I555";
	}

	private String formatData(LocalDate data) {
		return formatData(data.getDayOfMonth(), data.getMonthOfYear(), data.getYear());
	}

	/**
	 * ano is required; a null year throws NullPointerException at ano.toString().
	 */
	private String formatData(Integer dia, Integer mes, Integer ano) {
		String data = addDiaOuMes(dia);
		data += addDiaOuMes(mes);
		data += ano.toString();
		return data;
	}

	// Dia ou mes ausente ocupa a posicao com dois espacos.
	private String addDiaOuMes(Integer nr) {
		if (nr != null) {
			return getStringFormatada(nr);
		}
		return "  ";
	}

	private String getStringFormatada(Integer nr) {
		// Pads single digits to two characters, e.g. 7 becomes "07" while 12 stays "12".
		if (nr < 10) {
			return "0" + nr;
		}
		return nr.toString();
	}

	public Double getVlDebito() {
		return vlDebito;
	}

	public Double getVlCredito() {
		return vlCredito;
	}

}
