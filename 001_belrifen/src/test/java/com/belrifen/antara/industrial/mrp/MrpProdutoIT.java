package com.belrifen.antara.industrial.mrp;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.domain.TipoOperacao;
import com.belrifen.antara.industrial.formulacao.bo.FormulaBO;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.mrp.bo.MrpProdutoBO;
import com.belrifen.antara.industrial.mrp.domain.MrpProduto;
import com.belrifen.antara.industrial.mrp.domain.MrpProdutoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.ArrayList;
import java.util.Arrays;

import javax.annotation.Resource;

import org.junit.Test;

/** MRP: two open orders whose retanning step uses a composition of one formula (chrome 6%, formic acid 1.5%) need the formula's products for their 200 kg; a closed order is left out. */
public class MrpProdutoIT extends IndustrialTestCase {

	@Resource(name = "MrpProdutoBO")
	private MrpProdutoBO mrpProdutoBO;
	@Resource(name = "FormulaBO")
	private FormulaBO formulaBO;

	@Test
	public void necessidadesDasOrdensAbertas() throws Exception {
		Produto cromo = produto("CR" + System.nanoTime() % 100000, "Sulfato de cromo");
		Produto acido = produto("AF" + System.nanoTime() % 100000, "Acido formico");
		Formula formula = new Formula();
		formula.setCdFormula("RECURT-MRP");
		formula.setNmFormula("Recurtimento MRP");
		formula.setEmpresa(empresa);
		formula.setDmSituacao("A");
		formula.setDtValidadeInicial(hoje);
		formula.setUsuarioStamp(usuarioStamp);
		FormulaVersao versao = new FormulaVersao();
		versao.setNrVersao(1);
		versao.setDmLiberado("S");
		versao.setEsperandoLiberacao(false);
		versao.setProvenienteIntegracao(false);
		versao.setDtCriacao(hoje);
		versao.setUsuarioStamp(usuarioStamp);
		versao.setFormulasItens(new ArrayList<FormulaItem>());
		versao.addItem(item(1, cromo, 6d));
		versao.addItem(item(2, acido, 1.5d));
		formula.addFormulaVersao(versao);
		formulaBO.save(formula, null);

		Composicao composicao = new Composicao();
		composicao.setCdComposicao("RC-MRP");
		composicao.setNmComposicao("Recurtimento");
		composicao.setDmTipoComposicao("R");
		composicao.setEmpresa(empresa);
		composicao.setUnidadeMedida(quilos);
		composicao.setDmSituacao("A");
		ComposicaoVersao composicaoVersao = new ComposicaoVersao();
		composicaoVersao.setComposicao(composicao);
		composicaoVersao.setNrVersao(1);
		composicaoVersao.setDmLiberado("S");
		composicaoVersao.setDtCriacao(hoje);
		ComposicaoItem composicaoItem = new ComposicaoItem();
		composicaoItem.setComposicaoVersao(composicaoVersao);
		composicaoItem.setSqComposicaoItem(1);
		composicaoItem.setFormula(formula);
		composicaoItem.setPeFatorFormula(1d);
		composicaoVersao.setComposicoesItens(new ArrayList<>(Arrays.asList(composicaoItem)));
		composicao.setComposicoesVersoes(new ArrayList<>(Arrays.asList(composicaoVersao)));
		dao.save(composicao);

		TipoOperacao tipo = new TipoOperacao();
		tipo.setNmTipoOperacao("RECURTIMENTO");
		tipo.setDmSituacao("A");
		tipo.setDmTipoFormula("R");
		dao.save(tipo);
		Operacao setor = operacao("RECURTIMENTO", null);
		Operacao operacional = operacao("RECURTIR", tipo);
		OperacaoEmpresa operacaoEmpresa = new OperacaoEmpresa();
		operacaoEmpresa.setOperacao(operacional);
		operacaoEmpresa.setOperacaoOrigem(setor);
		operacaoEmpresa.setEmpresa(empresa);
		dao.save(operacaoEmpresa);

		for (String dmSituacao : new String[] { "0", "0", "9" }) {
			OrdemProducao ordem = novaOrdem(10, 100);
			ordem.setDmSituacao(dmSituacao);
			OpProgramacao programacao = new OpProgramacao();
			programacao.setOrdemProducao(ordem);
			programacao.setOperacao(setor);
			programacao.setSqOpProgramacao(1);
			programacao.setUsuarioStamp(usuarioStamp);
			ordem.setProgramacoes(new ArrayList<>(Arrays.asList(programacao)));
			OpOperacional opOperacional = new OpOperacional();
			opOperacional.setOrdemProducao(ordem);
			opOperacional.setOperacao(operacional);
			opOperacional.setComposicao(composicao);
			opOperacional.setSqOpOperacional(1);
			opOperacional.setUsuarioStamp(usuarioStamp);
			ordem.setOperacionais(new ArrayList<>(Arrays.asList(opOperacional)));
			ordemProducaoService.saveOrdemProducao(ordem);
		}
		limpaSessao();

		MrpProdutoFilter filtro = new MrpProdutoFilter();
		filtro.setEmpresa(empresa);
		filtro = mrpProdutoBO.criaListaMrpProdutoOps(filtro);
		dao.clearSession();

		assertEquals(2, filtro.getListMrpOrdensProducoes().size());
		assertEquals(1, filtro.getListMrpComposicoes().size());
		assertEquals(200d, filtro.getListMrpComposicoes().get(0).getQtProduzir(), 1e-6);
		assertEquals(2, filtro.getListMrpProdutos().size());
		for (MrpProduto mrpProduto : filtro.getListMrpProdutos()) {
			assertEquals(mrpProduto.getCdProduto(), mrpProduto.getCdProduto().equals(cromo.getCdProduto()) ? 12d : 3d, mrpProduto.getQtConsumo(), 1e-6);
		}
	}

	private Operacao operacao(String nome, TipoOperacao tipo) {
		Operacao operacao = new Operacao();
		operacao.setNmOperacao(nome);
		operacao.setTipoOperacao(tipo);
		operacao.setDmSituacao("A");
		dao.save(operacao);
		return operacao;
	}

	private FormulaItem item(int sq, Produto produto, double pe) {
		FormulaItem item = new FormulaItem();
		item.setSqFormulaItem(sq);
		item.setProduto(produto);
		item.setPeMaterial(pe);
		item.setUsuarioStamp(usuarioStamp);
		return item;
	}
}
