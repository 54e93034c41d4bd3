/*
 * Represents one row of the supplier journal: a posting date, title and installment numbers, the
 * supplier, an event, and amounts with a DebitoCredito flag. The debit and credit getters work in
 * two modes. When vlTitulo is positive, a single amount is routed to the debit or credit column
 * according to the flag. Otherwise, the separately stored vlDebito and vlCredito values are
 * returned. Most setters fire java.beans change events, but the name, debit and credit setters
 * only store the value.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class DiarioAuxiliarFornecedorReportViewer implements Serializable {

	private Pessoa fornecedor;
	private LocalDate dtLancamento;
	private String nrTituloPagar;
	private String nrParcelaPagar;
	private EventoFinanceiro eventoFinanceiro;
	/**
	 * vlTitulo takes precedence over vlDebito and vlCredito whenever it is positive; see
	 * getVlDebito.
	 */
	private Double vlTitulo;
	private Double vlDebito;
	private Double vlCredito;
	private Double vlVariacao;
	private DebitoCredito dmCreditoDebito;
	private Integer idMovimentoFornecedor;
	/**
	 * nmEventoFinanceiro and nmPessoa are plain-text fallbacks, used when a row is built from
	 * names rather than from full objects.
	 */
	private String nmEventoFinanceiro;
	private String nmPessoa;

	/**
	 * The debit, credit, nmEventoFinanceiro and nmPessoa setters bypass this support, so listeners
	 * never hear about those fields.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtLancamento() {
		return dtLancamento;
	}

	public void setDtLancamento(LocalDate dtLancamento) {
		LocalDate oldValue = this.dtLancamento;
		this.dtLancamento = dtLancamento;

		changeSupport.firePropertyChange("dtLancamento", oldValue, dtLancamento);
	}

	public String getNrTituloPagar() {
		return nrTituloPagar;
	}

	public void setNrTituloPagar(String nrTituloPagar) {
		String oldValue = this.nrTituloPagar;
		this.nrTituloPagar = nrTituloPagar;

		changeSupport.firePropertyChange("nrTituloPagar", oldValue, nrTituloPagar);
	}

	public String getNrParcelaPagar() {
		return nrParcelaPagar;
	}
	
	public void setNrParcelaPagar(String nrParcelaPagar) {
		String oldValue = this.nrParcelaPagar;
		this.nrParcelaPagar = nrParcelaPagar;

		changeSupport.firePropertyChange("nrParcelaPagar", oldValue, nrParcelaPagar);
	}
	
	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;

		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}

	public String getCdEventoFinanceiro() {
		// This throws a NullPointerException when no EventoFinanceiro is set, unlike
		// getNmEventoFinanceiro, which falls back to a stored string.
		return getEventoFinanceiro().getCdEventoFinanceiro();
	}

	public String getNmEventoFinanceiro() {
		// The attached event's own name is returned first, and the value set through
		// setNmEventoFinanceiro is used only when no event object is present.
		if (this.eventoFinanceiro != null)
		return getEventoFinanceiro().getNmEventoFinanceiro();
		else return this.nmEventoFinanceiro;
	}

	public Double getVlTitulo() {
		return vlTitulo;
	}

	public void setVlTitulo(Double vlTitulo) {
		Double oldValue = this.vlTitulo;
		this.vlTitulo = vlTitulo;

		changeSupport.firePropertyChange("vlTitulo", oldValue, vlTitulo);
	}

	public DebitoCredito getDmCreditoDebito() {
		return dmCreditoDebito;
	}

	public void setDmCreditoDebito(DebitoCredito dmCreditoDebito) {
		DebitoCredito oldValue = this.dmCreditoDebito;
		this.dmCreditoDebito = dmCreditoDebito;

		changeSupport.firePropertyChange("dmCreditoDebito", oldValue, dmCreditoDebito);
	}

	public Double getVlTituloDebito() {
		// Both dmCreditoDebito and vlTitulo must be non-null here. For example, with vlTitulo
		// 150.0 and flag value "D", debit is 150.0 and credit is 0.0. A flag value other than "D"
		// or "C" gives 0 in both columns.
		return "D".equals(getDmCreditoDebito().getValue())  ? getVlTitulo().doubleValue() : 0d;
	}

	public Double getVlTituloCredito() {
		return "C".equals(getDmCreditoDebito().getValue())  ? getVlTitulo().doubleValue() : 0d;
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;

		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public Integer getCdFornecedor() {
		return getFornecedor().getCdPessoa();
	}

	public String getNmFornecedor() {
		return getFornecedor().getNmRazaoSocial();
	}

	public void setIdMovimentoFornecedor(Integer idMovimentoFornecedor) {
		Integer oldValue = this.idMovimentoFornecedor;
		this.idMovimentoFornecedor = idMovimentoFornecedor;

		changeSupport.firePropertyChange("idMovimentoFornecedor", oldValue, idMovimentoFornecedor);
	}

	public Integer getIdMovimentoFornecedor() {
		return idMovimentoFornecedor;
	}

	public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
		// No event is fired here, so a bound view will not refresh after this call.
		this.nmEventoFinanceiro = nmEventoFinanceiro;
	}

	public void setVlDebito(Double vlDebito) {
		this.vlDebito = vlDebito;
	}

	public void setVlCredito(Double vlCredito) {
		this.vlCredito = vlCredito;
	}

	public Double getVlDebito() {
		// A title of 0, a negative value or null falls through to the stored vlDebito. For
		// example, vlTitulo -20 with vlDebito 5.0 returns 5.0 and ignores the flag.
		if (vlTitulo != null && vlTitulo > 0) {
			return getVlTituloDebito();
		}
		
		return vlDebito;
	}

	public Double getVlCredito() {
		// This mirrors getVlDebito: a positive vlTitulo is routed by the flag, and anything else
		// returns the stored vlCredito, which may be null.
		if (vlTitulo != null && vlTitulo > 0) {
			return getVlTituloCredito();
		}

		return vlCredito;
	}

	public void setNmPessoa(String nmPessoa) {
		this.nmPessoa = nmPessoa;
	}

	public String getNmPessoa() {
		return nmPessoa;
	}

	public void setVlVariacao(Double vlVariacao) {
		Double oldValue = this.vlVariacao;
		this.vlVariacao = vlVariacao;

		// vlVariacao is only stored and broadcast; no debit or credit getter adds it into the
		// amounts.
		changeSupport.firePropertyChange("vlVariacao", oldValue, vlVariacao);
	}

	public Double getVlVariacao() {
		return vlVariacao;
	}
}
