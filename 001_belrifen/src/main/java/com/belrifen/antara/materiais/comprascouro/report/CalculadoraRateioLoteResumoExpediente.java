/*
 * Splits each expediente's additional costs among its lots in proportion to lot value, so that the
 * rounded parts add back up to the total. Calls must run in order: fill groups input rows by
 * expediente id and records each lot's share, calculateAll computes every lot's amount, and
 * getVlLote reads the result by lot id. The instance keeps both maps between calls, so each step
 * builds on the one before.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.materiais.comprascouro.dto.DadoCalculoRateioLoteResumoExpediente;
import com.belrifen.antara.materiais.comprascouro.dto.DadoCalculoRateioResumoExpediente;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalculadoraRateioLoteResumoExpediente {

  private Map<Integer, DadoCalculoRateioResumoExpediente> expedientes = new HashMap<>();
  private Map<Integer, DadoCalculoRateioLoteResumoExpediente> lotesCalculados = new HashMap<>();

  public static CalculadoraRateioLoteResumoExpediente create() {
    return new CalculadoraRateioLoteResumoExpediente();
  }

  /**
   * Each row is one lot. The expediente record is built from the first row seen for its id, so the
   * cost fields and skin count on later rows with the same id are ignored and only their lots are
   * added. A null or empty list leaves the calculator unchanged.
   */
  public CalculadoraRateioLoteResumoExpediente fill(List<DadosParaRateioValoresAdicionaisExpedienteDTO> listDto) {
    if (CollectionsUtil.isNotEmpty(listDto)) {
      for (DadosParaRateioValoresAdicionaisExpedienteDTO dadosParaRateioValoresAdicionaisExpedienteDTO : listDto) {

        Integer key = dadosParaRateioValoresAdicionaisExpedienteDTO.getIdExpediente();
        DadoCalculoRateioResumoExpediente dadoCalculoRateioResumoExpediente = expedientes.get(key);

        // Commission, bank cost, import, other expenses and transport are summed with scale 2 to
        // form the amount shared out among the lots.
        Double valorAdicionalExpediente = DecimalUtil.somar(2, dadosParaRateioValoresAdicionaisExpedienteDTO.getVlComissao(),
                dadosParaRateioValoresAdicionaisExpedienteDTO.getVlCustoBancario(),
                dadosParaRateioValoresAdicionaisExpedienteDTO.getVlImportacao(),
                dadosParaRateioValoresAdicionaisExpedienteDTO.getVlOutrasDespesas(),
                dadosParaRateioValoresAdicionaisExpedienteDTO.getVlTransporte());

        if (dadoCalculoRateioResumoExpediente == null) {
          dadoCalculoRateioResumoExpediente = new DadoCalculoRateioResumoExpediente();
          dadoCalculoRateioResumoExpediente.setIdExpediente(dadosParaRateioValoresAdicionaisExpedienteDTO.getIdExpediente());
          dadoCalculoRateioResumoExpediente.setQtPelesExpediente(dadosParaRateioValoresAdicionaisExpedienteDTO.getQtPelesExpediente());
          dadoCalculoRateioResumoExpediente.setVlTotalAdicionalLote(valorAdicionalExpediente);
        }

        dadoCalculoRateioResumoExpediente.addLote(createByDto(dadosParaRateioValoresAdicionaisExpedienteDTO));
        expedientes.put(key, dadoCalculoRateioResumoExpediente);
      }
    }
    return this;
  }

  private DadoCalculoRateioLoteResumoExpediente createByDto(DadosParaRateioValoresAdicionaisExpedienteDTO dadosParaRateioValoresAdicionaisExpedienteDTO) {
    DadoCalculoRateioLoteResumoExpediente dadoLote = new DadoCalculoRateioLoteResumoExpediente();
    dadoLote.setIdLoteExpediente(dadosParaRateioValoresAdicionaisExpedienteDTO.getIdLoteExpediente());
    dadoLote.setQtPelesLoteExpediente(dadosParaRateioValoresAdicionaisExpedienteDTO.getQtPelesLoteExpediente());
    dadoLote.setVlTotalLote(dadosParaRateioValoresAdicionaisExpedienteDTO.getVlLoteExpediente());
    dadoLote.setPeParticipacaoLote(calculaPeParticipacaoLote(dadosParaRateioValoresAdicionaisExpedienteDTO));
    return dadoLote;
  }

  private Double calculaPeParticipacaoLote(DadosParaRateioValoresAdicionaisExpedienteDTO dadosParaRateioValoresAdicionaisExpedienteDTO) {
    // The share is lot value divided by expediente value to 20 decimals; a zero expediente value
    // gives a share of 0 instead of a division by zero. For example, a lot of 250 in an expediente
    // of 1000 gives 0.25.
    Double participacaoDoLoteNoExpediente =  dadosParaRateioValoresAdicionaisExpedienteDTO.getVlExpediente().doubleValue() != 0?
            DecimalUtil.dividir(dadosParaRateioValoresAdicionaisExpedienteDTO.getVlLoteExpediente(), dadosParaRateioValoresAdicionaisExpedienteDTO.getVlExpediente(), 20).doubleValue():0.0;
    return participacaoDoLoteNoExpediente;
  }

  public CalculadoraRateioLoteResumoExpediente calculateAll() {
    for (DadoCalculoRateioResumoExpediente dadoCalculoRateioResumoExpediente : expedientes.values()) {
      calculaValorLotes(dadoCalculoRateioResumoExpediente);
    }
    return this;
  }

  private void calculaValorLotes(DadoCalculoRateioResumoExpediente expediente) {
    Double vlRestante = expediente.getVlTotalAdicionalLote().doubleValue();
    // Sorts the expediente's own lot list in place; this order decides which lot comes last and
    // receives the rounding remainder.
    Collections.sort(expediente.getLotes());
    Iterator<DadoCalculoRateioLoteResumoExpediente> it = expediente.getLotes().iterator();
    while(it.hasNext()) {
      DadoCalculoRateioLoteResumoExpediente lote = it.next();
      // Example: a total of 100.00 over three lots with a share of 1/3 each gives 33.33 per lot.
      // vlRestante goes 66.67, 33.34, 0.01, and the last lot gets 33.33 + 0.01 = 33.34, so the
      // parts sum to 100.00.
      Double valorAdicionalLote  = DecimalUtil.multiplicar(2, expediente.getVlTotalAdicionalLote(), lote.getPeParticipacaoLote());
      vlRestante = DecimalUtil.subtrair(2, vlRestante, valorAdicionalLote);

      // o último lote absorve a diferença de arredondamento
      if(!it.hasNext()) {
        valorAdicionalLote = DecimalUtil.somar(2, vlRestante, valorAdicionalLote);
      }
      lote.setVlAdicionalRateioLote(valorAdicionalLote);

      // The map is keyed by lot id alone, so a lot id that appears under two expedientes keeps the
      // amount computed last.
      lotesCalculados.put(lote.getIdLoteExpediente(), lote);
    }
  }

  /**
   * Returns 0.0 for any lot not computed, including every lot when calculateAll has not run yet.
   */
  public Double getVlLote(Integer idLoteExpediente) {
    DadoCalculoRateioLoteResumoExpediente result = lotesCalculados.get(idLoteExpediente);
    if(result != null) {
      return result.getVlAdicionalRateioLote();
    }
    return 0.0;
  }
}
