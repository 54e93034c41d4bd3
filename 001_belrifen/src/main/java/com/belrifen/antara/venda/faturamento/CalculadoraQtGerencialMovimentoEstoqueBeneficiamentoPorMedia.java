/*
 * Derives a movement's management quantity from the item of its first processing return. A
 * movement equal to that item's getQtRetornoGer takes getQtRetorno as is. Other movements take
 * getQtRetorno scaled by their share, rounded to the product's management unit decimals. Stock
 * records with no supplier invoice item or no returns keep their own stored quantity.
 */
package com.belrifen.antara.venda.faturamento;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.MovimentoEstoqueBeneficiamento;

import org.apache.commons.collections.CollectionUtils;

public class CalculadoraQtGerencialMovimentoEstoqueBeneficiamentoPorMedia implements CalculadoraQtGerencialMovimentoEstoqueBeneficiamento {

    /**
     * Faz o calculo da quantidade gerencial proporcional ao item de faturamento.
     * Não considera todo o saldo, apenas o saldo do item referente
     */
    @Override
    public Double calculaQtGerencial(MovimentoEstoqueBeneficiamento movimentoEstoqueBeneficiamento)  {

        EstoqueBeneficiamento estoqueBeneficiamento = movimentoEstoqueBeneficiamento.getEstoqueBeneficiamento();
        MovimentoBeneficiamento beneficiamentoRetorno = getBeneficiamentoRetorno(estoqueBeneficiamento);
        // A null return means no return movement exists, so no proportion can be taken.
        if (beneficiamentoRetorno!=null) {
            return calculaMedia(movimentoEstoqueBeneficiamento, beneficiamentoRetorno.getItemBeneficiamento());
        }
        else {
            // caso não existam beneficiamento associado, devolve a mesma quantidade gerencial do movimento
            return estoqueBeneficiamento.getQtGerencial();
        }
    }

    /**
     * Only the first return movement of the supplier invoice item is used; any others are ignored.
     */
    private MovimentoBeneficiamento getBeneficiamentoRetorno(EstoqueBeneficiamento estoqueBeneficiamento) {
        if (estoqueBeneficiamento.getItemNotaFornecedor() != null
            && CollectionUtils.isNotEmpty(estoqueBeneficiamento.getItemNotaFornecedor().getMovimentosBeneficiamentosRetornos())) {
            return estoqueBeneficiamento.getItemNotaFornecedor().getMovimentosBeneficiamentosRetornos().get(0);
        }
        return null;
    }

    private double calculaMedia(MovimentoEstoqueBeneficiamento movimentoEstoqueBeneficiamento, ItemBeneficiamento itemBeneficiamentoRetorno) {
        Double qtPrincipalRetorno = itemBeneficiamentoRetorno.getQtRetornoGer();
        // Exact Double equality, so 50.0 against 50.0001 falls through to the scaled path.
        if ( movimentoEstoqueBeneficiamento.getQtMovimento().equals(qtPrincipalRetorno) ) {
            // Caso especial, retorno 1 para 1
            return itemBeneficiamentoRetorno.getQtRetorno();
        }
        else {
            Double qtGerencialRetorno =  itemBeneficiamentoRetorno.getQtRetorno();
            Produto produto = movimentoEstoqueBeneficiamento.getProduto();
            // Example: movement 50, getQtRetornoGer 200 and getQtRetorno 80 give fator 0.25 and
            // 20, before rounding.
            double fator = movimentoEstoqueBeneficiamento.getQtMovimento() / qtPrincipalRetorno;
            // The product must have a management unit, read in
            // getArredondamentoUnidadeGerencialProduto, to supply the decimals.
            return DecimalUtil.multiplicar(qtGerencialRetorno, fator, getArredondamentoUnidadeGerencialProduto(produto));
        }
    }

    private int getArredondamentoUnidadeGerencialProduto(Produto produto) {
        return produto.getUnidadeMedidaGerencial().getNrCasasArrendondamento();
    }

}
