/*
 * Holds the services, business objects, builders and the DAO that a note-from-loading builder
 * needs, and copies them onto a builder on request. The container fills the fields through
 * @Resource injection, two of them by explicit bean name. inject then hands each one to the
 * matching setter of a NotaClienteCarregamentoRomaneioBuilder.
 * NotaClienteCarregamentoBuilder.injetaDependecias takes this injector as its argument, so this
 * class is the single wiring point that builders are given.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.financeiro.comissao.service.NotaClienteComissaoRepresentanteService;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalClienteMixBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.venda.faturamento.bo.ImpostoNotaClienteBuilder;
import com.belrifen.antara.venda.faturamento.bo.MovimentoClienteNotaSaidaBuilder;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.bo.TituloNotaClienteBuilder;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.builder.MovimentoPedidoBuilder;
import com.belrifen.antara.venda.pedido.builder.MovimentoPedidoLogBuilder;
import com.belrifen.antara.venda.romaneio.dao.EfetivacaoCarregamentoDAO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class NotaClienteCarregamentoInjector {

    @Resource
    private NotaClienteBO notaClienteBO;

    @Resource
    private ParametroIndustrialBO parametroIndustrialBO;

    @Resource(name = "ConversorUnidadeMedidaServiceImpl")
    private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

    @Resource
    private TituloNotaClienteBuilder tituloNotaClienteBuilder;

    @Resource
    private ImpostoNotaClienteBuilder impostoNotaClienteBuilder;

    @Resource
    private NotaClienteComissaoRepresentanteService notaClienteComissaoRepresentanteService;

    @Resource
    private MovimentoPedidoBO movimentoPedidoBO;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private ParametroIndexadorBO parametroIndexadorBO;

    @Resource
    private NotaFiscalClienteMixBO notaFiscalClienteMixBO;

    @Resource
    private NotaClienteCarregamentoRomaneioValorConverter notaClienteCarregamentoRomaneioValorConverter;

    @Resource
    private NotaClienteRomaneioValorUnitarioFactory notaClienteRomaneioValorUnitarioFactory;

    @Resource
    private FatorConversaoBO fatorConversaoBO;

    @Resource
    private MovimentoPedidoBuilder movimentoPedidoBuilder;

    @Resource
    private MovimentoPedidoLogBuilder movimentoPedidoLogBuilder;

    @Resource
    private MovimentoClienteNotaSaidaBuilder movimentoClienteNotaSaidaBuilder;

    @Resource
    private ParametroRomaneioBO parametroRomaneioBO;

    /**
     * The bean name parametroVendaService differs from the field name, so the explicit name is
     * what selects the bean here.
     */
    @Resource(name = "parametroVendaService")
    private ParametroVendaServer parametroVendaServer;

    @Resource
    private EfetivacaoCarregamentoDAO efetivacaoCarregamentoDAO;

    /**
     * Copies each of the nineteen collaborators onto the builder through its setters. Nothing is
     * returned; the builder is changed in place.
     */
    public void inject(NotaClienteCarregamentoBuilder builderInterface) {
        // Any other NotaClienteCarregamentoBuilder implementation, and null (instanceof is false
        // for null), passes through untouched and raises no error. A new builder type therefore
        // needs its own branch here before it can receive these dependencies.
        if (builderInterface instanceof NotaClienteCarregamentoRomaneioBuilder) {
            NotaClienteCarregamentoRomaneioBuilder builder = (NotaClienteCarregamentoRomaneioBuilder) builderInterface;
            builder.setNotaClienteBO(notaClienteBO);
            builder.setParametroVendaServer(parametroVendaServer);
            builder.setParametroIndustrialBO(parametroIndustrialBO);
            builder.setConversorUnidadeMedidaService(conversorUnidadeMedidaService);
            builder.setImpostoNotaClienteBuilder(impostoNotaClienteBuilder);
            builder.setTituloNotaClienteBuilder(tituloNotaClienteBuilder);
            builder.setNotaClienteComissaoRepresentanteService(notaClienteComissaoRepresentanteService);
            builder.setMovimentoPedidoBO(movimentoPedidoBO);
            builder.setIndiceEconomicoBO(indiceEconomicoBO);
            builder.setParametroIndexadorBO(parametroIndexadorBO);
            builder.setMovimentoClienteNotaSaidaBuilder(movimentoClienteNotaSaidaBuilder);
            builder.setNotaFiscalClienteMixBO(notaFiscalClienteMixBO);
            builder.setNotaClienteCarregamentoRomaneioValorConverter(notaClienteCarregamentoRomaneioValorConverter);
            builder.setMovimentoPedidoBuilder(movimentoPedidoBuilder);
            builder.setMovimentoPedidoLogBuilder(movimentoPedidoLogBuilder);
            builder.setParametroRomaneioBO(parametroRomaneioBO);
            builder.setFatorConversaoBO(fatorConversaoBO);
            builder.setNotaClienteRomaneioValorUnitarioFactory(notaClienteRomaneioValorUnitarioFactory);
            builder.setEfetivacaoCarregamentoDAO(efetivacaoCarregamentoDAO);
        }
    }
}
