/*
 * Splits an expediente's tax among its lots in proportion to value, separately for each economic
 * index. The constructor indexes the expediente's total value and tax per index. For a lot, its
 * share of the index's total value is computed as a percentage, and that percentage is applied to
 * the same index's tax total.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashMap;
import java.util.Map;

public class CalculadoraImpostoExpediente {

    private Map<IndiceEconomico, Double> mapIdxVlTotalExpediente = new HashMap<IndiceEconomico, Double>();
    private Map<IndiceEconomico, Double> mapIdxImpostoExpediente = new HashMap<IndiceEconomico, Double>();

    public CalculadoraImpostoExpediente(Expediente expediente) {
        // One entry per index; if two ExpedienteIdx share an index, the later one overwrites the
        // earlier in both maps.
        for(ExpedienteIdx expedienteIdx : expediente.getExpedientesIdx()) {
            final IndiceEconomico indiceEconomico = expedienteIdx.getParametroIndexador().getIndiceEconomico();
            mapIdxImpostoExpediente.put(indiceEconomico, expedienteIdx.getVlImposto());
            mapIdxVlTotalExpediente.put(indiceEconomico, expedienteIdx.getVlTotal());
        }
    }

    public Double calcularValorImposto(LoteExpedienteIdx loteExpedienteIdx) {
        try {
            // Example: a lot total of 250 against an expediente total of 1000 gives 25%; with an
            // expediente tax of 80, the lot's tax is 25 × 80 / 100 = 20.
            return calcularValorImpostoPeloPercentualDeParticipacao(loteExpedienteIdx, buscaPercentualParticipacaoDoLote(loteExpedienteIdx));
        } catch (Exception e) {
            System.out.println(e.getLocalizedMessage());
            return 0.0;
        }
    }

    protected Double buscaPercentualParticipacaoDoLote(LoteExpedienteIdx loteExpedienteIdx) {
        final Double vlTotalExpediente = mapIdxVlTotalExpediente.get(loteExpedienteIdx.getParametroIndexador().getIndiceEconomico());
        final Double peParticipacao = DecimalUtil.multiplicar(
                DecimalUtil.dividir(loteExpedienteIdx.getVlTotal(), vlTotalExpediente, 16), 100D, 16);
        return peParticipacao;
    }

    protected Double calcularValorImpostoPeloPercentualDeParticipacao(LoteExpedienteIdx loteExpedienteIdx, Double percentualDeParticipacao) {
        final Double vlTotalImposto = mapIdxImpostoExpediente.get(loteExpedienteIdx.getParametroIndexador().getIndiceEconomico());
        final Double vlImposto = DecimalUtil.dividir(DecimalUtil.multiplicar(percentualDeParticipacao, vlTotalImposto, 16), 100D, 16);
        return vlImposto;
    }
}
