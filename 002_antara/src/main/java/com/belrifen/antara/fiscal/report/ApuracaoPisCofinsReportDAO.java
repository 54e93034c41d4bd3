/*
 * Builds and runs the HQL queries behind the PIS/COFINS tax assessment report. Two aggregate
 * queries sum entry items and exit items per operation nature and company for a date range,
 * returning rows as ApuracaoPisCofinsView. Another loads the assessment value entities for the
 * exact period and one tax, which the service then changes and saves. Two queries read the credit
 * or debit balance from the most recent earlier period, and the last gathers period notes. Most
 * queries pass the filter's values to HQLBuilder beside the fragment naming each parameter and run
 * through DaoManager.namedQuery; the two balance lookups use positional parameters instead.
 */
package com.belrifen.antara.fiscal.report;

import com.belrifen.antara.fiscal.dto.ApuracaoPisCofinsFilter;
import com.belrifen.antara.fiscal.dto.ApuracaoPisCofinsView;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Tratamento dos dados da consulta 
 */
@AntaraRepository
public class ApuracaoPisCofinsReportDAO {

    /**
     * Injected by the container; every query here runs through it.
     */
    @Resource
    private DaoManager dao;

    /**
     * Sums the accounting, PIS and COFINS bases and values of entry items per operation nature,
     * nature name and company, so each company gets its own row per nature. Rows come back ordered
     * by nature code only, leaving rows of the same code in no set order between companies.
     */
    public List<ApuracaoPisCofinsView> queryEntradas(ApuracaoPisCofinsFilter filter) {
        HQLBuilder hql = new HQLBuilder();

        hql.append("select naop.cdNaturezaOperacao as cdNaturezaOperacao ");
        hql.append("     , naop.nmNaturezaOperacao as nmNaturezaOperacao ");
        hql.append("     , sum( iees.vlContabil ) 		as vlContabil ");
        hql.append("     , sum( iees.vlBasePis )	as vlBasePis ");
        hql.append("     , sum( iees.vlPis )		as vlPis ");
        hql.append("     , sum( iees.vlBaseCofins ) as vlBaseCofins ");
        hql.append("     , sum( iees.vlCofins )    as vlCofins ");
        hql.append("     , empr.cdEmpresa	    	as cdEmpresa ");
        hql.append("from ItemEntradaEscrita iees ");
        hql.append("inner join iees.itemNatureza itna ");
        hql.append("inner join itna.naturezaOperacao naop ");
        hql.append("inner join iees.notaEntradaEscrita nees ");
        hql.append("inner join nees.empresa empr ");
        // HQL between includes both ends, so notes entered on dtInicial or dtFinal are counted.
        hql.append("where nees.dtEntrada between :dtInicial ", filter.getDtInicial());
        hql.append("                             and :dtFinal   ", filter.getDtFinal());
        // Only notes whose posting is done ('S'), that are released, and whose situation is not
        // '9' are summed.
        hql.append("  and nees.dmLancamentoEfetivado = 'S' ");
        /**
         * Filtra somente notas liberadas
         */
        hql.append("  and nees.dmNotaLiberada = 'S' ");
        hql.append("  and nees.dmSituacao <> '9' ");
        // Passes the company column and the filter's company codes to the builder, which shapes
        // the company condition from them.
        hql.appendParser("empr.cdEmpresa", filter.getCdsEmpresas(), true);
        hql.append("group by naop.cdNaturezaOperacao, naop.nmNaturezaOperacao, empr.cdEmpresa ");
        hql.append("order by naop.cdNaturezaOperacao ");

        return dao.namedQuery(ApuracaoPisCofinsView.class, hql.toString(), hql.toNamedParameters());
    }

