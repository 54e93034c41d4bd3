/*
 * Splits one movement among the beneficiador balances of its product. It produces one copy of the
 * movement per beneficiador, owned by that beneficiador, plus the original for whatever is left.
 * distribuir may run several times on the same generator. Each run draws from the same
 * DistribuicaoMovimentoEstoqueSaldoView, and a beneficiador's quantities and value build up on one
 * copy across runs. geraListaMovimentos reads the remainder, so it should be called after every
 * distribuir.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gera os movimentos de beneficiamento de um produto, usada pela classe
 * {@link DistribuiValorizacaoEstoquePorSaldoBeneficiamento}
 */
class GeradorMovimentosBeneficiamento {

    /**
     * The input movement itself; geraListaMovimentos overwrites its quantities and value with the
     * remainder.
     */
    private final MovimentoEstoqueImportado movimentoProprio;

    private final DistribuicaoMovimentoEstoqueSaldoView saldoView;
    
    /**
     * Keyed by product and beneficiador. The product is always the original's, so this holds at
     * most one copy per beneficiador.
     */
    private final Map<ProdutoBeneficiador, MovimentoEstoqueImportado> movimentosProdutoBeneficiador = new HashMap<>();

    public GeradorMovimentosBeneficiamento(MovimentoEstoqueImportado movimentoProprio) {
        this.movimentoProprio = movimentoProprio;
        this.saldoView = new DistribuicaoMovimentoEstoqueSaldoView(movimentoProprio);
    }
    
    /**
     * A null or empty reservation skips the whole call, including devolveSaldo. Balances are still
     * visited after the movement is exhausted, but they add nothing.
     */
    public void distribuir(SaldosBeneficiamentosParaDistribuir saldos) {
        List<SaldoBeneficiamentoDistribuivel> saldosBeneficiamentosParaMovimento = saldos.reservaSaldo(movimentoProprio.getProduto());
        if (CollectionsUtil.isNotEmpty(saldosBeneficiamentosParaMovimento)) {
            for (SaldoBeneficiamentoDistribuivel beneficiamento : saldosBeneficiamentosParaMovimento) {
                if (saldoView.possuiSaldoParaDistribuir()) {

                    ProdutoBeneficiador produtoBeneficiador = new ProdutoBeneficiador(movimentoProprio.getProduto(), beneficiamento.getBeneficiador());
                    MovimentoEstoqueImportado movimentoBeneficiamento = movimentosProdutoBeneficiador.get(produtoBeneficiador);
                    // A new copy starts at zero quantity and value, so the additions below build
                    // its totals from scratch.
                    if (movimentoBeneficiamento == null) {
                        movimentoBeneficiamento = criaCopiaBeneficiamento(movimentoProprio);
                        movimentoBeneficiamento.setQtPrincipal(0d);
                        movimentoBeneficiamento.setQtGerencial(0d);
                        movimentoBeneficiamento.setVlTotal(0d);
                        movimentoBeneficiamento.setProprietario(beneficiamento.getBeneficiador());
                        movimentosProdutoBeneficiador.put(produtoBeneficiador, movimentoBeneficiamento);   
                    }
                    // The balance's share comes back as principal and gerencial quantities, which
                    // are added to the copy's running totals.
                    SaldoDistribuicaoMovimento saldoDistribuicaoMovimento = beneficiamento.distribuiPara(saldoView);
                    double qtPrincipalAdicionada = saldoDistribuicaoMovimento.getQtPrincipal();
                    double qtGerencialAdicionada = saldoDistribuicaoMovimento.getQtGerencial();

                    movimentoBeneficiamento.setQtPrincipal(DecimalUtil.somar(3, qtPrincipalAdicionada, movimentoBeneficiamento.getQtPrincipal()));
                    movimentoBeneficiamento.setQtGerencial(DecimalUtil.somar(3, qtGerencialAdicionada, movimentoBeneficiamento.getQtGerencial()));

                    // The value is recomputed from the accumulated principal quantity, so only the
                    // increase over what was already added is drawn. The amount requested is still
                    // capped by retiraVlTotal.
                    double vlTotalParaAdicionar = DecimalUtil.subtrair(2, totalizaValorParaAdicionar(movimentoBeneficiamento), movimentoBeneficiamento.getVlTotal());
                    // Example with vlUnitario 2.50: a first draw of 4 principal gives a target of
                    // 10.00, so 10.00 is taken. A later draw of 2 raises the total to 6 and the
                    // target to 15.00, so only 5.00 more is taken, or less if saldoView holds
                    // under 5.00.
                    double vlTotalAdicionado = DecimalUtil.arredondar(saldoView.retiraVlTotal(vlTotalParaAdicionar), 2);
                    movimentoBeneficiamento.setVlTotal(DecimalUtil.somar(2, vlTotalAdicionado, movimentoBeneficiamento.getVlTotal()));
                }
            }
            // Passes back the same list obtained from reservaSaldo, for the same product, after
            // the loop.
            saldos.devolveSaldo(movimentoProprio.getProduto(), saldosBeneficiamentosParaMovimento);
        }
    }

