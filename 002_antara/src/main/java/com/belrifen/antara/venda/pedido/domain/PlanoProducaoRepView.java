/*
 * Holds one row of order and production data as a JavaBean whose setters notify
 * PropertyChangeListeners. One PropertyChangeSupport, created with this bean as event source,
 * keeps the listener list. The four listener methods only forward to it. Every setter except
 * setIdPedido saves the previous value, assigns, then fires an event named after the field.
 * Getters return the stored reference with no default, so a property never set reads as null.
 * Because the bean is Serializable, PropertyChangeSupport writes only listeners that are
 * themselves Serializable, so other listeners are gone after deserialization.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * <p>Bean responsável por armazenar os dados que vieram de uma view</p>
 */
@SuppressWarnings("serial")
public class PlanoProducaoRepView implements Serializable {

	private Integer idPedido;
	private Integer idRoteiroItemPedido;
	private String nmFantasiaRepresentante;
	/**
	 * Joda LocalDate is an immutable date without time or zone, so the bean and its caller can
	 * share one instance without either changing it for the other.
	 */
	private LocalDate dtEmissao;
	private String nmFantasiaCliente;
	private String nmCompanhia;
	private Integer nrPedido;
	private Integer sqItemPedido;
	/**
	 * Held as a String, unlike the Integer nrPedido, so leading zeros or letters are kept exactly
	 * as given.
	 */
	private String nrPedidoCliente;
	private String nrPedidoClienteItemPedido;
	private String txArtigoCliente;
	private String cdArtigo;
	private String cdTipoAcabado;
	private String nmCor;
	private String txCorCliente;
	private String nmModulo;
	private String cdTamanho;
	private String nmEspessuraFinal;
	private String cdUnidadeMedida;
	/**
	 * Quantities are boxed Doubles, so null is kept apart from 0.0. Going from null to null still
	 * fires an event, while 0.0 to 0.0 fires none.
	 */
	private Double qtPedidoItemPedido;
	private Double qtGerencialOP;
	private Double qtMovimento;
	private LocalDate dtEntrega;
	private Double vlUnitario;
	private Double peImposto;
	private String txObservacaoPedido;
	private String txObservacaoItemPedido;
	private Integer nrIdItemPedido;
	private String nmTipoOrdemProducao;

