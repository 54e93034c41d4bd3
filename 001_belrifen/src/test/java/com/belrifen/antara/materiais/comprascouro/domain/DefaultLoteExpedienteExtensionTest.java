/*
 * A JUnit check that one call to setIdLoteExpediente fires exactly one property change event. The
 * anonymous listener appends each event's name to a list, and the list's printed form is then
 * compared.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import static org.junit.Assert.assertEquals;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Setting the id tells listeners of the property idLoteExpediente.
 */
public class DefaultLoteExpedienteExtensionTest {

	@Test
	public void setIdLoteExpedienteAvisaPropriedadeIdLoteExpediente() {
		final List<String> nomes = new ArrayList<String>();
		DefaultLoteExpedienteExtension extension = new DefaultLoteExpedienteExtension();
		extension.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				nomes.add(evt.getPropertyName());
			}
		});
		extension.setIdLoteExpediente(7);
		// The bracketed text also fails if a second event fires, or if none does.
		assertEquals("[idLoteExpediente]", nomes.toString());
	}
}
