/*
 * Holds the quantity of a product, and optionally of a batch, at one stock location, while product
 * data, date, value and average cost are read from the company-wide Saldo it wraps. Each movement
 * applied here is passed on to that total as well; the total is set only by the factory method,
 * and every delegating getter needs it.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDate;

/**
 * Quantity balance of a product at one stock location, with the company-wide balance (quantities
 * and values per economic index) it belongs to.
 */
public class SaldoLocal implements LocationBalance {

    /**
     * Main and secondary quantities start at zero, so a location with no stored balance counts
     * from nothing.
     */
    private Double qtPrincipal = 0.0;
    private Double qtGerencial = 0.0;
    private LocalizacaoEstoque localizacaoEstoque;
    private Batch batch;
    /**
     * Set only by fromSaldoProdutoLocalDTO and never replaced afterwards.
     */
    private Saldo saldoTotal;

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public String getCdProduto() {
        return saldoTotal.getCdProduto();
    }

    public String getNmProduto() {
        return saldoTotal.getNmProduto();
    }

    public Saldo getSaldoTotal() {
        return saldoTotal;
    }

    /**
     * Applies a movement already saved: the location quantities change when it updates quantity,
     * and the total balance is always handed the movement.
     */
    public void atualizaSaldo(MovimentoEstoque movimentoEstoque) {
        // Only movements flagged "S" change the quantities; any other flag, or null, leaves them
        // as they are, but the total balance below is still updated.
        if ("S".equals(movimentoEstoque.getDmAtualizaQtde())) {
            if (movimentoEstoque.isEntrada()) {
                // Both quantities are rounded to 3 decimals: 10.000 with an exit of 2.5 leaves
                // 7.500.
                qtPrincipal = DecimalUtil.somar(3, qtPrincipal, movimentoEstoque.getQtMovimento());
                qtGerencial = DecimalUtil.somar(3, qtGerencial, movimentoEstoque.getQtMovimentoGer());
            } else {
                qtPrincipal = DecimalUtil.subtrair(3, qtPrincipal, movimentoEstoque.getQtMovimento());
                qtGerencial = DecimalUtil.subtrair(3, qtGerencial, movimentoEstoque.getQtMovimentoGer());
            }
        }
        saldoTotal.atualizaSaldo(movimentoEstoque);
    }

    public static SaldoLocal fromSaldoProdutoLocalDTO(SaldoProdutoDTO saldoProdutoLocal, Saldo saldoTotal) {
        SaldoLocal saldoLocal = new SaldoLocal();
        saldoLocal.saldoTotal = saldoTotal;
        if (saldoProdutoLocal.getQtEstoque() != null) {
            saldoLocal.qtPrincipal = saldoProdutoLocal.getQtEstoque();
        }
        if (saldoProdutoLocal.getQtEstoqueGer() != null) {
            saldoLocal.qtGerencial = saldoProdutoLocal.getQtEstoqueGer();
        }
        // The location may come from either location DTO type; a DTO of neither type leaves it
        // null.
        if (saldoProdutoLocal instanceof SaldoProdutoLocalDTO) {
            saldoLocal.localizacaoEstoque = ((SaldoProdutoLocalDTO) saldoProdutoLocal).getLocalizacaoEstoque();
        } else if (saldoProdutoLocal instanceof SaldoProdutoBatchLocalDTO) {
            saldoLocal.localizacaoEstoque = ((SaldoProdutoBatchLocalDTO) saldoProdutoLocal).getLocalizacaoEstoque();
        }
        // Checked apart from the location, so a DTO that is both a batch and a location type fills
        // both fields.
        if (saldoProdutoLocal instanceof SaldoProdutoBatchDTO) {
            saldoLocal.batch = ((SaldoProdutoBatchDTO) saldoProdutoLocal).getBatch();
        }
        return saldoLocal;
    }

    // #region LocationBalance
    @Override
    public Balance getCompanyBalance() {
        return saldoTotal;
    }

    @Override
    public Batch getBatch() {
        return batch;
    }

    @Override
    public Double getQuantity() {
        return qtPrincipal;
    }

    @Override
    public Double getSecondaryQuantity() {
        return qtGerencial;
    }

    @Override
    public Double getValue(IndiceEconomico indice) {
        // Value and average cost are those of the whole company balance, not of this location
        // alone.
        return saldoTotal.getVlEstoque(indice);
    }

    @Override
    public Double getAverageCost(IndiceEconomico indice) {
        return saldoTotal.getCustoMedio(indice);
    }

    /**
     * Material code and name come from the company balance, like getCdProduto and getNmProduto.
     */
    @Override
    public String getMaterialCode() {
        return saldoTotal.getCdProduto();
    }

    @Override
    public String getMaterialName() {
        return saldoTotal.getNmProduto();
    }

    @Override
    public LocalDate getDate() {
        return saldoTotal.getDtSaldo();
    }
    // #endregion
}
