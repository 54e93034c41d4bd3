/*
 * Regenerates a lot's tax rows from scratch and stamps them with the user. gerarImpostos replaces
 * the lot's tax list with a new empty list and reads the company's ParametroCusto to choose
 * between the invoice-item generator and the CFOP generator. It lets the chosen generator fill the
 * list, then sets usuarioStamp on every resulting row and returns that same list.
 */
package com.belrifen.antara.materiais.comprascouro.services.impostoExpediente;

import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteImposto;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GeradorImpostosLoteExpedienteService {

  @Resource(name = "ParametroCustoBO")
  protected ParametroCustoBO parametroCustoBO;

  @Resource(name = "geradorImpostosExpedientePorItemNotaFiscal")
  protected GeradorImpostosLoteExpediente geradorImpostosExpedientePorItemNotaFiscal;

  @Resource(name = "geradorImpostosLoteExpedientePorCFOP")
  protected GeradorImpostosLoteExpediente geradorImpostosLoteExpedientePorCFOP;

  public List<LoteExpedienteImposto> gerarImpostos(LoteExpediente loteExpediente, String usuarioStamp) {
    // Starting from an empty list matters because the invoice-item generator adds into existing
    // rows; leftover rows would have their totals counted twice.
    loteExpediente.setLotesExpedientesImpostos(new ArrayList<>());

    ParametroCusto parametroCusto = parametroCustoBO.get(loteExpediente.getExpediente().getEmpresa(), true);
    GeradorImpostosLoteExpediente geradorImpostos;
    if (parametroCusto.isOrigemCalculoImpostoByItemNotaFornecedor()) {
      geradorImpostos = geradorImpostosExpedientePorItemNotaFiscal;
    } else {
      geradorImpostos = geradorImpostosLoteExpedientePorCFOP;
    }

    geradorImpostos.updateImpostos(loteExpediente);

    // This is the lot's own list, not a copy, so later changes to the returned list also change
    // the lot.
    List<LoteExpedienteImposto> result = loteExpediente.getLotesExpedientesImpostos();
    updateUsuarioStampToResult(result, usuarioStamp);
    return result;
  }

  private void updateUsuarioStampToResult(List<LoteExpedienteImposto> result, String usuarioStamp) {
    for (LoteExpedienteImposto loteExpedienteImposto : result) {
      loteExpedienteImposto.setUsuarioStamp(usuarioStamp);
    }
  }

}
