/*
 * Exposes a note item to ItemBeneficiamentoUpdateService: whether it is a processing return, its
 * movements, and its nature.
 */
package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;

import java.util.List;

public interface ItemBeneficiamentoInterface {

    boolean isBeneficiamentoRetorno();

    List<MovimentoBeneficiamento> getMovimentosBeneficiamentos();

    Object getItemNatureza();

}
