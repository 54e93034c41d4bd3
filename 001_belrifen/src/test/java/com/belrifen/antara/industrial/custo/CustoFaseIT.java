package com.belrifen.antara.industrial.custo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.custo.bo.CustoFaseBO;
import com.belrifen.antara.industrial.custo.domain.CustoFase;
import com.belrifen.antara.industrial.custo.domain.ItemCustoFase;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * The cost phase item of a hide (the one the WIP rate reads): an item of an active cost phase of the company,
 * for the hide's managerial unit, ending in the company's finished skin state.
 */
public class CustoFaseIT extends IndustrialTestCase {

	@Resource(name = "CustoFaseBO")
	private CustoFaseBO custoFaseBO;

	@Test
	public void itemDoCustoFaseAtivoDoProduto() {
		DetalheCaracteristica bovino = new DetalheCaracteristica();
		dao.save(bovino);
		DetalheCaracteristica acabado = new DetalheCaracteristica();
		dao.save(acabado);
		parametroIndustrial.setEstadoPeleAcabado(acabado);
		dao.save(parametroIndustrial);
		CustoFase fase = new CustoFase();
		fase.setEmpresa(empresa);
		fase.setAnimalBase(bovino);
		fase.setUnidadeMedida(quilos);
		fase.setDmSituacao("A");
		dao.save(fase);
		ItemCustoFase item = new ItemCustoFase();
		item.setCustoFase(fase);
		item.setEstadoPeleInicial(bovino);
		item.setEstadoPeleFinal(acabado);
		dao.save(item);
		limpaSessao();

		assertEquals(item.getIdItemCustoFase(), custoFaseBO.getItemCustoFase(couro, empresa).getIdItemCustoFase());
	}
}
