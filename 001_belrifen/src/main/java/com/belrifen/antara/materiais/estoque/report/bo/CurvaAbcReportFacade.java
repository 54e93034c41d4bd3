/*
 * Builds the rows of the curva ABC stock report. It rewrites the filter's product-group codes
 * through GrupoProdutoBO and loads movements from the DAO. When rows come back, it fills each
 * row's moved value and makes quantities and values non-negative. It then sets each row's
 * percentual against the total of the measure chosen by the ordenacao and sorts the rows in
 * descending order of that measure. The steps must run in this order, because the percentuals and
 * the sort read the values and signs the earlier step sets. The filter object is changed in place.
 */
package com.belrifen.antara.materiais.estoque.report.bo;

import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.report.CurvaAbcReportFilter;
import com.belrifen.antara.materiais.estoque.report.dao.CurvaAbcReportDAO;
import com.belrifen.antara.materiais.estoque.report.views.CurvaAbcReportView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class CurvaAbcReportFacade {

    @Resource
    private CurvaAbcReportDAO reportDAO;
    @Resource
    private GrupoProdutoBO grupoProdutoBO;

    public List<CurvaAbcReportView> reportList(final CurvaAbcReportFilter filter) {
        // Runs before the query so the query gets the filter with its group codes already
        // rewritten. When the query returns no rows, the later steps are skipped.
        this.verificaGruposProdutos(filter);
        final List<CurvaAbcReportView> result = this.reportDAO.queryMovimentosEstoques(filter);
        if (CollectionsUtil.isNotEmpty(result)) {
            this.buscaValoresCouros(result, filter);
            this.calculaTotais(result, filter);
            this.ordenaResutado(result, filter);
        }
        return result;
    }

    private void verificaGruposProdutos(final CurvaAbcReportFilter filter) {
        if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
            // Replaces the user's group codes with the string geraIDs builds from them; a blank
            // value leaves the filter as it was.
            final String strIds = this.grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos());
            filter.setCdsGruposProdutos(strIds);
        }
    }

    private void buscaValoresCouros(final List<CurvaAbcReportView> result, final CurvaAbcReportFilter filter) {
        final Set<String> cdsProdutos = this.extractCdsProdutos(result);
        // Merges the results of the batched and unbatched value queries into one list. If a
        // product appears in both, whichever entry comes first in the union is used.
        final List<CurvaAbcReportView> valores = CollectionsUtil.union(this.reportDAO.queryValoresCourosComBatch(filter, cdsProdutos), this.reportDAO.queryValoresCourosSemBatch(filter, cdsProdutos));
        for (final CurvaAbcReportView view : result) {
            boolean atualizar = true;
            for (final CurvaAbcReportView valorView : valores) {
                // Scans the merged values linearly for each row; the first entry with the same
                // product code supplies the value, and the scan then stops.
                if (view.getCdProduto().equals(valorView.getCdProduto())) {
                    view.setValorMovimentado(valorView.getValorMovimentado());
                    atualizar = false;
                    break;
                }
            }
            // With no DAO value for the product, the value is quantity times replacement or last
            // purchase price, rounded to 2 decimals by cost type; for example, 3 × 10.5 = 31.5.
            // Any other cost type leaves the value as queried.
            if (atualizar) {
                switch (filter.getTipoCustoValor()) {
                    case VALOR_REPOSICAO:
                        view.setValorMovimentado(DecimalUtil.multiplicar(view.getQtMovimentada(), view.getVlReposicao(), 2));
                        break;
                    case VALOR_ULTIMA_COMPRA:
                        view.setValorMovimentado(DecimalUtil.multiplicar(view.getQtMovimentada(), view.getVlUltimaCompra(), 2));
                        break;
                    default:
                        break;
                }
            }
            // Flips negative quantities and values to positive, so that −4 becomes 4. Totals,
            // percentuals and the descending order then go by magnitude.
            if (view.getQtMovimentada() < 0) {
                view.setQtMovimentada(DecimalUtil.multiplicar(view.getQtMovimentada(), Integer.valueOf(-1)));
            }
            if (view.getValorMovimentado() < 0) {
                view.setValorMovimentado(DecimalUtil.multiplicar(view.getValorMovimentado(), Integer.valueOf(-1)));
            }
        }
    }

    private Set<String> extractCdsProdutos(final List<CurvaAbcReportView> list) {
        final Set<String> cdsProdutos = new HashSet<>();
        for (final CurvaAbcReportView view : list) {
            // Wraps each code in single quotes, the form both value queries receive; the set drops
            // repeated codes.
            cdsProdutos.add("'" + view.getCdProduto() + "'");
        }
        return cdsProdutos;
    }

    private void calculaTotais(final List<CurvaAbcReportView> result, final CurvaAbcReportFilter filter) {
        // The first pass sums the chosen measure, for example 60 + 30 + 10 = 100. The second pass
        // needs the finished total, so the loops can't be merged. With any other ordenacao the
        // total stays 0 and no percentual is set.
        Double total = 0D;
        for (final CurvaAbcReportView view : result) {
            switch (filter.getOrdenacao()) {
                case QUANTIDADE:
                    total = DecimalUtil.somar(total, view.getQtMovimentada());
                    break;
                case VALOR:
                    total = DecimalUtil.somar(total, view.getValorMovimentado());
                    break;
                default:
                    break;
            }
        }
        for (final CurvaAbcReportView view : result) {
            switch (filter.getOrdenacao()) {
                case QUANTIDADE:
                    view.setPercentual(DecimalUtil.relacao(total, view.getQtMovimentada()));
                    break;
                case VALOR:
                    view.setPercentual(DecimalUtil.relacao(total, view.getValorMovimentado()));
                    break;
                default:
                    break;
            }
        }
    }

    private void ordenaResutado(final List<CurvaAbcReportView> result, final CurvaAbcReportFilter filter) {
        Collections.sort(result, new Comparator<CurvaAbcReportView>() {

            @Override
            public int compare(final CurvaAbcReportView o1, final CurvaAbcReportView o2) {
                // Negating compareTo gives descending order. Any other ordenacao throws, but only
                // when the list has at least two rows, because a one-row list is sorted without
                // calling compare.
                switch (filter.getOrdenacao()) {
                    case QUANTIDADE:
                        return o1.getQtMovimentada().compareTo(o2.getQtMovimentada()) * -1;
                    case VALOR:
                        return o1.getValorMovimentado().compareTo(o2.getValorMovimentado()) * -1;
                    default:
                        throw new UnsupportedOperationException();
                }
            }
        });
    }
}
