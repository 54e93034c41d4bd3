/*
 * Exposes a due date and a title value computed against a given economic index.
 */
package com.belrifen.antara.financeiro;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import org.joda.time.LocalDate;

public interface PrintableQuoteItf {
  LocalDate getDtVencimento();

  Double getVlTitulo(IndiceEconomico oIndiceEconomico);

}
