/*
 * Supplies AbstractMovimentoEstoqueImportadoBuilderTemplate with the fields of a
 * ValorizacaoEstoqueCustoFiscalDTO and tags the result as CUSTO_FISCAL. Each extract method
 * forwards one DTO getter with no conversion or rounding. These cover interno/externo,
 * proprio/terceiro, principal and gerencial balance quantities, and balance value.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ValorizacaoEstoqueCustoFiscalDTO;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class MovimentoEstoqueImportadoFromCustoFiscalBuilder extends AbstractMovimentoEstoqueImportadoBuilderTemplate<ValorizacaoEstoqueCustoFiscalDTO> {

    @Override
    public TipoValorizacao getTipoValorizacao() {
        return TipoValorizacao.CUSTO_FISCAL;
    }

    @Override
    public InternoExterno extractInternoExterno(ValorizacaoEstoqueCustoFiscalDTO dto) {
        return dto.getInternoExterno();
    }

    @Override
    public ProprioTerceiro extractProprioTerceiro(ValorizacaoEstoqueCustoFiscalDTO dto) {
        return dto.getProprioTerceiro();
    }

    /**
     * Principal and gerencial quantities come from separate DTO fields, so the template gets both
     * units without one being converted into the other.
     */
    @Override
    public Double extractQuantidade(ValorizacaoEstoqueCustoFiscalDTO dto) {
        return dto.getQuantidadeSaldo();
    }

    @Override
    public Double extractQuantidadeGerencial(ValorizacaoEstoqueCustoFiscalDTO dto) {
        return dto.getQuantidadeSaldoGer();
    }

    @Override
    public Double extractValor(ValorizacaoEstoqueCustoFiscalDTO dto) {
        return dto.getValorSaldo();
    }
}
