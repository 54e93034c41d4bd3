/*
 * Builds a profitability report for production orders as labelled rows A to F, one row per order
 * in each line: A quantity, B cost before valuation, C phase cost, D = B+C, E estimated sales and
 * F = E−D. getReportList collects the order ids for the filter and loads quantities, WIP rate
 * values and disqualification costs once, then hands them to each row builder. D is computed from
 * the B and C rows already built, and F from the E and D rows, so those builders must run after
 * their inputs. All rows go into one list in order A to F.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.industrial.custo.bo.CalculadoraWipRate;
import com.belrifen.antara.industrial.custo.bo.CustoIntegradoDAO;
import com.belrifen.antara.industrial.custo.domain.ValorCustoOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.ValorVendaEstimadoView;
import com.belrifen.antara.industrial.ordemproducao.dao.ValorizacaoCourosRepDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class RentabilidadeOpAcabadoService {

    @Resource
    private CalculadoraWipRate calculadoraWipRate;
    @Resource
    private ClassificacaoSemiAcabadoReportService classificacaoSemiAcabadoReportService;
    @Resource
    private CustoIntegradoDAO custoIntegradoDAO;
    @Resource
    private ValorizacaoProdutoElaboracaoSemiAcabadoService valorizacaoProdutoElaboracaoSemiAcabadoService;
    @Resource
    private ValorVendaEstimadoService valorVendaEstimadoService;
    @Resource
    private ValorizacaoCourosRepDAO valorizacaoCourosRepDAO;

    public List<RentabilidadeOpAcabadoReportView> getReportList(ValorizacaoCourosFilter filter) {
        List<RentabilidadeOpAcabadoReportView> result = new ArrayList<>();

        // When no order matches the filter, the empty list is returned before any other service or
        // DAO is called.
        List<Integer> idsOrdensProducoes = valorizacaoCourosRepDAO.queryIdsOrdensProducoes(filter);
        if (CollectionsUtil.isEmpty(idsOrdensProducoes)) {
            return result;
        }
        List<ClassificacaoSemiAcabadoView> quantidades = classificacaoSemiAcabadoReportService.getReportList(filter);
        // These WIP values are computed for the filter's company as of its final date, and both
        // line B and line C use them.
        List<ValorCustoOrdemProducao> valoresWipRate = calculadoraWipRate.getVlWipRate(idsOrdensProducoes, filter.getEmpresa(), filter.getDtFinal());
        List<ValorCustoOrdemProducao> custosDesclassificacoes = custoIntegradoDAO.getVlDesclassificacoes(idsOrdensProducoes, true);

        // Line A gets one row per quantity entry, so an order with several entries (one per cost
        // type, for example) gets several A rows.
        result.addAll(getLinhaA(quantidades));

        Map<String, Double> valoresLinhaB = valorizacaoProdutoElaboracaoSemiAcabadoService.
                calculateTotaisSemiAcabadoAnteriorValorizacaoFromOP(idsOrdensProducoes, quantidades, valoresWipRate, custosDesclassificacoes, filter);
        // B values are keyed by order name; a key equal to the TOTAL label is dropped when the
        // rows are built.
        List<RentabilidadeOpAcabadoReportView> linhaB = getLinhaB(valoresLinhaB);
        result.addAll(linhaB);

        List<RentabilidadeOpAcabadoReportView> linhaC = getLinhaC(idsOrdensProducoes, quantidades, valoresWipRate);
        result.addAll(linhaC);

        // D is derived from the B and C row lists rather than recomputed, which is why it must
        // come after both.
        List<RentabilidadeOpAcabadoReportView> linhaD = getLinhaD(linhaB, linhaC);
        result.addAll(linhaD);

        List<RentabilidadeOpAcabadoReportView> linhaE = getLinhaE(filter);
        result.addAll(linhaE);

        // Argument order matters: E values are added and D values are subtracted.
        List<RentabilidadeOpAcabadoReportView> linhaF = getLinhaF(linhaE, linhaD);
        result.addAll(linhaF);

        return result;
    }

    /**
     * Each A row carries the entry's raw quantity, with no rounding.
     */
    private List<RentabilidadeOpAcabadoReportView> getLinhaA(List<ClassificacaoSemiAcabadoView> quantidades) {
        List<RentabilidadeOpAcabadoReportView> result = new ArrayList<>();
        String nmLinha = "(A) " + DefaultMessages.get("QUANTIDADE_GERENCIAL");
        for (ClassificacaoSemiAcabadoView quantidade : quantidades) {
            RentabilidadeOpAcabadoReportView bean = new RentabilidadeOpAcabadoReportView();
            bean.setNmLinha(nmLinha);
            bean.setNmOrdemProducao(quantidade.getOp());
            bean.setValor(quantidade.getQuantidade());
            result.add(bean);
        }

        return result;
    }

    private List<RentabilidadeOpAcabadoReportView> getLinhaB(Map<String, Double> valoresLinhaB) {
        String nmLinha = "(B) " + DefaultMessages.get("CUSTO_TOTAL_SEMI_ACABADO_ANTERIOR_A_VALORIZACAO");

        return getLinhaConformeMap(valoresLinhaB, nmLinha);
    }


    /**
     * Only orders that have at least one quantity entry get a C row. Its value is the
     * CLASSIFICACAO quantity total times the phase cost, rounded to 2 places; for example, entries
     * of 100.5 and 49.5 with a phase cost of 2.00 give 150 × 2 = 300.00.
     */
    private List<RentabilidadeOpAcabadoReportView> getLinhaC(List<Integer> idsOrdensProducoes, List<ClassificacaoSemiAcabadoView> quantidades, List<ValorCustoOrdemProducao> valoresWipRate) {
        List<RentabilidadeOpAcabadoReportView> result = new ArrayList<>();
        String nmLinha = "(C) " + DefaultMessages.get("CUSTO_FASE");

        for (Integer idOp : idsOrdensProducoes) {
            // The order name comes from the first quantity entry with this id; orders with no
            // entry are skipped, so they have no C row.
            String nmOp = getNmOp(quantidades, idOp);
            if (nmOp != null) {
                Double valorCustoFase = getVlCustoFase(valoresWipRate, idOp);
                Double valor = getQuantidadeGerencialEncerramentosFromOP(quantidades, idOp);
                // A null quantity is replaced by 1 before multiplying, so only the phase cost
                // counts. A null phase cost or a missing WIP entry yields 0, which makes the row
                // value 0.
                valor = DecimalUtil.multiplicar(2, valor != null ? valor : 1d, valorCustoFase != null ? valorCustoFase : 0d);
                RentabilidadeOpAcabadoReportView bean = new RentabilidadeOpAcabadoReportView();
                bean.setNmLinha(nmLinha);
                bean.setNmOrdemProducao(nmOp);
                bean.setValor(valor);
                result.add(bean);
            }
        }

        return result;
    }

    /**
     * Linear search that returns the name from the first entry matching the id, or null when none
     * matches.
     */
    private String getNmOp(List<ClassificacaoSemiAcabadoView> quantidades, Integer idOp) {
        for (ClassificacaoSemiAcabadoView bean : quantidades) {
            if (bean.getIdOP().equals(idOp)) {
                return bean.getOp();
            }
        }
        return null;
    }

    /**
     * Only CLASSIFICACAO entries are summed, to 2 decimals. An order whose entries are all of
     * other cost types gets 0, so its C value is 0.
     */
    private Double getQuantidadeGerencialEncerramentosFromOP(List<ClassificacaoSemiAcabadoView> quantidades, Integer idOp) {
        Double result = 0d;
        for (ClassificacaoSemiAcabadoView bean : quantidades) {
            if (bean.getIdOP().equals(idOp) && bean.getTipoCusto() == TipoCustoSaida.CLASSIFICACAO) {
                result = DecimalUtil.somar(2, result, bean.getQuantidade());
            }
        }
        return result;
    }

    /**
     * The first WIP entry for the order wins. When none exists, 0 is returned, which makes the C
     * value 0.
     */
    private Double getVlCustoFase(List<ValorCustoOrdemProducao> valoresWipRate, Integer idOp) {
        for (ValorCustoOrdemProducao valorCustoOrdemProducao : valoresWipRate) {
            if (valorCustoOrdemProducao.getIdOrdemProducao().equals(idOp)) {
                return valorCustoOrdemProducao.getVlCustoFase();
            }
        }
        return 0d;

    }

    private List<RentabilidadeOpAcabadoReportView> getLinhaD(List<RentabilidadeOpAcabadoReportView> linhaB, List<RentabilidadeOpAcabadoReportView> linhaC) {
        Map<String, Double> valoresLinhaD = calculateLinhaD(linhaB, linhaC);
        String nmLinha = "(D = B+C) " + DefaultMessages.get("CUSTO_TOTAL_ATE_CONCLUSAO");

        return getLinhaConformeMap(valoresLinhaD, nmLinha);
    }

    /**
     * Sums B and C per order name. An order present in only one of the two lines still gets a D
     * value, for example B 500.00 alone gives D 500.00, and B 500.00 with C 300.00 gives 800.00.
     * Because rows are matched by name, two orders sharing a name are merged.
     */
    private Map<String, Double> calculateLinhaD(List<RentabilidadeOpAcabadoReportView> linhaB, List<RentabilidadeOpAcabadoReportView> linhaC) {
        Map<String, Double> result = new HashMap<>();

        for (RentabilidadeOpAcabadoReportView bean : linhaB) {
            Double vlAcumulado = result.containsKey(bean.getNmOrdemProducao()) ? result.get(bean.getNmOrdemProducao()) : Double.valueOf(0d);
            result.put(bean.getNmOrdemProducao(), DecimalUtil.somar(2, vlAcumulado, bean.getValor()));
        }

        for (RentabilidadeOpAcabadoReportView bean : linhaC) {
            Double vlAcumulado = result.containsKey(bean.getNmOrdemProducao()) ? result.get(bean.getNmOrdemProducao()) : Double.valueOf(0d);
            result.put(bean.getNmOrdemProducao(), DecimalUtil.somar(2, vlAcumulado, bean.getValor()));
        }

        return result;
    }

    /**
     * Iterates a HashMap's key set, so rows within a line follow hash order rather than order id
     * or insertion order. The key equal to the localized TOTAL label is skipped.
     */
    private List<RentabilidadeOpAcabadoReportView> getLinhaConformeMap(Map<String, Double> valoresLinha, String nmLinha) {
        List<RentabilidadeOpAcabadoReportView> result = new ArrayList<>();
        String total = DefaultMessages.get("TOTAL");

        for (String nmOp : valoresLinha.keySet()) {
            if (!nmOp.equals(total)) {
                RentabilidadeOpAcabadoReportView bean = new RentabilidadeOpAcabadoReportView();
                bean.setNmLinha(nmLinha);
                bean.setNmOrdemProducao(nmOp);
                bean.setValor(valoresLinha.get(nmOp));
                result.add(bean);
            }
        }

        return result;
    }

    /**
     * E rows come straight from the estimated sales views, one row per view with no merging, and
     * each is named by the view's order name.
     */
    private List<RentabilidadeOpAcabadoReportView> getLinhaE(ValorizacaoCourosFilter filter) {
        List<RentabilidadeOpAcabadoReportView> result = new ArrayList<>();
        List<ValorVendaEstimadoView> valoresVendaEstimado = valorVendaEstimadoService.getValorVendaEstimadoView(filter);
        String nmLinha = "(E) " + DefaultMessages.get("VENDAS_ESTIMADAS");

        for (ValorVendaEstimadoView valorVenda : valoresVendaEstimado) {
            RentabilidadeOpAcabadoReportView bean = new RentabilidadeOpAcabadoReportView();
            bean.setNmLinha(nmLinha);
            bean.setNmOrdemProducao(valorVenda.getNmOp());
            bean.setValor(valorVenda.getTotal());
            result.add(bean);
        }

        return result;
    }

    private List<RentabilidadeOpAcabadoReportView> getLinhaF(List<RentabilidadeOpAcabadoReportView> linhaE, List<RentabilidadeOpAcabadoReportView> linhaD) {
        Map<String, Double> valoresLinhaD = calculateLinhaF(linhaE, linhaD);
        String nmLinha = "(F = E-D) " + DefaultMessages.get("MARGEM_BRUTA");

        return getLinhaConformeMap(valoresLinhaD, nmLinha);
    }

    /**
     * E values are summed per order name, then D values are subtracted, all rounded to 2 places. E
     * 1000.00 with D 800.00 gives 200.00; an order found only in D gives −800.00, and one only in
     * E keeps its full sales value. Margins net out only when E's order names match the names used
     * in B and C.
     */
    private Map<String, Double> calculateLinhaF(List<RentabilidadeOpAcabadoReportView> linhaE, List<RentabilidadeOpAcabadoReportView> linhaD) {
        Map<String, Double> result = new HashMap<>();

        for (RentabilidadeOpAcabadoReportView bean : linhaE) {
            Double vlAcumulado = result.containsKey(bean.getNmOrdemProducao()) ? result.get(bean.getNmOrdemProducao()) : Double.valueOf(0d);
            result.put(bean.getNmOrdemProducao(), DecimalUtil.somar(2, vlAcumulado, bean.getValor()));
        }

        for (RentabilidadeOpAcabadoReportView bean : linhaD) {
            Double vlAcumulado = result.containsKey(bean.getNmOrdemProducao()) ? result.get(bean.getNmOrdemProducao()) : Double.valueOf(0d);
            result.put(bean.getNmOrdemProducao(), DecimalUtil.subtrair(2, vlAcumulado, bean.getValor()));
        }

        return result;
    }
}
