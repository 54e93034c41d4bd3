/*
 * Makes one projected ENTRADA record (PlanoEstoqueFuturo) per classified purchase order line for
 * hides, with origin PEDIDO_COMPRA and NORMAL status. Supplier, company and user come from the
 * order and its item.
 */
package com.belrifen.antara.materiais.estoquefuturo.builders;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoPedidoCompraCouro;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.business.annotation.AntaraService;

import org.joda.time.LocalDate;

@AntaraService
public class PlanoEstoqueFuturoBuilderPedidoCompraCouro extends AbstractPlanoEstoqueFuturoBuilder {

    public PlanoEstoqueFuturo buildPlanoEstoqueFuturo(ClassificadoPedidoCompraCouro classificadoPedidoCompraCouro){
        PlanoEstoqueFuturo planoEstoqueFuturo = new PlanoEstoqueFuturo();
        planoEstoqueFuturo.setPessoaFornecedor(classificadoPedidoCompraCouro.getItemPedidoCompraCouro().getPedidoCompraCouro().getFornecedor());
        planoEstoqueFuturo.setProduto(classificadoPedidoCompraCouro.getProduto());
        planoEstoqueFuturo.setDtRegistro(new LocalDate());
        // The start is the item's expected arrival date. An arrival on the 3rd with 4 planned days
        // gives delivery on the 7th and nrLeadTime 4, while no planned days keeps delivery on the
        // 3rd with nrLeadTime 0.
        planoEstoqueFuturo.setDtInicio(classificadoPedidoCompraCouro.getItemPedidoCompraCouro().getDtPrevistaChegada());
        if (classificadoPedidoCompraCouro.getProduto().getNrDiasPrevistos() != null) {
            planoEstoqueFuturo.setDtEntrega(classificadoPedidoCompraCouro.getItemPedidoCompraCouro().getDtPrevistaChegada().plusDays(classificadoPedidoCompraCouro.getProduto().getNrDiasPrevistos()));
            planoEstoqueFuturo.setNrLeadTime(classificadoPedidoCompraCouro.getProduto().getNrDiasPrevistos());
        }else{
            planoEstoqueFuturo.setDtEntrega(classificadoPedidoCompraCouro.getItemPedidoCompraCouro().getDtPrevistaChegada());
            planoEstoqueFuturo.setNrLeadTime(0);
        }

        planoEstoqueFuturo.setDmTipoMovimento(EntradaSaida.ENTRADA);
        planoEstoqueFuturo.setDmSituacao(NormalCancelado.NORMAL);
        planoEstoqueFuturo.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.PEDIDO_COMPRA);
        planoEstoqueFuturo.setItemPedidoCompraCouro(classificadoPedidoCompraCouro.getItemPedidoCompraCouro());
        // Principal quantity is the line's hide count share and managerial quantity its
        // square-feet share, each also kept as the original value.
        planoEstoqueFuturo.setQtPrincipal(classificadoPedidoCompraCouro.getQtPelesPercentual());
        planoEstoqueFuturo.setQtGerencial(classificadoPedidoCompraCouro.getQtPesQuadradosPercentual());
        planoEstoqueFuturo.setQtPrincipalOriginal(classificadoPedidoCompraCouro.getQtPelesPercentual());
        planoEstoqueFuturo.setQtGerencialOriginal(classificadoPedidoCompraCouro.getQtPesQuadradosPercentual());
        planoEstoqueFuturo.setUsuarioStamp(classificadoPedidoCompraCouro.getItemPedidoCompraCouro().getUsuarioStamp());
        // Units come from the order item when set, and otherwise fall back to the item product's
        // own stock or managerial unit.
        planoEstoqueFuturo.setUnidadeMedidaEst(classificadoPedidoCompraCouro.getItemPedidoCompraCouro().getUnidadeMedidaEst() == null ? classificadoPedidoCompraCouro.getItemPedidoCompraCouro().getProduto().getUnidadeMedida() : classificadoPedidoCompraCouro.getItemPedidoCompraCouro().getUnidadeMedidaEst());
        planoEstoqueFuturo.setUnidadeMedidaEstGer(classificadoPedidoCompraCouro.getItemPedidoCompraCouro().getUnidadeMedidaEstGer() == null ? classificadoPedidoCompraCouro.getItemPedidoCompraCouro().getProduto().getUnidadeMedidaGerencial() : classificadoPedidoCompraCouro.getItemPedidoCompraCouro().getUnidadeMedidaEstGer());
        planoEstoqueFuturo.setDmAlterado(SimNao.NAO);
        planoEstoqueFuturo.setEmpresa(classificadoPedidoCompraCouro.getItemPedidoCompraCouro().getPedidoCompraCouro().getEmpresa());
        return planoEstoqueFuturo;
    }
}
