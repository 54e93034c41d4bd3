/*
 * Source of invoice line data for a company and month, given an economic index;
 * GeracaoFaturaMesService turns each returned item into a Fatura.
 */
package com.belrifen.antara.materiais.ueps.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.util.List;

import org.joda.time.LocalDate;

public interface FaturamentoService {

  List<DadosFaturamento> listaDadosFaturamentoMes(Empresa empresa, LocalDate mes, IndiceEconomico indiceEconomico);
}