    /**
     * Same sums as queryEntradas but for exit items. The range applies to the emission date and
     * only notes with situation '1' count. The join order differs, but grouping, ordering and
     * aliases match, so both lists share one row shape.
     */
    public List<ApuracaoPisCofinsView> querySaidas(ApuracaoPisCofinsFilter filter) {
        HQLBuilder hql = new HQLBuilder();

        hql.append("select naop.cdNaturezaOperacao  as cdNaturezaOperacao ");
        hql.append("     , naop.nmNaturezaOperacao  as nmNaturezaOperacao ");
        hql.append("     , sum( ises.vlContabil ) 	as vlContabil ");
        hql.append("     , sum( ises.vlBasePis )    as vlBasePis ");
        hql.append("     , sum( ises.vlPis )        as vlPis ");
        hql.append("     , sum( ises.vlBaseCofins ) as vlBaseCofins ");
        hql.append("     , sum( ises.vlCofins )     as vlCofins ");
        hql.append("     , empr.cdEmpresa	    	as cdEmpresa ");
        hql.append("from ItemSaidaEscrita ises ");
        hql.append("inner join ises.notaSaidaEscrita nses ");
        hql.append("inner join nses.empresa empr ");
        hql.append("inner join ises.itemNatureza itna ");
        hql.append("inner join itna.naturezaOperacao naop ");
        hql.append("where nses.dtEmissao between :dtInicial ", filter.getDtInicial());
        hql.append("                         and :dtFinal   ", filter.getDtFinal());
        hql.append("  and nses.dmSituacao = '1' ");
        hql.appendParser("empr.cdEmpresa", filter.getCdsEmpresas(), true);
        hql.append("group by naop.cdNaturezaOperacao, naop.nmNaturezaOperacao, empr.cdEmpresa ");
        hql.append("order by naop.cdNaturezaOperacao ");

        return dao.namedQuery(ApuracaoPisCofinsView.class, hql.toString(), hql.toNamedParameters());
    }

