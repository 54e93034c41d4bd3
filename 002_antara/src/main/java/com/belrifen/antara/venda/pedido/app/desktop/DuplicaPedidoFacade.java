/*
 * Duplicates the orders matching a filter in one call annotated as transactional. It loads the
 * sources and the order and industrial parameters for the request's company. A factory then builds
 * unsaved copies, and each copy is saved after a second reset of status, percentages and release
 * fields, returning the new ids.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.enums.ControleNumeroPedidoVenda;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.util.customizer.CustomFactoryProvider;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class DuplicaPedidoFacade {

    @Resource
    private PedidoBO pedidoBO;
    @Resource
    private ParametroPedidoBO parametroPedidoBO;
    @Resource
    private ParametroIndustrialBO parametroIndustrialBO;

    @Resource
    private CustomFactoryProvider customFactoryProvider;

    public DuplicaPedidoFacade() {
    }

    @AntaraTransactional
    public List<Integer> duplicarPedido(DuplicaPedidoDTO dto) {
        final List<Integer> idsPedidos = new ArrayList<>();
        //select pedidos
        final List<Pedido> pedidosACopiar = this.pedidoBO.queryByExampleCopia(dto.getPedidoViewOrigem().createExample());

        final ParametroPedido parametroPedido = this.parametroPedidoBO.get(dto.getEmpresa());
        final ParametroIndustrial parametroIndustrial = this.parametroIndustrialBO.get(dto.getEmpresa());

        // The provider receives the class and the plain constructor; the factory's protected hooks
        // are the points a provided subclass can extend.
        final CopiaPedidosFactory factory = this.customFactoryProvider.<CopiaPedidosFactory>createFactory(CopiaPedidosFactory.class, CopiaPedidosFactory::new);
        final List<Pedido> copias = factory.with(dto)
                .with(parametroIndustrial)
                .with(parametroPedido)
                .with(this.pedidoBO)
                .createCopias(pedidosACopiar);

        // Copies are saved one at a time in the factory's order, so the returned ids line up with
        // the copy list; an empty selection returns an empty list.
        copias.forEach((pedido) -> {
            salvarPedido(pedido, dto, idsPedidos);
        });

        return idsPedidos;
    }


    /**
     * Resets the copy before saving: situation "0", type "2", the transfer, discount, tax and
     * freight percentages and vlIndEconomico set to zero, and both flags set to "N". All three
     * releases go back to "N" with user and date cleared, repeating the factory's flag reset. The
     * emission date becomes today in the JVM's default time zone. Appends the saved id to
     * idsPedidos.
     */
    private Pedido salvarPedido(Pedido pedido, DuplicaPedidoDTO dto, List<Integer> idsPedidos) {
        //------------------------------------------------------------------------------------------
        //esse pedido não vem filtrado
        //não copia o idPedido se haver
        //dt Pedido/emissão for o dia da cópia
        //------------------------------------------------------------------------------------------
        pedido.setDmSituacao("0");
        pedido.setDmTipoPedido("2");

        pedido.setPeTransfIcms(new Double(0));
        pedido.setPeDesconto(new Double(0));
        pedido.setPeImposto(new Double(0));
        pedido.setPeFrete(new Double(0));

        pedido.setDmReservaDespacho("N");
        pedido.setDmPedidoAlterado("N");

        // Campos que compõem a tela de liberação dos pedidos
        pedido.setDmLiberacaoComercial("N");
        pedido.setTxUsuarioLibComercial(null);
        pedido.setDtLiberacaoComercial(null);

        pedido.setDmLiberacaoFinanceira("N");
        pedido.setTxUsuarioLibFinanceira(null);
        pedido.setDtLiberacaoFinanceira(null);

        pedido.setDmLiberacaoDirecao("N");
        pedido.setTxUsuarioLibDirecao(null);
        pedido.setDtLiberacaoDirecao(null);

        pedido.setVlIndEconomico(new Double(0));

        pedido.setUsuarioStamp(dto.getUsuarioStamp());
        pedido.setDtEmissao(new LocalDate());

        // Parameters are reloaded for each copy with both flags true, and only the numbering rule
        // is passed on; under automatic numbering saveCopia receives the null nrPedido left by the
        // factory.
        final ParametroPedido parametroPedido = this.parametroPedidoBO.get(dto.getEmpresa(), Boolean.valueOf(true), Boolean.valueOf(true));
        ControleNumeroPedidoVenda controleNumeroPedidoVenda = parametroPedido.getDmControleNrPedidoVenda();

        final Pedido savedCopy = pedidoBO.saveCopia(pedido, controleNumeroPedidoVenda);
        idsPedidos.add(savedCopy.getIdPedido());
        return savedCopy;
    }

}
