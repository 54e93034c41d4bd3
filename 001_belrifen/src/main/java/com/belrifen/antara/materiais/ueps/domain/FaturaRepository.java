/*
 * Storage contract for Fatura lots: add one, read a company's latest generation date, and load the
 * lots with a balance in a month.
 */
package com.belrifen.antara.materiais.ueps.domain;

import com.belrifen.antara.geral.domain.Empresa;

import org.joda.time.LocalDate;

public interface FaturaRepository {

  void add(Fatura fatura);
  
  LocalDate dataUltimaGeracaoFatura(Empresa empresa);
  
  Faturas faturasComSaldoNoMes(Empresa empresa, LocalDate mes);
}
