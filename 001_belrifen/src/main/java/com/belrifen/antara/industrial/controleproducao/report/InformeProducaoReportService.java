/*
 * Builds a matrix of worked minutes. It joins the rows of two DAO queries, replaces null structure
 * and shift codes with defaults, and sets on each row its share of the total for its formatted key
 * and of the total for its shift. Rows that share a formatted key are then folded into one summary
 * row each, and the summaries are sorted by that key. The rows are changed in place, so the
 * percentage pass must finish before grouping copies and adds them up. When both queries return
 * nothing, the result is null rather than an empty list.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.controleproducao.domain.MatrizHorasTrabalhadasTurnosView;
import com.belrifen.antara.industrial.controleproducao.domain.MatrizHorasTrabalhadasView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class InformeProducaoReportService implements Serializable
{

    /**
     * The container injects this DAO, and both of its queries receive the same filter object.
     */
    @Resource
    private InformeProducaoReportDAO informeProducaoReportDAO;

    /**
     * Callers must handle a null return. When there are rows, the percentages are set first and
     * grouping follows, so that each summary's percentage is the sum of percentages that are
     * already computed.
     */
    public List<MatrizHorasTrabalhadasTurnosView> reportMatrizHorasTrabalhadas(final InformeProducaoReportFilter filter) throws AntaraException
    {
        List<MatrizHorasTrabalhadasView> list = getHorasTrabalhadas(filter);

        List<MatrizHorasTrabalhadasTurnosView> result = null;

        if (CollectionsUtil.isNotEmpty(list))
        {
            updatePercentual(list);
            result = createListTurnosEstruturas(list);
        }

        return result;
    }

    /**
     * The two result sets are simply joined, with no removal of duplicates, so a row returned by
     * both queries counts twice in every total.
     */
    private List<MatrizHorasTrabalhadasView> getHorasTrabalhadas(final InformeProducaoReportFilter filter)
    {
        List<MatrizHorasTrabalhadasView> list = new ArrayList<MatrizHorasTrabalhadasView>();
        list.addAll(informeProducaoReportDAO.queryMatrizHorasTrabalhadas(filter));
        list.addAll(informeProducaoReportDAO.queryMatrizHorasTrabalhadasInformePessoas(filter));

        return list;
    }

    private List<MatrizHorasTrabalhadasTurnosView> createListTurnosEstruturas(final List<MatrizHorasTrabalhadasView> list)
    {

        // HashMap iteration order is not defined, which is why the summaries are sorted before
        // they are returned.
        Map<String, List<MatrizHorasTrabalhadasView>> map = new HashMap<String, List<MatrizHorasTrabalhadasView>>();

        for (MatrizHorasTrabalhadasView bean : list)
        {
            List<MatrizHorasTrabalhadasView> listTrabalhados = map.get(bean.getKeyFormatted());

            if (listTrabalhados == null)
            {
                listTrabalhados = new ArrayList<MatrizHorasTrabalhadasView>();
            }

            listTrabalhados.add(bean);

            map.put(bean.getKeyFormatted(), listTrabalhados);
        }

        List<MatrizHorasTrabalhadasTurnosView> result = new ArrayList<MatrizHorasTrabalhadasTurnosView>();

        for (List<MatrizHorasTrabalhadasView> bean : map.values())
        {
            MatrizHorasTrabalhadasTurnosView turno = new MatrizHorasTrabalhadasTurnosView();

            // Each member overwrites the company, shift and structure fields, so the last member's
            // values remain. Minutes and percentages add up: two rows with 30 and 90 minutes and
            // 25 and 75 percent give a summary of 120 minutes and 100 percent.
            for (MatrizHorasTrabalhadasView view : bean)
            {

                turno.setEmprCdEmpresa(view.getEmprCdEmpresa());
                turno.setTurnCdTurno(view.getTurnCdTurno());
                turno.setTurnNmTurno(view.getTurnNmTurno());
                turno.setEsgoCdEstruturaGerencial(view.getEsgoCdEstruturaGerencial());
                turno.setEsgoDsEstruturaGerencial(view.getEsgoDsEstruturaGerencial());
                turno.setSumInfoNrMinTrabalhados(DecimalUtil.somar(turno.getSumInfoNrMinTrabalhados(), view.getSumInfoNrMinTrabalhados(), 0));
                turno.setPeInfoNrMinTrabalhados(DecimalUtil.somar(turno.getPeInfoNrMinTrabalhados(), view.getPeInfoNrMinTrabalhados(), 2));

            }

            // The detail rows are attached under their summary so the report can print both
            // levels.
            turno.getListMatrizHorasTrabalhadas().addAll(bean);
            result.add(turno);
        }

        // Sorting by the formatted key makes the output order independent of the HashMap.
        Collections.sort(result, new Comparator<MatrizHorasTrabalhadasTurnosView>()
        {
            public int compare(final MatrizHorasTrabalhadasTurnosView o1, final MatrizHorasTrabalhadasTurnosView o2)
            {
                String ordenacao1 = o1.getKeyFormatted();
                String ordenacao2 = o2.getKeyFormatted();

                return ordenacao1.compareTo(ordenacao2);
            }
        });

        return result;
    }

    private void updatePercentual(final List<MatrizHorasTrabalhadasView> list)
    {
        // The first totalizing call must run before the second, because it replaces null shift
        // codes with "0" and updatePeTurn looks totals up by that replaced code. In the reverse
        // order, rows with a null shift would be totaled under null, find no "0" entry and get 0
        // percent.
        Map<String, Double> mapEsgo = totalizaPorEstruturaGerencialOrigem(list);
        Map<String, Double> mapTurn = totalizaPorTurno(list);

        for (MatrizHorasTrabalhadasView bean : list)
        {
            updatePeEsgo(mapEsgo, bean);
            updatePeTurn(mapTurn, bean);
        }
    }

    private Map<String, Double> totalizaPorEstruturaGerencialOrigem(final List<MatrizHorasTrabalhadasView> list)
    {
        Map<String, Double> map = new HashMap<String, Double>();

        for (MatrizHorasTrabalhadasView bean : list)
        {

            // A null code becomes 0 with an empty description, so rows that lacked a code group
            // together with rows that really carry code 0.
            if (bean.getEsgeCdEstruturaGerencial() == null)
            {
                bean.setEsgeCdEstruturaGerencial(0);
                bean.setEsgeDsEstruturaGerencial("");
            }

            if (bean.getEsgoCdEstruturaGerencial() == null)
            {
                bean.setEsgoCdEstruturaGerencial(0);
                bean.setEsgoDsEstruturaGerencial("");
            }

            if (bean.getTurnCdTurno() == null)
            {
                bean.setTurnCdTurno("0");
                bean.setTurnNmTurno("");
            }

            // The key is read only after the defaults are set, so it reflects the replaced codes
            // and matches the key that updatePeEsgo reads later.
            String codigo = bean.getKeyFormatted();
            Double valor = map.get(codigo);

            if (valor == null)
            {
                valor = 0D;
            }

            valor = DecimalUtil.somar(valor, bean.getSumInfoNrMinTrabalhados(), 0);
            map.put(codigo, valor);
        }
        return map;
    }

    private Map<String, Double> totalizaPorTurno(final List<MatrizHorasTrabalhadasView> list)
    {
        Map<String, Double> map = new HashMap<String, Double>();

        for (MatrizHorasTrabalhadasView bean : list)
        {

            // The shift code is already non-null here, because the earlier pass replaced any null
            // with "0".
            Double valor = map.get(bean.getTurnCdTurno());

            if (valor == null)
            {
                valor = 0D;
            }

            valor = DecimalUtil.somar(valor, bean.getSumInfoNrMinTrabalhados(), 0);
            map.put(bean.getTurnCdTurno(), valor);
        }
        return map;
    }

    private void updatePeEsgo(final Map<String, Double> mapEsgo, final MatrizHorasTrabalhadasView bean)
    {
        String codigo = bean.getKeyFormatted();
        Double valor = mapEsgo.get(codigo);

        // The share is taken against the total for the same formatted key, so percentages within
        // one group add up to about 100.
        bean.setPeInfoNrMinTrabalhados(calculaPercentual(bean.getSumInfoNrMinTrabalhados(), valor));
    }

    private void updatePeTurn(final Map<String, Double> mapTurn, final MatrizHorasTrabalhadasView bean)
    {
        // totals per shift are keyed by the shift code
        String codigo = bean.getTurnCdTurno();
        Double valor = mapTurn.get(codigo);

        bean.setPeInfoNrMinTrabalhadosTurno(calculaPercentual(bean.getSumInfoNrMinTrabalhados(), valor));
    }

    /**
     * Computes minutos * 100 / valor. For example, 30 minutes out of a total of 120 gives 25.0. A
     * null, zero or negative total gives 0.0 instead of dividing.
     */
    private Double calculaPercentual(final Integer minutos, final Double valor)
    {
        Double percentual = 0.0;

        if ((valor != null) && (valor > 0D))
        {
            percentual = DecimalUtil.dividir(DecimalUtil.multiplicar(minutos, 100D, 6), valor, 2);
        }

        return percentual;
    }
}
