package com.belrifen.antara.materiais.estoque.batch;

/**
 * Fornece os números de batch de um ano.
 */
public interface BatchNumberRepository {

  /**
   * The last number used in the given year.
   */
  Long getCurrentNumber(Integer year);

  /**
   * A free number for the year, used once the sequence is exhausted.
   */
  Long getNumberFromBlank(Integer year);

}
