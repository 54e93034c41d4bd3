/*
 * Exposes the incoming-invoice report to callers. Most methods pass straight through to
 * ConsultaNotaEntradaReportService. reportListMateriaPrima instead runs the service report,
 * collects its item IDs, fetches lot quantities for all of them in one DAO call, and merges those
 * into a new view per row built by createMateriaPrimaView. That helper also loads each row's
 * Produto to decide which of the item's two units and quantities go into the principal and
 * managerial slots.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.ConsultaNotaEntradaFilter;
import com.belrifen.antara.materiais.recebimento.domain.ConsultaNotaEntradaGorduraView;
import com.belrifen.antara.materiais.recebimento.domain.ConsultaNotaEntradaMateriaPrimaView;
import com.belrifen.antara.materiais.recebimento.domain.ConsultaNotaEntradaView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ConsultaNotaEntradaReportFacade {

    /**
     * Used directly only on the raw-material path, for the lot query and the product loads.
     */
    @Resource
    private ConsultaNotaEntradaReportDAO reportDAO;

    @Resource
    private ConsultaNotaEntradaReportService consultaNotaEntradaReportService;

    /**
     * The same service call also feeds reportListMateriaPrima.
     */
    public List<ConsultaNotaEntradaView> reportList(ConsultaNotaEntradaFilter filter) {
        return consultaNotaEntradaReportService.reportList(filter);
    }

    public List<ConsultaNotaEntradaGorduraView> reportListGordura(ConsultaNotaEntradaFilter filter) {
        return consultaNotaEntradaReportService.buildReportGordura(filter);
    }

    public List<ConsultaNotaEntradaView> agrupaValoresNotaEntrada(List<ConsultaNotaEntradaView> queryList, ConsultaNotaEntradaFilter filter){
        return consultaNotaEntradaReportService.agrupaValoresNotaEntrada(queryList, filter);
    }

    /**
     * Returns null, not an empty list, when the service report has no rows. Otherwise the result
     * holds one view per report row, in report order, whether or not a lot matched.
     */
    public List<ConsultaNotaEntradaMateriaPrimaView> reportListMateriaPrima(ConsultaNotaEntradaFilter filter) {
        List<ConsultaNotaEntradaView> result = consultaNotaEntradaReportService.reportList(filter);

        List<ConsultaNotaEntradaMateriaPrimaView> resultMateriaPrima = null;
        if(CollectionsUtil.isNotEmpty(result)){
            // A set, so an item that repeats in the report is sent to the lot query only once.
            Set<Integer> idItensNotasFornecedores = new HashSet<Integer>();
            resultMateriaPrima = new ArrayList<ConsultaNotaEntradaMateriaPrimaView>();

            for (ConsultaNotaEntradaView view : result) {
                idItensNotasFornecedores.add(view.getIdItemNotaFornecedor());
            }

            List<ConsultaNotaEntradaMateriaPrimaView> resultAux =  reportDAO.queryMateriaPrima(idItensNotasFornecedores);
            for (ConsultaNotaEntradaView view : result) {
                ConsultaNotaEntradaMateriaPrimaView viewNew = createMateriaPrimaView(view);
                resultMateriaPrima.add(viewNew);
                // Scans all lot rows for each report row. Because of the break below, only the
                // first lot row with the same item ID is copied, and any further lots of that item
                // are ignored.
                for (ConsultaNotaEntradaMateriaPrimaView viewMateriaPrima : resultAux) {
                    if(viewNew.getIdItemNotaFornecedor().equals(viewMateriaPrima.getIdItemNotaFornecedor())){
                        viewNew.setQtCourosEntrada(viewMateriaPrima.getQtCourosEntrada());
                        viewNew.setQtQuilosEntrada(viewMateriaPrima.getQtQuilosEntrada());
                        viewNew.setPrecoPorQuilo(viewMateriaPrima.getPrecoPorQuilo());
                        viewNew.setUnidadeMedidaGerencial(viewMateriaPrima.getUnidadeMedidaGerencial());
                        // When precoPorQuilo is false, the paid weight becomes the lot's
                        // qtQuilosEntrada. When it is true, the paid weight keeps the invoice's
                        // qtItemPrincipal set in createMateriaPrimaView.
                        if(!viewMateriaPrima.getPrecoPorQuilo()){
                            viewNew.setQtPesoPago(viewMateriaPrima.getQtQuilosEntrada());
                        }
                        break;
                    }
                }
            }
        }//fim  if(CollectionsUtil.isNotEmpty(result)

        return resultMateriaPrima;
    }

    /**
     * By default this swaps the item's units: the managerial unit goes into the principal slot and
     * the reverse, qtCourosNF comes from qtItemGerencial and qtQuilosNF from qtItemPrincipal.
     */
    private ConsultaNotaEntradaMateriaPrimaView createMateriaPrimaView(ConsultaNotaEntradaView view){
        ConsultaNotaEntradaMateriaPrimaView mpView = new ConsultaNotaEntradaMateriaPrimaView();

        mpView.setIdItemNotaFornecedor(view.getIdItemNotaFornecedor());
        mpView.setCdEmpresa(view.getCdEmpresa());
        mpView.setDtRecebimento(view.getDtRecebimento());
        mpView.setCdFornecedor(view.getCdFornecedor());
        mpView.setNmFantasiaFornecedor(view.getNmFantasiaFornecedor());
        mpView.setNrNotaFiscalFornecedor(view.getNrNotaFiscalFornecedor());
        mpView.setSqItemNotaFornecedor(view.getSqItemNotaFornecedor());
        mpView.setCdProduto(view.getCdProduto());
        mpView.setNmProduto(view.getNmProduto());
        mpView.setUnidadeMedidaPrincipal(view.getUnidadeMedidaGerencial());
        mpView.setUnidadeMedidaGerencial(view.getUnidadeMedidaPrincipal());
        mpView.setPeImposto(view.getPeImposto());
        mpView.setVlIcms(view.getVlIcms());
        mpView.setVlPis(view.getVlPis());
        mpView.setVlCofins(view.getVlCofins());
        mpView.setNmEventoFinanceiro(view.getNmEventoFinanceiro());
        mpView.setCdGrupoProduto(view.getCdGrupoProduto());
        mpView.setNmGrupoProduto(view.getNmGrupoProduto());
        mpView.setDmAnalitico(view.isDmAnalitico());
        mpView.setNmQuebra(view.getNmQuebra());
        mpView.setQuebra(view.getQuebra());
        mpView.setCdLocalizacaoEstoque(view.getCdLocalizacaoEstoque());
        mpView.setNmLocalizacaoEstoque(view.getNmLocalizacaoEstoque());
        mpView.setQtCourosNF(view.getQtItemGerencial());
        mpView.setQtQuilosNF(view.getQtItemPrincipal());
        mpView.setVlUnitario(view.getVlUnitario());
        mpView.setVlTotalNF(view.getVlItem());
        // qtPesoPago always starts from qtItemPrincipal, and the unit check below does not change
        // it.
        mpView.setQtPesoPago(view.getQtItemPrincipal());

        // Loads one product per report row, looked up by cdProduto.
        Produto produto = reportDAO.load(Produto.class, view.getCdProduto());

        // The swap is undone only when neither of the item's units matches the product's opposite
        // unit. Example: the item has principal unit A with 500 and managerial unit B with 20. If
        // the product's units are B/A, the first test fails, the swap stays, and the result is
        // qtCourosNF 20 and qtQuilosNF 500. If the product's units are A/B, both tests pass, and
        // the result is qtCourosNF 500 and qtQuilosNF 20.
        if(!produto.getUnidadeMedida().getIdUnidadeMedida().equals(view.getUnidadeMedidaGerencial().getIdUnidadeMedida()) &&
                !produto.getUnidadeMedidaGerencial().getIdUnidadeMedida().equals(view.getUnidadeMedidaPrincipal().getIdUnidadeMedida())){
            mpView.setUnidadeMedidaPrincipal(view.getUnidadeMedidaPrincipal());
            mpView.setUnidadeMedidaGerencial(view.getUnidadeMedidaGerencial());

            mpView.setQtCourosNF(view.getQtItemPrincipal());
            mpView.setQtQuilosNF(view.getQtItemGerencial());
        }

        return mpView;
    }

}
