package com.belrifen.antara.geral.integracao.sped.creator;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * A blank row in an imported SPED file is skipped instead of aborting the import.
 */
public class IntegracaoSpedFactoryTest {

	@Test
	public void linhaEmBrancoIgnorada() {
		// Empty content with a null first argument must yield an empty list rather than an
		// exception.
		assertTrue(IntegracaoSpedFactory.createIntegracoesSped(null, StandardCharsets.UTF_8, "arquivo.txt", "").isEmpty());
	}
}
