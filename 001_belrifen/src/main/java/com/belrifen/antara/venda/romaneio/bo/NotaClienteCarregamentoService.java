/*
 * Summarizes, per order item, how much of the order is already served and how much the given
 * loading volumes are now serving. Volumes are mapped to order volumes through the DAO and then
 * grouped by order item id. The first volume of an item creates the DTO with the order totals and
 * units, and each later volume adds its quantities. Services are looked up through ServerFacade
 * when the object is created, not injected.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaServiceImpl;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.romaneio.dto.PedidosFromCarregamentoDTO;
import com.belrifen.system.ServerFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotaClienteCarregamentoService {
    private PedidoVolumeDAO pedidoVolumeDAO = ServerFacade
            .createServiceInterface("pedidoVolumeDAOImpl", PedidoVolumeDAO.class);
    private PedidoBO pedidoBO = ServerFacade.getBo("PedidoBO", PedidoBO.class);

    protected ConversorUnidadeMedidaService conversorUnidadeMedidaService = ServerFacade
            .getBo("ConversorUnidadeMedidaServiceImpl", ConversorUnidadeMedidaServiceImpl.class);

    /**
     * Returns one DTO per distinct order item, in HashMap order; when the DAO finds no order
     * volumes the list is empty.
     */
    public List<PedidosFromCarregamentoDTO> getPedidosCarregamentoDTOFromCarregamento(List<Volume> volumes) {
        Map<Integer, PedidosFromCarregamentoDTO> hash = new HashMap<>();
        List<PedidoVolume> listPedidoVolume = this.pedidoVolumeDAO.getPedidosVolumeFromVolumes(volumes);
        for (PedidoVolume pedidoVolume : listPedidoVolume) {
            Integer key = pedidoVolume.getRoteiroItemPedido().getItemPedido().getIdItemPedido();
            PedidosFromCarregamentoDTO bean = null;
            if ((bean = hash.get(key)) == null) {
                bean = new PedidosFromCarregamentoDTO();

                // The item is loaded only once per key, on its first volume.
                ItemPedido itemPedido = this.pedidoBO.getItemPedido(key);
                Double qtPrincipal = itemPedido.getQtPedido();
                Double qtAtendida = 0.0;
                // The served quantity sums the movements whose type is not "1", at 4 decimal
                // places. For example, a type "2" movement of 3.5 and a type "1" movement of 2.0
                // give 3.5.
                for (MovimentoPedido movimentoPedido : itemPedido.getMovimentosPedidos()) {
                    if (!"1".equals(movimentoPedido.getDmTipoMovimentoPedido()))
                        qtAtendida = DecimalUtil.somar(qtAtendida, movimentoPedido.getQtMovimento(), 4);
                }
                bean.setQtPrincipalAtendida(qtAtendida);
                // The order's unit serves as principal unit, served unit and order unit alike.
                bean.setUnidadeMedidaPrincipalAtendida(itemPedido.getUnidadeMedida());
                bean.setQtPrincipal(qtPrincipal);
                bean.setUnidadeMedidaPrincipal(itemPedido.getUnidadeMedida());
                bean.setUnidadeMeidaPedido(itemPedido.getUnidadeMedida());

                UnidadeMedida unidadeMedidaProduto = pedidoVolume.getVolumeBatch().getProduto().getUnidadeMedida();
                UnidadeMedida unidadeMedidaGerProduto = pedidoVolume.getVolumeBatch().getProduto()
                        .getUnidadeMedidaGerencial();
                // When the order unit and the product's main unit share a measure type, the
                // volume's main quantity in the main unit is used; otherwise its managerial
                // quantity in the product's managerial unit is used. This choice fixes the serving
                // unit for all later volumes of the item.
                if (itemPedido.getUnidadeMedida().getDmTipoMedida()
                        .equals(unidadeMedidaProduto.getDmTipoMedida())) {
                    bean.setUnidadeMedidaPrincipalEmAtendimento(unidadeMedidaProduto);
                    bean.setQtPrincipalEmAtendimento(pedidoVolume.getQtPrincipal().doubleValue());
                    // Without a conversion factor to the order unit, the converted quantity starts
                    // at 0.
                    if (this.conversorUnidadeMedidaService.existeFatorConversao(unidadeMedidaProduto,
                            bean.getUnidadeMeidaPedido())) {
                        Number qtPrincipalEmAtendimentoConvertida = this.conversorUnidadeMedidaService
                                .valorConvertido(unidadeMedidaProduto, bean.getUnidadeMeidaPedido(),
                                        bean.getQtPrincipalEmAtendimento());
                        bean.setQtPrincipalEmAtendimentoConvertida(
                                qtPrincipalEmAtendimentoConvertida.doubleValue());
                    } else {
                        bean.setQtPrincipalEmAtendimentoConvertida(0.0D);
                    }
                } else {
                    bean.setUnidadeMedidaPrincipalEmAtendimento(unidadeMedidaGerProduto);
                    bean.setQtPrincipalEmAtendimento(pedidoVolume.getQtGerencial().doubleValue());
                    if (this.conversorUnidadeMedidaService.existeFatorConversao(unidadeMedidaGerProduto,
                            bean.getUnidadeMeidaPedido())) {
                        Number qtPrincipalEmAtendimentoConvertida = this.conversorUnidadeMedidaService
                                .valorConvertido(unidadeMedidaGerProduto, bean.getUnidadeMeidaPedido(),
                                        bean.getQtPrincipalEmAtendimento());
                        bean.setQtPrincipalEmAtendimentoConvertida(
                                qtPrincipalEmAtendimentoConvertida.doubleValue());
                    } else {
                        bean.setQtPrincipalEmAtendimentoConvertida(0.0D);
                    }
                }
                bean.setNrPedido(itemPedido.getPedido().getNrPedido());
                bean.setNrAnoPedido((itemPedido.getPedido()).getNrAno());
                bean.setIdItemPedido(itemPedido.getIdItemPedido());
                bean.setSqItemPedido(itemPedido.getSqItemPedido());
            } else {
                // Later volumes of the same item still repeat the measure-type test, but
                // conversion always starts from the unit chosen on the first volume. For example,
                // a first volume of 10 and this one of 5 in the same unit give 15 in progress, and
                // with a factor of 2 to the order unit the converted total grows by 10.
                UnidadeMedida unidadeMedidaProduto = pedidoVolume.getVolumeBatch().getProduto().getUnidadeMedida();
                if (bean.getUnidadeMeidaPedido().getDmTipoMedida().equals(unidadeMedidaProduto.getDmTipoMedida())) {

                    bean.somaQtPrincipalEmAtendimento(pedidoVolume.getQtPrincipal());
                    // With no conversion factor, the converted total is left unchanged.
                    if (this.conversorUnidadeMedidaService.existeFatorConversao(
                            bean.getUnidadeMedidaPrincipalEmAtendimento(), bean.getUnidadeMeidaPedido())) {
                        Number qtdeConvertida = this.conversorUnidadeMedidaService.valorConvertido(bean
                                .getUnidadeMedidaPrincipalEmAtendimento(), bean.getUnidadeMeidaPedido(), pedidoVolume
                                .getQtPrincipal());
                        bean.somaQtPrincipalEmAtendimentoConvertida(qtdeConvertida.doubleValue());
                    }
                } else {
                    bean.somaQtPrincipalEmAtendimento(pedidoVolume.getQtGerencial());
                    if (this.conversorUnidadeMedidaService.existeFatorConversao(
                            bean.getUnidadeMedidaPrincipalEmAtendimento(), bean.getUnidadeMeidaPedido())) {
                        Number qtdeConvertida = this.conversorUnidadeMedidaService.valorConvertido(bean
                                .getUnidadeMedidaPrincipalEmAtendimento(), bean.getUnidadeMeidaPedido(), pedidoVolume
                                .getQtGerencial());
                        bean.somaQtPrincipalEmAtendimentoConvertida(qtdeConvertida.doubleValue());
                    }
                }
            }
            // For an existing key this stores the same object again; it only matters for a new
            // DTO.
            hash.put(key, bean);
        }
        return new ArrayList<>(hash.values());
    }
}
