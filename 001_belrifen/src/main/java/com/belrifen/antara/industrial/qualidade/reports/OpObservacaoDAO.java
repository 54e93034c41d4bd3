/*
 * Builds and runs HQL queries over production-order observations and returns them as
 * OPObservacaoReportView rows. searchOpObservacao turns an OpObservacaoFilter into one query. The
 * query has fixed company and date-range conditions, an optional OP id list, and four code
 * conditions gathered by a single HQLRangeParser. Its ordering depends on the report's break type.
 * searchObservacoes is a smaller lookup of the active observations of one OP. Both methods pass
 * the query text and its named parameters, with the view class, to the injected DaoManager.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.TipoQuebraRelatorioOpObservacaoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.report.OPObservacaoReportView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class OpObservacaoDAO {

	@Resource
	private DaoManager dao;
	
	@SuppressWarnings("unchecked")
	public List<OPObservacaoReportView> searchOpObservacao (OpObservacaoFilter filter) throws AntaraException {
		HQLRangeParser parser = new HQLRangeParser ();
		Map<String, Object> params = new HashMap<String, Object> ();
		StringBuffer hql = new StringBuffer ();
		
		hql
		.append("select orpr.idOrdemProducao as orprIdOrdemProducao ")
		.append("      ,opob.idOpObservacao as opobIdOpObservacao ")
		.append("      ,opob.nmObservacao as opobNmObservacao ")
		.append("      ,opob.dtObservacao as opobDtObservacao ")
		.append("      ,opob.usuarioStamp as opobNmUsuarioStamp ")
		.append("      ,tiob.idTipoObservacao as tiobIdTipoObservacao ")
		.append("      ,tiob.cdTipoObservacao as tiobCdTipoObservacao ")
		.append("      ,tiob.nmTipoObservacao as tiobNmTipoObservacao ")
		.append("      ,clie.nmFantasia as orprNmCliente ")
		.append("	  ,(trim(str(orpr.nrOrdemProducao)) || '-' || empr.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as orprTxOrdemProducao ")
		.append("      ,arti.nmDetalheCaracteristica as orprNmArtigo ")
		.append("      ,cor.nmDetalheCaracteristica as orprNmCor ")
		.append("      ,esfi.nmDetalheCaracteristica as orprNmEspessura ")
		.append("      ,unme.cdUnidadeMedida as orprCdUnidadeMedida ")
		.append("      ,unmg.cdUnidadeMedida as orprCdUnidadeMedidaGer ")
		.append("      ,orpr.qtPrincipal as orprQtPrincipal ")
		.append("      ,orpr.qtGerencial as orprQtGerencial ")
		.append("      ,empr.cdEmpresa as orprCdEmpresa ")
		.append("from OpObservacao as opob ")
		.append("inner join opob.ordemProducao as orpr ")
		.append("inner join orpr.tipoOrdemProducao as tiop ")
		.append("inner join orpr.letraAno as lean ")
		.append("inner join orpr.cliente as clie ")
		.append("inner join orpr.empresa as empr ")
		.append("inner join orpr.artigo as arti ")
		.append("inner join orpr.cor as cor ")
		.append(" left join orpr.espessuraFinal as esfi ")
		.append("inner join opob.tipoObservacao as tiob ")
		.append("inner join orpr.unidadeMedida as unme ")
		.append("inner join orpr.unidadeMedidaGer as unmg ")
		.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getCdEmpresa ());
		// The between condition includes both ends, so observations dated on dtInicial or on
		// dtFinal are kept.
		hql.append("  and opob.dtObservacao between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial ());
		params.put("dtFinal", filter.getDtFinal ());
		// The filter returns null rather than an empty list when no OPs are chosen, and this check
		// leaves the OP condition out so that no OP restriction applies.
		if (CollectionsUtil.isNotEmpty(filter.getIdsOrdensProducoes())) {
			HQLUtil.hugeInHQL(filter.getIdsOrdensProducoes(), "orpr.idOrdemProducao", hql, params);
		}
		
		parser.parse("tiob.cdTipoObservacao", filter.getCdsTiposObservacoes(), false);
		parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
		parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
		parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
		hql.append(" and ").append(parser.hql()).append(" ");
		
		// DIA_OP sorts by date before OP: an observation on day 5 for OP 9 comes before one on day
		// 6 for OP 2. Any other value, including null, sorts by OP first and then by date.
		if (TipoQuebraRelatorioOpObservacaoEnum.DIA_OP.equals(filter.getDmTipoRelatorio())) {
			hql.append(" order by empr.cdEmpresa, opob.dtObservacao, orpr.idOrdemProducao, opob.idOpObservacao ");
		} else {
			hql.append(" order by empr.cdEmpresa, orpr.idOrdemProducao, opob.dtObservacao, opob.idOpObservacao ");
		}
		
		List<OPObservacaoReportView> result = dao.namedQuery(OPObservacaoReportView.class, hql.toString (), params);
		return result;
	}
	
	/**
	 * Only active observations of the given OP are selected, with just the type name, date and
	 * text columns.
	 */
	public List<OPObservacaoReportView> searchObservacoes(Integer idOrdemProducao){
		HQLBuilder hql = new HQLBuilder();
		
		
		hql.append("select tiob.nmTipoObservacao as tiobNmTipoObservacao ")
			.append("\t  ,opob.dtObservacao as opobDtObservacao ")
			.append("\t  ,opob.nmObservacao as opobNmObservacao ")
			.append("from OpObservacao opob ")
			.append("inner join opob.ordemProducao orpr ")
			.append("inner join opob.tipoObservacao tiob ")
			.append("where opob.ativoInativo = :ativoInativo ", AtivoInativo.ATIVO)
			.append("and orpr.idOrdemProducao = :idOrdemProducao ", idOrdemProducao);
		
		return dao.namedQuery(OPObservacaoReportView.class, hql.toString(), hql.toNamedParameters());
	}
	
}
