/*
 * Builds the data for the production-book reports from HQL queries over production orders. Each
 * public method assembles a main query from a LivroFabricacaoReportFilter and runs it through
 * dao.namedQuery. Only when rows come back does it collect their order ids and run follow-up
 * queries through sessionQueryHelperService. Those queries add traceability lots, origin orders,
 * latest closing dates and grouped totals to a helper DTO. The phase-1 method attaches
 * traceability and origin data, the phase-2/3 method attaches closing dates and per-type totals,
 * and the summary method returns company totals plus four breakdowns that each rerun the filters.
 * Every public method returns null, not an empty helper, when its main query finds nothing.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.AberturaLiberacaoCurtimento;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SituacaoOPLivroFabricacao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoReportBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.LivroFabricacaoOpRastreabilidadeDTO;
import com.belrifen.antara.industrial.ordemproducao.report.LivroFabricacaoRastreabilidadeDTO;
import com.belrifen.antara.industrial.ordemproducao.report.LivroFabricacaoReportDTO;
import com.belrifen.antara.industrial.ordemproducao.report.LivroFabricacaoReportFilter;
import com.belrifen.antara.industrial.ordemproducao.report.LivroFabricacaoReportHelperDTO;
import com.belrifen.antara.industrial.ordemproducao.report.LivroFabricacaoResumoAnimalBaseDTO;
import com.belrifen.antara.industrial.ordemproducao.report.LivroFabricacaoResumoReportHelperDTO;
import com.belrifen.antara.industrial.ordemproducao.report.LivroFabricacaoResumoTipoOrdemProducaoDTO;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no state beyond the injected collaborators; each method builds its own params map and HQL
 * buffer per call.
 */
@AntaraService
public class LivroFabricacaoReportDAO {

	/**
	 * Runs the main queries and the sub-reports, binding each :name placeholder from the params
	 * map and returning rows as the given DTO type.
	 */
	@Resource
	private DaoManager dao;

	@Resource
	private OrdemProducaoReportBO ordemProducaoReportBO;

	/**
	 * Runs the follow-up queries whose HQL carries the <set> marker, receiving the order id set as
	 * a separate argument.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Phase-1 book: keeps orders whose dmTipoFaseOp is in the filter's comma list, whose entry
	 * date lies in the filter range and whose company matches. It then narrows them by the
	 * optional order number, type and client ranges and by situation. The filter and its empresa
	 * must be non-null, since getEmpresa().getCdEmpresa() is called unconditionally. Matching rows
	 * are enriched in place before being handed to the helper DTO.
	 */
	public LivroFabricacaoReportHelperDTO reportQueryLivroFabricacaoFase1(final LivroFabricacaoReportFilter filter) throws AntaraException {

		// Shared by every clause appended below, so parameter names must stay unique across the
		// phase list, dates, company and situation.
		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,lean.txLetraAno as txLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("      ,espi.cdDetalheCaracteristica as cdEstadoPeleInicial ");
		hql.append("      ,espi.nmDetalheCaracteristica as nmEstadoPeleInicial ");
		hql.append("      ,orpr.dtEntrada as dtEntrada ");
		hql.append("      ,orpr.dtCurtimento as dtCurtimento ");
		hql.append("      ,opob.txObservacao as txObservacao ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,pais.nmPais as nmPais ");
		hql.append("      ,cape.nmDetalheCaracteristica as nmCaracteristicaPele ");
		hql.append("      ,orpr.qtFator as qtFator ");
		hql.append("      ,tipe.nmDetalheCaracteristica as nmTipoPelo ");
		hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,igtp.vlInicial as vlInicial ");
		hql.append("      ,igtp.vlFinal as vlFinal ");
		hql.append("      ,orpr.vlPesoTeorico as vlPesoTeorico ");
		hql.append("      ,orpr.vlPesoTeoricoTripa as vlPesoTeoricoTripa ");
		hql.append("      ,orpr.vlPesoReal as vlPesoReal ");
		hql.append("from OrdemProducao as orpr ");
		// Inner joins drop any order lacking company, year letter, type, unit or client; the
		// client join is also needed for the clie.cdPessoa range below.
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.cliente as clie ");
		// Left joins keep orders that have no value for these optional attributes; their selected
		// columns come back null.
		hql.append("left  join orpr.estadoPeleInicial as espi ");
		hql.append("left  join orpr.animalBase as anba ");
		hql.append("left  join orpr.pais as pais ");
		hql.append("left  join orpr.caracteristicaPele as cape ");
		hql.append("left  join orpr.tipoPelo as tipe ");
		hql.append("left  join orpr.ordemProducaoObservacao opob ");
		hql.append("left  join orpr.itemGrupoTamPrima as igtp ");
		// The IN list is never empty: appendDmTipoFaseOp writes either one bound parameter per
		// value or the literal null.
		hql.append("where orpr.dmTipoFaseOp in (");
		appendDmTipoFaseOp(hql, params, filter.getDmTipoFaseOp());
		hql.append(") ");

		// Both dates are bound even when null; in this method the range condition is always
		// present.
		hql.append("  and orpr.dtEntrada between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Each parse call registers one condition on the named path, and the accumulated text is
		// appended once after all three checks. The boolean argument is true only for the
		// order-number path.
		HQLRangeParser parser = new HQLRangeParser();

		if (StringUtils.isNotBlank(filter.getNrsOrdensProducoes())) {
			parser.parse("orpr.nrOrdemProducao", filter.getNrsOrdensProducoes(), true);
			params.put("nrsOrdensProducoes", filter.getNrsOrdensProducoes());
		}

		if (StringUtils.isNotBlank(filter.getCdsTiposOrdensProducoes())) {
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
			params.put("cdTiposOrdensProducoes", filter.getCdsTiposOrdensProducoes());
		}

		if (StringUtils.isNotBlank(filter.getCdsClientes())) {
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), false);
			params.put("cdClientes", filter.getCdsClientes());
		}

