package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

/**
 * Splits a total aparas value across a list of QuebraPeso in proportion to each one's
 * vlPesoCurtume; subclasses decide whether the share is added or subtracted.
 */
public abstract class RateadorAparasQuebrasPesos {
  private PesoDescarnadoStrategy descarnadoStrategy;

  public RateadorAparasQuebrasPesos(PesoDescarnadoStrategy descarnadoStrategy) {
    this.descarnadoStrategy = descarnadoStrategy;
  }

  public void ratearVlAparasParaQuebrasPesos(Double vlAparas, List<QuebraPeso> quebrasPesosParaRateio, TipoApara tipoAparaAtualizar) {
    // A null tipo leaves every QuebraPeso untouched, so nothing is rateado and the strategy is not
    // run.
    if (tipoAparaAtualizar != null) {
      Double vlTotaPesoCurtume = calculaQtTotalPesoCurtume(quebrasPesosParaRateio);
      for (QuebraPeso quebraPeso : quebrasPesosParaRateio) {

        // The share is rounded to 3 decimals before multiplying, so the parts may not add back to
        // vlAparas exactly. Example: pesos 1, 1 and 1 give 0.333 each; with vlAparas 100 each gets
        // 33.3, total 99.9.
        double peQuebraPeso = calculaPorcentagemSobreTotal(quebraPeso, vlTotaPesoCurtume);

        double vlAparasRateado = DecimalUtil.multiplicar(peQuebraPeso, vlAparas, 3);
          atualizarVlAparas(quebraPeso, tipoAparaAtualizar, vlAparasRateado);
      }
    }
  }

  private static Double calculaPorcentagemSobreTotal(QuebraPeso quebraPeso, Double vlTotaPesoCurtume) {
    return DecimalUtil.dividir(quebraPeso.getVlPesoCurtume(), vlTotaPesoCurtume, 3);
  }

  /**
   * Sum of all vlPesoCurtume, rounded to 3 decimals at every step; starts at 0.0, so an empty list
   * returns 0.
   */
  private static Double calculaQtTotalPesoCurtume (List<QuebraPeso> quebrasPesosParaRateio){
    Double vlTotaPesoCurtume = 0.0;
    for (QuebraPeso quebraPeso : quebrasPesosParaRateio) {
      vlTotaPesoCurtume = DecimalUtil.somar(vlTotaPesoCurtume, quebraPeso.getVlPesoCurtume(), 3);
    }
    return vlTotaPesoCurtume;
  }

  /**
   * Runs after each share is applied so the descarnado aparado weight reflects the new values.
   */
  protected void atualizarPesoDescarnadoAparado(QuebraPeso quebraPeso) {
    descarnadoStrategy.execute(quebraPeso);
  }

  protected abstract void atualizarVlAparas(QuebraPeso quebraPeso, TipoApara tipoApara, Double vlAparasRateado);
}