    /**
     * Loads whole ValorApuracao entities, not projections, for periods whose start and end equal
     * the filter's dates exactly and for the given tax; a period that only overlaps the range is
     * not found.
     */
    public List<ValorApuracao> findValoresApuracoes(ApuracaoPisCofinsFilter filter, Imposto imposto) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" SELECT vaap ");
        hql.append(" FROM ValorApuracao vaap ");
        hql.append(" 	INNER JOIN vaap.periodoApuracao peap ");
        hql.append(" 	INNER JOIN peap.empresa empr ");
        hql.append(" 	INNER JOIN peap.imposto impo ");
        // 1 = 1 lets every later fragment begin with AND, whatever is added after it.
        hql.append(" WHERE 1 = 1 ");
        hql.append(" 	AND peap.dtInicialApuracao = :dtInicial ", filter.getDtInicial());
        hql.append(" 	AND peap.dtFinalApuracao = :dtFinal ", filter.getDtFinal());
        hql.appendParser("empr.cdEmpresa", filter.getCdsEmpresas(), true);
        hql.append("	AND impo.cdImposto = :cdImposto", imposto.getCdImposto());

        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

    /**
     * Busca o valor referente ao código 5 - " (-) Saldo de Crédito "
     * do período de apuração anterior, referente ao imposto passado por parâmetro.
     *
     * @param filter
     * @param cdEmpresa
     * @param imposto
     * @return Double vlApuracao
     */
    public Double buscaValorApuracaoCredorPeriodoAnterior(ApuracaoPisCofinsFilter filter, Integer cdEmpresa, Imposto imposto) {
        // Parameters are positional, so each params.add must follow the ? it fills; the order is
        // tax, company, filter start, then tax again.
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select vaap.vlApuracao ");
        hql.append(" from PeriodoApuracao peap ");
        hql.append(" inner join peap.imposto impo ");
        hql.append(" inner join peap.empresa empr ");
        hql.append(" inner join peap.valoresApuracoes vaap ");
        hql.append(" inner join vaap.textoApuracao teap ");
        hql.append(" where impo.cdImposto = ? ");
        params.add(imposto.getCdImposto());
        hql.append(" and empr.cdEmpresa =? ");
        params.add(cdEmpresa);
        // Reads the row with text code 5 of the chosen earlier period.
        hql.append(" and teap.cdTextoApuracao = 5 ");
        // The subquery picks the latest period of the same tax and company that starts strictly
        // before the filter's start; with earlier starts T1 < T2 < dtInicial, the period starting
        // at T2 is used.
        hql.append(" and peap.dtInicialApuracao = (select max(peap2.dtInicialApuracao) ");
        hql.append(" 				from PeriodoApuracao peap2 ");
        hql.append(" 				inner join peap2.imposto impo2  ");
        hql.append(" 				inner join peap2.empresa empr2 ");
        hql.append(" 				where peap2.dtInicialApuracao < ? ");
        params.add(filter.getDtInicial());
        hql.append(" 				and   impo2.cdImposto = ? ");
        params.add(imposto.getCdImposto());
        hql.append(" 				and    empr = empr2) ");

        Double uniqueResult = (Double) dao.uniqueResult(hql.toString(), params.toArray());
        // No earlier period, or no code 5 row in it, gives null, which is returned as zero.
        return uniqueResult == null ? 0D : uniqueResult;
    }

    /**
     * Busca o valor referente ao código 6 - " (-) Saldo de Débito "
     * do período de apuração anterior, referente ao imposto passado por parâmetro
     *
     * @param filter
     * @param cdEmpresa
     * @param imposto
     * @return Double vlApuracao
     */
    public Double buscaValorApuracaoDevedorPeriodoAnterior(ApuracaoPisCofinsFilter filter, Integer cdEmpresa, Imposto imposto) {
        // Same lookup as the method above but reading the text code 6 row; the parameter order and
        // the zero for a missing row are the same.
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select vaap.vlApuracao ");
        hql.append(" from PeriodoApuracao peap ");
        hql.append(" inner join peap.imposto impo ");
        hql.append(" inner join peap.empresa empr ");
        hql.append(" inner join peap.valoresApuracoes vaap ");
        hql.append(" inner join vaap.textoApuracao teap ");
        hql.append(" where impo.cdImposto = ? ");
        params.add(imposto.getCdImposto());
        hql.append(" and empr.cdEmpresa =? ");
        params.add(cdEmpresa);
        hql.append(" and teap.cdTextoApuracao = 6 ");
        hql.append(" and peap.dtInicialApuracao = (select max(peap2.dtInicialApuracao) ");
        hql.append(" 				from PeriodoApuracao peap2 ");
        hql.append(" 				inner join peap2.imposto impo2  ");
        hql.append(" 				inner join peap2.empresa empr2 ");
        hql.append(" 				where peap2.dtInicialApuracao < ? ");
        params.add(filter.getDtInicial());
        hql.append(" 				and   impo2.cdImposto = ? ");
        params.add(imposto.getCdImposto());
        hql.append(" 				and    empr = empr2) ");

        Double uniqueResult = (Double) dao.uniqueResult(hql.toString(), params.toArray());
        return uniqueResult == null ? 0D : uniqueResult;
    }

    /**
     * Retorna as Observações cadastradas nos períodos de apuração.
     *
     * @param filter
     * @param impostos lista de impostos a considerar
     * @return List txObservacao
     */
    public List<String> queryObservacoesPeriodoApuracao(ApuracaoPisCofinsFilter filter, List<Imposto> impostos) {
        // Returns each distinct trimmed note of periods for any of the given taxes whose range
        // contains the filter's start date, ends included; null, blank or whitespace-only notes
        // fail the length test and are dropped.
        HQLBuilder hql = new HQLBuilder();
        hql.append(" SELECT DISTINCT TRIM(peap.txObservacao) ");
        hql.append(" FROM PeriodoApuracao peap ");
        hql.append(" WHERE peap.imposto IN :impostos ", impostos);
        hql.append(" AND :dtPesquisa BETWEEN peap.dtInicialApuracao AND peap.dtFinalApuracao ", filter.getDtInicial());
        hql.append(" AND LENGTH(TRIM(peap.txObservacao)) > 0 ");
        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }
}
