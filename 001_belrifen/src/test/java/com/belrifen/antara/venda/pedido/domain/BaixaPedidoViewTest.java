/*
 * Unit test of BaixaPedidoView.movimentaQuantidades with a mocked FatorConversaoBO. The product
 * uses units 1 and 2 and the order balance uses units 3 and 4. The mock converts each stubbed pair
 * in both directions by a factor of 10. The test checks that the quantity left after filling the
 * balance comes back in the product's units.
 */
package com.belrifen.antara.venda.pedido.domain;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;

import org.junit.Test;

/** The leftover of a movement larger than the order's balance, with units that convert 1 to 10. */
public class BaixaPedidoViewTest {

	@Test
	public void sobraVoltaNaUnidadeDoProduto() throws Exception {
		Produto produto = new Produto();
		produto.setUnidadeMedida(unidade(1));
		produto.setUnidadeMedidaGerencial(unidade(2));
		ItemEncerramentoOP item = new ItemEncerramentoOP();
		item.setProduto(produto);

		// A balance of 50 main and 50 managerial, expressed in units 3 and 4.
		QuantidadePrincipalGerencial saldo = new QuantidadePrincipalGerencial(50D, 50D);
		saldo.setIdUnidadeMedida(3);
		saldo.setIdUnidadeMedidaGerencial(4);

		FatorConversaoBO fator = mock(FatorConversaoBO.class);
		// Only the cross pairs 2 to 3 and 1 to 4, plus their reverses, are stubbed; any other pair
		// falls to the mock's default.
		when(fator.converteValores(eq(2), eq(3), any())).thenAnswer(i -> ((Number) i.getArgument(2)).doubleValue() * 10);
		when(fator.converteValores(eq(1), eq(4), any())).thenAnswer(i -> ((Number) i.getArgument(2)).doubleValue() * 10);
		when(fator.converteValores(eq(3), eq(2), any())).thenAnswer(i -> ((Number) i.getArgument(2)).doubleValue() / 10);
		when(fator.converteValores(eq(4), eq(1), any())).thenAnswer(i -> ((Number) i.getArgument(2)).doubleValue() / 10);

		// 8 in the product's units is 80 in the order's; the balance takes 50, so 30 (3 in the product's units) is left.
		QuantidadeMovimentada sobra = new BaixaPedidoView(null, saldo, fator)
				.movimentaQuantidades(QuantidadeMovimentada.forItem(item).withQuantidade(8D).withQuantidadeGerencial(8D));

		// The managerial quantity takes the same path as the main one: 8 to 80, less 50, then 30
		// back to 3.
		assertEquals(3D, sobra.getQuantidade(), 0.0001);
		assertEquals(3D, sobra.getQuantidadeGerencial(), 0.0001);
	}

	/**
	 * Only the id is set, because the stubs above match units by these ids.
	 */
	private static UnidadeMedida unidade(int id) {
		UnidadeMedida unidade = new UnidadeMedida();
		unidade.setIdUnidadeMedida(id);
		return unidade;
	}
}
