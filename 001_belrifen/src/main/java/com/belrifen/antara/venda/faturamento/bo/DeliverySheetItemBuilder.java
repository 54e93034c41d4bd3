/*
 * Builds delivery-sheet items from the lines of the given romaneios. Lines that share an
 * ItemDeliverySheetKey are merged into one item, and each item gets one stock record per batch
 * found in its lines' volumes. buildItens first validates every line and throws a
 * BusinessRuleException that lists all offending lines. It then walks the lines in order:
 * createItem fills a new item from the first line of its key, and createEstoque queries
 * VolumeBatchDataDAO once per volume. Each stock record carries the outbound stock operation
 * passed in by the caller, which DeliverySheetService later turns into stock movements.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.DeliverySheetRomaneio;
import com.belrifen.antara.venda.faturamento.domain.EstoqueItemDeliverySheet;
import com.belrifen.antara.venda.faturamento.domain.ItemDeliverySheet;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class DeliverySheetItemBuilder {

    /**
     * Queried once for each romaneio volume while the stock records are built.
     */
    @Resource
    private VolumeBatchDataDAO volumeBatchDataDAO;

    public List<ItemDeliverySheet> buildItens(List<DeliverySheetRomaneio> deliveriesSheetsRomaneios, OperacaoEstoque operacaoEstoqueSaida) {

        // The key is built from each romaneio line, so lines with equal keys in different
        // romaneios fold into the same item.
        Map<ItemDeliverySheetKey, ItemDeliverySheet> mapItens = new HashMap<>();

        // Runs before any item is created, so a list that fails validation produces no partial
        // result.
        validateRomaneios(deliveriesSheetsRomaneios);

        for (DeliverySheetRomaneio deliverySheetRomaneio : deliveriesSheetsRomaneios) {
            for (RomaneioItem romaneioItem : deliverySheetRomaneio.getRomaneio().getRomaneiosItens()) {

                ItemDeliverySheetKey key = new ItemDeliverySheetKey(romaneioItem);
                ItemDeliverySheet itemDeliverySheet = mapItens.get(key);

                if (itemDeliverySheet == null) {
                    // The sequence is the map size plus one, which numbers items 1, 2, 3 in order
                    // of first appearance. For example, a line with a new key seen while two items
                    // exist becomes item 3.
                    itemDeliverySheet = createItem(deliverySheetRomaneio, romaneioItem, mapItens.values().size() + 1);
                    mapItens.put(key, itemDeliverySheet);
                }

                // Every line is added here, including the one that created the item, and each adds
                // its own stock records.
                itemDeliverySheet.addRomaneioItem(romaneioItem);
                itemDeliverySheet.getEstoquesItemDeliverySheet().addAll(createEstoque(itemDeliverySheet, romaneioItem, operacaoEstoqueSaida));
            }
        }

        // The list follows HashMap iteration order, which need not match the sequence numbers.
        return new ArrayList<>(mapItens.values());
    }

    /**
     * Each offending line is reported by romaneio number and line sequence. The second check also
     * adds the order number and the order item sequence.
     */
    private void validateRomaneios(List<DeliverySheetRomaneio> deliveriesSheetsRomaneios) {
        StringBuffer bufferItemPedido = new StringBuffer();
        for (DeliverySheetRomaneio deliverySheetRomaneio : deliveriesSheetsRomaneios) {
            for (RomaneioItem romaneioItem : deliverySheetRomaneio.getRomaneio().getRomaneiosItens()) {
                if (romaneioItem.getItemPedido() == null) {
                    bufferItemPedido.append(DefaultMessages.get("ROMANEIO") + ": " + deliverySheetRomaneio.getRomaneio().getNrRomaneio() + "  ");
                    bufferItemPedido.append(DefaultMessages.get("SEQUENCIA") + ": " + romaneioItem.getSqRomaneioItem() + "\n");
                }
            }
        }

        if (StrUtil.validateString(bufferItemPedido.toString())) {
            throw new BusinessRuleException(DefaultMessages.get("ITENS_ROMANEIOS_NAO_TEM_PEDIDOS") + ":\n" + bufferItemPedido.toString());
        }

        // This pass runs only after the missing-order check above, because it calls
        // getItemPedido() on every line without a null check.
        StringBuffer bufferNrPedidoCliente = new StringBuffer();
        for (DeliverySheetRomaneio deliverySheetRomaneio : deliveriesSheetsRomaneios) {
            for (RomaneioItem romaneioItem : deliverySheetRomaneio.getRomaneio().getRomaneiosItens()) {
                if (romaneioItem.getItemPedido().getNrPedidoCliente() == null) {
                    bufferNrPedidoCliente.append(DefaultMessages.get("ROMANEIO") + ": " + deliverySheetRomaneio.getRomaneio().getNrRomaneio() + "  ");
                    bufferNrPedidoCliente.append(DefaultMessages.get("SEQUENCIA") + ": " + romaneioItem.getSqRomaneioItem() + "\n");
                    bufferNrPedidoCliente.append(DefaultMessages.get("PEDIDO") + ": " + romaneioItem.getItemPedido().getPedido().getNrPedido() + "  ");
                    bufferNrPedidoCliente.append(DefaultMessages.get("SEQUENCIA") + ": " + romaneioItem.getItemPedido().getSqItemPedido() + "\n");
                }
            }
        }

        if (StrUtil.validateString(bufferNrPedidoCliente.toString())) {

            throw new BusinessRuleException(DefaultMessages.get("ITEM_PEDIDO_DO_ROMANEIO_SEM_NUMERO_PEDIDO_CLIENTE") + ":\n" + bufferNrPedidoCliente.toString());
        }
    }

    private ItemDeliverySheet createItem(DeliverySheetRomaneio deliverySheetRomaneio, RomaneioItem romaneioItem, int sequencia) {
        ItemDeliverySheet item = new ItemDeliverySheet();
        item.setSqItemDeliverySheet(sequencia);
        // Quantities and net weight start at zero; nothing from the line is added to them here.
        item.setQtPrincipal(0D);
        item.setQtGerencial(0D);
        item.setVlPesoLiquido(0D);
        // Units, order data and product data come only from the first line of the key group.
        item.setUnidadeMedida(romaneioItem.getUnidadeMedida());
        item.setUnidadeMedidaGer(romaneioItem.getUnidadeMedidaGer());
        item.setDeliverySheet(deliverySheetRomaneio.getDeliverySheet());
        item.setUsuarioStamp(deliverySheetRomaneio.getDeliverySheet().getUsuarioStamp());

        if (romaneioItem.getItemPedido() != null) {
            item.setNrPedidoCliente(romaneioItem.getItemPedido().getNrPedidoCliente());
            item.setTipoPedido(romaneioItem.getItemPedido().getPedido().getTipoPedido());
        }

        if (romaneioItem.getProduto() != null) {
            item.setProduto(romaneioItem.getProduto());
            item.setArtigo(item.getProduto().getArtigo());
            item.setCor(item.getProduto().getCor());
            // Fiscal classification comes only from the product. A line without a product leaves
            // it null, and DeliverySheetArquivoBuilder later reports it as a missing required
            // field.
            item.setClassificacaoFiscal(romaneioItem.getProduto().getClassificacaoFiscal());
        }

        // Falls back to the line's own article and color when there is no product or the product
        // lacks them.
        if (item.getArtigo() == null) {
            item.setArtigo(romaneioItem.getArtigo());
        }

        if (item.getCor() == null) {
            item.setCor(romaneioItem.getCor());
        }

        return item;
    }

    private List<EstoqueItemDeliverySheet> createEstoque(ItemDeliverySheet itemDeliverySheet, RomaneioItem romaneioItem, OperacaoEstoque operacaoEstoqueSaida) {
        List<EstoqueItemDeliverySheet> estoques = new ArrayList<>();

        // Creates one record per batch per volume. A line with two volumes holding three batches
        // and one batch yields four records, and a line with no volumes yields none.
        for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
            for (VolumeBatchData volumeBatchData : volumeBatchDataDAO.getBatchesVolume(romaneioVolume.getVolume())) {
                estoques.add(createEstoqueItem(itemDeliverySheet, romaneioVolume, volumeBatchData, operacaoEstoqueSaida));
            }
        }
        return estoques;
    }

    private EstoqueItemDeliverySheet createEstoqueItem(ItemDeliverySheet itemDeliverySheet, RomaneioVolume romaneioVolume, VolumeBatchData volumeBatchData, OperacaoEstoque operacaoEstoqueSaida) {
        EstoqueItemDeliverySheet estoqueItem = new EstoqueItemDeliverySheet();
        estoqueItem.setItemDeliverySheet(itemDeliverySheet);
        estoqueItem.setUsuarioStamp(itemDeliverySheet.getUsuarioStamp());
        // Quantities come from the batch data, not from the romaneio line or the item.
        estoqueItem.setQtPrincipal(volumeBatchData.getQuantidade());
        estoqueItem.setQtGerencial(volumeBatchData.getQuantidadeGer());
        estoqueItem.setProduto(volumeBatchData.getBatch().getProduto());
        estoqueItem.setBatch(volumeBatchData.getBatch());
        estoqueItem.setLocalizacaoEstoque(volumeBatchData.getLocalizacaoEstoque());
        estoqueItem.setOperacaoEstoque(operacaoEstoqueSaida);
        return estoqueItem;
    }
}
