package com.belrifen.antara.integracao.materiais.dto;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * An entry line that went through serialization still takes its pallet date as text.
 */
public class EntradaExpedienteDTOTest {

	@Test
	public void dataCriacaoPalletAposSerializacao() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new EntradaExpedienteDTO());
		out.close();
		EntradaExpedienteDTO dto = (EntradaExpedienteDTO) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();

		dto.setDataCriacaoPallet("05/03/2021");
		assertEquals(new LocalDate(2021, 3, 5), dto.getDataCriacaoPallet());
	}
}
