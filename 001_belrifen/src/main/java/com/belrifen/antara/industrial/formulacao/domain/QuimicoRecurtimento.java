/*
 * Builds ConsumoMaterialConfig values for one product whose quantity factor and unit come from the
 * vlPesoTeorico and unit of an FtEspessuraItem. peMaterial becomes a plain fraction, and the break
 * and declassification percentages become remaining fractions. ftEspessuraItem must be non-null,
 * because the constructor and both factor getters dereference it.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class QuimicoRecurtimento implements ConsumoMaterialConfig{
    private Produto produto;
    private Double peMaterial;
    private Double peQuebraRendimento;
    private FtEspessuraItem ftEspessuraItem;
    private Double peDesclassificacao;

    public QuimicoRecurtimento(ProdutoQuimico produtoQuimico, Double peQuebraRendimento, FtEspessuraItem ftEspessuraItem) {
        this.ftEspessuraItem = ftEspessuraItem;
        this.produto = produtoQuimico.getProduto();
        this.peQuebraRendimento = getCalculaPercentual(peQuebraRendimento);
        // Unlike QuimicoAcabamento, this does not rescale peMaterial against a formula total, so
        // 2.5 simply becomes 0.025.
        this.peMaterial = DecimalUtil.dividir(produtoQuimico.getPeMaterial(), 100.0, 16);
        this.peDesclassificacao = getCalculaPercentual(ftEspessuraItem.getPeDesclassificacao());
    }

    /**
     * Returns 1.0 minus the value over 100, so 10 gives 0.9. It serves both the break percentage
     * and the declassification percentage, whatever the parameter name says.
     */
    private Double getCalculaPercentual(Double peQuebraRendimento) {
        return DecimalUtil.subtrair(3, 1.0, DecimalUtil.dividir(peQuebraRendimento, 100.0, 3));
    }

    @Override
    public Produto getProduto() {
        return produto;
    }

    @Override
    public Double getPeMaterial() {
        return peMaterial;
    }

    @Override
    public Double getPeQuebraRendimento() {
        return peQuebraRendimento;
    }

    @Override
    public Double getFatorQuantidade() {
        return ftEspessuraItem.getVlPesoTeorico();
    }

    @Override
    public UnidadeMedida getUnidadeMedidaFator() {
        return ftEspessuraItem.getUnidadePesoTeorico();
    }

    @Override
    public Double getPeDesclassificacao() {
        return peDesclassificacao;
    }
}
