/*
 * Wraps a list of SaldoProdutoDTO balances for one company and date, and exposes one quantity pair
 * plus a stock value per IndiceEconomico. Both constructors keep the list, fill product code and
 * name, and then call defaultConstructor. Code and name come either from the given Produto or from
 * an entry of the list. defaultConstructor copies both quantities from the list's first entry.
 * getVlEstoque finds the entry whose index matches the one requested, and calculaCustoMedio passes
 * the whole list to ValorCustoMedio.fromSaldo.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.custo.domain.ValorCustoMedio;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class SaldoProdutoPorIndiceEconomicoDTO implements Serializable {

    private Double qtEstoque;
    private Double qtEstoqueGer;
    private Empresa empresa;
    private LocalDate dtSaldo;
    private String cdProduto;
    private String nmProduto;

    /**
     * The reference is kept as passed. Quantities are copied from its first element once, but
     * value lookups and average cost read the list again on every call.
     */
    private final List<SaldoProdutoDTO> saldosProdutosDTO;

    /**
     * A null produto leaves code and name null. saldosProdutosDTO must be non-null, because
     * defaultConstructor calls size() on it.
     */
    public SaldoProdutoPorIndiceEconomicoDTO(Produto produto, Empresa empresa, LocalDate dtSaldo, List<SaldoProdutoDTO> saldosProdutosDTO) {
        this.saldosProdutosDTO = saldosProdutosDTO;
        this.setCdProduto(produto == null ? null : produto.getCdProduto());
        this.setNmProduto(produto == null ? null : produto.getNmProduto());
        defaultConstructor(empresa, dtSaldo, saldosProdutosDTO);
    }

    /**
     * findAny is not bound to return the first element, so code and name may come from a different
     * entry than the quantities read in defaultConstructor. An empty list leaves them null, and a
     * null list fails at stream().
     */
    public SaldoProdutoPorIndiceEconomicoDTO(Empresa empresa,
                                             LocalDate dtSaldo,
                                             List<SaldoProdutoDTO> saldosProdutosDTO) {
        this.saldosProdutosDTO = saldosProdutosDTO;
        SaldoProdutoDTO saldoProdutoDTO = saldosProdutosDTO.stream().findAny().orElse(null);
        this.setCdProduto(saldoProdutoDTO == null ? null : saldoProdutoDTO.getCdProduto());
        this.setNmProduto(saldoProdutoDTO == null ? null : saldoProdutoDTO.getNmProduto());
        defaultConstructor(empresa, dtSaldo, saldosProdutosDTO);
    }

    /**
     * This is the shared tail of both constructors. Quantities come only from index 0 and are not
     * summed over the list, and an empty list gives 0.0 for both. The first entry's getQtEstoque
     * and getQtEstoqueGer must be non-null, since doubleValue is called on them.
     */
    private void defaultConstructor(Empresa empresa, LocalDate dtSaldo, List<SaldoProdutoDTO> saldosProdutosDTO) {
        this.setEmpresa(empresa);
        this.setQtEstoque(saldosProdutosDTO.size() > 0 ? saldosProdutosDTO.get(0).getQtEstoque().doubleValue() : 0D);
        this.setQtEstoqueGer(saldosProdutosDTO.size() > 0 ? saldosProdutosDTO.get(0).getQtEstoqueGer().doubleValue() : 0D);
        this.setDtSaldo(dtSaldo);
    }

    /**
     * Never returns null: an unset quantity reads as 0.0.
     */
    public Double getQtEstoque() {
        return qtEstoque == null ? new Double(0) : qtEstoque;
    }

    public void setQtEstoque(Double qtEstoque) {
        this.qtEstoque = qtEstoque;
    }

    /**
     * Uses the same null-to-zero rule as getQtEstoque.
     */
    public Double getQtEstoqueGer() {
        return qtEstoqueGer == null ? new Double(0) : qtEstoqueGer;
    }

    public void setQtEstoqueGer(Double qtEstoqueGer) {
        this.qtEstoqueGer = qtEstoqueGer;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public LocalDate getDtSaldo() {
        return dtSaldo;
    }

    public void setDtSaldo(LocalDate dtSaldo) {
        this.dtSaldo = dtSaldo;
    }

    /**
     * Scans the list in order and returns the value of the first entry whose IndiceEconomico
     * equals ie. ie must be non-null whenever the list has entries, because ie.equals is called. A
     * null list or no match gives 0.0.
     */
    public Double getVlEstoque(IndiceEconomico ie) {
        if (saldosProdutosDTO != null) {
            for (SaldoProdutoDTO dto : saldosProdutosDTO) {
                if (ie.equals(dto.getIndiceEconomico())) {
                    return dto.getVlEstoque();
                }
            }
        }
        return 0D;
    }

    /**
     * The average cost is derived from every entry, unlike the quantities, which use only the
     * first.
     */
    public ValorCustoMedio calculaCustoMedio() {
        return ValorCustoMedio.fromSaldo(saldosProdutosDTO);
    }

    public List<SaldoProdutoDTO> getSaldosProdutosDTO() {
        return saldosProdutosDTO;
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
}
