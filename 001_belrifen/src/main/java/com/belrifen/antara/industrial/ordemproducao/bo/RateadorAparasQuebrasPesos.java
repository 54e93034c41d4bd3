/*
 * Spreads a value across a list of QuebraPeso in proportion to each one's vlPesoCurtume.
 * Subclasses decide how each share is applied to the field picked by TipoApara, then run the
 * injected PesoDescarnadoStrategy on that QuebraPeso.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

public abstract class RateadorAparasQuebrasPesos {
  private PesoDescarnadoStrategy descarnadoStrategy;

  public RateadorAparasQuebrasPesos(PesoDescarnadoStrategy descarnadoStrategy) {
    this.descarnadoStrategy = descarnadoStrategy;
  }

  public void ratearVlAparasParaQuebrasPesos(Double vlAparas, List<QuebraPeso> quebrasPesosParaRateio, TipoApara tipoAparaAtualizar) {
    // A null tipo skips the whole apportionment, so no QuebraPeso is touched. Example: vlAparas 10
    // with pesos 2 and 3 gives a total of 5 and shares of 4.000 and 6.000.
    if (tipoAparaAtualizar != null) {
      Double vlTotaPesoCurtume = calculaQtTotalPesoCurtume(quebrasPesosParaRateio);
      for (QuebraPeso quebraPeso : quebrasPesosParaRateio) {

        // The value is multiplied by the peso before dividing by the total, so only the final
        // share is rounded to 3 decimals.
        double vlAparasRateado = DecimalUtil.dividir(quebraPeso.getVlPesoCurtume() * vlAparas, vlTotaPesoCurtume, 3);
          atualizarVlAparas(quebraPeso, tipoAparaAtualizar, vlAparasRateado);
      }
    }
  }

  /**
   * Each partial sum is rounded to 3 decimals. An empty list yields 0.0.
   */
  private static Double calculaQtTotalPesoCurtume (List<QuebraPeso> quebrasPesosParaRateio){
    Double vlTotaPesoCurtume = 0.0;
    for (QuebraPeso quebraPeso : quebrasPesosParaRateio) {
      vlTotaPesoCurtume = DecimalUtil.somar(vlTotaPesoCurtume, quebraPeso.getVlPesoCurtume(), 3);
    }
    return vlTotaPesoCurtume;
  }

  protected void atualizarPesoDescarnadoAparado(QuebraPeso quebraPeso) {
    descarnadoStrategy.execute(quebraPeso);
  }

  protected abstract void atualizarVlAparas(QuebraPeso quebraPeso, TipoApara tipoApara, Double vlAparasRateado);
}
