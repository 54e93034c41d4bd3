/*
 * Saves two management structure types whose names both match "TIPO IT %", and links only one of
 * them to the company through a structure. It then runs the look-up's HQL query with the company
 * set and expects only the linked type.
 */
package com.belrifen.antara.contabil.contabilidade.lookup;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaEmpresa;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.system.test.IntegrationTestCase;

import java.util.Arrays;
import java.util.List;

import org.hibernate.Query;
import org.junit.Test;

/**
 * The management structure type look-up for one company lists only the types that have a
 * structure linked to that company.
 */
public class TipoEstruturaGerencialEmpresaLookupIT extends IntegrationTestCase {

	@Test
	public void comEmpresaListaSoOsTiposDaEmpresa() throws Exception {
		// Both names match the filter pattern, so only the company condition can leave the second
		// one out.
		TipoEstruturaGerencial daEmpresa = tipo("TIPO IT DA EMPRESA");
		tipo("TIPO IT SEM ESTRUTURA");
		EstruturaGerencial estrutura = new EstruturaGerencial();
		estrutura.setTipoEstrutura(daEmpresa);
		estrutura.setCdEstruturaGerencial(1);
		estrutura.setDsEstruturaGerencial("ESTRUTURA IT");
		dao.save(estrutura);
		EstruturaEmpresa estruturaEmpresa = new EstruturaEmpresa();
		estruturaEmpresa.setEstruturaGerencial(estrutura);
		estruturaEmpresa.setEmpresa(empresa);
		dao.save(estruturaEmpresa);
		dao.flush();

		TipoEstruturaGerencialEmpresaLookup lookup = new TipoEstruturaGerencialEmpresaLookup();
		// Parameter 1 holds the text filter and parameter 3 the company code.
		lookup.getParameters()[1].setValue("TIPO IT %");
		lookup.getParameters()[3].setValue(empresa.getCdEmpresa());
		// Bound as the look-up service binds them: only the parameters the query names.
		Query query = dao.currenSession().createQuery(lookup.getQuery());
		query.setParameter("filter", "TIPO IT %");
		// Hibernate rejects binding a name the query does not declare, so cdEmpresa is bound only
		// if the built query names it.
		if (Arrays.asList(query.getNamedParameters()).contains("cdEmpresa")) {
			query.setParameter("cdEmpresa", empresa.getCdEmpresa());
		}
		List<?> linhas = query.list();

		assertEquals(1, linhas.size());
		// Column 0 of each row is the type's code.
		assertEquals(daEmpresa.getCdTipoEstrutura(), ((Object[]) linhas.get(0))[0]);
	}

	private TipoEstruturaGerencial tipo(String descricao) {
		TipoEstruturaGerencial tipo = new TipoEstruturaGerencial();
		tipo.setDsTipoEstrutura(descricao);
		dao.save(tipo);
		return tipo;
	}
}
