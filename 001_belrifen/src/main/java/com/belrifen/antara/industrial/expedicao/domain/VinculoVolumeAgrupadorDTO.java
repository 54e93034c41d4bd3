/*
 * Carries a volume's link to a volume grouping. type() returns the fixed tag AGRUPADOR_VOLUME, and
 * code() renders nrVolumeAgrupado with String.valueOf, so an unset number comes out as the text
 * "null".
 */
package com.belrifen.antara.industrial.expedicao.domain;

public class VinculoVolumeAgrupadorDTO extends VinculoVolumeDTO {

  private Long idAgrupadorVolume;
  private Long nrVolumeAgrupado;

  public Long getIdAgrupadorVolume() {
    return idAgrupadorVolume;
  }

  public void setIdAgrupadorVolume(Long idAgrupadorVolume) {
    this.idAgrupadorVolume = idAgrupadorVolume;
  }

  public Long getNrVolumeAgrupado() {
    return nrVolumeAgrupado;
  }

  public void setNrVolumeAgrupado(Long nrVolumeAgrupado) {
    this.nrVolumeAgrupado = nrVolumeAgrupado;
  }

  @Override
  public String type() {
    return "AGRUPADOR_VOLUME";
  }

  @Override
  public String code() {
    return String.valueOf(nrVolumeAgrupado);
  }
}
