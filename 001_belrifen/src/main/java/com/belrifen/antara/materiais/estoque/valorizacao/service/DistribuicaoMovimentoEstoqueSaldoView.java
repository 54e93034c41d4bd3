/*
 * Tracks how much of one movement is still to be handed out: quantity in the principal unit,
 * quantity in the gerencial unit, and value. Each retira method caps the request at what remains,
 * subtracts it, and returns the amount actually taken. Callers can add that return value to
 * another movement without going over the original.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.beneficiamento.dto.SaldoBeneficiamentoValorizacaoView;

class DistribuicaoMovimentoEstoqueSaldoView {

    private double qtPrincipalRestante;
    private double qtGerencialRestante;
    private double vlTotalRestante;

    private PrincipalGerencial dmUnidadeControleEstoque;

    /**
     * Copies the movement's figures when constructed, so later changes to the movement do not
     * reach these counters. The movement's product and its product group must be non-null.
     */
    public DistribuicaoMovimentoEstoqueSaldoView(MovimentoEstoqueImportado movimento) {
        qtPrincipalRestante = movimento.getQtPrincipal();
        qtGerencialRestante = movimento.getQtGerencial();
        vlTotalRestante = movimento.getVlTotal();
        dmUnidadeControleEstoque = movimento.getProduto().getGrupoProduto().getDmUnidadeControleEstoque();
    }

    public boolean possuiSaldoParaDistribuir() {
        return (qtPrincipalRestante > 0d || qtGerencialRestante > 0d || vlTotalRestante > 0d);
    }

    /**
     * Example: with 10 remaining, a request of 15 returns 10 and leaves 0, and a request of 4
     * returns 4 and leaves 6.
     */
    public double retiraQtPrincipal(double quantidade) {
        if (quantidade > qtPrincipalRestante)
            quantidade = qtPrincipalRestante;
        
        qtPrincipalRestante = DecimalUtil.subtrair(8, qtPrincipalRestante, quantidade);

        return quantidade;
    }

    public double retiraQtGerencial(double quantidade) {
        if (quantidade > qtGerencialRestante)
            quantidade = qtGerencialRestante;
        
        qtGerencialRestante = DecimalUtil.subtrair(8, qtGerencialRestante, quantidade);

        return quantidade;
    }

    public double retiraVlTotal(double valor) {
        if (valor > vlTotalRestante)
            valor = vlTotalRestante;
        
        vlTotalRestante = DecimalUtil.subtrair(8, vlTotalRestante, valor);

        return valor;
    }

    public double getQtPrincipalRestante() {
        return qtPrincipalRestante;
    }

    public double getQtGerencialRestante() {
        return qtGerencialRestante;
    }

    public double getVlTotalRestante() {
        return vlTotalRestante;
    }

    public boolean saldoControladoPelaUnidadePrincipal() {
        return PrincipalGerencial.PRINCIPAL == dmUnidadeControleEstoque;
    }
    
    /**
     * Draws the controlling unit first, sized by the balance's qtSaldoGer. If that empties the
     * controlling unit, the whole remainder of the other unit goes too; otherwise the other unit
     * takes the balance's qtSaldo. Example under PRINCIPAL with principal 10 and gerencial 40:
     * qtSaldoGer 6 and qtSaldo 35 give 6 and 35, leaving 4 and 5. With qtSaldoGer 10, the result
     * is 10 and 40.
     */
    public SaldoDistribuicaoMovimento retiraQuantidades(SaldoBeneficiamentoValorizacaoView beneficiamento) {
        double qtPrincipal = 0d;
        double qtGerencial = 0d;

        if (saldoControladoPelaUnidadePrincipal()) {
            qtPrincipal = retiraQtPrincipal(beneficiamento.getQtSaldoGer());

            //Distribui o restante na unidade do estoque
            if (getQtPrincipalRestante() == 0d) {
                qtGerencial = retiraQtGerencial(getQtGerencialRestante());
            } else {
                qtGerencial = retiraQtGerencial(beneficiamento.getQtSaldo()); 
            }
        } else {
            qtGerencial = retiraQtGerencial(beneficiamento.getQtSaldoGer());

            //Distribui o restante na unidade principal
            if (getQtGerencialRestante() == 0d) {
                qtPrincipal = retiraQtPrincipal(getQtPrincipalRestante());
            } else {
                qtPrincipal = retiraQtPrincipal(beneficiamento.getQtSaldo()); 
            }
        }

        return new SaldoDistribuicaoMovimento(qtPrincipal, qtGerencial);
    }
}
