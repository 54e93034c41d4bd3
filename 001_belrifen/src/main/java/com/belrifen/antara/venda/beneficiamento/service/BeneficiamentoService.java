/*
 * Updates beneficiamento items from the items of a supplier note or of a customer note, then saves
 * them for the whole note through BeneficiamentoDAO. Both overloads wrap each note item in an
 * adapter and pass it to one ItemBeneficiamentoUpdateService created per call. Only the supplier
 * version first loads the item of the first return movement.
 */
package com.belrifen.antara.venda.beneficiamento.service;

import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.service.ItemBeneficiamentoUpdateService;
import com.belrifen.antara.materiais.recebimento.service.ItemNotaClienteFornecedorBeneficiamentoImpl;
import com.belrifen.antara.materiais.recebimento.service.ItemNotaFornecedorBeneficiamentoImpl;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.dao.BeneficiamentoDAO;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class BeneficiamentoService {

	@Resource(name = "beneficiamentoDAOImpl")
	private BeneficiamentoDAO beneficiamentoDAO;

	public void updateItemBeneficiamento(NotaFornecedor notaFornecedor) {
		ItemBeneficiamentoUpdateService updateService = new ItemBeneficiamentoUpdateService();
		for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
			if (CollectionsUtil.isNotEmpty(itemNota.getMovimentosBeneficiamentosRetornos())) {
				// Only the movement at index 0 is reloaded, and this happens before the adapter is
				// built, so the update works with the loaded item.
				MovimentoBeneficiamento movimentoBeneficiamento = itemNota.getMovimentosBeneficiamentosRetornos().get(0);
				movimentoBeneficiamento.setItemBeneficiamento(beneficiamentoDAO.load(movimentoBeneficiamento));
			}
			ItemNotaFornecedorBeneficiamentoImpl beneficiamentoImpl = new ItemNotaFornecedorBeneficiamentoImpl(itemNota);
			updateService.update(beneficiamentoImpl);
		}

		// Saving happens once, after all items, whether or not any item had return movements.
		beneficiamentoDAO.saveItemBeneficiamento(notaFornecedor);
	}

	public void updateItemBeneficiamento(NotaCliente notaCliente) {
		ItemBeneficiamentoUpdateService updateService = new ItemBeneficiamentoUpdateService();
		for (ItemNotaCliente itemNota : notaCliente.getItensNotasClientes()) {
			// Every customer note item is wrapped, with no reload step.
			ItemNotaClienteFornecedorBeneficiamentoImpl beneficiamentoImpl = new ItemNotaClienteFornecedorBeneficiamentoImpl(itemNota);
			updateService.update(beneficiamentoImpl);
		}

		beneficiamentoDAO.saveItemBeneficiamento(notaCliente);
	}

}
