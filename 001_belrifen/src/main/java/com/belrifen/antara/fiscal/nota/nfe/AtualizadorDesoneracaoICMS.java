/*
 * Sets or clears the ICMS relief reason and relief amount on a fiscal note item's Icms, driven by
 * the nature of the matching client note item. The entry point returns early when the item has no
 * Icms, and clears both fields when there is no client item or its nature has no relief reason.
 * Otherwise the reason is copied and the amount is taken from a stored ICMS tax entry for the
 * economic index, or, if none exists, from a fresh ICMS calculation over the item's index data.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.CalculadoraICMS;
import com.belrifen.antara.venda.faturamento.domain.CalculoICMS;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;

/**
 * Atualiza o motivo e o valor de desoneracao do ICMS do item da nota fiscal
 * a partir da natureza do item da nota do cliente.
 */
public class AtualizadorDesoneracaoICMS {
 
    /**
     * Delegates with a null index, so the amount is read against the client note's own economic
     * index.
     */
    public void atualizar(ItemNotaCliente itemNotaCliente, ItemNotaFiscal itemNotaFiscal) {
        atualizar(itemNotaCliente, itemNotaFiscal, null);
    }


    public void atualizar(ItemNotaCliente itemNotaCliente, ItemNotaFiscal itemNotaFiscal, IndiceEconomico idx) {

        Icms icms = itemNotaFiscal.getIcms();
        if (icms == null) { // item de nota nao gera ICMS
            return;
        } else if (itemNotaCliente == null) {
            atualizarSemDesoneracao(icms);
            return;
        }

        ItemNatureza itemNatureza = itemNotaCliente.getItemNatureza();
        if (itemNatureza.getDmMotivoDesoneracaoICMS() == null) {
            atualizarSemDesoneracao(icms);
        } else {
            atualizarComDesoneracao(icms, itemNotaCliente, idx);
        }
    }


    /**
     * Both fields are cleared together, so a previously set reason does not stay behind without
     * its amount.
     */
    private void atualizarSemDesoneracao(Icms icms) {
        icms.setDmMotivoDesoneracaoICMS(null);
        icms.setVlDesoneracaoICMS(null);
    }


    private void atualizarComDesoneracao(Icms icms, ItemNotaCliente itemNotaCliente, IndiceEconomico idx) {

        ItemNatureza itemNatureza = itemNotaCliente.getItemNatureza();

        icms.setDmMotivoDesoneracaoICMS(itemNatureza.getDmMotivoDesoneracaoICMS());

        // A null index falls back to the client note's index; the two-argument overload always
        // takes this path.
        if (idx == null) {
            idx = itemNotaCliente.getNotaCliente().getIndiceEconomico();
        }

        ItemNotaClienteImpostoIdx icmsIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(idx, TipoImpostoEnum.ICMS);

        if (icmsIdx != null) {
            icms.setVlDesoneracaoICMS(icmsIdx.getVlImposto());
        } else {
            ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente.getItemNotaClienteIdx(idx);

            //calculando o imposto do item em questao 
            CalculoICMS calculoICMS = new CalculoICMS(itemNotaClienteIdx, itemNatureza);

            CalculadoraICMS calculadoraICMS = new CalculadoraICMS();
            calculadoraICMS.calcular(calculoICMS);

            icms.setVlDesoneracaoICMS(calculoICMS.getVlImposto());
        }
    }
}
