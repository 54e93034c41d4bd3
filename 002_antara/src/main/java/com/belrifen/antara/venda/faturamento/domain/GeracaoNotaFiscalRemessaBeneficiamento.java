/*
 * Serializable form bean for generating a beneficiation shipment invoice. It holds the header
 * selections (order, parties, freight, fiscal series and species, payment, financial event,
 * company, index, user stamp) and a list of item rows. Every setter stores the new value and fires
 * a PropertyChangeEvent through one shared PropertyChangeSupport, so bound listeners see each
 * change with its old and new value. setItemPedidoCompra also keeps pedidoCompra in step with the
 * selected item's own order.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;

import java.io.Serializable;
import java.util.List;

public class GeracaoNotaFiscalRemessaBeneficiamento implements Serializable {
	private PedidoCompra pedidoCompra;
	private Pessoa beneficiador;
	private Pessoa transportador;
	private TipoFrete tipoFrete;
	private SerieNotaFiscal serieNotaFiscal;
	private EspecieNotaFiscal especieNotaFiscal;
	private TextoGeral textoGeral;
	private CondicaoPagamento condicaoPagamento;
	private EventoFinanceiro eventoFinanceiro;
	private List<GeracaoNotaFiscalRemessaBeneficiamentoItem> itens;
	private String usuarioStamp;
	private ItemPedidoCompra itemPedidoCompra;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;

	/**
	 * This instance is the event source. firePropertyChange sends nothing when the old and new
	 * values are equal and non-null, so re-setting the same value notifies no one.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	/**
	 * Listeners added without a property name receive the events of every property.
	 */
	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * The named variant notifies the listener only for events whose property name equals p, such
	 * as "itemPedidoCompra".
	 */
	public void addPropertyChangeListener(String p, java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);
	}

	public void removePropertyChangeListener(String p, java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);
	}

	public PedidoCompra getPedidoCompra() {
		return this.pedidoCompra;
	}

	/**
	 * The old value is captured before assignment so the event carries both values; the other
	 * setters follow the same pattern.
	 */
	public void setPedidoCompra(PedidoCompra pedidoCompra) {
		PedidoCompra oldPedidoCompra = this.pedidoCompra;
		this.pedidoCompra = pedidoCompra;
		changeSupport.firePropertyChange("pedidoCompra", oldPedidoCompra, pedidoCompra);
	}

	public Pessoa getBeneficiador() {
		return this.beneficiador;
	}

	public void setBeneficiador(Pessoa beneficiador) {
		Pessoa oldBeneficiador = this.beneficiador;
		this.beneficiador = beneficiador;
		changeSupport.firePropertyChange("beneficiador", oldBeneficiador, beneficiador);
	}

	public Pessoa getTransportador() {
		return this.transportador;
	}

	public void setTransportador(Pessoa transportador) {
		Pessoa oldTransportador = this.transportador;
		this.transportador = transportador;
		changeSupport.firePropertyChange("transportador", oldTransportador, transportador);
	}

	public TipoFrete getTipoFrete() {
		return this.tipoFrete;
	}

	public void setTipoFrete(TipoFrete tipoFrete) {
		TipoFrete oldTipoFrete = this.tipoFrete;
		this.tipoFrete = tipoFrete;
		changeSupport.firePropertyChange("tipoFrete", oldTipoFrete, tipoFrete);
	}

	public SerieNotaFiscal getSerieNotaFiscal() {
		return this.serieNotaFiscal;
	}

	public void setSerieNotaFiscal(SerieNotaFiscal serieNotaFiscal) {
		SerieNotaFiscal oldSerieNotaFiscal = this.serieNotaFiscal;
		this.serieNotaFiscal = serieNotaFiscal;
		changeSupport.firePropertyChange("serieNotaFiscal", oldSerieNotaFiscal, serieNotaFiscal);
	}

	public EspecieNotaFiscal getEspecieNotaFiscal() {
		return this.especieNotaFiscal;
	}

	public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) {
		EspecieNotaFiscal oldEspecieNotaFiscal = this.especieNotaFiscal;
		this.especieNotaFiscal = especieNotaFiscal;
		changeSupport.firePropertyChange("especieNotaFiscal", oldEspecieNotaFiscal, especieNotaFiscal);
	}

	public TextoGeral getTextoGeral() {
		return this.textoGeral;
	}

	public void setTextoGeral(TextoGeral textoGeral) {
		TextoGeral oldTextoGeral = this.textoGeral;
		this.textoGeral = textoGeral;
		changeSupport.firePropertyChange("textoGeral", oldTextoGeral, textoGeral);
	}

	public CondicaoPagamento getCondicaoPagamento() {
		return this.condicaoPagamento;
	}

	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		CondicaoPagamento oldCondicaoPagamento = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
		changeSupport.firePropertyChange("condicaoPagamento", oldCondicaoPagamento, condicaoPagamento);
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return this.eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldEventoFinanceiro = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldEventoFinanceiro, eventoFinanceiro);
	}

	public List<GeracaoNotaFiscalRemessaBeneficiamentoItem> getItens() {
		return this.itens;
	}

	/**
	 * Passing the same list instance back sends no event, because the old and new values are
	 * equal. Editing the list's contents in place therefore notifies nobody unless a different
	 * list is set.
	 */
	public void setItens(List<GeracaoNotaFiscalRemessaBeneficiamentoItem> itens) {
		List oldItens = this.itens;
		this.itens = itens;
		changeSupport.firePropertyChange("itens", oldItens, itens);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldUsuarioStamp = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldUsuarioStamp, usuarioStamp);
	}

	public ItemPedidoCompra getItemPedidoCompra() {
		return itemPedidoCompra;
	}

	/**
	 * The order is cleared first so it never stays from a previous item. Example: an item whose
	 * order is P fires pedidoCompra old→null, then null→P, then the itemPedidoCompra event. A null
	 * item, or one without an order, leaves pedidoCompra null. Listeners on itemPedidoCompra
	 * therefore already see the matching pedidoCompra.
	 */
	public void setItemPedidoCompra(ItemPedidoCompra itemPedidoCompra) {
		setPedidoCompra(null);
		if (itemPedidoCompra != null && itemPedidoCompra.getPedidoCompra() != null)
			setPedidoCompra(itemPedidoCompra.getPedidoCompra());
		Object oldValue = this.itemPedidoCompra;
		this.itemPedidoCompra = itemPedidoCompra;
		changeSupport.firePropertyChange("itemPedidoCompra", oldValue, itemPedidoCompra);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Like the setters above, this fires a "empresa" event carrying the previous value.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * Setting the same index again sends no event.
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
}
