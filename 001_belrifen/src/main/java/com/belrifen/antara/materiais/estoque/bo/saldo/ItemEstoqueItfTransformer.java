/*
 * Groups the stock interface items that should move stock into ProdutosAgrupadosItensEstoques,
 * keyed by the key each group builds. It also joins per-index balance results with per-location
 * results into SaldoLocal entries.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoPorIndiceEconomicoDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ItemEstoqueItfTransformer
{

	@Resource
	protected GrupoProdutoBO grupoProdutoBO;

	public List<ProdutosAgrupadosItensEstoques> transform(EstoqueItf estoqueItf)
	{
		HashMap<String, ProdutosAgrupadosItensEstoques> agrupados = new HashMap<>();

		for ( ItemEstoqueItf itemEstoqueItf : estoqueItf.getList() )
		{
			// Items whose product does not control stock, or whose operation does not update
			// quantity, are dropped, so the result is an empty list when none qualify.
			if ( deveMovimentarEstoque(itemEstoqueItf) )
			{
				ProdutosAgrupadosItensEstoques produtosAgrupadosItf = new ProdutosAgrupadosItensEstoques();
				produtosAgrupadosItf.build(itemEstoqueItf, grupoProdutoUtilizaCustoPorLocalizacao(itemEstoqueItf));

				String key = produtosAgrupadosItf.buildKey();
				// When an item's key already exists, the item only contributes its product code to
				// the first group built for that key; the rest of the new group is discarded.
				if ( agrupados.containsKey(key) )
				{
					agrupados.get(key).addCdProduto(itemEstoqueItf.getProduto().getCdProduto());
				}
				else
				{
					agrupados.put(key, produtosAgrupadosItf);
				}
			}
		}

		List<ProdutosAgrupadosItensEstoques> list = new ArrayList<>(agrupados.values());
		Collections.sort(list, new Comparator<ProdutosAgrupadosItensEstoques>()
		{

			@Override
			public int compare(ProdutosAgrupadosItensEstoques o1, ProdutosAgrupadosItensEstoques o2)
			{
				// Groups are ordered by the string form of their product code collections, which
				// gives an output order independent of HashMap iteration.
				return o1.getCdsProdutos().toString().compareTo(o2.getCdsProdutos().toString());
			}

		});

		return list;
	}

	private boolean grupoProdutoUtilizaCustoPorLocalizacao(ItemEstoqueItf itemEstoqueItf)
	{
		return grupoProdutoBO.grupoProdutoUtilizaCustoPorLocalizacao(itemEstoqueItf.getProduto().getGrupoProduto().getCdGrupoProduto());
	}

	private boolean deveMovimentarEstoque(ItemEstoqueItf itemEstoqueItf)
	{
		return itemEstoqueItf.getProduto() != null && //
				itemEstoqueItf.getProduto().getDmControlaEstoque() != null && //
				"S".equals(itemEstoqueItf.getProduto().getDmControlaEstoque()) && //
				itemEstoqueItf.getOperacaoEstoque().getDmAtualizaQtde() != null && //
				"S".equals(itemEstoqueItf.getOperacaoEstoque().getDmAtualizaQtde());
	}

	/**
	 * Every location row is matched against every per-index row by product code. A product with no
	 * location row yields nothing, and several location rows for one product share the same Saldo.
	 */
	public List<SaldoLocal> transformTolistSaldoLocal(List<SaldoProdutoPorIndiceEconomicoDTO> listSaldosProdutosPorIndice, List<SaldoProdutoLocalDTO> listSaldoProduto)
	{
		List<SaldoLocal> listSaldoLocal = new ArrayList<>();
		for ( SaldoProdutoPorIndiceEconomicoDTO saldosProdutosPorIndice : listSaldosProdutosPorIndice )
		{
			Saldo saldo = Saldo.fromSaldoProdutoPorIndice(saldosProdutosPorIndice);
			for ( SaldoProdutoLocalDTO saldoProdutoDTO : listSaldoProduto )
			{
				if ( saldoProdutoDTO.getCdProduto().equals(saldosProdutosPorIndice.getCdProduto()) )
				{
					listSaldoLocal.add(SaldoLocal.fromSaldoProdutoLocalDTO(saldoProdutoDTO, saldo));
				}
			}
		}
		return listSaldoLocal;
	}
}
