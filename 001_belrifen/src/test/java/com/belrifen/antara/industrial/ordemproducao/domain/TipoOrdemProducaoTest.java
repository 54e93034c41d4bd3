package com.belrifen.antara.industrial.ordemproducao.domain;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.belrifen.antara.enums.VinculoPedidoVolumeTipoOP;

/**
 * An order type set to link orders to volumes says so.
 */
public class TipoOrdemProducaoTest {

	@Test
	public void vinculoPedidoVolumeSimVinculaPedidoVolume() {
		TipoOrdemProducao tipo = new TipoOrdemProducao();
		tipo.setDmVincularPedidoVolume(VinculoPedidoVolumeTipoOP.SIM);
		assertTrue(tipo.vincularPedidoVolume());
	}
}
