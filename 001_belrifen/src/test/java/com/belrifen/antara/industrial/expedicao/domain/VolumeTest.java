package com.belrifen.antara.industrial.expedicao.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The grading takes the only hide out of a volume: the hide stays in the list, marked excluded,
 * at sequence 1.
 */
public class VolumeTest {

	@Test
	public void excluiAUnicaPeleDoVolume() {
		Volume volume = new Volume();
		VolumePele pele = new VolumePele();
		pele.setVolume(volume);
		pele.setSequencia(1);
		// A mutable copy, because the method works on the volume's list; List.of alone cannot be
		// changed.
		volume.setPeles(new ArrayList<VolumePele>(List.of(pele)));

		// Even the only hide is kept in the list, flagged excluded and left at sequence 1.
		volume.enviarPelesParaInicioDaSequencia(List.of(pele));

		assertEquals(1, volume.getPeles().size());
		assertTrue(pele.isPeleExcluida());
		assertEquals(Integer.valueOf(1), pele.getSequencia());
	}
}
