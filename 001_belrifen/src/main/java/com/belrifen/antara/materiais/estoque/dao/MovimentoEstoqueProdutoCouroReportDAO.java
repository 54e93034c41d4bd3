/*
 * Runs one HQL query for stock movements of products in category 'C' with situation 'N', adding a
 * condition only for each filter field that is set, then calls dao.initialize on the associations
 * of every row before returning the list. The query text and its named-parameter map are built
 * side by side: each clause with a ":name" placeholder puts a matching entry in the map, while
 * range clauses are written inline by HQLRangeParser. Characteristic filters become correlated
 * exists subqueries over ProdutoDetalhe.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.domain.ConsultaEstoqueFilter;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no state besides the injected DaoManager; each call builds its own query string and
 * parameter map.
 */
@AntaraService
public class MovimentoEstoqueProdutoCouroReportDAO {

	@Resource
	private DaoManager dao;

	/**
	 * With no optional filter field set, this returns every movement matching only the two fixed
	 * conditions; the query has no order by, so row order is not fixed here. The filter is
	 * dereferenced right away, so it must not be null.
	 */
	public List<MovimentoEstoque> getMovimentosEstoquesProdutoCouro(ConsultaEstoqueFilter filter) {
		// Keys must equal the placeholder names appended to hql, or the query will have unbound or
		// extra parameters.
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select moes ");
		hql.append("from MovimentoEstoque as moes ");
		// Fetch joins load batch, product, location, operation and company in the same query;
		// being inner joins, they also drop any movement missing one of these.
		hql.append("inner join fetch moes.batch as batch ");
		hql.append("inner join fetch batch.produto as prod ");
		hql.append("inner join fetch moes.localizacaoEstoque as loes ");
		hql.append("inner join fetch moes.operacaoEstoque as opes ");
		hql.append("inner join fetch loes.empresa as empr ");
		// The where clause always starts with these two fixed conditions, so every optional clause
		// below can be prefixed with "and".
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("  and prod.dmCategoriaProduto = 'C' ");

		// Spaces are removed before parsing, so "10, 20" reaches the parser as "10,20"; location
		// codes below are passed as given.
		if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			String cdsProdutos = filter.getCdsProdutos().replace(" ", "");
			// The third argument is false here, as for locations and characteristics, and true
			// only for operation ids.
			parser.parse("prod.cdProduto", cdsProdutos, false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		// Batch, company, period, origin, type, movement, stock type and location type each add
		// one equality or between clause with its own parameter.
		if (filter.possuiBatch()) {
			hql.append(" and batch.idBatch = :idBatch ");
			params.put("idBatch", filter.getBatch().getIdBatch());
		}
		if (filter.possuiEmpresa()) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		if (filter.possuiPeriodo()) {
			// Both dates are bound whenever possuiPeriodo is true; between includes both ends.
			hql.append(" and moes.dtMovimento between :dtInicial and :dtFinal ");
			params.put("dtInicial", filter.getDtInicial());
			params.put("dtFinal", filter.getDtFinal());
		}
		if (filter.possuiDmOrigemMovimento()) {
			hql.append(" and moes.dmOrigemMovimento = :dmOrigemMovimento ");
			params.put("dmOrigemMovimento", filter.getDmOrigemMovimento());
		}
		if (filter.possuiDmTipoMovimento()) {
			hql.append(" and moes.dmTipoMovimento = :dmTipoMovimento ");
			params.put("dmTipoMovimento", filter.getDmTipoMovimento());
		}
		if (filter.possuiDmMovimento()) {
			hql.append(" and moes.dmMovimento = :dmMovimento ");
			params.put("dmMovimento", filter.getDmMovimento());
		}
		if (filter.possuiTipoEstoque()) {
			hql.append(" and loes.proprioTerceiro = :proprioTerceiro ");
			params.put("proprioTerceiro", filter.getTipoEstoque());
		}
		if (filter.possuiTipoLocalizacao()) {
			hql.append(" and loes.internoExterno = :internoExterno ");
			params.put("internoExterno", filter.getTipoLocalizacao());
		}
		if (filter.possuiCdsLocalizacoes()) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoes(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		// Operation ids go through the same parser on opes, the alias fetched from the movement's
		// operacaoEstoque.
		if (filter.possuiIdsOperacoesEstoques()) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("opes.idOperacaoEstoque", filter.getIdsOperacoesEstoques(), true);
			hql.append(" and ").append(parser.hql());
		}
		// Each characteristic block opens an exists subquery tied to the outer product by "produto
		// = prod" and filtered by the characteristic id from CaracteristicaEnum; its closing
		// parenthesis is appended only after the range clause at the end of the block.
		if (filter.possuiCdsAnimalBase()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica animalBase ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idAnimalBase ");
			// Every block binds a differently named id parameter, so several characteristic
			// filters can be active together; they are joined with "and", so a product must match
			// all of them.
			params.put("idAnimalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("animalBase.cdDetalheCaracteristica ", filter.getCdsDcAnimalBase(), false);
			// The appended ") " closes the exists opened at the start of the block; removing it
			// leaves the query unbalanced.
			hql.append(" and ").append(parser.hql()).append(") ");
		}
		// Same pattern as above, with the detail code range taken from the class codes in the
		// filter.
		if (filter.possuiCdsClasse()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica classe ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idClasse ");
			params.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("classe.cdDetalheCaracteristica ", filter.getCdsDcClasse(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}
		// Same pattern for size, using its own alias and parameter name.
		if (filter.possuiCdsTamanho()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica tamanho ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idTamanho ");
			params.put("idTamanho", CaracteristicaEnum.TAMANHO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tamanho.cdDetalheCaracteristica ", filter.getCdsDcTamanho(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}
		if (filter.possuiCdsSubTipo()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica subTipo ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idSubTipo ");
			params.put("idSubTipo", CaracteristicaEnum.SUB_TIPO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("subTipo.cdDetalheCaracteristica ", filter.getCdsDcSubTipo(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}
		if (filter.possuiCdsTipoPelo()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica tipoPelo ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idTipoPelo ");
			params.put("idTipoPelo", CaracteristicaEnum.TIPO_PELO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tipoPelo.cdDetalheCaracteristica ", filter.getCdsDcTipoPelo(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}
		// Same pattern for thickness; each subquery declares prodDet again, which is allowed
		// because each is a separate scope.
		if (filter.possuiCdsEspessura()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica espessura ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idEspessura ");
			params.put("idEspessura", CaracteristicaEnum.ESPESSURA.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("espessura.cdDetalheCaracteristica ", filter.getCdsDcEspessura(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}
		if (filter.possuiCdsArtigo()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica artigo ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idArtigo ");
			params.put("idArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("artigo.cdDetalheCaracteristica ", filter.getCdsDcArtigo(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}
		if (filter.possuiCdsEstadoPele()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica estadoPele ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idEstadoPele ");
			params.put("idEstadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("estadoPele.cdDetalheCaracteristica ", filter.getCdsDcEstadoPele(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// The built string and parameter map go to dao.namedQuery together, so a placeholder with
		// no map entry will not be bound.
		List<MovimentoEstoque> result = dao.namedQuery(hql.toString(), params);

		for (MovimentoEstoque movimentoEstoque : result) {
			// The batch initializer is looked up from each movement's own batch through the
			// factory, so batches of different kinds can get different initializers.
			BatchInitializerFactory
					.getInitializer(movimentoEstoque.getBatch())
					.initialize(movimentoEstoque.getBatch());
			// The product's detail collection is initialized before the nested loop below walks
			// it.
			dao.initialize(movimentoEstoque.getBatch().getProduto().getProdutosDetalhes());
			dao.initialize(movimentoEstoque.getOperacaoEstoque());
			dao.initialize(movimentoEstoque.getLocalizacaoEstoque());
			// The company is read from the movement itself, not from the location's empresa that
			// the query joined.
			dao.initialize(movimentoEstoque.getEmpresa());

			// For every product detail, its characteristic and characteristic detail are
			// initialized, plus the parent detail only when one is set.
			for (ProdutoDetalhe produtoDetalhe : movimentoEstoque.getBatch().getProduto().getProdutosDetalhes()) {
				dao.initialize(produtoDetalhe.getCaracteristica());
				dao.initialize(produtoDetalhe.getDetalheCaracteristica());
				if(produtoDetalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null){
					dao.initialize(produtoDetalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai());
				}
			}
		}

		// Returns the list that namedQuery produced, with the associations above already
		// initialized.
		return result;
	}
}
