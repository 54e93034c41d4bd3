/*
 * Builds the rows of the sales representatives' commission report from two sources: commission
 * movements already posted, and commissions generated from receivable title installments. For
 * generated rows, the amounts are computed here from the commission bands the DAO returns. Both
 * sources pass through buildNotaClientePedidoComissaoRepresentanteView, which adds invoice and
 * order numbers with further DAO lookups per row. Both sources also get IRRF from the filter's
 * percentage. The public report methods then sort the list in place by company, representative,
 * type, title and installment.
 */
package com.belrifen.antara.financeiro.comissao.report;

import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;

@AntaraService
public class MovimentoComissaoRepresentanteReportService {

    @Resource
    protected MovimentoComissaoRepresentanteReportDAO movimentoComissaoRepresentanteReportDAO;

    /**
     * Loads the posted movements for the filter and fills in each row's IRRF value and its invoice
     * and order numbers, so each row costs up to three extra DAO queries.
     */
    public List<MovimentoComissaoRepresentanteReportView> criaListaMovimentosComissoes(ComissaoRepresentanteReportFilter filter) {
        List<MovimentoComissaoRepresentanteReportView> result = movimentoComissaoRepresentanteReportDAO.pesquisaMovimentosComissoesRepresentantes(filter);
        //Popula notas, pedidos, etc
        for (MovimentoComissaoRepresentanteReportView movimentoComissaoRepresentanteReportView : result) {
            movimentoComissaoRepresentanteReportView.calculaValorIrrfPeloPercentual(filter.getVlIrrf());
            Integer idTituloReceber = movimentoComissaoRepresentanteReportView.getIdTituloReceber();
            NotaClientePedidoComissaoRepresentanteView notaClientePedidoComissaoRepresentanteView = buildNotaClientePedidoComissaoRepresentanteView(idTituloReceber);

            if (null != notaClientePedidoComissaoRepresentanteView) {
                // Spring's copyProperties copies every property whose name and type match, null
                // values included, so a number missing from the lookup result clears the matching
                // field on the row.
                BeanUtils.copyProperties(notaClientePedidoComissaoRepresentanteView, movimentoComissaoRepresentanteReportView);
            }
        }
        return result;
    }

    /**
     * Returns null when the title has no invoice view; otherwise adds the order number and the
     * customer's order number, each fetched by its own query keyed by the same title id.
     */
    private NotaClientePedidoComissaoRepresentanteView buildNotaClientePedidoComissaoRepresentanteView(Integer idTituloReceber) {
        NotaClientePedidoComissaoRepresentanteView notaClientePedidoComissaoRepresentanteView = movimentoComissaoRepresentanteReportDAO.getNotaClienteTituloReceber(idTituloReceber);

        if (notaClientePedidoComissaoRepresentanteView != null) {
            Integer nrPedido = movimentoComissaoRepresentanteReportDAO.getNrPedidoFromNotaCliente(idTituloReceber);
            String nrPedidoCliente = movimentoComissaoRepresentanteReportDAO.getNrPedidoClienteFromNotaCliente(idTituloReceber);
            notaClientePedidoComissaoRepresentanteView.setNrPedido(nrPedido);
            notaClientePedidoComissaoRepresentanteView.setNrPedidoCliente(nrPedidoCliente);
        }
        return notaClientePedidoComissaoRepresentanteView;
    }

    /**
     * Generated rows are added first and posted movements after, but the final order comes only
     * from ordenaLista.
     */
    public List<MovimentoComissaoRepresentanteReportView> geraRelatorioGeradosECreditados(ComissaoRepresentanteReportFilter filter) {
        List<MovimentoComissaoRepresentanteReportView> reportList = new ArrayList<>();
        List<MovimentoComissaoRepresentanteReportView> titulosParcelasGerados = pesquisaTitulosParcelasGerados(filter);

        reportList.addAll(titulosParcelasGerados);
        reportList.addAll(criaListaMovimentosComissoes(filter));

        ordenaLista(reportList);

        return reportList;
    }

    public List<MovimentoComissaoRepresentanteReportView> geraRelatorioGerados(ComissaoRepresentanteReportFilter filter) {
        List<MovimentoComissaoRepresentanteReportView> titulosParcelasGerados = pesquisaTitulosParcelasGerados(filter);
        ordenaLista(titulosParcelasGerados);

        return titulosParcelasGerados;
    }


    /**
     * Sorts in place, so the caller's list is changed. Rows compare on company, then
     * representative, then type, then title id, then installment number, and both comparators must
     * receive their keys in the same sequence.
     */
    private void ordenaLista(List<MovimentoComissaoRepresentanteReportView> reportList) {
        reportList.sort(((o1, o2) -> {
            BasicComparator bc1 = new BasicComparator()
                    .addValue(o1.getCdEmpresa())
                    .addValue(o1.getCdRepresentante())
                    .addValue(o1.getTipo())
                    .addValue(o1.getIdTituloReceber())
                    .addValue(o1.getNrParcela());
            BasicComparator bc2 = new BasicComparator()
                    .addValue(o2.getCdEmpresa())
                    .addValue(o2.getCdRepresentante())
                    .addValue(o2.getTipo())
                    .addValue(o2.getIdTituloReceber())
                    .addValue(o2.getNrParcela());
            return bc1.compareTo(bc2);
        }));
    }

