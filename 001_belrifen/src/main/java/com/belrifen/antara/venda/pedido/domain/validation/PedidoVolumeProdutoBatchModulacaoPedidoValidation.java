/*
 * Rejects linking a volume batch whose product is not among the products planned for the order
 * item, when the company's sales-modulation parameter is "S". validate reloads the ItemPedido by
 * id through the DAO and gathers its allowed products with ValidadorPedidoVolumeHelper. It then
 * passes them, with the batch and the route item, to verificaExistenciaProduto, which adds at most
 * one error.
 */
package com.belrifen.antara.venda.pedido.domain.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

import javax.annotation.Resource;

public class PedidoVolumeProdutoBatchModulacaoPedidoValidation implements AntaraValidator {

    private PedidoVolume pedidoVolume;
    @Resource
    DaoManager dao;
    @Resource(name = "ParametroPedidoBO")
    ParametroPedidoBO parametroPedidoBO;


    public PedidoVolumeProdutoBatchModulacaoPedidoValidation(PedidoVolume pedidoVolume) {
        this.pedidoVolume = pedidoVolume;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        // The item is reloaded by id, so the product and modulation list come from the loaded
        // ItemPedido and not from the instance reached through the route item.
        ItemPedido itemPedido = dao.load(ItemPedido.class, pedidoVolume.getRoteiroItemPedido().getItemPedido().getIdItemPedido());
        List<Produto> produtosModulacao = ValidadorPedidoVolumeHelper.getProdutoModulacaoItemPedido(itemPedido);
        verificaExistenciaProduto(pedidoVolume.getVolumeBatch(),produtosModulacao,pedidoVolume.getRoteiroItemPedido(),result);
    }

    private void verificaExistenciaProduto(VolumeBatch volumeBatch, List<Produto> produtosModulacao, RoteiroItemPedido roteiroItemPedido, AntaraValidationResult result) {
        String dmModulacaoVenda = retornaParametroDmModulacaoVenda(roteiroItemPedido.getItemPedido().getPedido().getEmpresa());

        // All three conditions must hold: the parameter is "S", the allowed list is not empty, and
        // contains does not find the batch product in it. An item with no product and no
        // modulations gives an empty list, so nothing is reported.
        if("S".equals(dmModulacaoVenda)
                && CollectionsUtil.isNotEmpty(produtosModulacao)
                && !produtosModulacao.contains(volumeBatch.getProduto())) {
                result.addError(
                        I18nMessage.create()
                                .concatI18n("PRODUTO_BATCH_NAO_ESTA_PREVISTO_NA_MODULACAO_DO_PEDIDO")
                                .with(volumeBatch.getProduto().toFormattedString())
                                .with(volumeBatch.toFormattedString())
                                .with(roteiroItemPedido.toFormattedString())
                                .end());
        }
    }

    private String retornaParametroDmModulacaoVenda(Empresa empresa) {
        String dmModulacaoVenda = parametroPedidoBO.get(empresa).getDmModulacaoVenda();
        // A missing parameter value counts as "N", which turns the check off.
        return dmModulacaoVenda == null ? "N" : dmModulacaoVenda;
    }
}
