/*
 * Computes how much of one product a requirement consumes, from values copied out of a
 * ConsumoMaterialConfig at construction. calculaConsumo converts the requirement to the factor's
 * unit when one is set, divides by the rejection and yield fractions, then multiplies by the
 * quantity factor and the product percentage. A FatorConversaoBO must be injected first whenever
 * the config gives a factor unit.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ConsumoMaterial implements Serializable {


    /**
     * Set only through injectFatorConversaoBO and used only for the unit conversion in
     * calculaConsumo.
     */
    private FatorConversaoBO fatorConversaoBO;

    private Produto produto;
    private Double percentualProduto;
    private Double peQuebraRendimento;
    private Double fatorQuantidade;
    private UnidadeMedida unidadeMedidaFator;
    private Double peDesclassificacao;

    public ConsumoMaterial(ConsumoMaterialConfig config) {
        this.produto = config.getProduto();
        this.peQuebraRendimento = config.getPeQuebraRendimento();
        this.percentualProduto = config.getPeMaterial();
        this.fatorQuantidade = config.getFatorQuantidade();
        this.unidadeMedidaFator = config.getUnidadeMedidaFator();
        this.peDesclassificacao = config.getPeDesclassificacao();
    }

    public void injectFatorConversaoBO(FatorConversaoBO fatorConversaoBO) {
        this.fatorConversaoBO = fatorConversaoBO;
    }


    /**
     * Example with no factor unit: necessidade 100, rejection 0.8, yield 0.5, null factor,
     * percentage 0.02 gives 100/0.8=125, 125/0.5=250, 250*1=250, 250*0.02=5.0.
     */
    public Double calculaConsumo(Double necessidade, UnidadeMedida unidadeMedida) {

        System.out.println(String.format("PRODUCT: %s ", this.produto.toFormattedString()));

        Double qtBaseConvertido = necessidade;
        System.out.println(String.format("NECESSITY: %s  %s", necessidade, unidadeMedida == null ? "-" : unidadeMedida.getCdUnidadeMedida()));
        // converte para unidade de medida do fator de conversão
        if (this.unidadeMedidaFator != null) {
            // Converts from the caller's unit to the factor's unit, so unidadeMedida must be given
            // whenever a factor unit is set.
            qtBaseConvertido = fatorConversaoBO.converteValores(unidadeMedida.getIdUnidadeMedida(), this.unidadeMedidaFator.getIdUnidadeMedida(), qtBaseConvertido);
            System.out.println(String.format("CONVERTED NECESSITY: %s %s ", qtBaseConvertido, this.unidadeMedidaFator.getCdUnidadeMedida()));
        }

        // A zero rejection fraction is replaced by 1, so the base passes through unchanged instead
        // of being divided by zero.
        System.out.println(String.format("REJECTED: %s ", this.peDesclassificacao));
        // ajusta a base para desclassificacao da pele
        Double quantidadeAjustadaPorQuebra = DecimalUtil.dividir(qtBaseConvertido, this.peDesclassificacao == 0 ? 1 : this.peDesclassificacao, 16);
        System.out.println(String.format("AJUSTED BASE BY REJECTED: %s ", quantidadeAjustadaPorQuebra));

        // Zero yield is likewise treated as 1.
        System.out.println(String.format("YIELD: %s ", this.peQuebraRendimento));
        // ajusta a base para quebra de rendimento
        quantidadeAjustadaPorQuebra = DecimalUtil.dividir(quantidadeAjustadaPorQuebra, this.peQuebraRendimento == 0 ? 1 : this.peQuebraRendimento, 16);
        System.out.println(String.format("AJUSTED BASE BY YIELD: %s ", quantidadeAjustadaPorQuebra));


        // A null quantity factor counts as 1.
        System.out.println(String.format("QUANTITY FACTOR: %s ", this.fatorQuantidade));
        // fator de quantidade
        Double qtBase = DecimalUtil.multiplicar(16,
                quantidadeAjustadaPorQuebra,
                this.fatorQuantidade != null ? this.fatorQuantidade : 1);
        System.out.println(String.format("FINAL BASE QUANTITY: %s ", qtBase));

        System.out.println(String.format("PRODUCT PERCENT: %s ", this.percentualProduto));
        // percentual da adicao
        Double multiplicacao = DecimalUtil.multiplicar(16, qtBase, this.percentualProduto);
        System.out.println(String.format("FINAL CONSUMPTION: %s \n", multiplicacao));

        // Rounding to three decimals happens only here; earlier steps are passed a precision of
        // 16.
        return DecimalUtil.roundDouble(multiplicacao, 3);
    }


    public Produto getProduto() {
        return produto;
    }
}
