/*
 * Plain holder for one order route item and two lists of its volume rows, with no logic of its
 * own.
 */
package com.belrifen.antara.industrial.expedicao.dto;

import com.belrifen.antara.venda.pedido.domain.PedidoVolumeViewDTO;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Links of volumes to one order route item, as edited on screen: the rows shown (volumesPedido)
 * and the rows removed (garbageList).
 */
public class VinculadorPedidoVolumeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private RoteiroItemPedido roteiroItemPedido;
	/**
	 * Both lists start empty, so the getters return a list, not null, until a setter is given
	 * null; setters keep the caller's list itself and getters hand out the live list, so edits
	 * through either reach this object.
	 */
	private List<PedidoVolumeViewDTO> volumesPedido = new ArrayList<PedidoVolumeViewDTO>();
	private List<PedidoVolumeViewDTO> garbageList = new ArrayList<PedidoVolumeViewDTO>();

	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}

	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		this.roteiroItemPedido = roteiroItemPedido;
	}

	public List<PedidoVolumeViewDTO> getVolumesPedido() {
		return volumesPedido;
	}

	public void setVolumesPedido(List<PedidoVolumeViewDTO> volumesPedido) {
		this.volumesPedido = volumesPedido;
	}

	public List<PedidoVolumeViewDTO> getGarbageList() {
		return garbageList;
	}

	public void setGarbageList(List<PedidoVolumeViewDTO> garbageList) {
		this.garbageList = garbageList;
	}
}
