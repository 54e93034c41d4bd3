/*
 * Spreads a nota's freight and insurance over its item indexes during efetivação. Each amount is
 * computed by an EfetivacaoRomaneioRateioDestacadoEmbutido built from the view, using each item's
 * participation factor. Calls must run in order: withNotaCliente, then aplicaValorUnitario for
 * each item index, then aplicarSobraValores. That last call needs the nota already set and treats
 * freight and insurance separately. For each nota index it sums what all items hold and passes the
 * sum, with the greatest item's matching index, to the helper.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.romaneio.domain.EfetivacaoCarregamentoView;

public class NotaClienteRomaneioRateioFreteEfetivacaoRomaneio<I> implements NotaClienteRomaneioRateioInvoice<I> {

    /**
     * Returns each item's share of the nota. The same factor is used for both freight and
     * insurance.
     */
    private FatorDeParticipacaoInvoice<I> fatorParticipacao;

    private NotaCliente notaCliente;

    private EfetivacaoRomaneioRateioDestacadoEmbutido efetivacaoRomaneioRateioDestacadoEmbutido;

    public NotaClienteRomaneioRateioFreteEfetivacaoRomaneio(final EfetivacaoCarregamentoView efetivacaoView, final FatorDeParticipacaoInvoice<I> fatorParticipacao) {

        this.fatorParticipacao = fatorParticipacao;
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
        // Freight is applied before insurance, and each fetches the factor on its own, so each
        // item costs two lookups.
        aplicaValorFrete(itemNotaClienteIdx, item);
        aplicaValorSeguro(itemNotaClienteIdx, item);
    }

    private void aplicaValorSeguro(final ItemNotaClienteIdx idx, final I item) {
        Double participacao = fatorParticipacao.get(item);

        efetivacaoRomaneioRateioDestacadoEmbutido.aplicaValorSeguro(idx, participacao);
    }

    private void aplicaValorFrete(final ItemNotaClienteIdx idx, final I item) {
        Double participacao = fatorParticipacao.get(item);

        efetivacaoRomaneioRateioDestacadoEmbutido.aplicaValorFrete(idx, participacao);
    }

    @Override
    public ItemNotaCliente aplicarSobraValores() {
        // The rounding remainder goes to the greatest item of the nota
        ItemNotaCliente itemNotaCliente = notaCliente.getItensNotasClientes().stream().max(ItemNotaCliente::compareTo).get();

        // Freight and insurance are settled one after the other on the same item. Each pass loops
        // over every index of the nota.
        aplicaValorSobraFrete(itemNotaCliente);
        aplicaValorSobraSeguro(itemNotaCliente);

        return itemNotaCliente;
    }

    private void aplicaValorSobraFrete(final ItemNotaCliente itemNotaCliente) {
        for (NotaClienteIdx notaClienteIdx : notaCliente.getNotasClientesIdx()) {
            // Sums vlFrete of every item index whose parametroIndexador equals the nota index's,
            // across all items. For example, 5.00 and 4.99 give 9.99.
            double vlFreteItens = notaCliente.getItensNotasClientes()
                .stream()
                .flatMap(item -> item.getItensNotasClientesIdx().stream())
                .filter((idx) -> idx.getParametroIndexador().equals(notaClienteIdx.getParametroIndexador()))
                .mapToDouble(ItemNotaClienteIdx::getVlFrete)
                .sum();
            // The target item index is found by the indice economico alone, while the sum above
            // matches the whole parametroIndexador.
            ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente.getItemNotaClienteIdx(notaClienteIdx.getParametroIndexador().getIndiceEconomico());
            efetivacaoRomaneioRateioDestacadoEmbutido.aplicaValorFreteSobra(itemNotaClienteIdx, vlFreteItens);
        }
    }

    private void aplicaValorSobraSeguro(final ItemNotaCliente itemNotaCliente) {
        for (NotaClienteIdx notaClienteIdx : notaCliente.getNotasClientesIdx()) {
            // The same per-index sum as for freight, but over vlSeguro.
            double vlSeguroItens = notaCliente.getItensNotasClientes()
                .stream()
                .flatMap(item -> item.getItensNotasClientesIdx().stream())
                .filter((idx) -> idx.getParametroIndexador().equals(notaClienteIdx.getParametroIndexador()))
                .mapToDouble(ItemNotaClienteIdx::getVlSeguro)
                .sum();
            ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente.getItemNotaClienteIdx(notaClienteIdx.getParametroIndexador().getIndiceEconomico());
            efetivacaoRomaneioRateioDestacadoEmbutido.aplicaValorSeguroSobra(itemNotaClienteIdx, vlSeguroItens);
        }
    }
}
