/*
 * Fills a management report column with one principal production quantity per adjusted report
 * date, for one company and period. fillColumn reads the column's settings and builds the
 * NrDiasViewService used by the window helpers and by the final date mapping. It then queries
 * informes, summing either the order's qtPrincipal or the informe's qtPeles without any factor,
 * grouped by adjusted date and the order's unit. Rows can be converted to a display unit and
 * merged per calendar day, can get a percentage added, and are then stored in the column.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.QuantidadeInicialFinalEnum;
import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.enums.TipoOperacaoRetrabalho;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

public class InformeQtPrincipalDtAjustadaColumnQuery extends ColumnQueryUtil implements ColumnQuery {

    private final DaoManager dao;
    private final FatorConversaoBO fatorConversaoBO;
    private final ParametroInformeBO parametroInformeBO;
    private final FeriadoBO feriadoBO;
    /**
     * Reassigned on each fillColumn call and read by both window helpers, so the assignment must
     * come first; one instance running two fills at once would share it.
     */
    private NrDiasViewService service;

    public InformeQtPrincipalDtAjustadaColumnQuery(DaoManager dao, FatorConversaoBO fatorConversaoBO, ParametroInformeBO parametroInformeBO, FeriadoBO feriadoBO) {
        this.dao = dao;
        this.fatorConversaoBO = fatorConversaoBO;
        this.parametroInformeBO = parametroInformeBO;
        this.feriadoBO = feriadoBO;
    }

    @Override
    public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
        Double vlPercentual = buscaValorPecentual(column);
        String dmInicialFinal = buscaTipoDataInicialFinal(column);
        NrDiasFilterView nrDiasFilterView = buscaNrDias(column);
        // Must precede buscaDataAjustadaInicial and buscaDataAjustadaFinal, which call
        // service.buscaDataRetroativa; with no Nr-Dias setting the filter passed is null.
        service = new NrDiasViewService(feriadoBO, nrDiasFilterView, empresa);

        String cdsOperacao = getData(column, "Operacao");
        String cdsTipoOP = getData(column, "Parameter-Tipo-Ordem-Producao");
        String cdsMaquinas = getData(column, "Parameter-Maquina");

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        Date dtInicial;
        Date dtFinal;
        // With hour-based shift start the window runs from the shift hour on the day before the
        // start to one second before the shift hour on the end's own day.
        dtInicial = buscaDataAjustadaInicial(periodo.getStart(), empresa);
        dtFinal =  buscaDataAjustadaFinal(periodo.getEnd(), empresa);

        // A null from TipoOperacaoRetrabalho.value falls back to AMBOS, which adds no retrabalho
        // condition.
        TipoOperacaoRetrabalho tipoOperacaoRetrabalho = TipoOperacaoRetrabalho.value(column.getDataFor("tipo-operacao-retrabalho"));
        if(tipoOperacaoRetrabalho == null){
            tipoOperacaoRetrabalho = TipoOperacaoRetrabalho.AMBOS;
        }

        hql.append("select info.dtInformeAjustada ");
        // An empty setting becomes "I"; when it equals INICIAL's value the order's qtPrincipal is
        // summed, otherwise the informe's qtPeles, with no qtFator scaling.
        if (QuantidadeInicialFinalEnum.INICIAL.getValue().equals(dmInicialFinal)) {
            hql.append("	   , sum(orpr.qtPrincipal) ");
        } else {
            hql.append("	   , sum(info.qtPeles) ");
        }
        hql.append("	   , unme.idUnidadeMedida ");
        hql.append("from Informe info ");
        hql.append("left join info.ordemProducao orpr ");
        hql.append("left join orpr.tipoOrdemProducao tiop ");
        hql.append("left join orpr.empresa empr ");
        hql.append("left join orpr.unidadeMedida unme ");
        hql.append("left join info.operacao oper ");
        hql.append("left join info.maquina maqu ");
        hql.append("left join info.opOperacional opop ");
        // Only informes without a stop event count; between includes both bounds.
        hql.append("where info.eventoParada is null ");
        hql.append("  and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", empresa.getCdEmpresa());
        hql.append("  and info.dtInformeAjustada between :dtPeriodoInicial and :dtPeriodoFinal ");
        parameters.put("dtPeriodoInicial", dtInicial);
        parameters.put("dtPeriodoFinal", dtFinal);
        // Both filtered modes need an opOperacional, so informes without one are dropped; a null
        // dmRetrabalho is treated as normal.
        if (tipoOperacaoRetrabalho == TipoOperacaoRetrabalho.SOMENTE_RETRABALHO) {
            hql.append("  and (opop is not null and opop.dmRetrabalho = 'S') ");
        } else if (tipoOperacaoRetrabalho == TipoOperacaoRetrabalho.SOMENTE_NORMAIS) {
            hql.append("  and (opop is not null and (opop.dmRetrabalho is null or opop.dmRetrabalho = 'N')) ");
        }
        // Non-empty code lists for operação, tipo de OP and máquina all go to one parser; its
        // combined condition follows the fixed where clause.
        HQLRangeParser parser = new HQLRangeParser();
        if (StringUtils.isNotEmpty(cdsOperacao)) {
            parser.parse("oper.cdOperacao", cdsOperacao, true);
        }
        if (StringUtils.isNotEmpty(cdsTipoOP)) {
            parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOP, false);
        }
        if (StringUtils.isNotEmpty(cdsMaquinas)) {
            parser.parse("maqu.cdMaquina", cdsMaquinas, false);
        }

        hql.append(" and ").append(parser.hql()).append(" ");
        // Grouping by date and unit can give several rows for one day; they are merged only when a
        // display unit is set.
        hql.append("group by info.dtInformeAjustada, unme.idUnidadeMedida ");
        hql.append("order by info.dtInformeAjustada, unme.idUnidadeMedida ");
        List<Object[]> result = dao.namedQuery(hql.toString(), parameters);
        // Rows hold [0] adjusted date, [1] summed quantity, [2] unit id.
        result = verificaUnidadeMedidaEDataAjustada(result, column, empresa);
        for (Object[] row : result) {
            // Unit conversion happens before the percentage is added, and the stored date is
            // passed through the service first.
            row[1] = somaPercentual((Double) row[1], vlPercentual);
            column.setValue(service.buscaDataCorreta((Date) row[0]), new DoubleValue((Double) row[1]));
        }
    }

    private String buscaTipoDataInicialFinal(ManagementColumn column) {
        String dmTipoData = getData(column, "Quantidade-Inicial-Final");
        return StringUtils.isEmpty(dmTipoData)?"I":dmTipoData;
    }

    private Date buscaDataAjustadaInicial(DateTime dtPeriodo, Empresa empresa) {
        ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
        // Both helpers start from the service's retroactive date and adjust it only when the shift
        // start is by hour.
        DateTime dtAjustada = service.buscaDataRetroativa(dtPeriodo);
        if (TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno())) {
            LocalDateTime dtParametro = DateUtils.convertDateToLocalDateTime(parametroInforme.getHrInicioTurnoDia());
            // Example: a retroactive start of the 10th at 00:00 with shift at 06:00 becomes the
            // 9th at 06:00; an existing time of day is kept and the shift time is added on top.
            dtAjustada = dtAjustada.minusDays(1);
            dtAjustada = dtAjustada.plusHours(dtParametro.getHourOfDay());
            dtAjustada = dtAjustada.plusMinutes(dtParametro.getMinuteOfHour());
        }
        return dtAjustada.toDate();
    }

    private Date buscaDataAjustadaFinal(DateTime dtPeriodo, Empresa empresa){
        ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
        DateTime dtAjustada = service.buscaDataRetroativa(dtPeriodo);
        if(TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno())){
            LocalDateTime dtParametro = DateUtils.convertDateToLocalDateTime(parametroInforme.getHrInicioTurnoDia());
            // Example with shift at 06:00: end 10th 23:59:59 becomes 10th 05:59:59, since between
            // is inclusive.
            dtAjustada = dtAjustada.withTimeAtStartOfDay();
            dtAjustada = dtAjustada.plusHours(dtParametro.getHourOfDay());
            dtAjustada = dtAjustada.plusMinutes(dtParametro.getMinuteOfHour());
            dtAjustada = dtAjustada.minusSeconds(1);
        }
        return dtAjustada.toDate();
    }

    private NrDiasFilterView buscaNrDias(ManagementColumn column) {
        String value = getData(column, "Parameter-Nr-Dias");
        return StringUtils.isEmpty(value) ? null : NrDiasFilterView.builder(value);
    }

    /**
     * Converte a UM para a unidade de apresentação configurada na coluna
     * e consolida as quantidades por data ajustada.
     */
    private List<Object[]> verificaUnidadeMedidaEDataAjustada(List<Object[]> result, ManagementColumn column, Empresa empresa) {
        // Keys use yyyy/MM/dd, so every row of one calendar day, whatever its unit, lands on the
        // same key.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String vlParametro = getData(column, "Unidade-Medida-Apresentacao");
        Integer idUnidadeMedidaApresentacao = null;

        if(StringUtils.isNotEmpty(vlParametro)) {
            // Any non-numeric setting throws NumberFormatException.
            idUnidadeMedidaApresentacao = new Integer(vlParametro);
        }

        // With no display unit the rows are returned as queried, without conversion, shift-day
        // move or merge.
        if(idUnidadeMedidaApresentacao != null) {
            /*
             * Hash para consolidar
             */
            HashMap<String, Object[]> hash = new HashMap<>();
            Date dtInforme = null;

            for(Object[] row : result) {

                // The shift-adjusted date is cut to midnight through a LocalDate round trip, so
                // row[0] carries only the day.
                dtInforme = DateUtils.convertLocalDateToDate(DateUtils.convertDateToLocalDate(buscaDataInformeAjustada((Date) row[0], empresa)));
                row[0] = dtInforme;
                String key = sdf.format(dtInforme);
                if(!hash.containsKey(key)) {
                    row[1] = converteUnidadeMedida(idUnidadeMedidaApresentacao, row);
                } else {
                    // A repeated day adds its converted quantity to the total in the row stored
                    // last and then replaces it, so the final row per day holds the sum; 3 then 4
                    // on one day gives 3, then 7.
                    row[1] = DecimalUtil.somar((Number)hash.get(key)[1],
                                               converteUnidadeMedida(idUnidadeMedidaApresentacao, row),
                                               8).doubleValue();
                }
                hash.put(key, row);
            }

            // The order of HashMap values is unspecified, so rows no longer follow the query's
            // date order.
            return new ArrayList<Object[]>(hash.values());
        } else {
            return result;
        }
    }

    private Double somaPercentual(Double qtInforme, Double vlPercentual) {
        Double qtTotal = qtInforme;
        if (vlPercentual != null) {
            // Adds vlPercentual percent of the quantity: 150 with 20 gives 150 + 150 × 0.20 = 180.
            qtTotal = DecimalUtil.somar(qtTotal, DecimalUtil.multiplicar(qtTotal, DecimalUtil.dividir(vlPercentual, 100D, 8)));
        }
        return qtTotal;
    }

    private Double buscaValorPecentual(ManagementColumn column) {
        String percent = getData(column, "Soma-percentual");
        // Non-numeric text throws NumberFormatException.
        return StringUtils.isEmpty(percent) ? null : new Double(percent);
    }

    private Date buscaDataInformeAjustada(Date date, Empresa empresa){
        ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
        LocalDateTime dtInforme = DateUtils.convertDateToLocalDateTime(date);
        // With an hour-based shift, an informe at or after that day's shift start moves to the
        // next day: with shift at 06:00 the 9th at 06:00 becomes the 10th, the 9th at 05:59 stays.
        if (TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno())) {
            LocalDateTime dtParametro = new LocalDateTime(dtInforme.getYear(), dtInforme.getMonthOfYear(), dtInforme.getDayOfMonth(), 0, 0);
            // The shift hour and minute come from the deprecated java.util.Date getters, which use
            // the default time zone.
            dtParametro = dtParametro.plusHours(parametroInforme.getHrInicioTurnoDia().getHours());
            dtParametro = dtParametro.plusMinutes(parametroInforme.getHrInicioTurnoDia().getMinutes());
            if(dtInforme.isAfter(dtParametro) || dtInforme.equals(dtParametro)){
                dtInforme = dtInforme.plusDays(1);
            }
        }
        return DateUtils.convertLocalDateTimeToDate(dtInforme);
    }

    private Double converteUnidadeMedida(Integer idUnidadeMedidaApresentacao, Object[] old) {
        // Converte o Unidade de medida base para a unidade que e apresentada
        // no relatorio
        Number qtPrincipal = (Number) old[1];
        // Rows already in the display unit keep their quantity; otherwise the stored conversion
        // factor decides the value.
        if(!idUnidadeMedidaApresentacao.equals(old[2])) {
            Integer idUnidadeMedidaEntrada = (Integer) old[2];

            // sem fator de conversao cadastrado a quantidade fica zerada
            if(fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaApresentacao)) {
                qtPrincipal =
                        fatorConversaoBO.converteValores(idUnidadeMedidaEntrada, idUnidadeMedidaApresentacao, (Number) old[1]);
            } else {
                qtPrincipal = 0;
            }
        }
        return qtPrincipal.doubleValue();
    }
}
