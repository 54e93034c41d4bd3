/*
 * Builds and runs two HQL report queries over production entries for one company and date range,
 * optionally narrowed by employee, machine and shift code ranges and by a production order.
 * buscaListaReportInformeProducao is rooted at Informe and returns one row per entry, with the
 * people attached to that entry folded into an operator count. buscaListaReportInformePessoas is
 * rooted at InformePessoa and returns one row per person attached to an entry, taking that
 * person's dates, minutes and hides. Both select the same aliases, so both results come back as
 * InformeProducaoReport. Each call builds its own parameter map and range parser, so the injected
 * DaoManager is the only state shared between calls.
 */
package com.belrifen.antara.industrial.controleproducao.dao;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.industrial.controleproducao.domain.InformeProducaoReport;
import com.belrifen.antara.industrial.controleproducao.report.InformeProducaoReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ApontamentoProducaoReportDAO {

    @Resource
    DaoManager dao;

    /**
     * Every association is left joined, so an entry with no order, lot, volume, machine or stop
     * event still appears, with null in those columns. The left join on informesPessoas repeats
     * the entry once per attached person, and the group by below folds those copies back into one
     * row.
     */
    public List<InformeProducaoReport> buscaListaReportInformeProducao(InformeProducaoReportFilter filter) {
        Map<String, Object> parameters = new HashMap<>();
        StringBuilder hql = new StringBuilder();
        hql.append("select info.dtInforme as infoDtInforme ");
        hql.append("	,info.dtInformeSaida as infoDtInformeSaida ");
        hql.append("	,orpr.nrOrdemProducao as orprNrOrdemProducao ");
        hql.append("	,expe.nrExpediente as expeNrExpediente ");
        hql.append("	,volu.nrVolume as voluNrVolume ");
        hql.append("	,orpr.qtPrincipal as orprQtPrincipal ");
        hql.append("	,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
        hql.append("	,orpr.qtGerencial as orprQtGerencial ");
        hql.append("    ,uger.cdUnidadeMedida as ugerCdUnidadeMedida ");
        hql.append("	,loex.qtPrincipal as loexQtPrincipal ");
        hql.append("	,uloe.cdUnidadeMedida as uloeCdUnidadeMedida ");
        hql.append("	,loex.qtGerencial as loexQtGerencial ");
        hql.append("	,volu.qtPeles as voluQtPeles ");
        hql.append("	,umvo.cdUnidadeMedida as umvoCdUnidadeMedida ");
        hql.append("	,volu.qtArea as voluQtArea ");
        hql.append("	,uvge.cdUnidadeMedida as uvgeCdUnidadeMedida ");
        hql.append("	,oper.nmOperacao as operNmOperacao ");
        // count ignores nulls, so an entry with no attached people counts 0 + 1 = 1, and one with
        // two attached people counts 2 + 1 = 3; the +1 stands for the entry's own pessoa.
        hql.append("	,count(inpe)+1 as qtOperarios ");
        hql.append("	,maqu.nmMaquina as maquNmMaquina ");
        hql.append("	,evpa.nmEventoParada as evpaNmEventoParada ");
        hql.append("	,info.nrMinTrabalhados as infoNrMinTrabalhados ");
        hql.append("	,info.qtPeles as infoQtPeles ");
        hql.append("	,info.nrVezes as infoNrVezes ");
        hql.append("	,func.nmRazaoSocial as infoPessoaNmRazaoSocial ");
        hql.append("	,func.cdPessoa as infoPessoaCdPessoa ");
        hql.append("	,maqu.cdMaquina as maquCdMaquina ");
        hql.append("	,esge.dsEstruturaGerencial as esgeDsEstruturaGerencial ");
        hql.append("	,expe.nrAno as expeNrAno ");
        hql.append("	,volu.nrAno as voluNrAno ");
        hql.append("	,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
        hql.append("	,lean.txLetraAno as leanTxLetraAno ");
        hql.append("	,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
        hql.append("	,emprExpediente.cdEmpresa as emprExpedienteCdEmpresa ");
        hql.append("    ,info.qtGerencial as infoQtGerencial ");
        hql.append("    ,orpr.qtFator as orprQtFator ");
        hql.append("from Informe info ");
        hql.append("left join info.ordemProducao orpr ");
        hql.append("left join info.turno as turn ");
        hql.append("left join orpr.tipoOrdemProducao tiop ");
        hql.append("left join orpr.letraAno lean ");
        // Here empr is the production order's company, so emprCdLetraEmpresa is null when the
        // entry has no order.
        hql.append("left join orpr.empresa empr ");
        hql.append("left join orpr.unidadeMedida unme ");
        hql.append("left join orpr.unidadeMedidaGer uger ");
        hql.append("left join info.loteExpediente loex ");
        hql.append("left join loex.expediente expe ");
        hql.append("left join expe.empresa emprExpediente ");
        hql.append("left join loex.unidadeMedidaEst uloe ");
        hql.append("left join loex.unidadeMedidaEstGer ulge ");
        hql.append("left join info.volume volu ");
        hql.append("left join volu.unidadeMedida umvo ");
        hql.append("left join volu.unidadeMedidaGer uvge ");
        hql.append("left join info.operacao oper ");
        hql.append("left join info.maquina maqu ");
        hql.append("left join info.eventoParada evpa ");
        hql.append("left join info.informesPessoas inpe ");
        hql.append("left join maqu.estruturaGerencial esge ");
        hql.append("left join info.pessoa func ");

        // The company condition is always applied, and filter.getEmpresa() must be non-null or the
        // next line fails.
        hql.append("where info.empresa.cdEmpresa = :cdEmpresa ");

        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        // Only the two enum values change the date column; any other tipoData, including null,
        // falls back to dtInforme. Both bounds are bound whichever branch runs, and between
        // includes both ends.
        if (OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.getValue().equals(filter.getTipoData()))
            hql.append("  and info.dtInformeAjustada between :dtInicial and :dtFinal ");
        else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA.getValue().equals(filter.getTipoData()))
            hql.append("  and info.dtInformeSaida between :dtInicial and :dtFinal ");
        else
            hql.append("  and info.dtInforme between :dtInicial and :dtFinal ");

        parameters.put("dtInicial", filter.getDtInicialCovertidaParaDate());
        parameters.put("dtFinal", filter.getDtFinalCovertidaParaDate());

        // The one parser is reused for all three ranges, and each block appends hql() right after
        // its own parse call, before the next parse.
        HQLRangeParser parser = new HQLRangeParser();

        // A null or empty code string skips the condition. Employee codes are parsed with true as
        // the last argument, while machine and shift codes pass false.
        if (StringUtils.isNotEmpty(filter.getCdsFuncionarios())) {
            parser.parse("func.cdPessoa", filter.getCdsFuncionarios(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (StringUtils.isNotEmpty(filter.getCdsMaquinas())) {
            parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (StringUtils.isNotEmpty(filter.getCdsTurnos())) {
            parser.parse("turn.cdTurno", filter.getCdsTurnos(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // The order is matched by its id, not by nrOrdemProducao.
        if (filter.getOrdemProducao()!=null){
            hql.append(" and orpr.idOrdemProducao = :idOP ");
            parameters.put("idOP", filter.getOrdemProducao().getIdOrdemProducao());
        }

        // The group by lists every select expression except the count. A column added to the
        // select list must be added here too, or the count would span rows with different values
        // for it.
        hql.append("group by info.dtInforme ");
        hql.append("	    ,info.dtInformeSaida ");
        hql.append("	    ,orpr.nrOrdemProducao ");
        hql.append("	    ,expe.nrExpediente ");
        hql.append("	    ,volu.nrVolume ");
        hql.append("	    ,orpr.qtPrincipal ");
        hql.append("	    ,unme.cdUnidadeMedida ");
        hql.append("	    ,orpr.qtGerencial ");
        hql.append("	    ,uger.cdUnidadeMedida ");
        hql.append("	    ,loex.qtPrincipal ");
        hql.append("	    ,uloe.cdUnidadeMedida ");
        hql.append("	    ,loex.qtGerencial ");
        hql.append("	    ,volu.qtPeles ");
        hql.append("	    ,umvo.cdUnidadeMedida ");
        hql.append("	    ,volu.qtArea ");
        hql.append("	    ,uvge.cdUnidadeMedida ");
        hql.append("	    ,oper.nmOperacao ");
        hql.append("	    ,maqu.nmMaquina ");
        hql.append("	    ,evpa.nmEventoParada ");
        hql.append("	    ,info.nrMinTrabalhados ");
        hql.append("	    ,info.qtPeles ");
        hql.append("	    ,info.nrVezes ");
        hql.append("	    ,func.nmRazaoSocial ");
        hql.append("	    ,func.cdPessoa ");
        hql.append("	    ,maqu.cdMaquina ");
        hql.append("	    ,esge.dsEstruturaGerencial ");
        hql.append("	    ,expe.nrAno ");
        hql.append("	    ,volu.nrAno ");
        hql.append("	    ,empr.cdLetraEmpresa ");
        hql.append("	    ,lean.txLetraAno ");
        hql.append("	    ,tiop.cdTipoOrdemProducao ");
        hql.append("	    ,emprExpediente.cdEmpresa ");
        hql.append("	    ,info.qtGerencial ");
        hql.append("	    ,orpr.qtFator ");

        // Rows are sorted by employee name, then entry date, then machine name.
        hql.append(" order by func.nmRazaoSocial, info.dtInforme, maqu.nmMaquina ");

        // Each :name in the text needs a matching key in parameters; idOP is added only when an
        // order was given.
        return dao.namedQuery(InformeProducaoReport.class, hql.toString(), parameters);
    }


    /**
     * Inner joins drop any InformePessoa without an entry, person or entry company. Dates, minutes
     * and hides come from inpe, but the date filter below still tests the entry's dates. Each
     * InformePessoa yields exactly one row, so no group by is needed.
     */
    public List<InformeProducaoReport> buscaListaReportInformePessoas(InformeProducaoReportFilter filter) {
        Map<String, Object> parameters = new HashMap<>();
        StringBuilder hql = new StringBuilder();
        hql.append("select inpe.dtInforme as infoDtInforme ");
        hql.append("      ,inpe.dtInformeSaida as infoDtInformeSaida ");
        hql.append("      ,orpr.nrOrdemProducao as orprNrOrdemProducao ");
        hql.append("      ,expe.nrExpediente as expeNrExpediente ");
        hql.append("      ,volu.nrVolume as voluNrVolume ");
        hql.append("      ,orpr.qtPrincipal as orprQtPrincipal ");
        hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
        hql.append("      ,orpr.qtGerencial as orprQtGerencial ");
        hql.append("      ,uger.cdUnidadeMedida as ugerCdUnidadeMedida ");
        hql.append("      ,loex.qtPrincipal as loexQtPrincipal ");
        hql.append("      ,uloe.cdUnidadeMedida as uloeCdUnidadeMedida ");
        hql.append("      ,loex.qtGerencial as loexQtGerencial ");
        hql.append("      ,volu.qtPeles as voluQtPeles ");
        hql.append("      ,umvo.cdUnidadeMedida as umvoCdUnidadeMedida ");
        hql.append("      ,volu.qtArea as voluQtArea ");
        hql.append("      ,uvge.cdUnidadeMedida as uvgeCdUnidadeMedida ");
        hql.append("      ,oper.nmOperacao as operNmOperacao ");
        // The operator count is the size of the entry's people collection plus one, cast to long.
        // For an entry with three attached people every row of that entry gets 4.
        hql.append("      ,cast((info.informesPessoas.size + 1) as long) as qtOperarios ");
        hql.append("      ,maqu.nmMaquina as maquNmMaquina ");
        hql.append("      ,evpa.nmEventoParada as evpaNmEventoParada ");
        hql.append("      ,inpe.nrMinTrabalhados as infoNrMinTrabalhados ");
        hql.append("      ,inpe.qtPeles as infoQtPeles ");
        hql.append("      ,info.nrVezes as infoNrVezes ");
        hql.append("      ,func.nmRazaoSocial as infoPessoaNmRazaoSocial ");
        hql.append("      ,func.cdPessoa as infoPessoaCdPessoa ");
        hql.append("      ,maqu.cdMaquina as maquCdMaquina ");
        hql.append("      ,esge.dsEstruturaGerencial as esgeDsEstruturaGerencial ");
        hql.append("      ,expe.nrAno as expeNrAno ");
        hql.append("      ,volu.nrAno as voluNrAno ");
        hql.append("      ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
        hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
        hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
        hql.append("      ,emprExpediente.cdEmpresa as emprExpedienteCdEmpresa ");
        hql.append("      ,info.qtGerencial as infoQtGerencial  ");
        hql.append("      ,orpr.qtFator as orprQtFator  ");
        // func is the person on each InformePessoa row, not info.pessoa, so the employee range and
        // name sort apply to the attached people.
        hql.append("from InformePessoa inpe ");
        hql.append("inner join inpe.informe info ");
        hql.append("inner join inpe.pessoa func ");
        // Here empr is the entry's company rather than the order's, so emprCdLetraEmpresa is
        // filled even when the entry has no order.
        hql.append("inner join info.empresa empr ");
        hql.append("left join info.ordemProducao orpr ");
        hql.append("left join info.turno as turn ");
        hql.append("left join orpr.tipoOrdemProducao tiop ");
        hql.append("left join orpr.letraAno lean ");
        hql.append("left join orpr.unidadeMedida unme ");
        hql.append("left join orpr.unidadeMedidaGer uger ");
        hql.append("left join info.loteExpediente loex ");
        hql.append("left join loex.expediente expe ");
        hql.append("left join expe.empresa emprExpediente ");
        hql.append("left join loex.unidadeMedidaEst uloe ");
        hql.append("left join loex.unidadeMedidaEstGer ulge ");
        hql.append("left join info.volume volu ");
        hql.append("left join volu.unidadeMedida umvo ");
        hql.append("left join volu.unidadeMedidaGer uvge ");
        hql.append("left join info.operacao oper ");
        hql.append("left join info.maquina maqu ");
        hql.append("left join info.eventoParada evpa ");
        hql.append("left join maqu.estruturaGerencial esge ");
        hql.append("where empr.cdEmpresa = :cdEmpresa ");

        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        if (OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.getValue().equals(filter.getTipoData()))
            hql.append("  and info.dtInformeAjustada between :dtInicial and :dtFinal ");
        else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA.getValue().equals(filter.getTipoData()))
            hql.append("  and info.dtInformeSaida between :dtInicial and :dtFinal ");
        else
            hql.append("  and info.dtInforme between :dtInicial and :dtFinal ");

        parameters.put("dtInicial", filter.getDtInicialCovertidaParaDate());
        parameters.put("dtFinal", filter.getDtFinalCovertidaParaDate());

        HQLRangeParser parser = new HQLRangeParser();

        if (StringUtils.isNotEmpty(filter.getCdsFuncionarios())) {
            parser.parse("func.cdPessoa", filter.getCdsFuncionarios(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (StringUtils.isNotEmpty(filter.getCdsMaquinas())) {
            parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (StringUtils.isNotEmpty(filter.getCdsTurnos())) {
            parser.parse("turn.cdTurno", filter.getCdsTurnos(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getOrdemProducao()!=null){
            hql.append(" and orpr.idOrdemProducao = :idOP ");
            parameters.put("idOP", filter.getOrdemProducao().getIdOrdemProducao());
        }

        // The order by matches the entry-level query: employee name, entry date, machine name.
        hql.append(" order by func.nmRazaoSocial, info.dtInforme, maqu.nmMaquina ");

        return dao.namedQuery(InformeProducaoReport.class, hql.toString(), parameters);
    }
}
