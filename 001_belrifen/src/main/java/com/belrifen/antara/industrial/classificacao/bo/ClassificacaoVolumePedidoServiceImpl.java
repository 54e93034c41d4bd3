/*
 * Links a closed volume to a sales-order route item. Each current batch balance of the volume
 * becomes a PedidoVolume record, and the records are saved together. Also loads route items with
 * their order initialised.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.industrial.classificacao.dto.EncerramentoVolumeDTO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeService;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoVolumePedidoServiceImpl implements ClassificacaoVolumePedidoService {

    @Resource
    protected DaoManager dao;

    @Resource
    protected PedidoVolumeService pedidoVolumeService;

    @Resource
    protected ClassificacaoVolumeEstoqueService classificacaoVolumeEstoqueService;

    @Override
    public RoteiroItemPedido getRoteiroItemPedido(Integer idRoteiroItemPedido) {
        RoteiroItemPedido loaded = dao.load(RoteiroItemPedido.class, idRoteiroItemPedido);
        // Initialises the order reached through the route item's order item, so callers get it
        // loaded along with the route item.
        dao.initialize(loaded.getItemPedido().getPedido());
        return loaded;
    }

    @Override
    public void vinculaVolumeAoPedido(EncerramentoVolumeDTO encerramentoVolumeDTO) {
        RoteiroItemPedido roteiroItemPedido = encerramentoVolumeDTO.getRoteiroItemPedido();
        Volume volume = encerramentoVolumeDTO.getPreVolume().getVolume();

        List<PedidoVolume> pedidosVolumes = new ArrayList<>();
        // One PedidoVolume is built per balance line returned for the volume, so three batches
        // give three records, and an empty balance list leads to saving an empty list.
        List<SaldoVolumeBatchDTO> saldoVolume = classificacaoVolumeEstoqueService.getSaldoVolume(volume);
        for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldoVolume) {

            PedidoVolume pedidoVolume = new PedidoVolume();

            Double qtPrincipal = saldoVolumeBatchDTO.getQtPrincipal();
            Double qtGerencial = saldoVolumeBatchDTO.getQtGerencial();

            // Quantities are copied unchanged from the balance, so each record covers the whole
            // current balance of its batch.
            pedidoVolume.setQtPrincipal(qtPrincipal);
            pedidoVolume.setQtGerencial(qtGerencial);
            pedidoVolume.setVolumeBatch(saldoVolumeBatchDTO.getVolumeBatch());
            pedidoVolume.setRoteiroItemPedido(roteiroItemPedido);
            pedidoVolume.setUsuarioStamp(volume.getUsuarioStamp());
            pedidoVolume.setRoteiroItemPedido(roteiroItemPedido);
            pedidoVolume.setUsuarioStamp(encerramentoVolumeDTO.getUsuarioStamp());

            pedidosVolumes.add(pedidoVolume);
        }

        // All records are handed to the service in one call after the loop.
        pedidoVolumeService.saveListVolumesPedidos(pedidosVolumes);
    }
}
