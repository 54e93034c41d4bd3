/*
 * Saves one shipping document for the inherited company and supplier, numbered 78 in the current
 * year, with a single lot in situation A at the inherited location. It then runs the search
 * service twice with one filter object, first by company and number, then narrowed to lots with
 * stock at that location.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.materiais.MateriaisTestCase;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.PesquisaLoteExpediente;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** The lot search: an active lot is found, but not when only lots with stock are asked for and it has none. */
public class ExpedientePesquisaIT extends MateriaisTestCase {

	@Resource(name = "ExpedientePesquisaService")
	private ExpedientePesquisaService expedientePesquisaService;

	@Test
	public void loteSemSaldoNaoSaiNaPesquisaComSaldo() throws Exception {
		Expediente expediente = new Expediente();
		expediente.setEmpresa(empresa);
		expediente.setPessoaFornecedor(fornecedor);
		expediente.setNrExpediente(78L);
		expediente.setNrAno(new LocalDate().getYear());
		dao.save(expediente);
		LoteExpediente lote = new LoteExpediente();
		lote.setExpediente(expediente);
		lote.setSqLoteExpediente(1);
		lote.setDmSituacao("A");
		lote.setLocalizacaoEstoque(localizacao);
		dao.save(lote);
		// Flushing and then clearing the session makes both searches read stored rows rather than
		// the objects built above.
		dao.flush();
		dao.clearSession();

		PesquisaLoteExpediente pesquisa = new PesquisaLoteExpediente();
		pesquisa.setEmpresa(empresa);
		pesquisa.setNrExpediente(78L);
		assertEquals(1, expedientePesquisaService.queryExpediente(pesquisa).size());

		// The filter is reused, so company and number 78 still apply; no stock movement is saved
		// for the lot here, and the count is expected to drop from 1 to 0.
		pesquisa.setComSaldo(true);
		pesquisa.setLocalizacaoEstoque(localizacao);
		assertEquals(0, expedientePesquisaService.queryExpediente(pesquisa).size());
	}
}
