/*
 * Builds the rows for the management-structure entry reports: each call loads entry rows through
 * the DAO with the caller's filter, then shapes them according to the filter's report type.
 * Listing types keep one row per entry and only sort it. Analysis types fold entries into one row
 * per cost centre and cost species, with one column per calendar month. The cost-by-species type
 * folds entries into six rolling month columns per species, adds each species' share of every
 * column, and compares the result with the same figures recomputed for the six months before.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.contabil.contabilidade.dao.LancamentoEstruturaGerencialReportDao;
import com.belrifen.antara.contabil.contabilidade.report.AnaliseLancamentoReportFilter;
import com.belrifen.antara.contabil.contabilidade.report.LancamentoEstruturaGerencialReportView;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class LancamentoEstruturaGerencialReportFacade {

    /**
     * Injected DAO and the only field; no other state is kept between calls, so each call works on
     * fresh rows from the query.
     */
    @Resource
    private LancamentoEstruturaGerencialReportDao lancamentoEstruturaGerencialReportDao;

    /**
     * Picks the post-processing by report type; some branches return the DAO list itself, sorted
     * in place, while others return a new list whose elements are the DAO's views mutated into
     * group totals.
     */
    public List<LancamentoEstruturaGerencialReportView> getReportData(AnaliseLancamentoReportFilter filter) {
        // The views in this list are changed by every branch below (sort keys, month columns,
        // percentages), so they should not be shared with other callers.
        List<LancamentoEstruturaGerencialReportView> list = lancamentoEstruturaGerencialReportDao.reportLancamentoEstruturaGerencial(filter);
        // A null report type makes this switch throw NullPointerException.
        switch (filter.getTipoRelatorioLancamento()) {
            // Sorted in place and returned as-is: one row per entry, ordered by species, then
            // centre, then date.
            case LANCAMENTO_POR_ESPECIE_DE_CUSTO:
                ordenaPorEspecieDeCusto(list);
                return list;
            // Same rows ordered by centre, then species, then date, through a multi-value
            // comparator instead of a padded string key.
            case LANCAMENTO_POR_CENTRO_DE_CUSTO:
                ordenaPorCentroDeCusto(list);
                return list;
            case ANALISE_POR_CENTRO_DE_CUSTO_ESPECIE_CUSTO:
                return ordenaPorCentroDeCustoEspecieCusto(list);
            // The analysis by centre uses the same grouping and order as the analysis by centre
            // and species; only the consumer of the rows differs.
            case ANALISE_POR_CENTRO_DE_CUSTO:
                return ordenaPorCentroDeCustoEspecieCusto(list);
            case ANALISE_POR_ESPECIE_DE_CUSTO_CENTRO_CUSTO:
                return ordenaPorEspecieDeCustoCentroCusto(list);
            // Likewise shares the species-then-centre grouping with the case above.
            case ANALISE_POR_ESPECIE_DE_CUSTO:
                return ordenaPorEspecieDeCustoCentroCusto(list);
            case CUSTO_POR_ESPECIE_DE_CUSTO:
                return reportCustoPorEspecieDeCusto(filter, list);
        }
        // Reached when the type matches none of the cases; callers get null, not an empty list.
        return null;
    }

    /**
     * Runs a second DAO query for the previous six months, groups both periods by species into
     * Mes1..Mes6, then writes the period-over-period variation into the current rows only.
     */
    private List<LancamentoEstruturaGerencialReportView> reportCustoPorEspecieDeCusto(AnaliseLancamentoReportFilter filter, List<LancamentoEstruturaGerencialReportView> list) {
        List<LancamentoEstruturaGerencialReportView> listSemestreAnterior = reportSemestreAnterior(filter);
        List<LancamentoEstruturaGerencialReportView> listSemestreAtual = reportSemestral(list, filter);
        populaVariacaoSemestreAnterior(listSemestreAnterior, listSemestreAtual);
        return listSemestreAtual;
    }

    /**
     * Re-runs the report query shifted back six months, so the previous period's Mes1..Mes6 line
     * up with the same positions of the current period.
     */
    private List<LancamentoEstruturaGerencialReportView> reportSemestreAnterior(AnaliseLancamentoReportFilter filter) {
        AnaliseLancamentoReportFilter filterSemestreAnterior = new AnaliseLancamentoReportFilter();
        // Copies into a new filter so the caller's filter keeps its own dtSemestre for the
        // current-period grouping.
        BeanUtils.copy(filter, filterSemestreAnterior);
        filterSemestreAnterior.setDtSemestre(filter.getDtSemestre().minusMonths(6));
        List<LancamentoEstruturaGerencialReportView> listSemestreAnterior = lancamentoEstruturaGerencialReportDao.reportLancamentoEstruturaGerencial(filterSemestreAnterior);
        // Groups with the shifted filter, not the original, because populaValorSemestral places
        // months relative to the filter's dtSemestre.
        listSemestreAnterior = reportSemestral(listSemestreAnterior, filterSemestreAnterior);
        return listSemestreAnterior;
    }

    /**
     * Nested scan matching rows by cdEspGer; a current species with no row in the previous period
     * keeps both variation fields unset.
     */
    private void populaVariacaoSemestreAnterior(List<LancamentoEstruturaGerencialReportView> listSemestreAnterior, List<LancamentoEstruturaGerencialReportView> listSemestreAtual) {
        for (LancamentoEstruturaGerencialReportView semestreAtual : listSemestreAtual) {
            for (LancamentoEstruturaGerencialReportView semestreAnterior : listSemestreAnterior) {
                if (semestreAnterior.getCdEspGer().equals(semestreAtual.getCdEspGer())) {
                    // Each side is the sum of its six month columns, so the comparison is between
                    // whole six-month totals.
                    Number valorAcumuladoSemestreAnterior = DecimalUtil.somar(6, semestreAnterior.getVlLancamentoMes1(), semestreAnterior.getVlLancamentoMes2(), semestreAnterior.getVlLancamentoMes3(), semestreAnterior.getVlLancamentoMes4(), semestreAnterior.getVlLancamentoMes5(), semestreAnterior.getVlLancamentoMes6());
                    Number valorAcumuladoSemestreAtual = DecimalUtil.somar(6, semestreAtual.getVlLancamentoMes1(), semestreAtual.getVlLancamentoMes2(), semestreAtual.getVlLancamentoMes3(), semestreAtual.getVlLancamentoMes4(), semestreAtual.getVlLancamentoMes5(), semestreAtual.getVlLancamentoMes6());
                    // Difference is previous minus current: previous 200 and current 150 give 50,
                    // and the ratio below is then 50 / 200 = 0.25.
                    Number variacaoSemestreRealAnterior = DecimalUtil.subtrair(valorAcumuladoSemestreAnterior, valorAcumuladoSemestreAtual, 6);
                    semestreAtual.setVariacaoSemestreRealAnterior(variacaoSemestreRealAnterior);
                    // The ratio is only set when the previous total is positive; zero or negative
                    // totals leave it unset and so avoid dividing by zero.
                    if (valorAcumuladoSemestreAnterior.doubleValue() > 0) {
                        Number variacaoSemestreAnterior = DecimalUtil.dividir(variacaoSemestreRealAnterior, valorAcumuladoSemestreAnterior, 6);
                        semestreAtual.setVariacaoSemestreAnterior(variacaoSemestreAnterior);
                    }
                    // Stops at the first match; grouping by species already leaves one row per
                    // species in each list.
                    break;
                }
            }
        }
    }

    /**
     * Groups into yearly rows first, then sorts by a composite text key of centre, species and
     * date.
     */
    private List<LancamentoEstruturaGerencialReportView> ordenaPorCentroDeCustoEspecieCusto(List<LancamentoEstruturaGerencialReportView> list) {
        List<LancamentoEstruturaGerencialReportView> listAnnual = reportAnnual(list);
        for (LancamentoEstruturaGerencialReportView element : listAnnual) {
            // Each part is left-padded with spaces to 15 characters so text order follows numeric
            // order: code 9 becomes 14 spaces plus "9" and sorts before 10, since a space sorts
            // before a digit. The date comes from the first entry that opened the group.
            element.setOrdenacao(StrUtil.lpad(element.getCdEstruturaGerencial().toString(), 15, " ") + StrUtil.lpad(element.getCdEspGer().toString(), 15, " ") + StrUtil.lpad(element.getDtLancamento().toString("yyyy/MM/dd"), 15, " "));
        }
        // The sort is needed because reportAnnual returns the HashMap's values, whose order is not
        // defined.
        Collections.sort(listAnnual, new Comparator<LancamentoEstruturaGerencialReportView>() {
            @Override
            public int compare(LancamentoEstruturaGerencialReportView lancamentoEstruturaGerencialReportView1, LancamentoEstruturaGerencialReportView lancamentoEstruturaGerencialReportView2) {
                return lancamentoEstruturaGerencialReportView1.getOrdenacao().compareTo(lancamentoEstruturaGerencialReportView2.getOrdenacao());
            }
        });
        return listAnnual;
    }

    /**
     * Same as the centre-first variant but with species before centre in the sort key.
     */
    private List<LancamentoEstruturaGerencialReportView> ordenaPorEspecieDeCustoCentroCusto(List<LancamentoEstruturaGerencialReportView> list) {
        List<LancamentoEstruturaGerencialReportView> listAnnual = reportAnnual(list);
        for (LancamentoEstruturaGerencialReportView element : listAnnual) {
            element.setOrdenacao(StrUtil.lpad(element.getCdEspGer().toString(), 15, " ") + StrUtil.lpad(element.getCdEstruturaGerencial().toString(), 15, " ") + StrUtil.lpad(element.getDtLancamento().toString("yyyy/MM/dd"), 15, " "));
        }
        Collections.sort(listAnnual, new Comparator<LancamentoEstruturaGerencialReportView>() {
            @Override
            public int compare(LancamentoEstruturaGerencialReportView lancamentoEstruturaGerencialReportView1, LancamentoEstruturaGerencialReportView lancamentoEstruturaGerencialReportView2) {
                return lancamentoEstruturaGerencialReportView1.getOrdenacao().compareTo(lancamentoEstruturaGerencialReportView2.getOrdenacao());
            }
        });
        return listAnnual;
    }

    /**
     * Sorts in place by centre, species and formatted date, compared value by value through
     * BasicComparator rather than through one padded string.
     */
    private void ordenaPorCentroDeCusto(List<LancamentoEstruturaGerencialReportView> list) {
        Collections.sort(list, new Comparator<LancamentoEstruturaGerencialReportView>() {
            @Override
            public int compare(LancamentoEstruturaGerencialReportView o1, LancamentoEstruturaGerencialReportView o2) {
                BasicComparator basicComparator1 = new BasicComparator();
                BasicComparator basicComparator2 = new BasicComparator();
                // The date is compared as "yyyy/MM/dd" text, which keeps chronological order
                // because the fields run from largest to smallest at fixed width.
                basicComparator1.addValue(o1.getCdEstruturaGerencial()).addValue(o1.getCdEspGer()).addValue(o1.getDtLancamento().toString("yyyy/MM/dd"));
                basicComparator2.addValue(o2.getCdEstruturaGerencial()).addValue(o2.getCdEspGer()).addValue(o2.getDtLancamento().toString("yyyy/MM/dd"));
                return basicComparator1.compareTo(basicComparator2);
            }
        });
    }

    /**
     * Writes the padded species, centre and date key into ordenacao on every row before sorting,
     * because the comparator reads only that field.
     */
    private void ordenaPorEspecieDeCusto(List<LancamentoEstruturaGerencialReportView> list) {
        for (LancamentoEstruturaGerencialReportView element : list) {
            element.setOrdenacao(StrUtil.lpad(element.getCdEspGer().toString(), 15, " ") + StrUtil.lpad(element.getCdEstruturaGerencial().toString(), 15, " ") + StrUtil.lpad(element.getDtLancamento().toString("yyyy/MM/dd").toString(), 15, " "));
        }
        Collections.sort(list, new Comparator<LancamentoEstruturaGerencialReportView>() {
            @Override
            public int compare(LancamentoEstruturaGerencialReportView lancamentoEstruturaGerencialReportView1, LancamentoEstruturaGerencialReportView lancamentoEstruturaGerencialReportView2) {
                return lancamentoEstruturaGerencialReportView1.getOrdenacao().compareTo(lancamentoEstruturaGerencialReportView2.getOrdenacao());
            }
        });
    }

    /**
     * Agrupa por centro de custo e especie de custo, somando os valores de cada mes do ano.
     */
    private List<LancamentoEstruturaGerencialReportView> reportAnnual(List<LancamentoEstruturaGerencialReportView> list) {
        // Keyed by padded centre plus padded species; the first view seen for a key becomes the
        // accumulator for all later views of that key.
        Map<String, LancamentoEstruturaGerencialReportView> group = new HashMap<>();
        for (LancamentoEstruturaGerencialReportView view : list) {
            // Zero-padding both parts to a fixed width keeps pairs such as (1, 23) and (12, 3) on
            // distinct keys.
            String key = StrUtil.lpad(view.getCdEstruturaGerencial().toString(), 15, "0").concat(StrUtil.lpad(view.getCdEspGer().toString(), 15, "0"));
            // Later entries add their value into the cached view's month column; the later views
            // themselves are not returned.
            if (group.containsKey(key)) {
                LancamentoEstruturaGerencialReportView cached = group.get(key);
                populaValorMeses(view, cached);
            } else {
                // The first view also adds its own value into its own month column, turning that
                // entry's amount into the opening total for its month.
                populaValorMeses(view, view);
                group.put(key, view);
            }
        }
        // One row per centre and species pair, in no defined order; the callers sort afterwards.
        return new ArrayList<>(group.values());
    }

    /**
     * Agrupa por especie de custo, somando os valores dos seis meses do semestre do filtro.
     */
    private List<LancamentoEstruturaGerencialReportView> reportSemestral(List<LancamentoEstruturaGerencialReportView> list, AnaliseLancamentoReportFilter filter) {
        // Unlike reportAnnual, the key holds only the species, so entries from different centres
        // are folded into the same row.
        Map<String, LancamentoEstruturaGerencialReportView> group = new HashMap<>();
        for (LancamentoEstruturaGerencialReportView view : list) {
            String key = StrUtil.lpad(view.getCdEspGer().toString(), 15, "0");
            if (group.containsKey(key)) {
                LancamentoEstruturaGerencialReportView cached = group.get(key);
                populaValorSemestral(view, cached, filter);
            } else {
                // As in reportAnnual, the first view of a species accumulates its own value, then
                // becomes the cached total.
                populaValorSemestral(view, view, filter);
                group.put(key, view);
            }
        }
        // Percentages and the month-to-month variation are worked out only after grouping, because
        // they need the final column totals.
        List<LancamentoEstruturaGerencialReportView> result = populaPercentualMeses(group);
        return result;
    }

    /**
     * Two passes: the first sums each month column and the semester total over all species, and
     * the second turns each row's value into its percentage of that sum.
     */
    private List<LancamentoEstruturaGerencialReportView> populaPercentualMeses(Map<String, LancamentoEstruturaGerencialReportView> group) {
        List<LancamentoEstruturaGerencialReportView> result = new ArrayList<>(group.values());
        // Totals start at zero and are summed with six decimal places, like every other value
        // here.
        Number totalVlLancamentoMes1 = 0;
        Number totalVlLancamentoMes2 = 0;
        Number totalVlLancamentoMes3 = 0;
        Number totalVlLancamentoMes4 = 0;
        Number totalVlLancamentoMes5 = 0;
        Number totalVlLancamentoMes6 = 0;
        Number totalVlLancamentoTotal = 0;
        for (LancamentoEstruturaGerencialReportView view : result) {
            totalVlLancamentoMes1 = DecimalUtil.somar(totalVlLancamentoMes1, view.getVlLancamentoMes1(), 6);
            totalVlLancamentoMes2 = DecimalUtil.somar(totalVlLancamentoMes2, view.getVlLancamentoMes2(), 6);
            totalVlLancamentoMes3 = DecimalUtil.somar(totalVlLancamentoMes3, view.getVlLancamentoMes3(), 6);
            totalVlLancamentoMes4 = DecimalUtil.somar(totalVlLancamentoMes4, view.getVlLancamentoMes4(), 6);
            totalVlLancamentoMes5 = DecimalUtil.somar(totalVlLancamentoMes5, view.getVlLancamentoMes5(), 6);
            totalVlLancamentoMes6 = DecimalUtil.somar(totalVlLancamentoMes6, view.getVlLancamentoMes6(), 6);
            totalVlLancamentoTotal = DecimalUtil.somar(totalVlLancamentoTotal, view.getVlTotalSemestre(), 6);
        }
        // The second pass must follow the first, since every percentage divides by a total built
        // from all rows.
        for (LancamentoEstruturaGerencialReportView view : result) {
            // Example: two species with Mes1 of 30 and 70 give a total of 100, so their shares are
            // 30 and 70. A column whose total is not positive leaves the percentages of all rows
            // unset for that month.
            if (totalVlLancamentoMes1.doubleValue() > 0) {
                Number peLancamentoMes1 = DecimalUtil.dividir(DecimalUtil.multiplicar(view.getVlLancamentoMes1(), 100, 6), totalVlLancamentoMes1, 6);
                view.setPeLancamentoMes1(peLancamentoMes1);
            }
            if (totalVlLancamentoMes2.doubleValue() > 0) {
                Number peLancamentoMes2 = DecimalUtil.dividir(DecimalUtil.multiplicar(view.getVlLancamentoMes2(), 100, 6), totalVlLancamentoMes2, 6);
                view.setPeLancamentoMes2(peLancamentoMes2);
            }
            if (totalVlLancamentoMes3.doubleValue() > 0) {
                Number peLancamentoMes3 = DecimalUtil.dividir(DecimalUtil.multiplicar(view.getVlLancamentoMes3(), 100, 6), totalVlLancamentoMes3, 6);
                view.setPeLancamentoMes3(peLancamentoMes3);
            }
            if (totalVlLancamentoMes4.doubleValue() > 0) {
                Number peLancamentoMes4 = DecimalUtil.dividir(DecimalUtil.multiplicar(view.getVlLancamentoMes4(), 100, 6), totalVlLancamentoMes4, 6);
                view.setPeLancamentoMes4(peLancamentoMes4);
            }
            if (totalVlLancamentoMes5.doubleValue() > 0) {
                Number peLancamentoMes5 = DecimalUtil.dividir(DecimalUtil.multiplicar(view.getVlLancamentoMes5(), 100, 6), totalVlLancamentoMes5, 6);
                view.setPeLancamentoMes5(peLancamentoMes5);
            }
            if (totalVlLancamentoMes6.doubleValue() > 0) {
                Number peLancamentoMes6 = DecimalUtil.dividir(DecimalUtil.multiplicar(view.getVlLancamentoMes6(), 100, 6), totalVlLancamentoMes6, 6);
                view.setPeLancamentoMes6(peLancamentoMes6);
            }
            if (totalVlLancamentoTotal.doubleValue() > 0) {
                Number peLancamentoTotal = DecimalUtil.dividir(DecimalUtil.multiplicar(view.getVlTotalSemestre(), 100, 6), totalVlLancamentoTotal, 6);
                view.setPeLancamentoTotal(peLancamentoTotal);
            }
            // Each row also gets its last-month change, independent of the other rows.
            populaVariacaoSemestreAtual(view);
        }
        return result;
    }

    /**
     * Compares the last month of the period (Mes6) with the month before (Mes5) for one row.
     */
    private void populaVariacaoSemestreAtual(LancamentoEstruturaGerencialReportView view) {
        // Real change is Mes6 minus Mes5: Mes5 of 80 and Mes6 of 100 give 20, and the ratio below
        // is then 20 / 80 = 0.25.
        Number variacaoSemestreRealAtual = DecimalUtil.subtrair(view.getVlLancamentoMes6(), view.getVlLancamentoMes5(), 6);
        view.setVariacaoSemestreRealAtual(variacaoSemestreRealAtual);
        // As with the other ratios, it is only set when the base month is positive.
        if (view.getVlLancamentoMes5().doubleValue() > 0) {
            Number variacaoSemestreAtual = DecimalUtil.dividir(variacaoSemestreRealAtual, view.getVlLancamentoMes5(), 6);
            view.setVariacaoSemestreAtual(variacaoSemestreAtual);
        }
    }

    /**
     * Adds one entry's value to the calendar-month column (Jan..Dez) chosen by the entry date's
     * month; the year is not looked at, so entries of the same month in different years share one
     * column.
     */
    private void populaValorMeses(LancamentoEstruturaGerencialReportView view, LancamentoEstruturaGerencialReportView cached) {
        // getMonthOfYear runs from 1 to 12, so each entry matches exactly one case.
        switch (view.getDtLancamento().getMonthOfYear()) {
            case 1:
                cached.setVlLancamentoJan(DecimalUtil.somar(cached.getVlLancamentoJan(), view.getVlLancamento(), 6));
                break;
            case 2:
                cached.setVlLancamentoFev(DecimalUtil.somar(cached.getVlLancamentoFev(), view.getVlLancamento(), 6));
                break;
            case 3:
                cached.setVlLancamentoMar(DecimalUtil.somar(cached.getVlLancamentoMar(), view.getVlLancamento(), 6));
                break;
            case 4:
                cached.setVlLancamentoAbr(DecimalUtil.somar(cached.getVlLancamentoAbr(), view.getVlLancamento(), 6));
                break;
            case 5:
                cached.setVlLancamentoMai(DecimalUtil.somar(cached.getVlLancamentoMai(), view.getVlLancamento(), 6));
                break;
            case 6:
                cached.setVlLancamentoJun(DecimalUtil.somar(cached.getVlLancamentoJun(), view.getVlLancamento(), 6));
                break;
            case 7:
                cached.setVlLancamentoJul(DecimalUtil.somar(cached.getVlLancamentoJul(), view.getVlLancamento(), 6));
                break;
            case 8:
                cached.setVlLancamentoAgo(DecimalUtil.somar(cached.getVlLancamentoAgo(), view.getVlLancamento(), 6));
                break;
            case 9:
                cached.setVlLancamentoSet(DecimalUtil.somar(cached.getVlLancamentoSet(), view.getVlLancamento(), 6));
                break;
            case 10:
                cached.setVlLancamentoOut(DecimalUtil.somar(cached.getVlLancamentoOut(), view.getVlLancamento(), 6));
                break;
            case 11:
                cached.setVlLancamentoNov(DecimalUtil.somar(cached.getVlLancamentoNov(), view.getVlLancamento(), 6));
                break;
            case 12:
                cached.setVlLancamentoDez(DecimalUtil.somar(cached.getVlLancamentoDez(), view.getVlLancamento(), 6));
                break;
        }
    }

    /**
     * Soma o valor do lancamento na coluna do mes correspondente: Mes6 e o mes de dtSemestre
     * e Mes1 a Mes5 sao os cinco meses anteriores, pelo numero do mes.
     */
    private void populaValorSemestral(LancamentoEstruturaGerencialReportView view, LancamentoEstruturaGerencialReportView cached, AnaliseLancamentoReportFilter filter) {
        // Months are matched by month-of-year subtraction, wrapping into the previous year. A
        // month after the dtSemestre month is taken as belonging to the previous year. With
        // dtSemestre in March (3), Mes1..Mes6 are October..March. Entries from any other month
        // fall through every branch and are dropped.
        int mesSemestre = filter.getDtSemestre().getMonthOfYear();
        // Only the month number is compared, never the year, so the column is chosen by month
        // alone.
        int mesLancamento = view.getDtLancamento().getMonthOfYear();
        // Without this shift an entry from December, for a semester ending in March, would stay at
        // 12 and match no column; shifted to 0 it equals 3 - 3 and lands in Mes3.
        if (mesLancamento > mesSemestre) {
            mesLancamento -= 12;
        }
        // The six checks cover mesSemestre - 5 through mesSemestre, and each entry matches at most
        // one of them.
        if (mesLancamento == mesSemestre - 5) {
            cached.setVlLancamentoMes1(DecimalUtil.somar(cached.getVlLancamentoMes1(), view.getVlLancamento(), 6));
        } else if (mesLancamento == mesSemestre - 4) {
            cached.setVlLancamentoMes2(DecimalUtil.somar(cached.getVlLancamentoMes2(), view.getVlLancamento(), 6));
        } else if (mesLancamento == mesSemestre - 3) {
            cached.setVlLancamentoMes3(DecimalUtil.somar(cached.getVlLancamentoMes3(), view.getVlLancamento(), 6));
        } else if (mesLancamento == mesSemestre - 2) {
            cached.setVlLancamentoMes4(DecimalUtil.somar(cached.getVlLancamentoMes4(), view.getVlLancamento(), 6));
        } else if (mesLancamento == mesSemestre - 1) {
            cached.setVlLancamentoMes5(DecimalUtil.somar(cached.getVlLancamentoMes5(), view.getVlLancamento(), 6));
        } else if (mesLancamento == mesSemestre) {
            // Mes6 is the dtSemestre month itself, which is also the column
            // populaVariacaoSemestreAtual compares against Mes5.
            cached.setVlLancamentoMes6(DecimalUtil.somar(cached.getVlLancamentoMes6(), view.getVlLancamento(), 6));
        }
    }
}
