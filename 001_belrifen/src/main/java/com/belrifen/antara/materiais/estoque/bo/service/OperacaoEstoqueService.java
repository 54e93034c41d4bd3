/*
 * Queries stock operations by the location they start from or end at, and finds the locations an
 * operation can move from or to.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import java.util.List;

public interface OperacaoEstoqueService
{
    List<OperacaoEstoque> operacoesComOrigemEm(LocalizacaoEstoque localizacaoEstoque);
    List<OperacaoEstoque> operacoesComDestinoEm(LocalizacaoEstoque localizacaoEstoque);
    List<LocalizacaoEstoque> localizacoesOrigemDestinoPara(OperacaoEstoque operacaoEstoque);
}
