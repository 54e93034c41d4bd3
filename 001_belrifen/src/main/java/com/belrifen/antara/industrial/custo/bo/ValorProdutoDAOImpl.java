/*
 * Finds the average cost of a product for a company and stock location by asking
 * SaldoProdutoDAO.getSaldoValorProdutoPorIndice for the balance on a date and computing the
 * average from that DTO. When the computation throws ValorCustoMedioException, it falls back to
 * the product's currency values for the company, read from a copy reloaded through DaoManager.
 * Both collaborators arrive through @Resource or the setters.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.domain.ValorCustoMedio;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.exception.ValorCustoMedioException;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoPorIndiceEconomicoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService("ValorProdutoDAOImpl")
public class ValorProdutoDAOImpl implements ValorProdutoDAO{

    @Resource
    private DaoManager dao;

    @Resource(name="saldoProdutoDAOImpl")
    private SaldoProdutoDAO saldoProdutoDAO;

    public void setSaldoProdutoDAO(final SaldoProdutoDAO saldoProdutoDAO){
        this.saldoProdutoDAO = saldoProdutoDAO;
    }

    public void setDao(final DaoManager dao) {
        this.dao = dao;
    }

    @Override
    public ValorCustoMedio getValorCustoMedioEstoque(final Produto produto, final Empresa empresa, final LocalizacaoEstoque localizacaoEstoque) throws AntaraException{
        // Joda's no-argument LocalDate is today's date in the default time zone.
        return getValorCustoMedioEstoque(produto, empresa, localizacaoEstoque, new LocalDate());
    }

    @Override
    public ValorCustoMedio getValorCustoMedioEstoque(final Produto produto, final Empresa empresa, final LocalizacaoEstoque localizacaoEstoque, final LocalDate dtSaldo) {
        final SaldoProdutoPorIndiceEconomicoDTO saldoProdutoPorIndiceEconomicoDTO = saldoProdutoDAO.getSaldoValorProdutoPorIndice(empresa, produto, dtSaldo, null, localizacaoEstoque);

        final ValorCustoMedio valorCustoMedio;
        try {
            valorCustoMedio = saldoProdutoPorIndiceEconomicoDTO.calculaCustoMedio();
        } catch (final ValorCustoMedioException e) {
            return getValorFromProdutoValorMoeda(produto, empresa);
        }
        return valorCustoMedio;
    }

    protected ValorCustoMedio getValorFromProdutoValorMoeda(final Produto produto, final Empresa empresa) throws AntaraException {
        // Loads the product again by cdProduto, so its currency values come from DaoManager and
        // not from the instance the caller passed in.
        final Produto produtoNew = dao.load(Produto.class, produto.getCdProduto());
        return ValorCustoMedio.fromProdutoValorMoeda(produtoNew.getProdutosValoresMoedas(empresa));
    }

}
