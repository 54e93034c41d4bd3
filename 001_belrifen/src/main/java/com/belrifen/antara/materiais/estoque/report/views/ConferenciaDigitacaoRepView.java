/*
 * Holds one row of a stock-movement report: location, operation, product, document, movement
 * quantity and value in a principal and a managerial unit, and opening, incoming, outgoing and
 * current balances for both units. Every setter stores the new value and then announces it through
 * a shared PropertyChangeSupport, so bound listeners receive the old and new value under the
 * field's name. Most Double getters turn a null field into 0.00. A few derived getters build
 * display values: an average cost from value and quantity, a short-style date text, and the text
 * of the movement origin looked up in a domain.
 */
package com.belrifen.antara.materiais.estoque.report.views;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.domain.Domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ConferenciaDigitacaoRepView implements Serializable {	
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	private Integer idOperacaoEstoque;
	private String nmOperacaoEstoque;
	private String cdProduto;
	private String nmProduto;
	private String nrDocumento;
	private String dmTipoMovimento;
	private String dmMovimento;
	private Double qtMovimento;
	private Double vlMovimento;
	private String cdUnidadeMedida;
	private String nmUnidadeMedida;
	private LocalDate dtMovimento;
	/**
	 * Its getter returns this field as stored, so it can be null, unlike qtMovimento, whose getter
	 * defaults to 0.00.
	 */
	private Double qtMovimentoGerencial;
	private String cdUnidadeMedidaGerencial;
	private String nmUnidadeMedidaGerencial;
	
	// SALDOS
	private Double qtPrincipalSaldoAnterior;
	/**
	 * This balance field and those after it through qtGerencialSaldoAtual, like
	 * qtPrincipalSaldoAnterior above, read as 0.00 from their getters when null, so sums over the
	 * getters meet no null; the fields themselves stay null until set.
	 */
	private Double qtGerencialSaldoAnterior;
	private Double qtPrincipalEntrada;
	private Double qtGerencialEntrada;
	private Double qtPrincipalSaida;
	private Double qtGerencialSaida;
	private Double qtPrincipalSaldoAtual;
	private Double qtGerencialSaldoAtual;
	
	/**
	 * Code that getDmOrigemMovimentoFormatada looks up in the origemMovimentoEstoque domain to
	 * produce its display text.
	 */
	private String dmOrigemMovimento;
	
	// CONSTRUTORES
	public ConferenciaDigitacaoRepView() {
		super();
		// Must run before any setter or listener method is used, since each of them goes through
		// changeSupport; the bean itself is the event source.
		changeSupport = new PropertyChangeSupport(this);
	}

	private PropertyChangeSupport changeSupport;
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners added here receive events from every setter; a listener added twice receives
		// each event twice.
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		// Removes one registration of the listener; a listener that was never added is ignored.
		changeSupport.removePropertyChangeListener(l);
	}

	public String getCdLocalizacaoEstoque() {
		return this.cdLocalizacaoEstoque;
	}
	
	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		Object oldValue = this.cdLocalizacaoEstoque;
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
		// Every setter follows this pattern: capture the old value, assign, then fire. Listeners
		// therefore read the new value from the bean during the event, and PropertyChangeSupport
		// sends nothing when old and new are equal and non-null.
		changeSupport.firePropertyChange("cdLocalizacaoEstoque", oldValue,
				cdLocalizacaoEstoque);
	}

	public String getNmLocalizacaoEstoque() {
		return this.nmLocalizacaoEstoque;
	}
	
	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		Object oldValue = this.nmLocalizacaoEstoque;
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
		changeSupport.firePropertyChange("nmLocalizacaoEstoque", oldValue,
				nmLocalizacaoEstoque);
	}

	public Integer getIdOperacaoEstoque() {
		return this.idOperacaoEstoque;
	}

	public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
		Object oldValue = this.idOperacaoEstoque;
		this.idOperacaoEstoque = idOperacaoEstoque;
		changeSupport.firePropertyChange("idOperacaoEstoque", oldValue,
				idOperacaoEstoque);
	}
	
	public String getNmOperacaoEstoque() {
		return this.nmOperacaoEstoque;
	}

	public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
		Object oldValue = this.nmOperacaoEstoque;
		this.nmOperacaoEstoque = nmOperacaoEstoque;
		changeSupport.firePropertyChange("nmOperacaoEstoque", oldValue,
				nmOperacaoEstoque);
	}
	
	public String getCdProduto() {
		return this.cdProduto;
	}
	
	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getNmProduto() {
		return this.nmProduto;
	}
	
	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}
	
	public String getNrDocumento() {
		return this.nrDocumento;
	}
	
	public void setNrDocumento(String nrDocumento) {
		Object oldValue = this.nrDocumento;
		this.nrDocumento = nrDocumento;
		changeSupport.firePropertyChange("nrDocumento", oldValue, nrDocumento);
	}

	public String getDmTipoMovimento() {
		return this.dmTipoMovimento;
	}
	
	public void setDmTipoMovimento(String dmTipoMovimento) {
		Object oldValue = this.dmTipoMovimento;
		this.dmTipoMovimento = dmTipoMovimento;
		changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
	}
	
	public String getDmMovimento() {
		return this.dmMovimento;
	}
	
	public void setDmMovimento(String dmMovimento) {
		Object oldValue = this.dmMovimento;
		this.dmMovimento = dmMovimento;
		changeSupport.firePropertyChange("dmMovimento", oldValue, dmMovimento);
	}
	
	public Double getQtMovimento() {
		// A null quantity reads as 0.00, but the setter's event reports the raw field, so a
		// listener may get null as the old value while this getter returned 0.00.
		return (this.qtMovimento==null ? 0.00 : this.qtMovimento);
	}
	
	public void setQtMovimento(Double qtMovimento) {
		Object oldValue = this.qtMovimento;
		this.qtMovimento = qtMovimento;
		changeSupport.firePropertyChange("qtMovimento", oldValue, qtMovimento);
	}

	public Double getVlMovimento() {
		// Same null-to-0.00 rule as the quantity, which getVlCustoMedio relies on when it compares
		// against zero.
		return (this.vlMovimento==null ? 0.00 : this.vlMovimento);
	}
	
	public void setVlMovimento(Double vlMovimento) {
		Object oldValue = this.vlMovimento;
		this.vlMovimento = vlMovimento;
		changeSupport.firePropertyChange("vlMovimento", oldValue, vlMovimento);
	}
	
	public Double getVlCustoMedio() {
		Double value = 0.00;
		// The value must be positive and the quantity either negative or above 0.5, so a quantity
		// of 0 never reaches the division. Example: value 100 and quantity 4 go to dividir(100, 4,
		// 2), while value 100 and quantity 0.3 fail the test and 0.00 is returned.
		if (getVlMovimento()!=null && getVlMovimento()>0 
				&& getQtMovimento()!=null && (getQtMovimento()<0 || getQtMovimento()>0.5))
			value = DecimalUtil.dividir(getVlMovimento(), getQtMovimento(), 2);
		return value;
	}

	public String getCdUnidadeMedida() {
		return this.cdUnidadeMedida;
	}
	
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}
	
	public String getNmUnidadeMedida() {
		return this.nmUnidadeMedida;
	}
	
	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		Object oldValue = this.nmUnidadeMedida;
		this.nmUnidadeMedida = nmUnidadeMedida;
		changeSupport.firePropertyChange("nmUnidadeMedida", oldValue, nmUnidadeMedida);
	}

	
	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public String getDtMovimentoString() {
		// A null date gives an empty string; otherwise Joda's short-style formatter prints it, so
		// the text follows the default locale's short date pattern.
		return ((getDtMovimento()==null) ? "" : DateTimeFormat.shortDate().print(getDtMovimento()));
	}
	
	public String getDmOrigemMovimentoFormatada() {
		Domain domain = null;
		domain = DomainFactory.origemMovimentoEstoque();
		// Looks up the option for the stored origin code in the domain from
		// DomainFactory.origemMovimentoEstoque and returns its toString text; the domain is
		// fetched again on each call.
		return domain.getDomainOption (this.getDmOrigemMovimento()).toString();
	}	
		
	public void setDtMovimento(LocalDate dtMovimento) {
		Object oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}

	public Double getQtMovimentoGerencial() {
		// Unlike the balance getters, returns null when the value is unset.
		return qtMovimentoGerencial;
	}

	public void setQtMovimentoGerencial(Double qtMovimentoGerencial) {
		Object oldValue = this.qtMovimentoGerencial;
		this.qtMovimentoGerencial = qtMovimentoGerencial;
		changeSupport.firePropertyChange("qtMovimentoGerencial", oldValue, qtMovimentoGerencial);
	}

	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGerencial;
	}

	public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
		Object oldValue = this.cdUnidadeMedidaGerencial;
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
		changeSupport.firePropertyChange("cdUnidadeMedidaGerencial", oldValue, cdUnidadeMedidaGerencial);
	}

	public String getNmUnidadeMedidaGerencial() {
		return nmUnidadeMedidaGerencial;
	}

	public void setNmUnidadeMedidaGerencial(String nmUnidadeMedidaGerencial) {
		Object oldValue = this.nmUnidadeMedidaGerencial;
		this.nmUnidadeMedidaGerencial = nmUnidadeMedidaGerencial;
		changeSupport.firePropertyChange("nmUnidadeMedidaGerencial", oldValue, nmUnidadeMedidaGerencial);
	}

	public Double getQtPrincipalSaldoAnterior() {
		return (this.qtPrincipalSaldoAnterior==null ? 0.00 : this.qtPrincipalSaldoAnterior);
	}

	public void setQtPrincipalSaldoAnterior(Double qtPrincipalSaldoAnterior) {
		Object oldValue = this.qtPrincipalSaldoAnterior;
		this.qtPrincipalSaldoAnterior = qtPrincipalSaldoAnterior;
		changeSupport.firePropertyChange("qtPrincipalSaldoAnterior", oldValue, qtPrincipalSaldoAnterior);
	}

	public Double getQtGerencialSaldoAnterior() {
		return (this.qtGerencialSaldoAnterior==null ? 0.00 : this.qtGerencialSaldoAnterior);
	}

	public void setQtGerencialSaldoAnterior(Double qtGerencialSaldoAnterior) {
		Object oldValue = this.qtGerencialSaldoAnterior;
		this.qtGerencialSaldoAnterior = qtGerencialSaldoAnterior;
		changeSupport.firePropertyChange("qtGerencialSaldoAnterior", oldValue, qtGerencialSaldoAnterior);
	}

	public Double getQtPrincipalEntrada() {
		return (this.qtPrincipalEntrada==null ? 0.00 : this.qtPrincipalEntrada);
	}

	public void setQtPrincipalEntrada(Double qtPrincipalEntrada) {
		Object oldValue = this.qtPrincipalEntrada;
		this.qtPrincipalEntrada = qtPrincipalEntrada;
		changeSupport.firePropertyChange("qtPrincipalEntrada", oldValue, qtPrincipalEntrada);
	}

	public Double getQtGerencialEntrada() {
		return (this.qtGerencialEntrada==null ? 0.00 : this.qtGerencialEntrada);
	}

	public void setQtGerencialEntrada(Double qtGerencialEntrada) {
		Object oldValue = this.qtGerencialEntrada;
		this.qtGerencialEntrada = qtGerencialEntrada;
		changeSupport.firePropertyChange("qtGerencialEntrada", oldValue, qtGerencialEntrada);
	}

	public Double getQtPrincipalSaida() {
		return (this.qtPrincipalSaida==null ? 0.00 : this.qtPrincipalSaida);
	}

	public void setQtPrincipalSaida(Double qtPrincipalSaida) {
		Object oldValue = this.qtPrincipalSaida;
		this.qtPrincipalSaida = qtPrincipalSaida;
		changeSupport.firePropertyChange("qtPrincipalSaida", oldValue, qtPrincipalSaida);
	}

	public Double getQtGerencialSaida() {
		return (this.qtGerencialSaida==null ? 0.00 : this.qtGerencialSaida);
	}

	public void setQtGerencialSaida(Double qtGerencialSaida) {
		Object oldValue = this.qtGerencialSaida;
		this.qtGerencialSaida = qtGerencialSaida;
		changeSupport.firePropertyChange("qtGerencialSaida", oldValue, qtGerencialSaida);
	}

	public Double getQtPrincipalSaldoAtual() {
		return (this.qtPrincipalSaldoAtual==null ? 0.00 : this.qtPrincipalSaldoAtual);
	}

	public void setQtPrincipalSaldoAtual(Double qtPrincipalSaldoAtual) {
		Object oldValue = this.qtPrincipalSaldoAtual;
		this.qtPrincipalSaldoAtual = qtPrincipalSaldoAtual;
		changeSupport.firePropertyChange("qtPrincipalSaldoAtual", oldValue, qtPrincipalSaldoAtual);
	}

	public Double getQtGerencialSaldoAtual() {
		return (this.qtGerencialSaldoAtual==null ? 0.00 : this.qtGerencialSaldoAtual);
	}

	public void setQtGerencialSaldoAtual(Double qtGerencialSaldoAtual) {
		Object oldValue = this.qtGerencialSaldoAtual;
		this.qtGerencialSaldoAtual = qtGerencialSaldoAtual;
		changeSupport.firePropertyChange("qtGerencialSaldoAtual", oldValue, qtGerencialSaldoAtual);
	}

	public String getDmOrigemMovimento() {
		// Returned raw; getDmOrigemMovimentoFormatada passes it to the domain lookup as is, null
		// included.
		return dmOrigemMovimento;
	}

	public void setDmOrigemMovimento(String dmOrigemMovimento) {
		Object oldValue = this.dmOrigemMovimento;
		this.dmOrigemMovimento = dmOrigemMovimento;
		changeSupport.firePropertyChange("dmOrigemMovimento", oldValue, dmOrigemMovimento);
	}
	
}
