/*
 * Builds a per-tax summary of credit installments. One HQL query joins fixed-asset items with
 * their economic index, company, tax credits, taxes and credit installments. reportQueryImposto
 * then folds the returned rows in memory into one view per key from montaChave. Each installment's
 * value goes into up to three columns by its credit date: the filter period, the final month of
 * that period, and after the final date. The three column helpers share date bounds computed once
 * per call, so the filter dates must be set before calling.
 */
package com.belrifen.antara.contabil.imobilizado.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class ApropriacaoCreditoCiapFacade {

    @Resource
    private DaoManager dao;

    /**
     * Both filter dates must be non-null. dfDtFinal is dereferenced directly, and dfDtInicial is
     * bound as a query parameter and also used as the lower bound of the period column. indice is
     * matched against the item's economic index id.
     */
    public List<ApropriacaoCreditoCiapView> reportQueryImposto(ApropriacaoCreditoCiapFilter bean, Integer indice) {

        List<Object> param = new ArrayList<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select empr.cdEmpresa           as cdEmpresa ");
        hql.append(", empr.nmFantasia               as nmFantasia ");
        hql.append(", parce.dtCredito               as dtCredito ");
        hql.append(", impo.nmImposto                as nmImposto ");
        hql.append(", parce.vlParcela               as VlParcela ");
        hql.append(", parce.sqParcelaCreditoImposto as sq        ");
        hql.append(", parce.dmRealizado             as realizado ");
        hql.append(", impo.cdImposto                as cdImposto ");
        hql.append("from ItemImobilizado as itim ");
        hql.append("inner join itim.indiceEconomico as indi ");
        hql.append("left join itim.imobilizado as imob ");
        hql.append("inner join imob.empresa as empr ");
        hql.append("inner join itim.creditosImpostos as crei ");
        hql.append("inner join crei.imposto as impo ");
        hql.append("inner join crei.parcelasCreditosImpostos as parce ");
        // The always-true condition lets every filter below be appended with a leading "and".
        hql.append("where (1=1)  ");

        // Company codes narrow the query only when the string is non-blank; tax codes below follow
        // the same rule.
        if (StringUtils.isNotBlank(bean.getCdsEmpresas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("empr.cdEmpresa", bean.getCdsEmpresas(), true);
            hql.append(" and " + parser.hql());
        }

        if (StringUtils.isNotBlank(bean.getCdsImpostos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("impo.cdImposto", bean.getCdsImpostos(), true);
            hql.append(" and " + parser.hql());
        }

        // Parameters are positional, so each param.add must follow the order of the "?"
        // placeholders: index first, then the start date.
        hql.append("and indi.idIndiceEconomico = ? ");
        param.add(indice);

        // The query applies only a lower date bound, so installments dated after the final date
        // are still fetched and can fill the future column.
        hql.append("and parce.dtCredito >= ?  ");
        param.add(bean.getDfDtInicial());

        hql.append("order by impo.nmImposto ");


        List<ApropriacaoCreditoCiapView> result = dao.query(ApropriacaoCreditoCiapView.class, hql.toString(), param.toArray());

        // Maps each montaChave key to its accumulating view. The returned list follows HashMap
        // iteration order, not the query's ordering by tax name.
        HashMap<String, ApropriacaoCreditoCiapView> map = new HashMap<>();
        ApropriacaoCreditoCiapView view = null;
        String key = new String();

        LocalDate dtInicialPrimeiro = bean.getDfDtInicial();
        LocalDate dtFinalUltimo = bean.getDfDtFinal();
        // Takes the first day of the final date's month; for example, a final date on day 20 of a
        // month gives day 1 of that same month, which is the lower bound of the final-month
        // column.
        LocalDate dtFinalPrimeiro = new LocalDate(bean.getDfDtFinal().getYear(), bean.getDfDtFinal().getMonthOfYear(), 1);

        for (ApropriacaoCreditoCiapView repView : result) {
            key = montaChave(repView);
            // The first row for a key creates the view and seeds its three columns; later rows
            // with that key add into them.
            if ((view = map.get(key)) == null) {
                view = new ApropriacaoCreditoCiapView();
                view.setNmImposto(repView.getNmImposto());
                view.setCdImposto(repView.getCdImposto());
                view.setVlPeriodo(getVlPeriodo(dtInicialPrimeiro, dtFinalUltimo, repView));
                view.setVlMesFinal(getVlMesFinal(dtFinalPrimeiro, dtFinalUltimo, repView));
                view.setVlFuturo(getVlFuturo(dtFinalUltimo, repView));
            } else {
                // Each column is accumulated through DecimalUtil.somar with 8 as its last
                // argument, and a row outside a column's range adds 0.00. For example, for one
                // tax, an installment of 100 on day 5 of the final month and one of 50 after the
                // final date give vlPeriodo 100, vlMesFinal 100 and vlFuturo 50.
                view.setVlPeriodo(DecimalUtil.somar(
                        view.getVlPeriodo(),
                        getVlPeriodo(dtInicialPrimeiro, dtFinalUltimo, repView),
                        8
                ));

                view.setVlMesFinal(DecimalUtil.somar(
                        view.getVlMesFinal(),
                        getVlMesFinal(dtFinalPrimeiro, dtFinalUltimo, repView),
                        8
                ));

                view.setVlFuturo(DecimalUtil.somar(
                        view.getVlFuturo(),
                        getVlFuturo(dtFinalUltimo, repView),
                        8
                ));
            }
            map.put(key, view);
        }

        return new ArrayList<>(map.values());
    }

    //coluna "futuro"
    private Double getVlFuturo(LocalDate dtFinalUltimo, ApropriacaoCreditoCiapView repView) {
        // The comparison is strict, so an installment dated exactly on the final date counts in
        // the period and final-month columns, not here.
        if (repView.getDtCredito().isAfter(dtFinalUltimo)) {
            return repView.getVlParcela();
        }
        return 0.00;
    }

    //coluna "mes final"
    private Double getVlMesFinal(LocalDate dtFinalPrimeiro, LocalDate dtFinalUltimo, ApropriacaoCreditoCiapView repView) {
        // The range is inclusive at both ends, from the first of the final month through the final
        // date. Any installment counted here is also counted in the period column whenever the
        // start date is not later than that first day.
        if ((repView.getDtCredito().isAfter(dtFinalPrimeiro) && repView.getDtCredito().isBefore(dtFinalUltimo))
                || repView.getDtCredito().equals(dtFinalPrimeiro)
                || repView.getDtCredito().equals(dtFinalUltimo)) {
            return repView.getVlParcela();
        }
        return 0.00;
    }

    //coluna "periodo"
    private Double getVlPeriodo(LocalDate dtPrimeiorDia, LocalDate dtUltimoDiaMesFinal, ApropriacaoCreditoCiapView repView) {
        // The range is inclusive from the start date through the final date; the query already
        // drops earlier dates, so only the upper bound excludes rows.
        if ((repView.getDtCredito().isAfter(dtPrimeiorDia) && repView.getDtCredito().isBefore(dtUltimoDiaMesFinal))
                || repView.getDtCredito().equals(dtPrimeiorDia)
                || repView.getDtCredito().equals(dtUltimoDiaMesFinal)) {
            return repView.getVlParcela();
        }
        return 0.00;
    }

    /**
     * Rows merge by tax name alone, so the cdImposto kept on a view comes from the first row seen
     * with that name.
     */
    private String montaChave(ApropriacaoCreditoCiapView repView) {
        return repView.getNmImposto();
    }
}
