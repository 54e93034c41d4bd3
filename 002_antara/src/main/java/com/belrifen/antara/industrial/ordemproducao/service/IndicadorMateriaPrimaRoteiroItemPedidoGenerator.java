/*
 * Builds a new raw-material indicator for a production order from the raw materials on the route
 * item of each of the order's PedidoOp entries. It first deletes the order's stored indicator
 * data, then creates a header that copies the company and user stamp from the order. Each route
 * raw material is turned into a DTO, then into an item by the builder, and the header is saved
 * with all its items.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.dao.IndicadorMateriaPrimaDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaItem;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaItemDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemMateriaPrima;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;

import javax.annotation.Resource;

@AntaraService
public class IndicadorMateriaPrimaRoteiroItemPedidoGenerator implements IndicadorMateriaPrimaGenerator {

    @Resource
    protected IndicadorMateriaPrimaItemBuilder indicadorMateriaPrimaItemBuilder;

    @Resource(name ="indicadorMateriaPrimaDAOImpl")
    protected IndicadorMateriaPrimaDAO indicadorMateriaPrimaDAO;

    @Override
    public IndicadorMateriaPrima generate(OrdemProducao ordemProducao) {

        // Runs before anything is built, so earlier indicator data for this order is removed
        // before the new indicator is saved.
        indicadorMateriaPrimaDAO.deleteFromOp(ordemProducao);

        IndicadorMateriaPrima indicadorMateriaPrima = new IndicadorMateriaPrima();
        indicadorMateriaPrima.setOrdemProducao(ordemProducao);
        indicadorMateriaPrima.setEmpresa(ordemProducao.getEmpresa());
        indicadorMateriaPrima.setUsuarioStamp(ordemProducao.getUsuarioStamp());
        // The list starts empty, so an order with no PedidoOp, or with route items that have no
        // raw materials, is saved with no items.
        indicadorMateriaPrima.setIndicadoresMateriasPrimasItens(new ArrayList<>());

        // One item is made for each raw material of each PedidoOp, with no merging. The same raw
        // material on two PedidoOp entries gives two items.
        for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()) {
            for (RoteiroItemMateriaPrima materiaPrima : pedidoOp.getRoteiroItemPedido().getRoteirosItensMatPrimas() ) {
                IndicadorMateriaPrimaItemDTO indicadorMateriaPrimaItemDTO = IndicadorMateriaPrimaItemDTO.createFromRoteiroItemPedido(materiaPrima);
                IndicadorMateriaPrimaItem item = indicadorMateriaPrimaItemBuilder.create(ordemProducao, indicadorMateriaPrimaItemDTO);
                item.setUsuarioStamp(ordemProducao.getUsuarioStamp());
                indicadorMateriaPrima.addIndicadorMateriaPrimaItem(item);
            }
        }

        indicadorMateriaPrimaDAO.save(indicadorMateriaPrima);

        return indicadorMateriaPrima;
    }
}
