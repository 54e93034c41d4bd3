/*
 * Supplies a company's per-day product stock variations for a month as a SaldoProdutosPorDia.
 */
package com.belrifen.antara.materiais.ueps.domain;

import com.belrifen.antara.geral.domain.Empresa;

import org.joda.time.LocalDate;

public interface SaldoProdutoRepository {

  SaldoProdutosPorDia saldoProdutosPorDia(Empresa empresa, LocalDate mes);

}
