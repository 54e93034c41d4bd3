/*
 * Gathers a list of order items and their routing records for one screen, together with a chosen
 * production routing, two characteristic details and several amounts. Stored properties are bound:
 * setters fire events through a shared PropertyChangeSupport. Delivery date, order, sequence and
 * four quantity totals are not stored but recomputed from the item list on every read.
 * encontraItemRoteiroProducao matches a routing record against the chosen RoteiroProducao, so
 * setRoteiroProducao must be called before that lookup can return anything.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemRoteiroProducao;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ItemPedidoRoteiroLibecacaoIndustrialView implements Serializable {
	
	/**
	 * The source for every derived getter. Replacing it fires an event for this property only, not
	 * for the totals computed from it.
	 */
	private List<ItemPedido> itensPedidos;
	
	private List<RoteiroItemPedido> roteirosItensPedidos;
	
	private LocalDate dtLiberacaoIndustrial;

	private RoteiroProducao roteiroProducao;
	
	private DetalheCaracteristica estadoPeleFinalDadosRoteiro;
	
	private DetalheCaracteristica espessuraFinalDadosRoteiro;
	
	private Double vlTotalGer;
	
	private Double vlTotal;
	
	/**
	 * Held as a String while the other amounts are Double; this class does no conversion between
	 * them.
	 */
	private String vlIndiceValorUnitario;
	
	private Double vlValorUnitario;
	
	/**
	 * Only the unnamed add and remove methods exist, so every listener receives every property's
	 * events.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public List<ItemPedido> getItensPedidos() {
		return this.itensPedidos;
	}

	public void setItensPedidos(List<ItemPedido> itensPedidos) {
		Object oldValue = this.itensPedidos;
		
		this.itensPedidos = itensPedidos;
		changeSupport.firePropertyChange("itensPedidos", oldValue, itensPedidos);
	}
	
	public List<RoteiroItemPedido> getRoteirosItensPedidos() {
		return roteirosItensPedidos;
	}

	public void setRoteirosItensPedidos(List<RoteiroItemPedido> roteirosItensPedidos) {
		Object oldValue = this.roteirosItensPedidos;
		
		this.roteirosItensPedidos = roteirosItensPedidos;
		changeSupport.firePropertyChange("roteirosItensPedidos", oldValue, roteirosItensPedidos);
	}
	
	/**
	 * Returns the latest item delivery date, or today when the list is null or empty. For example,
	 * items with date D1 and then a later D2 give D2. The stored value is the item's own date, so
	 * a null date that wins the comparison makes the result null. The following item then replaces
	 * it whatever its date, and a null on the last item can make the method return null.
	 */
	public LocalDate getDtEntrega() {
		
		if (CollectionsUtil.isNotEmpty(getItensPedidos())) {
			
			LocalDate dtEntrega = null;
			
			for (ItemPedido itemPedido : getItensPedidos()) {
				
				// A null delivery date on a later item is compared as the current date.
				if (dtEntrega == null || dtEntrega.isBefore(itemPedido.getDtEntrega() == null ? new LocalDate() : itemPedido.getDtEntrega())) {
					dtEntrega = itemPedido.getDtEntrega();
				}
			}
			
			return dtEntrega;
			
		} else {
			return new LocalDate();
		}
	}
	
	public void setDtLiberacaoIndustrial(LocalDate dtLiberacaoIndustrial) {
		Object oldValue = this.dtLiberacaoIndustrial;
		
		this.dtLiberacaoIndustrial = dtLiberacaoIndustrial;
		changeSupport.firePropertyChange("dtLiberacaoIndustrial", oldValue, dtLiberacaoIndustrial);
	}
	
	public LocalDate getDtLiberacaoIndustrial() {
		return dtLiberacaoIndustrial;
	}
	
	public RoteiroProducao getRoteiroProducao() {
		return roteiroProducao;
	}

	public void setRoteiroProducao(RoteiroProducao roteiroProducao) {
		Object oldValue = this.roteiroProducao;
		
		this.roteiroProducao = roteiroProducao;
		changeSupport.firePropertyChange("roteiroProducao", oldValue, roteiroProducao);
	}
	
	public Pedido getPedido() {
		
		// Taken from the first item only. Returns null when the list is null or empty.
		if (CollectionsUtil.isNotEmpty(itensPedidos)) {
			return itensPedidos.get(0).getPedido(); 
		} else {
			return null;
		}
	}
	
	public Integer getSqItemPedido() {
		
		// Same first-item rule as getPedido.
		if (CollectionsUtil.isNotEmpty(itensPedidos)) {
			return itensPedidos.get(0).getSqItemPedido(); 
		} else {
			return null;
		}
	}
	
	public DetalheCaracteristica getEstadoPeleFinalDadosRoteiro() {
		return estadoPeleFinalDadosRoteiro;
	}

	public void setEstadoPeleFinalDadosRoteiro(DetalheCaracteristica estadoPeleFinalDadosRoteiro) {
		Object oldValue = this.estadoPeleFinalDadosRoteiro;
		
		this.estadoPeleFinalDadosRoteiro = estadoPeleFinalDadosRoteiro;
		changeSupport.firePropertyChange("estadoPeleFinalDadosRoteiro", oldValue, estadoPeleFinalDadosRoteiro);
	}
	
	public DetalheCaracteristica getEspessuraFinalDadosRoteiro() {
		return espessuraFinalDadosRoteiro;
	}

	public void setEspessuraFinalDadosRoteiro(DetalheCaracteristica espessuraFinalDadosRoteiro) {
		Object oldValue = this.espessuraFinalDadosRoteiro;
		
		this.espessuraFinalDadosRoteiro = espessuraFinalDadosRoteiro;
		changeSupport.firePropertyChange("espessuraFinalDadosRoteiro", oldValue, espessuraFinalDadosRoteiro);
	}
	
	public Double getVlTotalGer() {
		return vlTotalGer;
	}

	public void setVlTotalGer(Double vlTotalGer) {
		Object oldValue = this.vlTotalGer;
		
		this.vlTotalGer = vlTotalGer;
		changeSupport.firePropertyChange("vlTotalGer", oldValue, vlTotalGer);
	}
	
	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		Object oldValue = this.vlTotal;
		
		this.vlTotal = vlTotal;
		changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
	}
	
	public String getVlIndiceValorUnitario() {
		return vlIndiceValorUnitario;
	}

	public void setVlIndiceValorUnitario(String vlIndiceValorUnitario) {
		Object oldValue = this.vlIndiceValorUnitario;
		
		this.vlIndiceValorUnitario = vlIndiceValorUnitario;
		changeSupport.firePropertyChange("vlIndiceValorUnitario", oldValue, vlIndiceValorUnitario);
	}
	
	public Double getVlValorUnitario() {
		return vlValorUnitario;
	}

	public void setVlValorUnitario(Double vlValorUnitario) {
		Object oldValue = this.vlValorUnitario;
		
		this.vlValorUnitario = vlValorUnitario;
		changeSupport.firePropertyChange("vlValorUnitario", oldValue, vlValorUnitario);
	}
	
	/**
	 * Starts at zero, so a null or empty list gives 0. Each item's value is added through
	 * DecimalUtil.somar, with the same first argument used by all four totals.
	 */
	public Double getQtPedidoCalc() {
		
		Double quantidade = 0D;
		
		if (CollectionsUtil.isNotEmpty(this.itensPedidos)) {
			
			for (ItemPedido itemPedido : this.itensPedidos) {
				quantidade = DecimalUtil.somar(4, quantidade, itemPedido.getQtPedidoCalc());
			}
		}
		
		return quantidade;
	}
	
	/**
	 * Sums each item's getQtPedidoCalcGer the same way. The four totals differ only in which item
	 * getter is summed.
	 */
	public Double getQtPedidoCalcGer() {
		
		Double quantidade = 0D;
		
		if (CollectionsUtil.isNotEmpty(this.itensPedidos)) {
			
			for (ItemPedido itemPedido : this.itensPedidos) {
				quantidade = DecimalUtil.somar(4, quantidade, itemPedido.getQtPedidoCalcGer());
			}
		}
		
		return quantidade;
	}
	
	public Double getQtPedidoGer() {
		
		Double quantidade = 0D;
		
		if (CollectionsUtil.isNotEmpty(this.itensPedidos)) {
			
			for (ItemPedido itemPedido : this.itensPedidos) {
				quantidade = DecimalUtil.somar(4, quantidade, itemPedido.getQtPedidoGer());
			}
		}
		
		return quantidade;
	}
	
	public Double getQtPedido() {
		
		Double quantidade = 0D;
		
		if (CollectionsUtil.isNotEmpty(this.itensPedidos)) {
			
			for (ItemPedido itemPedido : this.itensPedidos) {
				quantidade = DecimalUtil.somar(4, quantidade, itemPedido.getQtPedido());
			}
		}
		
		return quantidade;
	}
	
	/**
	 * Scans the routing's items in order and returns the first whose initial and final phases both
	 * equal the record's phases. The comparison calls equals on the routing item's phases. Returns
	 * null when no routing is set or nothing matches, and the record's phases are read only when a
	 * routing is set.
	 */
	public ItemRoteiroProducao encontraItemRoteiroProducao(RoteiroItemPedido roteiroItemPedido) {
		
		if (getRoteiroProducao() != null) {
			
			FaseProducao faseInicial = roteiroItemPedido.getFaseProducaoInicial();
			FaseProducao faseFinal = roteiroItemPedido.getFaseProducaoFinal();
			
			for (ItemRoteiroProducao itemRoteiroProducao : getRoteiroProducao().getItensRoteiro()) {
				
				if (itemRoteiroProducao.getFaseProducaoInicial().equals(faseInicial) &&
					itemRoteiroProducao.getFaseProducaoFinal().equals(faseFinal)) {
					return itemRoteiroProducao;
				}
			}
		}
		
		return null;
	}
}
