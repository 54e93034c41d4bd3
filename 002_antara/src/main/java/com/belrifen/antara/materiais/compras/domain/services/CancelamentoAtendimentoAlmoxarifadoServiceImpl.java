/*
 * Undoes a stock-room reservation from either side. Given a view, it deletes the reserve stock
 * requisition of the view's material item. Given a stock requisition, it finds the material item
 * reserved by it, returns it to open or quotation-linked status and detaches the requisition. Both
 * paths return quietly when nothing is linked.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.enums.SituacaoItemRequisicaoMaterialAlmoxarifado;
import com.belrifen.antara.materiais.compras.bo.RequisicaoMaterialBO;
import com.belrifen.antara.materiais.compras.domain.ControleAlmoxarifadoView;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoMaterial;
import com.belrifen.antara.materiais.estoque.bo.RequisicaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;

import javax.annotation.Resource;

@AntaraService
public class CancelamentoAtendimentoAlmoxarifadoServiceImpl implements CancelamentoAtendimentoAlmoxarifadoService {

	/**
	 * Not injected like requisicaoMaterialBO; it is filled on first use by getRequisicaoEstoqueBO.
	 */
	protected RequisicaoEstoqueBO requisicaoEstoqueBO;
	@Resource
	protected RequisicaoMaterialBO requisicaoMaterialBO;

	@Override
	public void cancelarAtendimento(ControleAlmoxarifadoView view) {

		RequisicaoEstoque requisicaoEstoqueReserva = getRequisicaoEstoqueBO().getRequisicaoEstoqueReserva(view.getIdItemRequisicaoMaterial());
		if (requisicaoEstoqueReserva == null)
			return;

		// Only the requisition is deleted here; this overload does not change the material item
		// itself.
		getRequisicaoEstoqueBO().delete(requisicaoEstoqueReserva);
	}

	@Override
	public void cancelarAtendimento(RequisicaoEstoque requisicaoEstoque) {

		ItemRequisicaoMaterial item = requisicaoMaterialBO.getItemRequisicaoReservaAlmoxarifado(requisicaoEstoque);
		if (item == null)
			return;

		// has cotacao
		if (!item.getCotacaoItemRequisicao().isEmpty()) {
			// Items with at least one quotation link return to quotation-linked; all others return
			// to open.
			item.setDmSituacaoAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado.COTACAO_VINCULADA);
			item.setDmSituacao("L");
		} else {
			item.setDmSituacaoAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado.ABERTO);
			item.setDmSituacao("A");
		}

		// Clearing the link reverses the reservation that AtendimentoAlmoxarifadoService set on
		// the item.
		item.setRequisicaoEstoqueReserva(null);
		requisicaoMaterialBO.save(item);
	}

	private RequisicaoEstoqueBO getRequisicaoEstoqueBO() {
		// Created through XMLBusinessFactory on first use and then kept in the field for later
		// calls.
		if (requisicaoEstoqueBO == null) {
			requisicaoEstoqueBO = (RequisicaoEstoqueBO) XMLBusinessFactory.create("RequisicaoEstoqueBO");
		}
		return requisicaoEstoqueBO;
	}

}
