/*
 * Adapts an ItemNotaCliente to ItemBeneficiamentoInterface, exposing its nature and its return
 * processing movements.
 */
package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

import java.util.List;

public class ItemNotaClienteFornecedorBeneficiamentoImpl implements ItemBeneficiamentoInterface {

	private ItemNotaCliente itemNota;

	public ItemNotaClienteFornecedorBeneficiamentoImpl(ItemNotaCliente itemNota) {
		this.itemNota = itemNota;
	}

	@Override
	public ItemNatureza getItemNatureza() {
		return itemNota.getItemNatureza();
	}

	@Override
	public List<MovimentoBeneficiamento> getMovimentosBeneficiamentos() {
		// Supplies the return movements, which the update service searches for the movement to
		// refresh.
		return itemNota.getMovimentosBeneficiamentosRetorno();
	}

	@Override
	public boolean isBeneficiamentoRetorno() {
		// Only the exact value "S" of DmBenefTerceiro counts as a return. Any other value,
		// including null, gives false because the comparison is called on the literal.
		if("S".equals(getItemNatureza().getDmBenefTerceiro())){
			return true;
		}
		return false;
	}

}
