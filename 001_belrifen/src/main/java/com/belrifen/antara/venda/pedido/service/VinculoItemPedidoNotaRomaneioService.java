/*
 * Builds the rows of a report that links sales order items to the customer invoice items and
 * shipping lists (romaneios) that carry them, with every quantity shown in the units chosen in the
 * filter. getReportList drives the work: the DAO returns one row per order item, the item ids then
 * fetch customer invoice sub-rows and romaneio sub-rows from the two BOs, and the invoice sub-rows
 * are enriched in place with the linked supplier invoice item. geraListaFinal then converts units
 * through FatorConversaoBO and moves each sub-row from its pool into the matching order row. Last,
 * the rows are optionally kept by unpaid balance and sorted by order item and sequence.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.enums.VinculoItemPedidoNotaClienteRomaneioTipoRelatorioEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFiscalFornecedorCliente;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.pedido.report.VinculoItemPedidoNotaRomaneioFilter;
import com.belrifen.antara.venda.pedido.report.VinculoItemPedidoNotaRomaneioSubNotaView;
import com.belrifen.antara.venda.pedido.report.VinculoItemPedidoNotaRomaneioSubRomaneioView;
import com.belrifen.antara.venda.pedido.report.VinculoItemPedidoNotaRomaneioView;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.dao.RomaneioNotaClienteDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Stateless apart from the four injected collaborators, so each call to getReportList works only
 * on the lists it loads itself.
 */
@AntaraService
public class VinculoItemPedidoNotaRomaneioService {

    /**
     * Source of the base rows, one per order item, chosen by the filter; injected by bean name.
     */
    @Resource(name = "romaneioNotaClienteDAOImpl")
    private RomaneioNotaClienteDAO romaneioNotaClienteDAO;

    /**
     * Supplies the customer invoice sub-rows and the supplier invoice links for them.
     */
    @Resource(name = "NotaClienteBO")
    private NotaClienteBO notaClienteBO;

    /**
     * Supplies the romaneio sub-rows for the same order item ids.
     */
    @Resource(name = "RomaneioBO")
    private RomaneioBO romaneioBO;

    /**
     * Used only by converteValorPelasUnidadesMedidas to check for and apply unit conversion
     * factors.
     */
    @Resource(name = "FatorConversaoBO")
    private FatorConversaoBO fatorConversaoBO;


    /**
     * When the DAO finds no rows, its result is returned as it stands and no other lookup runs;
     * otherwise the steps below all mutate the same view objects, so their order matters.
     */
    public List<VinculoItemPedidoNotaRomaneioView> getReportList(VinculoItemPedidoNotaRomaneioFilter filter) {

        List<VinculoItemPedidoNotaRomaneioView> listView = romaneioNotaClienteDAO.getIdsItensPedidos(filter);

        if (CollectionsUtil.isNotEmpty(listView)) {
            //pega os ids dos itens pedidos
            Set<Integer> idsItensPedidos = getIdsItensPedidos(listView);

            //Recebe notas clientes
            List<VinculoItemPedidoNotaRomaneioSubNotaView> listItensNotasClientes = notaClienteBO.carregaItensNotasClientesComItensPedidos(idsItensPedidos, filter);
            // Writes supplier invoice data into the same sub-row objects that geraListaFinal later
            // attaches, so the attached rows carry it without a further copy.
            vinculaNotaFornecedoresNotasClientes(listItensNotasClientes, filter);
            //Recebe romaneios
            List<VinculoItemPedidoNotaRomaneioSubRomaneioView> listItensRomaneios = romaneioBO.carregaItensRomaneiosComItensPedidos(idsItensPedidos, filter);
            // Afterwards the two sub-row lists hold only entries whose order item id matched no
            // row; those are dropped from the report.
            geraListaFinal(listView, listItensNotasClientes, listItensRomaneios, filter);

            // A null report type means no balance filter: every row is kept.
            if(filter.getDmTipoRelatorio() != null) {
                listView = filtraReportList(listView, filter);
            }
            // Sorts after filtering so only the kept rows are ordered; the list is sorted in
            // place.
            ordenaList(listView);
        }

        return listView;
    }

