/*
 * Builds an in-memory client invoice (NotaCliente) from an order and the invoicing options chosen
 * by the user. The filter is validated, the header is filled from the filter and the order, and
 * then items, taxes, titles, client movements, index totals and commissions are added in that
 * order. Each later step reads what the earlier ones placed on the note, so the sequence matters.
 * Totals are added up in the note's own economic index and then converted into every index row the
 * note carries. The returned note is not persisted here.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoNotaCliente;
import com.belrifen.antara.enums.TipoNotaClienteTriangular;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.financeiro.comissao.service.NotaClienteComissaoRepresentanteService;
import com.belrifen.antara.fiscal.escritafiscal.bo.NaturezaOperacaoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.bo.ComissaoNotaClienteBuilder;
import com.belrifen.antara.venda.faturamento.bo.ImpostoNotaClienteBuilder;
import com.belrifen.antara.venda.faturamento.bo.MovimentoClienteNotaSaidaBuilder;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.bo.TituloNotaClienteBuilder;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.antara.venda.pedido.builder.ItemNotaClienteBuilder;
import com.belrifen.antara.venda.pedido.domain.NotaClientePedidoFilter;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Injected service with no per-call state; every method works only on the note and filter it is
 * given.
 */
@AntaraService
public class NotaClientePedidoService {

    @Resource(name = "NotaClienteBO")
    private NotaClienteBO notaClienteBO;

    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private ImpostoNotaClienteBuilder impostoNotaClienteBuilder;

    @Resource
    private ComissaoNotaClienteBuilder comissaoNotaClienteBuilder;

    @Resource
    private MovimentoClienteNotaSaidaBuilder movimentoClienteNotaSaidaBuilder;

    @Resource
    private TituloNotaClienteBuilder tituloNotaClienteBuilder;

    @Resource(name = "NaturezaOperacaoBO")
    private NaturezaOperacaoBO naturezaOperacaoBO;

    @Resource
    private ItemNotaClienteBuilder itemNotaClienteBuilder;

    @Resource
    private AntaraValidationServerHandler antaraValidationServerHandler;

    @Resource
    private NotaClienteComissaoRepresentanteService notaClienteComissaoRepresentanteService;

    /**
     * Validation runs first, so an invalid filter stops here before any note is built.
     */
    public NotaCliente gerarNotaCliente(NotaClientePedidoFilter gerador) {
        antaraValidationServerHandler.handleValidation(new NotaClientePedidoGeracaoValidator(gerador));

        final NotaCliente nota = new NotaCliente();
        // New notes start with status "0", no albara grouping, no triangular operation, and
        // today's date as the issue date.
        nota.setDmSituacao("0");
        nota.setDmTipoNota(TipoNotaCliente.NOTA_CLIENTE.getValue());
        nota.setDtEmissao(new LocalDate());
        nota.setDmAgrupaAlbara(SimNao.NAO.getValue());
        nota.setDmTipoTriangular(TipoNotaClienteTriangular.NAO_TRIANGULAR.getValue());
        nota.setTipoFrete(gerador.getTipoFrete());
        nota.setEmpresa(gerador.getEmpresa());
        nota.setSerieNotaFiscal(gerador.getSerieNotaFiscal());
        nota.setEspecieNotaFiscal(gerador.getEspecieNotaFiscal());
        nota.setEventoFinanceiro(gerador.getEventoFinanceiro());
        nota.setDmFinalidadeEmissao(gerador.getDmFinalidadeEmissao());
        nota.setDmTipoOperacaoConsumidorFinal(gerador.getDmTipoOperacaoConsumidorFinal());
        nota.setDmTipoPresencaComprador(gerador.getDmTipoPresencaComprador());

        final Pedido pedido = gerador.getPedido();

        nota.setPessoa(pedido.getCliente());
        nota.setCondicaoPagamento(pedido.getCondicaoPagamento());
        nota.setPessoaTransportadora(pedido.getCliente().getPessoaTransportadora());
        // The order's economic index wins; the filter's index is used only when the order has
        // none.
        nota.setIndiceEconomico(pedido.getIndiceEconomico() != null ? pedido.getIndiceEconomico() : gerador.getIndiceEconomico());

        // The index value stored on the note is the company's index quoted on the issue date,
        // which is today.
        nota.setVlIndEconomico(indiceEconomicoBO.get(gerador.getEmpresa()).getValorIndiceEconomico(nota.getDtEmissao()).getVlIndEconomico());
        nota.setDmTipoMoeda(pedido.getDmTipoMoeda());
        // One volume is counted per selected order item, whatever the item quantities are.
        nota.setQtVolumes(gerador.getItensPedidos().size());

        // Only the first selected item's operation nature supplies the note's general text and
        // observation.
        final ItemNatureza itemNatureza = gerador.getItensPedidos().get(0).getItemPedido().getItemNatureza();

        if (itemNatureza.getTextoGeral() != null) {
            // inicializaItem is called so the nature item's general text is loaded before its text
            // is read.
            final ItemNatureza inicializaItem = naturezaOperacaoBO.inicializaItem(itemNatureza);
            nota.setTextoGeral(inicializaItem.getTextoGeral());
            nota.setTxObservacao(inicializaItem.getTextoGeral().getTxTextoGeral());
        }

        // The index rows are created for the company and issue date and attached one by one. They
        // must exist before the totals step, which looks them up and fills them.
        final List<NotaClienteIdx> notasClientesIdx = notaClienteBO.createNotaClienteIdx(gerador.getEmpresa(),
                nota.getDtEmissao());

        for (final NotaClienteIdx notaIdx : notasClientesIdx) {
            nota.addNotaClienteIdx(notaIdx);
        }

        // Items are set on the note before taxes, titles and totals are computed, since those
        // steps receive the note.
        final List<ItemNotaCliente> itensNotasClientes = itemNotaClienteBuilder.build(gerador, nota);
        nota.setItensNotasClientes(itensNotasClientes);

        impostoNotaClienteBuilder.geraImpostosNotaCliente(nota, nota.getIndiceEconomico());

        // The title list starts empty and insertTitulos fills it for the note's index.
        nota.setTitulosNotasClientes(new ArrayList<>());

        tituloNotaClienteBuilder.insertTitulos(nota, nota.getIndiceEconomico());

        // Client movements are generated only from the first title, and only when at least one
        // title exists.
        if (CollectionsUtil.isNotEmpty(nota.getTitulosNotasClientes())) {
            final TituloNotaCliente tituloNotaCliente = nota.getTitulosNotasClientes().get(0);
            movimentoClienteNotaSaidaBuilder.insertMovimentosClientes(tituloNotaCliente);
        }

        nota.setBeneficiamentos(new ArrayList<>());

        // Totals are computed after the taxes, because each item's tax value is read while
        // summing.
        atualizaNotaClienteIdx(nota, gerador);

        // Commissions come last, one set per item.
        adicionaComissao(nota);

        return nota;
    }

