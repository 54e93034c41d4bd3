/*
 * Gathers order data (client, product, quantities, unit price and unit, payment and freight terms,
 * city, state, emission date), invoice data (number, item quantity, unit price, totals and
 * charges) and delivery data (acidity, received weight and unit, driver, carrier, trailers) in one
 * serializable bean. Callers fill it through setters, and each setter fires a bound-property event
 * through changeSupport after storing the value. A few getters produce display forms: formatted
 * dates, an empty freight name in place of null, and the trailer count as a Double. Three numeric
 * fields start at zero rather than null.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * The DecimalFormat and PropertyChangeSupport fields are serializable, so they are written out
 * with the object; no serialVersionUID is declared.
 */
@SuppressWarnings("unused")
public class CadastroMovimentoEntregaView implements Serializable {
	
	private String nmProdutoPedido;

	private String nmClientePedido;

	private Integer nrPedido;

	private Integer nrAnoPedido;

	private Double vlUnitarioPedido;

	private String cdUniMedPedido;

	private String nmCondicaoPagamentoPedido;

	private String nmFretePedido;

	private String nmCidadePedido;

	private String cdUniFedPedido;

	/**
	 * getDtEmissaoPedidoFormatado dereferences this date without a null check, so it must be set
	 * before that getter is called.
	 */
	private LocalDate dtEmissaoPedido;

	private Double qtPedido;
	
	private Double qtEntregue;
	
	/**
	 * Starts at 0.0, like totalReport and diferencaPeso, so reading it before any setter returns
	 * zero instead of null; the other numeric fields start null.
	 */
	private Double faltaEntregar = new Double(0);

	private String nmIcmsPedido;

	/**
	 * Must be set before getDtEmissaoNotaFormatado is called, for the same null reason as the
	 * order emission date.
	 */
	private LocalDate dtEmissaoNota;

	private Integer nrNota;

	private String nmProdutoNota;

	private Double qtItemNota;

	private String cdUniMedNota;

	private Double vlUnitarioNota;

	/**
	 * Nothing in the class computes this total; only setTotalReport changes it from its zero
	 * start.
	 */
	private Double totalReport = new Double(0);

	private Double vlTotal;

	private Double vlFrete;
	
	private Double vlDescontoAcrescimo;
	
	private Double vlDespesasAcessorias;
	
	private Double vlSeguro;

	private Double peAcidez;

	private Double pesoRecebido;
	
	private String cdUnidadeMedidaEntrega;

	/**
	 * Not derived here from pesoRecebido, qtItemNota or any other field; it holds whatever
	 * setDiferencaPeso last stored, zero by default.
	 */
	private Double diferencaPeso = new Double(0);

	private String nmMotorista;

	private String nmTransportadora;

	private Integer qtCarretas;

