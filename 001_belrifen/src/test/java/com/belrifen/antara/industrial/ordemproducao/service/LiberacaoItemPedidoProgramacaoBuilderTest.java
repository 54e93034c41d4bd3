/*
 * Unit test of LiberacaoItemPedidoProgramacaoBuilder.generate, with mocks assigned straight to the
 * builder's fields. The item asks for 250 pairs (500 kg in the managerial unit), the economic lot
 * is 0 in both units, and the lot is measured in pieces. The facade reports pairs and kilos as the
 * origin units for any argument. A conversion factor exists from pieces to pairs and halves the
 * value. The builder must give one detail row carrying the item's full 250.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.industrial.ordemproducao.bo.LiberacaoItemPedidoProgramacaoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.LiberacaoItemPedidoProgramacaoDTO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.util.Collections;

import org.junit.Assert;
import org.junit.Test;

/**
 * An order item of 250 pairs released with no economic lot, while the lot unit (pieces) differs
 * from the OP unit (pairs) and a factor links them: the whole quantity goes into one row.
 */
public class LiberacaoItemPedidoProgramacaoBuilderTest {

	@Test
	public void loteEconomicoZeradoGeraUmaLinhaComTodaAQuantidade() throws Exception {
		// The ids and codes differ so that each unit is its own object; the mocks below match
		// units by identity with same(), not by equals.
		UnidadeMedida pares = unidade(1, "PR", "U");
		UnidadeMedida quilos = unidade(2, "KG", "P");
		UnidadeMedida pecas = unidade(3, "PC", "U");
		ItemPedido item = new ItemPedido();
		item.setUnidadeMedida(pares);
		item.setUnidadeMedidaGer(quilos);
		item.setQtPedido(250d);
		item.setQtPedidoGer(500d);
		LiberacaoItemPedidoProgramacaoDTO dto = new LiberacaoItemPedidoProgramacaoDTO();
		dto.setItemPedido(item);
		dto.setItensPedidosEmUso(Collections.singletonList(item));
		dto.setRoteiroItemPedido(new RoteiroItemPedido());
		// Zero in both units is the case under test: no lot size to split the quantity by.
		dto.setQuantidadeLoteEconomico(0d);
		dto.setQuantidadeLoteEconomicoGer(0d);
		dto.setUnidadeMedidaLote(pecas);
		dto.setUnidadeMedidaGerLote(quilos);

		LiberacaoItemPedidoProgramacaoBuilder builder = new LiberacaoItemPedidoProgramacaoBuilder();
		// The fields are assigned directly, without any dependency injection.
		builder.origemUnidadeMedidaFacade = mock(OrigemUnidadeMedidaFacade.class);
		when(builder.origemUnidadeMedidaFacade.getUnidadeMedida(any())).thenReturn(pares);
		when(builder.origemUnidadeMedidaFacade.getUnidadeMedidaGer(any())).thenReturn(quilos);
		builder.fatorConversaoBO = mock(FatorConversaoBO.class);
		// same() matches only these instances, so any other pair of units gets the mock defaults:
		// false here, and zero from converteValor.
		when(builder.fatorConversaoBO.existeFatorConversao(same(pecas), same(pares))).thenReturn(true);
		// a piece is half a pair
		when(builder.fatorConversaoBO.converteValor(same(pecas), same(pares), any()))
				.thenAnswer(invocation -> ((Number) invocation.getArgument(2)).doubleValue() / 2);

		// For example, 100 pieces passed through the factor become 50 pairs, because the answer
		// divides its third argument by 2.
		LiberacaoItemPedidoProgramacaoOP liberacao = builder.generate(dto, new LiberacaoItemPedidoProgramacaoOP());

		Assert.assertEquals(1, liberacao.getProramacoesOPsDetalhes().size());
		// 250 is the item's qtPedido in pairs, the OP unit, which needs no conversion.
		Assert.assertEquals(250d, liberacao.getProramacoesOPsDetalhes().get(0).getQuantidade(), 0.001);
	}

	private UnidadeMedida unidade(int id, String cd, String dmTipoMedida) {
		UnidadeMedida unidade = new UnidadeMedida();
		unidade.setIdUnidadeMedida(id);
		unidade.setCdUnidadeMedida(cd);
		unidade.setDmTipoMedida(dmTipoMedida);
		return unidade;
	}
}
