/*
 * Assembles quotation reports from CotacaoReportDAO queries. reportLiberacoes merges the released,
 * cancelled and reopened rows into one result, then totals the released values per structure code
 * and per approver. planilhaCotacaoReportQuery first copies last-purchase data onto each quotation
 * row. It then folds the rows into one view per quotation and supplier pair and sorts those views
 * by quotation number.
 */
package com.belrifen.antara.materiais.compras.service;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.compras.dao.CotacaoReportDAO;
import com.belrifen.antara.materiais.compras.dto.PlanilhaParaCotacaoDTO;
import com.belrifen.antara.materiais.compras.dto.PlanilhaParaCotacaoRepView;
import com.belrifen.antara.materiais.compras.report.CotacaoAcaoUsuario;
import com.belrifen.antara.materiais.compras.report.CotacaoRepFilter;
import com.belrifen.antara.materiais.compras.report.CotacaoRepView;
import com.belrifen.antara.materiais.compras.report.CotacaoReportResult;
import com.belrifen.antara.materiais.compras.report.CotacaoReportView;
import com.belrifen.antara.materiais.compras.util.PlanilhaParaCotacaoFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class CotacaoReportService {

    @Resource
    private CotacaoReportDAO cotacaoReportDAO;

    public List<CotacaoReportView> reportCotacaoRep(CotacaoRepFilter filter) {
        return cotacaoReportDAO.reportCotacaoRep(filter);
    }

    public CotacaoReportResult reportLiberacoes(CotacaoRepFilter filter) {
        CotacaoReportResult reportResult = new CotacaoReportResult();

        reportResult.getReportList().addAll(cotacaoReportDAO.pesquisaCotacoesLiberacoes(filter));
        reportResult.getReportList().addAll(cotacaoReportDAO.pesquisaCotacoesCanceladas(filter));
        reportResult.getReportList().addAll(cotacaoReportDAO.pesquisaCotacoesReabertas(filter));

        // The totals must run after all three addAll calls, because geraTotal reads the finished
        // report list.
        reportResult.getTotalPorEstrutura().addAll(geraTotal(reportResult, CotacaoRepView::getCdEstruturaGerencial));
        reportResult.getTotalPorUsuario().addAll(geraTotal(reportResult, CotacaoRepView::getNmAprovador));

        return reportResult;
    }

    /**
     * Groups the rows by the key the function extracts and sums vlTotal for LIBERADO rows only. A
     * total row copies the structure and approver fields of the first row seen for its key, so in
     * per-approver totals the structure shown comes from that first row. The result follows
     * HashMap order, which is unspecified.
     */
    private List<CotacaoRepView> geraTotal(CotacaoReportResult reportResult, Function<CotacaoRepView, String> function) {

        Map<String, CotacaoRepView> mapTotal = new HashMap<String, CotacaoRepView>();

        for (CotacaoRepView view : reportResult.getReportList()) {

            if (view.getAcao() == CotacaoAcaoUsuario.LIBERADO) {

                String key = function.apply(view);

                if (!mapTotal.containsKey(key)) {
                    CotacaoRepView totalView = new CotacaoRepView();
                    totalView.setCdEstruturaGerencial(view.getCdEstruturaGerencial());
                    totalView.setNmEstruturaGerencial(view.getNmEstruturaGerencial());
                    totalView.setNmAprovador(view.getNmAprovador());

                    mapTotal.put(key, totalView);
                }

                CotacaoRepView cotacaoRepView = mapTotal.get(key);

                // The running total starts as whatever a new CotacaoRepView holds and is passed to
                // DecimalUtil.somar together with each row's value.
                cotacaoRepView.setValorTotal(DecimalUtil.somar(8, cotacaoRepView.getValorTotal(), view.getVlTotal()));
            }

        }

        return new ArrayList<CotacaoRepView>(mapTotal.values());
    }

    public List<PlanilhaParaCotacaoRepView> planilhaCotacaoReportQuery(PlanilhaParaCotacaoFilter filter) {
        List<PlanilhaParaCotacaoDTO> listCotacao = cotacaoReportDAO.planilhaCotacaoReportQuery(filter);
        List<PlanilhaParaCotacaoDTO> listUltimaCompra = cotacaoReportDAO.listUltimaCompra(filter);

        // A nested scan over both lists. When several last-purchase rows match a product and
        // index, the last one wins. The filter's economic index and each last-purchase product
        // must be non-null.
        for (PlanilhaParaCotacaoDTO dtoCotacao : listCotacao) {
            for (PlanilhaParaCotacaoDTO dtoUltimaCompra : listUltimaCompra) {
                if (dtoUltimaCompra.getProduto().getCdProduto().equals(dtoCotacao.getCdProduto())
                        && filter.getIndiceEconomico().getIdIndiceEconomico().equals(dtoUltimaCompra.getIdIndiceEconomico())) {
                    dtoCotacao.setVlrUltimaCompra(dtoUltimaCompra.getVlrUltimaCompra());
                    dtoCotacao.setProduto(dtoUltimaCompra.getProduto());
                }
            }
        }

        HashMap<String, PlanilhaParaCotacaoRepView> hash = new HashMap<String, PlanilhaParaCotacaoRepView>();
        PlanilhaParaCotacaoRepView view = null;

        for (PlanilhaParaCotacaoDTO dto : listCotacao) {
            // The key is the zero-padded quotation number plus the zero-padded supplier code. For
            // example, quotation 123 and supplier 45 give "00000123" + "0000000045", so rows for
            // one pair merge into one view.
            String key = montaChavePlanilha(dto);

            if ((view = hash.get(key)) == null) {
                view = new PlanilhaParaCotacaoRepView();
                view.setCdUnidadeMedida(dto.getCdUnidadeMedida());
                view.setCdUnidadeMedidaGer(dto.getCdUnidadeMedidaGer());
                view.setComprador(String.valueOf(dto.getCdComprador()) + "-" + dto.getNmComprador());
                view.setDtCotacao(DateTimeFormat.shortDate().print(dto.getDtCotacao()));
                view.setEstrutura(String.valueOf(dto.getCdEstrutura()) + "-" + dto.getNmEstrutura());
                view.setFornecedor(String.valueOf(dto.getCdFornecedor()) + "-" + dto.getNmFornecedor());
                view.setNrCotacao(dto.getNrCotacao());
                view.setProduto(dto.getCdProduto() + "-" + dto.getNmProduto());
                view.setQtGerencial(dto.getQtGerencial());
                view.setQtPrincipal(dto.getQtPrincipal());
                // The last-purchase value is shown only when the row's unit equals the unit of the
                // product copied above. Otherwise both fields stay unset.
                if (dto.getProduto() != null && dto.getCdUnidadeMedida().equals(dto.getProduto().getUnidadeMedida().getCdUnidadeMedida())) {
                    view.setCdUMUltimaCompra(dto.getProduto().getUnidadeMedida().getCdUnidadeMedida());
                    view.setVlrUltimaCompra(dto.getVlrUltimaCompra());
                }

                if (CaracteristicaEnum.COR.getIdCaracteristica().equals(dto.getIdCaracteristica())) {
                    view.setCor(dto.getNmDetalhe());
                }
            } else {
                if (CaracteristicaEnum.COR.getIdCaracteristica().equals(dto.getIdCaracteristica())) {
                    view.setCor(dto.getNmDetalhe());
                }
            }

            hash.put(key, view);
        }

        List<PlanilhaParaCotacaoRepView> result = new ArrayList<PlanilhaParaCotacaoRepView>(hash.values());
        // Views with the same quotation number but different suppliers keep the relative order
        // they had in the HashMap.
        Collections.sort(result, new Comparator<PlanilhaParaCotacaoRepView>() {
            @Override
            public int compare(PlanilhaParaCotacaoRepView o1, PlanilhaParaCotacaoRepView o2) {
                return o1.getNrCotacao().compareTo(o2.getNrCotacao());
            }

        });

        return result;
    }

    private String montaChavePlanilha(PlanilhaParaCotacaoDTO dto) {
        return StringUtils.leftPad(String.valueOf(dto.getNrCotacao()), 8, '0') + StringUtils.leftPad(String.valueOf(dto.getCdFornecedor()), 10, '0');
    }
}
