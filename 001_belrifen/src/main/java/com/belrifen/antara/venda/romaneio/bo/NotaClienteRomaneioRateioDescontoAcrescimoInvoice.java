/*
 * Folds the invoice's discount or surcharge into the unit value of each item index, using each
 * item's participation factor. The applied amounts are kept per indice economico so that leftover
 * rounding can be settled afterwards. Calls must run in order: withNotaCliente, then
 * aplicaValorUnitario for each item index, then aplicarSobraValores. The last call compares each
 * nota index's invoice value with the recorded total and puts the difference on the greatest
 * item's vlItem.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;

import java.util.HashMap;
import java.util.Map;

public class NotaClienteRomaneioRateioDescontoAcrescimoInvoice<I> implements NotaClienteRomaneioRateioInvoice<I> {

    private NotaCliente notaCliente;

    private FatorDeParticipacaoInvoice<I> fatorDeParticipacao;

    /**
     * Holds the amount really applied per index, summed at scale 2. It stays null until the first
     * aplicaValorUnitario, so aplicarSobraValores must come after at least one application.
     */
    private Map<IndiceEconomico, Double> vlDescontoAcrescimoTotal;

    public NotaClienteRomaneioRateioDescontoAcrescimoInvoice(final FatorDeParticipacaoInvoice<I> fatorDeParticipacaoInvoice) {
        this.fatorDeParticipacao = fatorDeParticipacaoInvoice;
    }

    /**
     * Any exception from the division returns 0. The item then gets no adjustment, its recorded
     * amount is 0, and its share ends up in the remainder.
     */
    private Double calculaDivisao(final Double dividendo, final Double divisor, final int scale) {
        try {
            return DecimalUtil.dividir(dividendo, divisor, scale);
        } catch (Exception e) {
            return 0D;
        }
    }

    @Override
    public NotaClienteRomaneioRateioDescontoAcrescimoInvoice<I> withNotaCliente(final NotaCliente notaCliente) {
        // Only the first nota is kept and later calls are ignored, so each instance serves a
        // single nota.
        if (this.notaCliente == null) {
            this.notaCliente = notaCliente;
        }
        return this;
    }

    @Override
    public void aplicaValorUnitario(final ItemNotaClienteIdx itemNotaClienteIdx, final I item) {

        Double vlUnitario = itemNotaClienteIdx.getVlUnitario();
        vlUnitario = aplicaValorDescontoAcrescimo(itemNotaClienteIdx, item, vlUnitario);
        itemNotaClienteIdx.setVlUnitario(vlUnitario);
    }

    private Double aplicaValorDescontoAcrescimo(final ItemNotaClienteIdx itemNotaClienteIdx, final I item, final Double vlUnitario) {
        Double vlDescontoAcrescimo = getVlDescontoAcrescimo(itemNotaClienteIdx, item);
        Double qtItem = itemNotaClienteIdx.getItemNotaCliente().getQtItem();
        // The item's share is divided per unit at scale 10. For example, 10.00 over a quantity of
        // 3 gives 3.3333333333.
        Double vlDescontoAcrescimoUnitario = calculaDivisao(vlDescontoAcrescimo, qtItem, 10);
        // Accumulates the applied value per index to compute the remainder later
        addDescontoAcrescimo(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico(), DecimalUtil.multiplicar(10, vlDescontoAcrescimoUnitario, qtItem));
        // The new unit value is the old one plus the per-unit share, at scale 10.
        return DecimalUtil.somar(10, vlUnitario, vlDescontoAcrescimoUnitario);
    }

    private Double getVlDescontoAcrescimo(final ItemNotaClienteIdx itemNotaClienteIdx, final I item) {
        Double fator = fatorDeParticipacao.get(item);
        Double valorFreteItem = calculaValorDescontoAcrescimo(itemNotaClienteIdx, fator);
        return valorFreteItem;
    }

    private Double calculaValorDescontoAcrescimo(final ItemNotaClienteIdx itemNotaClienteIdx, final Double fator) {
        IndiceEconomico indiceEconomico = itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico();
        // The nota must hold an index for this item's indice economico.
        NotaClienteIdx notaClienteIdx = notaCliente.getNotaClienteIdx(indiceEconomico);
        // The item's share is the nota index's invoice value times the factor at scale 2, for
        // example 10.00 × 0.25 = 2.50. Any exception in the multiplication returns 0.
        Double valorFreteItem = calcularMultiplicacao(notaClienteIdx.getVlDescontoAcrescimoInvoice(), fator);
        return valorFreteItem;
    }

    private Double calcularMultiplicacao(final Double multiplicando, final Double multiplicador) {
        try {
            return DecimalUtil.multiplicar(2, multiplicando, multiplicador);
        } catch (Exception e) {
            return 0D;
        }
    }

    @Override
    public ItemNotaCliente aplicarSobraValores() {
        // The rounding remainder goes to the greatest item of the nota
        ItemNotaCliente itemNotaCliente = notaCliente.getItensNotasClientes().stream().max(ItemNotaCliente::compareTo).get();
        aplicaValorSobraDescontoAcrescimo(itemNotaCliente);
        return itemNotaCliente;
    }

    private void aplicaValorSobraDescontoAcrescimo(final ItemNotaCliente itemNotaCliente) {
        // For each index, the remainder (invoice value minus the recorded total) goes to vlItem of
        // the chosen item's matching index. The per-item shares went into vlUnitario instead.
        notaCliente.getNotasClientesIdx().stream().forEach((NotaClienteIdx idx) -> {
            IndiceEconomico indiceEconomico = idx.getParametroIndexador().getIndiceEconomico();
            Double vlDescontoAcrescimoNota = idx.getVlDescontoAcrescimoInvoice();
            Double vlDescontoAcrescimoCalculado = vlDescontoAcrescimoTotal.get(indiceEconomico);
            ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico);
            aplicaSobraDescontoAcrescimo(vlDescontoAcrescimoNota, vlDescontoAcrescimoCalculado, itemNotaClienteIdx);
        });
    }

    protected void aplicaSobraDescontoAcrescimo(final Double vlDescontoAcrescimoNota, final Double vlDescontoAcrescimoCalculado, final ItemNotaClienteIdx itemNotaClienteIdx) {
        Double sobra = DecimalUtil.subtrair(2, vlDescontoAcrescimoNota, vlDescontoAcrescimoCalculado);
        itemNotaClienteIdx.setVlItem(DecimalUtil.somar(2, itemNotaClienteIdx.getVlItem(), sobra));
    }

    private void addDescontoAcrescimo(final IndiceEconomico indiceEconomico, final Double vlDescontoAcrescimo) {
        if (vlDescontoAcrescimoTotal == null) {
            vlDescontoAcrescimoTotal = new HashMap<>();
        }

        // Each addition rounds the running total for the index to 2 decimals.
        vlDescontoAcrescimoTotal.put(indiceEconomico, DecimalUtil.somar(2, vlDescontoAcrescimoTotal.get(indiceEconomico), vlDescontoAcrescimo));
    }
}
