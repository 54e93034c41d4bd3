/*
 * Integration test of the yield query buscaQuantidadesIniciaisEIntermediarias, filtered by the
 * semi-finished measuring date. It opens an order and sets a client, article, colour and a
 * semi-finished measuring date of today, then stores the order and clears the session. It then
 * queries today's range for the company and the test's order type, and expects exactly that order
 * back.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.TipoDataQuebraMetragem;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * An opened order measured as semi-finished today and not closed yet: the yield report asked for
 * by the semi-finished measuring date lists it.
 */
public class RendimentoQuebraMetragemIT extends IndustrialTestCase {

	@Resource
	private RendimentoQuebraMetragemDAO rendimentoQuebraMetragemDAO;

	@Test
	public void ordemMedidaNoPeriodoPelaDataIntermediaria() {
		DetalheCaracteristica artigo = new DetalheCaracteristica();
		artigo.setCdDetalheCaracteristica("ART");
		artigo.setNmDetalheCaracteristica("Artigo IT");
		dao.save(artigo);
		DetalheCaracteristica cor = new DetalheCaracteristica();
		cor.setCdDetalheCaracteristica("PRE");
		cor.setNmDetalheCaracteristica("Preto IT");
		dao.save(cor);
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE DA QUEBRA");
		dao.save(cliente);
		OrdemProducao ordem = abreOrdem().getOrdemProducao();
		ordem.setCliente(cliente);
		ordem.setArtigo(artigo);
		ordem.setCor(cor);
		// Today's measuring date is the only date set here that ties the order to the period asked
		// for.
		ordem.setDtMedicaoSemi(hoje);
		dao.save(ordem);
		limpaSessao();

		QuebraMetragemFilter filtro = new QuebraMetragemFilter();
		filtro.setEmpresa(empresa);
		filtro.setTipoData(TipoDataQuebraMetragem.MEDICAO_SEMI);
		filtro.setDataInicial(hoje);
		filtro.setDataFinal(hoje);
		// Narrows the query to the codes of the test's order type, passed as text.
		filtro.setCdsTiposOrdensProducoes(tipoOP.getCdTipoOrdemProducao());
		List<RendimentoQuebraMetragemRepView> rendimentos = rendimentoQuebraMetragemDAO.buscaQuantidadesIniciaisEIntermediarias(filtro);

		// Exactly one row: the order must be listed, and listed only once.
		assertEquals(1, rendimentos.size());
		assertEquals(ordem.getIdOrdemProducao(), rendimentos.get(0).getIdOrdemProducao());
	}
}
