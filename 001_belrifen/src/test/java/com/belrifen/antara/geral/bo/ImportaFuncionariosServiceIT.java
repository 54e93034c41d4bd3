/*
 * Feeds one line whose tenth column holds group code 999999 and passes a set holding a group with
 * that code. It expects processar to throw an AntaraException whose message names the code as not
 * existing.
 */
package com.belrifen.antara.geral.bo;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.system.test.IntegrationTestCase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/** The employee import: a group code that is not registered is reported with the lines that use it. */
public class ImportaFuncionariosServiceIT extends IntegrationTestCase {

	@Resource(name = "importaFuncionariosService")
	private ImportaFuncionariosService importaFuncionariosService;

	@Test
	public void grupoPessoaInexistenteListaAsLinhas() throws Exception {
		List<String[]> linhas = new ArrayList<String[]>();
		// The line has eleven columns: the name first, the group code tenth, and every other
		// column empty.
		linhas.add(new String[] {"FUNCIONARIO IMPORTADO TESTE", "", "", "", "", "", "", "", "", "999999", ""});
		GrupoPessoa grupo = new GrupoPessoa();
		grupo.setCdGrupoPessoa(999999);
		// The group is passed in the set but never saved, so it is not registered in the database.
		HashSet<GrupoPessoa> grupos = new HashSet<GrupoPessoa>();
		grupos.add(grupo);

		try {
			importaFuncionariosService.processar(usuarioStamp, empresa, linhas, new HashSet<Cidade>(), grupos, new HashSet<Turno>());
			// Reached only when processar returns normally, which this case must not do.
			fail("an unknown group code was imported");
		} catch (AntaraException e) {
			// The message is matched on its Portuguese text, so rewording it in the service breaks
			// this test.
			assertTrue(e.getMessage(), e.getMessage().contains("O Código 999999 do Grupo Pessoa não existe"));
		}
	}
}
