/*
 * Cancels a cut of a production order. It reloads the cut, takes each item's cut quantity back off
 * the order, cancels the stock movements each item produced, lets the document processor record
 * the cancellation, and finally deletes the cut. cancelaCorte is the only public entry, and both
 * helpers work on the reloaded instance rather than the caller's.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.industrial.ordemproducao.domain.Corte;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemCorte;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class EstornaCorteService
{

	@Resource
	private MovimentoEstoqueService movimentoEstoqueService;

	@Resource
	protected ProcessadorDocumento processadorDocumento;

	@Resource
	private DaoManager dao;

	public void cancelaCorte(Corte corte)
	{
		//recarrega o corte antes de cancelar
		corte = dao.load(Corte.class, corte.getIdCorte());

		atualizaQuantidadeOP(corte);

		estornaMovimentos(corte);

		// The flush sends the pending order-quantity and movement changes to the database before
		// the cut row itself is removed.
		dao.flush();
		dao.delete(corte);
	}

	private void estornaMovimentos(Corte corte)
	{
		for (ItemCorte itemCorte : corte.getItensCortes())
		{
			// An item may have an outgoing movement, an incoming one, both or neither, and each
			// one present is cancelled separately.
			if (itemCorte.getMovimentoEstoque() != null)
			{
				MovimentoEstoque movimentoSaida = itemCorte.getMovimentoEstoque();
				movimentoEstoqueService.cancelarMovimentoEstoque(movimentoSaida);
			}

			if (itemCorte.getMovimentoEstoqueEntrada() != null)
			{
				MovimentoEstoque movimentoEntrada = itemCorte.getMovimentoEstoqueEntrada();
				movimentoEstoqueService.cancelarMovimentoEstoque(movimentoEntrada);
			}
		}

		processadorDocumento.processarCancelamento(corte);
	}

	private void atualizaQuantidadeOP(Corte corte)
	{
		OrdemProducao ordemProducao = corte.getOrdemProducaoBatch().getOrdemProducao();
		// Without a linked order nothing is subtracted, but the stock movements are still reversed
		// afterwards by cancelaCorte.
		if (ordemProducao == null)
		{
			return;
		}
		for (ItemCorte itemCorte : corte.getItensCortes())
		{
			// Example: qtCorteGer 100 with items of 30 and 20 leaves 50. getOrdemProducaoBatch
			// itself must not return null, or the line above throws.
			ordemProducao.setQtCorteGer(DecimalUtil.subtrair(ordemProducao.getQtCorteGer(), itemCorte.getQtGerencialCorte(), 4));
		}
	}

}
