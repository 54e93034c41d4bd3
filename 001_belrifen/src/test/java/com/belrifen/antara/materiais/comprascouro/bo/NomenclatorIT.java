/*
 * Saves a nomenclator with one version and a second nomenclator with no version. A lot points at
 * the version through its class field and an order item through its size field. Both usage queries
 * of the business object are then checked against each nomenclator.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.materiais.MateriaisTestCase;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.Nomenclator;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorVersao;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A nomenclator is in use once a shipping lot or a hide order item points at one of its versions,
 * for classes or for sizes.
 */
public class NomenclatorIT extends MateriaisTestCase {

	@Resource(name = "NomenclatorBO")
	private NomenclatorBO nomenclatorBO;

	@Test
	public void nomenclatorUsadoPorUmaSoDasVersoes() {
		Nomenclator nomenclator = new Nomenclator();
		nomenclator.setNmNomenclator("CLASSES E TAMANHOS");
		dao.save(nomenclator);
		NomenclatorVersao versao = new NomenclatorVersao();
		versao.setNomenclator(nomenclator);
		versao.setNrVersao(1L);
		dao.save(versao);
		Nomenclator semUso = new Nomenclator();
		semUso.setNmNomenclator("SEM USO");
		dao.save(semUso);
		LoteExpediente lote = new LoteExpediente();
		lote.setNomenclatorVersaoClasse(versao);
		dao.save(lote);
		ItemPedidoCompraCouro item = new ItemPedidoCompraCouro();
		item.setNomenclatorVerTamanho(versao);
		dao.save(item);
		dao.flush();
		// Clearing the session makes the usage checks query stored rows; the lot and the item
		// carry only their nomenclator link.
		dao.clearSession();

		// Neither the lot nor the item refers to the nomenclator directly, so each true result
		// shows the query reaching it through the version.
		assertEquals(Boolean.TRUE, nomenclatorBO.isNomenclatorUsadoLoteExpediente(nomenclator));
		assertEquals(Boolean.TRUE, nomenclatorBO.isNomenclatorUsadoItemPedidoCompraCouro(nomenclator));
		assertEquals(Boolean.FALSE, nomenclatorBO.isNomenclatorUsadoLoteExpediente(semUso));
		assertEquals(Boolean.FALSE, nomenclatorBO.isNomenclatorUsadoItemPedidoCompraCouro(semUso));
	}
}
