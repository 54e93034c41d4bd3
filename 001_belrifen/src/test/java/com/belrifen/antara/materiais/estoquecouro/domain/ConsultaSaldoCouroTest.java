/*
 * Unit test of how ConsultaSaldoCouro builds the saldo to save after the managerial quantity of
 * its volume item is edited.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;

import org.junit.Test;

public class ConsultaSaldoCouroTest {

	/** A volume's saldo of 100 whose item holds 20: editing the item to 25 saves 105. */
	@Test
	public void edicaoDoVolumeAlteraOSaldo() {
		VolumeItem item = new VolumeItem();
		item.setQtAreaSaldo(20D);
		SaldoCouro saldo = new SaldoCouro();
		saldo.setVolume(new Volume());
		saldo.setQtGerencial(100D);
		ConsultaSaldoCouro consulta = new ConsultaSaldoCouro();
		consulta.setVolumeItem(item);
		consulta.setSaldoCouroTeste(saldo);

		// Expected 100 − 20 + 25 = 105: the item's old 20 leaves the saldo and the new 25 enters
		// it.
		consulta.setQtGerencial(25D);

		assertEquals(105D, consulta.getSaldoCouroToSave().getQtGerencial(), 0.001);
	}
}
