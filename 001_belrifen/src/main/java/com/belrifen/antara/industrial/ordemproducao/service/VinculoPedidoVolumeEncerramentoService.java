/*
 * Adds or removes one link between a sales-order routing item and a volume, given an order DTO and
 * a volume DTO. Both operations resolve the routing item from the order DTO's id and the volume to
 * its first volume batch, so the same pair of DTOs finds the same link when it is later removed.
 * Adding saves a PedidoVolume that carries the volume DTO's principal and managerial quantities.
 * Removing looks that link up and deletes it.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeService;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.PedidoVolumeDTO;
import com.belrifen.antara.venda.pedido.domain.PedidoVolumeItemDTO;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.Arrays;

import javax.annotation.Resource;

@AntaraService
public class VinculoPedidoVolumeEncerramentoService {

    @Resource
    private DaoManager dao;
    @Resource(name = "volumeDAOImpl")
    private VolumeDAO volumeDAO;
    @Resource
    protected PedidoVolumeService pedidoVolumeService;

    public void add(PedidoVolumeDTO pedido, PedidoVolumeItemDTO volume, String usuarioStamp) {
        PedidoVolume pedidoVolume = new PedidoVolume();

        pedidoVolume.setRoteiroItemPedido(getRoteiro(pedido));
        pedidoVolume.setQtPrincipal(volume.getQuantidade());
        pedidoVolume.setQtGerencial(volume.getQuantidadeGer());
        pedidoVolume.setVolumeBatch(getPrimeiroVolumeBatch(volume));
        pedidoVolume.setUsuarioStamp(usuarioStamp);
        pedidoVolumeService.saveListVolumesPedidos(Arrays.asList(pedidoVolume), Boolean.FALSE);
    }

    public void remove(PedidoVolumeDTO pedido, PedidoVolumeItemDTO volume) {
        RoteiroItemPedido roteiro = getRoteiro(pedido);
        VolumeBatch volumeBatch = getPrimeiroVolumeBatch(volume);
        // The lookup must find a link, since its result goes straight to delete.
        PedidoVolume pedidoVolume = pedidoVolumeService.getPedidoVolumes(roteiro, volumeBatch);
        dao.delete(pedidoVolume);
    }

    private RoteiroItemPedido getRoteiro(PedidoVolumeDTO pedido) {
        return dao.get(RoteiroItemPedido.class, pedido.getIdRoteiroItemPedido());
    }

    private VolumeBatch getPrimeiroVolumeBatch(PedidoVolumeItemDTO volume) {
        // Only the first VolumeBatch of the volume is used, and an empty result makes get(0)
        // throw.
        return volumeDAO.getVolumesBatchesFromVolume(dao.load(Volume.class, volume.getIdVolume())).get(0);
    }

}
