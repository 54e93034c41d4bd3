/*
 * Saves a second unit of measure and an active price list for the inherited company. It adds two
 * versions, each with one row for the inherited supplier: version 1 priced in the inherited unit
 * and version 2 in the new unit. It then asks the business object for today's row for a unit list
 * that holds only the inherited unit, and expects the version-1 row even though a later version
 * exists.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrifen.antara.industrial.ordemproducao.domain.UnidadeMedidaParametroQuebraPeso;
import com.belrifen.antara.materiais.MateriaisTestCase;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedor;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroVersao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.Collections;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * Hide price lists: the supplier's row in force is the one of the latest version that prices in
 * the asked units of measure.
 */
public class ListaPrecoCouroIT extends MateriaisTestCase {

	@Resource(name = "ListaPrecoCouroBO")
	private ListaPrecoCouroBO listaPrecoCouroBO;

	@Test
	public void linhaAtualNasUnidadesPedidasMesmoComVersaoPosteriorEmOutraUnidade() {
		UnidadeMedida pe2 = new UnidadeMedida();
		pe2.setCdUnidadeMedida("P2");
		pe2.setNmUnidadeMedida("PE QUADRADO");
		dao.save(pe2);
		ListaPrecoCouro lista = new ListaPrecoCouro();
		lista.setEmpresa(empresa);
		lista.setDmSituacao("A");
		dao.save(lista);
		// The returned row is kept so its id can be compared after the session is cleared.
		ListaPrecoCouroFornecedor emKg = linha(lista, 1, unidade);
		// the later version prices this supplier in square feet only
		linha(lista, 2, pe2);
		dao.flush();
		dao.clearSession();

		// Units reach the search as UnidadeMedidaParametroQuebraPeso entries, and only the unit is
		// set on this one.
		UnidadeMedidaParametroQuebraPeso kg = new UnidadeMedidaParametroQuebraPeso();
		kg.setUnidadeMedida(unidade);
		ListaPrecoCouroFornecedor atual = listaPrecoCouroBO.buscaListaPrecoCouroFornAtual(empresa, fornecedor,
				new LocalDate(), Collections.singletonList(kg));
		assertNotNull(atual);
		assertEquals(emKg.getIdListaPrecoCouroFornecedor(), atual.getIdListaPrecoCouroFornecedor());
	}

	/**
	 * Saves one version numbered nrVersao under the list and a supplier row in that version that
	 * buys and bonifies in the same unit; the row is returned.
	 */
	private ListaPrecoCouroFornecedor linha(ListaPrecoCouro lista, int nrVersao, UnidadeMedida unidadeMedida) {
		ListaPrecoCouroVersao versao = new ListaPrecoCouroVersao();
		versao.setListaPrecoCouro(lista);
		versao.setNrVersao(nrVersao);
		dao.save(versao);
		ListaPrecoCouroFornecedor linha = new ListaPrecoCouroFornecedor();
		linha.setListaPrecoCouroVersao(versao);
		linha.setPessoaFornecedor(fornecedor);
		linha.setUnidadeMedidaCompra(unidadeMedida);
		linha.setUnidadeMedidaBonificacao(unidadeMedida);
		// Version 1 starts 10 days ago and version 2 five days ago, so both rows have already
		// started today; the start date alone does not reject version 2.
		linha.setDtInicioVigencia(new LocalDate().minusDays(nrVersao == 1 ? 10 : 5));
		linha.setPeIcms(12d);
		dao.save(linha);
		return linha;
	}
}
