/*
 * Registers a listener that collects events in a list, sets the rate to 5.0 on a new Issqn, and
 * expects exactly one event, named peAliquota.
 */
package com.belrifen.antara.fiscal.nota;

import static org.junit.Assert.assertEquals;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A listener registered on an ISSQN tax hears its rate change.
 */
public class IssqnTest {

	@Test
	public void avisaMudancaDeAliquota() {
		List<PropertyChangeEvent> eventos = new ArrayList<PropertyChangeEvent>();
		Issqn issqn = new Issqn();
		// The method reference makes the list's add method the PropertyChangeListener.
		issqn.addPropertyChangeListener(eventos::add);

		issqn.setPeAliquota(5.0);

		assertEquals(1, eventos.size());
		assertEquals("peAliquota", eventos.get(0).getPropertyName());
	}
}
