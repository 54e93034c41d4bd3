package com.belrifen.antara.fiscal.nota.unixHelp;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class NotaEntradaRegisterTest {

	@Test
	public void percentualDeDescontoDoItemGuardaAsCasasDecimais() {
		NotaEntradaUnixHelp item = new NotaEntradaUnixHelp();
		item.setIdNota(1);
		item.setNrSerie("1");
		item.setCdProduto("COURO");
		item.setVlItem(30D);
		item.setVlDescontoAcrescimo(1D);
		HashMap<Integer, List<NotaEntradaUnixHelp>> notas = new HashMap<Integer, List<NotaEntradaUnixHelp>>();
		notas.put(1, Collections.singletonList(item));

		String detalhe = new NotaEntradaRegister(notas).toString().split("\n")[1];
		// 1.00 off an item of 30.00 is 3.33 percent
		assertTrue(detalhe, detalhe.contains("|3.33|"));
	}
}
