/*
 * Integration test of MisturaBO.misturaXOrdemProducao. It opens an order, saves mixture number 7
 * for the company, links the two through a MisturaOrdemProducao and then queries by both.
 */
package com.belrifen.antara.industrial.consumo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.consumo.bo.MisturaBO;
import com.belrifen.antara.industrial.consumo.domain.Mistura;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.consumo.domain.MisturaOrdemProducao;
import com.belrifen.antara.industrial.formulacao.domain.MisturaOrdemProducaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A mixture made for an opened order, looked up from the mixture and the order together.
 */
public class MisturaIT extends IndustrialTestCase {

	@Resource
	private MisturaBO misturaBO;

	@Test
	public void misturaDaOrdemPelaMisturaEPelaOrdem() throws Exception {
		// abreOrdem comes from the base test class; only its production order is used here.
		OrdemProducao ordemProducao = abreOrdem().getOrdemProducao();
		Mistura mistura = new Mistura();
		mistura.setEmpresa(empresa);
		mistura.setNrMistura(7);
		mistura.setQtPrincipal(10d);
		dao.save(mistura);
		MisturaOrdemProducao misturaOrdem = new MisturaOrdemProducao();
		misturaOrdem.setMistura(mistura);
		misturaOrdem.setOrdemProducao(ordemProducao);
		dao.save(misturaOrdem);
		limpaSessao();

		MisturaOrdemProducaoFilter filtro = new MisturaOrdemProducaoFilter();
		// The filter reaches the mixture only through a MisturaFormula, so an unsaved one is built
		// just to carry it.
		filtro.setMisturaFormula(new MisturaFormula());
		filtro.getMisturaFormula().setMistura(mistura);
		filtro.setOrdemProducao(ordemProducao);

		// One link was saved for this mixture and order, so exactly one row is expected.
		assertEquals(1, misturaBO.misturaXOrdemProducao(filtro).size());
	}
}
