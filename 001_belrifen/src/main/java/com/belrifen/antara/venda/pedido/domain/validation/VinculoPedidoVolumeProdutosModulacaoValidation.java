/*
 * For each volume balance offered for linking to an order item, checks that the balance's batch
 * product is among the products the item allows, when the company's sales-modulation parameter is
 * "S". The order item is reloaded by id from the filter's route item, and its allowed products
 * come from ValidadorPedidoVolumeHelper. Each balance is checked against that one list, so one
 * error can be added per offending balance.
 */
package com.belrifen.antara.venda.pedido.domain.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

import javax.annotation.Resource;

public class VinculoPedidoVolumeProdutosModulacaoValidation implements AntaraValidator {

    private List<SaldoVolumeBatchDTO> saldosVolumes;
    private ConsultaSaldoVolumeFilter filter;
    @Resource
    DaoManager dao;
    @Resource(name = "ParametroPedidoBO")
    ParametroPedidoBO parametroPedidoBO;

    public VinculoPedidoVolumeProdutosModulacaoValidation(List<SaldoVolumeBatchDTO> saldosVolumes, ConsultaSaldoVolumeFilter filter) {
        this.saldosVolumes = saldosVolumes;
        this.filter = filter;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        // The id is read through the filter's route item, so the filter must carry a
        // RoteiroItemPedido with an ItemPedido.
        ItemPedido itemPedido = dao.load(ItemPedido.class, filter.getRoteiroItemPedido().getItemPedido().getIdItemPedido());
        List<Produto> produtosModulacao = ValidadorPedidoVolumeHelper.getProdutoModulacaoItemPedido(itemPedido);

        // An empty balance list adds nothing here; that case is reported by
        // VinculoPedidoVolumeSaldoValidation in the same stack.
        for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldosVolumes) {
                verificaExistenciaProduto(saldoVolumeBatchDTO.getVolumeBatch(),produtosModulacao, filter.getRoteiroItemPedido(), result);
        }
    }

    private void verificaExistenciaProduto(VolumeBatch volumeBatch, List<Produto> produtosModulacao, RoteiroItemPedido roteiroItemPedido, AntaraValidationResult result) {
        // The parameter is read through ParametroPedidoBO again for each balance, because this
        // method runs once per entry.
        String dmModulacaoVenda = retornaParametroDmModulacaoVenda(roteiroItemPedido.getItemPedido().getPedido().getEmpresa());

        // All three conditions must hold. Example: with allowed products A and B, balances of A
        // and C give one error, for C.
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
        // A null parameter counts as "N", which disables the check.
        return dmModulacaoVenda == null ? "N" : dmModulacaoVenda;
    }
}
