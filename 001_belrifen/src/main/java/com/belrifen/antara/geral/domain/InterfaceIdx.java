package com.belrifen.antara.geral.domain;

import java.text.DecimalFormat;

/**
 * Interface das classes que apresentam o repasse (fee) de um indexador.
 */
public interface InterfaceIdx {

  // Formato de todo campo de indexador
  public static DecimalFormat formatter = new DecimalFormat("#,##0.00");

  /**
   * 
   * @return O parametro de indexador correspondente a classe em questão. 
   */
  public ParametroIndexador getParametroIndexador();

  /**
   * DecimalFormat is not thread-safe, and the shared formatter declared above is a single static
   * instance. Concurrent formatting should not share it without synchronization.
   */
  public void setParametroIndexador(ParametroIndexador parametroIndexador);

  /**
   * O valor em numero decimal do repasse (fee)
   * @return o valor do indexador em numerico decimal
   */
  public Double getVlIndEconomico();
  public void setVlIndEconomico(Double vlIndEconomico);

  public String getUsuarioStamp();

  /**
   * @return o valor de movimento da classe corrente.
   */
  public Double getVlMovimento();
}