		// Appended unconditionally, so the parser's output is added even when none of the three
		// range filters was set.
		hql.append(" and ").append(parser.hql()).append(" ");

		// OP_E_PRE_OP and TODAS_MENOS_AS_CANCELADAS map to fixed code lists written into the text.
		// Any other situation is bound as :dmSituacao from getValue(), and a null situation adds
		// no condition.
		SituacaoOPLivroFabricacao situacaoOP = filter.getSituacaoOrdemProducao();
		if (situacaoOP != null) {
			if (SituacaoOPLivroFabricacao.OP_E_PRE_OP == situacaoOP) {
				hql.append(" and orpr.dmSituacao in ('0','3') ");
			} else if (SituacaoOPLivroFabricacao.TODAS_MENOS_AS_CANCELADAS == situacaoOP) {
				hql.append(" and orpr.dmSituacao in ('0','1','3','4','5') ");
			} else if (situacaoOP != null) {
				hql.append(" and orpr.dmSituacao = :dmSituacao ");
				params.put("dmSituacao", situacaoOP.getValue());
			}
		}

		// Ordering by unit name first keeps the orders of one unit of measure together, then sorts
		// them by number within it.
		hql.append(" order by unme.nmUnidadeMedida, orpr.nrOrdemProducao, empr.cdEmpresa, lean.txLetraAno, tiop.cdTipoOrdemProducao, orpr.dtEntrada ");

		List<LivroFabricacaoReportDTO> result = dao.namedQuery(LivroFabricacaoReportDTO.class, hql.toString(), params);

		LivroFabricacaoReportHelperDTO dto = null;

		// Follow-up queries run only when rows exist, so no IN query is issued with an empty id
		// set.
		if (CollectionsUtil.isNotEmpty(result)) {
			// Gathers the distinct order ids of the rows; this set is the shared input of every
			// follow-up query below.
			Set<Integer> idsOrdensProducao = CollectionsUtil.hashSet(result, "idOrdemProducao");
			// The three update calls mutate the row DTOs of result in place, each setting a
			// different part of the row, so their order among themselves does not change the
			// outcome.
			updateRastreabilidades(result, idsOrdensProducao);
			updateOpOrigemRastreabilidades(result, idsOrdensProducao);
			updateMaiorDataEncerramento(result, idsOrdensProducao);

			dto = new LivroFabricacaoReportHelperDTO();
			dto.addAllDados(result);

			// The animal-base totals are computed from the id set rather than by re-filtering, so
			// they cover exactly the orders listed in the report.
			dto.addAllResumos(createQueryResumoAnimalBase(idsOrdensProducao));

		}

