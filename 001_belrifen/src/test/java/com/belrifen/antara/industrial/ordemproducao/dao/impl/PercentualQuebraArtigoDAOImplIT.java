/*
 * Integration test of copyAllFromMonth. The origin month holds one row for an article, colour and
 * thickness. The destination month already holds a row that shares only the colour with it. After
 * the copy, the destination must hold exactly one row with the origin's full combination, so a
 * copy that judged rows by the colour alone would fail. The flushes after the setup and after the
 * copy write the rows before the service and the count query read them.
 */
package com.belrifen.antara.industrial.ordemproducao.dao.impl;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.ordemproducao.domain.PercentualQuebraArtigo;
import com.belrifen.antara.industrial.ordemproducao.domain.PercentualQuebraArtigoCopyDTO;
import com.belrifen.antara.industrial.ordemproducao.service.PercentualQuebraArtigoService;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.system.test.IntegrationTestCase;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** Copying a month's breakage percentages to a month that already has other rows. */
public class PercentualQuebraArtigoDAOImplIT extends IntegrationTestCase {

	@Resource
	private PercentualQuebraArtigoService percentualQuebraArtigoService;

	@Test
	public void copiaALinhaCujaCombinacaoFaltaNoDestinoMesmoComACorLaPresente() {
		DetalheCaracteristica artigo = detalhe("ARTIGO IT");
		DetalheCaracteristica outroArtigo = detalhe("OUTRO ARTIGO IT");
		DetalheCaracteristica cor = detalhe("COR IT");
		DetalheCaracteristica espessura = detalhe("ESPESSURA IT");
		DetalheCaracteristica outraEspessura = detalhe("OUTRA ESPESSURA IT");
		LocalDate origem = new LocalDate(2031, 1, 1);
		LocalDate destino = new LocalDate(2031, 2, 1);
		// The destination row differs from this one in article and thickness but has the same
		// colour.
		percentual(origem, artigo, cor, espessura);
		percentual(destino, outroArtigo, cor, outraEspessura);
		// Writes both rows before the service reads the origin and destination months.
		dao.flush();

		PercentualQuebraArtigoCopyDTO dto = new PercentualQuebraArtigoCopyDTO();
		dto.setDtOrigem(origem);
		dto.setDtDestino(destino);
		dto.setUsuarioStamp(usuarioStamp);
		percentualQuebraArtigoService.copyAllFromMonth(dto);
		dao.flush();

		// Requiring exactly 1 fails both when the combination was not copied (0) and when it was
		// copied twice (2).
		assertEquals(1L, ((Number) dao.uniqueResult("select count(peqa) from PercentualQuebraArtigo peqa where peqa.periodo = ? and peqa.artigo = ? and peqa.cor = ? and peqa.espessura = ?",
				destino, artigo, cor, espessura)).longValue());
	}

	/**
	 * Saves a detail that has only a name and situation "A"; the tests need distinct stored
	 * details, not codes.
	 */
	private DetalheCaracteristica detalhe(String nome) {
		DetalheCaracteristica detalhe = new DetalheCaracteristica();
		detalhe.setNmDetalheCaracteristica(nome);
		detalhe.setDmSituacao("A");
		dao.save(detalhe);
		return detalhe;
	}

	private void percentual(LocalDate periodo, DetalheCaracteristica artigo, DetalheCaracteristica cor, DetalheCaracteristica espessura) {
		PercentualQuebraArtigo percentual = new PercentualQuebraArtigo();
		percentual.setEmpresa(empresa);
		percentual.setPeriodo(periodo);
		percentual.setArtigo(artigo);
		percentual.setCor(cor);
		percentual.setEspessura(espessura);
		// Every row gets the same 2% break; the value is never checked.
		percentual.setPeQuebra(2d);
		percentual.setUsuarioStamp(usuarioStamp);
		dao.save(percentual);
	}
}
