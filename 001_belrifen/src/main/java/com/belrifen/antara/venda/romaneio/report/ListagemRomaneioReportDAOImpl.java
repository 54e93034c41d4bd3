/*
 * Builds and runs the two HQL queries behind the packing-list (romaneio) report, one summarised
 * and one detailed, each restricted to one company and an emission date range plus optional
 * filters taken from ListagemRomaneioReportFilter. Each query method assembles its HQL text in a
 * StringBuffer and, in parallel, a map of named parameters whose keys must match the :names placed
 * in the text. Range-style code filters are rendered by HQLRangeParser. Characteristic filters go
 * through appendDetalheSearch, which adds a product subquery. The GROUP BY and ORDER BY clauses
 * are built with Group objects and appended last, before namedQuery maps rows onto the view class.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.hql.Group;
import com.belrifen.hql.OrderGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ListagemRomaneioReportDAOImpl extends HibernateDaoManager implements ListagemRomaneioReportDAO {

	/**
	 * Each filter appends a clause and its parameter together, so a parameter is only put in the
	 * map when its placeholder is in the text.
	 */
	@Override
	public List<ListagemSinteticaRomaneioReportView> listagemSinteticaQuery(ListagemRomaneioReportFilter filter) {

		// This parser instance is not used; every filter below creates a new one before parsing.
		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select clie.cdPessoa as cdCliente ");
		hql.append(" 	,clie.nmFantasia as nmCliente ");
		hql.append(" 	,prod.cdProduto as cdProduto ");
		hql.append(" 	,prod.nmProduto as nmProduto ");
		hql.append(" 	,sum(roit.qtItem) as quantidadePrincipal ");
		hql.append(" 	,unme.cdUnidadeMedida as cdUnidadePrincipal ");
		hql.append(" 	,sum(roit.qtVenda) as quantidadeGerencial ");
		hql.append(" 	,unmeGer.cdUnidadeMedida as cdUnidadeGerencial ");
		hql.append("	, volu.idVolume as idVolume ");
		hql.append("	, roit.idRomaneioItem as idRomaneioItem ");

		// The break option adds a code/name pair under the shared aliases cdOpcaoQuebra and
		// nmOpcaoQuebra. Any other value adds no break columns, and the GROUP BY and ORDER BY
		// switches below then add none either. The three switches must stay in step so that every
		// selected column is grouped.
		switch (filter.getQuebraSintetica()) {
		case PAIS: {
			hql.append(" 	,pais.cdPais as cdOpcaoQuebra ");
			hql.append(" 	,pais.nmPais as nmOpcaoQuebra ");
		}
			break;
		case REGIAO_PAIS: {
			hql.append(" 	,repa.idRegiaoPais as cdOpcaoQuebra ");
			hql.append(" 	,repa.nmRegiaoPais as nmOpcaoQuebra ");
		}
			break;
		case ESTADO: {
			hql.append(" 	,unfe.cdUnidadeFederativa as cdOpcaoQuebra ");
			hql.append(" 	,unfe.nmUnidadeFederativa as nmOpcaoQuebra ");
		}
			break;
		default:
			break;
		}

		// The query starts from RomaneioVolume, so each volume of an item is a separate source row
		// for the sums.
		hql.append("  from      RomaneioVolume              as rovo ");
		hql.append(" inner join rovo.volume                 as volu ");
		hql.append(" inner join rovo.romaneioItem           as roit ");
		hql.append(" inner join roit.operacaoEstoque        as opes ");
		hql.append(" inner join roit.produto                as prod ");
		hql.append(" inner join prod.unidadeMedida          as unme ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unmeGer ");
		hql.append(" inner join roit.romaneio               as roma ");
		// The customer and its location are outer joins, so packing lists without a customer or
		// location still appear, with null customer and break columns.
		hql.append("  left join roma.cliente                as clie ");
		hql.append("  left join clie.cidade                 as cida ");
		hql.append("  left join cida.unidadeFederativa      as unfe ");
		hql.append("  left join unfe.regiaoPais             as repa ");
		hql.append("  left join unfe.pais                   as pais ");
		hql.append("  left join roit.itemPedido             as itpe ");
		hql.append("  left join itpe.pedido                 as pedi ");
		hql.append("  left join pedi.tipoPedido             as tipe ");

		hql.append(" where roma.empresa = :empresa ");
		parameters.put("empresa", filter.getEmpresa());

		hql.append(" and roma.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		// The type condition is added only when the filter asks for leather or other goods;
		// otherwise both kinds are listed.
		if (filter.filtraPorCouroOuOutros()) {
			hql.append(" and roma.dmTipo = :dmTipo ");
			parameters.put("dmTipo", filter.getCouroOutros().getValue());
		}

		// Each characteristic filter adds its own subquery, so products must match every
		// characteristic that was filled in.
		if (StringUtils.isNotEmpty(filter.getCdsAnimalBases())) {
			appendDetalheSearch(hql, filter.getCdsAnimalBases(), CaracteristicaEnum.ANIMAL_BASE);
		}

		if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
			appendDetalheSearch(hql, filter.getCdsArtigos(), CaracteristicaEnum.ARTIGO);
		}

		if (StringUtils.isNotEmpty(filter.getCdsClasses())) {
			appendDetalheSearch(hql, filter.getCdsClasses(), CaracteristicaEnum.CLASSE);
		}

		// Each parse uses a new parser, so the HQL it returns only holds the condition for this
		// one column.
		if (StringUtils.isNotEmpty(filter.getCdsClientes())) {
			parser = new HQLRangeParser();
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
			hql.append(" and " + parser.hql());
		}

		if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
			parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
			hql.append(" and " + parser.hql());
		}

		if (filter.possuiItensPedidos()) {
			hql.append(" and roit.itemPedido in ( :itensPedidos )");
			parameters.put("itensPedidos", filter.getItensPedidos());
		}

		if (StringUtils.isNotEmpty(filter.getIdsOperacoesEstoques())) {
			parser = new HQLRangeParser();
			// Blanks are removed from the operation id list before parsing, e.g. "1, 3" becomes
			// "1,3".
			parser.parse("opes.idOperacaoEstoque", filter.getIdsOperacoesEstoques().replace(" ", ""), true);
			hql.append(" and " + parser.hql());
		}

		if (filter.possuiRomaneios()) {
			hql.append(" and roma in ( :romaneios )");
			parameters.put("romaneios", filter.getRomaneios());
		}

		if (StringUtils.isNotEmpty(filter.getCdsTiposPedidos())) {
			parser = new HQLRangeParser();
			parser.parse("tipe.cdSigla", filter.getCdsTiposPedidos().replace(" ", ""), false);
			hql.append(" and " + parser.hql());
		}

		// Group by
		Group groupBy = new Group(OrderGroup.GROUP, "clie.cdPessoa");
		// The volume and item ids are part of the key, so the sums are taken only over rows that
		// share a volume and an item, not over all of a customer's items for a product.
		groupBy.and("clie.nmFantasia", 
				"prod.cdProduto",
				"prod.nmProduto", 
				"unme.cdUnidadeMedida", 
				"unmeGer.cdUnidadeMedida", 
				"volu.idVolume", 
				"roit.idRomaneioItem");
		// This mirrors the select switch: the same break columns have to be grouped, or the query
		// would select columns that are neither grouped nor aggregated.
		switch (filter.getQuebraSintetica()) {
		case PAIS: {
			groupBy.and("pais.cdPais", "pais.nmPais");
		}
			break;
		case REGIAO_PAIS: {
			groupBy.and("repa.idRegiaoPais", "repa.nmRegiaoPais");
		}
			break;
		case ESTADO: {
			groupBy.and("unfe.cdUnidadeFederativa", "unfe.nmUnidadeFederativa");
		}
			break;
		default:
			break;
		}

		// Order by
		Group orderBy = new Group(OrderGroup.ORDER);
		// The break columns go first in the ORDER BY, so rows come out grouped by country, region
		// or state and then by customer and product.
		switch (filter.getQuebraSintetica()) {
		case PAIS: {
			orderBy.and("pais.cdPais", "pais.nmPais");
		}
			break;
		case REGIAO_PAIS: {
			orderBy.and("repa.idRegiaoPais", "repa.nmRegiaoPais");
		}
			break;
		case ESTADO: {
			orderBy.and("unfe.cdUnidadeFederativa", "unfe.nmUnidadeFederativa");
		}
			break;
		default:
			break;
		}
		orderBy.and("clie.cdPessoa", "clie.nmFantasia", "prod.cdProduto", "prod.nmProduto");


		// GROUP BY has to be appended before ORDER BY, because HQL needs the clauses in that order
		// after the WHERE conditions.
		hql.append(groupBy.toString());

		hql.append(orderBy.toString());

		// Column aliases in the select must match the properties of
		// ListagemSinteticaRomaneioReportView for namedQuery to fill the rows.
		return this.namedQuery(ListagemSinteticaRomaneioReportView.class, hql.toString(), parameters);
	}
	
	/**
	 * Returns one row per item and volume, without sums. The customer falls back to the order's
	 * customer when the packing list has none.
	 */
	@Override
	public List<ListagemAnaliticaRomaneioReportView> listagemAnaliticaQuery(ListagemRomaneioReportFilter filter) {

		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		// Inicia o select
		hql.append("select (CASE WHEN clie is not null THEN clie.cdPessoa "
				+ "             ELSE cliePedi.cdPessoa "
				+ "        END) as cdCliente "
				);
		// Like cdCliente above, the name comes from the packing-list customer when it exists and
		// from the order customer (cliePedi) otherwise.
		hql.append("    ,(CASE WHEN clie is not null THEN clie.nmFantasia "
				+ "           ELSE cliePedi.nmFantasia "
				+ "     END) as nmCliente "
				);
		hql.append("	,prod.cdProduto as cdProduto ");
		hql.append("	,prod.nmProduto as nmProduto ");
		hql.append("	,roit.qtItem as quantidadePrincipal ");
		hql.append("	,unme.cdUnidadeMedida as cdUnidadePrincipal ");
		hql.append("	,roit.qtVenda as quantidadeGerencial ");
		hql.append("	,unmeGer.cdUnidadeMedida as cdUnidadeGerencial ");
		hql.append("	,roma.nrRomaneio as nrRomaneio ");
		hql.append("	,roit.sqRomaneioItem as sqRomaneioItem ");
		hql.append("	, volu.idVolume as idVolume ");
		hql.append("	, roit.idRomaneioItem as idRomaneioItem ");
		// The class columns are selected only when breaking by class. The GROUP BY below adds them
		// under the same condition.
		if (filter.isQuebraClasse()) {
			hql.append("	,deca.cdDetalheCaracteristica as cdClasse ");
			hql.append("	,deca.nmDetalheCaracteristica as nmClasse ");
		}
		
		hql.append(" from      RomaneioVolume              as rovo ");
		hql.append("inner join rovo.volume                 as volu ");
		hql.append("inner join rovo.romaneioItem           as roit ");
		hql.append("inner join roit.operacaoEstoque        as opes ");
		hql.append("inner join roit.produto                as prod ");
		hql.append("inner join prod.unidadeMedida          as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmeGer ");
		// Outer joins to the product details give one row per detail. The WHERE clause below keeps
		// only the class detail.
		hql.append(" left join prod.produtosDetalhes       as prde ");
		hql.append(" left join prde.caracteristica         as cara ");
		hql.append(" left join prde.detalheCaracteristica  as deca ");
		hql.append("inner join roit.romaneio               as roma ");
		hql.append(" left join roma.cliente                as clie ");
		hql.append(" left join roit.itemPedido             as itpe ");
		hql.append(" left join itpe.pedido                 as pedi ");
		hql.append(" left join pedi.tipoPedido             as tipe ");
		// The comma makes PedidoVolume a cross join with every row. The outer joins hanging from
		// it lead to the order customer through the volume's order routing.
		hql.append("         , PedidoVolume                as pevo ");
		hql.append(" left join pevo.volumeBatch            as voba ");
		hql.append(" left join voba.volume                 as volu2 ");
		hql.append(" left join pevo.roteiroItemPedido      as roip2 ");
		hql.append(" left join roip2.itemPedido            as itpe2 ");
		hql.append(" left join itpe2.pedido                as pedi2 ");
		hql.append(" left join pedi2.cliente               as cliePedi ");
		
		// This ties each PedidoVolume row to the packing-list volume. Rows whose volume2 is null
		// also pass, so the cross join can repeat a row once per PedidoVolume without a volume;
		// the GROUP BY below folds such repeats together.
		hql.append("where (volu2 = volu or volu2 is null) ");
		
		// Example: a product with animal-base, article and class details yields three joined rows,
		// and only the class one passes. A product with no details passes once through cara is
		// null.
		hql.append("  and (cara is null or cara.idCaracteristica = :idCaracteristicaClasse ) ");
		parameters.put("idCaracteristicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
		
		hql.append(" and roma.empresa = :empresa ");
		parameters.put("empresa", filter.getEmpresa());
		
		hql.append(" and roma.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		if (filter.filtraPorCouroOuOutros()) {
			hql.append(" and roma.dmTipo = :dmTipo ");
			parameters.put("dmTipo", filter.getCouroOutros().getValue());
		}

		if (StringUtils.isNotEmpty(filter.getCdsAnimalBases())) {
			appendDetalheSearch(hql, filter.getCdsAnimalBases(), CaracteristicaEnum.ANIMAL_BASE);
		}

		if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
			appendDetalheSearch(hql, filter.getCdsArtigos(), CaracteristicaEnum.ARTIGO);
		}

		if (StringUtils.isNotEmpty(filter.getCdsClasses())) {
			appendDetalheSearch(hql, filter.getCdsClasses(), CaracteristicaEnum.CLASSE);
		}
		
		// A client filter matches either the packing-list customer or the order customer. The two
		// parsed conditions are joined by OR inside one pair of parentheses, so the AND chain
		// stays correct.
		if (StringUtils.isNotEmpty(filter.getCdsClientes())) {
			parser = new HQLRangeParser();
			parser.parse("clie.cdPessoa", filter.getCdsClientes().replace(" ", ""), true);
			hql.append(" and ( " + parser.hql());

			parser = new HQLRangeParser();
			parser.parse("cliePedi.cdPessoa", filter.getCdsClientes().replace(" ", ""), true);
			hql.append(" or " + parser.hql());
			hql.append(" ) ");
		}

		if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
			parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdsProdutos().replace(" ", ""), false);
			hql.append(" and " + parser.hql());
		}
		
		if (StringUtils.isNotEmpty(filter.getIdsOperacoesEstoques())) {
			parser = new HQLRangeParser();
			parser.parse("opes.idOperacaoEstoque", filter.getIdsOperacoesEstoques().replace(" ", ""), true);
			hql.append(" and " + parser.hql());
		}

		if (filter.possuiItensPedidos()) {
			hql.append(" and roit.itemPedido in ( :itensPedidos )");
			parameters.put("itensPedidos", filter.getItensPedidos());
		}

		if (filter.possuiRomaneios()) {
			hql.append(" and roma in ( :romaneios )");
			parameters.put("romaneios", filter.getRomaneios());
		}
		
		if (StringUtils.isNotEmpty(filter.getCdsTiposPedidos())) {
			parser = new HQLRangeParser();
			parser.parse("tipe.cdSigla", filter.getCdsTiposPedidos().replace(" ", ""), false);
			hql.append(" and " + parser.hql());
		}
		
		// Group by
		Group groupBy = new Group(OrderGroup.GROUP);
		// The key covers every selected non-aggregate column, including both CASE expressions, so
		// the rows that the cross join repeats collapse into one.
		groupBy.and("prod.cdProduto");
		groupBy.and("prod.nmProduto");
		groupBy.and("clie.cdPessoa");
		groupBy.and("clie.nmFantasia");
		groupBy.and("	(CASE WHEN clie is not null THEN clie.cdPessoa "
				+ "	      ELSE cliePedi.cdPessoa "
				+ "	 END) "
				);
		groupBy.and("	(CASE WHEN clie is not null THEN clie.nmFantasia "
				+ "	       ELSE cliePedi.nmFantasia "
				+ "	 END)  "
				);
		groupBy.and("roit.qtItem");
		groupBy.and("unme.cdUnidadeMedida");
		groupBy.and("roit.qtVenda");
		groupBy.and("unmeGer.cdUnidadeMedida");
		groupBy.and("volu.idVolume");
		groupBy.and("roit.idRomaneioItem");
		groupBy.and("volu.idVolume ");
		groupBy.and("roma.nrRomaneio", "roit.sqRomaneioItem");
		if (filter.isQuebraClasse()) {
			groupBy.and("deca.cdDetalheCaracteristica", "deca.nmDetalheCaracteristica");
		}
		
		// Order by
		Group orderBy = new Group(OrderGroup.ORDER);
		// Client, packing list and class sorting each depend on their own flag and are added in
		// this order. Product code and name always come last.
		if (filter.isQuebraCliente()) {
			orderBy.and("	(CASE WHEN clie is not null THEN clie.cdPessoa "
					+ "	      ELSE cliePedi.cdPessoa "
					+ "	 END) ",
					"	(CASE WHEN clie is not null THEN clie.nmFantasia "
					+ "	       ELSE cliePedi.nmFantasia "
					+ "	 END)  ");
		}
		if (filter.isQuebraRomaneio()) {
			orderBy.and("roma.nrRomaneio", "roit.sqRomaneioItem");
		}
		if (filter.isQuebraClasse()) {
			orderBy.and("deca.cdDetalheCaracteristica", "deca.nmDetalheCaracteristica");
		}
		// With no break flags set, rows are ordered only by product.
		orderBy.and("prod.cdProduto");
		orderBy.and("prod.nmProduto");

		hql.append(groupBy.toString());

		hql.append(orderBy.toString());

		// As in the summary query, the select aliases must match the properties of
		// ListagemAnaliticaRomaneioReportView.
		return this.namedQuery(ListagemAnaliticaRomaneioReportView.class, hql.toString(), parameters);
	}
	
	/**
	 * Acrescenta ao hql o filtro de produtos pelos detalhes informados da caracteristica.
	 * 
	 * @param hql consulta a ser complementada
	 * @param cdCaracteristica codigos dos detalhes da caracteristica
	 * @param caracteristica caracteristica a ser filtrada
	 */
	public void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {
		
		// Adds a subquery condition that keeps only products having a detail of the given
		// characteristic whose code matches the given range. The caller's query must use the alias
		// prod. The subquery uses aliases ending in 2, so it does not clash with the outer query's
		// aliases.
		HQLRangeParser parser = new HQLRangeParser();
		
		hql.append(" and prod.cdProduto in ");
		hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 ");
		hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
		hql.append(" inner join prde2.caracteristica as cara2 ");
		// The characteristic id is written straight into the text, not added as a named parameter,
		// because this method has no access to the caller's parameter map.
		hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");
		// The third argument is false here, as it is for the product and order-type codes in the
		// queries above.
		parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
		hql.append(" and " + parser.hql() + " ) ");
	}
}
