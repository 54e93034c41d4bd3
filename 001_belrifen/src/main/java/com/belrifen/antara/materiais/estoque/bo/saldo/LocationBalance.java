/*
 * Balance of a material at one location, linked to its company-wide balance and its batch.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

public interface LocationBalance extends Balance
{

    public Balance getCompanyBalance();

    public Batch getBatch();


}
