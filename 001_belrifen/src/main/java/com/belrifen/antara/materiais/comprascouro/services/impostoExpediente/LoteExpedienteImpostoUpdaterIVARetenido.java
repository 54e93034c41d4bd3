/*
 * Supplies the withheld IVA rules to the shared tax template. Records are generated only when the
 * item nature carries a positive withheld percentage, which is also used as the rate, and no base
 * reduction applies. The base depends on the freight service: for a freight service it becomes the
 * transport expenses alone; otherwise freight is added when flagged, as for IVA.
 */
package com.belrifen.antara.materiais.comprascouro.services.impostoExpediente;

import com.belrifen.antara.enums.ServicoFrete;
import com.belrifen.antara.enums.TipoDespesaExpedienteEnum;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteImposto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class LoteExpedienteImpostoUpdaterIVARetenido extends LoteExpedienteImpostoUpdaterTemplate {


    @Override
    protected boolean deveGerarImposto(LoteExpediente loteExpediente) {
        // The percentage is unboxed for this comparison, so the item nature must return a non-null
        // value; zero or a negative value means no records are built.
        return loteExpediente.getItemNatureza().getPeIVARetenido() > 0d;
    }

    @Override
    protected TipoImpostoEnum loadImposto() {
        return TipoImpostoEnum.IVA_RETIDO;
    }

    @Override
    protected Double getPercentualImposto(LoteExpediente loteExpediente, ParametroVenda parametroVenda) {
        return loteExpediente.getItemNatureza().getPeIVARetenido();
    }

    @Override
    protected Double getPeReducaoBase(LoteExpedienteImposto loteExpedienteImposto) {
        return 0d;
    }

    @Override
    protected void beforeCalcularVlImposto(LoteExpedienteImposto loteExpedienteImposto) {
        LoteExpediente loteExpediente = loteExpedienteImposto.getLoteExpediente();
        if (ServicoFrete.FRETE.equals(loteExpediente.getItemNatureza().getDmServicoFrete())) {
            Double vlTransporte = loteExpedienteImposto.getLoteExpedienteIdx().getVlDespesaPorTipo(TipoDespesaExpedienteEnum.TRANSPORTES);
            // This replaces the base rather than adding to it: with an indexer total of 1000 and
            // transport of 300, the base becomes 300, and at 5 percent the tax is 15.
            loteExpedienteImposto.setVlBaseCalculo(vlTransporte);
        } else {
            Double vlTransporte = 0d;
            if ("S".equals(loteExpedienteImposto.getLoteExpediente().getItemNatureza().getDmSomaValorFrete())) {
                vlTransporte = loteExpedienteImposto.getLoteExpedienteIdx().getVlDespesaPorTipo(TipoDespesaExpedienteEnum.TRANSPORTES);
            }
            Double novaBaseCalculo = DecimalUtil.somar(4, loteExpedienteImposto.getVlBaseCalculo(), vlTransporte);
            loteExpedienteImposto.setVlBaseCalculo(novaBaseCalculo);
        }
    }
}
