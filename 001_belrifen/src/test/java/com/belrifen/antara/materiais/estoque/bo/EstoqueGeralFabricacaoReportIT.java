/*
 * Saves a stock parameter whose stock date is the last 31 December and marks the inherited
 * location as internal, own and with structured code 01. It saves an entry of 100 there today,
 * then runs the yearly report for the company with filters matching that location. The test picks
 * the location's monthly row and reads its December hide quantity, then reruns the report with a
 * characteristic code filter.
 */
package com.belrifen.antara.materiais.estoque.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.materiais.MateriaisTestCase;
import com.belrifen.antara.materiais.estoque.domain.EstoqueGeralFilter;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.TipoUnidade;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueGeralFabricacao;
import com.belrifen.antara.materiais.estoquecouro.domain.ParametroEstoqueCouro;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** Stock: the yearly manufacturing stock report, its real balance per location and its characteristic filter. */
public class EstoqueGeralFabricacaoReportIT extends MateriaisTestCase {

	@Resource
	private EstoqueGeralFabricacaoReportBO estoqueGeralFabricacaoReportBO;

	@Test
	public void saldoRealDaLocalizacaoNoFimDoMesEFiltroSemProduto() throws Exception {
		int ano = new LocalDate().getYear();
		ParametroEstoqueCouro parametro = new ParametroEstoqueCouro();
		parametro.setCdEmpresa(empresa.getCdEmpresa());
		// The stock date closes the previous year, so today's movement falls inside the reported
		// year.
		parametro.setDtEstoque(new LocalDate(ano - 1, 12, 31));
		parametro.setUnidadeMedidaF1(unidade);
		dao.save(parametro);
		// The location is loaded and changed in place with no save call, so writing those changes
		// depends on the flush below.
		LocalizacaoEstoque loes = dao.get(LocalizacaoEstoque.class, localizacao.getIdLocalizacaoEstoque());
		loes.setInternoExterno(InternoExterno.INTERNO);
		loes.setProprioTerceiro(ProprioTerceiro.PROPRIO);
		loes.setCdEstruturado("01");
		MovimentoEstoque movimento = new MovimentoEstoque();
		movimento.setEmpresa(empresa);
		movimento.setProduto(produto);
		movimento.setLocalizacaoEstoque(loes);
		movimento.setOperacaoEstoque(entrada);
		movimento.setDmMovimento("E");
		movimento.setDmAtualizaQtde("S");
		movimento.setDmSituacao("N");
		movimento.setDtMovimento(new LocalDate());
		movimento.setQtMovimento(100d);
		movimento.setQtMovimentoGer(100d);
		dao.save(movimento);
		dao.flush();

		EstoqueGeralFilter filtro = new EstoqueGeralFilter();
		filtro.setNrAno(ano);
		filtro.setInternoExterno(InternoExterno.INTERNO);
		filtro.setProprioTerceiro(ProprioTerceiro.PROPRIO);
		filtro.setTipoUnidade(TipoUnidade.PRINCIPAL);
		List<EstoqueGeralFabricacao> result = estoqueGeralFabricacaoReportBO.reportEstoqueGeralFabricacao(filtro, Arrays.asList(empresa));
		// If no monthly row matches the location, mensal stays null and the assertion throws a
		// NullPointerException.
		EstoqueGeralFabricacao mensal = null;
		for (EstoqueGeralFabricacao item : result.get(0).getItensEstoquesMensais()) {
			if (loes.getIdLocalizacaoEstoque().equals(item.getIdLocalizacaoEstoque())) {
				mensal = item;
			}
		}
		// The single entry of 100 is the whole December quantity for the location.
		assertEquals(100d, mensal.getQtPelesDez().doubleValue(), 0.001);

		// A characteristic code that no product holds must empty the whole report, not only this
		// location's row.
		filtro.setCdsDetalhesCaracteristicas("IT-SEM-PRODUTO");
		assertTrue(estoqueGeralFabricacaoReportBO.reportEstoqueGeralFabricacao(filtro, Arrays.asList(empresa)).isEmpty());
	}
}
