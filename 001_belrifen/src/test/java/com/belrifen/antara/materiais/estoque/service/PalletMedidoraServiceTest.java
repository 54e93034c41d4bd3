/*
 * Unit test of skin renumbering: the items are handed over in reverse id order, and each must come
 * back with a sequence that follows its id order.
 */
package com.belrifen.antara.materiais.estoque.service;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Renumbering a pallet's skins: the one stored first (id 9) comes before the one stored after it
 * (id 10).
 */
public class PalletMedidoraServiceTest {

	@Test
	public void numeraAsPelesPelaOrdemNumericaDoId() {
		PalletMedidoraItem depois = item(10);
		PalletMedidoraItem antes = item(9);
		// The higher id is listed first, so a result of 1 for id 9 shows the numbering does not
		// simply follow list order.
		List<PalletMedidoraItem> itens = new ArrayList<PalletMedidoraItem>(Arrays.asList(depois, antes));

		new PalletMedidoraService().numerarSqPele(itens);

		assertEquals(Integer.valueOf(1), antes.getSqPele());
		assertEquals(Integer.valueOf(2), depois.getSqPele());
	}

	private PalletMedidoraItem item(int id) {
		PalletMedidoraItem item = new PalletMedidoraItem();
		item.setIdPalletMedidoraItem(id);
		return item;
	}
}
