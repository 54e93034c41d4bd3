/*
 * Builds the HQL queries behind a yield report that traces hide lots (lote expediente) into closed
 * production orders: each query starts from EncerramentoOP rows with situation 'N', follows the
 * batch traceability to the lot, and scales closing-item quantities by the lot's share percentage.
 * reportExpedienteClassificacaoFinal returns the main per-lot rows. The other public methods take
 * those rows or their lot ids and return maps keyed by lot id: the article of the order that
 * consumed most of the lot, cost totals per cost type converted to the filter's index, and
 * quantities per class. The only shared state is the two injected collaborators; every method
 * builds its own query text and parameter map.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.CustoIntegradoDAO;
import com.belrifen.antara.industrial.custo.bo.RendimentoQuiloCustosDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.RendimentoClasse;
import com.belrifen.antara.materiais.estoquecouro.domain.RendimentoQuiloMetroQuadradoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.RendimentoQuiloMetroQuadradoRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class RendimentoQuiloMetroQuadradoDAO extends HibernateDaoManager {

	/**
	 * Source of the per-lot cost lists that getCustos folds into totals; no other method here uses
	 * it.
	 */
	@Resource
	private CustoIntegradoDAO custoIntegradoDAO;

	/**
	 * Supplies the company's base economic index and the currency conversion used by getVlCusto.
	 */
	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Returns one row per lot and item-unit pair, ordered by expediente and lot sequence. Because
	 * ieum and ieumg are grouped, a lot whose closings yield items in different units gives
	 * several rows.
	 */
	@SuppressWarnings("unchecked")
	public List<RendimentoQuiloMetroQuadradoRepView> reportExpedienteClassificacaoFinal(RendimentoQuiloMetroQuadradoFilter filter) throws AntaraException {

		// Every named parameter in the query text needs a matching key here, and the two are
		// always added together below.
		HashMap<String, Object> parameters = new HashMap<>();
		HQLRangeParser parser = new HQLRangeParser();

		StringBuffer hql = new StringBuffer();

		hql.append("select expe.nrExpediente as expeNrExpediente ");
		hql.append("      ,expe.nrAno as expeNrAno ");
		hql.append("      ,expe.dtExpediente as expeDtExpediente ");
		hql.append("      ,expe.nrNotaFornecedor as expeNrNota ");
		hql.append("      ,exem.cdLetraEmpresa as expeCdLetraEmpresa ");
		hql.append("      ,loex.idLoteExpediente as loexIdLoteExpediente ");
		hql.append("      ,loex.sqLoteExpediente as loexSqLoteExpediente ");
		hql.append("      ,loex.qtPeles as loexQtPeles ");
		hql.append("      ,loex.qtPeso as loexQtPeso ");
		hql.append("      ,loex.qtLoteExpediente as loexQtCompra ");
		hql.append("      ,lidx.vlUnitario as loexVlUnitario ");
		hql.append("      ,leum.idUnidadeMedida as loexIdUnidadeMedidaCompra ");
		hql.append("      ,leum.cdUnidadeMedida as loexCdUnidadeMedidaCompra ");
		hql.append("      ,leumP.idUnidadeMedida as loexIdUnidadeMedida ");
		hql.append("      ,leumG.idUnidadeMedida as loexIdUnidadeMedidaGer ");
		hql.append("      ,mapr.cdDetalheCaracteristica as maprCdDetalheCaracteristica ");
		hql.append("      ,mapr.nmDetalheCaracteristica as maprNmDetalheCaracteristica ");
		hql.append("      ,forn.cdPessoa as fornCdPessoa ");
		hql.append("      ,forn.nmFantasia as fornNmFantasia ");
		hql.append("      ,ieum.idUnidadeMedida as itenIdUnidadeMedida ");
		hql.append("      ,ieumg.idUnidadeMedida as itenIdUnidadeMedidaGer ");
		// MAX only picks one article per group when several orders of the same lot have different
		// articles; getArtigosDasOpsMajoritarias works out which article actually consumed most of
		// the lot.
		hql.append("      ,MAX(arti.idDetalheCaracteristica) as artiIdDetalheCaracteristica ");
		// Each closing item counts only for the lot's percentage of the batch: an item quantity of
		// 200 with peLoteExpediente 25 adds 200 * 25 / 100 = 50 to the lot.
		hql.append("      ,SUM((ieop.quantidade * rast.peLoteExpediente) /100) as qtPrincipalOps ");
		hql.append("      ,SUM((ieop.quantidadeGerencial * rast.peLoteExpediente) /100) as qtGerencialOps ");

		hql.append("from EncerramentoOP enop ");

		hql.append("inner join enop.ordemProducaoBatch enba ");
		hql.append("inner join enba.ordemProducao orpr ");
		hql.append("inner join orpr.artigo arti ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		hql.append("inner join orpr.aberturaOP abop ");
		hql.append("inner join abop.ordemProducaoBatch abba ");
		hql.append("inner join abba.produto prod ");
		hql.append("inner join enba.rastreabilidade rast ");

		hql.append("inner join rast.loteExpediente loex ");
		// This join yields one row per index entry of the lot; the condition on
		// pain.indiceEconomico further down keeps just the entry for the chosen index, so
		// vlUnitario is the unit value in that index.
		hql.append("inner join loex.lotesExpedientesIdx lidx ");

		hql.append("inner join lidx.parametroIndexador pain ");

		hql.append("inner join loex.expediente expe ");
		// Left join, so lots without an article still appear, with null mapr columns.
		hql.append("left  join loex.artigo as mapr ");

		hql.append("inner join loex.unidadeMedida leum ");
		hql.append("inner join loex.unidadeMedidaEst leumP ");
		hql.append("inner join loex.unidadeMedidaEstGer leumG ");

		hql.append("inner join expe.empresa exem ");
		hql.append("inner join expe.pessoaFornecedor forn ");

		hql.append("inner join enop.itensEncerramentosOps ieop ");
		hql.append("inner join ieop.produto itpr ");
		hql.append("inner join itpr.unidadeMedida ieum ");
		hql.append("inner join itpr.unidadeMedidaGerencial ieumg ");
		// Left joins keep lots without animal base or skin state; they only drop out when the
		// matching optional filter below adds a condition on these aliases.
		hql.append("left  join loex.animalBase as anba ");
		hql.append("left  join loex.estadoPele as espe ");

		// A tipoData of "1" filters on the expediente date; any other value, null included,
		// filters on the order closing date. Calling equals on the literal avoids a
		// NullPointerException on null.
		if ("1".equals(filter.getTipoData())) {
			hql.append("where expe.dtExpediente between :dtInicial and :dtFinal ");
		} else {
			hql.append("where enop.dtEncerramento between :dtInicial and :dtFinal ");
		}
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		hql.append("and pain.indiceEconomico = :indiceEconomico ");
		parameters.put("indiceEconomico", filter.getIndiceEconomico());

		hql.append("and enop.dmSituacao = 'N' ");

		// Optional filters are appended with a leading space, each together with its parameter, so
		// leaving a filter unset just drops both the condition and the key.
		if (filter.getEmpresa() != null) {
			hql.append(" and enop.empresa.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		if (filter.getProduto() != null) {
			hql.append(" and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", filter.getProduto().getCdProduto());
		}
		if (filter.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		if (filter.getLoteExpediente() != null) {
			hql.append(" and loex.idLoteExpediente = :idLoteExpediente");
			parameters.put("idLoteExpediente", filter.getLoteExpediente().getIdLoteExpediente());
		}
		// Only parser.hql() goes into the query and no parameters are taken from the parser, so
		// the range condition it builds is used as plain query text.
		if (StringUtils.isNotEmpty(filter.getCdsTipoOp())) {
			parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOp(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		// Animal base and skin state apply only when no product is chosen; once a product is set,
		// both filters are ignored.
		if (filter.getAnimalBase() != null && filter.getProduto() == null) {
			hql.append(" and anba.idDetalheCaracteristica = :idAnimalBase ");
			parameters.put("idAnimalBase", filter.getAnimalBase().getIdDetalheCaracteristica());
		}
		if (filter.getEstadoPele() != null && filter.getProduto() == null) {
			hql.append(" and espe.idDetalheCaracteristica = :idEstadoPele ");
			parameters.put("idEstadoPele", filter.getEstadoPele().getIdDetalheCaracteristica());
		}
		if (StringUtils.isNotEmpty(filter.getCdsFornecedores())) {
			parser = new HQLRangeParser();
			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getNrContrato() != null) {
			hql.append(" and loex.nrContrato = :nrContrato ");
			parameters.put("nrContrato", filter.getNrContrato());
		}

		// The group by must list every non-aggregated column of the select; a new select column
		// has to be added here as well or the query fails.
		hql.append(" group by expe.nrExpediente ");
		hql.append("     ,expe.nrAno ");
		hql.append("     ,expe.dtExpediente ");
		hql.append("     ,expe.nrNotaFornecedor ");
		hql.append("     ,exem.cdLetraEmpresa ");
		hql.append("     ,loex.idLoteExpediente ");
		hql.append("     ,loex.sqLoteExpediente ");
		hql.append("     ,loex.qtPeles ");
		hql.append("     ,loex.qtPeso ");
		hql.append("     ,loex.qtLoteExpediente ");
		hql.append("     ,lidx.vlUnitario ");
		hql.append("     ,leum.idUnidadeMedida ");
		hql.append("     ,leum.cdUnidadeMedida ");
		hql.append("     ,leumP.idUnidadeMedida ");
		hql.append("     ,leumG.idUnidadeMedida ");
		hql.append("     ,mapr.cdDetalheCaracteristica ");
		hql.append("     ,mapr.nmDetalheCaracteristica ");
		hql.append("     ,forn.cdPessoa ");
		hql.append("     ,forn.nmFantasia ");
		hql.append("     ,ieum.idUnidadeMedida ");
		hql.append("     ,ieumg.idUnidadeMedida ");
		hql.append(" order by expe.nrExpediente,loex.sqLoteExpediente ");
		List<RendimentoQuiloMetroQuadradoRepView> result = namedQuery(RendimentoQuiloMetroQuadradoRepView.class, hql.toString(),
				parameters);
		return result;

	}

	/**
	 * Maps each lot id in result to a row holding the article of the production order that used
	 * most of that lot. Rows are grouped per lot, article and order, sorted per lot by weighted
	 * quantity descending, and the first row of each lot is kept. Example: lot 7 with order A at
	 * 300 * 50 / 100 = 150 and order B at 100 * 100 / 100 = 100 maps to A's article. Equal sums
	 * leave the choice to the database's order.
	 */
	public Map<Integer, RendimentoQuiloMetroQuadradoRepView> getArtigosDasOpsMajoritarias(RendimentoQuiloMetroQuadradoFilter filter,
			List<RendimentoQuiloMetroQuadradoRepView> result) {
		// An empty result returns at once, so no query is built with an empty IN list.
		if (result.isEmpty())
			return new HashMap<>();

		List<Integer> idsLotes = result.stream().map(RendimentoQuiloMetroQuadradoRepView::getLoexIdLoteExpediente).distinct()
				.collect(Collectors.toList());

		HQLBuilder hql = new HQLBuilder()
				.append(" SELECT arti.id as artiIdDetalheCaracteristica ").append("\t\t,loex.id as loexIdLoteExpediente ")
				.append(" FROM EncerramentoOP enop ").append(" INNER JOIN enop.itensEncerramentosOps ieop ")
				.append(" INNER JOIN enop.ordemProducaoBatch opba ").append(" INNER JOIN opba.ordemProducao orpr ")
				.append(" INNER JOIN orpr.aberturaOP abop ").append(" INNER JOIN abop.ordemProducaoBatch abba ")
				.append(" INNER JOIN abba.produto prod ").append(" INNER JOIN orpr.artigo arti ")
				.append(" INNER JOIN orpr.tipoOrdemProducao tiop ").append(" INNER JOIN opba.rastreabilidade rast ")
				.append(" INNER JOIN rast.loteExpediente loex ").append(" WHERE loex.id IN :idsLotes ", idsLotes)
				.append(" AND enop.dmSituacao = 'N' ");
		// In expediente-date mode the lot ids already passed the date filter in the main query, so
		// only closing-date mode restricts dates again here.
		if (!"1".equals(filter.getTipoData())) {
			hql.append("and enop.dtEncerramento between :dtInicial ", filter.getDtInicial()).append(" and :dtFinal ",
				filter.getDtFinal());
		}
		
		// Lot-level filters such as supplier, contract, animal base and skin state are not
		// repeated because the lot ids already reflect them; only filters on the order itself are
		// applied.
		if (filter.getEmpresa() != null)
			hql.append(" and enop.empresa.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		if (filter.getProduto() != null)
			hql.append(" and prod.cdProduto = :cdProduto ", filter.getProduto().getCdProduto());
		if (filter.getOrdemProducao() != null)
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ", filter.getOrdemProducao().getIdOrdemProducao());
		if (StringUtils.isNotEmpty(filter.getCdsTipoOp())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOp(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		// Grouping by order id gives one row per order, so two orders with the same article stay
		// separate and the ordering compares single orders.
		hql.append(" GROUP BY loex.id ").append("\t\t,arti.id ").append("\t\t,orpr.id ")
				.append(" ORDER BY loex.id ").append("\t\t,SUM((ieop.quantidade * rast.peLoteExpediente) /100) DESC ");

		List<RendimentoQuiloMetroQuadradoRepView> artigos = namedQuery(RendimentoQuiloMetroQuadradoRepView.class, hql.toString(),
				hql.toNamedParameters());
		// groupingBy keeps each lot's rows in query order, so get(0) is the row with the largest
		// weighted quantity; toMap cannot meet duplicate keys because groupingBy already made them
		// unique.
		return artigos.stream()
				.collect(Collectors.groupingBy(RendimentoQuiloMetroQuadradoRepView::getLoexIdLoteExpediente))
				.entrySet()
				.stream()
				.collect(Collectors.toMap(entry -> entry.getKey(), entry -> entry.getValue().get(0)));
	}

	/**
	 * Método que consulta todos os custos associados aos processos (Cadeia industrial) a partir dos lotes de expediente
	 * @param idsLotesExpedientes
	 * @param filter
	 * @return Map com a chave sendo o idLoteExpediente e o valor com o objeto contendo cada um dos custos associados a ele
	 */
	public Map<Integer, RendimentoQuiloMetroQuadradoRepView> getCustos(Set<Integer> idsLotesExpedientes,
			RendimentoQuiloMetroQuadradoFilter filter) {

		// The company's index is the base that every cost is assumed to be in before getVlCusto
		// converts it.
		IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(filter.getEmpresa());

		Map<Integer, List<RendimentoQuiloCustosDTO>> custosOps = custoIntegradoDAO.getCustosPorLoteExpedienteETipoOP(filter,
				idsLotesExpedientes);
		Map<Integer, RendimentoQuiloMetroQuadradoRepView> mapRendimentosCustos = new HashMap<>();

		// Each lot with at least one cost gets a new view that holds only cost totals; lots
		// without costs are left out of the map.
		for (Integer key : custosOps.keySet()) {
			RendimentoQuiloMetroQuadradoRepView rendimento = new RendimentoQuiloMetroQuadradoRepView();
			updateValues(rendimento, custosOps.get(key), filter, indiceEmpresa);

			mapRendimentosCustos.put(key, rendimento);
		}

		return mapRendimentosCustos;
	}

	/**
	 * Atualiza os valores de custos por lote expediente
	 * @param rendimento - Instância que será atualizada e no final retornada no map com os demais lotes(Chave)
	 * @param list - Uma lista com os custos de um determinado lote expediente
	 * @param filter - Filtro para conversão de custos de moeda(Indices) conforme solicitado no filtro
	 * @param indiceEmpresa - Indice econômico da empresa (Indice base para conversão)
	 * @see {@link RendimentoQuiloMetroQuadradoFilter#getIndiceEconomico()}
	 */
	private void updateValues(RendimentoQuiloMetroQuadradoRepView rendimento, List<RendimentoQuiloCustosDTO> list,
			RendimentoQuiloMetroQuadradoFilter filter, IndiceEconomico indiceEmpresa) {

		// Adds each cost to the field for its type. Both devaluation types share one field, and
		// any type not listed here is ignored. The fields of a new view start empty, so the first
		// cost of a type becomes its total.
		for (RendimentoQuiloCustosDTO rendimentoQuiloCustosDTO : list) {
			switch (rendimentoQuiloCustosDTO.getTipoCustoOrdemProducao()) {
				case MATERIA_PRIMA:
					rendimento.setVlMateriaPrima(
							getVlCusto(rendimento.getVlMateriaPrima(), rendimentoQuiloCustosDTO, filter, indiceEmpresa));
					break;
				case BENEFICIAMENTO:
					rendimento.setVlBeneficiamento(
							getVlCusto(rendimento.getVlBeneficiamento(), rendimentoQuiloCustosDTO, filter, indiceEmpresa));
					break;
				case RECURTIMENTO:
					rendimento.setVlRecurtimento(
							getVlCusto(rendimento.getVlRecurtimento(), rendimentoQuiloCustosDTO, filter, indiceEmpresa));
					break;
				case ACABAMENTO:
					rendimento
							.setVlAcabamento(getVlCusto(rendimento.getVlAcabamento(), rendimentoQuiloCustosDTO, filter, indiceEmpresa));
					break;
				case OPERACIONAL:
					rendimento
							.setVlOperacional(getVlCusto(rendimento.getVlOperacional(), rendimentoQuiloCustosDTO, filter, indiceEmpresa));
					break;
				case DESVALORIZACAO_DESCLASSIFICACAO:
				case DESVALORIZACAO_POR_RATEIO_CUSTO_FASE:
					rendimento.setVlDesvalorizacaoDesclassificacao(
							getVlCusto(rendimento.getVlDesvalorizacaoDesclassificacao(), rendimentoQuiloCustosDTO, filter,
									indiceEmpresa));
					break;
				case SUB_PRODUTO:
					rendimento.setVlRecuperacaoSubProduto(
							getVlCusto(rendimento.getVlRecuperacaoSubProduto(), rendimentoQuiloCustosDTO, filter, indiceEmpresa));
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Retorna o valor do custo (Rendimento), convertido para o indice do filtro quando diferente do indice da empresa
	 * @param vlAtual - O valor atual(Se houver)
	 * @param rendimentoCustoDTO - A instância com o valor calculado para a OP
	 * @param filter - Aqui deve existir a moeda (Indice) que o usuário quer ser impresso o valor
	 * @param indiceEmpresa - Indice base para conversão
	 * @see {@link RendimentoQuiloMetroQuadradoFilter#getIndiceEconomico()}
	 * @see {@link IndiceEconomico#getIdIndiceEconomico()}
	 */
	private Double getVlCusto(Double vlAtual, RendimentoQuiloCustosDTO rendimentoCustoDTO, RendimentoQuiloMetroQuadradoFilter filter,
			IndiceEconomico indiceEmpresa) {
		// Returns the existing total plus this cost, converted when needed. Example with equal
		// indexes: vlAtual 10.0 and a DTO cost of 5.0 give 15.0. With vlAtual null the converted
		// cost alone is returned.
		Double result = rendimentoCustoDTO.getVlCusto();
		// Zero costs and costs already in the company's index are not converted. Other
		// costs are converted at today's rate, not at the date of the OP.
		if (DecimalUtil.isValorDiferente(result, 0D, 0D) && !indiceEmpresa.getIdIndiceEconomico().equals(filter.getIndiceEconomico().getIdIndiceEconomico())) {
			result = indiceEconomicoBO.converteValor(new LocalDate(), indiceEmpresa.getIdIndiceEconomico(),	indiceEmpresa.getIdIndiceEconomico(), 
					 filter.getIndiceEconomico().getIdIndiceEconomico(), result);
		}		
		
		if (vlAtual != null) {
			// A null cost keeps the existing total instead of replacing it with null.
			result = result == null ? vlAtual : vlAtual + result;
		}
		return result;
	}

	/**
	 * Sets vlReposicao on each row from the ProdutoValorMoeda of the filter's company and index,
	 * matched by product code. Rows whose product has no match keep their previous value. If one
	 * product matches several price rows, the first one in the query result is used.
	 */
	private void preencheInformacoesProdutoValorMoeda(List<RendimentoQuiloMetroQuadradoRepView> rendimentosToUpdate,
			RendimentoQuiloMetroQuadradoFilter filter) {

		// Busca CDS Produtos
		Set<String> cdProdutos = extractCdProdutos(rendimentosToUpdate);
		// With no product codes there is nothing to match, so no query is run.
		if (cdProdutos.isEmpty()) {
			return;
		}

		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<>();
		hql.append(" select prod.cdProduto as orprCdProduto ");
		hql.append("       ,prvm.vlReposicao as vlReposicao ");
		hql.append(" from ProdutoValorMoeda as prvm ");
		hql.append(" inner join prvm.produto as prod ");
		hql.append(" where prvm.empresa = :empresa ");
		params.put("empresa", filter.getEmpresa());

		// The helper receives both the query text and params, so it adds the product-code
		// restriction to both; it has to run after the where clause starts and before the next
		// condition that begins with "and".
		HQLUtil.hugeInHQL(new ArrayList<>(cdProdutos), "prod.cdProduto", hql, params, "setProdutos");

		hql.append(" and   prvm.parametroIndexador.indiceEconomico = :indiceEconomico ");
		params.put("indiceEconomico", filter.getIndiceEconomico());

		List<RendimentoQuiloMetroQuadradoRepView> rendimentosCustos = namedQuery(RendimentoQuiloMetroQuadradoRepView.class, hql.toString(),
				params);

		for (RendimentoQuiloMetroQuadradoRepView rendimentoToUpdate : rendimentosToUpdate) {
			for (RendimentoQuiloMetroQuadradoRepView produtoValorMoeda : rendimentosCustos) {
				if (produtoValorMoeda.getOrprCdProduto().equals(rendimentoToUpdate.getOrprCdProduto())) {
					rendimentoToUpdate.setVlReposicao(produtoValorMoeda.getVlReposicao());
					break;
				}
			}
		}

	}

	/**
	 * The set removes repeated codes, so each product is looked up once no matter how many rows
	 * share it.
	 */
	private Set<String> extractCdProdutos(List<RendimentoQuiloMetroQuadradoRepView> rendimentos) {
		Set<String> setProdutos = new HashSet<>();
		for (RendimentoQuiloMetroQuadradoRepView rendimento : rendimentos) {
			setProdutos.add(rendimento.getOrprCdProduto());
		}
		return setProdutos;
	}

	/**
	 * Busca os lotes expediente x rendimento por classe
	 */
	public HashMap<Integer, List<RendimentoClasse>> buscaRendimentosClasses(Set<Integer> idsLotes,
			RendimentoQuiloMetroQuadradoFilter filter) {

		HQLRangeParser parser = null;

		HashMap<Integer, List<RendimentoClasse>> mapResult = new HashMap<>();
		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select loex.idLoteExpediente as idLoteExpediente ");
		hql.append("      ,ieumg.idUnidadeMedida as idUnidadeMedidaGer ");
		hql.append("      ,SUM((ieop.quantidadeGerencial * rast.peLoteExpediente) /100) as qtClasse ");
		hql.append("      ,classe.idDetalheCaracteristica as idDetalheCaracteristica ");
		hql.append("      ,classe.cdDetalheCaracteristica as cdDetalheCaracteristica ");
		hql.append("      ,classe.nrOrdem as nrOrdem ");

		hql.append("from EncerramentoOP enop ");

		hql.append("inner join enop.ordemProducaoBatch enba ");
		hql.append("inner join enba.ordemProducao orpr ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		hql.append("inner join orpr.aberturaOP abop ");
		hql.append("inner join abop.ordemProducaoBatch abba ");
		hql.append("inner join abba.produto prod ");
		hql.append("inner join enba.rastreabilidade rast ");

		hql.append("inner join rast.loteExpediente loex ");
		hql.append("inner join loex.lotesExpedientesIdx lidx ");

		hql.append("inner join lidx.parametroIndexador pain ");

		hql.append("inner join loex.expediente expe ");
		hql.append("inner join expe.empresa exem ");
		hql.append("inner join expe.pessoaFornecedor forn ");

		hql.append("inner join enop.itensEncerramentosOps ieop ");
		hql.append("inner join ieop.produto itpr ");
		hql.append("left  join itpr.produtosDetalhes prde ");
		hql.append("left  join prde.detalheCaracteristica classe ");
		hql.append("left  join prde.caracteristica cara ");
		hql.append("inner join itpr.unidadeMedidaGerencial ieumg ");
		hql.append("left  join loex.animalBase as anba ");
		hql.append("left  join loex.estadoPele as espe ");

		if ("1".equals(filter.getTipoData())) {
			hql.append("where expe.dtExpediente between :dtInicial and :dtFinal ");
		} else {
			hql.append("where enop.dtEncerramento between :dtInicial and :dtFinal ");
		}

		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		// Limits the query to the given lots, adding the restriction to the text and the
		// parameters together as in preencheInformacoesProdutoValorMoeda.
		HQLUtil.hugeInHQL(new ArrayList<>(idsLotes), "loex.idLoteExpediente", hql, parameters);

		hql.append("and cara.idCaracteristica = :caracterisicaClasse ");
		parameters.put("caracterisicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());

		hql.append("and pain.indiceEconomico = :indiceEconomico ");
		parameters.put("indiceEconomico", filter.getIndiceEconomico());

		hql.append("and enop.dmSituacao = 'N' ");

		parameters.put("caracterisicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());

		if (filter.getEmpresa() != null) {
			hql.append(" and enop.empresa.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		if (filter.getProduto() != null) {
			hql.append(" and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", filter.getProduto().getCdProduto());
		}
		if (filter.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		if (filter.getLoteExpediente() != null) {
			hql.append(" and loex.idLoteExpediente = :idLoteExpediente ");
			parameters.put("idLoteExpediente", filter.getLoteExpediente().getIdLoteExpediente());
		}
		if (StringUtils.isNotEmpty(filter.getCdsTipoOp())) {
			parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOp(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getAnimalBase() != null && filter.getProduto() == null) {
			hql.append(" and anba.idDetalheCaracteristica = :idAnimalBase ");
			parameters.put("idAnimalBase", filter.getAnimalBase().getIdDetalheCaracteristica());
		}
		if (filter.getEstadoPele() != null && filter.getProduto() == null) {
			hql.append(" and espe.idDetalheCaracteristica = :idEstadoPele ");
			parameters.put("idEstadoPele", filter.getEstadoPele().getIdDetalheCaracteristica());
		}
		if (StringUtils.isNotEmpty(filter.getCdsFornecedores())) {
			parser = new HQLRangeParser();
			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getNrContrato() != null) {
			hql.append(" and loex.nrContrato = :nrContrato ");
			parameters.put("nrContrato", filter.getNrContrato());
		}

		// One row per lot, managerial unit and class; nrOrdem is grouped so it can be returned for
		// sorting classes later.
		hql.append(" group by loex.idLoteExpediente ");
		hql.append(",ieumg.idUnidadeMedida ");
		hql.append(",classe.idDetalheCaracteristica ");
		hql.append(",classe.cdDetalheCaracteristica ");
		hql.append(",classe.nrOrdem ");

		List<RendimentoClasse> list = namedQuery(RendimentoClasse.class, hql.toString(), parameters);
		List<RendimentoClasse> rendimentosMap;

		// Lots without class rows don't appear in the map. The order within each list follows the
		// query, which has no order by.
		if (CollectionsUtil.isNotEmpty(list)) {
			for (RendimentoClasse rendimentoClasse : list) {
				Integer key = rendimentoClasse.getIdLoteExpediente();

				// Reuses the list already stored for the lot, or starts one for its first class
				// row; putting it back each time leaves the same list in place.
				if ((rendimentosMap = mapResult.get(key)) == null) {
					rendimentosMap = new ArrayList<>();
				}

				rendimentosMap.add(rendimentoClasse);
				mapResult.put(key, rendimentosMap);
			}
		}

		return mapResult;
	}

}
