/*
 * Builds and runs HQL aggregate queries for an annual cost comparison report, filtered by company,
 * date range and optional article, espessura and OP-type codes. The public methods come in
 * month/year pairs; each pair passes MENSAL or ANUAL to a private builder, which appends select,
 * from, where and group by text to a StringBuffer while filling a matching named-parameter map.
 * All builders send their code lists through adicionaFiltroPorCodigo and run the result through
 * the injected DaoManager. The only state is that DaoManager; each call builds its own query and
 * map, so no call order is required.
 */
package com.belrifen.antara.custo.report.dao;

import com.belrifen.antara.custo.report.domain.ComparativoCustoPesagemAberturaOP;
import com.belrifen.antara.custo.report.domain.ComparativoCustoPesagemEfetivacaoPesagem;
import com.belrifen.antara.custo.report.domain.ComparativoCustoPesagemEncerramentoOP;
import com.belrifen.antara.custo.report.domain.CustoPesagemFormulaAlterada;
import com.belrifen.antara.custo.report.domain.TipoConsultaComparativoCustoPesagem;
import com.belrifen.antara.custo.report.filter.ComparativoAnualCustoPesagemFilter;
import com.belrifen.antara.custo.report.filter.TipoOrigemCustoPesagem;
import com.belrifen.antara.custo.report.filter.TipoValorCustoPesagem;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ComparativoAnualCustoPesagemDAO {

	/**
	 * Injected by the container and used for every query here; the class keeps no other state
	 * between calls.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Chooses the cost source: PRODUTO_VALOR_MOEDA prices come from the ProdutoValorMoeda table,
	 * while any other origin, including null, uses the currency values stored on each stock
	 * movement.
	 */
	public List<ComparativoCustoPesagemEfetivacaoPesagem> pesquisaCustosEfetivacoesPesagensPorMes(ComparativoAnualCustoPesagemFilter filter) {
		if (TipoOrigemCustoPesagem.PRODUTO_VALOR_MOEDA == filter.getTipoOrigemCustoPesagem()) {
			return pesquisaCustosEfetivacoesPesagensProdutoValorMoeda(filter, TipoConsultaComparativoCustoPesagem.MENSAL);
		} else {
			return pesquisaCustosEfetivacoesPesagensMovimentosEstoques(filter, TipoConsultaComparativoCustoPesagem.MENSAL);
		}
	}

	/**
	 * Same dispatch as the monthly variant; only the ANUAL mode differs, so results come back per
	 * year with no month column.
	 */
	public List<ComparativoCustoPesagemEfetivacaoPesagem> pesquisaCustosEfetivacoesPesagensPorAno(ComparativoAnualCustoPesagemFilter filter) {
		if (TipoOrigemCustoPesagem.PRODUTO_VALOR_MOEDA == filter.getTipoOrigemCustoPesagem()) {
			return pesquisaCustosEfetivacoesPesagensProdutoValorMoeda(filter, TipoConsultaComparativoCustoPesagem.ANUAL);
		} else {
			return pesquisaCustosEfetivacoesPesagensMovimentosEstoques(filter, TipoConsultaComparativoCustoPesagem.ANUAL);
		}
	}

	/**
	 * Sums weighing cost per article, espessura, cor and period, pricing each movement at the
	 * ProdutoValorMoeda row for its product, unit and company under the filter's economic index.
	 */
	private List<ComparativoCustoPesagemEfetivacaoPesagem> pesquisaCustosEfetivacoesPesagensProdutoValorMoeda(ComparativoAnualCustoPesagemFilter filter, TipoConsultaComparativoCustoPesagem tipoConsulta) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select arti.idDetalheCaracteristica as idArtigo ");
		hql.append(", arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append(", arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append(", esfi.idDetalheCaracteristica as idEspessura ");
		hql.append(", esfi.cdDetalheCaracteristica as cdEspessura ");
		hql.append(", esfi.nmDetalheCaracteristica as nmEspessura ");
		hql.append(", cor.idDetalheCaracteristica as idCor ");
		hql.append(", cor.cdDetalheCaracteristica as cdCor ");
		hql.append(", cor.nmDetalheCaracteristica as nmCor ");

		// The month expression added here must also be added to the group by below; otherwise the
		// selected month is neither grouped nor aggregated and the query fails.
		if (TipoConsultaComparativoCustoPesagem.MENSAL == tipoConsulta) {
			hql.append(", month(pesa.dtAtualizacao) as nrMes ");
		}

		hql.append(", year(pesa.dtAtualizacao) as nrAno ");

		// Each movement is charged by the OP's share of the weighing: qtMovimento * (qtPeso /
		// qtPesagem) * price. With qtPeso 30, qtPesagem 120, qtMovimento 8 and vlCustoMedio 5,
		// that is 8 * 0.25 * 5 = 10. Any cost type other than VALOR_REPOSICAO or ULTIMA_COMPRA,
		// null included, falls through to vlCustoMedio.
		if (TipoValorCustoPesagem.VALOR_REPOSICAO == filter.getTipoValorCusto()) {
			hql.append(", sum(moes.qtMovimento * ((peop.qtPeso / pesa.qtPesagem) * prvm.vlReposicao)) as vlCustoPesagem ");
		} else if (TipoValorCustoPesagem.ULTIMA_COMPRA == filter.getTipoValorCusto()) {
			hql.append(", sum(moes.qtMovimento * ((peop.qtPeso / pesa.qtPesagem) * prvm.vlUltimaCompra)) as vlCustoPesagem ");
		} else {
			hql.append(", sum(moes.qtMovimento * ((peop.qtPeso / pesa.qtPesagem) * prvm.vlCustoMedio)) as vlCustoPesagem ");
		}

		hql.append("from PesagemOrdemProducao peop ");
		hql.append("inner join peop.pesagem pesa  ");
		hql.append("inner join pesa.empresa empr ");
		hql.append("inner join peop.ordemProducao orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.artigo arti ");
		hql.append("left join orpr.espessuraFinal esfi ");
		hql.append("left join orpr.cor cor ");
		hql.append("inner join pesa.pesagensItens peit ");
		hql.append("inner join peit.pesagensItensMovimentos moes ");
		hql.append("inner join moes.produto prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		// ProdutoValorMoeda is joined by product, unit and company in the where clause
		hql.append(", ProdutoValorMoeda prvm ");
		hql.append("inner join prvm.produto ppro ");
		hql.append("inner join prvm.unidadeMedida punm ");
		hql.append("inner join prvm.empresa pemp ");
		hql.append("inner join prvm.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		// The always-true condition lets every later condition, including those from
		// adicionaFiltroPorCodigo, start with "and".
		hql.append("where 1=1 ");
		hql.append("and prod.cdProduto = ppro.cdProduto ");
		hql.append("and unme.idUnidadeMedida = punm.idUnidadeMedida ");
		hql.append("and empr.cdEmpresa = pemp.cdEmpresa ");
		// Only movements whose dmSituacao is 'N' are costed.
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and pesa.dtAtualizacao between :dtInicial and :dtFinal ");
		// The filter gives a different date range for MENSAL and ANUAL, and both bounds are
		// inclusive in the between.
		parameters.put("dtInicial", filter.getDtInicialPorTipoConsulta(tipoConsulta));
		parameters.put("dtFinal", filter.getDtFinalPorTipoConsulta(tipoConsulta));

		// Fixing one economic index keeps each movement matched to prices from that index only.
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Each code filter is optional; a blank string leaves that column unrestricted.
		adicionaFiltroPorCodigo("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), hql);
		adicionaFiltroPorCodigo("esfi.cdDetalheCaracteristica", filter.getCdsEspessuras(), hql);
		adicionaFiltroPorCodigo("tiop.cdTipoOrdemProducao", filter.getCdsTiposOPs(), hql);

		// Espessura and cor are left-joined, so OPs without them still contribute and form their
		// own group with null ids.
		hql.append("group by arti.idDetalheCaracteristica  ");
		hql.append(", arti.cdDetalheCaracteristica ");
		hql.append(", arti.nmDetalheCaracteristica ");
		hql.append(", esfi.idDetalheCaracteristica ");
		hql.append(", esfi.cdDetalheCaracteristica ");
		hql.append(", esfi.nmDetalheCaracteristica ");
		hql.append(", cor.idDetalheCaracteristica  ");
		hql.append(", cor.cdDetalheCaracteristica  ");
		hql.append(", cor.nmDetalheCaracteristica  ");

		if (TipoConsultaComparativoCustoPesagem.MENSAL == tipoConsulta) {
			hql.append(", month(pesa.dtAtualizacao) ");
		}

		hql.append(", year(pesa.dtAtualizacao) ");

		// The select aliases name the columns handed to namedQuery together with the result class.
		return dao.namedQuery(ComparativoCustoPesagemEfetivacaoPesagem.class, hql.toString(), parameters);
	}

	/**
	 * Same grouping and filters as the ProdutoValorMoeda variant, but the price comes from the
	 * currency values joined to each movement instead of a product price table.
	 */
	private List<ComparativoCustoPesagemEfetivacaoPesagem> pesquisaCustosEfetivacoesPesagensMovimentosEstoques(ComparativoAnualCustoPesagemFilter filter, TipoConsultaComparativoCustoPesagem tipoConsulta) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select arti.idDetalheCaracteristica as idArtigo ");
		hql.append(", arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append(", arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append(", esfi.idDetalheCaracteristica as idEspessura ");
		hql.append(", esfi.cdDetalheCaracteristica as cdEspessura ");
		hql.append(", esfi.nmDetalheCaracteristica as nmEspessura ");
		hql.append(", cor.idDetalheCaracteristica as idCor ");
		hql.append(", cor.cdDetalheCaracteristica as cdCor ");
		hql.append(", cor.nmDetalheCaracteristica as nmCor ");

		if (TipoConsultaComparativoCustoPesagem.MENSAL == tipoConsulta) {
			hql.append(", month(pesa.dtAtualizacao) as nrMes ");
		}

		hql.append(", year(pesa.dtAtualizacao) as nrAno ");

		if (TipoValorCustoPesagem.VALOR_REPOSICAO == filter.getTipoValorCusto()) {
			hql.append(", sum(moes.qtMovimento * ((peop.qtPeso / pesa.qtPesagem) * moem.vlReposicao)) as vlCustoPesagem ");
		} else if (TipoValorCustoPesagem.ULTIMA_COMPRA == filter.getTipoValorCusto()) {
			hql.append(", sum(moes.qtMovimento * ((peop.qtPeso / pesa.qtPesagem) * moem.vlUltimaCompra)) as vlCustoPesagem ");
		} else {
			// In the default branch the movement's own value replaces quantity times price, so
			// only the weight share applies: with qtPeso 30, qtPesagem 120 and vlMovimento 40, the
			// cost is 0.25 * 40 = 10.
			hql.append(", sum((peop.qtPeso / pesa.qtPesagem) * moem.vlMovimento) as vlCustoPesagem ");
		}

		hql.append("from PesagemOrdemProducao peop ");
		hql.append("inner join peop.pesagem pesa  ");
		hql.append("inner join pesa.empresa empr ");
		hql.append("inner join peop.ordemProducao orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.artigo arti ");
		hql.append("left join orpr.espessuraFinal esfi ");
		hql.append("left join orpr.cor cor ");
		hql.append("inner join pesa.pesagensItens peit ");
		hql.append("inner join peit.pesagensItensMovimentos moes ");
		// Inner joins here drop movements that have no currency value under an indexed parameter,
		// so they add nothing to the sums.
		hql.append("inner join moes.movimentosEstoquesMoedas moem ");
		hql.append("inner join moem.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("where 1=1 ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and pesa.dtAtualizacao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicialPorTipoConsulta(tipoConsulta));
		parameters.put("dtFinal", filter.getDtFinalPorTipoConsulta(tipoConsulta));

		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		adicionaFiltroPorCodigo("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), hql);
		adicionaFiltroPorCodigo("esfi.cdDetalheCaracteristica", filter.getCdsEspessuras(), hql);
		adicionaFiltroPorCodigo("tiop.cdTipoOrdemProducao", filter.getCdsTiposOPs(), hql);

		hql.append("group by arti.idDetalheCaracteristica  ");
		hql.append(", arti.cdDetalheCaracteristica ");
		hql.append(", arti.nmDetalheCaracteristica ");
		hql.append(", esfi.idDetalheCaracteristica ");
		hql.append(", esfi.cdDetalheCaracteristica ");
		hql.append(", esfi.nmDetalheCaracteristica ");
		hql.append(", cor.idDetalheCaracteristica  ");
		hql.append(", cor.cdDetalheCaracteristica  ");
		hql.append(", cor.nmDetalheCaracteristica  ");

		if (TipoConsultaComparativoCustoPesagem.MENSAL == tipoConsulta) {
			hql.append(", month(pesa.dtAtualizacao) ");
		}

		hql.append(", year(pesa.dtAtualizacao) ");

		return dao.namedQuery(ComparativoCustoPesagemEfetivacaoPesagem.class, hql.toString(), parameters);
	}

	// Appends a range/list condition on the given field when codes were informed
	private void adicionaFiltroPorCodigo(String field, String filter, StringBuffer hql) {
		// isNotBlank treats null, empty and whitespace-only codes alike, appending nothing.
		// Otherwise the parser's output is appended straight into the query text with a leading "
		// and ", which needs a where clause already open. Nothing goes into the parameters map, so
		// that output must stand on its own.
		if (StringUtils.isNotBlank(filter)) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse(field, filter, false);
			hql.append(" and ").append(parser.hql());
		}
	}

	/**
	 * Monthly totals of opened OPs; the annual variant below differs only in the mode passed.
	 */
	public List<ComparativoCustoPesagemAberturaOP> pesquisaQuantidadesAberturaOPPorMes(ComparativoAnualCustoPesagemFilter filter) {
		return pesquisaQuantidadesAberturaOP(filter, TipoConsultaComparativoCustoPesagem.MENSAL);
	}

	public List<ComparativoCustoPesagemAberturaOP> pesquisaQuantidadesAberturaOPPorAno(ComparativoAnualCustoPesagemFilter filter) {
		return pesquisaQuantidadesAberturaOP(filter, TipoConsultaComparativoCustoPesagem.ANUAL);
	}

	/**
	 * Sums real weight and main quantity of OPs per article, espessura, cor, unit and period,
	 * dated by the OP's stock date rather than by weighing date.
	 */
	private List<ComparativoCustoPesagemAberturaOP> pesquisaQuantidadesAberturaOP(ComparativoAnualCustoPesagemFilter filter, TipoConsultaComparativoCustoPesagem tipoConsulta) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select arti.idDetalheCaracteristica as idArtigo ");
		hql.append(", arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append(", arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append(", esfi.idDetalheCaracteristica as idEspessura ");
		hql.append(", esfi.cdDetalheCaracteristica as cdEspessura ");
		hql.append(", esfi.nmDetalheCaracteristica as nmEspessura ");
		hql.append(", cor.idDetalheCaracteristica as idCor ");
		hql.append(", cor.cdDetalheCaracteristica as cdCor ");
		hql.append(", cor.nmDetalheCaracteristica as nmCor ");

		if (TipoConsultaComparativoCustoPesagem.MENSAL == tipoConsulta) {
			hql.append(", month(orpr.dtEstoque) as nrMes ");
		}

		hql.append(", year(orpr.dtEstoque) as nrAno ");
		// Both sums cover the same OPs, so one row gives total weight and total main quantity for
		// its group together.
		hql.append(", sum(orpr.vlPesoReal) as vlPesoReal ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", sum(orpr.qtPrincipal) as qtPrincipalOP ");
		hql.append("from OrdemProducao orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.aberturaOP as aber ");
		hql.append("inner join orpr.empresa empr ");
		hql.append("inner join orpr.artigo arti ");
		// Unlike the weighing-cost queries, espessura and cor are inner joins here, so OPs without
		// them are not counted.
		hql.append("inner join orpr.espessuraFinal esfi ");
		hql.append("inner join orpr.cor cor ");
		hql.append("inner join orpr.unidadeMedida unme ");
		hql.append("where 1=1 ");
		// OPs with no positive real weight are excluded, as are those whose dmSituacao is '2'.
		hql.append("and orpr.vlPesoReal > 0.0 ");
		hql.append("and orpr.dmSituacao <> '2' ");
		hql.append("and orpr.dtEstoque between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicialPorTipoConsulta(tipoConsulta));
		parameters.put("dtFinal", filter.getDtFinalPorTipoConsulta(tipoConsulta));

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		adicionaFiltroPorCodigo("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), hql);
		adicionaFiltroPorCodigo("esfi.cdDetalheCaracteristica", filter.getCdsEspessuras(), hql);
		adicionaFiltroPorCodigo("tiop.cdTipoOrdemProducao", filter.getCdsTiposOPs(), hql);

		hql.append("group by arti.idDetalheCaracteristica  ");
		hql.append(", arti.cdDetalheCaracteristica ");
		hql.append(", arti.nmDetalheCaracteristica ");
		hql.append(", esfi.idDetalheCaracteristica ");
		hql.append(", esfi.cdDetalheCaracteristica ");
		hql.append(", esfi.nmDetalheCaracteristica ");
		hql.append(", cor.idDetalheCaracteristica  ");
		hql.append(", cor.cdDetalheCaracteristica  ");
		hql.append(", cor.nmDetalheCaracteristica  ");

		if (TipoConsultaComparativoCustoPesagem.MENSAL == tipoConsulta) {
			hql.append(", month(orpr.dtEstoque) ");
		}

		hql.append(", year(orpr.dtEstoque) ");
		// Grouping also by unit code means one article/espessura/cor/period can return several
		// rows, one per unit of measure.
		hql.append(", unme.cdUnidadeMedida ");

		return dao.namedQuery(ComparativoCustoPesagemAberturaOP.class, hql.toString(), parameters);
	}

	public List<ComparativoCustoPesagemEncerramentoOP> pesquisaQuantidadesEncerramentosOPPorMes(ComparativoAnualCustoPesagemFilter filter) {
		return pesquisaQuantidadesEncerramentosOP(filter, TipoConsultaComparativoCustoPesagem.MENSAL);
	}

	public List<ComparativoCustoPesagemEncerramentoOP> pesquisaQuantidadesEncerramentosOPPorAno(ComparativoAnualCustoPesagemFilter filter) {
		return pesquisaQuantidadesEncerramentosOP(filter, TipoConsultaComparativoCustoPesagem.ANUAL);
	}

	/**
	 * Sums closed-OP item quantities per article, espessura, cor, product unit, managerial unit
	 * and period, dated by the closing date.
	 */
	private List<ComparativoCustoPesagemEncerramentoOP> pesquisaQuantidadesEncerramentosOP(ComparativoAnualCustoPesagemFilter filter, TipoConsultaComparativoCustoPesagem tipoConsulta) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select arti.idDetalheCaracteristica as idArtigo ");
		hql.append(", arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append(", arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append(", esfi.idDetalheCaracteristica as idEspessura ");
		hql.append(", esfi.cdDetalheCaracteristica as cdEspessura ");
		hql.append(", esfi.nmDetalheCaracteristica as nmEspessura ");
		hql.append(", cor.idDetalheCaracteristica as idCor ");
		hql.append(", cor.cdDetalheCaracteristica as cdCor ");
		hql.append(", cor.nmDetalheCaracteristica as nmCor ");

		if (TipoConsultaComparativoCustoPesagem.MENSAL == tipoConsulta) {
			hql.append(", month(ence.dtEncerramento) as nrMes ");
		}

		hql.append(", year(ence.dtEncerramento) as nrAno ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		// quantidade is cast to double before summing, while quantidadeGerencial is summed as
		// stored.
		hql.append(", sum(cast(iten.quantidade as double)) as qtEncerramento ");
		hql.append(", unge.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append(", sum(iten.quantidadeGerencial) as qtEncerramentoGer ");
		hql.append("from EncerramentoOP ence ");
		hql.append("inner join ence.empresa empr ");
		hql.append("inner join ence.itensEncerramentosOps iten ");
		hql.append("inner join iten.produto prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		// Each item is reported in two units, the product's own and its managerial one. Both unit
		// codes are grouped, so items with different unit pairs do not add together.
		hql.append("inner join prod.unidadeMedidaGerencial unge ");
		hql.append("inner join ence.ordemProducaoBatch orba ");
		hql.append("inner join orba.ordemProducao orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.unidadeMedida opum ");
		hql.append("inner join orpr.artigo arti ");
		hql.append("inner join orpr.espessuraFinal esfi ");
		hql.append("inner join orpr.cor cor ");
		hql.append("where 1=1 ");
		// Only closings whose dmSituacao is 'N' are counted.
		hql.append("and ence.dmSituacao = 'N' ");
		hql.append("and ence.dtEncerramento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicialPorTipoConsulta(tipoConsulta));
		parameters.put("dtFinal", filter.getDtFinalPorTipoConsulta(tipoConsulta));

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		adicionaFiltroPorCodigo("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), hql);
		adicionaFiltroPorCodigo("esfi.cdDetalheCaracteristica", filter.getCdsEspessuras(), hql);
		adicionaFiltroPorCodigo("tiop.cdTipoOrdemProducao", filter.getCdsTiposOPs(), hql);

		hql.append("group by arti.idDetalheCaracteristica ");
		hql.append(", arti.cdDetalheCaracteristica ");
		hql.append(", arti.nmDetalheCaracteristica ");
		hql.append(", esfi.idDetalheCaracteristica ");
		hql.append(", esfi.cdDetalheCaracteristica ");
		hql.append(", esfi.nmDetalheCaracteristica ");
		hql.append(", cor.idDetalheCaracteristica ");
		hql.append(", cor.cdDetalheCaracteristica ");
		hql.append(", cor.nmDetalheCaracteristica ");
		hql.append(", unme.cdUnidadeMedida ");
		hql.append(", unge.cdUnidadeMedida ");

		if (TipoConsultaComparativoCustoPesagem.MENSAL == tipoConsulta) {
			hql.append(", month(ence.dtEncerramento) ");
		}

		hql.append(", year(ence.dtEncerramento) ");

		return dao.namedQuery(ComparativoCustoPesagemEncerramentoOP.class, hql.toString(), parameters);
	}

	/**
	 * Lists each cor whose formulas got a version created in the period, together with the month
	 * of that creation.
	 */
	public List<CustoPesagemFormulaAlterada> pesquisaFormulasCoresAlteradas(ComparativoAnualCustoPesagemFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select cor.idDetalheCaracteristica as idCor ");
		// Only the month is returned, with no year, so a range spanning two years puts the same
		// month number of both years in one row.
		hql.append(", month(fove.dtCriacao) as nrMesAlteracao ");
		hql.append("from Pesagem pesa ");
		hql.append("inner join pesa.pesagensOrdensProducoes peop ");
		hql.append("inner join peop.ordemProducao orpr ");
		hql.append("inner join orpr.cor cor ");
		hql.append("inner join pesa.composicaoVersao cove ");
		hql.append("inner join cove.composicoesItens coit ");
		hql.append("inner join coit.formula form ");
		hql.append("inner join form.formulasVersoes fove ");
		// The same two bound values limit both the formula version creation date and the weighing
		// date. They come straight from getDtInicial and getDtFinal, not from the per-mode
		// getters, and no company, article or OP-type filter applies.
		hql.append("where pesa.dtAtualizacao is not null ");
		hql.append("and fove.dtCriacao between :dtInicial and :dtFinal ");
		hql.append("and pesa.dtAtualizacao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		// Grouping by cor and month removes duplicates from the many weighings and composition
		// items that lead to the same formula version.
		hql.append("group by cor.idDetalheCaracteristica ");
		hql.append(", month(fove.dtCriacao) ");
		hql.append("order by cor.idDetalheCaracteristica ");

		return dao.namedQuery(CustoPesagemFormulaAlterada.class, hql.toString(), parameters);
	}

	/**
	 * Loads DetalheCaracteristica entities ordered by id, optionally restricted by a code range or
	 * list.
	 */
	public List<DetalheCaracteristica> pesquisaCores(String cdsCores) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select cor ");
		hql.append("from DetalheCaracteristica cor ");
		hql.append("where 1=1 ");

		// When cdsCores is blank no condition is added and every DetalheCaracteristica row is
		// returned, not only cores.
		adicionaFiltroPorCodigo("cor.cdDetalheCaracteristica", cdsCores, hql);

		hql.append("order by cor.idDetalheCaracteristica ");

		// Uses the namedQuery overload without a result class, with an always-empty parameter map,
		// since any code filter is written into the query text.
		return dao.namedQuery(hql.toString(), parameters);
	}

}
