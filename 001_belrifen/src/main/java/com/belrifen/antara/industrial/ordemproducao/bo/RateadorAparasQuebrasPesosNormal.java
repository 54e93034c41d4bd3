/*
 * Normal rateador: it adds each apportioned share to the QuebraPeso field chosen by the TipoApara.
 * It then recalculates the descarnado/aparado data through the shared strategy, and it mirrors the
 * reversal rateador case for case.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class RateadorAparasQuebrasPesosNormal extends RateadorAparasQuebrasPesos {

  public RateadorAparasQuebrasPesosNormal(PesoDescarnadoStrategy descarnadoStrategy) {
    super(descarnadoStrategy);
  }

  /**
   * Only called from the base loop, after a null tipo has already been excluded.
   */
  @Override
  protected void atualizarVlAparas(QuebraPeso quebraPeso, TipoApara tipoApara, Double vlAparasRateado) {
    // Each case reads the current value, treating null as 0, and stores the sum rounded to 3
    // decimals. Example: 2.0 plus 0.4 stores 2.4.
    switch (tipoApara){
      case APARA_PRE_DESCARNE:
        double vlAparasPreDescarne = (quebraPeso.getVlAparasPreDescarne() != null ? quebraPeso.getVlAparasPreDescarne() : 0);
        quebraPeso.setVlAparasPreDescarne(DecimalUtil.somar(vlAparasPreDescarne, vlAparasRateado, 3));
        break;
      case APARA_RE_DESCARNE:
        double vlAparasCurtume = (quebraPeso.getVlAparasCurtume() != null ? quebraPeso.getVlAparasCurtume() : 0);
        quebraPeso.setVlAparasCurtume(DecimalUtil.somar(vlAparasCurtume, vlAparasRateado, 3));
        break;
      case APARA_VERDE:
        double vlAparasFrigorifico = (quebraPeso.getVlAparasFrigorifico() != null ? quebraPeso.getVlAparasFrigorifico() : 0);
        quebraPeso.setVlAparasFrigorifico(DecimalUtil.somar(vlAparasFrigorifico, vlAparasRateado, 3));
        break;
      case APARA_WET_BLUE:
        double vlAparasWetblue = (quebraPeso.getVlAparasWetblue() != null ? quebraPeso.getVlAparasWetblue() : 0);
        quebraPeso.setVlAparasWetblue(DecimalUtil.somar(vlAparasWetblue, vlAparasRateado, 3));
        break;
      case PESO_GORDURA:
        double vlPesoGordura = (quebraPeso.getVlPesoGordura() != null ? quebraPeso.getVlPesoGordura() : 0);
        quebraPeso.setVlPesoGordura(DecimalUtil.somar(vlPesoGordura, vlAparasRateado, 3));
        break;
      // These two cases add the share straight to the descarnado/aparado weight or quantity, and
      // the strategy below then runs on the updated values.
      case COURO_PESO_PDA:
        double vlPDA = (quebraPeso.getVlDescarnadoAparado() != null ? quebraPeso.getVlDescarnadoAparado() : 0);
        quebraPeso.setVlDescarnadoAparado(DecimalUtil.somar(vlPDA, vlAparasRateado, 3));
        break;
      case COURO_QUANTIDADE_PDA:
        double qtPDA = (quebraPeso.getQtDescarnadoAparado() != null ? quebraPeso.getQtDescarnadoAparado() : 0);
        quebraPeso.setQtDescarnadoAparado(DecimalUtil.somar(qtPDA, vlAparasRateado, 3));
        break;
      case TRIPA:
        double vl = (quebraPeso.getVlPesoTripa() != null ? quebraPeso.getVlPesoTripa() : 0);
        quebraPeso.setVlPesoTripa(DecimalUtil.somar(vl, vlAparasRateado, 3));
        break;
    }
    // The strategy runs after every update, even when the tipo matched no case.
    atualizarPesoDescarnadoAparado(quebraPeso);
  }
}
