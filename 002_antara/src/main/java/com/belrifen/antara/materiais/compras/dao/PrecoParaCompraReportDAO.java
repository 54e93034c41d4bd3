/*
 * Builds and runs one HQL report query that lists, for a single company, the product price rows
 * held per economic index (cash price, last purchase and replacement values), along with each
 * product's group, unit and the latest date of a qualifying stock movement. The fixed query text
 * is assembled first. Optional index, product and group ranges from the filter are then merged
 * into one extra condition by an HQLRangeParser. Finally an ORDER BY is chosen from the filter's
 * break and ordering settings, and the query is run through DaoManager.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.enums.CodigoDescricao;
import com.belrifen.antara.enums.QuebraRelCustoProdutoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.compras.report.PrecoParaCompraReportFilter;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.report.ProdutoValorMoedaRepView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class PrecoParaCompraReportDAO {

	@Resource
	private DaoManager dao;

	@Resource
	private GrupoProdutoBO grupoProdutoBO;

	public List<ProdutoValorMoedaRepView> reportPrecoParaCompra(PrecoParaCompraReportFilter filter)
			throws AntaraException {

		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select str(grpr.cdGrupoProduto) as cdGrupoProduto ");
		hql.append("      ,grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico ");
		hql.append("      ,prvm.vlPrecoAVista as vlPrecoAVista ");
		hql.append("      ,prvm.vlUltimaCompra as vlUltimaCompra ");
		hql.append("      ,prvm.vlReposicao as vlReposicao ");
		// Correlated subquery: for the current row's company and product, it takes the latest
		// movement date among movements with situation 'N' whose stock operation has movement type
		// '1'. It yields null when no movement matches.
		hql.append("      ,(select max(moes.dtMovimento) ");
		hql.append("        from MovimentoEstoque as moes ");
		hql.append("        inner join moes.produto as prod1 ");
		hql.append("        inner join moes.operacaoEstoque as opes ");
		hql.append("        where moes.empresa = empr ");
		hql.append("          and prod = prod1 ");
		hql.append("          and moes.dmSituacao = 'N' ");
		hql.append("          and opes.dmTipoMovimento = '1') as dtUltimaCompra ");
		hql.append("from ProdutoValorMoeda             as prvm ");
		hql.append("inner join prvm.produto            as prod ");
		hql.append("inner join prod.unidadeMedida      as prodUnme ");
		hql.append("inner join prod.grupoProduto       as grpr ");
		hql.append("inner join prod.unidadeMedida      as unme ");
		hql.append("inner join prvm.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico    as inec ");
		hql.append("inner join prvm.empresa            as empr ");
		hql.append("inner join prvm.unidadeMedida      as pvmUnme ");
		// Keeps only price rows recorded in the product's own unit of measure, compared through
		// the alias prodUnme; unme is the alias whose code is selected.
		hql.append("where pvmUnme.idUnidadeMedida = prodUnme.idUnidadeMedida ");
		// Drops rows where all three values are zero; a row where only vlReposicao is 5 is still
		// kept.
		hql.append(
				"  and ( prvm.vlPrecoAVista <> 0 or prvm.vlUltimaCompra <> 0 or prvm.vlReposicao <> 0 )");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");

		// The company code is the only named parameter, and getEmpresa() is dereferenced, so the
		// filter must carry a company.
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		parser.parse("inec.idIndiceEconomico", filter.getIdsIndicesEconomicos(), true);
		parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);

		// Group codes are converted by GrupoProdutoBO.geraIDs before parsing, and this range is
		// skipped entirely when the filter's group string is null or empty.
		if (StringUtils.isNotEmpty(filter.getCdsGruposProdutos())) {

			String cdsGruposProdutos = grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos());
			parser.parse("grpr.cdGrupoProduto", cdsGruposProdutos, false);
		}

		// The parser's combined condition is attached with " and " after the fixed WHERE clause,
		// so it must be appended before any ORDER BY.
		hql.append(" and ").append(parser.hql()).append(" ");
		// A group break sorts by group first so one group's rows stay together. DESCRICAO then
		// orders by product name and any other value by product code, with the index id as the
		// last key. A break value other than the two tested leaves the query with no ORDER BY.
		if (filter.getDmQuebraRelCustoProdutoEnum() == QuebraRelCustoProdutoEnum.GRUPO_PRODUTO) {
			if (filter.getDmOrdencao() == CodigoDescricao.DESCRICAO)
				hql.append("order by grpr.cdGrupoProduto, prod.nmProduto, inec.idIndiceEconomico ");
			else
				hql.append("order by grpr.cdGrupoProduto, prod.cdProduto, inec.idIndiceEconomico ");
		} else if (filter.getDmQuebraRelCustoProdutoEnum() == QuebraRelCustoProdutoEnum.SEM_QUEBRAS) {
			if (filter.getDmOrdencao() == CodigoDescricao.DESCRICAO)
				hql.append("order by prod.nmProduto, inec.idIndiceEconomico ");
			else
				hql.append("order by prod.cdProduto, inec.idIndiceEconomico ");
		}

		List<ProdutoValorMoedaRepView> list = dao.namedQuery(ProdutoValorMoedaRepView.class,
				hql.toString(), parameters);

		return list;

	}

}
