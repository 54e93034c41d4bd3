/*
 * Integration test that saves one record, queries it by example and deletes it, through the
 * service fetched with ServerFacade.getBo.
 */
package com.belrifen.antara.fiscal.escritafiscal;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoAdicionalApuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoAdicionalApuracaoService;
import com.belrifen.system.ServerFacade;

import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;

/** The assessment's additional information saved and found again as the desktop client does it. */
public class InformacaoAdicionalApuracaoIT {

	@Test
	public void informacaoGravadaPeloClienteEEncontrada() {
		InformacaoAdicionalApuracaoService service = ServerFacade.getBo("informacaoAdicionalApuracaoService", InformacaoAdicionalApuracaoService.class);
		InformacaoAdicionalApuracao informacao = new InformacaoAdicionalApuracao();
		// Appends up to six digits of nanoTime so codes from separate runs are unlikely to
		// collide, which the count of 1 below depends on.
		informacao.setCodigo("RS" + System.nanoTime() % 1000000);
		informacao.setDescricao("AJUSTE DE CREDITO");
		informacao.setDtInicio(new LocalDate());
		service.save(informacao);

		InformacaoAdicionalApuracao exemplo = new InformacaoAdicionalApuracao();
		exemplo.setCodigo(informacao.getCodigo());
		List<InformacaoAdicionalApuracao> encontradas = service.query(exemplo);
		assertEquals(1, encontradas.size());
		assertEquals("AJUSTE DE CREDITO", encontradas.get(0).getDescricao());
		// Deleting the found record leaves no row behind for later runs.
		service.delete(encontradas.get(0));
	}
}
