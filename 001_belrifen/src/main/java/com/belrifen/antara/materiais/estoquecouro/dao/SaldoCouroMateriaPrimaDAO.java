/*
 * Computes per-product stock balances as of a date by summing signed stock movements in HQL,
 * returning rows of SaldoCouroMateriaPrimaView. The two query builders split the movements between
 * them. One takes movements whose batch has traceability rows and spreads each movement across the
 * origin shipping lots by their percentage, also grouping by the origin lot's product. The other
 * takes movements whose batch has no traceability row and reports the product as its own origin.
 * Both apply the same optional filters from a SaldoCouroMateriaPrimaFilter and run through the
 * injected DaoManager, keeping no state between calls, so they can be called in any order.
 */
package com.belrifen.antara.materiais.estoquecouro.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoCouroMateriaPrimaFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoCouroMateriaPrimaView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Service whose only field is the injected DaoManager; each method builds a fresh StringBuffer and
 * parameter map per call, so an instance carries no per-query state.
 */
@AntaraService
public class SaldoCouroMateriaPrimaDAO {

	@Resource
	private DaoManager dao;

	// @formatter:off
	public List<SaldoCouroMateriaPrimaView> queryMovimentosComBatch(SaldoCouroMateriaPrimaFilter filter) {

		// Builds the traced-batch balance: each movement of a batch with traceability rows
		// contributes once per traceability row, scaled by that row's peLoteExpediente percentage,
		// and the rows are grouped by product, its two unit codes and the product of the origin
		// shipping lot. For example, a 50-unit entry on a batch traced 60 and 40 to two lots
		// yields 30 and 20 in two groups. Filters are appended as optional HQL fragments, and the
		// branch that appends a placeholder also puts the matching key.
		StringBuffer hql = new StringBuffer();
		// Each :name placeholder appended to hql takes its value from the key of the same name
		// here, so a fragment and its put belong together in the same branch.
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append(" select  prod.cdProduto as cdProduto                                             ");
		hql.append("	,prod.nmProduto as nmProduto                                                 ");
		hql.append("	,unme.cdUnidadeMedida as cdUnidadeMedida                                     ");
		hql.append("	,unmg.cdUnidadeMedida as cdUnidadeMedidaGer                                  ");
		hql.append("    ,prodOrigem.cdProduto as cdProdutoOrigem                                     ");
		hql.append("	,prodOrigem.nmProduto as nmProdutoOrigem                                     ");
		// Signed quantity: only rows flagged dmAtualizaQtde 'S' count, entries 'E' add and exits
		// 'S' subtract; unflagged rows add 0, while a flagged row with any other dmMovimento gets
		// null from the inner CASE, which SQL sum skips.
		hql.append("    ,sum((CASE WHEN moes.dmAtualizaQtde = 'S'                                    ");
		hql.append("               THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento      ");
		hql.append("        		          WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento    ");
		hql.append("        		     END)                                                        ");
		hql.append("        	   ELSE 0                                                            ");
		// The signed quantity is multiplied by the traceability percentage and divided by 100,
		// e.g. an exit of 80 on a row with peLoteExpediente 25 adds -20 to qtEstoque.
		hql.append("          END)* rast.peLoteExpediente/100) as qtEstoque                          ");
		// Same signed and weighted sum over qtMovimentoGer, reported beside cdUnidadeMedidaGer.
		hql.append("    ,sum((CASE WHEN moes.dmAtualizaQtde = 'S'                                    ");
		hql.append("        	   THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer   ");
		hql.append("        		          WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("        		     END)                                                        ");
		hql.append("        	   ELSE 0                                                            ");
		hql.append("          END) * rast.peLoteExpediente/100) as qtEstoqueGer                      ");
		// Inner joins drop movements lacking a product, either unit relation, stock location,
		// company, batch, traceability row or traced shipping lot; a batch with several
		// traceability rows repeats each movement once per row, which is what the percentage
		// weighting splits.
		hql.append(" from       MovimentoEstoque        as moes        ");
		hql.append(" inner join moes.produto            as prod        ");
		hql.append(" inner join prod.unidadeMedida      as unme        ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unmg    ");
		hql.append(" inner join moes.localizacaoEstoque as loes        ");
		hql.append(" inner join loes.empresa            as empr        ");
		hql.append(" inner join moes.batch              as batch       ");
		hql.append(" inner join batch.rastreabilidade   as rast        ");
		hql.append(" inner join rast.loteExpediente     as loex        ");
		// Left join keeps traceability rows whose shipping lot has no product; those rows group
		// under a null cdProdutoOrigem and nmProdutoOrigem.
		hql.append("  left join loex.produto            as prodOrigem  ");
		// orpr and lote are referenced only by the ordemProducao and loteExpediente filters below;
		// as left joins they restrict nothing when those filters are absent.
		hql.append("  left join batch.ordemProducao     as orpr        ");
		hql.append("  left join orpr.tipoOrdemProducao  as tipoOp      ");
		hql.append("  left join batch.loteExpediente    as lote        ");
		hql.append("  left join batch.volume            as volu        ");
		hql.append("  left join batch.batchOrigem       as batchOrigem ");

		// Fixed conditions come first so every optional branch below can start with and; they keep
		// movements with dmSituacao 'N' of products with dmControlaEstoque 'S' and
		// dmCategoriaProduto 'C'.
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and prod.dmControlaEstoque = 'S' ");
		hql.append(" and prod.dmCategoriaProduto = 'C' ");

		// getEmpresa() is dereferenced unconditionally, so a filter without an empresa throws
		// NullPointerException before any query runs; the company is reached through the stock
		// location, not the movement.
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Only an upper bound: the balance sums every movement up to and including dtMovimento,
		// with no lower date limit, so it is a running total rather than a period total.
		hql.append(" and moes.dtMovimento <= :dtMovimento ");
		parameters.put("dtMovimento", filter.getDtMovimento());

		// isNotEmpty treats null and "" alike, leaving product codes unrestricted; otherwise
		// HQLRangeParser turns the code string into a condition on prod.cdProduto that is appended
		// as text, with no key added to parameters.
		if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
			hql.append("and "+parser.hql());
		}
		
