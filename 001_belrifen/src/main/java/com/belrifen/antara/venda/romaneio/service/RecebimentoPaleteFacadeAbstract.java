/*
 * Fixes the order in which a pallet receipt is processed and leaves each step to a subclass.
 * movimentacaoProdutoService is shared with the subclasses for their stock step.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.materiais.estoque.service.MovimentacaoProdutoService;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPalete;

import javax.annotation.Resource;

public abstract class RecebimentoPaleteFacadeAbstract {

	@Resource
	protected MovimentacaoProdutoService movimentacaoProdutoService;

	public void execute(RecebimentoPalete recebimentoPalete) {

		// Validation runs on the caller's object before anything is loaded, and false ends the
		// call silently. The object returned by carregaParaSessao is used for every later step,
		// and stock moves only after save.
		if(validaRecebimento(recebimentoPalete)) {
			recebimentoPalete = carregaParaSessao(recebimentoPalete);
			updateStatus(recebimentoPalete);
			save(recebimentoPalete);
			movimentaEstoque(recebimentoPalete);
		}

	}

	protected abstract void updateStatus(RecebimentoPalete recebimentoPalete);

	protected abstract boolean validaRecebimento(RecebimentoPalete recebimentoPalete);

	protected abstract RecebimentoPalete carregaParaSessao(RecebimentoPalete recebimentoPalete);

	protected abstract void movimentaEstoque(RecebimentoPalete recebimentoPalete);

	protected abstract void save(RecebimentoPalete recebimentoPalete);

}