    /**
     * Filtra registro conforme o tipo de relatório escolhido
     */
    private List<VinculoItemPedidoNotaRomaneioView> filtraReportList(List<VinculoItemPedidoNotaRomaneioView> listView, VinculoItemPedidoNotaRomaneioFilter filter) {
        // A new list is returned, so rows left out are simply not copied; the input list is
        // unchanged.
        List<VinculoItemPedidoNotaRomaneioView> result = new ArrayList<VinculoItemPedidoNotaRomaneioView>();

        for(VinculoItemPedidoNotaRomaneioView vinculoItemPedidoNotaRomaneioView : listView) {
            // The type is checked again for each row; for a row with a nota a faturar balance of 0
            // or less it is left out under this type.
            if (VinculoItemPedidoNotaClienteRomaneioTipoRelatorioEnum.NOTA_CLIENTE_A_FATURAR.equals(filter.getDmTipoRelatorio())) {
                if (vinculoItemPedidoNotaRomaneioView.getSaldoAFaturarNotaCliente() > 0) {
                    result.add(vinculoItemPedidoNotaRomaneioView);
                }
            } else if (VinculoItemPedidoNotaClienteRomaneioTipoRelatorioEnum.ROMANEIO_A_FATURAR.equals(filter.getDmTipoRelatorio())) {
                if (vinculoItemPedidoNotaRomaneioView.getSaldoAFaturarRomaneio() > 0) {
                    result.add(vinculoItemPedidoNotaRomaneioView);
                }
            } else {
                if (vinculoItemPedidoNotaRomaneioView.getSaldoAFaturarRomaneio() > 0 && vinculoItemPedidoNotaRomaneioView.getSaldoAFaturarNotaCliente() > 0) {
                    result.add(vinculoItemPedidoNotaRomaneioView);
                }
            }
        }

        return result;
    }

