/*
 * Adapts ValorizacaoEstoqueCustoMedioCouroDTO to AbstractMovimentoEstoqueImportadoBuilderTemplate
 * and tags the movements as CUSTO_MEDIO. The extract methods pass the DTO's interno/externo,
 * proprio/terceiro, saldo quantities and saldo value straight through, with no conversion or
 * rounding.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ValorizacaoEstoqueCustoMedioCouroDTO;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class MovimentoEstoqueImportadoFromCustoMedioCouroBuilder extends AbstractMovimentoEstoqueImportadoBuilderTemplate<ValorizacaoEstoqueCustoMedioCouroDTO> {

    /**
     * Returns CUSTO_MEDIO rather than a type of its own, so movements from this builder carry the
     * same TipoValorizacao as any other CUSTO_MEDIO source.
     */
    @Override
    public TipoValorizacao getTipoValorizacao() {
        return TipoValorizacao.CUSTO_MEDIO;
    }

    @Override
    public InternoExterno extractInternoExterno(ValorizacaoEstoqueCustoMedioCouroDTO t) {
        return t.getInternoExterno();
    }

    @Override
    public ProprioTerceiro extractProprioTerceiro(ValorizacaoEstoqueCustoMedioCouroDTO t) {
        return t.getProprioTerceiro();
    }

    @Override
    public Double extractQuantidade(ValorizacaoEstoqueCustoMedioCouroDTO t) {
        return t.getQuantidadeSaldo();
    }

    @Override
    public Double extractQuantidadeGerencial(ValorizacaoEstoqueCustoMedioCouroDTO t) {
        return t.getQuantidadeSaldoGer();
    }

    @Override
    public Double extractValor(ValorizacaoEstoqueCustoMedioCouroDTO t) {
        return t.getValorSaldo();
    }

}
