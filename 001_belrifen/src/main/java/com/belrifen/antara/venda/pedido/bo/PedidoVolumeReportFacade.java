/*
 * Builds the order-volume report rows by choosing, from the filter's search type, which DAO report
 * queries to run. The non-empty results are concatenated into a fresh list.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.enums.TipoPesquisaVolumePedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolumeFilterDTO;
import com.belrifen.antara.venda.pedido.report.PedidoVolumeReportView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PedidoVolumeReportFacade {

   @Resource
   private PedidoVolumeDAO pedidoVolumeDAO;

   /**
    * VOLUMES_COM_VINCULO_PEDIDO returns only linked rows, and VOLUMES_SEM_VINCULO_PEDIDO returns
    * only unlinked rows. Any other value, including null, gives linked rows followed by unlinked
    * ones. A null or empty query result adds nothing, so the returned list is never null.
    */
   public List<PedidoVolumeReportView> getDataReport(PedidoVolumeFilterDTO filter) {
      List<PedidoVolumeReportView> result = new ArrayList<PedidoVolumeReportView>();

      if (TipoPesquisaVolumePedido.VOLUMES_COM_VINCULO_PEDIDO.equals(filter.getDmTipoPesquisa())) {
         List<PedidoVolumeReportView> list = pedidoVolumeDAO.queryPedidoVolumeComVinculo(filter);
         if (validateCollection(list))
            result.addAll(list);
      } else if (TipoPesquisaVolumePedido.VOLUMES_SEM_VINCULO_PEDIDO.equals(filter.getDmTipoPesquisa())) {
         List<PedidoVolumeReportView> list = pedidoVolumeDAO.queryPedidoVolumeSemVinculo(filter);
         if (validateCollection(list))
            result.addAll(list);
      } else {
         List<PedidoVolumeReportView> listComVinculo = pedidoVolumeDAO.queryPedidoVolumeComVinculo(filter);
         if (validateCollection(listComVinculo))
            result.addAll(listComVinculo);
         // Unlinked volumes are appended only when the filter names no routings. If routings are
         // selected, the combined search returns linked rows alone.
         if (!validateCollection(filter.getRoteirosItensPedidos())) {
            List<PedidoVolumeReportView> listSemVinculo = pedidoVolumeDAO.queryPedidoVolumeSemVinculo(filter);
            if (validateCollection(listSemVinculo))
               result.addAll(listSemVinculo);
         }
      }
      return result;
   }

   /**
    * True only for a non-null collection with at least one element.
    */
   private boolean validateCollection(Collection<?> collection) {
      return collection != null && collection.size() > 0;
   }

}
