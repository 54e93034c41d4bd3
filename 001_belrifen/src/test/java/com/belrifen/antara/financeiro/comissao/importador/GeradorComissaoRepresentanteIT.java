/*
 * Saves a commission with one current version under a second company, runs commission generation
 * for the test company, and then reloads the first commission from a cleared session. The
 * assertions need it to survive with exactly its one version, so generation for one company must
 * neither remove it nor change its versions.
 */
package com.belrifen.antara.financeiro.comissao.importador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentante;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.system.test.IntegrationTestCase;

import javax.annotation.Resource;

import org.junit.Test;

/** Generating the commissions of company 1 leaves another company's commissions alone. */
public class GeradorComissaoRepresentanteIT extends IntegrationTestCase {

	@Resource
	private GeradorComissaoRepresentante geradorComissaoRepresentante;

	@Test
	public void geracaoDeUmaEmpresaMantemComissoesDasOutras() {
		// Company 7302 is reused if it is already in the database and created only when absent, so
		// the test can run more than once against one database.
		Empresa outra = dao.get(Empresa.class, 7302);
		if (outra == null) {
			outra = new Empresa();
			outra.setCdEmpresa(7302);
			outra.setNmRazaoSocial("EMPRESA COMISSAO IT");
			dao.save(outra);
		}
		ComissaoRepresentante comissao = new ComissaoRepresentante();
		comissao.setEmpresa(outra);
		comissao.setNmComissaoRepresentante("COMISSAO OUTRA EMPRESA IT");
		ComissaoRepresentanteVersao versao = new ComissaoRepresentanteVersao();
		versao.setComissaoRepresentante(comissao);
		versao.setNrVersao(1);
		versao.setVersaoAtual(true);
		comissao.addComissaoRepresentanteVersao(versao);
		dao.save(comissao);
		// Flushing writes the commission rows before generation runs, so the generator works
		// against data already in the database.
		dao.flush();

		geradorComissaoRepresentante.gerar(empresa.getCdEmpresa());
		dao.flush();
		// Clearing the session makes the get below read from the database rather than return the
		// cached instance saved above.
		dao.clearSession();

		ComissaoRepresentante mantida = dao.get(ComissaoRepresentante.class, comissao.getIdComissaoRepresentante());
		assertNotNull(mantida);
		assertEquals(1, mantida.getComissoesRepresentantesVersoes().size());
	}
}
