/*
 * Cancels a box assembly by running the base class's reversal flow with cancellation hooks. For a
 * closed box it reverses the volume grouping. When that grouping used the single-batch method, it
 * also recreates the order-volume links from each volume's batches. An open box has its
 * order-volume links deleted and is then removed outright, while a box in any other state is kept
 * and marked cancelled. The validation, balance-loading and deposit-position hooks do nothing
 * here.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.classificacao.agrupadorvolume.AgrupadorVolumeServiceFacade;
import com.belrifen.antara.enums.SituacaoCaixa;
import com.belrifen.antara.industrial.expedicao.bean.ItemMontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixaDTO;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.industrial.expedicao.dto.VolumeFilterDTO;
import com.belrifen.antara.materiais.estoque.domain.MetodoAgrupamentoEmbalagem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeService;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class CancelamentoCaixaService extends AbstractMontagemCaixaService {

    @Resource
    private AgrupadorVolumeServiceFacade agrupadorVolumeServiceFacade;

    @Resource
    private PedidoVolumeService pedidoVolumeService;

    @Resource(name = "montagemCaixaDAOImpl")
    private MontagemCaixaDAO montagemCaixaDAO;

    @Resource(name = "volumeBatchDataDAOImpl")
    private VolumeBatchDataDAO volumeBatchDataDAO;

    @Resource
    private DaoManager dao;

    @Override
    void validarMontagemCaixa(MontagemCaixa montagemCaixa) {

    }

    @Override
    void carregaSaldoDosVolumes(MontagemCaixa montagemCaixa) {

    }

    @Override
    void avaliaAgrupamentoVolume(MontagemCaixaDTO montagemCaixaDTO) {
        // Only a closed box has a grouping to undo. Boxes in any other state pass through this
        // hook unchanged.
        if(SituacaoCaixa.FECHADA.equals(montagemCaixaDTO.getMontagemCaixa().getDmSituacao())) {
            agrupadorVolumeServiceFacade.estornarAgrupamentoVolumes(montagemCaixaDTO.getMontagemCaixa().getAgrupadorVolume());
            reestabeleceVinculosPerdidosComPedidoVolume(montagemCaixaDTO);
        }
    }

    /**
     * Protected, so a subclass can override it. The links recreated for each item are flattened
     * into one list and saved in a single call. With any grouping method other than single batch,
     * nothing is recreated.
     */
    protected void reestabeleceVinculosPerdidosComPedidoVolume(MontagemCaixaDTO montagemCaixaDTO) {
        if (montagemCaixaDTO.getMontagemCaixa().getAgrupadorVolume().getMetodoAgrupamentoUtilizado() == MetodoAgrupamentoEmbalagem.AGRUPAR_EM_BATCH_UNICO) {
            List<PedidoVolume> pedidosVolumes = montagemCaixaDTO.getMontagemCaixa().getItensMontagemCaixa().stream().map(this::recriaPedidosVolumes)
                    .flatMap(Collection::stream).collect(Collectors.toList());
            pedidoVolumeService.saveListVolumesPedidos(pedidosVolumes);
        }
    }

    /**
     * With exactly one batch, the link takes the item's own quantities. With zero or several
     * batches, one link is built per batch from that batch's quantities, so zero batches give no
     * link. Example: a volume split into batch B1 with quantity 3 and batch B2 with quantity 2
     * gives two links, of 3 and 2, both tied to the item's route item.
     */
    private List<PedidoVolume> recriaPedidosVolumes (ItemMontagemCaixa item) {
        List<VolumeBatchData> batchesVolume = volumeBatchDataDAO.getBatchesVolume(item.getVolume());
        if (batchesVolume.size() == 1) {
            PedidoVolume pedidoVolume = new PedidoVolume();
            pedidoVolume.setRoteiroItemPedido(item.getRoteiroItemPedido());
            pedidoVolume.setVolumeBatch(batchesVolume
                .get(0).getBatch());
            pedidoVolume.setQtPrincipal(item.getQuantidadePrincipal());
            pedidoVolume.setQtGerencial(item.getQuantidadeGerencial());
            pedidoVolume.setUsuarioStamp(item.getUsuarioStamp());

            return Collections.singletonList(pedidoVolume);
        } else {
            return batchesVolume.stream().map(saldo -> {
                PedidoVolume pedidoVolume = new PedidoVolume();
                pedidoVolume.setRoteiroItemPedido(item.getRoteiroItemPedido());
                pedidoVolume.setVolumeBatch(saldo.getBatch());
                pedidoVolume.setQtPrincipal(saldo.getQuantidade());
                pedidoVolume.setQtGerencial(saldo.getQuantidadeGer());
                pedidoVolume.setUsuarioStamp(item.getUsuarioStamp());
                return pedidoVolume;
            }).collect(Collectors.toList());
        }

    }

    @Override
    void avaliaVinculoPedidoVolume(MontagemCaixa montagemCaixa) {
        // For an open box, every link between its items' route items and volumes is deleted in one
        // call, through a filter built from the items.
        if (SituacaoCaixa.ABERTA.equals(montagemCaixa.getDmSituacao())) {
            pedidoVolumeService.deletaTodosOsVinculos(createFilter(montagemCaixa));
        } else if (SituacaoCaixa.ABERTA.equals(montagemCaixa.getDmSituacao())) {
            removeVinculoRoteiroItemPedidoDosItensCaixa(montagemCaixa);
        }
    }

    private void removeVinculoRoteiroItemPedidoDosItensCaixa(MontagemCaixa montagemCaixa) {
        if (CollectionsUtil.isNotEmpty(montagemCaixa.getItensMontagemCaixa()))
            for (ItemMontagemCaixa itemMontagemCaixa : montagemCaixa.getItensMontagemCaixa()) {
                itemMontagemCaixa.setRoteiroItemPedido(null);
            }
    }

    /**
     * Fills two parallel lists in item order, one entry per item, so duplicate or null values in
     * either field are kept as they are.
     */
    private VolumeFilterDTO createFilter(MontagemCaixa montagemCaixa) {
        VolumeFilterDTO dto = new VolumeFilterDTO();
        dto.setVolumes(new ArrayList<>());
        dto.setRoteirosItensPedidos(new ArrayList<>());
        for (ItemMontagemCaixa itemMontagemCaixa : montagemCaixa.getItensMontagemCaixa())
        {
            dto.getRoteirosItensPedidos().add(itemMontagemCaixa.getRoteiroItemPedido());
            dto.getVolumes().add(itemMontagemCaixa.getVolume());
        }

        return dto;
    }

    @Override
    void salvarMontagemCaixa(MontagemCaixa montagemCaixa) {
        // Pending changes are flushed first, so the deletes and saves made by the earlier hooks
        // reach the database before the box is deleted or updated.
        dao.flush();
        // An open box is deleted outright. A box in any other state stays as a record in cancelled
        // state.
        if (SituacaoCaixa.ABERTA.equals(montagemCaixa.getDmSituacao())) {
            montagemCaixaDAO.deleteMontagemCaixa(montagemCaixa);
        } else {
            montagemCaixa.setDmSituacao(SituacaoCaixa.CANCELADA);
            dao.save(montagemCaixa);
        }
    }

    @Override
    void configuraPosicaoDepositoAoVolume(MontagemCaixaDTO montagemCaixaDTO) {

    }
}
