/*
 * Integration test of PrecoVendaBO built on MateriaisTestCase, whose fornecedor, produto, indice,
 * empresa and usuarioStamp fields supply the client, product and index. A one-month price table
 * with two items is saved, reloaded and queried for the client's prices on a day inside it. Then
 * two more tables whose periods collide with the first are saved, and each must raise
 * BusinessRuleException. The tabela and item helpers build unsaved objects.
 */
package com.belrifen.antara.venda.faturamento.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.MateriaisTestCase;
import com.belrifen.antara.venda.faturamento.domain.PrecoVenda;
import com.belrifen.antara.venda.faturamento.domain.PrecoVendaItem;
import com.belrifen.domain.Money;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** Sales prices: a price table with a client's price and a generic one; the client's comes first; an overlapping period is refused. */
public class PrecoVendaIT extends MateriaisTestCase {

	@Resource(name = "PrecoVendaBO")
	private PrecoVendaBO precoVendaBO;

	@Test
	public void precoDoClienteAntesDoGenericoEPeriodoSobrepostoRecusado() {
		// The first table runs from 1 to 31 March 2031.
		LocalDate inicio = new LocalDate(2031, 3, 1);
		PrecoVenda tabela = tabela(inicio, inicio.plusMonths(1).minusDays(1));
		tabela.getPrecoVendaItens().add(item(tabela, fornecedor, 10d));
		// A null client gives the price for any client.
		tabela.getPrecoVendaItens().add(item(tabela, null, 12d));
		precoVendaBO.save(tabela);
		dao.flush();
		dao.clearSession();

		assertEquals(2, precoVendaBO.get(tabela.getIdPrecoVenda()).getPrecoVendaItens().size());
		// 11 March lies inside the table; the client's 10 is expected before the generic 12.
		List<PrecoVendaItem> precos = precoVendaBO.buscaPrecoVendaCliente(fornecedor, produto, inicio.plusDays(10), empresa);
		dao.clearSession();
		assertEquals(2, precos.size());
		assertEquals(10d, precos.get(0).getVlProduto().getValue(), 0.001);
		assertEquals(12d, precos.get(1).getVlProduto().getValue(), 0.001);

		try {
			// 21 March to 1 May starts inside the first table and runs past its end.
			precoVendaBO.save(tabela(inicio.plusDays(20), inicio.plusMonths(2)));
			fail("a price table overlapping another one's period must be refused");
		} catch (BusinessRuleException expected) {
		}
		try {
			// 28 February to 1 May 2031 encloses the whole of 1 to 31 March.
			precoVendaBO.save(tabela(inicio.minusDays(1), inicio.plusMonths(2)));
			fail("a price table enclosing another one's period must be refused");
		} catch (BusinessRuleException expected) {
		}
	}

	private PrecoVenda tabela(LocalDate dtInicial, LocalDate dtFinal) {
		PrecoVenda tabela = new PrecoVenda();
		tabela.setEmpresa(empresa);
		tabela.setDtInicial(dtInicial);
		tabela.setDtFinal(dtFinal);
		tabela.setUsuarioStamp(usuarioStamp);
		// Left empty; the test adds items to this list after the call.
		tabela.setPrecoVendaItens(new ArrayList<>());
		return tabela;
	}

	private PrecoVendaItem item(PrecoVenda tabela, Pessoa cliente, Double valor) {
		PrecoVendaItem item = new PrecoVendaItem();
		item.setPrecoVenda(tabela);
		item.setProduto(produto);
		item.setCliente(cliente);
		item.setIndiceEconomico(indice);
		item.setVlIndiceEconomico(1d);
		// The price is wrapped in Money, whose getValue is what the assertions read.
		Money vlProduto = new Money();
		vlProduto.setValue(valor);
		item.setVlProduto(vlProduto);
		item.setPeVariacao(0);
		item.setUsuarioStamp(usuarioStamp);
		return item;
	}
}
