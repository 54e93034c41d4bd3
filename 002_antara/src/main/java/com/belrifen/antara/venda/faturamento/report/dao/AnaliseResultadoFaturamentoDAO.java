/*
 * Runs the HQL queries behind the billing result analysis report. queryReportList selects invoice
 * items for one company, economic index and emission period, narrowed by the optional filter
 * criteria. The other four methods take the ids of such items and return, by item id, production
 * cost entries, commission totals, export expense totals and packaging costs. Each of them is
 * restricted to the filter's economic index.
 */
package com.belrifen.antara.venda.faturamento.report.dao;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.enums.TipoValorCustoAcabamentoEnum;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.geral.domain.ValorTipoCusto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.report.domain.AnaliseResultadoFaturamentoFilter;
import com.belrifen.antara.venda.faturamento.report.domain.AnaliseResultadoFaturamentoView;
import com.belrifen.antara.venda.faturamento.report.domain.CustoEmbalagemDTO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class AnaliseResultadoFaturamentoDAO {

	@Resource
	protected DaoManager dao;

	/**
	 * Requires the filter's empresa and indiceEconomico to be set, since their codes are read
	 * unconditionally; the dates go straight into a between clause, which includes both ends.
	 */
	public List<AnaliseResultadoFaturamentoView> queryReportList(final AnaliseResultadoFaturamentoFilter filter) {

		final List<Object> params = new ArrayList<Object>();

		final StringBuffer hql = new StringBuffer();

		// The left joins to order movements can yield several rows for the same item with
		// identical selected columns; distinct collapses them.
		hql.append("select distinct ");
		hql.append("	  incl as itemNotaCliente ");
		hql.append("    , inci.vlItem as vlPrecoTotalItemNotaCLiente ");
		hql.append("    , unme as unidadeMedida ");
		hql.append("    , umge as unidadeMedidaGerencial ");
		hql.append("    , incl.qtItem as quantidade ");
		hql.append("    , incl.qtItemGer as quantidadeGerencial ");
		hql.append("from ItemNotaCliente incl ");
		hql.append("inner join incl.produto prod ");
		hql.append("inner join incl.unidadeMedida unme ");
		hql.append("inner join incl.unidadeMedidaGer umge ");
		hql.append("inner join incl.notaCliente nocl ");
		hql.append("inner join nocl.pessoa clie ");
		hql.append("inner join nocl.empresa empr ");
		// Inner join to the index rows: an item with no index record for the chosen indice is
		// dropped, and inci.vlItem is the item value under that index.
		hql.append("inner join incl.itensNotasClientesIdx inci ");
		hql.append("inner join inci.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		// Left joins keep items that have no order movement at all.
		hql.append("left join incl.movimentosPedidos mope ");
		hql.append("left join mope.roteiroItemPedido roip ");
		hql.append("left join roip.itemPedido itpe ");
		hql.append("left join itpe.pedido pedi ");
		hql.append("left join pedi.tipoPedido tipe ");
		hql.append("inner join incl.itemNatureza itna ");
		hql.append("where 1=1 ");

		hql.append(" and nocl.dmSituacao = '1' ");

		// Itens sem movimento de pedido ou com movimento dos tipos '4' e '5'.
		hql.append(" and ( mope is null ");
		hql.append("   or mope.dmTipoMovimentoPedido in ('4','5') ) ");

		hql.append(" and nocl.dtEmissao between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		hql.append(" and empr.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());

		hql.append(" and inec.idIndiceEconomico = ? ");
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());

		// Client and order type restrictions are added only when the filter asks for them. HQLUtil
		// writes them into the HQL without touching params, so params stays in step with the ?
		// placeholders.
		if (filter.filtrarCliente()) {
			HQLUtil.hugeInHQL(filter.getCdsClientes(), "clie.cdPessoa", hql);
		}

		if (filter.filtrarTipoPedido()) {
			HQLUtil.hugeInHQL(filter.getIdsTiposPedidos(), "tipe.idTipoPedido", hql);
		}

		// A null operation leaves every operation in.
		if (filter.getDmOperacao() != null) {
    		hql.append(" and itna.dmOperacao = ? ");
    		params.add(filter.getDmOperacao());
		}

	    if(CollectionsUtil.isNotEmpty(filter.getProdutos())) {
		    HQLUtil.hugeInHQLAdicionandoAspas(new ArrayList<String>(filter.getCdsProdutos()), "prod.cdProduto", hql);
	    }
		// Parameter order must match the placeholders above: start date, end date, company code,
		// index id, then the operation if present.
		final List<AnaliseResultadoFaturamentoView> queryResult = dao.query(AnaliseResultadoFaturamentoView.class, hql.toString(),
				params.toArray());
		for (final AnaliseResultadoFaturamentoView view : queryResult) {

			final ItemNotaCliente itemNotaCliente = view.getItemNotaCliente();
			if (itemNotaCliente != null) {
				// Initializes the item and the associations read from each view. The inner joins
				// guarantee that notaCliente, its pessoa and produto exist, but artigo is not
				// joined here.
				dao.initialize(itemNotaCliente);
				dao.initialize(itemNotaCliente.getNotaCliente());
				dao.initialize(itemNotaCliente.getNotaCliente().getPessoa());
				dao.initialize(itemNotaCliente.getArtigo());
				dao.initialize(itemNotaCliente.getProduto());
				dao.initialize(itemNotaCliente.getProduto().getArtigo());
			}

			// Each row receives the filter's tipoQuebra.
			view.setTipoQuebra(filter.getTipoQuebra());
		}

		return queryResult;
	}

	/**
	 * Sums cost movements per item and cost classification. Example: item 7 with custo medio 50
	 * and 30 on days whose index values are 5 and 3 gives 50/5 + 30/3 = 20 for that
	 * classification.
	 */
	public Map<Integer, List<ValorTipoCusto>> queryMovimentosCustoFromItensNotasClientes(
			final Set<Integer> idsItensNotasClientes, final AnaliseResultadoFaturamentoFilter filter) {

		final List<Object> params = new ArrayList<Object>();

		final Map<Integer, List<ValorTipoCusto>> result = new HashMap<Integer, List<ValorTipoCusto>>();
		// An empty set returns an empty map without running a query.
		if (CollectionsUtil.isEmpty(idsItensNotasClientes)) {
			return result;
		}

		final StringBuffer hql = new StringBuffer();
		hql.append("select    incl.idItemNotaCliente  ");

		// The chosen cost column is divided by the index value on the movement date, converting
		// each movement into index units before summing.
		if (filter.getTipoValorCusto() == TipoValorCusto.CUSTO_MEDIO) {
			hql.append(", sum(mlcu.valorCustoMedio / vlie.vlIndEconomico)  ");
		} else if (filter.getTipoValorCusto() == TipoValorCusto.VALOR_REPOSICAO) {
			hql.append(", sum(mlcu.valorPrecoReposicao / vlie.vlIndEconomico)  ");
		} else if (filter.getTipoValorCusto() == TipoValorCusto.VALOR_ULTIMA_COMPRA) {
			hql.append(", sum(mlcu.valorUltimaCompra / vlie.vlIndEconomico)  ");
		}

		hql.append(", mlcu.tipoCusto   ");
		hql.append(", mlcu.tipoValorCustoOperacional   ");
		hql.append(", mlcu.tipoValorCustoPesagem   ");
		hql.append(", mlcu.tipoValorCustoAcabamento   ");
		hql.append("from MovimentoLoteCusto mlcu  ");
		hql.append("inner join mlcu.itensNotasOrdensProducoes inop  ");
		hql.append("inner join inop.itemNotaCliente incl  ");
		// ParametroIndexador joins as a cross product; only the company, index id and date
		// conditions below tie it to the movements.
		hql.append(", ParametroIndexador pain ");
		hql.append("inner join pain.empresa empr ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join inec.valoresIndicesEconomicos vlie ");
		hql.append("where empr.cdEmpresa = ?  ");
		params.add(filter.getEmpresa().getCdEmpresa());
		hql.append("and inec.idIndiceEconomico = ? ");
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		// Movements on a date with no index value find no match and are dropped rather than
		// converted.
		hql.append("and vlie.dtValorIndEconomico = mlcu.dtMovimento  ");
		HQLUtil.hugeInHQL(new java.util.ArrayList<Integer>(idsItensNotasClientes), "incl.idItemNotaCliente", hql);

		// Grouping by the four classification columns yields one row per item and combination,
		// which is why the map holds a list for each item.
		hql.append("group by incl.idItemNotaCliente ");
		hql.append(", mlcu.tipoCusto ");
		hql.append(", mlcu.tipoValorCustoOperacional  ");
		hql.append(", mlcu.tipoValorCustoPesagem   ");
		hql.append(", mlcu.tipoValorCustoAcabamento   ");

		final List<Object[]> queryResult = dao.query(hql.toString(), params.toArray());
		for (final Object[] objects : queryResult) {
			final Integer idItemNotaCliente = (Integer) objects[0];
			final Double valor = (Double) objects[1];
			final TipoCusto tipoCusto = (TipoCusto) objects[2];
			final TipoValorCustoOperacionalEnum tipoCustoOperacional = (TipoValorCustoOperacionalEnum) objects[3];
			final TipoValorCustoPesagemEnum tipoCustoPesagem = (TipoValorCustoPesagemEnum) objects[4];
			final TipoValorCustoAcabamentoEnum tipoCustoAcabamento = (TipoValorCustoAcabamentoEnum) objects[5];

			List<ValorTipoCusto> valores = result.get(idItemNotaCliente);
			if (valores == null) {
				valores = new ArrayList<ValorTipoCusto>();
				result.put(idItemNotaCliente, valores);
			}

			final ValorTipoCusto valorTipoCusto = new ValorTipoCusto(valor, tipoCusto, tipoCustoOperacional, tipoCustoPesagem,
					tipoCustoAcabamento);
			valores.add(valorTipoCusto);
		}
		return result;
	}

	/**
	 * Commission per item is peComissao percent of peParcela percent of the commission base,
	 * converted by the commission's own index value over the item's index value. Example: base
	 * 1000 at 1.0 over index value 5 gives 200; a 50 percent installment gives 100; a 3 percent
	 * commission gives 3.
	 */
	public Map<Integer, Double> queryVlTotalComissaoPorIdItemNotaCliente(final Set<Integer> idsItensNotasClientes,
			final AnaliseResultadoFaturamentoFilter filter) {

		final Map<Integer, Double> result = new HashMap<Integer, Double>();
		if (CollectionsUtil.isEmpty(idsItensNotasClientes)) {
			return result;
		}

		final List<Object> params = new ArrayList<Object>();

		final StringBuffer hql = new StringBuffer();
		hql.append("select incl.idItemNotaCliente ");
		hql.append(", sum((coit.peComissao * ((parc.peParcela * ((core.money.value * core.vlIndiceEconomico) / idx.vlIndEconomico)) / 100)) / 100) ");
		hql.append("from ItemNotaCliente incl ");
		hql.append("inner join incl.itensNotasClientesIdx idx ");
		hql.append("inner join idx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join incl.notaCliente nocl ");
		hql.append("inner join incl.itensNotasComissoesRepresentantes core ");
		hql.append("inner join core.itensNotasClientesComissoesItens coit ");
		hql.append("inner join nocl.condicaoPagamento copa ");
		hql.append("inner join copa.parcelasCondicoesPagtos parc ");
		hql.append("where 1=1 ");
		HQLUtil.hugeInHQL(new java.util.ArrayList<Integer>(idsItensNotasClientes), "incl.idItemNotaCliente", hql);
		// Only installments whose prazo falls inside a commission band's day range count, so a
		// prazo of 30 with bands 0 to 28 and 29 to 60 uses the second band.
		hql.append("and parc.nrPrazo between coit.nrDiasInicial and coit.nrDiasFinal ");
		hql.append("and inec.idIndiceEconomico = ? ");
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("group by incl.idItemNotaCliente ");
		// Grouping gives one sum per item id; the ordering is lost once rows go into the HashMap.
		hql.append("order by incl.idItemNotaCliente ");

		final List<Object[]> queryResult = dao.query(hql.toString(), params.toArray());
		for (final Object[] objects : queryResult) {
			result.put((Integer) objects[0], (Double) objects[1]);
		}

		return result;
	}

	/**
	 * Export expenses belong to the note, so joining through the note's items gives each selected
	 * item of a note that note's whole realized total, not a share of it.
	 */
	public Map<Integer, Double> queryVlTotalDespesasExportacaoPorIdItemNotaCliente(final Set<Integer> idsItensNotasClientes,
			final AnaliseResultadoFaturamentoFilter filter) {

		final Map<Integer, Double> result = new HashMap<Integer, Double>();
		if (CollectionsUtil.isEmpty(idsItensNotasClientes)) {
			return result;
		}

		final List<Object> params = new ArrayList<Object>();

		final StringBuffer hql = new StringBuffer();
		hql.append("select incl.idItemNotaCliente, sum(didx.vlRealizado) from DespesaExportacao dexp ");
		hql.append("inner join dexp.notaCliente nocl ");
		hql.append("inner join nocl.itensNotasClientes incl ");
		hql.append("inner join dexp.despesasExportacoesIdx didx ");
		hql.append("inner join didx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("where 1=1 ");
		HQLUtil.hugeInHQL(new java.util.ArrayList<Integer>(idsItensNotasClientes), "incl.idItemNotaCliente", hql);
		hql.append("and inec.idIndiceEconomico = ? ");
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("group by incl.idItemNotaCliente ");

		final List<Object[]> queryResult = dao.query(hql.toString(), params.toArray());
		for (final Object[] objects : queryResult) {
			result.put((Integer) objects[0], (Double) objects[1]);
		}

		return result;
	}
	
	/**
	 * Returns rows mapped to CustoEmbalagemDTO through the aliases idItemNotaCliente and
	 * custoEmbalagem, with a named parameter passed to namedQuery. The cost is the item's share of
	 * the volume quantity times the packaging cost: 20 of 100 units at cost 50 gives 10.
	 */
	public List<CustoEmbalagemDTO> pesquisaCustosEmbalagens(final Set<Integer> idsItensNotasClientes, final AnaliseResultadoFaturamentoFilter filter) {
		final Map<String, Object> parameters = new HashMap<String, Object>();
		
		final StringBuffer hql = new StringBuffer();
		hql.append("select itnc.idItemNotaCliente as idItemNotaCliente ");
		
		if(filter.getTipoValorCusto() == TipoValorCusto.CUSTO_MEDIO) {
			hql.append(", sum((inop.qtGerencial / vocu.qtGerencial) * idx.valorCustoMedio) as custoEmbalagem ");
		} else if(filter.getTipoValorCusto() == TipoValorCusto.VALOR_REPOSICAO) {
			hql.append(", sum((inop.qtGerencial / vocu.qtGerencial) * idx.valorPrecoReposicao) as custoEmbalagem ");
		} else if(filter.getTipoValorCusto() == TipoValorCusto.VALOR_ULTIMA_COMPRA) {
			hql.append(", sum((inop.qtGerencial / vocu.qtGerencial) * idx.valorUltimaCompra) as custoEmbalagem ");
		}
		
		hql.append("from ItemNotaOrdemProducao inop ");
		hql.append("inner join inop.itemNotaCliente itnc ");
		hql.append("inner join inop.batch batch ");
		hql.append("inner join batch.volume volu ");
		hql.append(", VolumeCustoEmbalagem vocu ");
		hql.append("inner join vocu.volumesCustosEmbalagensIdx idx ");
		hql.append("inner join idx.parametroIndexador pain ");
		// VolumeCustoEmbalagem is tied to the item's batch by this condition rather than by a join
		// path.
		hql.append("where vocu.volumeBatch.idBatch = batch.idBatch ");
		hql.append("and pain.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsItensNotasClientes), "itnc.idItemNotaCliente", hql);
		
		hql.append(" group by itnc.idItemNotaCliente ");
		hql.append(" order by itnc.idItemNotaCliente ");
		
		return dao.namedQuery(CustoEmbalagemDTO.class, hql.toString(), parameters);
	}
}
