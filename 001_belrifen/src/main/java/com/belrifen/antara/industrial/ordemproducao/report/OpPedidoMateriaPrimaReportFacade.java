/*
 * Builds one report row per raw-material item of each production-order opening that matches the
 * filter. reportList loads the openings, fetches closings only for the order ids those openings
 * reference, and attaches each closing to its opening by id. It then sums closed quantities per
 * opening and copies the totals onto that opening's item rows. If the filter asks, it finally
 * merges the rows so one remains per formatted order string. The steps depend on this order,
 * because the row-building step reads the closings attached just before it.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaEncerramentosOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpPedidoMateriaPrimaDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class OpPedidoMateriaPrimaReportFacade {

    @Resource
    private OpPedidoMateriaPrimaReportDAO reportDAO;

    /**
     * Returns an empty list, without running the closings query, when no openings match. The
     * grouping step rewrites this same list in place after it has been filled.
     */
    public List<OpPedidoMateriaPrimaDTO> reportList(OpPedidoMateriaPrimaFilter filter) throws AntaraException {
        List<OpPedidoMateriaPrimaDTO> result = new ArrayList<>();

        List<AberturaEncerramentosOP> aberturasEncerramentosOps = reportDAO.reportQueryAberturas(filter);
        if (CollectionsUtil.isNotEmpty(aberturasEncerramentosOps)) {
            List<EncerramentoOP> encerramentos = reportDAO.reportQueryEncerramentos(createSetIdsOrdensProducoes(aberturasEncerramentosOps));
            adicionaEncerramentos(aberturasEncerramentosOps, encerramentos);
            agrupaPorMateriaPrima(result, aberturasEncerramentosOps);
            if (filter.getAgrupaPorOrdemProducao()) {
                agrupaPorOrdemProducao(result);
            }
        }
        return result;
    }

    /**
     * Every closing is compared with every opening by order id, so cost grows with openings times
     * closings. A closing whose id matches several openings is added to each one, and an opening
     * with no match gets nothing added.
     */
    private void adicionaEncerramentos(List<AberturaEncerramentosOP> aberturasEncerramentosOps, List<EncerramentoOP> encerramentos) {
        for (AberturaEncerramentosOP aberturaEncerramentosOP : aberturasEncerramentosOps) {
            for (EncerramentoOP encerramentoOP : encerramentos) {
                if (aberturaEncerramentosOP.getAberturaOP().getIdOrdemProducao().equals(encerramentoOP.getOrdemProducao().getIdOrdemProducao())) {
                    aberturaEncerramentosOP.addEncerramentoOP(encerramentoOP);
                }
            }
        }
    }


    /**
     * Collecting into a set means an order shared by several openings is sent to the closings
     * query only once.
     */
    private Set<Integer> createSetIdsOrdensProducoes(List<AberturaEncerramentosOP> aberturasEncerramentosOps) {
        Set<Integer> idsOrdensProducoes = new HashSet<>();
        for (AberturaEncerramentosOP aberturaEncerramentosOP : aberturasEncerramentosOps) {
            idsOrdensProducoes.add(aberturaEncerramentosOP.getAberturaOP().getOrdemProducao().getIdOrdemProducao());
        }
        return idsOrdensProducoes;
    }

    /**
     * The first row seen for a formatted order string becomes the accumulator, and later rows add
     * their quantity and managerial quantity into it, so that first DTO is mutated. All other
     * fields keep the first row's values. For example, two rows for one order with quantities 3
     * and 5 leave one row with 8. Output order follows HashMap iteration, not input order.
     */
    private void agrupaPorOrdemProducao(List<OpPedidoMateriaPrimaDTO> result) {
        Map<String, OpPedidoMateriaPrimaDTO> map = new HashMap<>();
        for (OpPedidoMateriaPrimaDTO dtoOriginal : result) {
            OpPedidoMateriaPrimaDTO dtoAgrupado = map.get(dtoOriginal.getOrdemProducao());
            if (dtoAgrupado == null) {
                dtoAgrupado = dtoOriginal;
            } else {
                dtoAgrupado.setQtMateriaPrima(DecimalUtil.somar(dtoAgrupado.getQtMateriaPrima(), dtoOriginal.getQtMateriaPrima()));
                dtoAgrupado.setQtMateriaPrimaGer(DecimalUtil.somar(dtoAgrupado.getQtMateriaPrimaGer(), dtoOriginal.getQtMateriaPrimaGer()));
            }
            map.put(dtoOriginal.getOrdemProducao(), dtoAgrupado);
        }
        result.clear();
        result.addAll(map.values());
    }

    /**
     * Closed totals are computed once per opening and then repeated on every item row of that
     * opening, so summing them across rows would count them more than once.
     */
    private void agrupaPorMateriaPrima(List<OpPedidoMateriaPrimaDTO> result, List<AberturaEncerramentosOP> aberturasEncerramentosOps) {
        for (AberturaEncerramentosOP aberturaEncerramentosOP : aberturasEncerramentosOps) {
            // Totals restart at zero for each opening, so an opening without closings reports 0
            // rather than null.
            Double qtEncerradas = 0D;
            Double qtEncerradasGer = 0D;
            if (CollectionsUtil.isNotEmpty(aberturaEncerramentosOP.getEncerramentosOPs())) {
                for (EncerramentoOP encerramentoOP : aberturaEncerramentosOP.getEncerramentosOPs()) {
                    qtEncerradas = qtEncerradas + encerramentoOP.getQtEncerramento();
                    // When a closing carries a skin area, its managerial amount is area times
                    // closed quantity; for example, area 2.5 and quantity 4 give 10. Otherwise the
                    // managerial quantities of the closing's items are summed instead.
                    if (encerramentoOP.getQtAreaPele() != null) {
                        qtEncerradasGer = qtEncerradasGer + DecimalUtil.multiplicar(encerramentoOP.getQtAreaPele(), encerramentoOP.getQtEncerramento());
                    } else {
                        Double qtGer = 0D;
                        for (ItemEncerramentoOP itemEncerramento : encerramentoOP.getItensEncerramentosOps()) {
                            qtGer = qtGer + itemEncerramento.getQuantidadeGerencial();
                        }
                        qtEncerradasGer = qtEncerradasGer + qtGer;
                    }

                }
            }


                // Each opening item yields exactly one DTO, so an opening with no items
                // contributes no rows.
                for (ItemAberturaOP itemAberturaOP : aberturaEncerramentosOP.getAberturaOP().getItensAbertura()) {
                    OpPedidoMateriaPrimaDTO dto = new OpPedidoMateriaPrimaDTO();

                    OrdemProducao op = aberturaEncerramentosOP.getAberturaOP().getOrdemProducao();
                    dto.setOrdemProducao(op.toFormatedString());
                    dto.setDtAberturaOp(op.getDtEntrada());
                    dto.setDtEstoque(op.getDtEstoque());
                    dto.setVlPesoRealOp(op.getVlPesoReal());

                    // Fills the customer-order fields from the production order's order links
                    // before the remaining fields are set.
                    updateItemPedido(op, dto);

                    dto.setQtGerencialOp(op.getQtGerencial());
                    // The product may be absent, so each lookup on it checks for null first.
                    dto.setMateriaPrima(itemAberturaOP.getProduto() == null ? null : itemAberturaOP.getProduto().getNmProduto());
                    dto.setUnMateriaPrima(itemAberturaOP.getProduto() == null ? null : itemAberturaOP.getProduto().getUnidadeMedida().getCdUnidadeMedida());
                    dto.setQtMateriaPrima(itemAberturaOP.getQuantidade());

                    dto.setUnMateriaPrimaGer(itemAberturaOP.getProduto() == null ? null : itemAberturaOP.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());
                    dto.setQtMateriaPrimaGer(itemAberturaOP.getQuantidadeGer());
                    dto.setSomaQtsEncerradas(qtEncerradas);
                    dto.setNomeCliente(op.getCliente().getNmRazaoSocial());
                    dto.setSituacaoOrdemProducao(SituacaoOrdemProducao.value(op.getDmSituacao()));
                    dto.setSomaQtsEncerradasGer(qtEncerradasGer);
                    dto.setUnQtsEncerradas(op.getUnidadeMedida().getCdUnidadeMedida());
                    dto.setUnQtsEncerradasGer(op.getUnidadeMedidaGer().getCdUnidadeMedida());

                    // The supplier name is filled only for batches of type
                    // BatchType.LOTE_EXPEDIENTE, and that type check is what makes the cast below
                    // valid. For any other batch, or no batch, the supplier name stays unset.
                    if (itemAberturaOP.getBatch() != null && BatchType.LOTE_EXPEDIENTE.equals(itemAberturaOP.getBatch().getType())) {
                        dto.setNomeFornecedor(((LoteExpedienteBatch) itemAberturaOP.getBatch()).getLoteExpediente().getExpediente().getPessoaFornecedor().getNmRazaoSocial());
                    }

                    result.add(dto);
                }
        }
    }

    /**
     * Each link overwrites the DTO's fields in turn, so with several linked orders the last link
     * decides the formatted item. The customer order number is written only when it is non-null,
     * so it keeps the last non-null value seen. With no links, both fields stay unset.
     */
    private void updateItemPedido(OrdemProducao op, OpPedidoMateriaPrimaDTO dto) {
        for (PedidoOp pedidoOP : op.getPedidosOp()) {
            RoteiroItemPedido roteiroItemPedido = pedidoOP.getRoteiroItemPedido();
            ItemPedido itemPedido = roteiroItemPedido.getItemPedido();
            Pedido pedido = itemPedido.getPedido();
            if (pedido.getNrPedidoCliente() != null) {
                dto.setItemPedido(pedido.getNrPedidoCliente());
            }
            dto.setItemPedidoFormatted(itemPedido.toFormattedString());
        }
    }
}
