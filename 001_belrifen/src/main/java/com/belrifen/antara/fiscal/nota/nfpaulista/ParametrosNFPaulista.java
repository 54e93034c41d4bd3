/*
 * Carries the layout version string that the file generator sets, for example "1,00".
 */
package com.belrifen.antara.fiscal.nota.nfpaulista;

public class ParametrosNFPaulista {

    private String versaoLeiaute;

  public ParametrosNFPaulista() {
  }

  public void setVersaoLeiaute(String versaoLeiaute) {
    this.versaoLeiaute = versaoLeiaute;
  }

  public String getVersaoLeiaute() {
    return versaoLeiaute;
  }

}