    /**
     * Returns one row per installment and matching commission band, with the base, commission and
     * IRRF computed from the band and from the unpaid share of the installment.
     */
    protected List<MovimentoComissaoRepresentanteReportView> pesquisaTitulosParcelasGerados(ComissaoRepresentanteReportFilter filter) {
        List<MovimentoComissaoRepresentanteReportView> titulosParcelasGerados = movimentoComissaoRepresentanteReportDAO.pesquisaComissoesGeradas(filter);

        // An empty result is returned unchanged and the band query is skipped.
        if (CollectionsUtil.isEmpty(titulosParcelasGerados)) {
            return titulosParcelasGerados;
        }

        //Popula notas, pedidos, etc
        for (MovimentoComissaoRepresentanteReportView view : titulosParcelasGerados) {
            // Enrichment runs before the copies below so that every generated row carries the
            // invoice and order numbers.
            NotaClientePedidoComissaoRepresentanteView notaClientePedidoComissaoRepresentanteView = buildNotaClientePedidoComissaoRepresentanteView(view.getIdTituloReceber());
            if (notaClientePedidoComissaoRepresentanteView != null) {
                BeanUtils.copyProperties(notaClientePedidoComissaoRepresentanteView, view);
            }
        }

        List<MovimentoComissaoRepresentanteReportView> result = new ArrayList<>();
        // A set, because several installments of one title share the same id and the band query
        // needs each id once.
        Set<Integer> idsTitulosReceber = titulosParcelasGerados.stream().map(MovimentoComissaoRepresentanteReportView::getIdTituloReceber).collect(Collectors.toSet());

        List<ComissaoRepresentanteItemDTO> comissoesItensPercentuais = movimentoComissaoRepresentanteReportDAO.pesquisaComissoesItensAgrupadoPorPercentual(filter, idsTitulosReceber);

        // Each band is checked against every installment of its title. An installment yields one
        // row per band whose day range contains it, and none when no band matches, so unmatched
        // installments are left out of the result.
        for (ComissaoRepresentanteItemDTO comissaoItem : comissoesItensPercentuais) {
            for (MovimentoComissaoRepresentanteReportView tituloParcela : titulosParcelasGerados) {
                if (comissaoItem.getIdTituloReceber().equals(tituloParcela.getIdTituloReceber())) {
                    Integer diferencaEmDias = DateUtils.diferencaEmDias(tituloParcela.getDtEmissaoTitulo(), tituloParcela.getDtPrevistaPagamento());
                    // Both ends are inclusive: with a band of 0 to 30 days, an installment due 30
                    // days after emission matches and one due after 31 days does not.
                    if (comissaoItem.getNrDiasInicial() <= diferencaEmDias
                            && comissaoItem.getNrDiasFinal() >= diferencaEmDias) {

                        // A fresh copy is made per match because one installment can match several
                        // bands, and a shared object would carry the last band's values into every
                        // row.
                        MovimentoComissaoRepresentanteReportView view = new MovimentoComissaoRepresentanteReportView();
                        BeanUtils.copyProperties(tituloParcela, view);

                        view.setCdRepresentante(comissaoItem.getCdRepresentante());
                        view.setNmRepresentante(comissaoItem.getNmRepresentante());
                        view.setPercentualComissao(comissaoItem.getPercentualComissao());
                        view.setAutomaticoManual(comissaoItem.getAutomaticoManual());
                        // copyProperties leaves tipo unset because its getter returns
                        // GeradoCreditado while its setter takes a String, so it is set here
                        // through the enum's value.
                        view.setTipo(tituloParcela.getTipo().getValue());

                        Double percentualParcelaSobreTitulo = view.getPercentualParcelaSobreTitulo();
                        Double baseComissao = comissaoItem.getValorBaseComissao();
                        // Worked example: percentualParcelaSobreTitulo 0.5 and valorBaseComissao
                        // 1000 give an installment base of 500. With percentualPagoParcela 0.2,
                        // the unpaid base is 500 × (1 − 0.2) = 400, and a 5 percent commission
                        // gives 400 × 0.05 = 20. Both installment percentages are fractions, while
                        // percentualComissao is on a 0 to 100 scale.
                        Double baseComissaoParcela = DecimalUtil.multiplicar(2, percentualParcelaSobreTitulo, baseComissao);
                        Double baseComissaoParteNaoPagaParcela = DecimalUtil.multiplicar(2, baseComissaoParcela, DecimalUtil.subtrair(8, 1, view.getPercentualPagoParcela()));
                        Double valorComissao = DecimalUtil.multiplicar(2, baseComissaoParteNaoPagaParcela,
                                DecimalUtil.dividir(comissaoItem.getPercentualComissao(), 100d, 8));

                        // The movement value is the unpaid base (400 in the example), not the
                        // installment total.
                        view.setValorMovimento(baseComissaoParteNaoPagaParcela);
                        view.setValorComissao(valorComissao);

                        // Must follow setValorComissao because IRRF is derived from it; a 1.5
                        // percent filter rate on the example gives 0.3.
                        view.calculaValorIrrfPeloPercentual(filter.getVlIrrf());

                        result.add(view);
                    }
                }
            }
        }
        return result;
    }
}