	/**
	 * Created with this bean as the event source. It can be replaced through setChangeSupport,
	 * after which later events and listener registrations go to the new instance.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * The pattern groups thousands and always shows two decimals. Separators come from the JVM
	 * default locale at construction, so 1234.5 prints as 1,234.50 under an English locale and
	 * 1.234,50 under a Brazilian one. Later changes to the default locale do not affect an
	 * existing instance.
	 */
	private DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(
			Locale.getDefault()));

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * The field is replaced before firing, so the event goes out on the new instance: only
	 * listeners already attached to it hear the change, and listeners on the old instance receive
	 * no later events. A null argument throws NullPointerException at the fire call, after the
	 * field has been set to null.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		Object oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}

	/**
	 * Registers on whichever PropertyChangeSupport is current at call time; see setChangeSupport.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/*
	 * PROPRIEDADES
	 */

	public String getNmClientePedido() {
		return nmClientePedido;
	}

	/**
	 * Every setter keeps the old value, stores the new one, then fires with the field name. No
	 * event is sent when old and new are equal and non-null, e.g. setting the same client name
	 * twice.
	 */
	public void setNmClientePedido(String nmClientePedido) {
		Object oldValue = this.nmClientePedido;
		this.nmClientePedido = nmClientePedido;
		changeSupport.firePropertyChange("nmClientePedido", oldValue, nmClientePedido);
	}

	public String getNmProdutoPedido() {
		return nmProdutoPedido;
	}

	public void setNmProdutoPedido(String nmProdutoPedido) {
		Object oldValue = this.nmProdutoPedido;
		this.nmProdutoPedido = nmProdutoPedido;
		changeSupport.firePropertyChange("nmProdutoPedido", oldValue, nmProdutoPedido);
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}

	public Integer getNrAnoPedido() {
		return nrAnoPedido;
	}

	public void setNrAnoPedido(Integer nrAnoPedido) {
		Object oldValue = this.nrAnoPedido;
		this.nrAnoPedido = nrAnoPedido;
		changeSupport.firePropertyChange("nrAnoPedido", oldValue, nrAnoPedido);
	}

	public Double getVlUnitarioPedido() {
		return vlUnitarioPedido;
	}

	public void setVlUnitarioPedido(Double vlUnitarioPedido) {
		Object oldValue = this.vlUnitarioPedido;
		this.vlUnitarioPedido = vlUnitarioPedido;
		changeSupport.firePropertyChange("vlUnitarioPedido", oldValue, vlUnitarioPedido);
	}

	public String getCdUniMedPedido() {
		return cdUniMedPedido;
	}

	public void setCdUniMedPedido(String cdUniMedPedido) {
		Object oldValue = this.cdUniMedPedido;
		this.cdUniMedPedido = cdUniMedPedido;
		changeSupport.firePropertyChange("cdUniMedPedido", oldValue, cdUniMedPedido);
	}

	public String getNmCondicaoPagamentoPedido() {
		return nmCondicaoPagamentoPedido;
	}

	public void setNmCondicaoPagamentoPedido(String nmCondicaoPagamentoPedido) {
		Object oldValue = this.nmCondicaoPagamentoPedido;
		this.nmCondicaoPagamentoPedido = nmCondicaoPagamentoPedido;
		changeSupport.firePropertyChange("nmCondicaoPagamentoPedido", oldValue,
				nmCondicaoPagamentoPedido);
	}

	public String getNmFretePedido() {
		// Only this getter substitutes "" for null. The field itself keeps null, and
		// setNmFretePedido(null) still fires an event with null as the new value.
		return nmFretePedido==null?"":nmFretePedido;
	}

	public void setNmFretePedido(String nmFretePedido) {
		Object oldValue = this.nmFretePedido;
		this.nmFretePedido = nmFretePedido;
		changeSupport.firePropertyChange("nmFretePedido", oldValue, nmFretePedido);
	}

	public String getNmCidadePedido() {
		return nmCidadePedido;
	}

	public void setNmCidadePedido(String nmCidadePedido) {
		Object oldValue = this.nmCidadePedido;
		this.nmCidadePedido = nmCidadePedido;
		changeSupport.firePropertyChange("nmCidadePedido", oldValue, nmCidadePedido);
	}

	public String getCdUniFedPedido() {
		return cdUniFedPedido;
	}

	public void setCdUniFedPedido(String cdUniFedPedido) {
		Object oldValue = this.cdUniFedPedido;
		this.cdUniFedPedido = cdUniFedPedido;
		changeSupport.firePropertyChange("cdUniFedPedido", oldValue, cdUniFedPedido);
	}

	/**
	 * Uses the Joda pattern dd/MM/YYYY: two-digit day and month, then year of era, which equals
	 * the calendar year for common-era dates. A new formatter is built on each call, and a null
	 * date throws NullPointerException.
	 */
	public String getDtEmissaoPedidoFormatado() {
		return dtEmissaoPedido.toString(DateTimeFormat.forPattern("dd/MM/YYYY"));
	}

	public LocalDate getDtEmissaoPedido() {
		return dtEmissaoPedido;
	}

	public void setDtEmissaoPedido(LocalDate dtEmissaoPedido) {
		Object oldValue = this.dtEmissaoPedido;
		this.dtEmissaoPedido = dtEmissaoPedido;
		changeSupport.firePropertyChange("dtEmissaoPedido", oldValue, dtEmissaoPedido);
	}

	public Double getQtPedido() {
		return qtPedido;
	}

	public void setQtPedido(Double qtPedido) {
		Object oldValue = this.qtPedido;
		this.qtPedido = qtPedido;
		changeSupport.firePropertyChange("qtPedido", oldValue, qtPedido);
	}
	
	public String getNmIcmsPedido() {
		return nmIcmsPedido;
	}

	public void setNmIcmsPedido(String nmIcmsPedido) {
		Object oldValue = this.nmIcmsPedido;
		this.nmIcmsPedido = nmIcmsPedido;
		changeSupport.firePropertyChange("nmIcmsPedido", oldValue, nmIcmsPedido);
	}

	/**
	 * Same pattern and null behaviour as getDtEmissaoPedidoFormatado, applied to the invoice
	 * emission date.
	 */
	public String getDtEmissaoNotaFormatado() {
		return dtEmissaoNota.toString(DateTimeFormat.forPattern("dd/MM/YYYY"));
	}

	public LocalDate getDtEmissaoNota() {
		return dtEmissaoNota;
	}

	public void setDtEmissaoNota(LocalDate dtEmissaoNota) {
		Object oldValue = this.dtEmissaoNota;
		this.dtEmissaoNota = dtEmissaoNota;
		changeSupport.firePropertyChange("dtEmissaoNota", oldValue, dtEmissaoNota);
	}

	public Integer getNrNota() {
		return nrNota;
	}

	public void setNrNota(Integer nrNota) {
		Object oldValue = this.nrNota;
		this.nrNota = nrNota;
		changeSupport.firePropertyChange("nrNota", oldValue, nrNota);
	}

	public String getNmProdutoNota() {
		return nmProdutoNota;
	}

	public void setNmProdutoNota(String nmProdutoNota) {
		Object oldValue = this.nmProdutoNota;
		this.nmProdutoNota = nmProdutoNota;
		changeSupport.firePropertyChange("nmProdutoNota", oldValue, nmProdutoNota);
	}

	public Double getQtItemNota() {
		return qtItemNota;
	}

	public void setQtItemNota(Double qtItemNota) {
		Object oldValue = this.qtItemNota;
		this.qtItemNota = qtItemNota;
		changeSupport.firePropertyChange("qtItemNota", oldValue, qtItemNota);
	}

	public String getCdUniMedNota() {
		return cdUniMedNota;
	}

	public void setCdUniMedNota(String cdUniMedNota) {
		Object oldValue = this.cdUniMedNota;
		this.cdUniMedNota = cdUniMedNota;
		changeSupport.firePropertyChange("cdUniMedNota", oldValue, cdUniMedNota);
	}

	public Double getVlUnitarioNota() {
		return vlUnitarioNota;
	}

	public void setVlUnitarioNota(Double vlUnitarioNota) {
		Object oldValue = this.vlUnitarioNota;
		this.vlUnitarioNota = vlUnitarioNota;
		changeSupport.firePropertyChange("vlUnitarioNota", oldValue, vlUnitarioNota);
	}

	public Double getTotalReport() {
		return totalReport;
	}

	public void setTotalReport(Double totalReport) {
		Object oldValue = this.totalReport;
		this.totalReport = totalReport;
		changeSupport.firePropertyChange("totalReport", oldValue, totalReport);
	}
	
	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		Object oldValue = this.vlTotal;
		this.vlTotal = vlTotal;
		changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
	}

	public Double getVlFrete() {
		return vlFrete;
	}

	public void setVlFrete(Double vlFrete) {
		Object oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}

	public Double getVlDescontoAcrescimo() {
		return vlDescontoAcrescimo;
	}

	public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
		Object oldValue = this.vlDescontoAcrescimo;
		this.vlDescontoAcrescimo = vlDescontoAcrescimo;
		changeSupport.firePropertyChange("vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo);
	}

	public Double getVlDespesasAcessorias() {
		return vlDespesasAcessorias;
	}

	public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
		Object oldValue = this.vlDespesasAcessorias;
		this.vlDespesasAcessorias = vlDespesasAcessorias;
		changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue, vlDespesasAcessorias);
	}

	public Double getVlSeguro() {
		return vlSeguro;
	}

	public void setVlSeguro(Double vlSeguro) {
		Object oldValue = this.vlSeguro;
		this.vlSeguro = vlSeguro;
		changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
	}	

	public Double getPeAcidez() {
		return peAcidez;
	}

	public void setPeAcidez(Double peAcidez) {
		Object oldValue = this.peAcidez;
		this.peAcidez = peAcidez;
		changeSupport.firePropertyChange("peAcidez", oldValue, peAcidez);
	}

	public Double getPesoRecebido() {
		return pesoRecebido;
	}

	public void setPesoRecebido(Double pesoRecebido) {
		Object oldValue = this.pesoRecebido;
		this.pesoRecebido = pesoRecebido;
		changeSupport.firePropertyChange("pesoRecebido", oldValue, pesoRecebido);
	}

	public String getNmMotorista() {
		return nmMotorista;
	}

	public void setNmMotorista(String nmMotorista) {
		Object oldValue = this.nmMotorista;
		this.nmMotorista = nmMotorista;
		changeSupport.firePropertyChange("nmMotorista", oldValue, nmMotorista);
	}

	public String getNmTransportadora() {
		return nmTransportadora;
	}

	public void setNmTransportadora(String nmTransportadora) {
		Object oldValue = this.nmTransportadora;
		this.nmTransportadora = nmTransportadora;
		changeSupport.firePropertyChange("nmTransportadora", oldValue, nmTransportadora);
	}

	/**
	 * Converts through text: the Integer is printed and parsed back, so 3 becomes "3" and then
	 * 3.0. A null qtCarretas throws NullPointerException at toString.
	 */
	public Double getQtCarretasDouble() {
		return Double.parseDouble(qtCarretas.toString());
	}

	public Integer getQtCarretas() {
		return qtCarretas;
	}

	public void setQtCarretas(Integer qtCarretas) {
		Object oldValue = this.qtCarretas;
		this.qtCarretas = qtCarretas;
		changeSupport.firePropertyChange("qtCarretas", oldValue, qtCarretas);
	}

	public DecimalFormat getFormat() {
		return format;
	}

	/**
	 * Replacing the formatter fires a "format" event like any data property, and the instance is
	 * stored as given.
	 */
	public void setFormat(DecimalFormat format) {
		Object oldValue = this.format;
		this.format = format;
		changeSupport.firePropertyChange("format", oldValue, format);
	}

	public Double getFaltaEntregar() {
		return faltaEntregar;
	}

	/**
	 * Accepts null, after which the getter returns null in place of the zero default.
	 */
	public void setFaltaEntregar(Double faltaEntregar) {
		Object oldValue = this.faltaEntregar;
		this.faltaEntregar = faltaEntregar;
		changeSupport.firePropertyChange("faltaEntregar", oldValue, faltaEntregar);
	}

	public String getCdUnidadeMedidaEntrega() {
		return cdUnidadeMedidaEntrega;
	}

	public void setCdUnidadeMedidaEntrega(String cdUnidadeMedidaEntrega) {
		Object oldValue = this.cdUnidadeMedidaEntrega;
		this.cdUnidadeMedidaEntrega = cdUnidadeMedidaEntrega;
		changeSupport.firePropertyChange("cdUnidadeMedidaEntrega", oldValue, cdUnidadeMedidaEntrega);
	}

	public Double getDiferencaPeso() {
		return diferencaPeso;
	}

	public void setDiferencaPeso(Double diferencaPeso) {
		Object oldValue = this.diferencaPeso;
		this.diferencaPeso = diferencaPeso;
		changeSupport.firePropertyChange("diferencaPeso", oldValue, diferencaPeso);
	}
	
	public Double getQtEntregue() {
		return qtEntregue;
	}

	/**
	 * Stored as given; faltaEntregar is not recomputed from qtPedido and qtEntregue when this
	 * changes.
	 */
	public void setQtEntregue(Double qtEntregue) {
		Object oldValue = this.qtEntregue;
		this.qtEntregue = qtEntregue;
		changeSupport.firePropertyChange("qtEntregue", oldValue, qtEntregue);
	}

}
