package com.belrifen.lookup;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.exceptions.OverflowResultException;
import com.belrifen.antara.materiais.componentes.lookup.ListaComponenteVersaoLookup;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.usuario.lookup.UsuarioLookup;

import java.util.List;

import org.junit.Test;

/**
 * A lookup as the desktop client runs it: the definition goes to /hessianLookup, the server runs
 * its query and then loads the picked row through the definition's initializer.
 */
public class LookupIT {

	@Test
	public void lookupFindsRowsAndInitializesThePickedOne() throws Exception {
		LookupExecutor executor = new HessianDefaultLookupFactory().createExecutor();
		UsuarioLookup lookup = new UsuarioLookup();
		// The second parameter is the name filter; the test expects exactly one user to match
		// ADM%.
		lookup.getParameters()[1].setValue("ADM%");

		List<?> rows = (List<?>) executor.execute(lookup);

		assertEquals(1, rows.size());
		Object[] row = (Object[]) rows.get(0);
		// Column 1 of the view is the user name; column 0 holds the id used to load the row.
		assertEquals("admin", lookup.getView().getValue(row, 1));

		// Loads the full user, with its companies, by the id taken from the row.
		UsuarioAntara picked = (UsuarioAntara) executor.initialize(lookup, (Integer) row[0]);
		assertEquals("admin", picked.getNmUsuario());
		assertEquals(Integer.valueOf(1), picked.getUsuariosEmpresas().get(0).getCdEmpresa());
	}

	@Test
	public void lookupWithABooleanFilterRuns() throws Exception {
		// Lists only the current versions (versaoAtual = true) of the company's component lists.
		ListaComponenteVersaoLookup lookup = new ListaComponenteVersaoLookup();
		lookup.getParameters()[2].setValue(1);
		new HessianDefaultLookupFactory().createExecutor().execute(lookup);
	}

	@Test(expected = OverflowResultException.class)
	public void lookupRefusesMoreRowsThanItsLimit() throws Exception {
		UsuarioLookup lookup = new UsuarioLookup();
		lookup.getParameters();
		// With a limit of 0, any row found goes over it.
		lookup.setMaxResults(0);
		new HessianDefaultLookupFactory().createExecutor().execute(lookup);
	}
}
