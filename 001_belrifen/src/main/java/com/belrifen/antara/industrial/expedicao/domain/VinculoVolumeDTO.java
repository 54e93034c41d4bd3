package com.belrifen.antara.industrial.expedicao.domain;

import java.io.Serializable;

/**
 * Common base for the entity a volume is linked to; subclasses supply type and code.
 */
public abstract class VinculoVolumeDTO implements Serializable {

  private Integer idVolume;
  private Long nrVolume;

  public void setIdVolume(Integer idVolume) {
    this.idVolume = idVolume;
  }

  public void setNrVolume(Long nrVolume) {
    this.nrVolume = nrVolume;
  }

  public Long getNrVolume() {
    return nrVolume;
  }

  public Integer getIdVolume() {
    return idVolume;
  }

  /**
   * Tipo da entidade que o volume está relacionado
   */
  public abstract String type();

  /**
   * Código identificador do volume que está relacionado
   */
  public abstract String code();
}
