/*
 * Computes the leather stock balance per product as of a date by summing signed movement
 * quantities for one company, in both the regular and the managerial quantity. The HQL is built in
 * a StringBuffer while named parameter values go into a map, in step with each fragment that uses
 * them. Optional filters narrow the result by product codes, stock locations, product
 * characteristics, production order, dispatch lot, batch and location kind. Products whose regular
 * balance nets to zero are dropped, and each returned row has its product and both units of
 * measure initialized.
 */
package com.belrifen.antara.materiais.estoquecouro.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoCouroAPMullerFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoCouroAPMullerView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class SaldoCouroAPMullerDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Rotina que retorna uma lista com os saldos existentes conforme o filtro
	 *
	 * @return List<SaldoCouroAPMullerView>
	 */
	public List<SaldoCouroAPMullerView> buscalSaldos(SaldoCouroAPMullerFilter filter) {

		// Every named parameter appended to the query must be put in this map under the same name,
		// or the query cannot be bound.
		final Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select prod as produto ");
		// Only movements with dmAtualizaQtde 'S' count: entries 'E' add and exits 'S' subtract, so
		// entries of 10 and 5 with an exit of 4 give 11. Any other dmMovimento yields null in the
		// inner CASE, which the sum skips.
		hql.append("        ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("                  THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("                             WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("                        END) ");
		hql.append("                  ELSE 0 ");
		hql.append("             END) as quantidade ");
		// The same signed sum, applied to the managerial quantity column qtMovimentoGer.
		hql.append("        ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("                  THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("                             WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("                        END) ");
		hql.append("                  ELSE 0 ");
		hql.append("             END) as quantidadeGer ");
		hql.append(" from  MovimentoEstoque             as moes          ");
		hql.append(" inner join moes.empresa            as empr          ");
		hql.append(" inner join moes.produto            as prod          ");
		hql.append(" inner join moes.localizacaoEstoque as loes          ");
		// Left joins keep movements without a batch, production order or dispatch lot in the
		// balance; only the filters on those aliases further down exclude them.
		hql.append("  left join moes.batch              as batch         ");
		hql.append("  left join batch.ordemProducao     as orpr          ");
		hql.append("  left join batch.loteExpediente    as lote          ");
		// Only movements with dmSituacao 'N', for products that control stock and are of category
		// 'C', enter the balance.
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and prod.dmControlaEstoque = 'S' ");
		hql.append(" and prod.dmCategoriaProduto = 'C' ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			// The company is mandatory: getEmpresa() is read without a null check, so a filter
			// without it fails here.
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		// Movements up to and including the given date count, which gives the balance as of that
		// date.
		hql.append(" and moes.dtMovimento <= :dtMovimento ");
			parameters.put("dtMovimento", filter.getDtMovimento());

		if (StringUtils.isNotEmpty(filter.getCdsProdutos()) ) {
			// The range parser turns the filter's code text into an HQL condition on the given
			// property, appended after "and".
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
				hql.append("and " + parser.hql());
		}

		if (StringUtils.isNotEmpty(filter.getCdsLocalizacoesEstoques())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoesEstoques(), false);
				hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotEmpty(filter.getCdsCaracteristicasPele())) {

			// Each characteristic filter adds its own exists subquery, so a product must have a
			// detail of that characteristic whose code matches the range. Several such filters
			// combine with and, each one checked against its own detail of the same product.
			hql.append("and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica caracPele ");
			hql.append("\t       where produto = prod ");
			hql.append("           and caracPele.caracteristica.idCaracteristica = :caracPele ");
			// The characteristic id comes from the enum, and each block binds it under a distinct
			// parameter name so blocks used together don't overwrite each other's values.
			parameters.put("caracPele", CaracteristicaEnum.CARACTERISTICA_PELE.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("caracPele.cdDetalheCaracteristica", filter.getCdsCaracteristicasPele(), false);
				// The range condition also closes the subquery's parenthesis, so it must stay last
				// in the block.
				hql.append(" and ").append(parser.hql()).append(") ");

		}

		if (StringUtils.isNotEmpty(filter.getCdsAnimaisBases())) {

			hql.append("and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica animalBase ");
			hql.append("\t       where produto = prod ");
			hql.append("           and animalBase.caracteristica.idCaracteristica = :animalBase ");
			parameters.put("animalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("animalBase.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
				hql.append(" and ").append(parser.hql()).append(") ");

		}

		if (StringUtils.isNotEmpty(filter.getCdsEstadosPeles())) {

			hql.append("and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica estadoPele ");
			hql.append("\t       where produto = prod ");
			hql.append("           and estadoPele.caracteristica.idCaracteristica = :estadoPele ");
			parameters.put("estadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("estadoPele.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);
				hql.append(" and ").append(parser.hql()).append(") ");

		}

		if (StringUtils.isNotEmpty(filter.getCdsClasses())) {

			hql.append("and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica classe ");
			hql.append("\t       where produto = prod ");
			hql.append("           and classe.caracteristica.idCaracteristica = :classe ");
			parameters.put("classe", CaracteristicaEnum.CLASSE.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("classe.cdDetalheCaracteristica", filter.getCdsClasses(), false);
				hql.append(" and ").append(parser.hql()).append(") ");

		}

		if (StringUtils.isNotEmpty(filter.getCdsTamanhos())) {

			hql.append("and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica tamanho ");
			hql.append("\t       where produto = prod ");
			hql.append("           and tamanho.caracteristica.idCaracteristica = :tamanho ");
			parameters.put("tamanho", CaracteristicaEnum.TAMANHO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tamanho.cdDetalheCaracteristica", filter.getCdsTamanhos(), false);
				hql.append(" and ").append(parser.hql()).append(") ");

		}

		if (StringUtils.isNotEmpty(filter.getCdsSubTipos())) {

			hql.append("and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica subTipo ");
			hql.append("\t       where produto = prod ");
			hql.append("           and subTipo.caracteristica.idCaracteristica = :subTipo ");
			parameters.put("subTipo", CaracteristicaEnum.SUB_TIPO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("subTipo.cdDetalheCaracteristica", filter.getCdsSubTipos(), false);
				hql.append(" and ").append(parser.hql()).append(") ");

		}

		if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {

			hql.append("and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica artigo ");
			hql.append("\t       where produto = prod ");
			hql.append("           and artigo.caracteristica.idCaracteristica = :artigo ");
			parameters.put("artigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("artigo.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
				hql.append(" and ").append(parser.hql()).append(") ");

		}

		if (StringUtils.isNotEmpty(filter.getCdsCores())) {

			hql.append("and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica cor ");
			hql.append("\t       where produto = prod ");
			hql.append("           and cor.caracteristica.idCaracteristica = :cor ");
			parameters.put("cor", CaracteristicaEnum.COR.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
				hql.append(" and ").append(parser.hql()).append(") ");

		}

		if (StringUtils.isNotEmpty(filter.getCdsEspessuras())) {

			hql.append("and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica espessura ");
			hql.append("\t       where produto = prod ");
			hql.append("           and espessura.caracteristica.idCaracteristica = :espessura ");
			parameters.put("espessura", CaracteristicaEnum.ESPESSURA.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("espessura.cdDetalheCaracteristica", filter.getCdsEspessuras(), false);
				hql.append(" and ").append(parser.hql()).append(") ");

		}

		if (StringUtils.isNotEmpty(filter.getCdsTiposPeles())) {

			hql.append("and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica tipoPelo ");
			hql.append("\t       where produto = prod ");
			hql.append("           and tipoPelo.caracteristica.idCaracteristica = :tipoPelo ");
			parameters.put("tipoPelo", CaracteristicaEnum.TIPO_PELO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tipoPelo.cdDetalheCaracteristica", filter.getCdsTiposPeles(), false);
				hql.append(" and ").append(parser.hql()).append(") ");

		}

		// Comparing the left-joined aliases directly with entities excludes movements lacking a
		// production order, lot or batch once the matching filter is set.
		if(filter.getOrdemProducao() != null) {
			hql.append("and orpr = :ordemProducao ");
			parameters.put("ordemProducao", filter.getOrdemProducao());
		}

		if(filter.getLoteExpediente() != null) {
			hql.append("and lote = :loteExpediente ");
			parameters.put("loteExpediente",filter.getLoteExpediente());
		}

		if(filter.getBatch() != null) {
			hql.append(" and batch = :batch ");
			parameters.put("batch", filter.getBatch());
		}

		// dmLocalizacao and dmTipoEstoque are matched against the location's internoExterno and
		// proprioTerceiro columns.
		if(filter.getDmLocalizacao() != null) {
			hql.append(" and loes.internoExterno = :internoExterno ");
			parameters.put("internoExterno", filter.getDmLocalizacao());
		}

		if(filter.getDmTipoEstoque() != null) {
			hql.append(" and loes.proprioTerceiro = :proprioTerceiro ");
			parameters.put("proprioTerceiro", filter.getDmTipoEstoque());
		}

		hql.append("group by ");
		// Since the select returns the whole prod entity, the grouping must cover its mapped
		// columns; createGroupByForBean builds that column list under the prod alias.
		hql.append(dao.createGroupByForBean(Produto.class, "prod"));
		// The having repeats the quantity expression rather than using its alias. A product with
		// 10 in and 10 out sums to 0 and is left out, while the managerial sum is not checked.
		hql.append("having\t(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\t            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\t              END) ");
		hql.append("\t\t            ELSE 0 ");
		hql.append("\t\t       END) != 0 )");

		final List<SaldoCouroAPMullerView> namedQuery = dao.namedQuery(
				SaldoCouroAPMullerView.class, hql.toString(), parameters);

		// Inicializa o produto e suas unidades de medida em cada saldo retornado
		if (CollectionsUtil.isNotEmpty(namedQuery)) {
			for (SaldoCouroAPMullerView view : namedQuery) {
				// The product is initialized before its units are read from it, and both the
				// regular and managerial units are loaded, matching the two quantities the view
				// carries.
				dao.initialize(view.getProduto());
				dao.initialize(view.getProduto().getUnidadeMedida());
				dao.initialize(view.getProduto().getUnidadeMedidaGerencial());
			}
		}

		// When nothing matches, the query result is returned as received; the isNotEmpty guard
		// only skips the initialization loop.
		return namedQuery;
	}
}
