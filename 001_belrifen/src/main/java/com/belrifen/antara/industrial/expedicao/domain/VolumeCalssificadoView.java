package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;

import java.io.Serializable;

/**
 * Objeto view que representa a classificação de um volume
 *
 */
public class VolumeCalssificadoView  implements Serializable {
  
  /**
   * Plain holder with no change events; it pairs a volume with its classification item.
   */
  private Volume volume;
  
  private ModeloClassificacaoItem modeloClassificacaoItem;

  /**
   * @return modeloClassificacaoItem  the modeloClassificacaoItem
   */
  public ModeloClassificacaoItem getModeloClassificacaoItem() {
    return modeloClassificacaoItem;
  }

  /**
   * @param modeloClassificacaoItem  the modeloClassificacaoItem to set
   */
  public void setModeloClassificacaoItem(ModeloClassificacaoItem modeloClassificacaoItem) {
    this.modeloClassificacaoItem = modeloClassificacaoItem;
  }

  /**
   * @return volume  the volume
   */
  public Volume getVolume() {
    return volume;
  }

  /**
   * @param volume  the volume to set
   */
  public void setVolume(Volume volume) {
    this.volume = volume;
  }

  
}
