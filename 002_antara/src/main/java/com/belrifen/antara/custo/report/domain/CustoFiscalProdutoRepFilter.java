/*
 * Serializable filter contract that exposes only the report's final date.
 */
package com.belrifen.antara.custo.report.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public interface CustoFiscalProdutoRepFilter extends Serializable {
    LocalDate getDtFinal();

}
