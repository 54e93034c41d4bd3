package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

  /*
   Marcador para dados adicionais de um OpPesoIntermediario
   */
public interface OpPesoIntermediarioExtension extends Serializable{

}
