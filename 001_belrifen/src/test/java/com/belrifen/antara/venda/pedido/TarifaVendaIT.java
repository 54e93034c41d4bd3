/*
 * Integration test of TarifaVendaBO's price lookup by company, product and date. It saves one
 * released tariff for the test company and a later one for another company, then checks that the
 * lookup returns the test company's price.
 */
package com.belrifen.antara.venda.pedido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.venda.pedido.bo.TarifaVendaBO;
import com.belrifen.antara.venda.pedido.domain.TarifaVenda;
import com.belrifen.antara.venda.pedido.domain.TarifaVendaItem;
import com.belrifen.antara.venda.pedido.domain.TarifaVendaVersao;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** A company's latest own tariff up to the reference year is found, whatever years other companies have. */
public class TarifaVendaIT extends IntegrationTestCase {

	@Resource(name = "TarifaVendaBO")
	private TarifaVendaBO tarifaVendaBO;

	@Test
	public void tarifaDoAnoAnteriorDaPropriaEmpresa() {
		Produto produto = new Produto();
		// The nanoTime remainder, 0 to 99999, varies the product code from run to run.
		produto.setCdProduto("IT-TARIFA-" + System.nanoTime() % 100000);
		produto.setNmProduto("COURO TARIFA IT");
		dao.save(produto);
		// Company 7301 is reused if it exists and created otherwise, so reruns against the same
		// database do not insert it twice.
		Empresa outra = dao.get(Empresa.class, 7301);
		if (outra == null) {
			outra = new Empresa();
			outra.setCdEmpresa(7301);
			outra.setNmRazaoSocial("EMPRESA TARIFA IT");
			dao.save(outra);
		}
		tarifa(empresa, 2099, produto, 10D);
		// The other company's tariff is for the reference year itself at 99, while the test
		// company's is a year earlier at 10. Getting 10 back shows the lookup keeps to the given
		// company.
		tarifa(outra, 2100, produto, 99D);

		TarifaVendaItem item = tarifaVendaBO.getTarifaVendaByProduto(empresa, produto, new LocalDate(2100, 6, 1), false);

		assertNotNull(item);
		assertEquals(10D, item.getVlPreco(), 0.0001);
	}

	/**
	 * Builds the tariff, its version 1 with DmLiberado S, and the priced item, saving each in turn
	 * so each child refers to a saved parent.
	 */
	private void tarifa(Empresa empresaTarifa, int nrAno, Produto produto, Double vlPreco) {
		TarifaVenda tarifa = new TarifaVenda();
		tarifa.setEmpresa(empresaTarifa);
		tarifa.setNrAno(nrAno);
		tarifa.setIndiceEconomico(indiceEconomico);
		dao.save(tarifa);
		TarifaVendaVersao versao = new TarifaVendaVersao();
		versao.setTarifaVenda(tarifa);
		versao.setNrVersao(1);
		versao.setDmLiberado("S");
		dao.save(versao);
		TarifaVendaItem item = new TarifaVendaItem();
		item.setTarifaVendaVersao(versao);
		item.setProduto(produto);
		item.setVlPreco(vlPreco);
		dao.save(item);
	}
}
