/*
 * Adapts ValorizacaoProdutoEmElaboracaoView to AbstractMovimentoEstoqueImportadoBuilderTemplate
 * for PRODUTO_EM_ELABORACAO valuation. Ownership and quantities are forwarded from the view. The
 * value is not read from the view directly; it is derived from getValorMateriaPrima.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ValorizacaoProdutoEmElaboracaoView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class MovimentoEstoqueImportadoFromProdutoElaboracaoBuilder extends AbstractMovimentoEstoqueImportadoBuilderTemplate<ValorizacaoProdutoEmElaboracaoView> {

    private static final Double PE_VALORIZACAO_MATERIA_PRIMA = 1.5d;

    @Override
    public TipoValorizacao getTipoValorizacao() {
        return TipoValorizacao.PRODUTO_EM_ELABORACAO;
    }

    @Override
    public InternoExterno extractInternoExterno(ValorizacaoProdutoEmElaboracaoView t) {
        return t.getInternoExterno();
    }

    @Override
    public ProprioTerceiro extractProprioTerceiro(ValorizacaoProdutoEmElaboracaoView t) {
        return t.getProprioTerceiro();
    }

    /**
     * Calls doubleValue on the view's quantity, so a null quantity throws NullPointerException
     * here instead of reaching the template.
     */
    @Override
    public Double extractQuantidade(ValorizacaoProdutoEmElaboracaoView t) {
        return t.getQtPrincipal().doubleValue();
    }

    @Override
    public Double extractQuantidadeGerencial(ValorizacaoProdutoEmElaboracaoView t) {
        return t.getQtGerencial().doubleValue();
    }

    /**
     * Example: a getValorMateriaPrima of 200.00 becomes 200.00 × 1.5 = 300.00.
     */
    @Override
    public Double extractValor(ValorizacaoProdutoEmElaboracaoView t) {
        return DecimalUtil.multiplicar(t.getValorMateriaPrima(), PE_VALORIZACAO_MATERIA_PRIMA);
    }

}
