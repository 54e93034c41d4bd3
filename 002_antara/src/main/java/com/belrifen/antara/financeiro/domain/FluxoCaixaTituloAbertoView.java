/*
 * One row of the cash-flow report over open titles: a bean holding dates, names, document numbers
 * and pay, receive and running-balance values, with a few derived display strings. Its natural
 * order in compareTo puts bank-balance rows first, then orders by expected date and value. The
 * master view sorts by this order before writing running balances into vlSaldoGeral.
 * getTxDocumento picks the document number to show, and setTotal builds the break label for
 * grouped rows from dtPrevista.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.enums.DiaSemanaMesEnum;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FluxoCaixaTituloAbertoView implements Serializable, Comparable<FluxoCaixaTituloAbertoView> {

	private LocalDate dtVencimento;
	private LocalDate dtPrevista;
	private Integer cdEmpresa;
	private String nmPortador;
	private String cdAgencia;
	private String nrContaCorrente;
	private String nmEventoFinanceiro;
	private String nmRazaoSocial;
	private String txObservacao;
	private Double vlPagar;
	private Double vlReceber;
	/**
	 * Written by the master view's running balance; this class never computes it.
	 */
	private Double vlSaldoGeral;
	private Integer nrTituloReceber;
	private Integer nrCheque;
	private String nrTituloFornecedor;
	private String nrParcela;
	/**
	 * Holds a message key, which is resolved through DefaultMessages only when read.
	 */
	private String nmTotal;
	/**
	 * Holds the already built break label and stays null until setTotal matches a break kind.
	 */
	private String total;

	public LocalDate getDtVencimento() {
		// A missing due date reads as today, so callers never receive null, and each such call
		// builds a new LocalDate.
		if (dtVencimento == null) {
			return new LocalDate();
		}
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getNmPortador() {
		return nmPortador;
	}

	public void setNmPortador(String nmPortador) {
		this.nmPortador = nmPortador;
	}

	public String getNmEventoFinanceiro() {
		return nmEventoFinanceiro;
	}

	public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
		this.nmEventoFinanceiro = nmEventoFinanceiro;
	}

	/**
	 * The first number present wins: cheque, then supplier title with its installment, then
	 * receivable title with its installment. If none is set it returns an empty string.
	 */
	public String getTxDocumento() {
		if (getNrCheque() != null)
			return getNrCheque().toString();
		if (StringUtils.isNotBlank(nrTituloFornecedor))
			return getNrTituloFornecedor() + " - " + getNrParcela();
		if (nrTituloReceber != null)
			return getNrTituloReceber() + " - " + getNrParcela();
		return "";
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public Double getVlPagar() {
		return vlPagar;
	}

	public void setVlPagar(Double vlPagar) {
		this.vlPagar = vlPagar;
	}

	public Double getVlReceber() {
		return vlReceber;
	}

	public void setVlReceber(Double vlReceber) {
		this.vlReceber = vlReceber;
	}

	public Double getVlSaldoGeral() {
		return vlSaldoGeral;
	}

	public void setVlSaldoGeral(Double vlSaldoGeral) {
		this.vlSaldoGeral = vlSaldoGeral;
	}

	public Integer getNrTituloReceber() {
		return nrTituloReceber;
	}

	public void setNrTituloReceber(Integer nrTituloReceber) {
		this.nrTituloReceber = nrTituloReceber;
	}

	public String getNrTituloFornecedor() {
		return nrTituloFornecedor;
	}

	public void setNrTituloFornecedor(String nrTituloFornecedor) {
		this.nrTituloFornecedor = nrTituloFornecedor;
	}

	public String getNrParcela() {
		return nrParcela;
	}

	public void setNrParcela(String nrParcela) {
		this.nrParcela = nrParcela;
	}

	// Bank balance rows come first; then by expected date, payables before receivables, larger values first
	@Override
	public int compareTo(FluxoCaixaTituloAbertoView o) {
		int result = 0;
		// The event name is compared exactly, case included. Two bank-balance rows fall through to
		// the date comparison.
		if ("SALDO BANCARIO".equals(getNmEventoFinanceiro()) && !"SALDO BANCARIO".equals(o.getNmEventoFinanceiro())) {
			return -1;
		} else if ("SALDO BANCARIO".equals(o.getNmEventoFinanceiro()) && !"SALDO BANCARIO".equals(getNmEventoFinanceiro())) {
			return 1;
		}
		// Null expected dates compare as today via getDtPrevista.
		result = getDtPrevista().compareTo(o.getDtPrevista());
		if (result == 0) {
			// On the same date a payable row sorts before a non-payable one, and payables sort by
			// descending value because o is compared with this, so pay 500 comes before pay 200.
			if (getVlPagar() != null && o.getVlPagar() == null)
				result = -1;
			if (getVlPagar() == null && o.getVlPagar() != null)
				result = 1;
			if (getVlPagar() != null && o.getVlPagar() != null)
				result = o.getVlPagar().compareTo(getVlPagar());
			// Receivable values decide only when neither row is payable, again larger first. Two
			// rows with no values at all compare equal.
			if (getVlPagar() == null && o.getVlPagar() == null) {
				if (getVlReceber() != null && o.getVlReceber() == null)
					result = -1;
				if (getVlReceber() == null && o.getVlReceber() != null)
					result = 1;
				if (getVlReceber() != null && o.getVlReceber() != null)
					result = o.getVlReceber().compareTo(getVlReceber());
			}
		}
		return result;
	}

	public Integer getNrCheque() {
		return nrCheque;
	}

	public void setNrCheque(Integer nrCheque) {
		this.nrCheque = nrCheque;
	}

	public String getNmTotal() {
		if (nmTotal == null) {
			return "";
		}
		// The stored key is looked up on each call, so the text follows whatever DefaultMessages
		// returns at that time.
		return DefaultMessages.get(nmTotal);
	}

	public void setNmTotal(String nmTotal) {
		this.nmTotal = nmTotal;
	}

	public void setTotal(DiaSemanaMesEnum diaSemanaMesEnum) {
		// Each branch starts with the lowercase A_VENCER message. DIA appends dtPrevista in Joda's
		// short date style for the default locale.
		if (DiaSemanaMesEnum.DIA.equals(diaSemanaMesEnum)) {
			total = DefaultMessages.get("A_VENCER").toLowerCase() + " " + DefaultMessages.get("DIA") + " "
					+ DateTimeFormat.shortDate().print(getDtPrevista());
		}
		if (DiaSemanaMesEnum.SEMANA.equals(diaSemanaMesEnum)) {
			// Week breaks use the ISO week number from getWeekOfWeekyear, followed by " / " and
			// the calendar year.
			total = DefaultMessages.get("A_VENCER").toLowerCase() + " " + DefaultMessages.get("SEMANA") + " " + getDtPrevista().getWeekOfWeekyear() + " / "
					+ getDtPrevista().getYear();
		}
		// Month breaks print the month number, such as 3 for a March expected date, then " / " and
		// the year. A null or any other break kind leaves total unchanged.
		if (DiaSemanaMesEnum.MESES.equals(diaSemanaMesEnum)) {
			total = DefaultMessages.get("A_VENCER").toLowerCase() + " " + DefaultMessages.get("MES") + " " + getDtPrevista().getMonthOfYear() + " / "
					+ getDtPrevista().getYear();
		}
	}

	public String getTotal() {
		return total == null ? "" : total;
	}

	public String getCdAgencia() {
		return cdAgencia;
	}

	public void setCdAgencia(String cdAgencia) {
		this.cdAgencia = cdAgencia;
	}

	public String getNrContaCorrente() {
		return nrContaCorrente;
	}

	public void setNrContaCorrente(String nrContaCorrente) {
		this.nrContaCorrente = nrContaCorrente;
	}

	public LocalDate getDtPrevista() {
		// As with getDtVencimento, a null expected date reads as today, and that value also drives
		// sorting and break labels.
		if (dtPrevista == null)
			return new LocalDate();
		return dtPrevista;
	}

	public void setDtPrevista(LocalDate dtPrevista) {
		this.dtPrevista = dtPrevista;
	}
}
