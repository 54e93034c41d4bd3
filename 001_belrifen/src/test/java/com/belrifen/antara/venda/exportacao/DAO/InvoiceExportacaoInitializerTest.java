/*
 * Checks that InvoiceExportacaoInitializer.initialize, given an invoice with one item and an empty
 * fiscal note list, still initializes the item's product. The product is a Mockito mock that also
 * implements HibernateProxy. verify then asserts that initialize was called once on the
 * LazyInitializer returned by that proxy.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacao;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacaoItem;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacaoNotaFiscal;

import java.util.ArrayList;
import java.util.Collections;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.junit.Test;

/** An export invoice with one item and no linked fiscal note. */
public class InvoiceExportacaoInitializerTest {

	@Test
	public void semNotaFiscalInicializaOProdutoDoItem() {
		LazyInitializer carga = mock(LazyInitializer.class);
		// extraInterfaces makes the mock an instance of HibernateProxy, so the cast on the next
		// line succeeds.
		Produto produto = mock(Produto.class, withSettings().extraInterfaces(HibernateProxy.class));
		when(((HibernateProxy) produto).getHibernateLazyInitializer()).thenReturn(carga);
		InvoiceExportacaoItem item = new InvoiceExportacaoItem();
		item.setProduto(produto);
		InvoiceExportacao invoice = new InvoiceExportacao();
		invoice.setItens(Collections.singletonList(item));
		// An empty list, not null, gives the case with no linked note.
		invoice.setNotasFiscais(new ArrayList<InvoiceExportacaoNotaFiscal>());

		InvoiceExportacaoInitializer.initialize(invoice);

		// verify with no count checks for exactly one call.
		verify(carga).initialize();
	}
}
