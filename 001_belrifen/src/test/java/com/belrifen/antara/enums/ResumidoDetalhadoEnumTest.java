/*
 * Round-trips RESUMIDO through its stored code: value applied to getValue must give back the same
 * constant.
 */
package com.belrifen.antara.enums;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ResumidoDetalhadoEnumTest {

	@Test
	public void codigoGravadoDoResumidoDevolveResumido() {
		assertSame(ResumidoDetalhadoEnum.RESUMIDO, ResumidoDetalhadoEnum.value(ResumidoDetalhadoEnum.RESUMIDO.getValue()));
	}
}
