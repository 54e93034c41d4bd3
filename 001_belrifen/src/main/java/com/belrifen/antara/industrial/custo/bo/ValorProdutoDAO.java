/*
 * Declares lookups of the average stock cost of a product for a company and stock location, either
 * for the current date or for a given balance date.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.domain.ValorCustoMedio;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import org.joda.time.LocalDate;

public interface  ValorProdutoDAO {

    /**
     * ValorProdutoDAOImpl answers this by calling the dated variant with today's date.
     */
    public ValorCustoMedio getValorCustoMedioEstoque(final Produto produto, final Empresa empresa, final LocalizacaoEstoque localizacaoEstoque) throws AntaraException;

    public ValorCustoMedio getValorCustoMedioEstoque(final Produto produto, final Empresa empresa, final LocalizacaoEstoque localizacaoEstoque, final LocalDate dtSaldo);

}
