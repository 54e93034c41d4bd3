package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

/**
 * Retorna o valor acumulado para um produto por unidade.
 * Exemplo: se pegarmos todo o faturamento deste produto em um periodo e acumularmos o total ate chegar 1 unidade
 * teremos o valor que será utilizado para ser comparado com o valor acumulado do arquivo FCI
 */
public interface FaturamentoFCI 
{
	Double getValorMercadoriaParaProduto (Produto produto);
}