    private void vinculaNotaFornecedoresNotasClientes(List<VinculoItemPedidoNotaRomaneioSubNotaView> listItensNotasClientes, VinculoItemPedidoNotaRomaneioFilter filter){

        // Ids are deduplicated so one invoice item is looked up once even if it has several
        // sub-rows.
        Set<Integer> idsItensNotasClientes = criaSetIdsItensNotasClientes(listItensNotasClientes);

        // With no invoice sub-rows there is nothing to link, so the supplier lookup is skipped.
        if(!idsItensNotasClientes.isEmpty()){

            List<ItemNotaFiscalFornecedorCliente> listItensNotasFornecedores  = notaClienteBO.buscaItemNotaFiscalFornecedorCliente(idsItensNotasClientes, filter);

            if(CollectionsUtil.isNotEmpty(listItensNotasFornecedores)){

                ItemNotaFornecedorIdx idx = null;

                // Every invoice sub-row is compared with every supplier link; when several links
                // share one invoice item id, each match overwrites the fields and the last one in
                // list order is what remains.
                for(VinculoItemPedidoNotaRomaneioSubNotaView itemNotaClienteView : listItensNotasClientes){

                    for(ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente : listItensNotasFornecedores){

                        // Matching is by value of the invoice item id, since equals on the boxed
                        // ids is used.
                        if(itemNotaFiscalFornecedorCliente.getItemNotaCliente().getIdItemNotaCliente().equals(itemNotaClienteView.getIdItemNotaCliente())){
                            //O valor do item vem do índice econômico informado no filtro
                            ItemNotaFornecedor itemNotaFornecedor = itemNotaFiscalFornecedorCliente.getItemNotaFornecedor();
                            itemNotaClienteView.setNrNotaFornecedor(itemNotaFiscalFornecedorCliente.getItemNotaFornecedor().getNotaFornecedor().getNrNotaFiscalFornecedor());
                            itemNotaClienteView.setSqItemNotaFornecedor(itemNotaFornecedor.getSqItemNotaFornecedor());
                            // The supplier item's value is read from the entry kept for the
                            // filter's economic index, not from a single stored value.
                            idx = itemNotaFornecedor.getItemNotaFornecedorIdx(filter.getIndiceEconomico());
                            itemNotaClienteView.setVlItemNotaFornecedor(idx.getVlItem());
                            itemNotaClienteView.setCdUnidadeMedidaGerItemNotaFornecedor(itemNotaFornecedor.getUnidadeMedidaGerencial().getCdUnidadeMedida());
                            itemNotaClienteView.setQtGerencialItemNotaFornecedor(itemNotaFornecedor.getQtItemGer());
                            itemNotaClienteView.setCdProdutoItemNotaFornecedor(itemNotaFornecedor.getProduto().getCdProduto());
                            itemNotaClienteView.setNmProdutoItemNotaFornecedor(itemNotaFornecedor.getProduto().getNmProduto());
                            itemNotaClienteView.setIdItemNotaFornecedor(itemNotaFornecedor.getIdItemNotaFornecedor());

                            //Verifica se a unidade de medida passada pelo filtro é a mesma da nota fornecedor,
                            //se não for, deve-se converter o valor pela nota fornecedor para o valor passado no filter
                            if(!itemNotaFornecedor.getUnidadeMedida().getIdUnidadeMedida().equals(filter.getUnidadeMedida().getIdUnidadeMedida())){
                                itemNotaClienteView.setQtPrincipalItemNotaFornecedor(
                                        converteValorPelasUnidadesMedidas(
                                                itemNotaFornecedor.getQtItem(),
                                                itemNotaFornecedor.getUnidadeMedida().getCdUnidadeMedida(),
                                                itemNotaFornecedor.getUnidadeMedida().getIdUnidadeMedida(),
                                                filter.getUnidadeMedida(),
                                                DefaultMessages.get("NOTA_FORNECEDOR") + ":" + itemNotaFornecedor.getNotaFornecedor().getNrNotaFiscalFornecedor() + itemNotaFornecedor.getSqItemNotaFornecedor())
                                );

                                itemNotaClienteView.setCdUnidadeMedidaItemNotaFornecedor(filter.getUnidadeMedida().getCdUnidadeMedida());
                            } else {
                                itemNotaClienteView.setQtPrincipalItemNotaFornecedor(itemNotaFornecedor.getQtItem());
                                itemNotaClienteView.setCdUnidadeMedidaItemNotaFornecedor(itemNotaFornecedor.getUnidadeMedida().getCdUnidadeMedida());
                            }

                            //Verifica se a unidade gerencial de medida passada pelo filtro é a mesma da nota fornecedor,
                            //se não for, deve-se converter o valor pela nota fornecedor para o valor passado no filter
                            if(!itemNotaFornecedor.getUnidadeMedidaGerencial().getIdUnidadeMedida().equals(filter.getUnidadeMedidaGer().getIdUnidadeMedida())){
                                itemNotaClienteView.setQtGerencialItemNotaFornecedor(
                                        converteValorPelasUnidadesMedidas(
                                                itemNotaFornecedor.getQtItemGerencial(),
                                                itemNotaFornecedor.getUnidadeMedidaGerencial().getCdUnidadeMedida(),
                                                itemNotaFornecedor.getUnidadeMedidaGerencial().getIdUnidadeMedida(),
                                                filter.getUnidadeMedidaGer(),
                                                DefaultMessages.get("NOTA_FORNECEDOR") + ":" + itemNotaFornecedor.getNotaFornecedor().getNrNotaFiscalFornecedor() + itemNotaFornecedor.getSqItemNotaFornecedor())
                                );

                                itemNotaClienteView.setCdUnidadeMedidaGerItemNotaFornecedor(filter.getUnidadeMedidaGer().getCdUnidadeMedida());

                            } else {
                                itemNotaClienteView.setQtGerencialItemNotaFornecedor(itemNotaFornecedor.getQtItemGerencial());
                                itemNotaClienteView.setCdUnidadeMedidaGerItemNotaFornecedor(itemNotaFornecedor.getUnidadeMedidaGerencial().getCdUnidadeMedida());
                            }

                        }
                    }
                }
            }
        }
    }

    private void ordenaList(List<VinculoItemPedidoNotaRomaneioView> listView) {
        // Sorts in place by a string key, so the comparator builds one key per side on every
        // comparison.
        Collections.sort(listView, new Comparator<VinculoItemPedidoNotaRomaneioView>() {
            @Override
            public int compare(VinculoItemPedidoNotaRomaneioView o1, VinculoItemPedidoNotaRomaneioView o2) {
                // Zero padding makes text order equal numeric order, as long as ids fit 12 digits
                // and sequences 3: id 45 with sequence 7 gives 000000000045007, which sorts before
                // id 120 with sequence 1, 000000000120001. leftPad does not cut longer values, so
                // larger numbers would break this order.
                String st1 = StringUtils.leftPad(o1.getIdItemPedido().toString(), 12, '0') + StringUtils.leftPad(o1.getSqItem().toString(), 3, '0');
                String st2 = StringUtils.leftPad(o2.getIdItemPedido().toString(), 12, '0') + StringUtils.leftPad(o2.getSqItem().toString(), 3, '0');
                return st1.compareTo(st2);
            }
        });
    }

