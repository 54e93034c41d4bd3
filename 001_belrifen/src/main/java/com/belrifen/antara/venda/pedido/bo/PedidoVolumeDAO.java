/*
 * Declares the persistence operations on PedidoVolume links between order routings
 * (RoteiroItemPedido) and volumes: lookups by volume, batch or routing, existence checks, report
 * queries and saves and deletes of single links. PedidoVolumeReportFacade reads the two report
 * queries. PedidoVolumeService uses the delete and existence methods.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeFilterDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.PedidoVolumeFilterDTO;
import com.belrifen.antara.venda.pedido.domain.PedidoVolumeViewDTO;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.dto.CarregamentoPedidoVolumeDTO;
import com.belrifen.antara.venda.pedido.report.PedidoVolumeReportView;

import java.util.List;

public interface PedidoVolumeDAO {

   public List<PedidoVolumeViewDTO> getPedidoVolumes(VolumeFilterDTO filter);

   public Boolean volumePossuiVinculoPedido(Volume volume, Empresa empresaLogada);

   public Boolean volumePossuiVinculoPedido(Volume volume);

   /**
    * The facade appends these rows after the rows from queryPedidoVolumeComVinculo when the
    * combined search runs.
    */
   public List<PedidoVolumeReportView> queryPedidoVolumeSemVinculo(PedidoVolumeFilterDTO filter);

   public List<PedidoVolumeReportView> queryPedidoVolumeComVinculo(PedidoVolumeFilterDTO filter);

   public List<PedidoVolume> getPedidosVolumeFromVolumes(List<Volume> volumes);

   public List<PedidoVolume> getPedidosAbertosVolumeFromVolumes(List<Volume> volumes);

   public List<CarregamentoPedidoVolumeDTO> getPedidoFromVolume(Volume volume);

   public List<CarregamentoPedidoVolumeDTO> getPedidosNotInRomaneioVolume(ConsultaSaldoVolumeFilter filter);

   public void save(PedidoVolume pedidoVolume);

   public List<PedidoVolume> getPedidosVolumeFromBatch(List<Batch> batches);

   public List<ItemPedido> queryItensPedidosFromVolume(Volume volume);

   /**
    * PedidoVolumeService.updateVinculoUnico calls this first. It then uses
    * volumePossuiVinculoPedido(volume, roteiro) to decide whether to create a new link.
    */
   public void deleteVinculosDiferentes (RoteiroItemPedido roteiroItemPedido, Volume volume);

   /**
    * Returning false here makes updateVinculoUnico create and save a link for the volume.
    */
   boolean volumePossuiVinculoPedido(Volume volume, RoteiroItemPedido roteiroItemPedido);

   boolean volumeVinculadoAVariosPedidos(Volume volume);

   boolean pedidoPossuiVolumesVinculados(ItemPedido itemPedido);

   /**
    * PedidoVolumeService.deletaVinculos calls this once for each element of its list.
    */
   void deletaVinculo(PedidoVolume pedidoVolume);

   List<PedidoVolume> findPedidoVolumeByRoteiro(RoteiroItemPedido roteiroItemPedido);
}
