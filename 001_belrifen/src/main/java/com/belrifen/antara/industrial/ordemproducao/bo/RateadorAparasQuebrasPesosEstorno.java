/*
 * Reversal rateador: it subtracts each apportioned share from the QuebraPeso field chosen by the
 * TipoApara. It then recalculates through the shared strategy, so running it with the same share
 * undoes the normal rateador's addition.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class RateadorAparasQuebrasPesosEstorno extends RateadorAparasQuebrasPesos {
  public RateadorAparasQuebrasPesosEstorno(PesoDescarnadoStrategy descarnadoStrategy) {
    super(descarnadoStrategy);
  }

  /**
   * A null tipoApara never reaches here, because the base class returns before the loop.
   */
  @Override
  protected void atualizarVlAparas(QuebraPeso quebraPeso, TipoApara tipoApara, Double vlAparasRateado) {
    // Each case reads the current value, treating null as 0, and stores the difference rounded to
    // 3 decimals. Example: null minus 1.5 stores -1.5.
    switch (tipoApara){
      case APARA_PRE_DESCARNE:
        double vlAparasPreDescarne = (quebraPeso.getVlAparasPreDescarne() != null ? quebraPeso.getVlAparasPreDescarne() : 0);
        quebraPeso.setVlAparasPreDescarne(DecimalUtil.subtrair(vlAparasPreDescarne, vlAparasRateado, 3));
        break;
      case APARA_RE_DESCARNE:
        double vlAparasCurtume = (quebraPeso.getVlAparasCurtume() != null ? quebraPeso.getVlAparasCurtume() : 0);
        quebraPeso.setVlAparasCurtume(DecimalUtil.subtrair(vlAparasCurtume, vlAparasRateado, 3));
        break;
      case APARA_VERDE:
        double vlAparasFrigorifico = (quebraPeso.getVlAparasFrigorifico() != null ? quebraPeso.getVlAparasFrigorifico() : 0);
        quebraPeso.setVlAparasFrigorifico(DecimalUtil.subtrair(vlAparasFrigorifico, vlAparasRateado, 3));
        break;
      case APARA_WET_BLUE:
        double vlAparasWetblue = (quebraPeso.getVlAparasWetblue() != null ? quebraPeso.getVlAparasWetblue() : 0);
        quebraPeso.setVlAparasWetblue(DecimalUtil.subtrair(vlAparasWetblue, vlAparasRateado, 3));
        break;
      case PESO_GORDURA:
        double vlPesoGordura = (quebraPeso.getVlPesoGordura() != null ? quebraPeso.getVlPesoGordura() : 0);
        quebraPeso.setVlPesoGordura(DecimalUtil.subtrair(vlPesoGordura, vlAparasRateado, 3));
        break;
      // COURO_PESO_PDA and COURO_QUANTIDADE_PDA change the descarnado/aparado weight or quantity
      // themselves, and the strategy call below runs after that change.
      case COURO_PESO_PDA:
        double vlPDA = (quebraPeso.getVlDescarnadoAparado() != null ? quebraPeso.getVlDescarnadoAparado() : 0);
        quebraPeso.setVlDescarnadoAparado(DecimalUtil.subtrair(vlPDA, vlAparasRateado, 3));
        break;
      case COURO_QUANTIDADE_PDA:
        double qtPDA = (quebraPeso.getQtDescarnadoAparado() != null ? quebraPeso.getQtDescarnadoAparado() : 0);
        quebraPeso.setQtDescarnadoAparado(DecimalUtil.subtrair(qtPDA, vlAparasRateado, 3));
        break;
      case TRIPA:
        double vl = (quebraPeso.getVlPesoTripa() != null ? quebraPeso.getVlPesoTripa() : 0);
        quebraPeso.setVlPesoTripa(DecimalUtil.subtrair(vl, vlAparasRateado, 3));
        break;
    }
    // This runs for every tipo, including any constant with no case above, which changes no field.
    atualizarPesoDescarnadoAparado(quebraPeso);
  }
}