    /**
     * Each row gets fresh sub-lists, then its own quantities and those of its matching sub-rows
     * are put in the filter's units. Matched sub-rows are removed from the pools, so each one is
     * attached to at most one row; if two rows shared an order item id, only the first would
     * receive them.
     */
    private void geraListaFinal(List<VinculoItemPedidoNotaRomaneioView> listView, List<VinculoItemPedidoNotaRomaneioSubNotaView> listItensNotasClientes,
                                List<VinculoItemPedidoNotaRomaneioSubRomaneioView> listItensRomaneios, VinculoItemPedidoNotaRomaneioFilter filter) {
        for (VinculoItemPedidoNotaRomaneioView reportView : listView) {
            reportView.setListNotas(new ArrayList<VinculoItemPedidoNotaRomaneioSubNotaView>());
            reportView.setListRomaneios(new ArrayList<VinculoItemPedidoNotaRomaneioSubRomaneioView>());

            // The row's principal quantity is converted only when its unit id differs from the
            // filter's, and the code is replaced so it names the unit the number is now in.
            if (!reportView.getIdUnidadeMedida().equals(filter.getUnidadeMedida().getIdUnidadeMedida())) {
                reportView.setQtPrincipalItem(converteValorPelasUnidadesMedidas(
                        reportView.getQtPrincipalItem(),
                        reportView.getCdUnidadeMedida(),
                        reportView.getIdUnidadeMedida(),
                        filter.getUnidadeMedida(),
                        DefaultMessages.get("PEDIDO") + reportView.getNrPedido() + "-" + reportView.getSqItem())
                );
                reportView.setCdUnidadeMedida(filter.getUnidadeMedida().getCdUnidadeMedida());
            }

            // The management quantity follows the same rule with the filter's management unit.
            if (!reportView.getIdUnidadeMedidaGer().equals(filter.getUnidadeMedidaGer().getIdUnidadeMedida())) {
                reportView.setQtGerencialItem(converteValorPelasUnidadesMedidas(
                        reportView.getQtGerencialItem(),
                        reportView.getCdUnidadeMedidaGer(),
                        reportView.getIdUnidadeMedidaGer(),
                        filter.getUnidadeMedidaGer(),
                        DefaultMessages.get("PEDIDO") + reportView.getNrPedido() + "-" + reportView.getSqItem())
                );
                reportView.setCdUnidadeMedidaGer(filter.getUnidadeMedidaGer().getCdUnidadeMedida());
            }

            // Iterates over a copy because the loop removes matched entries from the original
            // list, which a direct iteration would not allow.
            for (VinculoItemPedidoNotaRomaneioSubNotaView notaView : new ArrayList<VinculoItemPedidoNotaRomaneioSubNotaView>(listItensNotasClientes)) {
                if (reportView.getIdItemPedido().equals(notaView.getIdItemPedido())) {

                    // Invoice sub-rows are converted here, only once attached, so a sub-row with
                    // no order row is never converted and cannot raise a missing factor error.
                    if (!notaView.getIdUnidadeMedida().equals(filter.getUnidadeMedida().getIdUnidadeMedida())) {
                        notaView.setQtPrincipal(converteValorPelasUnidadesMedidas(
                                notaView.getQtPrincipal(),
                                notaView.getCdUnidadeMedida(),
                                notaView.getIdUnidadeMedida(),
                                filter.getUnidadeMedida(),
                                DefaultMessages.get("NOTA_CLIENTE") + "(" + DefaultMessages.get("NR_CONTROLE") + "):" + notaView.getNrControleNota())
                        );
                        notaView.setCdUnidadeMedida(filter.getUnidadeMedida().getCdUnidadeMedida());
                    }

                    if (!notaView.getIdUnidadeMedidaGer().equals(filter.getUnidadeMedidaGer().getIdUnidadeMedida())) {
                        notaView.setQtGerencial(converteValorPelasUnidadesMedidas(
                                notaView.getQtGerencial(),
                                notaView.getCdUnidadeMedidaGer(),
                                notaView.getIdUnidadeMedidaGer(),
                                filter.getUnidadeMedidaGer(),
                                DefaultMessages.get("NOTA_CLIENTE") + "(" + DefaultMessages.get("NR_CONTROLE") + "):" + notaView.getNrControleNota())
                        );
                        notaView.setCdUnidadeMedidaGer(filter.getUnidadeMedidaGer().getCdUnidadeMedida());
                    }

                    // Removing the attached sub-row keeps it from being matched again and makes
                    // later rows scan a shorter pool.
                    reportView.getListNotas().add(notaView);
                    listItensNotasClientes.remove(notaView);
                }
            }
            // Same copy-then-remove pattern for the romaneio pool.
            for (VinculoItemPedidoNotaRomaneioSubRomaneioView romaneioView : new ArrayList<VinculoItemPedidoNotaRomaneioSubRomaneioView>(listItensRomaneios)) {
                if (reportView.getIdItemPedido().equals(romaneioView.getIdItemPedido())) {
                    
                    // Romaneio quantities follow the same unit rules; the error text names the
                    // romaneio number.
                    if (!romaneioView.getIdUnidadeMedida().equals(filter.getUnidadeMedida().getIdUnidadeMedida())) {
                        romaneioView.setQtPrincipal(converteValorPelasUnidadesMedidas(
                                romaneioView.getQtPrincipal(),
                                romaneioView.getCdUnidadeMedida(),
                                romaneioView.getIdUnidadeMedida(),
                                filter.getUnidadeMedida(),
                                DefaultMessages.get("ROMANEIO") + ":" + romaneioView.getNrRomaneio())
                        );
                        romaneioView.setCdUnidadeMedida(filter.getUnidadeMedida().getCdUnidadeMedida());
                    }

                    if (!romaneioView.getIdUnidadeMedidaGer().equals(filter.getUnidadeMedidaGer().getIdUnidadeMedida())) {
                        romaneioView.setQtGerencial(converteValorPelasUnidadesMedidas(
                                romaneioView.getQtGerencial(),
                                romaneioView.getCdUnidadeMedidaGer(),
                                romaneioView.getIdUnidadeMedidaGer(),
                                filter.getUnidadeMedidaGer(),
                                DefaultMessages.get("ROMANEIO") + ":" + romaneioView.getNrRomaneio())
                        );
                        romaneioView.setCdUnidadeMedidaGer(filter.getUnidadeMedidaGer().getCdUnidadeMedida());
                    }

                    // The row now owns this sub-row, and it leaves the pool so no later row can
                    // take it.
                    reportView.getListRomaneios().add(romaneioView);
                    listItensRomaneios.remove(romaneioView);
                }
            }
        }
    }

