/*
 * Unit test of Serasa conciliation parsing. Mockito mocks stand in for the person, company and
 * title services injected into the service, so the result depends on the file's bytes and not on
 * those collaborators.
 */
package com.belrifen.antara.financeiro.receber.serasa.domain;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.PessoaBO;

import org.junit.Before;
import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.MockitoAnnotations;

/**
 * Reads a conciliation file returned by Serasa.
 */
public class ConciliacaoSerasaServiceTest {

	@Mock
	private PessoaBO pessoaBO;
	@Mock
	private EmpresaBO empresaBO;
	@Mock
	private TituloSerasaService tituloSerasaService;
	@InjectMocks
	private ConciliacaoSerasaService conciliacaoSerasaService;

	@Before
	public void setUp() {
		MockitoAnnotations.initMocks(this);
	}

	/**
	 * A blank line after the trailer is not read as a title.
	 */
	@Test
	public void linhaAposTraillerIgnorada() throws Exception {
		String header = "00RELATO COMP NEGOCIOS12345678000199CONCILIA20240131D";
		ConciliacaoSerasa conciliacao = new ConciliacaoSerasa();
		// The content is the header line, a 99 trailer line and then an empty line, which must add
		// no title.
		conciliacao.setBytesArquivo((header + "\n99\n\n").getBytes("UTF-8"));

		RemessaSerasa remessa = conciliacaoSerasaService.processarConciliacao(conciliacao);

		assertEquals(0, remessa.getTitulos().size());
	}
}