		return dto;
	}

	/**
	 * Turns a comma list into one named parameter per value, stripping spaces and single or double
	 * quotes around each. For "'1', '2'" it writes :dmTipoFaseOp0,:dmTipoFaseOp1 and binds "1" and
	 * "2". A null, empty or separators-only string yields no tokens and writes the literal null,
	 * giving in (null), which matches no row.
	 */
	private void appendDmTipoFaseOp(StringBuffer hql, Map<String, Object> params, String dmTipoFaseOp) {
		String[] valores = StringUtils.split(dmTipoFaseOp, ',');
		if (valores == null || valores.length == 0) {
			hql.append("null");
			return;
		}
		for (int i = 0; i < valores.length; i++) {
			if (i > 0) {
				hql.append(',');
			}
			// The index suffix keeps the parameter names unique within the one params map.
			String nome = "dmTipoFaseOp" + i;
			hql.append(':').append(nome);
			params.put(nome, StringUtils.strip(valores[i], " '\""));
		}
	}

	/**
	 * Attaches each traceability row to the first report row with the same order id. Because of
	 * the inner break, if two report rows share an id only the first receives the row. Rows with
	 * no matching order are discarded, and the cost is traceability rows times report rows
	 * comparisons.
	 */
	private void updateRastreabilidades(List<LivroFabricacaoReportDTO> list, Set<Integer> idsOrdensProducao) {
		List<LivroFabricacaoRastreabilidadeDTO> rastreabilidades = createQueryOpRastreabilidade(idsOrdensProducao);
		if (CollectionsUtil.isNotEmpty(rastreabilidades)) {
			for (LivroFabricacaoRastreabilidadeDTO rastreabilidade : rastreabilidades) {
				for (LivroFabricacaoReportDTO view : list) {
					// The traceability row's id must be non-null, since equals is called on it;
					// the inner join to orpr in its query supplies it.
					if (rastreabilidade.getIdOrdemProducao().equals(view.getIdOrdemProducao())) {
						view.addRastreabilidade(rastreabilidade);
						break;
					}
				}
			}
		}
	}

	/**
	 * Same matching as updateRastreabilidades, but for origin orders, added through
	 * addRastreabilidadeOp.
	 */
	private void updateOpOrigemRastreabilidades(List<LivroFabricacaoReportDTO> list, Set<Integer> idsOrdensProducao) {
		List<LivroFabricacaoOpRastreabilidadeDTO> rastreabilidades = createQueryOpOrigemRastreabilidade(idsOrdensProducao);
		if (CollectionsUtil.isNotEmpty(rastreabilidades)) {
			for (LivroFabricacaoOpRastreabilidadeDTO rastreabilidade : rastreabilidades) {
				for (LivroFabricacaoReportDTO view : list) {
					if (rastreabilidade.getIdOrdemProducao().equals(view.getIdOrdemProducao())) {
						view.addRastreabilidadeOp(rastreabilidade);
						break;
					}
				}
			}
		}
	}

	/**
	 * Lists, for each order, the supplier lots consumed by its openings. The path runs from each
	 * AberturaOP through its entry movement and batch to the order, and through the batch's
	 * traceability to the lot and its expedient, company, supplier and product.
	 */
	@SuppressWarnings("unchecked")
	private List<LivroFabricacaoRastreabilidadeDTO> createQueryOpRastreabilidade(Set<Integer> idsOrdensProducao) {

		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		// Composes the lot label as year-expedient-lot sequence-company letter. trim(str())
		// renders each number as text without padding, so 12, 40 and 2 with letter B give
		// 12-40-2-B.
		hql.append("	  ,(trim(str(expe.nrAno)) || '-' || trim(str(expe.nrExpediente)) || '-' || trim(str(loex.sqLoteExpediente)) || '-' || empr.cdLetraEmpresa) as txLoteExpediente ");
		hql.append("      ,rast.peLoteExpediente as peLoteExpediente ");
		hql.append("      ,forn.nmFantasia as nmFornecedor ");
		hql.append("      ,prod.nmProduto as nmProduto ");

		hql.append("      ,sucp.cdDetalheCaracteristica as nmSubCaracteristicaPele ");
		hql.append("      ,came.cdDetalheCaracteristica as nmCaracteristicaMedida ");
		hql.append("      ,cope.nmDetalheCaracteristica as nmConservacaoPele ");

		hql.append("from AberturaOP abop ");
		hql.append("inner join abop.movimentoEntradaOP moes  ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.ordemProducao orpr ");
		hql.append("inner join batc.rastreabilidade rast ");

		hql.append("inner join rast.loteExpediente as loex ");
		hql.append("inner join loex.expediente expe ");
		hql.append("inner join expe.empresa empr ");
		hql.append("inner join expe.pessoaFornecedor as forn ");
		hql.append("inner join loex.produto as prod ");

		// Each product-detail join is restricted by its with clause to one characteristic, so the
		// three aliases pick different details of the same product. Because these are left joins,
		// a product without that characteristic still yields its row with a null column, while a
		// product with two details for it yields duplicated rows.
		hql.append("left join prod.produtosDetalhes prdeSucp with prdeSucp.caracteristica.idCaracteristica = :idCaracteristicaSucp ");
		hql.append("left join prdeSucp.detalheCaracteristica sucp ");
		params.put("idCaracteristicaSucp", CaracteristicaEnum.SUB_CARAC_PELE.getIdCaracteristica());

		hql.append("left join prod.produtosDetalhes prdeCame with prdeCame.caracteristica.idCaracteristica = :idCaracteristicaCame ");
		hql.append("left join prdeCame.detalheCaracteristica came ");
		params.put("idCaracteristicaCame", CaracteristicaEnum.MEDIDA.getIdCaracteristica());

		hql.append("left join prod.produtosDetalhes prdeCope with prdeCope.caracteristica.idCaracteristica = :idCaracteristicaCope ");
		hql.append("left join prdeCope.detalheCaracteristica cope ");
		params.put("idCaracteristicaCope", CaracteristicaEnum.CONSERVACAO_PELE.getIdCaracteristica());

		// The <set> marker is paired with the id set passed to sessionQueryHelperService.find;
		// params holds only the three characteristic ids.
		hql.append("where orpr.idOrdemProducao in (<set>) ");
		// Rows reach updateRastreabilidades in this order, so each order's lots are attached by
		// expedient and then by lot sequence.
		hql.append("order by orpr.idOrdemProducao, expe.nrExpediente, loex.sqLoteExpediente ");

		List<LivroFabricacaoRastreabilidadeDTO> result = sessionQueryHelperService.find(LivroFabricacaoRastreabilidadeDTO.class,
				hql.toString(), params, idsOrdensProducao);

		return result;
	}

	@SuppressWarnings("unchecked")
	private List<LivroFabricacaoOpRastreabilidadeDTO> createQueryOpOrigemRastreabilidade(Set<Integer> idsOrdensProducao) {

		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		// orprOrigem is the order opened (the report's row); orpr is the order of the batch its
		// opening consumed, shown as the row's origin.
		hql.append("select orprOrigem.idOrdemProducao as idOrdemProducao ");
		// The label is number-company letter-year letter-type code; for example, order 150 with
		// letters A and K and type 3 gives 150-A-K-3.
		hql.append("	   ,(trim(str(orpr.nrOrdemProducao)) || '-' || empr.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as txOrdemProducao ");

		hql.append("from ItemAberturaOP iaop ");
		hql.append("inner join iaop.aberturaOP abop ");
		hql.append("inner join abop.movimentoEntradaOP moes ");
		hql.append("inner join moes.batch batcOrigem ");
		hql.append("inner join batcOrigem.ordemProducao orprOrigem ");
		hql.append("inner join iaop.movimentoSaida mosa ");

		hql.append("inner join mosa.batch batc ");
		hql.append("inner join batc.ordemProducao orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");

		// Filters on the opened order, so each report row gets its own origins; with no order by,
		// origin rows arrive in database order.
		hql.append("where orprOrigem.idOrdemProducao in (<set>) ");

		List<LivroFabricacaoOpRastreabilidadeDTO> result = sessionQueryHelperService.find(LivroFabricacaoOpRastreabilidadeDTO.class,
				hql.toString(), params, idsOrdensProducao);

		return result;
	}

	@SuppressWarnings("unchecked")
	private List<LivroFabricacaoResumoAnimalBaseDTO> createQueryResumoAnimalBase(Set<Integer> idsOrdensProducao) {

		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,sum(orpr.qtPrincipal) as qtPrincipal ");
		hql.append("      ,sum(orpr.qtGerencial) as qtGerencial ");
		hql.append("      ,sum(orpr.qtPesQuadrados) as qtPesQuadrados ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("left join orpr.empresa as empr ");
		hql.append("left join orpr.animalBase as anba ");
		hql.append("where orpr.idOrdemProducao in (<set>) ");
		hql.append("group by anba.cdDetalheCaracteristica, anba.nmDetalheCaracteristica ");
		hql.append("order by anba.cdDetalheCaracteristica, anba.nmDetalheCaracteristica ");

		List<LivroFabricacaoResumoAnimalBaseDTO> result = sessionQueryHelperService.find(LivroFabricacaoResumoAnimalBaseDTO.class,
				hql.toString(), params, idsOrdensProducao);

		return result;
	}

	/**
	 * Copies each order's latest closing date onto its report row. Orders with no qualifying
	 * closing are absent from the query, and their rows are left untouched.
	 */
	private void updateMaiorDataEncerramento(List<LivroFabricacaoReportDTO> result, Set<Integer> idsOrdensProducao) {
		List<OrdemProducao> ops = buscaMovimentoCouroQuery(idsOrdensProducao);
		if (CollectionsUtil.isNotEmpty(ops)) {
			for (OrdemProducao op : ops) {
				for (LivroFabricacaoReportDTO view : result) {
					if (op.getIdOrdemProducao().equals(view.getIdOrdemProducao())) {
						view.setDtEncerramento(op.getDtEncerramento());
						break;
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private List<OrdemProducao> buscaMovimentoCouroQuery(Set<Integer> idsOrdensProducao) {

		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,max(enop.dtEncerramento) as dtEncerramento ");
		hql.append("from EncerramentoOP enop ");
		hql.append("inner join enop.ordemProducaoBatch opba ");
		hql.append("inner join opba.ordemProducao orpr ");
		hql.append("where enop.dmSituacao = 'N' ");
		hql.append("  and orpr.idOrdemProducao in (<set>) ");
		// Grouping by order makes max pick one date per order, so each order appears at most once.
		hql.append("group by orpr.idOrdemProducao ");
		hql.append("order by orpr.idOrdemProducao ");

		List<OrdemProducao> result = sessionQueryHelperService.find(OrdemProducao.class, hql.toString(), params, idsOrdensProducao);

		return result;
	}

	/**
	 * Phases 2 and 3 book: the company is required, while the entry-date and transfer-date ranges
	 * apply only when their start date is set. The phase, the ranges and the situation narrow the
	 * rows further. Only closing dates are attached to the rows, and the summary is by order type
	 * rather than by animal base.
	 */
	public LivroFabricacaoReportHelperDTO reportQueryLivroFabricacaoFase23(final LivroFabricacaoReportFilter filter) throws AntaraException {

		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("	  ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("	  ,orpr.dmFabricacao as dmFabricacao ");
		hql.append("	  ,orpr.dtEntrada as dtEntrada ");
		hql.append("	  ,orpr.dtEmbarque as dtEmbarque ");
		hql.append("	  ,orpr.dtUltimaPassagem as dtUltimaPassagem ");
		hql.append("	  ,cast(opob.txObservacao as string) as txObservacao ");
		hql.append("	  ,orpr.txTamanhoPrevisto as txTamanhoPrevisto ");
		hql.append("	  ,orpr.txModuloPrevisto as txModuloPrevisto ");
		hql.append("	  ,orpr.qtFator as qtFator ");
		hql.append("	  ,orpr.qtPrincipal as qtPrincipal ");
		hql.append("	  ,empr.cdEmpresa as cdEmpresa ");
		hql.append("	  ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("	  ,lean.txLetraAno as txLetraAno ");
		hql.append("	  ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("	  ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		hql.append("	  ,espi.cdDetalheCaracteristica as cdEstadoPeleInicial ");
		hql.append("	  ,espi.nmDetalheCaracteristica as nmEstadoPeleInicial ");
		hql.append("	  ,espf.cdDetalheCaracteristica as cdEstadoPeleFinal ");
		hql.append("	  ,espf.nmDetalheCaracteristica as nmEstadoPeleFinal ");
		hql.append("	  ,espa.cdDetalheCaracteristica as cdEstadoPeleAtual ");
		hql.append("	  ,espa.nmDetalheCaracteristica as nmEstadoPeleAtual ");
		hql.append("	  ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("	  ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("	  ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("	  ,clie.nmFantasia as nmCliente ");
		hql.append("	  ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("	  ,pais.nmPais as nmPais ");
		hql.append("	  ,cape.nmDetalheCaracteristica as nmCaracteristicaPele ");
		hql.append("	  ,unme.nmUnidadeMedida as nmUnidadeMedida ");
		hql.append("	  ,igtp.vlInicial as vlInicial ");
		hql.append("	  ,igtp.vlFinal as vlFinal ");
		hql.append("	  ,orpr.vlPesoTeorico as vlPesoTeorico ");
		hql.append("	  ,orpr.vlPesoTeoricoTripa as vlPesoTeoricoTripa ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.cliente as clie ");
		hql.append("left  join orpr.estadoPeleInicial as espi ");
		hql.append("left  join orpr.estadoPeleFinal as espf ");
		hql.append("left  join orpr.estadoPeleAtual as espa ");
		hql.append("left  join orpr.animalBase as anba ");
		hql.append("left  join orpr.pais as pais ");
		hql.append("left  join orpr.caracteristicaPele as cape ");
		hql.append("left  join orpr.tipoPelo as tipe ");
		hql.append("left  join orpr.ordemProducaoObservacao opob ");
		hql.append("left  join orpr.itemGrupoTamPrima as igtp ");
		hql.append("left  join orpr.artigo as arti ");
		hql.append("left  join orpr.cor as cor ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// A null phase selects both phases 2 and 3, while "2" or "3" selects one; any other value
		// adds no phase condition at all.
		if (filter.getDmTipoFaseOp() == null) {
			hql.append(" and orpr.dmTipoFaseOp in ('2','3') ");
			params.put("faseProducaoInicialHql", "todas");
		} else if ("2".equals(filter.getDmTipoFaseOp())) {
			hql.append(" and orpr.dmTipoFaseOp = '2' ");
			params.put("faseProducaoInicialHql", "fase2");
		} else if ("3".equals(filter.getDmTipoFaseOp())) {
			hql.append(" and orpr.dmTipoFaseOp = '3' ");
			params.put("faseProducaoInicialHql", "fase3");
		}

		// Only the start date is checked; when it is set, the end date is bound as given.
		if (filter.getDtInicial() != null) {
			hql.append("  and orpr.dtEntrada between :dtInicial and :dtFinal ");
			params.put("dtInicial", filter.getDtInicial());
			params.put("dtFinal", filter.getDtFinal());
		}

		// The transfer range on dtUltimaPassagem is independent of the entry range, and both can
		// apply together.
		if (filter.getDtInicialTranspasso() != null) {
			hql.append("  and orpr.dtUltimaPassagem between :dtInicialTranspasso and :dtFinalTranspasso ");
			params.put("dtInicialTranspasso", filter.getDtInicialTranspasso());
			params.put("dtFinalTranspasso", filter.getDtFinalTranspasso());
		}

		HQLRangeParser parser = new HQLRangeParser();

		if (StringUtils.isNotBlank(filter.getNrsOrdensProducoes())) {
			parser.parse("orpr.nrOrdemProducao", filter.getNrsOrdensProducoes(), true);
			params.put("nrsOrdensProducoes", filter.getNrsOrdensProducoes());
		}

		if (StringUtils.isNotBlank(filter.getCdsTiposOrdensProducoes())) {
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
			params.put("cdTiposOrdensProducoes", filter.getCdsTiposOrdensProducoes());
		}

		if (StringUtils.isNotBlank(filter.getCdsClientes())) {
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), false);
			params.put("cdClientes", filter.getCdsClientes());
		}

		hql.append(" and ").append(parser.hql()).append(" ");

		SituacaoOPLivroFabricacao situacaoOP = filter.getSituacaoOrdemProducao();
		if (situacaoOP != null) {
			if (SituacaoOPLivroFabricacao.OP_E_PRE_OP == situacaoOP) {
				hql.append(" and orpr.dmSituacao in ('0','3') ");
			} else if (SituacaoOPLivroFabricacao.TODAS_MENOS_AS_CANCELADAS == situacaoOP) {
				hql.append(" and orpr.dmSituacao in ('0','1','3','4','5') ");
			} else if (situacaoOP != null) {
				hql.append(" and orpr.dmSituacao = :dmSituacao ");
				params.put("dmSituacao", situacaoOP.getValue());
			}
		}

		// Sorts by number, then year letter, type and entry date, so the same number across years
		// or types sorts adjacently.
		hql.append(" order by orpr.nrOrdemProducao, orpr.letraAno.txLetraAno, orpr.tipoOrdemProducao.cdTipoOrdemProducao, orpr.dtEntrada ");

		// One LivroFabricacaoReportDTO per result row of the joins above.
		List<LivroFabricacaoReportDTO> result = dao.namedQuery(LivroFabricacaoReportDTO.class, hql.toString(), params);

		LivroFabricacaoReportHelperDTO dto = null;

		if (CollectionsUtil.isNotEmpty(result)) {
			Set<Integer> idsOrdensProducao = CollectionsUtil.hashSet(result, "idOrdemProducao");
			updateMaiorDataEncerramento(result, idsOrdensProducao);

			dto = new LivroFabricacaoReportHelperDTO();
			dto.addAllDados(result);

			// Per-type totals are taken over the same ids as the listed rows.
			dto.addAllResumosTiposOp(createQueryResumoTipoOrdemProducao(idsOrdensProducao));
		}

		return dto;
	}

	@SuppressWarnings("unchecked")
	private List<LivroFabricacaoResumoTipoOrdemProducaoDTO> createQueryResumoTipoOrdemProducao(Set<Integer> idsOrdensProducao) {

		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("      ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		hql.append("      ,sum(orpr.qtPrincipal) as qtPrincipal ");
		hql.append("      ,sum(orpr.qtGerencial) as qtGerencial ");
		hql.append("      ,sum(orpr.qtPesQuadrados) as qtPesQuadrados ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("left join orpr.empresa as empr ");
		hql.append("left join orpr.tipoOrdemProducao as tiop ");
		hql.append("where orpr.idOrdemProducao in (<set>) ");
		hql.append("group by tiop.cdTipoOrdemProducao, tiop.nmTipoOrdemProducao ");
		hql.append("order by tiop.cdTipoOrdemProducao, tiop.nmTipoOrdemProducao ");

		List<LivroFabricacaoResumoTipoOrdemProducaoDTO> result = sessionQueryHelperService.find(LivroFabricacaoResumoTipoOrdemProducaoDTO.class,
				hql.toString(), params, idsOrdensProducao);

		return result;
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	public LivroFabricacaoResumoReportHelperDTO reportQueryResumoLivroFabricacaoFase23(final LivroFabricacaoReportFilter filter)
			throws AntaraException {

		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select empr.cdEmpresa as idOrdemProducao ");
		hql.append("      ,sum(orpr.qtPrincipal) as qtPrincipal ");
		hql.append("      ,sum(orpr.qtGerencial) as qtGerencial ");
		hql.append("      ,sum(orpr.qtPesQuadrados) as qtPesQuadrados ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.cliente as clie ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		if (filter.getDmTipoFaseOp() == null) {
			hql.append(" and orpr.dmTipoFaseOp in ('2','3') ");
			params.put("faseProducaoInicialHql", "todas");
		} else if ("2".equals(filter.getDmTipoFaseOp())) {
			hql.append(" and orpr.dmTipoFaseOp = '2' ");
			params.put("faseProducaoInicialHql", "fase2");
		} else if ("3".equals(filter.getDmTipoFaseOp())) {
			hql.append(" and orpr.dmTipoFaseOp = '3' ");
			params.put("faseProducaoInicialHql", "fase3");
		}

		// tipoData chooses the date column for the range: LIBERACAO uses dtEstoque, ABERTURA uses
		// dtEntrada and CURTIMENTO uses dtCurtimento; null adds no date condition.
		AberturaLiberacaoCurtimento tipoDataFiltro = filter.getTipoData();

		params.put("tipoDataFiltro", tipoDataFiltro);

		if (AberturaLiberacaoCurtimento.LIBERACAO == tipoDataFiltro) {
			hql.append("  and orpr.dtEstoque between :dtInicial and :dtFinal ");
		} else if (AberturaLiberacaoCurtimento.ABERTURA == tipoDataFiltro) {
			hql.append("  and orpr.dtEntrada between :dtInicial and :dtFinal ");
		} else if (AberturaLiberacaoCurtimento.CURTIMENTO == tipoDataFiltro) {
			hql.append("  and orpr.dtCurtimento between :dtInicial and :dtFinal ");
		}

		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		// Same situation mapping as in the detail reports, bound here under :situacaoOP; a null
		// situation falls through all branches and adds nothing.
		SituacaoOPLivroFabricacao situacaoOP = filter.getSituacaoOrdemProducao();
		if (SituacaoOPLivroFabricacao.OP_E_PRE_OP == situacaoOP) {
			hql.append(" and orpr.dmSituacao in ('0','3') ");
		} else if (SituacaoOPLivroFabricacao.TODAS_MENOS_AS_CANCELADAS == situacaoOP) {
			hql.append(" and orpr.dmSituacao in ('0','1','3','4','5') ");
		} else if (situacaoOP != null) {
			hql.append(" and orpr.dmSituacao = :situacaoOP ");
			params.put("situacaoOP", situacaoOP.getValue());
		}

		HQLRangeParser parser = new HQLRangeParser();

		if (StringUtils.isNotBlank(filter.getNrsOrdensProducoes())) {
			parser.parse("orpr.nrOrdemProducao", filter.getNrsOrdensProducoes(), true);
			params.put("nrsOrdensProducoes", filter.getNrsOrdensProducoes());
		}

		if (StringUtils.isNotBlank(filter.getCdsTiposOrdensProducoes())) {
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
			params.put("cdTiposOrdensProducoes", filter.getCdsTiposOrdensProducoes());
		}

		if (StringUtils.isNotBlank(filter.getCdsClientes())) {
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), false);
			params.put("cdClientes", filter.getCdsClientes());
		}

		hql.append(" and ").append(parser.hql()).append(" ");

		// With cdEmpresa fixed by the where clause, this grouping yields at most one row.
		hql.append("group by empr.cdEmpresa ");

		List<LivroFabricacaoResumoTipoOrdemProducaoDTO> result = dao.namedQuery(LivroFabricacaoResumoTipoOrdemProducaoDTO.class, hql.toString(),
				params);

		LivroFabricacaoResumoReportHelperDTO dto = null;

		if (CollectionsUtil.isNotEmpty(result)) {

			dto = new LivroFabricacaoResumoReportHelperDTO();
			dto.addAllDados(result);

			// Each breakdown reruns the filters with its own grouping, computed from the filter
			// again rather than from an id set.
			dto.addAllResumosItensGruposTamanhos(subReportQueryLivroFabricacao(filter, LivroFabricacaoReportFilter.TipoPesquisa.ITEM_TAMANHO));
			dto.addAllResumosAnimaisFasesProducoes(subReportQueryLivroFabricacao(filter, LivroFabricacaoReportFilter.TipoPesquisa.ANIMAL_FASE));
			dto.addAllResumosArtigosTiposAcabados(subReportQueryLivroFabricacao(filter, LivroFabricacaoReportFilter.TipoPesquisa.ARTIGO_TIPO));
			dto.addAllResumosCores(subReportQueryLivroFabricacao(filter, LivroFabricacaoReportFilter.TipoPesquisa.COR));

		}

		return dto;
	}

	/**
	 * Builds one grouped breakdown whose extra columns, joins, group by and order by all switch on
	 * tipoPesquisa. The four branches must stay in step, because every selected non-aggregate
	 * column has to appear in the group by. A tipoPesquisa outside the four adds no columns, joins
	 * or grouping.
	 */
	private List<LivroFabricacaoReportDTO> subReportQueryLivroFabricacao(final LivroFabricacaoReportFilter filter,
			LivroFabricacaoReportFilter.TipoPesquisa tipoPesquisa) {

		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,sum(orpr.qtPrincipal) as qtPrincipal ");

		// Size rows take their name and limits from the size group grtp, while grouping is per
		// item id.
		if (LivroFabricacaoReportFilter.TipoPesquisa.ITEM_TAMANHO == tipoPesquisa) {
			hql.append(" ,igtp.idItemGrupoTamPrima as idItemGrupoTamPrima ");
			hql.append(" ,grtp.nmGrupoTamanhoPrima as nmItemGrupoTamPrima ");
			hql.append(" ,grtp.vlInicial as vlInicial ");
			hql.append(" ,grtp.vlFinal as vlFinal ");
		} else if (LivroFabricacaoReportFilter.TipoPesquisa.ANIMAL_FASE == tipoPesquisa) {
			hql.append(" ,anba.cdDetalheCaracteristica as cdAnimalBase ");
			hql.append(" ,anba.nmDetalheCaracteristica as nmAnimalBase ");
			hql.append(" ,fapi.cdFaseProducao as cdFaseProducao ");
		} else if (LivroFabricacaoReportFilter.TipoPesquisa.ARTIGO_TIPO == tipoPesquisa) {
			hql.append(" ,arti.cdDetalheCaracteristica as cdArtigo ");
			hql.append(" ,arti.nmDetalheCaracteristica as nmArtigo ");
			hql.append(" ,tiac.cdDetalheCaracteristica as cdTipoAcabado ");
			hql.append(" ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		} else if (LivroFabricacaoReportFilter.TipoPesquisa.COR == tipoPesquisa) {
			hql.append(" ,cor.cdDetalheCaracteristica as cdCor ");
			hql.append(" ,cor.nmDetalheCaracteristica as nmCor ");
		}

		hql.append("from OrdemProducao as orpr ");

		// The varying left joins keep orders that lack the attribute, which land in a null group,
		// while company, type and client below stay mandatory inner joins.
		if (LivroFabricacaoReportFilter.TipoPesquisa.ITEM_TAMANHO == tipoPesquisa) {
			hql.append("left join orpr.itemGrupoTamPrima as igtp ");
			hql.append("left join igtp.grupoTamanhoPrima as grtp ");
		} else if (LivroFabricacaoReportFilter.TipoPesquisa.ANIMAL_FASE == tipoPesquisa) {
			hql.append("left join orpr.animalBase as anba ");
			hql.append("left join orpr.faseProducaoInicial as fapi ");
		} else if (LivroFabricacaoReportFilter.TipoPesquisa.ARTIGO_TIPO == tipoPesquisa) {
			hql.append("left join orpr.artigo as arti ");
			hql.append("left join orpr.tipoAcabado as tiac ");
		} else if (LivroFabricacaoReportFilter.TipoPesquisa.COR == tipoPesquisa) {
			hql.append("left join orpr.cor as cor ");
		}

		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.cliente as clie ");

		// Excludes phase 4 whatever the phase filter is. With a phase filter of null, "2" or "3"
		// the later condition is stricter, so this one decides only for other values.
		hql.append("where orpr.dmTipoFaseOp != '4' ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		AberturaLiberacaoCurtimento tipoDataFiltro = filter.getTipoData();

		params.put("tipoDataFiltro", tipoDataFiltro);

		if (AberturaLiberacaoCurtimento.LIBERACAO == tipoDataFiltro) {
			hql.append("  and orpr.dtEstoque between :dtInicial and :dtFinal ");
		} else if (AberturaLiberacaoCurtimento.ABERTURA == tipoDataFiltro) {
			hql.append("  and orpr.dtEntrada between :dtInicial and :dtFinal ");
		} else if (AberturaLiberacaoCurtimento.CURTIMENTO == tipoDataFiltro) {
			hql.append("  and orpr.dtCurtimento between :dtInicial and :dtFinal ");
		}

		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		// All conditions are joined by and, so placing the phase check after the date range here,
		// unlike in the summary method, does not change the result.
		if (filter.getDmTipoFaseOp() == null) {
			hql.append(" and orpr.dmTipoFaseOp in ('2','3') ");
			params.put("faseProducaoInicialHql", "todas");
		} else if ("2".equals(filter.getDmTipoFaseOp())) {
			hql.append(" and orpr.dmTipoFaseOp = '2' ");
			params.put("faseProducaoInicialHql", "fase2");
		} else if ("3".equals(filter.getDmTipoFaseOp())) {
			hql.append(" and orpr.dmTipoFaseOp = '3' ");
			params.put("faseProducaoInicialHql", "fase3");
		}

		SituacaoOPLivroFabricacao situacaoOP = filter.getSituacaoOrdemProducao();
		if (situacaoOP != null) {
			if (SituacaoOPLivroFabricacao.OP_E_PRE_OP == situacaoOP) {
				hql.append(" and orpr.dmSituacao in ('0','3') ");
			} else if (SituacaoOPLivroFabricacao.TODAS_MENOS_AS_CANCELADAS == situacaoOP) {
				hql.append(" and orpr.dmSituacao in ('0','1','3','4','5') ");
			} else if (situacaoOP != null) {
				hql.append(" and orpr.dmSituacao = :dmSituacao ");
				params.put("dmSituacao", situacaoOP.getValue());
			}
		}

		HQLRangeParser parser = new HQLRangeParser();

		if (StringUtils.isNotBlank(filter.getNrsOrdensProducoes())) {
			parser.parse("orpr.nrOrdemProducao", filter.getNrsOrdensProducoes(), true);
			params.put("nrsOrdensProducoes", filter.getNrsOrdensProducoes());
		}

		if (StringUtils.isNotBlank(filter.getCdsTiposOrdensProducoes())) {
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
			params.put("cdTiposOrdensProducoes", filter.getCdsTiposOrdensProducoes());
		}

		if (StringUtils.isNotBlank(filter.getCdsClientes())) {
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), false);
			params.put("cdClientes", filter.getCdsClientes());
		}

		hql.append(" and ").append(parser.hql()).append(" ");

		// Each group by lists exactly the non-aggregated columns selected in the same branch.
		if (LivroFabricacaoReportFilter.TipoPesquisa.ITEM_TAMANHO == tipoPesquisa) {
			hql.append(" group by empr.cdEmpresa, igtp.idItemGrupoTamPrima, grtp.nmGrupoTamanhoPrima, grtp.vlInicial, grtp.vlFinal ");
			hql.append(" order by empr.cdEmpresa, igtp.idItemGrupoTamPrima ");
		} else if (LivroFabricacaoReportFilter.TipoPesquisa.ANIMAL_FASE == tipoPesquisa) {
			hql.append(" group by empr.cdEmpresa, anba.cdDetalheCaracteristica, anba.nmDetalheCaracteristica, fapi.cdFaseProducao ");
			hql.append(" order by empr.cdEmpresa, anba.nmDetalheCaracteristica, fapi.cdFaseProducao ");
		} else if (LivroFabricacaoReportFilter.TipoPesquisa.ARTIGO_TIPO == tipoPesquisa) {
			hql.append(" group by empr.cdEmpresa, arti.cdDetalheCaracteristica, arti.nmDetalheCaracteristica, tiac.cdDetalheCaracteristica, tiac.nmDetalheCaracteristica ");
			hql.append(" order by empr.cdEmpresa, arti.nmDetalheCaracteristica, tiac.nmDetalheCaracteristica ");
		} else if (LivroFabricacaoReportFilter.TipoPesquisa.COR == tipoPesquisa) {
			hql.append(" group by empr.cdEmpresa, cor.cdDetalheCaracteristica, cor.nmDetalheCaracteristica ");
			hql.append(" order by empr.cdEmpresa, cor.nmDetalheCaracteristica ");
		}

		// Sub-report rows reuse LivroFabricacaoReportDTO, carrying only cdEmpresa, qtPrincipal and
		// the columns of the chosen branch.
		List<LivroFabricacaoReportDTO> result = dao.namedQuery(LivroFabricacaoReportDTO.class, hql.toString(), params);

		return result;
	}

}
