/*
 * Carries a volume's link to a romaneio. type() returns the fixed tag ROMANEIO, and code() renders
 * nrRomaneio with String.valueOf, which yields the text "null" when the number is unset.
 */
package com.belrifen.antara.industrial.expedicao.domain;

public class VinculoVolumeRomaneioDTO extends VinculoVolumeDTO {
  private Integer idRomaneio;

  private Integer nrRomaneio;

  public Integer getIdRomaneio() {
    return idRomaneio;
  }

  public void setIdRomaneio(Integer idRomaneio) {
    this.idRomaneio = idRomaneio;
  }

  public Integer getNrRomaneio() {
    return nrRomaneio;
  }

  public void setNrRomaneio(Integer nrRomaneio) {
    this.nrRomaneio = nrRomaneio;
  }

  @Override
  public String type() {
    return "ROMANEIO";
  }

  @Override
  public String code() {
    return String.valueOf(nrRomaneio);
  }
}
