/*
 * Holds a product's balance as a main and a secondary quantity plus one stock value per economic
 * index, kept in SaldoIdx entries. It is built from a single-index or a multi-index DTO, updated
 * by atualizaSaldo from stock movements, and used to derive average costs as value divided by
 * quantity. The Balance methods at the end map onto the Portuguese-named getters.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoPorIndiceEconomicoDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class Saldo implements Balance {

    private Double qtPrincipal;
    private Double qtGerencial;
    private String cdProduto;
    private String nmProduto;
    private Empresa empresa;
    private LocalDate dtSaldo;
    /**
     * One entry per economic index; lookups go through the list in order and stop at the first
     * index that matches.
     */
    private List<SaldoIdx> saldoIdxs = new ArrayList<SaldoIdx>();

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public LocalDate getDtSaldo() {
        return dtSaldo;
    }

    /**
     * Returns 0.0 when no entry matches the index; a null index throws NullPointerException.
     */
    public Double getVlEstoque(IndiceEconomico indiceEconomico) {
        for (SaldoIdx saldoIdx : saldoIdxs) {
            if (indiceEconomico.equals(saldoIdx.getIndiceEconomico())) {
                return saldoIdx.getVlEstoque();
            }
        }
        return 0.0;
    }

    /**
     * Adds one SaldoIdx for each nested per-index DTO.
     */
    public static Saldo fromSaldoProdutoPorIndice(
            SaldoProdutoPorIndiceEconomicoDTO saldoProdutoPorIndiceEconomicoDTO) {
        Saldo saldo = new Saldo();
        saldo.qtGerencial = saldoProdutoPorIndiceEconomicoDTO.getQtEstoqueGer();
        saldo.qtPrincipal = saldoProdutoPorIndiceEconomicoDTO.getQtEstoque();
        saldo.dtSaldo = saldoProdutoPorIndiceEconomicoDTO.getDtSaldo();
        saldo.cdProduto = saldoProdutoPorIndiceEconomicoDTO.getCdProduto();
        saldo.nmProduto = saldoProdutoPorIndiceEconomicoDTO.getNmProduto();
        for (SaldoProdutoDTO saldoProdutoDTO : saldoProdutoPorIndiceEconomicoDTO
                .getSaldosProdutosDTO()) {
            saldo.saldoIdxs.add(SaldoIdx.fromSaldoProdutoDTO(saldoProdutoDTO));
        }
        return saldo;
    }

    /**
     * Example: value 150.0 with qtPrincipal 10.0 gives 15.0. A quantity of zero or less gives 0.0,
     * and a null qtPrincipal throws when it is unboxed.
     */
    public Double getCustoMedio(IndiceEconomico indiceEconomico) {
        Double vlEstoque = this.getVlEstoque(indiceEconomico);
        if (qtPrincipal > 0)
            return DecimalUtil.dividir(vlEstoque, this.qtPrincipal, 16);
        else
            return 0.0;
    }

    /**
     * The quantity and value flags are checked separately, and each change happens only for "S".
     * Entries add to the quantities and other movements subtract. For example, an exit of 4.0 on
     * 10.0 leaves 6.0.
     */
    public void atualizaSaldo(MovimentoEstoque movimentoEstoque) {
        if ("S".equals(movimentoEstoque.getDmAtualizaQtde())) {
            if (movimentoEstoque.isEntrada()) {
                this.qtPrincipal = DecimalUtil.somar(3, this.qtPrincipal,
                        movimentoEstoque.getQtMovimento());
                this.qtGerencial = DecimalUtil.somar(3, this.qtGerencial,
                        movimentoEstoque.getQtMovimentoGer());
            } else {
                this.qtPrincipal = DecimalUtil.subtrair(3, qtPrincipal,
                        movimentoEstoque.getQtMovimento());
                this.qtGerencial = DecimalUtil.subtrair(3, qtGerencial,
                        movimentoEstoque.getQtMovimentoGer());
            }
        }
        if ("S".equals(movimentoEstoque.getDmAtualizaValor())) {
            // A balance with no index entries first gets them from the movement's currencies, so a
            // first valued movement can set its values.
            if (saldoIdxs.size() == 0) {
                criarSaldos(movimentoEstoque);
            }
            for (SaldoIdx saldoIdx : saldoIdxs) {
                // Each entry gets the movement's currency record for its own index.
                saldoIdx.atualizaValor(
                        movimentoEstoque.getMovimentoEstoqueMoeda(saldoIdx.getIndiceEconomico()));
            }
        }
    }

    private void criarSaldos(MovimentoEstoque movimentoEstoque) {
        // With a null currency list nothing is created, so the value loop that follows does
        // nothing.
        if (movimentoEstoque.getMovimentosEstoquesMoedas() != null) {
            for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque
                    .getMovimentosEstoquesMoedas()) {
                saldoIdxs.add(
                        SaldoIdx.fromIndice(movimentoEstoqueMoeda.getParametroIndexador().getIndiceEconomico()));
            }
        }
    }

    /**
     * Divides the same index value by the secondary quantity: value 150.0 with qtGerencial 5.0
     * gives 30.0. It returns 0.0 when the quantity is zero or less.
     */
    public Double getCustoMedioGer(IndiceEconomico indiceEconomico) {
        Double vlEstoque = this.getVlEstoque(indiceEconomico);
        if (qtGerencial > 0)
            return DecimalUtil.dividir(vlEstoque, this.qtGerencial, 6);
        else
            return 0.0;
    }

    /**
     * Builds a balance with one SaldoIdx, taken from the same DTO that supplies the quantities.
     */
    public static Saldo fromSaldoProduto(SaldoProdutoDTO saldoProdutoDTO) {
        Saldo saldo = new Saldo();
        saldo.qtGerencial = saldoProdutoDTO.getQtEstoqueGer();
        saldo.qtPrincipal = saldoProdutoDTO.getQtEstoque();
        saldo.dtSaldo = saldoProdutoDTO.getDtSaldo();
        saldo.cdProduto = saldoProdutoDTO.getCdProduto();
        saldo.nmProduto = saldoProdutoDTO.getNmProduto();
        saldo.saldoIdxs.add(SaldoIdx.fromSaldoProdutoDTO(saldoProdutoDTO));
        return saldo;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }


    // #region Balance
    @Override
    public Double getAverageCost(IndiceEconomico indice) {
        // The average cost for Balance uses the main quantity, not the secondary one.
        return this.getCustoMedio(indice);
    }


    @Override
    public Double getQuantity() {
        return this.getQtPrincipal();
    }


    @Override
    public Double getSecondaryQuantity() {
        return this.getQtGerencial();
    }


    @Override
    public Double getValue(IndiceEconomico indice) {
        return this.getVlEstoque(indice);
    }


    @Override
    public String getMaterialCode() {
        return this.getCdProduto();
    }


    @Override
    public String getMaterialName() {
        return this.getNmProduto();
    }


    @Override
    public LocalDate getDate() {
        return this.getDtSaldo();
    }

    // #endregion
}
