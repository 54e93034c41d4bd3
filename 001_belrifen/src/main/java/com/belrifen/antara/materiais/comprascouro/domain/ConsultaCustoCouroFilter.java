/*
 * Holds the criteria for a leather cost query: a main date range, separate ConsumoQuimico and
 * QuebraMetragem date ranges, an order type, a client, a text field of order numbers and an
 * IndiceEconomico. Order type and client each appear twice, as an object and as loose id and name
 * fields, and no setter copies one form into the other, so callers keep them consistent. Every
 * setter fires a property change, which lets a form bind directly to the filter.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaCustoCouroFilter implements Serializable 
{
	/**
	 * Range bounds are Joda LocalDate values with no time part; nothing here checks that an
	 * initial date precedes its final date or that both ends of a pair are set.
	 */
	private LocalDate dtInicial;
	
	private LocalDate dtFinal;
	
	private TipoPedido tipoPedido;
	
	/**
	 * Kept apart from tipoPedido: setting tipoPedido leaves idTipoPedido and nmTipoPedido
	 * unchanged, and setting these leaves tipoPedido unchanged.
	 */
	private Integer idTipoPedido;
	
	private String nmTipoPedido;
	
	private Pessoa cliente;
	
	/**
	 * Same split for the client: cliente, cdPessoa and nmFantasia are each set on their own.
	 */
	private Integer cdPessoa;
	
	private String nmFantasia;
	
	/**
	 * A single String stored exactly as given; no parsing or splitting happens here.
	 */
	private String nrPedidos;
	
	private LocalDate dtConsumoQuimicoInicial;
	
	private LocalDate dtConsumoQuimicoFinal;
	
	private LocalDate dtQuebraMetragemInicial;
	
	private LocalDate dtQuebraMetragemFinal;

	/**
	 * Starts null like every other field of this filter; the class sets no defaults.
	 */
	private IndiceEconomico indiceEmpresaLogada;
	
	// Support for adding and removing Property Change Listeners
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); 
   
	public void addPropertyChangeListener(PropertyChangeListener l) 
	{
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) 
	{
		changeSupport.removePropertyChangeListener(l);
	}
	
	public LocalDate getDtInicial()
	{
		return dtInicial;
	}
	
	public void setDtInicial(LocalDate dtInicial)
	{
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// Joda LocalDate is immutable, so holding the caller's instance means the stored bound
		// changes only through this setter.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	
	public LocalDate getDtFinal()
	{
		return dtFinal;
	}
	
	public void setDtFinal(LocalDate dtFinal)
	{
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	
	public TipoPedido getTipoPedido()
	{
		return tipoPedido;
	}
	
	public void setTipoPedido(TipoPedido tipoPedido)
	{
		TipoPedido oldValue = this.tipoPedido;
		this.tipoPedido = tipoPedido;
		// An event fires even when old and new are both null, since PropertyChangeSupport
		// suppresses only equal non-null pairs.
		changeSupport.firePropertyChange("tipoPedido", oldValue, tipoPedido);
	}
	
	public Pessoa getCliente()
	{
		return cliente;
	}
	
	public void setCliente(Pessoa cliente)
	{
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		// Pessoa equality decides whether an event fires: replacing the client with an equal,
		// non-null Pessoa notifies no one even if it is a different object.
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public LocalDate getDtConsumoQuimicoInicial() {
		return dtConsumoQuimicoInicial;
	}

	public void setDtConsumoQuimicoInicial(LocalDate dtConsumoQuimicoInicial) {
		LocalDate oldValue = this.dtConsumoQuimicoInicial;
		this.dtConsumoQuimicoInicial = dtConsumoQuimicoInicial;
		changeSupport.firePropertyChange("dtConsumoQuimicoInicial", oldValue, dtConsumoQuimicoInicial);
	}

	public LocalDate getDtConsumoQuimicoFinal() {
		return dtConsumoQuimicoFinal;
	}

	public void setDtConsumoQuimicoFinal(LocalDate dtConsumoQuimicoFinal) {
		LocalDate oldValue = this.dtConsumoQuimicoFinal;
		this.dtConsumoQuimicoFinal = dtConsumoQuimicoFinal;
		changeSupport.firePropertyChange("dtConsumoQuimicoFinal", oldValue, dtConsumoQuimicoFinal);
	}

	public LocalDate getDtQuebraMetragemInicial() {
		return dtQuebraMetragemInicial;
	}

	public void setDtQuebraMetragemInicial(LocalDate dtQuebraMetragemInicial) {
		LocalDate oldValue = this.dtQuebraMetragemInicial;
		this.dtQuebraMetragemInicial = dtQuebraMetragemInicial;
		changeSupport.firePropertyChange("dtQuebraMetragemInicial", oldValue, dtQuebraMetragemInicial);
	}

	public LocalDate getDtQuebraMetragemFinal() {
		return dtQuebraMetragemFinal;
	}

	public void setDtQuebraMetragemFinal(LocalDate dtQuebraMetragemFinal) {
		LocalDate oldValue = this.dtQuebraMetragemFinal;
		this.dtQuebraMetragemFinal = dtQuebraMetragemFinal;
		changeSupport.firePropertyChange("dtQuebraMetragemFinal", oldValue, dtQuebraMetragemFinal);
	}

	public IndiceEconomico getIndiceEmpresaLogada() {
		return indiceEmpresaLogada;
	}

	public void setIndiceEmpresaLogada(IndiceEconomico indiceEmpresaLogada) {
		IndiceEconomico oldValue = this.indiceEmpresaLogada;
		this.indiceEmpresaLogada = indiceEmpresaLogada;
		changeSupport.firePropertyChange("indiceEmpresaLogada", oldValue, indiceEmpresaLogada);
	}

	public Integer getIdTipoPedido() {
		return idTipoPedido;
	}

	public void setIdTipoPedido(Integer idTipoPedido) {
		Integer oldValue = this.idTipoPedido;
		this.idTipoPedido = idTipoPedido;
		// Integer values are compared with equals, so re-setting the same id, e.g. 5 then 5, fires
		// nothing.
		changeSupport.firePropertyChange("idTipoPedido", oldValue, idTipoPedido);
	}

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		Integer oldValue = this.cdPessoa;
		this.cdPessoa = cdPessoa;
		changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
	}

	public String getNmTipoPedido() {
		return nmTipoPedido;
	}

	public void setNmTipoPedido(String nmTipoPedido) {
		String oldValue = this.nmTipoPedido;
		this.nmTipoPedido = nmTipoPedido;
		changeSupport.firePropertyChange("nmTipoPedido", oldValue, nmTipoPedido);
	}

	public String getNmFantasia() {
		return nmFantasia;
	}

	public void setNmFantasia(String nmFantasia) {
		String oldValue = this.nmFantasia;
		this.nmFantasia = nmFantasia;
		changeSupport.firePropertyChange("nmFantasia", oldValue, nmFantasia);
	}

	public String getNrPedidos() {
		return nrPedidos;
	}

	public void setNrPedidos(String nrPedidos) {
		String oldValue = this.nrPedidos;
		this.nrPedidos = nrPedidos;
		// Unlike the date pairs, this single field carries the whole order-number criterion; an
		// empty string and null are different values and switching between them fires an event.
		changeSupport.firePropertyChange("nrPedidos", oldValue, nrPedidos);
	}

}
