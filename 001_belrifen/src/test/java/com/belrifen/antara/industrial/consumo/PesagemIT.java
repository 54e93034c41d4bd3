/*
 * Integration tests on the shared IndustrialTestCase fixtures (company, today, stamp, stock
 * operations, location, dao). The first test builds a one-chemical formula, a recipe and the
 * retanning drum step of an opened order. It saves a weighing with one order line and one item,
 * makes it effective, checks the stock exit and the cost posted to the order batch, then reverses
 * it and checks that cost is zero again. The session is cleared between steps, so each step reads
 * what the previous one wrote rather than cached objects. The second test removes a release by
 * weighing number alone while two companies share that number.
 */
package com.belrifen.antara.industrial.consumo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.consumo.bo.PesagemBO;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.consumo.domain.PesagemItem;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducao;
import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.engenharia.domain.TipoOperacao;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A drum weighing of an opened order: saved with a number, then made effective, which takes the
 * chemical from stock and puts its cost into the order's cost lot; reversing the weighing undoes
 * both.
 */
public class PesagemIT extends IndustrialTestCase {

	/**
	 * The weighing business object is injected by bean name.
	 */
	@Resource(name = "PesagemBO")
	private PesagemBO pesagemBO;

	@Test
	public void efetivacaoConsomeOQuimicoNaOrdemEOEstornoDesfaz() {
		AberturaOP abertura = abreOrdem();
		// A clock-based suffix of at most five digits gives the product a different code on most
		// runs.
		Produto cromo = produto("CQ" + System.nanoTime() % 100000, "Sulfato de cromo");
		// Per the later assertion's comment, 50 kg enter stock for 500, an average of 10 per kg.
		requisicao(entrada, cromo, 50, 50, 500);

		FormulaVersao formula = formula(cromo);
		Pesagem pesagem = new Pesagem();
		pesagem.setComposicaoVersao(receita(formula.getFormula()));
		pesagem.setEmpresa(empresa);
		pesagem.setDtAbertura(hoje);
		pesagem.setUsuarioStamp(usuarioStamp);
		// The two child lists start empty and are filled before save, so the weighing carries its
		// order line and item together.
		pesagem.setPesagensOrdensProducoes(new ArrayList<PesagemOrdemProducao>());
		pesagem.setPesagensItens(new ArrayList<PesagemItem>());
		PesagemOrdemProducao ordem = new PesagemOrdemProducao();
		ordem.setPesagem(pesagem);
		ordem.setOrdemProducao(abertura.getOrdemProducao());
		// The drum step is built on the same order the weighing consumes for.
		ordem.setOpOperacional(recurtimento(abertura.getOrdemProducao()));
		// The order line holds 10 in the main unit and a weight of 100.
		ordem.setQtPrincipal(10d);
		ordem.setQtPeso(100d);
		ordem.setUsuarioStamp(usuarioStamp);
		pesagem.getPesagensOrdensProducoes().add(ordem);
		PesagemItem item = new PesagemItem();
		item.setPesagem(pesagem);
		item.setSqPesagemItem(1);
		item.setFormulaVersao(formula);
		item.setProduto(cromo);
		// 20 is both the weighed and the management quantity, and it equals the exploded quantity,
		// so consumption and recipe agree.
		item.setQtItem(20d);
		item.setQtItemGer(20d);
		// the quantity the recipe exploded to for this drum
		item.setQtExplosao(20d);
		// The management-unit exploded quantity matches the main one.
		item.setQtExplosaoGer(20d);
		// The exit operation is what makes effectiveness post the 'S' movement queried below.
		item.setOperacaoEstoque(saida);
		item.setLocalizacaoEstoque(local);
		item.setUsuarioStamp(usuarioStamp);
		pesagem.getPesagensItens().add(item);
		pesagemBO.save(pesagem);
		// The number is assigned by save, since the test never sets it.
		assertNotNull(pesagem.getNrPesagem());

		limpaSessao();

		// dtAtualizacao is the field that removeLiberacao clears in the second test; it is set
		// here before the weighing is made effective.
		pesagem.setDtAtualizacao(hoje);
		pesagemBO.saveEfetivacao(pesagem);
		limpaSessao();

		// Only exit movements ('S') of this product count, so the stock entry from requisicao is
		// excluded.
		List<MovimentoEstoque> consumo = dao.query("select moes from MovimentoEstoque moes where moes.produto = ? and moes.dmMovimento = 'S'", cromo);
		assertEquals(1, consumo.size());
		// The single exit is the 20 kg item, and at 10 per kg it costs 20 x 10 = 200 in the order.
		assertEquals(20d, consumo.get(0).getQtMovimento(), 0.0001);
		// 20 of the 50 kg bought for 500 went into the order
		assertEquals(200d, custoQuimicoNaOrdem(abertura), 0.0001);

		// The weighing is reloaded as effective and detached by clearing the session before it is
		// reversed.
		Pesagem efetivada = pesagemBO.getPesagemEfetivacao(pesagem.getIdPesagem());
		limpaSessao();
		pesagemBO.estornaMovimento(efetivada);
		limpaSessao();
		// The reversal removes or offsets the weighing's cost movements, so their sum returns to
		// 0.
		assertEquals(0d, custoQuimicoNaOrdem(abertura), 0.0001);
		// After the reversal the same object must no longer read as effective.
		assertTrue(!pesagemBO.isPesagemEfetivada(efetivada));
	}

