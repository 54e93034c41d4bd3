/*
 * Unit tests of the factory that turns measuring-pallet items into order closings, with its two
 * collaborators mocked. The mocked transformer returns a closing holding the item's order and an
 * item holding an empty VolumeDTO. The mocked converter halves every value. Together these let the
 * tests check how the factory groups items by order and sets each closing's quantity from the
 * converted sides.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.when;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidora;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.bo.PalletMedidoraToEncerramentoOpTransformer;
import com.belrifen.antara.materiais.estoquecouro.domain.EncerramentoMultiplasOps;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.MockitoAnnotations;

/**
 * A measuring-machine pallet holding the sides (SDS) of two orders closes each order with its own
 * sides, converted to the order's unit (here 2 sides make 1 piece).
 */
public class EncerramentoMultiplasOpsFactoryTest {

	/**
	 * Mock collaborator; its two methods are stubbed in setup.
	 */
	@Mock
	PalletMedidoraToEncerramentoOpTransformer palletMedidoraToEncerramentoOpTransformer;
	@Mock
	FatorConversaoBO fatorConversao;
	/**
	 * Built by Mockito with the two mocks above injected. initMocks in setup must run before any
	 * stubbing.
	 */
	@InjectMocks
	EncerramentoMultiplasOpsFactory factory;

	/**
	 * A new test instance gets new units and a new pallet. Products are counted in sides and
	 * orders in pieces.
	 */
	private final UnidadeMedida sides = unidade("SDS");
	private final UnidadeMedida pecas = unidade("PCS");
	private final PalletMedidora pallet = new PalletMedidora();

	@Before
	public void setup() {
		MockitoAnnotations.initMocks(this);
		// The pallet's stock-operation suggestion is the second argument that the
		// createEncerramentoOP stub matches.
		pallet.setSugestaoOperacaoEstoque(new SugestaoOperacaoEstoque());
		// Each closing created carries, as its transient order, the order of the pallet item it
		// was created from.
		when(palletMedidoraToEncerramentoOpTransformer.createEncerramentoOP(any(PalletMedidoraItem.class), any(SugestaoOperacaoEstoque.class)))
				.thenAnswer(invocation -> {
					EncerramentoOP encerramento = new EncerramentoOP();
					encerramento.setTransientOrdemProducao(((PalletMedidoraItem) invocation.getArgument(0)).getOrdemProducao());
					return encerramento;
				});
		when(palletMedidoraToEncerramentoOpTransformer.addPeleToEncerramentoOrdemProducao(any(), any(), any(), any()))
				.thenAnswer(invocation -> {
					ItemEncerramentoOP item = new ItemEncerramentoOP();
					item.setVolumeDTO(new VolumeDTO());
					return item;
				});
		// Halves any converted value, so 4 sides become 2 pieces, 6 become 3 and 5 become 2.5.
		when(fatorConversao.converteValor(any(UnidadeMedida.class), any(UnidadeMedida.class), any(Number.class)))
				.thenAnswer(invocation -> ((Number) invocation.getArgument(2)).doubleValue() / 2);
	}

	@Test
	public void cadaOrdemRecebeOsSeusLados() {
		OrdemProducao ordem1 = ordem(1);
		OrdemProducao ordem2 = ordem(2);

		List<EncerramentoOP> encerramentos = factory.createEncerramentosOPsFromPalletsMedidorasItens(new EncerramentoMultiplasOps(),
				Arrays.asList(lados(ordem1, 4), lados(ordem2, 6)), new ParametroEncerramentoOP());

		assertEquals(2, encerramentos.size());
		for (EncerramentoOP encerramento : encerramentos) {
			// Orders are matched by reference. assertEquals on two Double objects uses equals, so
			// the quantity must match exactly.
			Double esperado = encerramento.getOrdemProducao() == ordem1 ? 2d : 3d;
			assertEquals(esperado, encerramento.getQtEncerramento());
		}
	}

	@Test
	public void ladosImparesFechamMeiaPeca() {
		List<EncerramentoOP> encerramentos = factory.createEncerramentosOPsFromPalletsMedidorasItens(new EncerramentoMultiplasOps(),
				Arrays.asList(lados(ordem(1), 5)), new ParametroEncerramentoOP());

		// An odd count of sides closes a half piece: 5 / 2 = 2.5.
		assertEquals(Double.valueOf(2.5d), encerramentos.get(0).getQtEncerramento());
	}

	/**
	 * Each item is not yet effected, belongs to the given order, and holds qtLados as its hide
	 * count.
	 */
	private PalletMedidoraItem lados(OrdemProducao ordem, int qtLados) {
		Produto produto = new Produto();
		produto.setUnidadeMedida(sides);
		PalletMedidoraItem item = new PalletMedidoraItem();
		item.setPalletMedidora(pallet);
		item.setDmEfetivado(SimNao.NAO);
		item.setOrdemProducao(ordem);
		item.setProduto(produto);
		item.setQtPele(qtLados);
		return item;
	}

	private OrdemProducao ordem(int id) {
		OrdemProducao ordem = new OrdemProducao();
		ordem.setIdOrdemProducao(id);
		ordem.setUnidadeMedida(pecas);
		return ordem;
	}

	private static UnidadeMedida unidade(String cdUnidadeMedida) {
		UnidadeMedida unidade = new UnidadeMedida();
		unidade.setCdUnidadeMedida(cdUnidadeMedida);
		return unidade;
	}
}