	// **************************************************************************
	// --------------- Beans Utilitarios ---------------
	// **************************************************************************
	/**
	 * Classe Utilitária que gerencia os listeners
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	// **************************************************************************
	// --------------- Listeners methods ---------------
	// **************************************************************************
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// PropertyChangeSupport ignores a null listener, and a listener added twice is called
		// twice for each event.
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		// Removes one registration of l; removing a listener that was never added does nothing.
		changeSupport.removePropertyChangeListener(l);
	}

	public void addPropertyChangeListener(String s, PropertyChangeListener l) {
		// Registers l only for events whose name equals s, which must match the literal a setter
		// passes, such as "nrPedido"; events for other properties skip it.
		changeSupport.addPropertyChangeListener(s, l);
	}

	public void removePropertyChangeListener(String s, PropertyChangeListener l) {
		// Only undoes a registration made under the same name; a listener added without a name is
		// left in place.
		changeSupport.removePropertyChangeListener(s, l);
	}

	// **************************************************************************
	// --------------- get's & set's simples ---------------
	// **************************************************************************
	public Integer getIdPedido() {
		return idPedido;
	}

	public void setIdPedido(Integer idPedido) {
		// Assigns without firing an event, so no listener, named or not, hears of changes to
		// idPedido.
		this.idPedido = idPedido;
	}

	public Integer getIdRoteiroItemPedido() {
		return idRoteiroItemPedido;
	}

	public void setIdRoteiroItemPedido(Integer idRoteiroItemPedido) {
		// The old value is read before assigning so the event carries it. Read afterwards, old and
		// new would be the same non-null object, and PropertyChangeSupport would send nothing.
		Object oldValue = this.idRoteiroItemPedido;
		this.idRoteiroItemPedido = idRoteiroItemPedido;
		// The string is the property name listeners filter on, so it must stay in step with the
		// field. With equal non-null values, such as 7 replaced by 7, no event is sent.
		changeSupport.firePropertyChange("idRoteiroItemPedido", oldValue, idRoteiroItemPedido);
	}

	public String getNmFantasiaRepresentante() {
		return nmFantasiaRepresentante;
	}

	public void setNmFantasiaRepresentante(String nmFantasiaRepresentante) {
		Object oldValue = this.nmFantasiaRepresentante;
		this.nmFantasiaRepresentante = nmFantasiaRepresentante;
		changeSupport.firePropertyChange("nmFantasiaRepresentante", oldValue, nmFantasiaRepresentante);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		// LocalDate compares by calendar day, so setting the same day again through a different
		// instance fires no event.
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public String getNmFantasiaCliente() {
		return nmFantasiaCliente;
	}

	public void setNmFantasiaCliente(String nmFantasiaCliente) {
		Object oldValue = this.nmFantasiaCliente;
		this.nmFantasiaCliente = nmFantasiaCliente;
		changeSupport.firePropertyChange("nmFantasiaCliente", oldValue, nmFantasiaCliente);
	}

	public String getNmCompanhia() {
		return nmCompanhia;
	}

	public void setNmCompanhia(String nmCompanhia) {
		Object oldValue = this.nmCompanhia;
		this.nmCompanhia = nmCompanhia;
		changeSupport.firePropertyChange("nmCompanhia", oldValue, nmCompanhia);
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		// Going from null to 10 fires an event with old null and new 10; a later 10 to 10 fires
		// none.
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		Object oldValue = this.sqItemPedido;
		this.sqItemPedido = sqItemPedido;
		changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		Object oldValue = this.nrPedidoCliente;
		this.nrPedidoCliente = nrPedidoCliente;
		changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
	}

	public String getNrPedidoClienteItemPedido() {
		return nrPedidoClienteItemPedido;
	}

	public void setNrPedidoClienteItemPedido(String nrPedidoClienteItemPedido) {
		Object oldValue = this.nrPedidoClienteItemPedido;
		this.nrPedidoClienteItemPedido = nrPedidoClienteItemPedido;
		changeSupport.firePropertyChange("nrPedidoClienteItemPedido", oldValue, nrPedidoClienteItemPedido);
	}

	public String getTxArtigoCliente() {
		return txArtigoCliente;
	}

	public void setTxArtigoCliente(String txArtigoCliente) {
		Object oldValue = this.txArtigoCliente;
		this.txArtigoCliente = txArtigoCliente;
		changeSupport.firePropertyChange("txArtigoCliente", oldValue, txArtigoCliente);
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		Object oldValue = this.cdArtigo;
		this.cdArtigo = cdArtigo;
		changeSupport.firePropertyChange("cdArtigo", oldValue, cdArtigo);
	}

	public String getCdTipoAcabado() {
		return cdTipoAcabado;
	}

	public void setCdTipoAcabado(String cdTipoAcabado) {
		Object oldValue = this.cdTipoAcabado;
		this.cdTipoAcabado = cdTipoAcabado;
		changeSupport.firePropertyChange("cdTipoAcabado", oldValue, cdTipoAcabado);
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		Object oldValue = this.nmCor;
		this.nmCor = nmCor;
		changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
	}

	public String getTxCorCliente() {
		return txCorCliente;
	}

	public void setTxCorCliente(String txCorCliente) {
		Object oldValue = this.txCorCliente;
		this.txCorCliente = txCorCliente;
		changeSupport.firePropertyChange("txCorCliente", oldValue, txCorCliente);
	}

	public String getNmModulo() {
		return nmModulo;
	}

	public void setNmModulo(String nmModulo) {
		Object oldValue = this.nmModulo;
		this.nmModulo = nmModulo;
		changeSupport.firePropertyChange("nmModulo", oldValue, nmModulo);
	}

	public String getCdTamanho() {
		return cdTamanho;
	}

	public void setCdTamanho(String cdTamanho) {
		Object oldValue = this.cdTamanho;
		this.cdTamanho = cdTamanho;
		changeSupport.firePropertyChange("cdTamanho", oldValue, cdTamanho);
	}

	public String getNmEspessuraFinal() {
		return nmEspessuraFinal;
	}

	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		Object oldValue = this.nmEspessuraFinal;
		this.nmEspessuraFinal = nmEspessuraFinal;
		changeSupport.firePropertyChange("nmEspessuraFinal", oldValue, nmEspessuraFinal);
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

	public Double getQtPedidoItemPedido() {
		return qtPedidoItemPedido;
	}

	public void setQtPedidoItemPedido(Double qtPedidoItemPedido) {
		Object oldValue = this.qtPedidoItemPedido;
		this.qtPedidoItemPedido = qtPedidoItemPedido;
		// Double.equals compares bit patterns, so 0.0 replaced by -0.0 fires an event although ==
		// says they are equal, and NaN replaced by NaN fires none.
		changeSupport.firePropertyChange("qtPedidoItemPedido", oldValue, qtPedidoItemPedido);
	}

	public Double getQtGerencialOP() {
		return qtGerencialOP;
	}

	public void setQtGerencialOP(Double qtGerencialOP) {
		Object oldValue = this.qtGerencialOP;
		this.qtGerencialOP = qtGerencialOP;
		changeSupport.firePropertyChange("qtGerencialOP", oldValue, qtGerencialOP);
	}

	public Double getQtMovimento() {
		return qtMovimento;
	}

	public void setQtMovimento(Double qtMovimento) {
		Object oldValue = this.qtMovimento;
		this.qtMovimento = qtMovimento;
		changeSupport.firePropertyChange("qtMovimento", oldValue, qtMovimento);
	}

	public LocalDate getDtEntrega() {
		return dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		Object oldValue = this.dtEntrega;
		this.dtEntrega = dtEntrega;
		// Listeners run synchronously on the caller's thread inside this call, so the setter
		// returns only after each has finished. An exception thrown by one reaches the caller and
		// stops the rest.
		changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		Object oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}

	public Double getPeImposto() {
		return peImposto;
	}

	public void setPeImposto(Double peImposto) {
		Object oldValue = this.peImposto;
		this.peImposto = peImposto;
		changeSupport.firePropertyChange("peImposto", oldValue, peImposto);
	}

	public String getTxObservacaoPedido() {
		return txObservacaoPedido;
	}

	public void setTxObservacaoPedido(String txObservacaoPedido) {
		Object oldValue = this.txObservacaoPedido;
		this.txObservacaoPedido = txObservacaoPedido;
		// Strings compare by content, so assigning equal text held in a different String instance
		// fires nothing.
		changeSupport.firePropertyChange("txObservacaoPedido", oldValue, txObservacaoPedido);
	}

	public String getTxObservacaoItemPedido() {
		return txObservacaoItemPedido;
	}

	public void setTxObservacaoItemPedido(String txObservacaoItemPedido) {
		Object oldValue = this.txObservacaoItemPedido;
		this.txObservacaoItemPedido = txObservacaoItemPedido;
		changeSupport.firePropertyChange("txObservacaoItemPedido", oldValue, txObservacaoItemPedido);
	}

	public Integer getNrIdItemPedido() {
		return nrIdItemPedido;
	}

	public void setNrIdItemPedido(Integer nrIdItemPedido) {
		// Each setter keeps the order old-value read, assignment, event; swapping these steps
		// would either lose the old value or notify before the field changes.
		Object oldValue = this.nrIdItemPedido;
		this.nrIdItemPedido = nrIdItemPedido;
		changeSupport.firePropertyChange("nrIdItemPedido", oldValue, nrIdItemPedido);
	}

	public String getNmTipoOrdemProducao() {
		return nmTipoOrdemProducao;
	}

	public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
		Object oldValue = this.nmTipoOrdemProducao;
		this.nmTipoOrdemProducao = nmTipoOrdemProducao;
		// The field already holds the new value when listeners run, so a listener that calls
		// getNmTipoOrdemProducao sees the value just set.
		changeSupport.firePropertyChange("nmTipoOrdemProducao", oldValue, nmTipoOrdemProducao);
	}

}
