/*
 * Converts a romaneio of category ROMANEIO into one saldo view per item pedido, summing the
 * qtVenda of the romaneio items that point at it. Items that are null or have no item pedido are
 * skipped, and a romaneio without items gives an empty set. Example: two romaneio items for item
 * pedido 12 with 3 and 2 give one view with a movement of 5.
 */
package com.belrifen.antara.venda.pedido.bo.validation;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SaldoItemPedidoValidationTransformerPorRomaneio implements SaldoItemPedidoValidationTransformer<Romaneio>{

	@Override
	public Set<SaldoItemPedidoValidationView> transform(Romaneio romaneio) {
		Map<Integer, SaldoItemPedidoValidationView> map = new HashMap<Integer, SaldoItemPedidoValidationView>();
		if(CollectionsUtil.isNotEmpty(romaneio.getRomaneiosItens())){
			for (RomaneioItem roit : romaneio.getRomaneiosItens()) {
				if(roit != null && roit.getItemPedido() != null){
					ItemPedido itemPedido = roit.getItemPedido();
					SaldoItemPedidoValidationView view = map.get(itemPedido.getIdItemPedido());
					if(view == null){
						view = new SaldoItemPedidoValidationView();
						view.setIdItemPedido(itemPedido.getIdItemPedido());
						map.put(itemPedido.getIdItemPedido(), view);
					}
					view.setQtMovimento(DecimalUtil.somar(3, roit.getQtVenda(), view.getQtMovimento()));
				}
			}
		}
		return new HashSet<SaldoItemPedidoValidationView>(map.values());
	}
}
