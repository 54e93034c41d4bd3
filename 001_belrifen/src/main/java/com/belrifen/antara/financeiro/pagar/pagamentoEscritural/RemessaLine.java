/*
 * Describes one parsed return line: its occurrence codes, whether it refers to a given payable
 * installment, and its payment date.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;

import java.io.Serializable;

import org.joda.time.LocalDate;

public interface RemessaLine extends Serializable {

	String getOcorrencias();

	boolean hasSameIdentifierAs(TituloParcelaPagar titulo);

	LocalDate getDataPagamento();
}
