/*
 * Replaces the default NFe Registry so every factory writes only an empty tag of its own name. It
 * then checks that Imposto writes the ISSQN tag, then PIS, then COFINS, each on its own line.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import static org.junit.Assert.assertTrue;

import com.belrifen.antara.fiscal.nota.ItemNotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.Registry;

import org.junit.After;
import org.junit.Test;

/**
 * The service tax group of an item is written before its PIS and COFINS groups.
 */
public class ImpostoTest {

	@After
	public void restauraRegistry() {
		// Restoring a plain Registry after each test keeps the stub out of other tests that share
		// the static default.
		Registry.setDefaultRegistry(new Registry() {});
	}

	@Test
	public void escreveIssqnAntesDoPis() {
		Registry.setDefaultRegistry(new Registry() {
			@Override
			protected <T> NFeFactory<T> create(String name) {
				return t -> () -> "<" + name + "/>";
			}
		});

		String xml = new Imposto(new ItemNotaFiscalSaida()).toXML();

		assertTrue(xml, xml.contains("<" + IssqnNfeFactory.FACTORY_NAME + "/>\n<PISNfeFactory/>\n<COFINSNfeFactory/>"));
	}
}
