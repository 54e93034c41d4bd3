package com.belrifen.antara.util.compartilhado;

import java.text.DecimalFormat;

public class CalculoUtils {

  /**
   * Calcula a area da pele, arredondando a parte decimal (3 casas) para o quarto mais proximo:
   * abaixo de 0,125 -> inteiro
   * 0,125 ate abaixo de 0,375 -> inteiro + 0,25
   * 0,375 ate abaixo de 0,625 -> inteiro + 0,50
   * 0,625 ate abaixo de 0,875 -> inteiro + 0,75
   * 0,875 ou mais -> inteiro + 1
   * @param qtGerencial Quantidade em gerencial
   * @return area da pele
  */
  public static Double calculaAreaPele(Double qtGerencial) {
    
    // The output uses the default locale, so the decimal separator may be "." or ","; both are
    // handled below.
    DecimalFormat df = new DecimalFormat("###0.000");
    String decFormat = df.format(qtGerencial);
    
    Double decimais = null;
    Double inteiro = null;
    if (decFormat.indexOf(".") >= 0) {
      // The three decimal digits are read as a whole number, e.g. 12.380 gives decimais 380 and
      // inteiro 12, so the result is 12.5.
      decimais = Double.valueOf(decFormat.substring(decFormat.indexOf(".") + 1));
      inteiro = Double.valueOf(decFormat.substring(0, decFormat.indexOf(".")));
    }
    if (decFormat.indexOf(",") >= 0) {
      decimais = Double.valueOf(decFormat.substring(decFormat.indexOf(",") + 1));
      inteiro = Double.valueOf(decFormat.substring(0, decFormat.indexOf(",")));
    }

    // Thresholds are in thousandths: 125 means 0.125.
    if (decimais < 125d) {
      return inteiro;
    }
    else if (decimais >= 125 && decimais < 375d) {
      inteiro = inteiro + 0.25;
      return inteiro;
    }
    else if (decimais >= 375 && decimais < 625d) {
      inteiro = inteiro + 0.50;
      return inteiro;
    }
    else if (decimais >= 625 && decimais < 875d) {
      inteiro = inteiro + 0.75;
      return inteiro;
    }
    else if (decimais >= 875) {
      inteiro = inteiro + 1;
      return inteiro;
    }
    return qtGerencial;
  }
}
