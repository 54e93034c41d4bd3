/*
 * Supplies IVA rules to the shared tax template, using the ICMS settings of the item's
 * ItemNatureza for the gate, the rate and the base reduction. Before the tax is computed, the hook
 * may add the transport expenses to the base, and the template then applies the reduction to that
 * larger base.
 */
package com.belrifen.antara.materiais.comprascouro.services.impostoExpediente;

import com.belrifen.antara.enums.TipoDespesaExpedienteEnum;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteImposto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class LoteExpedienteImpostoUpdaterIVA extends LoteExpedienteImpostoUpdaterTemplate {


    @Override
    protected boolean deveGerarImposto(LoteExpediente loteExpediente) {
        return loteExpediente.getItemNatureza().geraIcms();
    }

    @Override
    protected TipoImpostoEnum loadImposto() {
        return TipoImpostoEnum.IVA;
    }

    @Override
    protected Double getPercentualImposto(LoteExpediente loteExpediente, ParametroVenda parametroVenda) {
        return loteExpediente.getItemNatureza().getPeIcms();
    }

    @Override
    protected Double getPeReducaoBase(LoteExpedienteImposto loteExpedienteImposto) {
        // The template applies this after the freight step, so freight is reduced too: a base of
        // 1000 plus transport of 50 with a 10 percent reduction gives 945.
        return loteExpedienteImposto.getLoteExpediente().getItemNatureza().getPeReducaoIcms();
    }

    @Override
    protected void beforeCalcularVlImposto(LoteExpedienteImposto loteExpedienteImposto) {
        Double vlTransporte = 0d;
        // Only the literal flag "S" adds freight; any other value, including null, leaves the
        // transport amount at zero.
        if ("S".equals(loteExpedienteImposto.getLoteExpediente().getItemNatureza().getDmSomaValorFrete())) {
            vlTransporte = loteExpedienteImposto.getLoteExpedienteIdx().getVlDespesaPorTipo(TipoDespesaExpedienteEnum.TRANSPORTES);
        }
        Double novaBaseCalculo = DecimalUtil.somar(4, loteExpedienteImposto.getVlBaseCalculo(), vlTransporte);
        loteExpedienteImposto.setVlBaseCalculo(novaBaseCalculo);
    }
}
