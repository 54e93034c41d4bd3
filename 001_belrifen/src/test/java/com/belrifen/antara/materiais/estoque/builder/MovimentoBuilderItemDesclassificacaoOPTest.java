/*
 * Builds a two-item declassification around an order exit worth 1.00 in one currency index, then
 * checks the value given to the first item, which is not the last one in the list. It uses only
 * in-memory objects, with no persistence.
 */
package com.belrifen.antara.materiais.estoque.builder;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;

import java.util.Arrays;

import org.junit.Test;

/**
 * A declassification of 300 units valued 1.00, split into items of 100 and 200: each item not yet
 * the last takes its share of the value.
 */
public class MovimentoBuilderItemDesclassificacaoOPTest {

	@Test
	public void itemQueNaoEOUltimoRecebeSuaParteDoValor() {
		// The same index object is set on the currency movement and later passed to
		// getVlMovimentoEstoqueMoeda, so both refer to one index.
		IndiceEconomico indice = new IndiceEconomico();
		indice.setIdIndiceEconomico(1);
		ParametroIndexador parametroIndexador = new ParametroIndexador();
		parametroIndexador.setIndiceEconomico(indice);
		MovimentoEstoqueMoeda moeda = new MovimentoEstoqueMoeda();
		moeda.setParametroIndexador(parametroIndexador);
		moeda.setVlMovimento(1d);
		MovimentoEstoque saidaOP = new MovimentoEstoque();
		saidaOP.setMovimentosEstoquesMoedas(Arrays.asList(moeda));

		DesclassificacaoOP desclassificacao = new DesclassificacaoOP();
		desclassificacao.setMovimentoEstoque(saidaOP);
		desclassificacao.setQtDesclassificado(300d);
		ItemDesclassificacaoOP primeiro = item(desclassificacao, 100d);
		// The 100-unit item is placed ahead of the 200-unit item, so it is not the last item in
		// the list.
		desclassificacao.setItensDesclassificacoesOP(Arrays.asList(primeiro, item(desclassificacao, 200d)));

		// Expected 0.33: 1.00 × 100 / 300 = 0.3333, which is 0.0033 away from 0.33. That is beyond
		// the 0.0001 tolerance, so the test demands the share rounded to two places.
		assertEquals(0.33d, new MovimentoBuilderItemDesclassificacaoOP(primeiro).getVlMovimentoEstoqueMoeda(indice), 0.0001);
	}

	private static ItemDesclassificacaoOP item(DesclassificacaoOP desclassificacao, Double quantidade) {
		ItemDesclassificacaoOP item = new ItemDesclassificacaoOP();
		item.setDesclassificacaoOP(desclassificacao);
		item.setQuantidade(quantidade);
		return item;
	}
}
