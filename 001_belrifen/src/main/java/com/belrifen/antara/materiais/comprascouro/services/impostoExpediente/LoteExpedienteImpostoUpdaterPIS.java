/*
 * Supplies PIS rules to the shared tax template. Records are generated when the item nature
 * enables PIS, and no base reduction applies. The rate comes from the item nature or, failing
 * that, from the company's sales parameters. The transport expenses are added to the base when the
 * item nature asks for freight to be summed.
 */
package com.belrifen.antara.materiais.comprascouro.services.impostoExpediente;

import com.belrifen.antara.enums.TipoDespesaExpedienteEnum;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteImposto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class LoteExpedienteImpostoUpdaterPIS extends LoteExpedienteImpostoUpdaterTemplate {


    @Override
    protected boolean deveGerarImposto(LoteExpediente loteExpediente) {
        return loteExpediente.getItemNatureza().geraPis();
    }

    @Override
    protected TipoImpostoEnum loadImposto() {
        return TipoImpostoEnum.PIS;
    }

    @Override
    protected Double getPercentualImposto(LoteExpediente loteExpediente, ParametroVenda parametroVenda) {
        ItemNatureza itemNatureza = loteExpediente.getItemNatureza();

        // A null item-nature rate falls back to ParametroVenda, which the template loads for the
        // lot's company; a zero rate is kept and yields no tax.
        if (itemNatureza != null && itemNatureza.getPePis() != null) {
            return itemNatureza.getPePis();
        }

        return parametroVenda.getPePis();
    }

    @Override
    protected Double getPeReducaoBase(LoteExpedienteImposto loteExpedienteImposto) {
        return 0d;
    }

    @Override
    protected void beforeCalcularVlImposto(LoteExpedienteImposto loteExpedienteImposto) {
        // Starts at zero so that the sum leaves the base unchanged unless the flag is "S".
        Double vlTransporte = 0d;
        if ("S".equals(loteExpedienteImposto.getLoteExpediente().getItemNatureza().getDmSomaValorFrete())) {
            vlTransporte = loteExpedienteImposto.getLoteExpedienteIdx().getVlDespesaPorTipo(TipoDespesaExpedienteEnum.TRANSPORTES);
        }
        Double novaBaseCalculo = DecimalUtil.somar(4, loteExpedienteImposto.getVlBaseCalculo(), vlTransporte);
        loteExpedienteImposto.setVlBaseCalculo(novaBaseCalculo);
    }
}
