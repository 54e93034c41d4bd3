/*
 * Feeds the ExtratoFulao report and two follow-up lookups. queryReport lists informes recorded on
 * machines of type F for one company and date window. queryComposicoesFormulas totals process
 * minutes per composition from the newest composition and formula versions.
 * queryOpOperacionalInformes counts informes without a stop event per operational order; it passes
 * its id list through SessionQueryHelper rows that are created before its query and deleted right
 * after. The methods share only the injected DaoManager and the session-query helper service.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.ExtratoFulaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.ExtratoFulaoView;
import com.belrifen.antara.industrial.ordemproducao.dto.ExtratoFulaoDTO;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ExtratoFulaoDAO {

	@Resource
	private DaoManager dao;

	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	@SuppressWarnings("unchecked")
	public List<ExtratoFulaoView> queryReport(ExtratoFulaoFilter filter) {

		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		// @formatter:off
		hql.append(" select trim(str(orpr.nrOrdemProducao)) || '-' || emprOp.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao           as nrOrdemProducao    ");
		hql.append(" \t    ,comp.cdComposicao             as cdComposicao       ");
		hql.append(" \t    ,arti.cdDetalheCaracteristica  as cdArtigo           ");
		hql.append(" \t    ,arti.nmDetalheCaracteristica  as nmArtigo           ");
		hql.append(" \t    ,cor.cdDetalheCaracteristica   as cdCor              ");
		hql.append(" \t    ,cor.nmDetalheCaracteristica   as nmCor              ");
		hql.append(" \t    ,oper.cdOperacao               as cdOperacao         ");
		hql.append(" \t    ,oper.nmOperacao               as nmOperacao         ");
		hql.append(" \t    ,info.dtInforme                as dtInicial          ");
		hql.append(" \t    ,info.dtInformeSaida           as dtFinal            ");
		hql.append(" \t    ,info.qtPeles                  as quantidade         ");
		hql.append(" \t    ,unme.cdUnidadeMedida          as cdUnidadeMedida    ");
		// The managerial quantity is derived per row as qtPeles times the order's qtFator. For
		// example, 40 × 1.5 gives 60.0.
		hql.append(" \t    ,(info.qtPeles * orpr.qtFator) as quantidadeGer      ");
		hql.append(" \t    ,unmg.cdUnidadeMedida          as cdUnidadeMedidaGer ");
		hql.append("        ,maqu.cdMaquina                as cdMaquina          ");
		hql.append("        ,maqu.nmMaquina                as nmMaquina          ");
		hql.append("        ,info.dtInformeAjustada        as dataMovimento      ");
		hql.append("        ,opop.idOpOperacional          as idOpOperacional    ");
		hql.append("        ,evpa.id \t\t   \t\t\t   as idEventoParada     ");
		hql.append("\t\t,evpa.dmSiglaMaquina           as dmSiglaMaquina  ");
		hql.append("\t\t,info.idInforme  \t\t\t   as idInforme ");
		hql.append("\t\t,inmp.idInforme \t\t\t   as idInformeMultiPartida ");
		// Every inner join drops informes that lack that association. Only informeMultiPartida and
		// eventoParada are left-joined, and their ids come back null when absent.
		hql.append(" from  Informe                             as info  ");
		hql.append(" inner join info.maquina                   as maqu  ");
		hql.append(" inner join info.operacao                  as oper  ");
		hql.append(" inner join info.ordemProducao             as orpr  ");
		hql.append(" inner join orpr.letraAno                  as lean  ");
		hql.append(" inner join orpr.empresa                   as emprOp  ");
		hql.append(" inner join orpr.tipoOrdemProducao         as tiop ");
		hql.append(" inner join orpr.artigo                    as arti  ");
		hql.append(" inner join orpr.cor                       as cor   ");
		hql.append(" inner join orpr.unidadeMedida             as unme  ");
		hql.append(" inner join orpr.unidadeMedidaGer          as unmg  ");
		hql.append(" inner join info.opOperacional             as opop  ");
		hql.append(" inner join opop.composicao                as comp  ");
		hql.append(" inner join info.empresa                   as empr  ");
		hql.append(" left join info.informeMultiPartida\t\t   as inmp ");
		hql.append(" left join info.eventoParada \t\t\t   as evpa ");
		// PontoMaquina is joined through a where condition on the machine id. As a result, only
		// machines with a PontoMaquina record appear, and an informe repeats once per PontoMaquina
		// row of its machine.
		hql.append(" ,PontoMaquina                             as poma  ");
		hql.append(" where maqu.dmTipoMaquina = 'F' ");
		hql.append("   and poma.maquina.idMaquina = maqu.idMaquina ");

		// The filter's date option picks which informe date is bounded: the exit date, the
		// adjusted date, or, for any other value including null, dtInforme itself.
		if (filter.getOpcaoData() == OpcaoDataInformeEnum.DATA_INFORME_SAIDA) {

			hql.append("   and info.dtInformeSaida between :dtInicial and :dtFinal ");

		} else if (filter.getOpcaoData() == OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA) {

			hql.append("   and info.dtInformeAjustada between :dtInicial and :dtFinal ");
		} else {

			hql.append("   and info.dtInforme between :dtInicial and :dtFinal ");
		}

		parameters.put("dtInicial", filter.getDataInicial());
		parameters.put("dtFinal", filter.getDataFinal());

		hql.append("   and empr.cdEmpresa = :cdEmpresa ");
		// The filter must carry a company. Its code restricts the informe's own company, which is
		// joined separately from the order's company, emprOp.
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Machine codes given as range text become an extra condition on maqu.cdMaquina. Empty
		// text keeps every type-F machine.
		if (StringUtils.isNotEmpty(filter.getCdsFuloes())) {

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("maqu.cdMaquina", filter.getCdsFuloes(), false);

			hql.append(" and ").append(parser.hql());
		}
		// @formatter:on

		return dao.namedQuery(ExtratoFulaoView.class, hql.toString(), parameters);
	}

	/**
	 * Returns, per composition code, the summed minutes of formula items flagged S in
	 * dmSomaTempoProcesso; other items add 0 through the CASE. For example, items of 30 minutes
	 * (S) and 15 minutes (N) total 30.
	 */
	public HashMap<String, Long> queryComposicoesFormulas(Set<String> cdsComposicoes, Integer cdEmpresa) {

		HashMap<String, Long> composicoesVersoes = new HashMap<String, Long>();
		HQLBuilder hql = new HQLBuilder();

		// @formatter:off
		hql.append("select comp.cdComposicao as cdComposicao " );
		hql.append(" , SUM(CASE WHEN foit.dmSomaTempoProcesso = 'S' THEN foit.qtMinutos ELSE 0 END) as minutos ");
		hql.append("from Composicao as comp ");
		hql.append("inner join comp.composicoesVersoes as cove ");
		hql.append("inner join cove.composicoesItens as coit ");
		hql.append("inner join coit.formula as form ");
		hql.append("inner join form.formulasVersoes as fove ");
		hql.append("inner join fove.formulasItens as foit ");
		hql.append("inner join comp.empresa empr ");
		// This correlated subquery keeps, for each composition item, only the highest nrVersao of
		// the formula that item references.
		hql.append("where fove.nrVersao = (select max(fove2.nrVersao)  ");
		hql.append("\t\t\tfrom ComposicaoItem coit2 ");
		hql.append("\t\t\tinner join coit2.formula as form2 ");
		hql.append("\t\t\tinner join form2.formulasVersoes as fove2 ");
		hql.append("\t\t\twhere coit2.idComposicaoItem = coit.idComposicaoItem) ");

		// Likewise only the composition's highest version counts, so older composition versions
		// never contribute minutes.
		hql.append("and cove.nrVersao = (select max(cove2.nrVersao)  ");
		hql.append("\t\t\tfrom Composicao as comp2 ");
		hql.append("\t\t\tinner join comp2.composicoesVersoes as cove2 ");
		hql.append("\t\t\twhere comp2.idComposicao = comp.idComposicao) ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ", cdEmpresa);
		// An empty code set applies no code restriction, so totals cover every composition of the
		// company.
		if (CollectionsUtil.isNotEmpty(cdsComposicoes)) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("comp.cdComposicao", cdsComposicoes, false);

			hql.append(" and ").append(parser.hql());
		}
		hql.append("group by comp.cdComposicao ");
		// @formatter:on

		List<ExtratoFulaoDTO> result = dao.namedQuery(ExtratoFulaoDTO.class, hql.toString(), hql.toNamedParameters());
		if (CollectionsUtil.isNotEmpty(result)) {

			// Grouping by cdComposicao gives at most one row per code, so each put adds a new key
			// and never overwrites an earlier total.
			for (ExtratoFulaoDTO composicaoVersao : result) {

				composicoesVersoes.put(composicaoVersao.getCdComposicao(), composicaoVersao.getMinutos());
			}
		}

		return composicoesVersoes;
	}

	@SuppressWarnings("unchecked")
	public HashMap<Integer, Long> queryOpOperacionalInformes(Set<Integer> retornCdsOpOperacionais) {
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

		StringBuffer hql = new StringBuffer();
		HashMap<Integer, Long> map = new HashMap<Integer, Long>();

		hql.append(" select opop.idOpOperacional, count(info.idInforme) ");
		hql.append(" from Informe as info ");
		hql.append(" inner join info.opOperacional as opop ");
		hql.append(" where info.eventoParada is null ");

		Map<String, Object> param = new HashMap<String, Object>();
		// With an empty set no helper rows are written, and the counts cover every operational
		// order that has informes.
		if (CollectionsUtil.isNotEmpty(retornCdsOpOperacionais)) {
			sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, retornCdsOpOperacionais);
			hql.append("and opop.idOpOperacional in ( select seqh.identifierNumeric ");
			hql.append("                              from SessionQueryHelper seqh  ");
			hql.append("                              where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
			param.put("sessionQueryHelperID", sessionQueryHelperID);
		}

		hql.append(" group by opop.idOpOperacional ");

		List<Object[]> result = dao.namedQuery(hql.toString(), param);

		// The helper rows are needed only by the query, so they are removed before the result is
		// converted.
		sessionQueryHelperService.delete(sessionQueryHelperID);

		if (CollectionsUtil.isNotEmpty(result)) {
			// Operational orders with no qualifying informes produce no row, so they are absent
			// from the map rather than mapped to zero.
			for (Object[] objects : result) {
				map.put((Integer) objects[0], (Long) objects[1]);
			}
		}

		return map;
	}

}
