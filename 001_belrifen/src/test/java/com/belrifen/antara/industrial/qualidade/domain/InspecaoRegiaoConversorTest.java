/*
 * Runs both inspection-grid converters on one region whose items carry sequence numbers 1 and 3:
 * one test for thickness readings, one for characteristic scores. Each test hands its converter an
 * empty grid list and the inspection, then checks that the grid grows to three rows and that row
 * index 2 holds the item numbered 3. espessura and nota build the items from a sequence number and
 * a value.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A region whose readings are numbered 1 and 3 (number 2 was removed) gets a grid row for every
 * number up to 3, and row 3 shows the reading numbered 3.
 */
public class InspecaoRegiaoConversorTest {

	@Test
	public void espessuraComNumeracaoFalhadaMostraALeituraMaisAlta() {
		InspecaoEspessuraRegiao regiao = new InspecaoEspessuraRegiao();
		regiao.addInspecaoEspessuraItem(espessura(1, 1.8));
		regiao.addInspecaoEspessuraItem(espessura(3, 2.1));
		InspecaoEspessura inspecao = new InspecaoEspessura();
		inspecao.addInspecaoEspessuraRegiao(regiao);
		List<InspecaoRegiaoEspessura> grade = new ArrayList<InspecaoRegiaoEspessura>();

		new InspecaoRegiaoEspessuraConversor().convert(grade, inspecao);

		// Three rows, not two: the grid size follows the highest number, 3, not the count of
		// items, 2.
		assertEquals(3, grade.size());
		// grade.get(2) is the third row, number 3; its first cell must be the 2.1 reading, not the
		// 1.8 one.
		assertEquals(2.1, grade.get(2).getInspecoesRegioesEspessurasItens().get(0).getInspecaoEspessuraItem().getVlNota(), 0.0001);
	}

	@Test
	public void detalheComNumeracaoFalhadaMostraANotaMaisAlta() {
		InspecaoDetalheCaracteristicaRegiao regiao = new InspecaoDetalheCaracteristicaRegiao();
		regiao.addInspecaoDetalheCaracteristicaRegiaoItem(nota(1, 4d));
		regiao.addInspecaoDetalheCaracteristicaRegiaoItem(nota(3, 7d));
		InspecaoDetalheCaracteristica inspecao = new InspecaoDetalheCaracteristica();
		inspecao.setInspecoesDestalhesCaracteristicasRegioes(new ArrayList<InspecaoDetalheCaracteristicaRegiao>(List.of(regiao)));
		List<InspecaoRegiaoDetalheCaracteristica> grade = new ArrayList<InspecaoRegiaoDetalheCaracteristica>();

		new InspecaoRegiaoDetalheCaracteristicaConversor().convert(grade, inspecao);

		assertEquals(3, grade.size());
		// Same check for scores: the value 7 belongs to number 3, while 4 belongs to number 1.
		assertEquals(7d, grade.get(2).getInspecoesRegioesDetalhesCaracteristicasItens().get(0).getInspecaoDetalheCaracteristicaRegiaoItem().getVlNota(), 0.0001);
	}

	private static InspecaoEspessuraItem espessura(int sqNota, double vlNota) {
		InspecaoEspessuraItem item = new InspecaoEspessuraItem();
		item.setSqNota(sqNota);
		item.setVlNota(vlNota);
		return item;
	}

	private static InspecaoDetalheCaracteristicaRegiaoItem nota(int sqNota, double vlNota) {
		InspecaoDetalheCaracteristicaRegiaoItem item = new InspecaoDetalheCaracteristicaRegiaoItem();
		item.setSqNota(sqNota);
		item.setVlNota(vlNota);
		return item;
	}
}
