/*
 * Builds and runs one report query that sums stock movement quantities per lote de expediente and
 * ordem de produção. It reaches the order through each movement's batch, and the lote through the
 * batch's rastreabilidade. The HQL text grows in a StringBuffer and its named parameters in a map,
 * so every :name appended needs a put with the same key. Rows are limited to the given company and
 * origin, then to a single lote or a whole expediente depending on the filter, with an optional
 * range of order types.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.comprascouro.dto.ExpedientePorOpDTO;
import com.belrifen.antara.materiais.comprascouro.report.ExpedientePorOpFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ExpedientePorOPReportDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Every selected column besides the two sums is also in group by, so each row stands for one
	 * distinct combination of lote, expediente, order and descriptive fields. Each column carries
	 * an alias, and the query runs with ExpedientePorOpDTO.class.
	 */
	public List<ExpedientePorOpDTO> expedientePorOpRep(ExpedientePorOpFilter filter) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<>();

		hql.append("select sum(moes.qtMovimento) as sumMoesQtMovimento ");
		hql.append("      ,sum(moes.qtMovimentoGer) as sumMoesQtMovimentoGer ");
		hql.append("      ,loex.idLoteExpediente as loexIdLoteExpediente ");
		hql.append("      ,expe.idExpediente as expeIdExpediente ");
		hql.append("      ,orpr.idOrdemProducao as orprIdOrdemProducao ");
		// Builds the order label by turning the number into trimmed text and joining it with the
		// company letter, the year letter and the type code, so 15, A, K and TP give 15-A-K-TP.
		hql.append("	  ,(trim(str(orpr.nrOrdemProducao)) || '-' || emop.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as txOrdemProducao ");
		hql.append("      ,orpr.txTamanhoPrevisto as orprTxTamanhoPrevisto ");
		hql.append("      ,espi.cdDetalheCaracteristica as espiCdDetalheCaracteristica ");
		hql.append("      ,pais.nmPais as paisNmPais ");
		hql.append("      ,orpr.txModuloPrevisto as orprTxModuloPrevisto ");
		hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica as corNmDetalheCaracteristica ");
		hql.append("      ,clie.nmFantasia as clieNmFantasia ");
		hql.append("      ,orpr.qtPrincipal as orprQtPrincipal ");
		hql.append("      ,rast.peLoteExpediente as rastPeLoteExpediente ");
		hql.append("	  ,(trim(str(expe.nrAno)) || '-' || trim(str(expe.nrExpediente)) || '-' || emex.cdLetraEmpresa) as txExpediente ");
		// The lote label is the expediente label with the lote sequence placed before the company
		// letter.
		hql.append("	  ,(trim(str(expe.nrAno)) || '-' || trim(str(expe.nrExpediente)) || '-' || trim(str(loex.sqLoteExpediente)) || '-' || emex.cdLetraEmpresa) as txLoteExpediente ");
		hql.append("      ,loex.qtPeles as loexQtPeles ");
		hql.append("      ,loex.qtPesQuadrados as loexQtPesQuadrados ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("from MovimentoEstoque as moes  ");
		hql.append("inner join moes.batch as batc ");
		hql.append("inner join batc.ordemProducao orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop  ");
		hql.append("inner join moes.empresa as empr  ");
		hql.append("inner join orpr.letraAno as lean  ");
		hql.append("inner join orpr.empresa as emop  ");
		// These five links are left joins, so orders without an initial skin state, article,
		// colour, client or country still appear, with nulls in those columns. The other joins are
		// inner and drop movements that lack them.
		hql.append("left join orpr.estadoPeleInicial as espi  ");
		hql.append("left join orpr.artigo as arti  ");
		hql.append("left join orpr.cor as cor  ");
		hql.append("left join orpr.cliente as clie  ");
		hql.append("left join orpr.pais as pais  ");
		hql.append("inner join batc.rastreabilidade as rast ");
		hql.append("inner join rast.loteExpediente as loex  ");
		hql.append("inner join loex.expediente as expe  ");
		hql.append("inner join expe.empresa as emex  ");
		hql.append("inner join loex.unidadeMedidaEstGer as unme ");
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("  and moes.dmMovimento = 'E' ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		hql.append("  and moes.dmOrigemMovimento = :dmOrigemMovimento ");
		params.put("dmOrigemMovimento", filter.getDmOrigemMovimento());

		// Only SimNao.NAO narrows the query to the filter's single lote. Any other value,
		// including null, takes the whole expediente of that lote, so filter.getLoteExpediente()
		// must be set in both cases.
		if (filter.getTodosLotesExpedientes() == SimNao.NAO) {
			hql.append("  and loex.idLoteExpediente = :idLoteExpediente ");
			params.put("idLoteExpediente", filter.getLoteExpediente().getIdLoteExpediente());
		} else {
			hql.append("  and expe.idExpediente = :idExpediente ");
			params.put("idExpediente", filter.getLoteExpediente().getExpediente().getIdExpediente());
		}

		// A null or empty code text adds no type condition. Otherwise HQLRangeParser turns the
		// text into a condition on tiop.cdTipoOrdemProducao that is appended as plain text; the
		// parser adds nothing to params.
		if (StringUtils.isNotEmpty(filter.getCdsTiposOrdensProducoes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		hql.append("group by loex.idLoteExpediente,expe.idExpediente,orpr.idOrdemProducao,orpr.nrOrdemProducao,emop.cdLetraEmpresa, ");
		hql.append(" lean.txLetraAno,tiop.cdTipoOrdemProducao,orpr.txTamanhoPrevisto,espi.cdDetalheCaracteristica,pais.nmPais, ");
		hql.append(" orpr.txModuloPrevisto,arti.nmDetalheCaracteristica,cor.nmDetalheCaracteristica,clie.nmFantasia,orpr.qtPrincipal, ");
		hql.append(" rast.peLoteExpediente,expe.nrAno,expe.nrExpediente,emex.cdLetraEmpresa,loex.sqLoteExpediente,loex.qtPeles,loex.qtPesQuadrados, unme.cdUnidadeMedida ");
		// The order by repeats the grouping columns except unme.cdUnidadeMedida, so rows come
		// sorted first by lote id, then by expediente id, then by order id.
		hql.append("order by loex.idLoteExpediente,expe.idExpediente,orpr.idOrdemProducao,orpr.nrOrdemProducao,emop.cdLetraEmpresa, ");
		hql.append(" lean.txLetraAno,tiop.cdTipoOrdemProducao,orpr.txTamanhoPrevisto,espi.cdDetalheCaracteristica,pais.nmPais, ");
		hql.append(" orpr.txModuloPrevisto,arti.nmDetalheCaracteristica,cor.nmDetalheCaracteristica,clie.nmFantasia,orpr.qtPrincipal, ");
		hql.append(" rast.peLoteExpediente,expe.nrAno,expe.nrExpediente,emex.cdLetraEmpresa,loex.sqLoteExpediente,loex.qtPeles,loex.qtPesQuadrados  ");

		return dao.namedQuery(ExpedientePorOpDTO.class, hql.toString(), params);
	}
}
