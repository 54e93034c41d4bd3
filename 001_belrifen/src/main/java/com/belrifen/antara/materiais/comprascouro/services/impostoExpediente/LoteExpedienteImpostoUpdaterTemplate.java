/*
 * Computes tax records for a lot expedient in a fixed sequence that each subclass customises
 * through hooks. When the subclass gate passes, the builder creates the records for the tax type.
 * Each record gets its rate, a base taken from the lot's total for the record's economic index, a
 * zero deferral and the subclass reduction. The hook may then change the base, a positive
 * reduction is applied, and the tax is computed. The records are appended to the lot's list only
 * after all of them are computed.
 */
package com.belrifen.antara.materiais.comprascouro.services.impostoExpediente;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteImposto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;

import java.util.List;

import javax.annotation.Resource;

public abstract class LoteExpedienteImpostoUpdaterTemplate {

    @Resource
    protected LoteExpedienteImpostoBuilder loteExpedienteImpostoBuilder;

    /**
     * Injected by bean name; updateImposto reads the expedient company's sales parameters from it
     * once per call, and only after the gate passes.
     */
    @Resource(name = "parametroVendaService")
    protected ParametroVendaServer parametroVendaServer;


    public void updateImposto(LoteExpediente loteExpediente) {
        // When the gate fails, nothing is fetched, built or appended.
        if (deveGerarImposto(loteExpediente)) {
            TipoImpostoEnum tipoImpostoEnum = loadImposto();
            ParametroVenda parametroVenda = parametroVendaServer.get(loteExpediente.getExpediente().getEmpresa());
            List<LoteExpedienteImposto> lotesExpedientesImpostos = loteExpedienteImpostoBuilder.create(loteExpediente, tipoImpostoEnum);
            for (LoteExpedienteImposto loteExpedienteImposto : lotesExpedientesImpostos) {
                loteExpedienteImposto.setPeImposto(this.getPercentualImposto(loteExpediente, parametroVenda));
                Double vlBaseCalculo = loteExpediente.getLoteExpedienteIdx(loteExpedienteImposto.getParametroIndexador().getIndiceEconomico()).getVlTotal();
                loteExpedienteImposto.setVlBaseCalculo(vlBaseCalculo);
                loteExpedienteImposto.setPeDiferimento(0d);
                loteExpedienteImposto.setPeReducaoBase(this.getPeReducaoBase(loteExpedienteImposto));
                // Runs after the reduction percentage is stored but before it is applied, so any
                // amount the hook adds to the base is reduced as well.
                this.beforeCalcularVlImposto(loteExpedienteImposto);
                // Aplicar reducao de base de calculo
                if (loteExpedienteImposto.getPeReducaoBase() > 0d) {
                    this.aplicarReducaoABaseDeCalculo(loteExpedienteImposto);
                }

                Double vlImposto = calcularVlImposto(loteExpedienteImposto);
                loteExpedienteImposto.setVlImposto(vlImposto);
            }
            loteExpediente.getLotesExpedientesImpostos().addAll(lotesExpedientesImpostos);
        }
    }

    private void aplicarReducaoABaseDeCalculo(LoteExpedienteImposto loteExpedienteImposto) {
        Double vlBaseCalculo = loteExpedienteImposto.getVlBaseCalculo();
        Double vlReducao = DecimalUtil.multiplicar(vlBaseCalculo, loteExpedienteImposto.getPeReducaoBase());
        // Example: a base of 1000 with a 20 percent reduction removes 200, leaving a base of 800.
        vlReducao = DecimalUtil.dividir(vlReducao, 100d, 4);
        vlBaseCalculo = DecimalUtil.subtrair(4, vlBaseCalculo, vlReducao);
        loteExpedienteImposto.setVlBaseCalculo(vlBaseCalculo);
    }

    protected Double calcularVlImposto(LoteExpedienteImposto loteExpedienteImposto) {
        // The rate becomes a fraction with precision argument 15, and the product uses precision
        // argument 2: a base of 800 at 18 percent gives 144.
        Double peImposto = DecimalUtil.dividir(loteExpedienteImposto.getPeImposto(), 100, 15);
        Double vlImposto = DecimalUtil.multiplicar(2, loteExpedienteImposto.getVlBaseCalculo(), peImposto);
        return vlImposto;
    }

    protected abstract boolean deveGerarImposto(LoteExpediente loteExpediente);

    protected abstract TipoImpostoEnum loadImposto();

    protected abstract Double getPercentualImposto(LoteExpediente loteExpediente, ParametroVenda parametroVenda);

    protected abstract Double getPeReducaoBase(LoteExpedienteImposto loteExpedienteImposto);

    protected abstract void beforeCalcularVlImposto(LoteExpedienteImposto loteExpedienteImposto);
}
