package com.belrifen.antara.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The target call threw, so there is no result: a finally listener whose parameter matches no call
 * argument still runs, and gets the missing result as null.
 */
public class IntegrationListenerInvokerTest {

	@Test
	public void finallySemResultadoChamaOListenerComNulo() throws Throwable {
		// The fields are static and survive between runs, so they are reset first. The non-null
		// marker lets a null afterwards prove the listener set it.
		ListenerFinal.chamadas = 0;
		ListenerFinal.retorno = "nao chamado";
		IntegrationListenerInvoker invoker = new IntegrationListenerInvoker(ListenerFinal.class);

		// The Integer argument matches no String parameter, and the null last argument is the
		// absent result.
		invoker.finallyCall("salvar", new IntegrationContext(), new Object[] {Integer.valueOf(7)}, null);

		assertEquals(1, ListenerFinal.chamadas);
		assertNull(ListenerFinal.retorno);
	}
}

/**
 * State is static because the test hands the invoker only the class and never sees the instance
 * that runs.
 */
class ListenerFinal {

	static int chamadas;
	static String retorno;

	@FinallyExecution("salvar")
	public void aoFinal(IntegrationContext context, String retorno) {
		chamadas++;
		ListenerFinal.retorno = retorno;
	}
}
