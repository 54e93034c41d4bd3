/*
 * Checks the daily grading query when one production order is linked through PedidoOp rows to two
 * RoteiroItemPedido routes. The test saves the order, two links, a defect detail with its phase
 * rule and one scored OpDefeito dated today, then filters the query by the second route only.
 * vinculo builds each link and hands back its route.
 */
package com.belrifen.antara.industrial.qualidade;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SomaSubtraiEnum;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.ordemproducao.domain.OpDefeito;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.qualidade.dao.ControleClassificacaoDAO;
import com.belrifen.antara.industrial.qualidade.reports.ControleClassificacaoFilter;
import com.belrifen.antara.materiais.comprascouro.domain.DefeitoFase;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * An order linked to two sales-order routes, filtered by the second one: its defect is still in the
 * daily grading report.
 */
public class ControleClassificacaoIT extends IndustrialTestCase {

	/**
	 * The query this DAO runs is the only thing asserted.
	 */
	@Resource
	private ControleClassificacaoDAO controleClassificacaoDAO;

	@Test
	public void ordemDeDoisPedidosFiltradaPeloSegundoAparece() {
		OrdemProducao ordem = novaOrdem(10, 100);
		ordemProducaoService.saveOrdemProducao(ordem);
		// The first link's route is never kept: it is the one the filter leaves out, so the order
		// can match only through the second link.
		vinculo(ordem);
		RoteiroItemPedido segundo = vinculo(ordem);
		DetalheCaracteristica defeito = new DetalheCaracteristica();
		defeito.setCdDetalheCaracteristica("DF");
		defeito.setNmDetalheCaracteristica("Defeito");
		dao.save(defeito);
		DefeitoFase defeitoFase = new DefeitoFase();
		defeitoFase.setDefeito(defeito);
		// The same detail is both defect and sub-grouping, so one DetalheCaracteristica row covers
		// both references.
		defeitoFase.setSubAgrupacao(defeito);
		defeitoFase.setDmAcao(SomaSubtraiEnum.SOMA);
		defeitoFase.setDmSomaHorizontal(SimNao.SIM);
		dao.save(defeitoFase);
		OpDefeito opDefeito = new OpDefeito();
		opDefeito.setOrdemProducao(ordem);
		opDefeito.setDefeitoFase(defeitoFase);
		opDefeito.setNrPontuacao(5);
		opDefeito.setDtOpDefeito(hoje);
		dao.save(opDefeito);
		limpaSessao();

		ControleClassificacaoFilter filtro = new ControleClassificacaoFilter();
		filtro.setEmpresa(empresa);
		filtro.setDtInicial(hoje);
		filtro.setDtFinal(hoje);
		filtro.setRoteiroItemPedido(segundo);

		// Exactly one row, so the defect is neither lost because the filtered route is not the
		// first link nor doubled by the order's two links.
		assertEquals(1, controleClassificacaoDAO.searchControleClassificacaoDiario(filtro).size());
	}

	/**
	 * Saves an empty route and a PedidoOp joining it to the given order; each call adds one more
	 * link for the same order.
	 */
	private RoteiroItemPedido vinculo(OrdemProducao ordem) {
		RoteiroItemPedido roteiro = new RoteiroItemPedido();
		dao.save(roteiro);
		PedidoOp pedidoOp = new PedidoOp();
		pedidoOp.setOrdemProducao(ordem);
		pedidoOp.setRoteiroItemPedido(roteiro);
		dao.save(pedidoOp);
		return roteiro;
	}
}
