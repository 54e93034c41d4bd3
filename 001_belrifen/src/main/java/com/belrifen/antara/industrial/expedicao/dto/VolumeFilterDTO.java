/*
 * Plain filter holder with getters and setters and no logic: a single order route item and order
 * item, a date range, a stock location, and three lists of route items, volumes and volume
 * batches.
 */
package com.belrifen.antara.industrial.expedicao.dto;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Filter for the order-volume links (PedidoVolume) of volumes, volume batches and order routes;
 * empty fields add no restriction.
 */
public class VolumeFilterDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Single route item next to the roteirosItensPedidos list; both can be set at once, and this
	 * class does not merge them.
	 */
	private RoteiroItemPedido roteiroItemPedido;
	private ItemPedido itemPedido;
	/**
	 * Start and end of a date range; both are joda LocalDate values without time, and this class
	 * sets no order between them.
	 */
	private LocalDate dtInicio;
	private LocalDate dtFim;
	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * Lists start as null, not empty, so a caller must tell an unset list from an empty one;
	 * setters store the caller's list itself.
	 */
	private List<RoteiroItemPedido> roteirosItensPedidos;
	private List<Volume> volumes;
	/**
	 * Volume batches to filter on, read and written through getVolumesBathes and setVolumesBathes.
	 */
	private List<VolumeBatch> volumesBathes;

	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}

	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		this.roteiroItemPedido = roteiroItemPedido;
	}

	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido) {
		this.itemPedido = itemPedido;
	}

	public LocalDate getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(LocalDate dtInicio) {
		this.dtInicio = dtInicio;
	}

	public LocalDate getDtFim() {
		return dtFim;
	}

	public void setDtFim(LocalDate dtFim) {
		this.dtFim = dtFim;
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}

	public List<RoteiroItemPedido> getRoteirosItensPedidos() {
		return roteirosItensPedidos;
	}

	public void setRoteirosItensPedidos(List<RoteiroItemPedido> roteirosItensPedidos) {
		this.roteirosItensPedidos = roteirosItensPedidos;
	}

	public List<Volume> getVolumes() {
		return volumes;
	}

	public void setVolumes(List<Volume> volumes) {
		this.volumes = volumes;
	}

	public List<VolumeBatch> getVolumesBathes() {
		return volumesBathes;
	}

	public void setVolumesBathes(List<VolumeBatch> volumesBathes) {
		this.volumesBathes = volumesBathes;
	}
}