    /**
     * Converts a quantity from the unit identified by idUnidadeMedida to the target unit;
     * cdUnidadeMedida serves only to name the source unit in the error text, for example KG -> TN
     * followed by the not-registered factor message and the document text.
     */
    private Double converteValorPelasUnidadesMedidas(Double qtPrincipal, String cdUnidadeMedida, Integer idUnidadeMedida, UnidadeMedida unidadeMedida, String txObservacao) {
        Double qtPrincipalConvertido;

        // With no conversion factor between the two units no figure is produced; the report
        // stops with a message naming both units and the source document (txObservacao).
        if (fatorConversaoBO.existeFatorConversao(idUnidadeMedida, unidadeMedida.getIdUnidadeMedida())) {
            // The conversion itself, including any rounding, is done by FatorConversaoBO, which
            // takes the source id, the target id and the quantity.
            qtPrincipalConvertido = fatorConversaoBO.converteValores(idUnidadeMedida,
                    unidadeMedida.getIdUnidadeMedida(),
                    qtPrincipal);
        } else {
            throw new BusinessRuleException(cdUnidadeMedida + " -> " + unidadeMedida.getCdUnidadeMedida() + " "
                    + DefaultMessages.get("FATOR_CONVERSAO") + " " + DefaultMessages.get("NAO_CADASTRADO") + " - " + txObservacao);
        }

        return qtPrincipalConvertido;
    }

    /**
     * Duplicate order item ids collapse to one, so each item's invoices and romaneios are fetched
     * once.
     */
    private Set<Integer> getIdsItensPedidos(List<VinculoItemPedidoNotaRomaneioView> listView) {
        Set<Integer> ids = new HashSet<Integer>();

        for (VinculoItemPedidoNotaRomaneioView view : listView) {
            ids.add(view.getIdItemPedido());
        }

        return ids;
    }

    /**
     * Gives an empty set for an empty list, which makes the supplier link step skip its lookup.
     */
    private Set<Integer> criaSetIdsItensNotasClientes(List<VinculoItemPedidoNotaRomaneioSubNotaView> listItensNotasClientes){
        Set<Integer> ids = new HashSet<Integer>();

        for (VinculoItemPedidoNotaRomaneioSubNotaView itemNotaCliente : listItensNotasClientes) {
            ids.add(itemNotaCliente.getIdItemNotaCliente());
        }

        return ids;
    }
}
