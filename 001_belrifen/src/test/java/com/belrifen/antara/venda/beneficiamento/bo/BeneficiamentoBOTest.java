/*
 * Feeds pesquisaItemBeneficiamento one raw Object[] row through a mocked DaoManager.query and
 * expects exactly one result when the search's expediente number is 15.
 */
package com.belrifen.antara.venda.beneficiamento.bo;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.venda.beneficiamento.domain.PesquisaItemBeneficiamento;
import com.belrifen.dao.DaoManager;

import java.util.Collections;

import org.junit.Test;

/** The processing item search, filtered by expediente, over one item of expediente 15. */
public class BeneficiamentoBOTest {

	@Test
	public void pesquisaPorExpedienteTrazOItemDoExpediente() throws Exception {
		// Positional columns as the query returns them; the value 15L near the end is the same
		// number as the expediente searched for.
		Object[] linha = {1, "E", null, "10", null, null, null, 1, "COURO", 10d, "UN", 10d, "UN", 0d, 0d, 15L, "C1"};
		DaoManager dao = mock(DaoManager.class);
		// Any SQL text with any two further arguments returns this single row.
		when(dao.query(anyString(), any(), any())).thenReturn(Collections.singletonList(linha));
		BeneficiamentoBO bo = new BeneficiamentoBO();
		bo.setDao(dao);
		Expediente expediente = new Expediente();
		expediente.setNrExpediente(15L);
		PesquisaItemBeneficiamento pesquisa = new PesquisaItemBeneficiamento();
		pesquisa.setExpediente(expediente);

		assertEquals(1, bo.pesquisaItemBeneficiamento(pesquisa).size());
	}
}
