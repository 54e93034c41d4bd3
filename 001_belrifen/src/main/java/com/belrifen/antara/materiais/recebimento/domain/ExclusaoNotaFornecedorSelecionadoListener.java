package com.belrifen.antara.materiais.recebimento.domain;

/**
 * Notifica se foi selecionado a nota.
 */
public interface ExclusaoNotaFornecedorSelecionadoListener {
  /**
   * Called after the DTO's dmSelecionada has been set, with the DTO itself as argument.
   */
  public void selecionadoChanged(final ExclusaoNotaFornecedorDTO exclusaoNotaFornecedor);
}
