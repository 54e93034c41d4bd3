/*
 * Builds the rows of a cost-evaluation report for the production orders that a filter selects. It
 * first asks ValorizacaoCourosRepDAO for the order ids, then gets the WIP-rate values from
 * CalculadoraWipRate and the base rows from its own DAO, both for that same id list. Each row is
 * then paired with its matching value by order and class and given the filter's cost type, and the
 * list is sorted by order id before it is returned.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.custo.bo.CalculadoraWipRate;
import com.belrifen.antara.industrial.custo.bo.CustoFaseBO;
import com.belrifen.antara.industrial.custo.domain.ValorCustoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dao.ValorizacaoCourosRepDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.TarifaVendaBO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class BaseAvaliacaoCustoProdutoElaboracaoService {

    @Resource
    private BaseAvaliacaoCustoProdutoElaboracaoDAO baseAvaliacaoCustoProdutoElaboracaoDAO;
    @Resource
    private CalculadoraWipRate calculadoraWipRate;
    @Resource(name = "CustoFaseBO")
    protected CustoFaseBO custoFaseBO;
    @Resource(name = "TarifaVendaBO")
    protected TarifaVendaBO tarifaVendaBO;
    @Resource
    protected ValorizacaoCourosRepDAO valorizacaoCourosRepDAO;

    public List<BaseAvaliacaoCustoProdutoElaboracaoReportView> getReportList(ValorizacaoCourosFilter filter) {

        List<Integer> idsOrdensProducoes = valorizacaoCourosRepDAO.queryIdsOrdensProducoes(filter);

        // With no orders selected, the method returns a new empty list and skips both the WIP-rate
        // calculation and the row query.
        if (CollectionsUtil.isEmpty(idsOrdensProducoes)) {
            return new ArrayList<BaseAvaliacaoCustoProdutoElaboracaoReportView>();
        }

        List<ValorCustoOrdemProducao> valoresWipRate = calculadoraWipRate.getVlWipRate(idsOrdensProducoes, filter.getEmpresa(),
                filter.getDtFinal());

        List<BaseAvaliacaoCustoProdutoElaboracaoReportView> result = baseAvaliacaoCustoProdutoElaboracaoDAO
                .queryBaseAvaliacaoCustoProdutoElaboracaoReportView(idsOrdensProducoes);

        // Both setters must run before anyone reads a row's derived cost getters, because those
        // getters read the value object and the cost type.
        for (BaseAvaliacaoCustoProdutoElaboracaoReportView bean : result) {
            bean.setValorCustoOrdemProducao(getValorWipRate(valoresWipRate, bean.getIdOrdemProducao(), bean.getIdClasse()));
            bean.setTipoValorCusto(filter.getTipoValorCusto());
        }

        orderByOrdemProducao(result);

        return result;
    }

    private ValorCustoOrdemProducao getValorWipRate(List<ValorCustoOrdemProducao> valoresWipRate, Integer idOrdemProducao,
            Integer idClasse) {
        ValorCustoOrdemProducao example = new ValorCustoOrdemProducao();
        example.setIdClasseItemEncerramento(idClasse);
        example.setIdOrdemProducao(idOrdemProducao);

        // Matching goes through List.indexOf, so ValorCustoOrdemProducao.equals decides it against
        // a probe that carries only the order id and class id. The first equal entry wins, and if
        // nothing matches the row's value stays null. Each call scans the whole list.
        int indice = valoresWipRate.indexOf(example);

        if (indice >= 0) {
            return valoresWipRate.get(indice);
        }

        return null;
    }

    private void orderByOrdemProducao(List<BaseAvaliacaoCustoProdutoElaboracaoReportView> result) {
        Comparator<BaseAvaliacaoCustoProdutoElaboracaoReportView> comparator = new Comparator<BaseAvaliacaoCustoProdutoElaboracaoReportView>() {
            @Override
            public int compare(BaseAvaliacaoCustoProdutoElaboracaoReportView o1, BaseAvaliacaoCustoProdutoElaboracaoReportView o2) {
                return o1.getIdOrdemProducao().compareTo(o2.getIdOrdemProducao());
            }
        };

        // Collections.sort is stable, so rows that share an order id keep the order the DAO
        // returned them in.
        Collections.sort(result, comparator);
    }
}
