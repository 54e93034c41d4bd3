/*
 * Chooses, per company, which builder creates cash-flow values for sales orders, purchase orders
 * and leather purchase orders. Each from method reads the company's settings. When projection is
 * on, it returns a builder wired with the injected services and the company's EstruturaContaFluxo;
 * when it is off, it returns a builder whose build does nothing. Callers can therefore call build
 * on the result without checking the settings themselves.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.bo.EventoFinanceiroBO;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.fluxocaixa.bo.EstruturaContaFluxoBO;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
import com.belrifen.antara.financeiro.fluxocaixa.builder.ValorFluxoPedidoBuilder;
import com.belrifen.antara.financeiro.fluxocaixa.builder.ValorFluxoPedidoCompraBuilder;
import com.belrifen.antara.financeiro.fluxocaixa.builder.ValorFluxoPedidoCompraCouroBuilder;
import com.belrifen.antara.financeiro.fluxocaixa.service.ValorFluxoPedidoCompraService;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.comprascouro.bo.ParametroCompraCouroBO;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class ValorFluxoBuilderFactory {
    @Resource
    private ParametroPedidoBO parametroPedidoBO;
    @Resource
    private ParametroCompraCouroBO parametroCompraCouroBO;
    @Resource
    private ValorFluxoBuilder valorFluxoBuilder;
    @Resource
    private ValorFluxoBO valorFluxoBO;
    @Resource
    private ParametroFinanceiroBO parametroFinanceiroBO;
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;
    @Resource
    private EstruturaContaFluxoBO estruturaContaFluxoBO;
    @Resource
    private EventoFinanceiroBO eventoFinanceiroBO;
    @Resource
    private DaoManager dao;
    @Resource
    private ValorFluxoPedidoCompraService valorFluxoPedidoCompraService;
    
    /**
     * Returns the sales-order builder only when the order parameters' geraFluxoCaixaPrevisto is
     * SIM; the account structure is read even when it ends up unused.
     */
    public ValorFluxoDefinitionBuilder<Pedido> fromPedido(Empresa empresa){
        ParametroPedido parametroPedido = parametroPedidoBO.get(empresa);
        EstruturaContaFluxo estruturaContaFluxo = estruturaContaFluxoBO.getEstruturaContaFluxo(empresa);
        if (SimNao.SIM.equals(parametroPedido.getGeraFluxoCaixaPrevisto()))
            return ValorFluxoPedidoBuilder.create()
                .with(valorFluxoBuilder)
                .with(valorFluxoBO)
                .with(parametroFinanceiroBO)
                .with(dao)
                .with(estruturaContaFluxo);

        return this.emptyBuilder();
    }

    /** Returns a no-op builder. **/
    private <T> ValorFluxoDefinitionBuilder<T> emptyBuilder() {
        // A single lambda serves every entity type because ValorFluxoDefinitionBuilder has one
        // abstract method; build ignores its argument.
        return entidade -> {};
    }

    /**
     * Same as the two-argument form with generation forced on, so only the leather-purchase
     * parameter decides.
     */
    public ValorFluxoDefinitionBuilder<PedidoCompraCouro> fromPedidoCompra(Empresa empresa) {
        return this.fromPedidoCompra(empresa, true);
    }

    /**
     * Here the switch lives in the account structure itself: a null structure or any
     * dmProjecaoPedidoCompra other than "S" gives the no-op builder. This builder receives the
     * purchase-order service instead of the financial parameters.
     */
    public ValorFluxoDefinitionBuilder<PedidoCompra> fromPedidoCompra328(Empresa empresa) {
        EstruturaContaFluxo estruturaContaFluxo = estruturaContaFluxoBO.getEstruturaContaFluxo(empresa);
        if (estruturaContaFluxo != null && "S".equals(estruturaContaFluxo.getDmProjecaoPedidoCompra())) {
            return ValorFluxoPedidoCompraBuilder.create()
                    .with(valorFluxoBuilder)
                    .with(valorFluxoBO)
                    .with(valorFluxoPedidoCompraService)
                    .with(estruturaContaFluxo);
        }

        return emptyBuilder();
    }

    public ValorFluxoDefinitionBuilder<PedidoCompraCouro> fromPedidoCompra(Empresa empresa,
                                                                           boolean deveGerarValorFluxo) {
        EstruturaContaFluxo estruturaContaFluxo = estruturaContaFluxoBO.getEstruturaContaFluxo(empresa);
        // Read before the flag is checked, so this lookup happens even when deveGerarValorFluxo is
        // false.
        ParametroCompraCouro parametroCompraCouro = parametroCompraCouroBO.get(empresa.getCdEmpresa(), Boolean.TRUE);

        // Both conditions must hold. With deveGerarValorFluxo false, the setting is never read and
        // the no-op builder comes back. Only this builder receives indiceEconomicoBO.
        if (deveGerarValorFluxo && SimNao.SIM.equals(parametroCompraCouro.getGeraFluxoCaixaPrevisto())) {
            return ValorFluxoPedidoCompraCouroBuilder.create()
                    .with(valorFluxoBuilder)
                    .with(valorFluxoBO)
                    .with(parametroFinanceiroBO)
                    .with(estruturaContaFluxo)
                    .with(indiceEconomicoBO);
        }

        return emptyBuilder();
    }
}
