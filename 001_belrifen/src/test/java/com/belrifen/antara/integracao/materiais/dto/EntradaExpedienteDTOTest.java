/*
 * Unit tests of EntradaExpedienteDTO. One sets the pallet date as text on a copy read back from
 * Java serialization and checks the parsed date. The other registers a listener for quantidadePeso
 * and checks the value it receives.
 */
package com.belrifen.antara.integracao.materiais.dto;

import static org.junit.Assert.assertEquals;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * An entry line that went through serialization still takes its pallet date as text, and its
 * weight tells the listeners of quantidadePeso.
 */
public class EntradaExpedienteDTOTest {

	@Test
	public void dataCriacaoPalletAposSerializacao() throws Exception {
		// The DTO is written to bytes and read back, so the setter runs on an instance built by
		// deserialization rather than by a constructor.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new EntradaExpedienteDTO());
		out.close();
		EntradaExpedienteDTO dto = (EntradaExpedienteDTO) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();

		// Read as day/month/year, "05/03/2021" is the 5th of March 2021.
		dto.setDataCriacaoPallet("05/03/2021");
		assertEquals(new LocalDate(2021, 3, 5), dto.getDataCriacaoPallet());
	}

	@Test
	public void setQuantidadePesoAvisaPropriedadeQuantidadePeso() {
		// Declared final so the anonymous listener can add to it.
		final List<Object> valores = new ArrayList<Object>();
		EntradaExpedienteDTO dto = new EntradaExpedienteDTO();
		dto.addPropertyChangeListener("quantidadePeso", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				valores.add(evt.getNewValue());
			}
		});
		dto.setQuantidadePeso(12.5);
		// "[12.5]" means exactly one event, whose new value is 12.5.
		assertEquals("[12.5]", valores.toString());
	}
}
