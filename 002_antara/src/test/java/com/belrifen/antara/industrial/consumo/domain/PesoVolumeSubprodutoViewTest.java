/*
 * Fills a PesoVolumeSubprodutoView with a scale, volume, product, company, user and weights. It
 * then checks that getPesoVolumeView carries each of those values into the PesoVolumeView it
 * returns.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.domain.PesoVolumeView;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import org.joda.time.LocalDate;
import org.junit.Assert;
import org.junit.Test;

public class PesoVolumeSubprodutoViewTest {

	PesoVolumeSubprodutoView view;

	@Test
	public void test() {
		view = new PesoVolumeSubprodutoView();

		view.setDtPesagem(new LocalDate(2015,04,1));

		Balanca balanca = criaBalanca(1);
		view.setBalanca(balanca);

		Volume volume  = criaVolume(69);
		view.setVolume(volume);

		Produto produto = new Produto();
		produto.setCdProduto("POLYSTATION_4");
		view.setProduto(produto);

		Empresa empresa = new Empresa();
		empresa.setCdEmpresa(1234);
		view.setEmpresa(empresa);

		// Order matters here. Tare 50 is set first, then net 950 derives gross 1000, then gross
		// 1000 recomputes net as 950. The asserts below hold only because gross equals net plus
		// tare.
		view.setPesoTara(50.0);
		view.setPesoLiquido(950.0);
		view.setPesoBruto(1000.0);

		view.setNmUsuario("usuario.teste");

		PesoVolumeView pesoVolume = view.getPesoVolumeView();

		Assert.assertEquals(new LocalDate(2015,04,1), pesoVolume.getDtPesagem());
		Assert.assertEquals(balanca, pesoVolume.getBalanca());
		Assert.assertEquals(volume, pesoVolume.getVolume());
		Assert.assertEquals(produto, pesoVolume.getProduto());
		Assert.assertEquals(empresa, pesoVolume.getEmpresa());
		Assert.assertEquals(50, pesoVolume.getPesoTara(), 0);
		Assert.assertEquals(950, pesoVolume.getPesoLiquido(), 0);
		Assert.assertEquals(1000, pesoVolume.getPesoBruto(), 0);
		Assert.assertEquals("usuario.teste", pesoVolume.getUsuarioStamp());

	}

	/**
	 * Builds a Volume with only its id set.
	 */
	private Volume criaVolume(int idVolume) {
		Volume volume = new Volume();
		volume.setIdVolume(idVolume);

		return volume;
	}

	/**
	 * Builds a scale with only its machine id set.
	 */
	private Balanca criaBalanca(Integer idBalanca) {
		Balanca balanca = new Balanca();
		balanca.setIdMaquina(idBalanca);

		return balanca;
	}

}