		// Same range mechanism on the stock location code, padded with spaces on both sides.
		if (StringUtils.isNotEmpty(filter.getCdsLocalizacoesEstoques())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoesEstoques(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Each characteristic filter adds its own EXISTS subquery, so several filters combine with
		// AND and a product must own a ProdutoDetalhe for every requested characteristic. Inside
		// one subquery the characteristic id is bound from CaracteristicaEnum and the detail code
		// is limited by the parsed range; the ") " appended after the range closes the subquery.
		if (StringUtils.isNotEmpty(filter.getCdsCaracteristicasPele())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica caracPele ");
			hql.append("	       where produto = prod ");
			hql.append("           and caracPele.caracteristica.idCaracteristica = :caracPele ");

			// A distinct parameter name per characteristic keeps the bound ids from overwriting
			// each other in the map when several filters are set at once.
			parameters.put("caracPele", CaracteristicaEnum.CARACTERISTICA_PELE.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("caracPele.cdDetalheCaracteristica", filter.getCdsCaracteristicasPele(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Same EXISTS pattern for ANIMAL_BASE; reusing the alias prodDet is fine because each
		// subquery has its own scope.
		if (StringUtils.isNotEmpty(filter.getCdsAnimaisBases())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica animalBase ");
			hql.append("	       where produto = prod ");
			hql.append("           and animalBase.caracteristica.idCaracteristica = :animalBase ");

			parameters.put("animalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("animalBase.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Same pattern, bound to ESTADO_PELE under the key estadoPele.
		if (StringUtils.isNotEmpty(filter.getCdsEstadosPeles())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica estadoPele ");
			hql.append("	       where produto = prod ");
			hql.append("           and estadoPele.caracteristica.idCaracteristica = :estadoPele ");

			parameters.put("estadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("estadoPele.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Same pattern, bound to CLASSE under the key classe.
		if (StringUtils.isNotEmpty(filter.getCdsClasses())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica classe ");
			hql.append("	       where produto = prod ");
			hql.append("           and classe.caracteristica.idCaracteristica = :classe ");

			parameters.put("classe", CaracteristicaEnum.CLASSE.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("classe.cdDetalheCaracteristica", filter.getCdsClasses(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Same pattern, bound to TAMANHO under the key tamanho.
		if (StringUtils.isNotEmpty(filter.getCdsTamanhos())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica tamanho ");
			hql.append("	       where produto = prod ");
			hql.append("           and tamanho.caracteristica.idCaracteristica = :tamanho ");

			parameters.put("tamanho", CaracteristicaEnum.TAMANHO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tamanho.cdDetalheCaracteristica", filter.getCdsTamanhos(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Same pattern, bound to SUB_TIPO under the key subTipo.
		if (StringUtils.isNotEmpty(filter.getCdsSubTipos())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica subTipo ");
			hql.append("	       where produto = prod ");
			hql.append("           and subTipo.caracteristica.idCaracteristica = :subTipo ");

			parameters.put("subTipo", CaracteristicaEnum.SUB_TIPO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("subTipo.cdDetalheCaracteristica", filter.getCdsSubTipos(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Same pattern, bound to ARTIGO under the key artigo.
		if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica artigo ");
			hql.append("	       where produto = prod ");
			hql.append("           and artigo.caracteristica.idCaracteristica = :artigo ");

			parameters.put("artigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("artigo.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Same pattern, bound to COR under the key cor.
		if (StringUtils.isNotEmpty(filter.getCdsCores())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica cor ");
			hql.append("	       where produto = prod ");
			hql.append("           and cor.caracteristica.idCaracteristica = :cor ");

			parameters.put("cor", CaracteristicaEnum.COR.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Same pattern, bound to ESPESSURA under the key espessura.
		if (StringUtils.isNotEmpty(filter.getCdsEspessuras())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica espessura ");
			hql.append("	       where produto = prod ");
			hql.append("           and espessura.caracteristica.idCaracteristica = :espessura ");

			parameters.put("espessura", CaracteristicaEnum.ESPESSURA.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("espessura.cdDetalheCaracteristica", filter.getCdsEspessuras(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// The getCdsTiposPeles codes are matched against the TIPO_PELO characteristic under the
		// key tipoPelo.
		if (StringUtils.isNotEmpty(filter.getCdsTiposPeles())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica tipoPelo ");
			hql.append("	       where produto = prod ");
			hql.append("           and tipoPelo.caracteristica.idCaracteristica = :tipoPelo ");

			parameters.put("tipoPelo", CaracteristicaEnum.TIPO_PELO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tipoPelo.cdDetalheCaracteristica", filter.getCdsTiposPeles(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Comparing the left-joined orpr to a value discards rows whose batch has no production
		// order, so when set this filter acts like an inner join.
		if (filter.getOrdemProducao() != null) {
			hql.append("and orpr = :ordemProducao ");
			parameters.put("ordemProducao", filter.getOrdemProducao());
		}

		// lote is the batch's own shipping lot, not the traced lot loex that supplies the
		// percentage, so this selects by the lot recorded on the batch.
		if (filter.getLoteExpediente() != null) {
			hql.append("and lote = :loteExpediente ");
			parameters.put("loteExpediente", filter.getLoteExpediente());
		}

		// Entity comparison on the batch itself; the result still splits that batch's movements by
		// origin lot.
		if (filter.getBatch() != null) {
			hql.append(" and batch = :batch ");
			parameters.put("batch", filter.getBatch());
		}

		// dmLocalizacao and dmTipoEstoque restrict columns of the stock location; null skips each
		// of them.
		if (filter.getDmLocalizacao() != null) {
			hql.append(" and loes.internoExterno = :internoExterno ");
			parameters.put("internoExterno", filter.getDmLocalizacao());
		}

		if (filter.getDmTipoEstoque() != null) {
			hql.append(" and loes.proprioTerceiro = :proprioTerceiro ");
			parameters.put("proprioTerceiro", filter.getDmTipoEstoque());
		}

		// Group keys match the non-aggregate select columns one for one; a column added to the
		// select list must also be added here.
		hql.append("group by prod.cdProduto, prod.nmProduto, unme.cdUnidadeMedida, unmg.cdUnidadeMedida, prodOrigem.cdProduto, prodOrigem.nmProduto ");

		// HAVING tests the unweighted qtMovimento sum, so a group is dropped only when its raw
		// signed quantity nets to zero. For example, an entry of 10 and an exit of 10 remove the
		// group whatever percentages apply. qtEstoqueGer is not tested.
		hql.append("having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			              END) ");
		hql.append("		            ELSE 0 ");
		hql.append("		       END) != 0 )");

		// Passes the HQL text, projection class and parameters to DaoManager and returns its list
		// as is.
		List<SaldoCouroMateriaPrimaView> namedQuery = dao.namedQuery(SaldoCouroMateriaPrimaView.class, hql.toString(), parameters);

		return namedQuery;
	}


	// @formatter:off
	public List<SaldoCouroMateriaPrimaView> queryMovimentosSemBatch(SaldoCouroMateriaPrimaFilter filter) {

		// Builds the balance of movements whose batch has no BatchRastreabilidade row, at full
		// quantity with no percentage, repeating the product as its own origin so rows fill the
		// same aliases as queryMovimentosComBatch. Its optional filter blocks repeat those of the
		// traced query line for line.
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append(" select  prod.cdProduto as cdProduto                                             ");
		hql.append("	,prod.nmProduto as nmProduto                                                 ");
		hql.append("	,unme.cdUnidadeMedida as cdUnidadeMedida                                     ");
		hql.append("	,unmg.cdUnidadeMedida as cdUnidadeMedidaGer                                  ");
		// cdProdutoOrigem and nmProdutoOrigem repeat the product itself, since there is no traced
		// lot to supply an origin.
		hql.append("    ,prod.cdProduto as cdProdutoOrigem                                     ");
		hql.append("	,prod.nmProduto as nmProdutoOrigem                                     ");
		hql.append("    ,sum((CASE WHEN moes.dmAtualizaQtde = 'S'                                    ");
		hql.append("               THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento      ");
		hql.append("        		          WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento    ");
		hql.append("        		     END)                                                        ");
		hql.append("        	   ELSE 0                                                            ");
		// No traceability row is joined here, so the signed sums are not scaled: an entry of 50
		// counts as 50.
		hql.append("          END)) as qtEstoque                          ");
		hql.append("    ,sum((CASE WHEN moes.dmAtualizaQtde = 'S'                                    ");
		hql.append("        	   THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer   ");
		hql.append("        		          WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("        		     END)                                                        ");
		hql.append("        	   ELSE 0                                                            ");
		hql.append("          END)) as qtEstoqueGer                      ");
		hql.append(" from       MovimentoEstoque        as moes        ");
		hql.append(" inner join moes.produto            as prod        ");
		hql.append(" inner join prod.unidadeMedida      as unme        ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unmg    ");
		hql.append(" inner join moes.localizacaoEstoque as loes        ");
		hql.append(" inner join loes.empresa            as empr        ");
		// Still an inner join on batch, so movements without a batch appear in neither method.
		hql.append(" inner join moes.batch              as batch       ");
		hql.append("  left join batch.ordemProducao     as orpr        ");
		hql.append("  left join orpr.tipoOrdemProducao  as tipoOp      ");
		hql.append("  left join batch.loteExpediente    as lote        ");
		hql.append("  left join batch.volume            as volu        ");
		hql.append("  left join batch.batchOrigem       as batchOrigem ");

		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and prod.dmControlaEstoque = 'S' ");
		hql.append(" and prod.dmCategoriaProduto = 'C' ");
		// Correlated NOT EXISTS excludes any batch with at least one traceability row; those
		// movements go to queryMovimentosComBatch, so each movement is counted by at most one of
		// the two methods.
		hql.append(" and  not exists ( select 1 from BatchRastreabilidade as t inner join t.batch  as b  where b = batch ) ");
		
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		// getEmpresa() must be non-null here as well, or a NullPointerException is thrown while
		// building.
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append(" and moes.dtMovimento <= :dtMovimento ");
		parameters.put("dtMovimento", filter.getDtMovimento());

		if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
			// Range conditions are produced by HQLRangeParser exactly as in the traced query.
			hql.append("and "+parser.hql());
		}
		
		if (StringUtils.isNotEmpty(filter.getCdsLocalizacoesEstoques())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoesEstoques(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// The characteristic EXISTS blocks below behave as in the traced query, each adding an
		// AND-ed subquery with its own key.
		if (StringUtils.isNotEmpty(filter.getCdsCaracteristicasPele())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica caracPele ");
			hql.append("	       where produto = prod ");
			hql.append("           and caracPele.caracteristica.idCaracteristica = :caracPele ");

			parameters.put("caracPele", CaracteristicaEnum.CARACTERISTICA_PELE.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("caracPele.cdDetalheCaracteristica", filter.getCdsCaracteristicasPele(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (StringUtils.isNotEmpty(filter.getCdsAnimaisBases())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica animalBase ");
			hql.append("	       where produto = prod ");
			hql.append("           and animalBase.caracteristica.idCaracteristica = :animalBase ");

			parameters.put("animalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("animalBase.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (StringUtils.isNotEmpty(filter.getCdsEstadosPeles())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica estadoPele ");
			hql.append("	       where produto = prod ");
			hql.append("           and estadoPele.caracteristica.idCaracteristica = :estadoPele ");

			parameters.put("estadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("estadoPele.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (StringUtils.isNotEmpty(filter.getCdsClasses())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica classe ");
			hql.append("	       where produto = prod ");
			hql.append("           and classe.caracteristica.idCaracteristica = :classe ");

			parameters.put("classe", CaracteristicaEnum.CLASSE.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("classe.cdDetalheCaracteristica", filter.getCdsClasses(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (StringUtils.isNotEmpty(filter.getCdsTamanhos())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica tamanho ");
			hql.append("	       where produto = prod ");
			hql.append("           and tamanho.caracteristica.idCaracteristica = :tamanho ");

			parameters.put("tamanho", CaracteristicaEnum.TAMANHO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tamanho.cdDetalheCaracteristica", filter.getCdsTamanhos(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (StringUtils.isNotEmpty(filter.getCdsSubTipos())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica subTipo ");
			hql.append("	       where produto = prod ");
			hql.append("           and subTipo.caracteristica.idCaracteristica = :subTipo ");

			parameters.put("subTipo", CaracteristicaEnum.SUB_TIPO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("subTipo.cdDetalheCaracteristica", filter.getCdsSubTipos(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica artigo ");
			hql.append("	       where produto = prod ");
			hql.append("           and artigo.caracteristica.idCaracteristica = :artigo ");

			parameters.put("artigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("artigo.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (StringUtils.isNotEmpty(filter.getCdsCores())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica cor ");
			hql.append("	       where produto = prod ");
			hql.append("           and cor.caracteristica.idCaracteristica = :cor ");

			parameters.put("cor", CaracteristicaEnum.COR.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (StringUtils.isNotEmpty(filter.getCdsEspessuras())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica espessura ");
			hql.append("	       where produto = prod ");
			hql.append("           and espessura.caracteristica.idCaracteristica = :espessura ");

			parameters.put("espessura", CaracteristicaEnum.ESPESSURA.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("espessura.cdDetalheCaracteristica", filter.getCdsEspessuras(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (StringUtils.isNotEmpty(filter.getCdsTiposPeles())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica tipoPelo ");
			hql.append("	       where produto = prod ");
			hql.append("           and tipoPelo.caracteristica.idCaracteristica = :tipoPelo ");

			parameters.put("tipoPelo", CaracteristicaEnum.TIPO_PELO.getIdCaracteristica());

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tipoPelo.cdDetalheCaracteristica", filter.getCdsTiposPeles(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// orpr is left-joined, so setting this filter drops batches without a production order.
		if (filter.getOrdemProducao() != null) {
			hql.append("and orpr = :ordemProducao ");
			parameters.put("ordemProducao", filter.getOrdemProducao());
		}

		// lote is the batch's own shipping lot; no traced lot is joined in this query.
		if (filter.getLoteExpediente() != null) {
			hql.append("and lote = :loteExpediente ");
			parameters.put("loteExpediente", filter.getLoteExpediente());
		}

		if (filter.getBatch() != null) {
			hql.append(" and batch = :batch ");
			parameters.put("batch", filter.getBatch());
		}

		if (filter.getDmLocalizacao() != null) {
			hql.append(" and loes.internoExterno = :internoExterno ");
			parameters.put("internoExterno", filter.getDmLocalizacao());
		}

		if (filter.getDmTipoEstoque() != null) {
			hql.append(" and loes.proprioTerceiro = :proprioTerceiro ");
			parameters.put("proprioTerceiro", filter.getDmTipoEstoque());
		}

		// prod.cdProduto and prod.nmProduto appear twice because they back both the product and
		// the origin columns; the repeat does not change the grouping.
		hql.append("group by prod.cdProduto, prod.nmProduto, unme.cdUnidadeMedida, unmg.cdUnidadeMedida, prod.cdProduto, prod.nmProduto ");

		// Same raw-quantity HAVING as the traced query; here raw and reported quantities are
		// equal, so exactly the groups whose qtEstoque is zero are dropped.
		hql.append("having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			              END) ");
		hql.append("		            ELSE 0 ");
		hql.append("		       END) != 0 )");

		// Same DaoManager call, returning the projected rows unchanged.
		List<SaldoCouroMateriaPrimaView> namedQuery = dao.namedQuery(SaldoCouroMateriaPrimaView.class, hql.toString(), parameters);

		return namedQuery;
	}
}
