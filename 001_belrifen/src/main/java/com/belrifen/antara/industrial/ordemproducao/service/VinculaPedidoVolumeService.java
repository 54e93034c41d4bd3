/*
 * Links the volumes of a production-order closing (EncerramentoOP) to sales-order routing items by
 * creating or deleting PedidoVolume records. The order type's link setting picks the strategy.
 * MEDICAO links each volume item to the single routing item its package measurements point to.
 * SIM, or the company parameter set to SIM, links each item to the order's only PedidoOp.
 * permiteVincularAutomaticamenteVolume gates both creation and removal. Removal follows the same
 * strategy, finding links either by volume batch ids or by batch and routing item, and deletes
 * them through PedidoVolumeService.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.VinculoPedidoVolumeTipoOP;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.dto.VolumeFilterDTO;
import com.belrifen.antara.industrial.expedicao.factory.VolumeFilterDTOFactory;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeService;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.factory.PedidoVolumeFactory;
import com.belrifen.business.annotation.AntaraService;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class VinculaPedidoVolumeService {

    @Resource
    protected ParametroIndustrialBO parametroIndustrialBO;
    @Resource
    protected VolumeBO volumeBO;
    @Resource
    protected PedidoVolumeService pedidoVolumeService;
    @Resource
    protected PedidoVolumeFactory pedidoVolumeFactory;
    @Resource
    protected VolumeFilterDTOFactory volumeFilterDTOFactory;

    public void criarVinculoPedidoVolume(EncerramentoOP encerramentoOP) {
        // Nothing is created unless the type setting or the company parameter allows automatic
        // linking.
        if(permiteVincularAutomaticamenteVolume(encerramentoOP)) {
            TipoOrdemProducao tipoOrdemProducao = encerramentoOP.getOrdemProducao().getTipoOrdemProducao();

            // MEDICAO is tested first, so it wins over the company parameter; when the type
            // setting is SIM the parameter is never read because || short-circuits.
            if (VinculoPedidoVolumeTipoOP.MEDICAO == tipoOrdemProducao.getDmVincularPedidoVolume()) {
                vinculaVolumeAoPedidoByMedicaoPacoteVinculada(encerramentoOP);
            } else if (VinculoPedidoVolumeTipoOP.SIM == tipoOrdemProducao.getDmVincularPedidoVolume() ||
                    SimNao.SIM == parametroIndustrialBO.get(encerramentoOP.getEmpresa()).getDmVincularPedidoVolume()) {
                // Reached only with type SIM or company parameter SIM, and in both cases the gate
                // has already required at least one PedidoOp.
                vinculaVolumeAoPedidoByPedidosOp(encerramentoOP);
            }
        }
    }

    // vincula o volume de cada item ao pedido quando as medições do item apontam para um único roteiro de pedido
    private void vinculaVolumeAoPedidoByMedicaoPacoteVinculada(EncerramentoOP encerramentoOP) {
        for(ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
            // Only items with a volume batch and at least one package measurement are considered;
            // all other items stay unlinked.
            if (itemEncerramentoOP.possuiBatch() && itemEncerramentoOP.getBatch().getType() == BatchType.VOLUME &&
                    CollectionsUtil.isNotEmpty(itemEncerramentoOP.getMedicoesPacotesBatches())) {

                // distinct relies on the routing items' equals; for example, measurements pointing
                // to R1, R1 and R2 give [R1, R2], and that item is skipped.
                List<RoteiroItemPedido> roteirosItensPedidos = itemEncerramentoOP.getMedicoesPacotesBatches().stream()
                        .map((m) -> m.getMedicaoPacote().getRoteiroItemPedido())
                        .distinct()
                        .collect(Collectors.toList());

                // A link is made only when every measurement of the item points to the same
                // routing item; several distinct routing items mean no link.
                if (CollectionsUtil.isNotEmpty(roteirosItensPedidos) && roteirosItensPedidos.size() == 1) {
                    PedidoVolume pedidoVolume = pedidoVolumeFactory.getNewInstance(roteirosItensPedidos.get(0), itemEncerramentoOP);
                    pedidoVolumeService.saveListVolumesPedidos(Arrays.asList(pedidoVolume), Boolean.FALSE);
                }
            }
        }
    }

    public void vinculaVolumeAoPedidoByPedidosOp(EncerramentoOP encerramentoOP) {
        // With zero or several PedidoOps on the order, no item is linked; only an order with
        // exactly one links every item to it.
        for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
            List<PedidoOp> pedidosOp = encerramentoOP.getOrdemProducao().getPedidosOp();
            if (pedidosOp.size() == 1) {
                vincularVolumeAoPedidoOPDoItemEncerramentoOP(itemEncerramentoOP, pedidosOp.get(0));
            }
        }
    }

    /**
     * Service utilizado para vincula o volume de acordo com o pedido da OP de destino do item do encerramento
     * @param itemEncerramentoOP
     * @param pedidoOp
     * @return - Retorna o PedidoVolume que foi vinculado ou null se não foi possível vincular o pedido volume do item encerramento
     */
    public PedidoVolume vincularVolumeAoPedidoOPDoItemEncerramentoOP(ItemEncerramentoOP itemEncerramentoOP, PedidoOp pedidoOp) {
        RoteiroItemPedido roteiroItemPedidoOp = pedidoOp.getRoteiroItemPedido();
        PedidoVolume pedidoVolume = null;

        // getBatch() is read before the type check, so every item passed in must have a batch;
        // non-volume batches return null and nothing is saved.
        if (itemEncerramentoOP.getBatch().getType() == BatchType.VOLUME) {
            pedidoVolume = createNewPedidoVolume(itemEncerramentoOP, roteiroItemPedidoOp);
            pedidoVolumeService.saveListVolumesPedidos(Arrays.asList(pedidoVolume), Boolean.FALSE);
        }
        return pedidoVolume;
    }

    public void excluirVinculoPedidoVolume(EncerramentoOP encerramentoOP) {
        // Removal repeats the creation gate and also requires the closing to generate volumes.
        if(permiteExcluirVinculo(encerramentoOP)) {
            VinculoPedidoVolumeTipoOP dmVincularPedidoVolume = encerramentoOP.getTipoOrdemProducao().getDmVincularPedidoVolume();

            if (VinculoPedidoVolumeTipoOP.MEDICAO == dmVincularPedidoVolume) {
                // Batch ids go into a set, so a batch shared by several items is queried once, and
                // all measurement links found are deleted in one call.
                Set<Long> idsVolumesBatches = encerramentoOP.getItensEncerramentosOps().stream()
                        .filter((i) -> i.getBatch().getType() == BatchType.VOLUME)
                        .map((i) -> i.getBatch().getIdBatch())
                        .collect(Collectors.toSet());
                List<PedidoVolume> pedidosVolumes = volumeBO.getPedidosVolumesDeMedicaoByIdsVolumesBatches(idsVolumesBatches);
                pedidoVolumeService.deletaVinculos(pedidosVolumes);
            } else {
                // Unlike creation, which needs exactly one PedidoOp, deletion tries every PedidoOp
                // of the order for each volume item, filtering by the item's volume batch and that
                // PedidoOp's routing item.
                for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
                    if (itemEncerramentoOP.getBatch().getType() != BatchType.VOLUME) {
                        continue;
                    }
                    List<PedidoOp> pedidosOp = encerramentoOP.getOrdemProducao().getPedidosOp();
                    for(PedidoOp pedidoOp : pedidosOp) {
                        // Only items with a volume batch reach this point, as no link is created
                        // for other batch types.
                        VolumeFilterDTO volumeFilterDTO = volumeFilterDTOFactory.getNewInstance((VolumeBatch) itemEncerramentoOP.getBatch(), pedidoOp.getRoteiroItemPedido());
                        List<PedidoVolume> pedidosVolumes = volumeBO.getPedidosVolumes(volumeFilterDTO);
                        // The delete call is skipped when the filter finds no links.
                        if (CollectionsUtil.isNotEmpty(pedidosVolumes)) {
                            pedidoVolumeService.deletaVinculos(pedidosVolumes);
                        }
                    }
                }
            }
        }
    }

    protected boolean permiteExcluirVinculo(EncerramentoOP encerramentoOP) {
        return encerramentoOP.deveGerarVolume() && permiteVincularAutomaticamenteVolume(encerramentoOP);
    }

    // verifica se o encerramento permite vincular automaticamente o volume ao pedido de acordo com tipo op e empresa
    protected boolean permiteVincularAutomaticamenteVolume(EncerramentoOP encerramentoOP) {
        TipoOrdemProducao tipoOrdemProducao = encerramentoOP.getOrdemProducao().getTipoOrdemProducao();
        boolean pedidosOPIsNotEmpty = CollectionsUtil.isNotEmpty(encerramentoOP.getOrdemProducao().getPedidosOp());

        // Settings are checked in order: SIM needs at least one PedidoOp, MEDICAO always passes
        // without looking at PedidoOps, and any other value falls back to the company parameter.
        // For example, with the type on neither value, the parameter on SIM and no PedidoOps, the
        // result is false.
        if(VinculoPedidoVolumeTipoOP.SIM == tipoOrdemProducao.getDmVincularPedidoVolume()){
            return pedidosOPIsNotEmpty;
        }

        if(VinculoPedidoVolumeTipoOP.MEDICAO == tipoOrdemProducao.getDmVincularPedidoVolume()){
            return true;
        }

        // The company parameter is read only when the type setting is neither SIM nor MEDICAO.
        ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(encerramentoOP.getEmpresa());
        return SimNao.SIM.equals(parametroIndustrial.getDmVincularPedidoVolume()) && pedidosOPIsNotEmpty;
    }

    /**
     * Overridable hook; the factory builds the link from the routing item and the closing item.
     */
    protected PedidoVolume createNewPedidoVolume(ItemEncerramentoOP itemEncerramentoOP, RoteiroItemPedido roteiroItemPedidoOp) {
        return pedidoVolumeFactory.getNewInstance(roteiroItemPedidoOp, itemEncerramentoOP);
    }
}
