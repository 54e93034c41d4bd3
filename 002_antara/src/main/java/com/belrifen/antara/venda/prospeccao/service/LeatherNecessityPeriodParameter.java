/*
 * Read-only view of one period, giving a quantity and the date it refers to.
 */
package com.belrifen.antara.venda.prospeccao.service;

import org.joda.time.LocalDate;

public interface LeatherNecessityPeriodParameter {

    Double getQuantidade();

    LocalDate getDataReferencia();

}
