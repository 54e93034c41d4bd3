/*
 * Holds the search criteria for the order dates versus production order closing report: a date
 * range, a production order type as text and as a list, an order type, client, article and colour
 * as text plus lists of selected entities, a single production order and an order item. Each
 * setter stores the new value and then fires a property change through one shared
 * PropertyChangeSupport, so bound listeners see every edit. No validation or combination of
 * criteria happens in this class.
 */
package com.belrifen.antara.venda.pedido.cliente;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class DatasPedidoVersusEncerramentoOpFilter implements Serializable {
	
	/**
	 * One support object serves every setter, with this filter as the event source; equal non-null
	 * old and new values produce no event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * The range limits are stored as given; nothing here checks that dtInicial precedes dtFinal or
	 * that either is set.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Free-text type sits beside tipoOpList; both can be set at once, and this class does not
	 * reconcile them.
	 */
	private String tipoOp;
	private List<TipoOrdemProducao> tipoOpList;
	private TipoPedido tipoPedido;
	
	/**
	 * Each text criterion (cliente, artigo, cor) has a matching list of selected entities;
	 * artigoList and corList share the DetalheCaracteristica type.
	 */
	private String cliente;
	private List<Pessoa> clienteList;
	private String artigo;
	private List<DetalheCaracteristica> artigoList;
	private String cor;
	private List<DetalheCaracteristica> corList;
	private OrdemProducao ordemProducao;
	private ItemPedido itemPedido;

	public List<TipoOrdemProducao> getTipoOpList() {
		return tipoOpList;
	}

	/**
	 * Events carry list references, so passing the same list instance again fires nothing, and
	 * changes made inside a list are never announced.
	 */
	public void setTipoOpList(List<TipoOrdemProducao> tipoOpList) {
		Object oldValue = this.tipoOpList;
		this.tipoOpList = tipoOpList;
		this.changeSupport.firePropertyChange("tipoOpList",oldValue,
				tipoOpList);
	}

	public TipoPedido getTipoPedido() {
		return tipoPedido;
	}

	public void setTipoPedido(TipoPedido tipoPedido) {
		Object oldValue = this.tipoPedido;
		this.tipoPedido = tipoPedido;
		this.changeSupport.firePropertyChange("tipoPedido",oldValue,
				tipoPedido);
	}

	public List<Pessoa> getClienteList() {
		return clienteList;
	}

	public void setClienteList(List<Pessoa> clienteList) {
		Object oldValue = this.clienteList;
		this.clienteList = clienteList;
		this.changeSupport.firePropertyChange("clienteList",oldValue,
				clienteList);
	}

	public List<DetalheCaracteristica> getArtigoList() {
		return artigoList;
	}

	public void setArtigoList(List<DetalheCaracteristica> artigoList) {
		Object oldValue = this.artigoList;
		this.artigoList = artigoList;
		this.changeSupport.firePropertyChange("artigoList",oldValue,
				artigoList);
	}

	public List<DetalheCaracteristica> getCorList() {
		return corList;
	}

	public void setCorList(List<DetalheCaracteristica> corList) {
		Object oldValue = this.corList;
		this.corList = corList;
		this.changeSupport.firePropertyChange("corList",oldValue,
				corList);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial",oldValue,
				dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal",oldValue,
				dtFinal);
	}

	public String getTipoOp() {
		return tipoOp;
	}

	public void setTipoOp(String tipoOp) {
		Object oldValue = this.tipoOp;
		this.tipoOp = tipoOp;
		this.changeSupport.firePropertyChange("tipoOp",oldValue,
				tipoOp);
	}

	public String getCliente() {
		return cliente;
	}

	public void setCliente(String cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		this.changeSupport.firePropertyChange("cliente",oldValue,
				cliente);
	}

	public String getArtigo() {
		return artigo;
	}

	public void setArtigo(String artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		this.changeSupport.firePropertyChange("artigo",oldValue,
				artigo);
	}

	public String getCor() {
		return cor;
	}

	public void setCor(String cor) {
		Object oldValue = this.cor;
		this.cor = cor;
		this.changeSupport.firePropertyChange("cor",oldValue,
				cor);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	/**
	 * Stores a specific production order alongside the broader criteria; setting it does not clear
	 * or adjust any other field.
	 */
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		this.changeSupport.firePropertyChange("ordemProducao",oldValue,
				ordemProducao);
	}

	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	/**
	 * Setting the order item fires the event after the field is updated, like the other setters.
	 */
	public void setItemPedido(ItemPedido itemPedido) {

		Object oldValue = this.itemPedido;
		this.itemPedido = itemPedido;
		this.changeSupport.firePropertyChange("itemPedido",oldValue,
				itemPedido);
	}

}
