/*
 * Builds and runs one HQL report query over production reports (Informe) whose operation records
 * trimming. Each row is joined to its production order, lot, volume, machine, shift, operator, and
 * the order's article and color. The filter must already carry the company and the computed Date
 * range. Optional code lists for articles, machines, operators, order types and shifts become
 * extra conditions through HQLRangeParser. Rows are mapped by alias onto
 * ControleRecorteApontamentoMaquinaView.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.enums.InformarRecorteEnum;
import com.belrifen.antara.industrial.controleproducao.domain.ControleRecorteApontamentoMaquinaFilter;
import com.belrifen.antara.industrial.controleproducao.domain.ControleRecorteApontamentoMaquinaView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ControleRecorteApontamentoMaquinaDAO {
	
	@Resource
	private DaoManager dao;
	
	/**
	 * Each parameter name put into params must match a :name placeholder in hql, so every optional
	 * block appends the condition and its parameter together.
	 */
	public List<ControleRecorteApontamentoMaquinaView> queryReportList(ControleRecorteApontamentoMaquinaFilter filter) {
		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		// distinct collapses the rows that the left join on the informesPessoas collection would
		// repeat, since none of that collection's columns are selected.
		hql.append("select distinct");
		hql.append("  orpr.nrOrdemProducao  as nrOrdemProducao      ");
		hql.append("	    ,orpr.idOrdemProducao          as idOrdemProducao      ");
		hql.append("	    ,lean.txLetraAno               as txLetraAno           ");
		hql.append("	    ,empr.cdLetraEmpresa           as cdLetraEmpresa       ");
		hql.append("	    ,tiop.cdTipoOrdemProducao      as cdTipoOrdemProducao  ");
		hql.append("	    ,expe.nrExpediente             as nrExpediente         ");
		hql.append("	    ,emprExpediente.cdLetraEmpresa as expeCdLetraEmpresa   ");
		hql.append("        ,expe.nrAno                    as expeNrAno            ");
		hql.append("        ,loex.sqLoteExpediente         as sqLoteExpediente     ");
		hql.append("        ,volu.cdPrefixo                as cdPrefixo            ");
		hql.append("	    ,volu.nrVolume                 as nrVolume             ");
		hql.append("        ,volu.nrAno                    as voluNrAno            ");
		hql.append("        ,emba.nmEmbalagem              as nmEmbalagem          ");
		hql.append("	    ,info.dtInforme                as dtInformeAsDate      ");
		hql.append("        ,info.dtInformeSaida           as dtInformeSaidaAsDate ");
		hql.append("	    ,orpr.qtPrincipal              as qtPrincipal          ");
		hql.append("	    ,orpr.qtGerencial              as qtGerencial          ");
		hql.append("	    ,orpr.vlPesoReal               as vlPesoReal           ");
		hql.append("	    ,maqu.nmMaquina                as nmMaquina            ");
		hql.append("	    ,maqu.cdMaquina                as cdMaquina            ");
		
		hql.append("	    ,turn.cdTurno	               as cdTurno	           ");
		hql.append("	    ,turn.nmTurno                  as nmTurno              ");
		
		hql.append("	    ,opli.cdPessoa                 as cdPessoa             ");
		hql.append("	    ,opli.nmFantasia               as nmFantasia           ");
		
		hql.append("	    ,arti.cdDetalheCaracteristica  as cdArtigo             ");
		hql.append("	    ,arti.nmDetalheCaracteristica  as nmArtigo             ");
		
		hql.append("	    ,cor.cdDetalheCaracteristica   as cdCor                ");
		hql.append("	    ,cor.nmDetalheCaracteristica   as nmCor                ");
		
		hql.append("	    ,orpr.qtRecorteIni             as qtRecorte            ");
		// The trimming quantities default to 0, so a report with no trimming values still returns
		// numbers rather than null.
		hql.append("	    ,COALESCE(info.qtRefiloWetBlue, 0) AS qtRefiloWetBlue ");
		hql.append("	    ,COALESCE(info.qtRefiloSemiAcabado, 0) AS qtRefiloSemiAcabado ");
		hql.append("	    ,COALESCE(info.qtRefiloAcabado, 0) AS qtRefiloAcabado ");
		
		hql.append("	    ,info.qtPeles AS qtPelesInforme ");
		// Managerial quantity of this report: its skin count times the order's factor.
		hql.append("	    ,(info.qtPeles * orpr.qtFator) AS qtGerencialInforme ");
		// Real weight apportioned to this report: the order's weight per managerial unit times the
		// report's managerial quantity. Example: vlPesoReal 500 over qtGerencial 100 is 5 per
		// unit; 10 skins with factor 2 give 20 units, so the result is 100.
		hql.append("        ,(orpr.vlPesoReal / orpr.qtGerencial) * (info.qtPeles *  orpr.qtFator) as vlPesoRealInforme ");
		
		hql.append(" from Informe info ");
		// The inner join drops reports with no production order. All other joins are left joins,
		// so a missing shift, volume or machine leaves nulls rather than removing the row.
		hql.append(" inner join info.ordemProducao orpr ");
		hql.append(" left join info.turno as turn ");
		hql.append(" left join orpr.tipoOrdemProducao tiop ");
		
		hql.append(" left join orpr.letraAno lean ");
		hql.append(" left join orpr.empresa empr ");
		hql.append(" left join orpr.unidadeMedida unme ");
		hql.append(" left join orpr.unidadeMedidaGer uger ");
		
		hql.append(" left join info.loteExpediente loex ");
		hql.append(" left join loex.expediente expe ");
		hql.append(" left join expe.empresa emprExpediente ");
		hql.append(" left join loex.unidadeMedidaEst uloe ");
		hql.append(" left join loex.unidadeMedidaEstGer ulge ");
		
		hql.append(" left join info.volume volu ");
		hql.append(" left join volu.embalagem as emba ");
		hql.append(" left join volu.unidadeMedida umvo ");
		hql.append(" left join volu.unidadeMedidaGer uvge ");
		
		hql.append(" left join info.operacao oper ");
		hql.append(" left join info.maquina maqu ");
		hql.append(" left join info.eventoParada evpa ");
		hql.append(" left join info.informesPessoas inpe ");
		hql.append(" left join maqu.estruturaGerencial esge ");
		hql.append(" left join info.pessoa as opli ");
		
		hql.append(" left join orpr.artigo as arti ");
		hql.append(" left join orpr.cor as cor ");
		
		// filter.getEmpresa() must be non-null; the service validates it before calling.
		hql.append("where info.empresa.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		// Uses the Date bounds the service computed, not the LocalDate fields, so both ends are
		// timestamps and the range is inclusive.
		hql.append("and info.dtInforme between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDateInicial());
		params.put("dtFinal", filter.getDateFinal());
		
		// Reports tied to a stoppage event are excluded.
		hql.append(" and info.eventoParada is null ");
		
		HQLRangeParser parser = new HQLRangeParser();
		// Keeps only operations whose informaTrimming is one of the three trimming kinds:
		// finished, semi-finished and wet blue.
		parser.parse("oper.informaTrimming", Arrays.asList(InformarRecorteEnum.REFILO_ACABADO.getValue(), InformarRecorteEnum.REFILO_SEMI_ACABADO.getValue(), InformarRecorteEnum.REFILO_WET_BLUE.getValue()), false);
		hql.append(" and ").append(parser.hql()).append(" ");
		
		// Each optional list is applied only when its string is non-empty. A fresh parser for each
		// field keeps the generated conditions separate.
		if(StringUtils.isNotEmpty(filter.getCdsArtigos())) {
			parser = new HQLRangeParser();
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if(StringUtils.isNotEmpty(filter.getCdsMaquinas())) {
			parser = new HQLRangeParser();
			parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if(StringUtils.isNotEmpty(filter.getCdsOperadoresLideres())) {
			parser = new HQLRangeParser();
			parser.parse("opli.cdPessoa", filter.getCdsOperadoresLideres(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if(StringUtils.isNotEmpty(filter.getCdsTiposOps())) {
			parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOps(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if(StringUtils.isNotEmpty(filter.getCdsTurnos())) {
			parser = new HQLRangeParser();
			parser.parse("turn.cdTurno", filter.getCdsTurnos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// When a production order is chosen, the result is narrowed to that order's id.
		if(filter.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			params.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		
		// Rows come back ordered by the report's exit time.
		hql.append(" order by info.dtInformeSaida ");
		
		List<ControleRecorteApontamentoMaquinaView> queryResult = this.dao.namedQuery(ControleRecorteApontamentoMaquinaView.class, hql.toString(), params);
		return queryResult;
	}
	
}
