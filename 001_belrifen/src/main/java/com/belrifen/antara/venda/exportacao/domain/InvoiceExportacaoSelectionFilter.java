/*
 * Holds the search criteria for export invoices as a JavaBean whose setters notify registered
 * PropertyChangeListeners after each edit. getNrInvoice and getMesPesquisa parse the typed invoice
 * text nrInvoiceExibicao on demand, using the regex from createMatcherNrInvoiceExibicao. Nothing
 * is cached, so both always reflect the current text.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.enums.StatusInvoice;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class InvoiceExportacaoSelectionFilter implements Serializable {

	private LocalDate dtEncerramentoInicial;

	private LocalDate dtEncerramentoFinal;

	private String nrInvoiceExibicao;

	private StatusInvoice status;

	private Empresa empresa;

	private NotaCliente nota;

	/**
	 * Shared by every setter. Each one reads the old value, assigns the new one, then fires, so a
	 * listener that calls the getter sees the new value. PropertyChangeSupport fires nothing when
	 * the old and new values are equal and non-null.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtEncerramentoInicial() {
		return dtEncerramentoInicial;
	}

	public void setDtEncerramentoInicial(final LocalDate argDtEncerramentoInicial) {
		Object oldValue = this.dtEncerramentoInicial;
		this.dtEncerramentoInicial = argDtEncerramentoInicial;
		changeSupport.firePropertyChange("dtEncerramentoInicial", oldValue, argDtEncerramentoInicial);
	}

	public LocalDate getDtEncerramentoFinal() {
		return dtEncerramentoFinal;
	}

	public void setDtEncerramentoFinal(final LocalDate argDtEncerramentoFinal) {
		Object oldValue = this.dtEncerramentoFinal;
		this.dtEncerramentoFinal = argDtEncerramentoFinal;
		changeSupport.firePropertyChange("dtEncerramentoFinal", oldValue, argDtEncerramentoFinal);
	}

	public String getNrInvoiceExibicao() {
		return nrInvoiceExibicao;
	}

	public void setNrInvoiceExibicao(final String argNrInvoiceExibicao) {
		Object oldValue = this.nrInvoiceExibicao;
		this.nrInvoiceExibicao = argNrInvoiceExibicao;
		changeSupport.firePropertyChange("nrInvoiceExibicao", oldValue, argNrInvoiceExibicao);
	}

	public StatusInvoice getStatus() {
		return status;
	}

	public void setStatus(final StatusInvoice argStatus) {
		Object oldValue = this.status;
		this.status = argStatus;
		changeSupport.firePropertyChange("status", oldValue, argStatus);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(final Empresa argEmpresa) {
		Object oldValue = this.empresa;
		this.empresa = argEmpresa;
		changeSupport.firePropertyChange("empresa", oldValue, argEmpresa);
	}

	public NotaCliente getNota() {
		return nota;
	}

	public void setNota(final NotaCliente argNota) {
		Object oldValue = this.nota;
		this.nota = argNota;
		changeSupport.firePropertyChange("nota", oldValue, argNota);
	}

	public Integer getNrInvoice() {
		// For "123/0515", find() matches the whole text and group 1 is "123", giving 123. The
		// search is unanchored, so "NF45" gives 45. Text with no digit gives null, and a digit run
		// beyond int range makes Integer.valueOf throw NumberFormatException.
		if (StringUtils.isNotBlank(nrInvoiceExibicao)) {
			Matcher matcher = createMatcherNrInvoiceExibicao();
			if (matcher.find()) {
				return Integer.valueOf(matcher.group(1));
			}
		}
		return null;
	}

	public LocalDate getMesPesquisa() {
		if (StringUtils.isNotBlank(nrInvoiceExibicao)) {
			Matcher matcher = createMatcherNrInvoiceExibicao();
			if (matcher.find()) {
				String result = matcher.group(3);
				// Only exactly four digits after the slash are used, read as MMyy and set to day
				// 1, so "123/0515" gives the first day of month 05, year 15. "123", "123/" and
				// "123/515" give null. Four digits whose month is outside 01 to 12 make the parser
				// throw.
				if ((result != null) && (result.length() == 4)) {
					return DateTimeFormat.forPattern("MMyy").parseLocalDate(result).withDayOfMonth(1);
				}
			}
		}
		return null;
	}

	private Matcher createMatcherNrInvoiceExibicao() {
		return Pattern.compile("([0-9]+)(/([0-9]*))?").matcher(this.nrInvoiceExibicao);
	}

}
