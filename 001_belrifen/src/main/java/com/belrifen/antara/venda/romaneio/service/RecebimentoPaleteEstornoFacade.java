/*
 * Reverses a pallet receipt by supplying the steps of RecebimentoPaleteFacadeAbstract.execute. It
 * reloads the receipt by id, marks it cancelled and its volumes as waiting again, saves it, and
 * then reverses the stock movement recorded on its items.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.RecebimentoPaleteVolumeStatusEnum;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.venda.romaneio.dao.RecebimentoPaleteDAO;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPalete;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.io.Serializable;

import javax.annotation.Resource;

@AntaraService
public class RecebimentoPaleteEstornoFacade extends RecebimentoPaleteFacadeAbstract implements Serializable {

	@Resource
	protected RecebimentoPaleteDAO recebimentoPaleteDAO;

	@Resource
	protected DaoManager dao;

	@Override
	protected RecebimentoPalete carregaParaSessao(RecebimentoPalete recebimentoPalete) {
		// Replaces the caller's object with the instance loaded by id, so every later step works
		// on the stored receipt and its items.
		recebimentoPalete = dao.get(RecebimentoPalete.class, recebimentoPalete.getIdRecebimentoPalete());
		return recebimentoPalete;
	}

	@Override
	protected boolean validaRecebimento(RecebimentoPalete recebimentoPalete) {
		// Accepts every receipt, so execute always goes on to the reversal.
		return true;
	}

	@Override
	protected void movimentaEstoque(RecebimentoPalete recebimentoPalete) {
		// Reaches the movement through the first item only; the receipt needs at least one item
		// with a linked movement item.
		MovimentacaoProduto movimentacaoProduto = recebimentoPalete.getRecebimentoPaletesItens().get(0).getMovimentacaoProdutoItem().getMovimentacaoProduto();
		movimentacaoProdutoService.estornarMovimentacaoProduto(movimentacaoProduto);
	}

	@Override
	protected void updateStatus(RecebimentoPalete recebimentoPalete) {
		recebimentoPalete.setDmStatus(NormalCancelado.CANCELADO);
		for(RecebimentoPaleteItem recebimentoPaleteItem : recebimentoPalete.getRecebimentoPaletesItens()) {
			recebimentoPaleteItem.getRecebimentoPaleteVolume().setDmStatus(RecebimentoPaleteVolumeStatusEnum.AGUARDANDO_PROCESSO);
		}
	}

	@Override
	protected void save(RecebimentoPalete recebimentoPalete) {
		recebimentoPaleteDAO.saveRecebimentoPalete(recebimentoPalete);
	}

}
