/*
 * Supplies each PEPS-controlled product's stock on a given day, which AdicionaSaldoProdutoMesPeps
 * reads.
 */
package com.belrifen.antara.materiais.peps.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;

import java.util.List;

import org.joda.time.LocalDate;

public interface SaldoProdutoRepositorio {
    List<SaldoProdutoDTO> getSaldoProdutoControlePeps(Empresa empresa, LocalDate ultimoDiaMes);
}
