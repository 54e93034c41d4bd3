/*
 * Unit test of NotaClientePedidoService's private atualizaNotaClienteIdx, reached by reflection
 * after its two collaborators are replaced through ReflectionTestUtils. The note has one index row
 * and two items that share one indexer parameter. The tax builder mock adds 10 to whatever value
 * it gets, and the index mock returns the value unchanged. The billed value on the note's index
 * row must then be 2 × 100 + 2 × 10, so each item's tax is counted once.
 */
package com.belrifen.antara.venda.pedido.service;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyDouble;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.venda.faturamento.bo.ImpostoNotaClienteBuilder;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.pedido.domain.NotaClientePedidoFilter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

/** A note with two items of 100.00, each with 10.00 of IPI, bills 220.00. */
public class NotaClientePedidoServiceTest {

	@Test
	public void impostoDeCadaItemContaUmaVez() throws Exception {
		IndiceEconomico indice = new IndiceEconomico();
		// The same index, id 1, is set on the note and on the indexer parameter, so the note, its
		// row and the items all refer to one index.
		indice.setIdIndiceEconomico(1);
		ParametroIndexador parametro = new ParametroIndexador();
		parametro.setIndiceEconomico(indice);

		NotaClienteIdx notaIdx = new NotaClienteIdx();
		notaIdx.setParametroIndexador(parametro);
		// Freight, insurance and accessory expenses are 0 on the note, so only item values and tax
		// can make up the billed value.
		notaIdx.setVlFrete(0D);
		notaIdx.setVlSeguro(0D);
		notaIdx.setVlDespesasAcessorias(0D);
		NotaCliente nota = new NotaCliente();
		nota.setIndiceEconomico(indice);
		nota.setNotasClientesIdx(new ArrayList<>(Arrays.asList(notaIdx)));
		nota.setItensNotasClientes(new ArrayList<>(Arrays.asList(item(parametro), item(parametro))));

		ImpostoNotaClienteBuilder imposto = mock(ImpostoNotaClienteBuilder.class);
		// As the builder does for IPI: the item's tax is added to the value passed in.
		when(imposto.getVlImposto(any(), anyDouble(), any())).thenAnswer(i -> (Double) i.getArgument(1) + 10D);
		IndiceEconomicoBO indiceBO = mock(IndiceEconomicoBO.class);
		// Returns the fifth argument, the value itself, so converting between indexes changes
		// nothing.
		when(indiceBO.converteValor((LocalDate) any(), (IndiceEconomico) any(), (IndiceEconomico) any(), (IndiceEconomico) any(), any())).thenAnswer(i -> i.getArgument(4));

		NotaClientePedidoService service = new NotaClientePedidoService();
		// The field names must match the service's private fields exactly; a rename breaks this at
		// run time, not at compile time.
		ReflectionTestUtils.setField(service, "impostoNotaClienteBuilder", imposto);
		ReflectionTestUtils.setField(service, "indiceEconomicoBO", indiceBO);
		// The private method is found by name and parameter types, then opened with setAccessible;
		// it runs with an empty filter.
		Method atualiza = NotaClientePedidoService.class.getDeclaredMethod("atualizaNotaClienteIdx", NotaCliente.class, NotaClientePedidoFilter.class);
		atualiza.setAccessible(true);
		atualiza.invoke(service, nota, new NotaClientePedidoFilter());

		assertEquals(220D, notaIdx.getVlFaturado(), 0.001);
	}

	/**
	 * Builds an item of quantity 1 and value 100 whose nature has DmFaturamento S, operation VENDA
	 * and nature code 5101. Every other amount is 0, so the item adds only 100 plus its tax.
	 */
	private static ItemNotaCliente item(ParametroIndexador parametro) {
		NaturezaOperacao natureza = new NaturezaOperacao();
		natureza.setCdNaturezaOperacao(5101);
		ItemNatureza itemNatureza = new ItemNatureza();
		itemNatureza.setNaturezaOperacao(natureza);
		itemNatureza.setDmFaturamento("S");
		itemNatureza.setDmOperacao(TipoOperacaoFiscal.VENDA);
		ItemNotaClienteIdx idx = new ItemNotaClienteIdx();
		idx.setParametroIndexador(parametro);
		idx.setVlItem(100D);
		idx.setVlFrete(0D);
		idx.setVlSeguro(0D);
		idx.setVlDespesasAcessorias(0D);
		idx.setVlDescontoAcrescimo(0D);
		idx.setVlServico(0D);
		ItemNotaCliente item = new ItemNotaCliente();
		item.setItemNatureza(itemNatureza);
		item.setQtItem(1D);
		item.setItensNotasClientesIdx(new ArrayList<>(Arrays.asList(idx)));
		return item;
	}
}
