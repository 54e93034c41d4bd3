/*
 * Represents one representative-commission payment row as a bound JavaBean: most setters store the
 * new value and then report it through a single PropertyChangeSupport, so registered listeners see
 * each change with its old and new value. Order numbers are not set directly but gathered one at a
 * time from PagamentoComissaoDTO objects into sets, and are read back only as comma-joined
 * strings. Selection is kept as a text flag that isSelecionada tests against "S". A caller fills
 * the row through setters and the add methods, then reads it through getters.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.enums.AutomaticoManual;
import com.belrifen.antara.enums.SituacaoPagamentoMovimentoComissao;
import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class PagamentoMovimentoComissaoRepresentante implements Serializable, CheckTableInterface {

	/**
	 * Text selection flag; only the exact value "S" counts as selected in isSelecionada, so null,
	 * "s" or any other text means not selected.
	 */
	private String dmSelecionada;
	private Integer idMovimentoComissaoRepresentante;
	private Integer cdRepresentante;
	private String nmRepresentante;
	private String nmResponsavel;
	private Double valorBaseAplicado;
	private Double percentualComissao;
	private Double valorComissao;
	private AutomaticoManual automaticoManual;
	/**
	 * Dates use Joda-Time LocalDate, a calendar date with no time of day or time zone.
	 */
	private LocalDate dtMovimentoComissao;
	private Integer nrTituloReceber;
	private String nrParcela;
	private SituacaoPagamentoMovimentoComissao situacaoPagamento;
	private String nmUsuarioAprovacao;
	private LocalDate dtAprovacao;
	private String nmUsuarioPagamento;
	private LocalDate dtPagamento;
	private String nmUsuarioCancelamento;
	private LocalDate dtCancelamento;
	
	/**
	 * Both sets drop duplicate order numbers and keep no insertion order; there is no setter, so
	 * only addNrPedidoCliente and addNrPedido fill them, and both start empty rather than null.
	 */
	private Set<String> nrPedidoCliente = new HashSet<>();
	private Set<Integer> nrPedido = new HashSet<>();
	private Integer nrNotaCliente;
	private Integer nrInvoiceExportacao;
	private String nmCliente;
	private String cdModalidadePagamento;
	private String nmModalidadePagamento;
	
	
	/**
	 * @return the nmUsuarioAprovacao
	 */
	public String getNmUsuarioAprovacao() {
		return nmUsuarioAprovacao;
	}

	/**
	 * @param nmUsuarioAprovacao the nmUsuarioAprovacao to set
	 */
	public void setNmUsuarioAprovacao(String nmUsuarioAprovacao) {
		String oldValue = this.nmUsuarioAprovacao;
		this.nmUsuarioAprovacao = nmUsuarioAprovacao;
		// PropertyChangeSupport fires nothing when old and new values are equal and non-null, so
		// setting the same user name twice notifies listeners only once.
		changeSupport.firePropertyChange("nmUsuarioAprovacao", oldValue, nmUsuarioAprovacao);
	}

	/**
	 * @return the dtAprovacao
	 */
	public LocalDate getDtAprovacao() {
		return dtAprovacao;
	}

	/**
	 * @param dtAprovacao the dtAprovacao to set
	 */
	public void setDtAprovacao(LocalDate dtAprovacao) {
		LocalDate oldValue = this.dtAprovacao;
		this.dtAprovacao = dtAprovacao;
		changeSupport.firePropertyChange("dtAprovacao", oldValue, dtAprovacao);
	}

	/**
	 * @return the nmUsuarioPagamento
	 */
	public String getNmUsuarioPagamento() {
		return nmUsuarioPagamento;
	}

	/**
	 * @param nmUsuarioPagamento the nmUsuarioPagamento to set
	 */
	public void setNmUsuarioPagamento(String nmUsuarioPagamento) {
		String oldValue = this.nmUsuarioPagamento;
		this.nmUsuarioPagamento = nmUsuarioPagamento;
		changeSupport.firePropertyChange("nmUsuarioPagamento", oldValue, nmUsuarioPagamento);
	}

	/**
	 * @return the dtPagamento
	 */
	public LocalDate getDtPagamento() {
		return dtPagamento;
	}

	/**
	 * @param dtPagamento the dtPagamento to set
	 */
	public void setDtPagamento(LocalDate dtPagamento) {
		LocalDate oldValue = this.dtPagamento;
		this.dtPagamento = dtPagamento;
		changeSupport.firePropertyChange("dtPagamento", oldValue, dtPagamento);
	}

	/**
	 * @return the nmUsuarioCancelamento
	 */
	public String getNmUsuarioCancelamento() {
		return nmUsuarioCancelamento;
	}

	/**
	 * @param nmUsuarioCancelamento the nmUsuarioCancelamento to set
	 */
	public void setNmUsuarioCancelamento(String nmUsuarioCancelamento) {
		String oldValue = this.nmUsuarioCancelamento;
		this.nmUsuarioCancelamento = nmUsuarioCancelamento;
		changeSupport.firePropertyChange("nmUsuarioCancelamento", oldValue, nmUsuarioCancelamento);
	}

	/**
	 * @return the dtCancelamento
	 */
	public LocalDate getDtCancelamento() {
		return dtCancelamento;
	}

	/**
	 * @param dtCancelamento the dtCancelamento to set
	 */
	public void setDtCancelamento(LocalDate dtCancelamento) {
		LocalDate oldValue = this.dtCancelamento;
		this.dtCancelamento = dtCancelamento;
		changeSupport.firePropertyChange("dtCancelamento", oldValue, dtCancelamento);
	}

	public String getNrPedidoCliente() {
		// Joins the distinct customer-order numbers with commas and no spaces; an empty set yields
		// an empty string, and because the set is a HashSet the order of the parts is not fixed.
		return nrPedidoCliente.stream().collect(Collectors.joining(","));
	}

	public String getNrPedido() {
		// Converts each order number with toString before joining, so orders 42, 17 and 42 added
		// in turn give "17,42" or "42,17"; the bean property is therefore a String even though the
		// field is a Set.
		return nrPedido.stream().map(Object::toString).collect(Collectors.joining(","));
	}

	public Integer getNrNotaCliente() {
		return nrNotaCliente;
	}

	public void setNrNotaCliente(Integer nrNotaCliente) {
		Integer oldValue = this.nrNotaCliente;
		this.nrNotaCliente = nrNotaCliente;
		changeSupport.firePropertyChange("nrNotaCliente", oldValue, nrNotaCliente);
	}

	public Integer getNrInvoiceExportacao() {
		return nrInvoiceExportacao;
	}

	public void setNrInvoiceExportacao(Integer nrInvoiceExportacao) {
		Integer oldValue = this.nrInvoiceExportacao;
		this.nrInvoiceExportacao = nrInvoiceExportacao;
		changeSupport.firePropertyChange("nrInvoiceExportacao", oldValue, nrInvoiceExportacao);
	}

	/**
	 * Shared by every notifying setter; it is declared after the setters that use it, which works
	 * because field initializers run while the object is constructed, before any setter can be
	 * called.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners registered here receive events from the setters that fire, but not from
	 * setNmResponsavel, setCdModalidadePagamento, setNmModalidadePagamento or the two add methods,
	 * which change state without an event.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdMovimentoComissaoRepresentante() {
		return idMovimentoComissaoRepresentante;
	}

	public void setIdMovimentoComissaoRepresentante(Integer idMovimentoComissaoRepresentante) {
		Integer oldValue = this.idMovimentoComissaoRepresentante;
		this.idMovimentoComissaoRepresentante = idMovimentoComissaoRepresentante;
		changeSupport.firePropertyChange("idMovimentoComissaoRepresentante", oldValue, idMovimentoComissaoRepresentante);
	}

	public Integer getCdRepresentante() {
		return cdRepresentante;
	}

	public void setCdRepresentante(Integer cdRepresentante) {
		Integer oldValue = this.cdRepresentante;
		this.cdRepresentante = cdRepresentante;
		changeSupport.firePropertyChange("cdRepresentante", oldValue, cdRepresentante);
	}

	public String getNmRepresentante() {
		return nmRepresentante;
	}

	public void setNmRepresentante(String nmRepresentante) {
		String oldValue = this.nmRepresentante;
		this.nmRepresentante = nmRepresentante;
		changeSupport.firePropertyChange("nmRepresentante", oldValue, nmRepresentante);
	}

	public Double getValorBaseAplicado() {
		return valorBaseAplicado;
	}

	public void setValorBaseAplicado(Double valorBaseAplicado) {
		Double oldValue = this.valorBaseAplicado;
		this.valorBaseAplicado = valorBaseAplicado;
		changeSupport.firePropertyChange("valorBaseAplicado", oldValue, valorBaseAplicado);
	}

	public Double getPercentualComissao() {
		return percentualComissao;
	}

	public void setPercentualComissao(Double percentualComissao) {
		Double oldValue = this.percentualComissao;
		this.percentualComissao = percentualComissao;
		changeSupport.firePropertyChange("percentualComissao", oldValue, percentualComissao);
	}

	public Double getValorComissao() {
		return valorComissao;
	}

	public void setValorComissao(Double valorComissao) {
		Double oldValue = this.valorComissao;
		this.valorComissao = valorComissao;
		changeSupport.firePropertyChange("valorComissao", oldValue, valorComissao);
	}

	public AutomaticoManual getAutomaticoManual() {
		return automaticoManual;
	}

	public void setAutomaticoManual(AutomaticoManual automaticoManual) {
		AutomaticoManual oldValue = this.automaticoManual;
		this.automaticoManual = automaticoManual;
		changeSupport.firePropertyChange("automaticoManual", oldValue, automaticoManual);
	}

	public LocalDate getDtMovimentoComissao() {
		return dtMovimentoComissao;
	}

	public void setDtMovimentoComissao(LocalDate dtMovimentoComissao) {
		LocalDate oldValue = this.dtMovimentoComissao;
		this.dtMovimentoComissao = dtMovimentoComissao;
		changeSupport.firePropertyChange("dtMovimentoComissao", oldValue, dtMovimentoComissao);
	}

	public Integer getNrTituloReceber() {
		return nrTituloReceber;
	}

	public void setNrTituloReceber(Integer nrTituloReceber) {
		Integer oldValue = this.nrTituloReceber;
		this.nrTituloReceber = nrTituloReceber;
		changeSupport.firePropertyChange("nrTituloReceber", oldValue, nrTituloReceber);
	}

	public String getNrParcela() {
		return nrParcela;
	}

	public void setNrParcela(String nrParcela) {
		String oldValue = this.nrParcela;
		this.nrParcela = nrParcela;
		changeSupport.firePropertyChange("nrParcela", oldValue, nrParcela);
	}

	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public String getNmRepresentanteFormatted() {
		// Reads through the getters and relies on string concatenation, so code 12 and name X give
		// "12-X", while a null code or name appears as the text "null", for example "null-X".
		return getCdRepresentante() + "-" + getNmRepresentante();
	}

	public SituacaoPagamentoMovimentoComissao getSituacaoPagamento() {
		return situacaoPagamento;
	}

	public void setSituacaoPagamento(SituacaoPagamentoMovimentoComissao situacaoPagamento) {
		SituacaoPagamentoMovimentoComissao oldValue = this.situacaoPagamento;
		this.situacaoPagamento = situacaoPagamento;
		changeSupport.firePropertyChange("situacaoPagamento", oldValue, situacaoPagamento);
	}

	public String getNmResponsavel() {
		return nmResponsavel;
	}
	
	public void setNmResponsavel(String nmResponsavel) {
		this.nmResponsavel = nmResponsavel;
	}

	public boolean isSelecionada() {
		// Compares with the constant first, so a null flag returns false instead of throwing.
		return "S".equals(dmSelecionada);
	}

	/**
	 * The DTO itself must be non-null, because its getter is called before any check; only a null
	 * order number is skipped, and a number already held leaves the set unchanged. No property
	 * event is fired for the addition.
	 */
	public void addNrPedido(PagamentoComissaoDTO pagamentoComissaoDTO) {
		if (pagamentoComissaoDTO.getNrPedido() == null) {
			return;
		}
		nrPedido.add(pagamentoComissaoDTO.getNrPedido());
	}

	public void addNrPedidoCliente(PagamentoComissaoDTO pagamentoComissaoDTO) {
		// Same rules as addNrPedido: a null customer-order number is ignored, duplicates collapse,
		// and listeners are not notified.
		if (pagamentoComissaoDTO.getNrPedidoCliente() == null) {
			return;
		}
		nrPedidoCliente.add(pagamentoComissaoDTO.getNrPedidoCliente());
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		String oldValue = this.nmCliente;
		this.nmCliente = nmCliente;
		changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
	}

	public String getCdModalidadePagamento() {
		return cdModalidadePagamento;
	}

	public void setCdModalidadePagamento(String cdModalidadePagamento) {
		// Like setNmModalidadePagamento below, stores the value without notifying listeners, so
		// anything bound to this property must reread it after a change.
		this.cdModalidadePagamento = cdModalidadePagamento;
	}

	public String getNmModalidadePagamento() {
		return nmModalidadePagamento;
	}

	public void setNmModalidadePagamento(String nmModalidadePagamento) {
		this.nmModalidadePagamento = nmModalidadePagamento;
	}
}
