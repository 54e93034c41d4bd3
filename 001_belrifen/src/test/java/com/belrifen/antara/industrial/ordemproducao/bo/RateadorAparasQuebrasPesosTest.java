package com.belrifen.antara.industrial.ordemproducao.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;

import java.util.Arrays;

import org.junit.Test;

/**
 * 300 kg of green trimmings split over two weighings of 1 and 2 kg of tanned hide.
 */
public class RateadorAparasQuebrasPesosTest {

	/**
	 * Each weighing gets trimmings in proportion to its tanned weight: 1 of 3 kg and 2 of 3 kg of
	 * 300, so 100 and 200.
	 */
	@Test
	public void aparasRateadasNaProporcaoDoPeso() {
		QuebraPeso leve = quebraPeso(1d);
		QuebraPeso pesada = quebraPeso(2d);

		new RateadorAparasQuebrasPesosNormal(new NaoAtualizaPesoDescarnado())
				.ratearVlAparasParaQuebrasPesos(300d, Arrays.asList(leve, pesada), TipoApara.APARA_VERDE);

		// a third and two thirds of 300, adding up to the 300 split
		assertEquals(100d, leve.getVlAparasFrigorifico(), 0.0005);
		assertEquals(200d, pesada.getVlAparasFrigorifico(), 0.0005);
	}

	/**
	 * Only the tanned weight is set, since it alone drives the split.
	 */
	private QuebraPeso quebraPeso(double vlPesoCurtume) {
		QuebraPeso quebraPeso = new QuebraPeso();
		quebraPeso.setVlPesoCurtume(vlPesoCurtume);
		return quebraPeso;
	}
}
