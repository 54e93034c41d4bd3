/*
 * Collects the search criteria for a receipt report as a serializable bean, starting from fixed
 * defaults: note not released, posting done, grouping by purchase order, and a receipt range of
 * today to today. Each setter stores its value and then fires a PropertyChangeEvent with the old
 * and new values to registered listeners. The nested enum gives a one-letter code through getValue
 * and a localised label through toString.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.recebimento.domain.TipoNota;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class ProtocoloRecebimentoReportFilter implements Serializable {

	/**
	 * Each label is resolved once, when the enum class is initialised, and is then returned
	 * unchanged by toString.
	 */
	public static enum NotaPedido implements EnumDomain {
		NOTA_FISCAL    ("N", DefaultMessages.get("NOTA_FISCAL")),
		/**
		 * getValue yields "N" or "P"; the second argument is the label that was already looked up.
		 */
		PEDIDO_COMPRA  ("P", DefaultMessages.get("PEDIDO_COMPRA"));

		private NotaPedido(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}
		@Override
		public String toString() {
			return meaning;
		}

		@Override
		public String getValue() {
			return value;
		}

		private String meaning;
		private String value;
	}

	private Empresa      empresa;
	private String       nrNotaFiscalFornecedor;
	/**
	 * These defaults are set during construction, before any listener can be registered, so they
	 * raise no change events.
	 */
	private SimNao       dmNotaLiberada         = SimNao.NAO;
	private SimNao       dmLancamentoEfetivado  = SimNao.SIM;
	private NotaPedido   dmAgrupamento          = NotaPedido.PEDIDO_COMPRA;
	/**
	 * Each call takes the current date in the JVM default time zone. The default range therefore
	 * covers a single day, and the two dates could differ only if construction crosses midnight.
	 */
	private LocalDate    dtRecebimentoInicial   = new LocalDate();
	private LocalDate    dtRecebimentoFinal     = new LocalDate();
	private TipoNota               tipoNota;
	private Pessoa                 emitente;

	/**
	 * Final here, so the support object is created once with the bean and cannot be replaced.
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Add PropertyChangeListener.
	 *
	 * @param listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Remove PropertyChangeListener.
	 *
	 * @param listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;		
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);		
	}

	public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}

	public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
		Object oldValue = this.nrNotaFiscalFornecedor;
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
		// As with every setter here, the event is fired after assignment and is skipped when old
		// and new values are equal and non-null.
		changeSupport.firePropertyChange("nrNotaFiscalFornecedor", oldValue, nrNotaFiscalFornecedor);				
	}

	public SimNao getDmNotaLiberada() {
		return dmNotaLiberada;
	}

	public void setDmNotaLiberada(SimNao dmNotaLiberada) {
		Object oldValue = this.dmNotaLiberada;		
		this.dmNotaLiberada = dmNotaLiberada;
		changeSupport.firePropertyChange("dmNotaLiberada", oldValue, dmNotaLiberada);				
	}

	public SimNao getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}

	public void setDmLancamentoEfetivado(SimNao dmLancamentoEfetivado) {
		Object oldValue = this.dmLancamentoEfetivado;		
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);				
	}

	public NotaPedido getDmAgrupamento() {
		return dmAgrupamento;
	}

	public void setDmAgrupamento(NotaPedido dmAgrupamento) {
		Object oldValue = this.dmAgrupamento;		
		this.dmAgrupamento = dmAgrupamento;
		// Switching from PEDIDO_COMPRA to NOTA_FISCAL fires one event with those old and new
		// values; setting PEDIDO_COMPRA again fires none.
		changeSupport.firePropertyChange("dmAgrupamento", oldValue, dmAgrupamento);				
	}

	public LocalDate getDtRecebimentoInicial() {
		return dtRecebimentoInicial;
	}

	public void setDtRecebimentoInicial(LocalDate dtRecebimentoInicial) {
		Object oldValue = this.dtRecebimentoInicial;		
		this.dtRecebimentoInicial = dtRecebimentoInicial;
		changeSupport.firePropertyChange("dtRecebimentoInicial", oldValue, dtRecebimentoInicial);						
	}

	public LocalDate getDtRecebimentoFinal() {
		return dtRecebimentoFinal;
	}

	public void setDtRecebimentoFinal(LocalDate dtRecebimentoFinal) {
		Object oldValue = this.dtRecebimentoFinal;		
		this.dtRecebimentoFinal = dtRecebimentoFinal;
		// No check keeps the final date on or after the initial one. Setting either date to null
		// replaces its default without objection.
		changeSupport.firePropertyChange("dtRecebimentoFinal", oldValue, dtRecebimentoFinal);						
	}

	public TipoNota getTipoNota() {
		return tipoNota;
	}

	public void setTipoNota(TipoNota tipoNota) {
		Object oldValue = this.tipoNota;		
		this.tipoNota = tipoNota;
		changeSupport.firePropertyChange("tipoNota", oldValue, tipoNota);						
	}

	public Pessoa getEmitente() {
		return emitente;
	}

	public void setEmitente(Pessoa emitente) {
		Object oldValue = this.emitente;		
		this.emitente = emitente;
		// The issuer starts as null, like tipoNota, unlike the defaulted fields above.
		changeSupport.firePropertyChange("emitente", oldValue, emitente);								
	}

}
