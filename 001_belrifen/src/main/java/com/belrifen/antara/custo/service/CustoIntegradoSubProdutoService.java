/*
 * Costs a by-product. Each stock entry of the document enters its own cost lot as raw material at
 * its stock value. The same value then leaves the production order's lot, or the lot of its
 * loteExpediente's batch, as a value-only exit that references that entry.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.dto.CustoMoedaDTO;
import com.belrifen.antara.custo.service.MovimentadorCustoIntegrado.Contexto;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

/**
 * A by-product of a production order (or of a hide lot): it enters its lot at its stock value, and
 * the same value leaves the order's lot as by-product cost (a credit to the order), referencing
 * that entry.
 */
@AntaraService("custoIntegradoSubProdutoService")
public class CustoIntegradoSubProdutoService extends AbstractCustoIntegradoGeracaoService<SubProduto> {

	@Override
	protected void gerar(SubProduto subProduto, Contexto contexto) {
		List<MovimentoEstoque> movimentos = movimentador.getMovimentosEstoque(contexto.documento);
		// When the document has no stock movements in force, the code falls back to the
		// by-product's own movement, but only if that movement is normal. Otherwise the list stays
		// empty and nothing is generated.
		if (movimentos.isEmpty() && subProduto.getMovimentoEstoque() != null && subProduto.getMovimentoEstoque().isNormal()) {
			movimentos = new ArrayList<MovimentoEstoque>();
			movimentos.add(subProduto.getMovimentoEstoque());
		}
		// The order's lot wins over the batch's lot. If there is neither, or the order has no
		// opening, origem is null and only entries are made.
		LoteCusto origem = subProduto.getOrdemProducao() != null ? movimentador.getLoteCusto(subProduto.getOrdemProducao())
				: subProduto.getLoteExpediente() != null ? movimentador.getLoteCusto(subProduto.getLoteExpediente().getBatch()) : null;
		for (MovimentoEstoque movimento : movimentos) {
			// Exits of the document are skipped, because only entries carry by-product value.
			if (!movimento.isEntrada()) {
				continue;
			}
			CustoMoedaDTO valores = movimentador.getValorEstoque(movimento);
			MovimentoLoteCusto entrada = movimentador.entrada(movimentador.getLoteCusto(movimento), TipoCusto.MATERIA_PRIMA, null,
					movimento.getQtMovimento(), movimento.getQtMovimentoGer(), valores, contexto);
			if (origem != null) {
				// saidaValorada sets the quantity to 0, so reprocessing keeps this credit at the
				// value given here.
				movimentador.saidaValorada(origem, TipoCusto.SUB_PRODUTO, valores, entrada, contexto);
			}
		}
	}

	@Override
	protected void vincular(SubProduto subProduto, MovimentoLoteCusto movimento, MovimentoEstoque saida, MovimentoEstoque entrada) {
		movimento.setSubProduto(subProduto);
	}

}