    /**
     * Copies the descriptive fields of the movement, including vlUnitario, which later prices each
     * copy. Quantities, value and owner are set by distribuir.
     */
    private MovimentoEstoqueImportado criaCopiaBeneficiamento(MovimentoEstoqueImportado movimento) {
        MovimentoEstoqueImportado movimentoBeneficiamento = new MovimentoEstoqueImportado();
        movimentoBeneficiamento.setContaContabil(movimento.getContaContabil());
        movimentoBeneficiamento.setDmPropriedadePosse(movimento.getDmPropriedadePosse());
        movimentoBeneficiamento.setDmTipoRegistro(movimento.getDmTipoRegistro());
        movimentoBeneficiamento.setDmTipoValorizacao(movimento.getDmTipoValorizacao());
        movimentoBeneficiamento.setDtInventario(movimento.getDtInventario());
        movimentoBeneficiamento.setEmpresa(movimento.getEmpresa());
        movimentoBeneficiamento.setIndiceEconomico(movimento.getIndiceEconomico());
        movimentoBeneficiamento.setNmComplemento(movimento.getNmComplemento());
        movimentoBeneficiamento.setNrFolha(movimento.getNrFolha());
        movimentoBeneficiamento.setProduto(movimento.getProduto());
        movimentoBeneficiamento.setUnidadeMedida(movimento.getUnidadeMedida());
        movimentoBeneficiamento.setUnidadeMedidaGer(movimento.getUnidadeMedidaGer());
        movimentoBeneficiamento.setUsuarioStamp(movimento.getUsuarioStamp());
        movimentoBeneficiamento.setVlUnitario(movimento.getVlUnitario());
        return movimentoBeneficiamento;
    }

    /**
     * Método para que o calculo do valor seja feito na
     * unidade controlada pelo estoque
     */
    private double totalizaValorParaAdicionar(MovimentoEstoqueImportado movimento) {
        double qtCalculoValor = getQtMovimentoParaCalculoValor(movimento);
        return DecimalUtil.multiplicar(2, qtCalculoValor, movimento.getVlUnitario());
    }

    private double getQtMovimentoParaCalculoValor(MovimentoEstoqueImportado movimento) {
        return movimento.getQtPrincipal();
    }

    /**
     * Returns the copies first, in map order, which is unspecified. The original follows only if
     * saldoView still holds quantity or value, so a movement that was fully handed out does not
     * appear in the result.
     */
    public List<MovimentoEstoqueImportado> geraListaMovimentos() {
        List<MovimentoEstoqueImportado> movimentos = new ArrayList<>();

        movimentos.addAll(movimentosProdutoBeneficiador.values());

        if (saldoView.possuiSaldoParaDistribuir()) {
            movimentoProprio.setQtPrincipal(saldoView.getQtPrincipalRestante());
            movimentoProprio.setQtGerencial(saldoView.getQtGerencialRestante());
            movimentoProprio.setVlTotal(saldoView.getVlTotalRestante());
            movimentos.add(movimentoProprio);
        }

        return movimentos;
    }

    /**
     * Map key combining product and beneficiador. Equality and hash use both fields, either of
     * which may be null, and rely on the equals and hashCode of Produto and Pessoa.
     */
    class ProdutoBeneficiador {

        private Produto produto;
        private Pessoa beneficiador;

        public ProdutoBeneficiador(Produto produto, Pessoa beneficiador) {
            this.produto = produto;
            this.beneficiador = beneficiador;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((beneficiador == null) ? 0 : beneficiador.hashCode());
            result = prime * result + ((produto == null) ? 0 : produto.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // Because classes are compared rather than using instanceof, an instance of a subclass
            // never equals this key.
            if (getClass() != obj.getClass())
                return false;
            ProdutoBeneficiador other = (ProdutoBeneficiador) obj;
            if (beneficiador == null) {
                if (other.beneficiador != null)
                    return false;
            } else if (!beneficiador.equals(other.beneficiador))
                return false;
            if (produto == null) {
                if (other.produto != null)
                    return false;
            } else if (!produto.equals(other.produto))
                return false;
            return true;
        }
    }
}
