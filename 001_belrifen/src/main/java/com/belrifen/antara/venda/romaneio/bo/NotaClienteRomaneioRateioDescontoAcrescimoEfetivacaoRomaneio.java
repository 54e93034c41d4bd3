/*
 * Spreads a nota's discount and surcharge over its item indexes during efetivação, handing each
 * calculation to an EfetivacaoRomaneioRateioDestacadoEmbutido built from the view. Calls must run
 * in order: withNotaCliente, then aplicaValorUnitario for each item index, then
 * aplicarSobraValores, which needs the nota already set. For every index of the nota, the
 * remainder step sums what the items already hold and gives that sum to the helper, together with
 * the greatest item's matching index.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.romaneio.domain.EfetivacaoCarregamentoView;

public class NotaClienteRomaneioRateioDescontoAcrescimoEfetivacaoRomaneio<I> implements NotaClienteRomaneioRateioInvoice<I> {

    /**
     * Returns each item's share of the nota. The same factor is used for both discount and
     * surcharge.
     */
    private FatorDeParticipacaoInvoice<I> fatorDeParticipacao;

    private NotaCliente notaCliente;

    private EfetivacaoRomaneioRateioDestacadoEmbutido efetivacaoRomaneioRateioDestacadoEmbutido;

    public NotaClienteRomaneioRateioDescontoAcrescimoEfetivacaoRomaneio(final EfetivacaoCarregamentoView efetivacaoView, final FatorDeParticipacaoInvoice<I> fatorDeParticipacaoInvoice) {
        this.fatorDeParticipacao = fatorDeParticipacaoInvoice;
        this.efetivacaoRomaneioRateioDestacadoEmbutido = new EfetivacaoRomaneioRateioDestacadoEmbutido(efetivacaoView);
    }

    @Override
    public NotaClienteRomaneioRateioInvoice<I> withNotaCliente(final NotaCliente notaCliente) {
        // Only the first nota is kept and later calls are ignored, so each instance serves a
        // single nota.
        if (this.notaCliente == null) {
            this.notaCliente = notaCliente;
        }
        return this;
    }

    @Override
    public void aplicaValorUnitario(final ItemNotaClienteIdx itemNotaClienteIdx, final I item) {
        aplicaValorDesconto(itemNotaClienteIdx, item);
        aplicaValorAcrescimo(itemNotaClienteIdx, item);
    }

    private void aplicaValorDesconto(final ItemNotaClienteIdx idx, final I item) {
        // The factor is fetched again for each of the two values, so each item costs two lookups.
        Double fator = fatorDeParticipacao.get(item);
        efetivacaoRomaneioRateioDestacadoEmbutido.aplicaVlDesconto(idx, fator);
    }

    private void aplicaValorAcrescimo(final ItemNotaClienteIdx idx, final I item) {
        Double fator = fatorDeParticipacao.get(item);
        efetivacaoRomaneioRateioDestacadoEmbutido.aplicaVlAcrescimo(idx, fator);
    }

    @Override
    public ItemNotaCliente aplicarSobraValores() {
        // The rounding remainder goes to the greatest item of the nota
        ItemNotaCliente itemNotaCliente = notaCliente.getItensNotasClientes().stream().max(ItemNotaCliente::compareTo).get();

        aplicaValorSobraDescontoAcrescimo(itemNotaCliente);

        return itemNotaCliente;
    }

    private void aplicaValorSobraDescontoAcrescimo(final ItemNotaCliente itemNotaCliente) {
        for (NotaClienteIdx notaClienteIdx : notaCliente.getNotasClientesIdx()) {
            // Sums vlDescontoAcrescimo of every item index whose parametroIndexador equals the
            // nota index's, across all items. For example, two items holding 3.33 each give 6.66
            // for that index.
            double vlDescontoAcrescimo = notaCliente.getItensNotasClientes()
                .stream()
                .flatMap(item -> item.getItensNotasClientesIdx().stream())
                .filter((idx) -> idx.getParametroIndexador().equals(notaClienteIdx.getParametroIndexador()))
                .mapToDouble(ItemNotaClienteIdx::getVlDescontoAcrescimo)
                .sum();
            // The target item index is found by the indice economico alone, while the sum above
            // matches the whole parametroIndexador.
            ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente.getItemNotaClienteIdx(notaClienteIdx.getParametroIndexador().getIndiceEconomico());
            efetivacaoRomaneioRateioDestacadoEmbutido.aplicaValorDescontoAcrescimoSobra(itemNotaClienteIdx, vlDescontoAcrescimo);
        }
    }

    /**
     * Subtracts at scale 2 and adds the difference to vlItem. For example, a nota value of 10.00
     * against 9.99 computed adds 0.01.
     */
    protected void aplicaSobraDescontoAcrescimo(final Double vlDescontoAcrescimoNota, final Double vlDescontoAcrescimoCalculado, final ItemNotaClienteIdx itemNotaClienteIdx) {
        Double sobra = DecimalUtil.subtrair(2, vlDescontoAcrescimoNota, vlDescontoAcrescimoCalculado);
        itemNotaClienteIdx.setVlItem(DecimalUtil.somar(2, itemNotaClienteIdx.getVlItem(), sobra));
    }
}
