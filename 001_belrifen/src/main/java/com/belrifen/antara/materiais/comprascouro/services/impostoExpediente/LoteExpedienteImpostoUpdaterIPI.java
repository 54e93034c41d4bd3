/*
 * Supplies the IPI rules to the shared tax template. A lot expedient gets IPI records only when
 * its ItemNatureza says so. The rate comes from the product's fiscal classification, and there is
 * no base reduction or adjustment, so the tax is computed on the indexer total alone.
 */
package com.belrifen.antara.materiais.comprascouro.services.impostoExpediente;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteImposto;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class LoteExpedienteImpostoUpdaterIPI extends LoteExpedienteImpostoUpdaterTemplate {


    @Override
    protected boolean deveGerarImposto(LoteExpediente loteExpediente) {
        return loteExpediente.getItemNatureza().geraIPI();
    }

    @Override
    protected TipoImpostoEnum loadImposto() {
        return TipoImpostoEnum.IPI;
    }

    @Override
    protected Double getPercentualImposto(LoteExpediente loteExpediente, ParametroVenda parametroVenda) {
        return loteExpediente.getBatch().getProduto().getClassificacaoFiscal().getPeIpi();
    }

    @Override
    protected Double getPeReducaoBase(LoteExpedienteImposto loteExpedienteImposto) {
        // Returning zero means the template skips its base reduction, which runs only for values
        // above zero.
        return 0.0;
    }

    @Override
    protected void beforeCalcularVlImposto(LoteExpedienteImposto loteExpedienteImposto) {


    }
}