	/** Removing the release of weighing number N of the logged company leaves weighing N of another company released. */
	@Test
	public void removeLiberacaoMantemAPesagemDeMesmoNumeroDeOutraEmpresa() {
		// Company 7302 is created only when absent, so reruns on the same database reuse it.
		Empresa outra = dao.get(Empresa.class, 7302);
		if (outra == null) {
			outra = new Empresa();
			outra.setCdEmpresa(7302);
			outra.setNmRazaoSocial("EMPRESA PESAGEM IT");
			dao.save(outra);
		}
		Pesagem nossa = pesagemLiberada(empresa, 987654);
		Pesagem daOutra = pesagemLiberada(outra, 987654);
		// Both weighings are written to the database before removeLiberacao, which receives only
		// the number.
		dao.flush();

		// Only the number is passed; the test expects the logged company to decide which weighing
		// is affected.
		pesagemBO.removeLiberacao(987654);
		limpaSessao();

		assertNull(dao.get(Pesagem.class, nossa.getIdPesagem()).getDtAtualizacao());
		// The other company's weighing keeps the date it was saved with.
		assertEquals(hoje, dao.get(Pesagem.class, daOutra.getIdPesagem()).getDtAtualizacao());
	}

	/**
	 * Saved straight through the dao with a fixed number and dtAtualizacao set, bypassing
	 * PesagemBO.save and its numbering.
	 */
	private Pesagem pesagemLiberada(Empresa empresaPesagem, Integer nrPesagem) {
		Pesagem pesagem = new Pesagem();
		pesagem.setEmpresa(empresaPesagem);
		pesagem.setNrPesagem(nrPesagem);
		pesagem.setDtAbertura(hoje);
		pesagem.setDtAtualizacao(hoje);
		pesagem.setUsuarioStamp(usuarioStamp);
		dao.save(pesagem);
		return pesagem;
	}

	/** A retanning formula of one chemical, 2 %. */
	private FormulaVersao formula(Produto produto) {
		Formula formula = new Formula();
		formula.setCdFormula("RT-PES");
		formula.setNmFormula("Recurtimento");
		formula.setEmpresa(empresa);
		formula.setDmSituacao("A");
		formula.setUsuarioStamp(usuarioStamp);
		FormulaVersao versao = new FormulaVersao();
		versao.setNrVersao(1);
		versao.setDmLiberado("S");
		versao.setEsperandoLiberacao(false);
		versao.setUsuarioStamp(usuarioStamp);
		FormulaItem item = new FormulaItem();
		item.setSqFormulaItem(1);
		item.setProduto(produto);
		// 2 % is the material percentage of the single item.
		item.setPeMaterial(2d);
		item.setUsuarioStamp(usuarioStamp);
		versao.addItem(item);
		formula.addFormulaVersao(versao);
		// Only the formula is saved; the version and item are reached through it.
		dao.save(formula);
		return versao;
	}

	/** A drum recipe made of the formula. */
	private ComposicaoVersao receita(Formula formula) {
		Composicao composicao = new Composicao();
		composicao.setCdComposicao("RT-PES");
		composicao.setNmComposicao("Recurtimento");
		composicao.setEmpresa(empresa);
		composicao.setDmSituacao("A");
		composicao.setUsuarioStamp(usuarioStamp);
		ComposicaoVersao versao = new ComposicaoVersao();
		versao.setNrVersao(1);
		versao.setDmLiberado("S");
		versao.setUsuarioStamp(usuarioStamp);
		ComposicaoItem item = new ComposicaoItem();
		item.setSqComposicaoItem(1);
		item.setFormula(formula);
		// A factor of 1 uses the formula as it stands.
		item.setPeFatorFormula(1d);
		item.setUsuarioStamp(usuarioStamp);
		versao.addItem(item);
		composicao.addNovaVersao(versao);
		dao.save(composicao);
		return versao;
	}

	/** The retanning drum step of the order's route. */
	private OpOperacional recurtimento(OrdemProducao ordemProducao) {
		TipoOperacao tipo = new TipoOperacao();
		tipo.setNmTipoOperacao("Fulao");
		tipo.setDmSituacao("A");
		dao.save(tipo);
		Operacao operacao = new Operacao();
		operacao.setCdOperacao(900);
		operacao.setNmOperacao("Recurtimento");
		operacao.setDmSituacao("A");
		operacao.setTipoOperacao(tipo);
		// The cost-value type of the drum operation is RECURTIMENTO.
		operacao.setTipoValorCustoFulao(TipoValorCustoPesagemEnum.RECURTIMENTO);
		dao.save(operacao);
		OpOperacional operacional = new OpOperacional();
		operacional.setOrdemProducao(ordemProducao);
		operacional.setOperacao(operacao);
		operacional.setSqOpOperacional(1);
		operacional.setNmOperacionalItem("Recurtimento");
		dao.save(operacional);
		return operacional;
	}

	/**
	 * Sums the average cost of the cost-lot movements of the order's batch that came from a
	 * weighing order line. With none, the sum is 0, which is what the check after the reversal
	 * expects.
	 */
	private double custoQuimicoNaOrdem(AberturaOP abertura) {
		List<MovimentoLoteCusto> movimentos = dao.query(
				"select mlcu from MovimentoLoteCusto mlcu where mlcu.loteCusto.batch = ? and mlcu.pesagemOrdemProducao is not null",
				abertura.getOrdemProducaoBatch());
		double soma = 0;
		for (MovimentoLoteCusto movimento : movimentos) {
			soma += movimento.getValorCustoMedio().doubleValue();
		}
		return soma;
	}
}
