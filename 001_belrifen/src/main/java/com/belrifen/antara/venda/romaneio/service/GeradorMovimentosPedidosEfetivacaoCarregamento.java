/*
 * Posts order and stock movements for a loading romaneio. For every item and each of its volumes,
 * it finds the order volumes tied to that volume. Each match becomes a type "4" order movement
 * with the next order sequence and quantities converted by FatorConversaoBO, saved through
 * RomaneioPedidoService. Once all of an item's volumes are done, the item's stock movement is
 * posted with the DTO's document and the romaneio's user.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.romaneio.bo.RomaneioMovimentoEstoqueService;
import com.belrifen.antara.venda.romaneio.bo.RomaneioPedidoService;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.business.annotation.AntaraService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GeradorMovimentosPedidosEfetivacaoCarregamento {

    @Resource
    PedidoVolumeDAO pedidoVolumeDAOImpl;
    @Resource
    MovimentoPedidoBO movimentoPedidoBO;
    @Resource
    RomaneioPedidoService romaneioPedidoService;
    @Resource
    RomaneioMovimentoEstoqueService romaneioMovimentoEstoqueService;
    @Resource
    FatorConversaoBO fatorConversaoBO;

    public void movimentaPedidoCarregamento(GeradorMovimentoPedidoEfetivacaoRomaneioDTO dto) {
        for (RomaneioItem romaneioItem : dto.getRomaneio().getRomaneiosItens()) {
            for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
                // The lookup runs once per romaneio volume, with a one-element list.
                List<PedidoVolume> pedidosVolumeRomaneio = pedidoVolumeDAOImpl.getPedidosVolumeFromVolumes(Arrays.asList(romaneioVolume.getVolume()));
                for (PedidoVolume pedidoVolume : pedidosVolumeRomaneio) {
                    // The sequence is fetched per order item for each order volume and used as
                    // returned for this movement's number.
                    Integer proximoNumeroMovimento = movimentoPedidoBO.getLastSequenceMovimentoPedido(pedidoVolume.getRoteiroItemPedido().getItemPedido());
                    final MovimentoPedido movimentoPedido = new MovimentoPedido();
                    movimentoPedido.setRomaneioItem(romaneioItem);
                    movimentoPedido.setSqMovimentoPedido(proximoNumeroMovimento);
                    movimentoPedido.setDmTipoMovimentoPedido("4");
                    movimentoPedido.setCdPrograma(dto.getCdPrograma());
                    movimentoPedido.setUsuarioStamp(dto.getRomaneio().getUsuarioStamp());
                    movimentoPedido.setItemPedido(pedidoVolume.getRoteiroItemPedido().getItemPedido());
                    movimentoPedido.setDtMovimento(dto.getRomaneio().getDtEmissao());
                    movimentoPedido.setEmpresa(dto.getRomaneio().getEmpresa());
                    movimentoPedido.setRoteiroItemPedido(pedidoVolume.getRoteiroItemPedido());
                    movimentoPedido.getRoteiroItemPedido().setDmSituacao("0");

                    UnidadeMedida unPrincipalProduto = pedidoVolume.getVolumeBatch().getBatchOrigem().getProduto().getUnidadeMedida();
                    UnidadeMedida unGerencialProduto = pedidoVolume.getVolumeBatch().getBatchOrigem().getProduto().getUnidadeMedidaGerencial();
                    UnidadeMedida unPrincipalRomaneio = romaneioVolume.getUnidadeMedida();
                    UnidadeMedida unPrincipalPedido = pedidoVolume.getRoteiroItemPedido().getItemPedido().getUnidadeMedida();
                    // The principal quantity is converted from the product's principal unit to the
                    // romaneio volume's unit. The managerial quantity goes from the product's
                    // managerial unit to the order item's unit.
                    Double qtPrincipal = fatorConversaoBO.getValorConvertido(unPrincipalProduto, unPrincipalRomaneio, pedidoVolume.getQtPrincipal().doubleValue());
                    Double qtGerencial = fatorConversaoBO.getValorConvertido(unGerencialProduto, unPrincipalPedido, pedidoVolume.getQtGerencial().doubleValue());
                    movimentoPedido.setQtMovimentoGer(qtPrincipal);
                    movimentoPedido.setQtMovimento(qtGerencial);
                    romaneioPedidoService.saveMovimentoPedido(movimentoPedido);
                }
            }
            // Runs once per item after its volumes, even when the item has no volumes or no
            // matching order volumes.
            romaneioMovimentoEstoqueService.movimentoEstoqueRomaneio(romaneioItem, dto.getDocumento(), dto.getRomaneio().getUsuarioStamp());
        }
    }
}