    /**
     * For each item, representative commissions are generated with a null second argument. Each
     * commission is linked back to its item, and the result replaces the item's commission list.
     */
    private void adicionaComissao(final NotaCliente nota) {
        for (final ItemNotaCliente itemNotaCliente : nota.getItensNotasClientes()) {
            final List<ItemNotaClienteComissaoRepresentante> comissoes = notaClienteComissaoRepresentanteService
                    .geraComissoes(itemNotaCliente, null);

            for (final ItemNotaClienteComissaoRepresentante itemNotaClienteComissao : comissoes) {
                itemNotaClienteComissao.setItemNotaCliente(itemNotaCliente);
            }

            itemNotaCliente.setItensNotasComissoesRepresentantes(comissoes);
        }
    }

    /**
     * Sums item index values in the note's own economic index into product, service, sale-base,
     * discount/surcharge, freight, insurance, accessory-expense and invoiced totals. Each total is
     * then converted into every note index row.
     */
    private void atualizaNotaClienteIdx(final NotaCliente notaCliente, final NotaClientePedidoFilter bean) {
        Double vlProduto = 0D;
        Double vlServico = 0D;
        Double vlBaseVenda = 0D;
        Double vlDescontoAcrescimo = 0D;
        Double vlFrete = 0D;
        Double vlSerguro = 0D;
        Double vlDespesaAcessorias = 0D;

        // The note-level row in the note's own index seeds the invoiced total with its freight,
        // insurance and accessory expenses, each rounded to 4 decimals.
        final NotaClienteIdx notaClienteIdx = notaCliente.getNotaClienteIdx(notaCliente.getIndiceEconomico());

        Double vlFaturado = DecimalUtil.roundDouble(notaClienteIdx.getVlFrete(), 4)
                + DecimalUtil.roundDouble(notaClienteIdx.getVlSeguro(), 4)
                + DecimalUtil.roundDouble(notaClienteIdx.getVlDespesasAcessorias(), 4);

        Double vlTotal = vlFaturado;

        for (final ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            // The tax value starts from zero for each item, so it holds only this item's taxes.
            // The same value is then added into several totals below.
            Double vlImposto = impostoNotaClienteBuilder.getVlImposto(notaCliente.getIndiceEconomico(), 0D, itemNotaCliente);

            // Items whose nature sets no commission value type are treated as sales.
            TipoValorComissaoEnum dmTipoValorComissao = TipoValorComissaoEnum.VENDA;

            if (itemNotaCliente.getItemNatureza().getDmTipoValorComissao() != null) {
                dmTipoValorComissao = itemNotaCliente.getItemNatureza().getDmTipoValorComissao();
            }

            for (final ItemNotaClienteIdx idx : itemNotaCliente.getItensNotasClientesIdx()) {
                // Rows in other indexes are skipped, so every sum stays in the note's own index.
                if (!notaCliente.getIndiceEconomico().equals(idx.getParametroIndexador().getIndiceEconomico())) {
                    continue;
                }

                // For service-type items the item value is copied into the row's service value, so
                // it is included in the service total below.
                if (TipoValorComissaoEnum.SERVICO.equals(dmTipoValorComissao)) {
                    idx.setVlServico(idx.getVlItem());
                }

                // Only natures marked "S" for invoicing add their item value plus tax to the
                // invoiced total.
                if ("S".equals(itemNotaCliente.getItemNatureza().getDmFaturamento())) {
                    vlFaturado += idx.getVlItem() + vlImposto;
                }

                // Value counts as product when the quantity is positive, or when the nature
                // operation code's text starts with "7". For example, a zero-quantity item with
                // code 7101 still counts.
                if (itemNotaCliente.getQtItem() > 0 || "7".equals(itemNotaCliente.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().toString().substring(0, 1))) {
                    vlProduto += DecimalUtil.roundDouble(idx.getVlItem(), 2);
                }

                vlFrete += idx.getVlFrete();
                vlSerguro += idx.getVlSeguro();

                vlDespesaAcessorias += idx.getVlDespesasAcessorias();
                // Discount/surcharge and service values are rounded to 2 decimals per row before
                // summing; freight, insurance and expenses are summed unrounded.
                vlDescontoAcrescimo += DecimalUtil.roundDouble(idx.getVlDescontoAcrescimo(), 2);
                vlServico += DecimalUtil.roundDouble(idx.getVlServico(), 2);
                vlTotal += DecimalUtil.roundDouble(idx.getVlItem(), 2) + vlImposto;

                // Only sale operations add to the sale base: item value, accessory expenses,
                // freight and tax, summed by somar at 2 decimals.
                if (TipoOperacaoFiscal.VENDA.equals(itemNotaCliente.getItemNatureza().getDmOperacao())) {
                    vlBaseVenda += DecimalUtil.somar(2, idx.getVlItem(), idx.getVlDespesasAcessorias(), idx.getVlFrete(), vlImposto);
                }
            }
        }

        // Item freight, insurance and expenses are added on top of the seeded invoiced total.
        // Example: note freight 10 seeds 10; one "S" item of 100 with tax 5 gives 115; that item's
        // freight of 10 makes 125.
        final Double newVlFaturado = DecimalUtil.roundDouble(vlFaturado, 4) + DecimalUtil.roundDouble(vlFrete, 4) + DecimalUtil.roundDouble(vlSerguro, 4)
                + DecimalUtil.roundDouble(vlDespesaAcessorias, 4);

        // Each total is converted from the note's index into the row's own index at today's date,
        // with the filter's index also passed to the conversion.
        for (final NotaClienteIdx idx : notaCliente.getNotasClientesIdx()) {
            final Double vlProdutoConvertido = indiceEconomicoBO.converteValor(new LocalDate(), bean.getIndiceEconomico(), notaCliente.getIndiceEconomico(),
                    idx.getParametroIndexador().getIndiceEconomico(), vlProduto);
            idx.setVlProduto(vlProdutoConvertido);

            final Double vlServicoConvertido = indiceEconomicoBO.converteValor(new LocalDate(), bean.getIndiceEconomico(), notaCliente.getIndiceEconomico(),
                    idx.getParametroIndexador().getIndiceEconomico(), vlServico);
            idx.setVlServico(vlServicoConvertido);

            final Double vlBaseVendaConvertido = indiceEconomicoBO.converteValor(new LocalDate(), bean.getIndiceEconomico(), notaCliente.getIndiceEconomico(),
                    idx.getParametroIndexador().getIndiceEconomico(), vlBaseVenda);
            idx.setVlBaseVenda(vlBaseVendaConvertido);

            final Double vlDescontoAcrescimoConvertido = indiceEconomicoBO.converteValor(new LocalDate(), bean.getIndiceEconomico(),
                    notaCliente.getIndiceEconomico(), idx.getParametroIndexador().getIndiceEconomico(), vlDescontoAcrescimo);
            idx.setVlDescontoAcrescimo(vlDescontoAcrescimoConvertido);

            final Double vlFreteConvertido = indiceEconomicoBO.converteValor(new LocalDate(), bean.getIndiceEconomico(), notaCliente.getIndiceEconomico(),
                    idx.getParametroIndexador().getIndiceEconomico(), vlFrete);
            idx.setVlFrete(vlFreteConvertido);

            final Double vlFaturadoConvertido = indiceEconomicoBO.converteValor(new LocalDate(), bean.getIndiceEconomico(), notaCliente.getIndiceEconomico(),
                    idx.getParametroIndexador().getIndiceEconomico(), newVlFaturado);
            idx.setVlFaturado(vlFaturadoConvertido);
            // The note value is set to the same converted amount as the invoiced value.
            idx.setVlNota(vlFaturadoConvertido);
        }
    }
}
