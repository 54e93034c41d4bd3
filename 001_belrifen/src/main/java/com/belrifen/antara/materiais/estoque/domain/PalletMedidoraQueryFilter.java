/*
 * Pairs a pallet and a pallet item as query criteria, as plain holders with no events or checks,
 * so either one may be left null.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

public class PalletMedidoraQueryFilter implements Serializable {

	private PalletMedidora palletMedidora;
	
	private PalletMedidoraItem palletMedidoraItem;

	public PalletMedidora getPalletMedidora() {
		return palletMedidora;
	}

	public void setPalletMedidora(PalletMedidora palletMedidora) {
		this.palletMedidora = palletMedidora;
	}

	public PalletMedidoraItem getPalletMedidoraItem() {
		return palletMedidoraItem;
	}

	public void setPalletMedidoraItem(PalletMedidoraItem palletMedidoraItem) {
		this.palletMedidoraItem = palletMedidoraItem;
	}
}
