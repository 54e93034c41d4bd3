/*
 * Integration tests around FormulaBO, ComposicaoBO and their two integration business objects, on
 * the shared IndustrialTestCase fixtures. pelaRede clears the session and round-trips an object
 * through ZipHandler deflate and inflate, so the BOs receive and return detached copies. The BOM
 * tests read what was sent back from InboundRecords by "bom" and a key of type letter ("F" or
 * "C"), company code, id and version 2. The last test creates a second company with a composition
 * of the same code, and checks that lookup by code alone returns the logged company's.
 */
package com.belrifen.antara.industrial.formulacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.engenharia.domain.FtUtilizacao;
import com.belrifen.antara.industrial.formulacao.bo.ComposicaoBO;
import com.belrifen.antara.industrial.formulacao.bo.FormulaBO;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.formulacao.integracao.BomComposicao;
import com.belrifen.antara.industrial.formulacao.integracao.BomFormula;
import com.belrifen.antara.industrial.formulacao.integracao.IntegracaoComposicaoBO;
import com.belrifen.antara.industrial.formulacao.integracao.IntegracaoFormulaBO;
import com.belrifen.antara.integration.inbound.InboundRecords;
import com.belrifen.antara.integration.inbound.fichatecnica.BomDTO;
import com.belrifen.antara.integration.inbound.fichatecnica.BomItemDTO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.ZipHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A retanning formula as the formula screen keeps it: saved with its first version, read back,
 * given a new version with another percentage, saved again; the current items are those of the
 * new version, and a copy of the formula carries the current version as its version 1.
 * The BOM summaries of a formula and of a composition with two versions, built and sent as the
 * desktop client does it (through the wire), reach the partner with their action and items.
 */
public class FormulaIT extends IndustrialTestCase {

	/**
	 * The four business objects are injected by bean name.
	 */
	@Resource(name = "FormulaBO")
	private FormulaBO formulaBO;
	@Resource(name = "ComposicaoBO")
	private ComposicaoBO composicaoBO;
	@Resource(name = "integracaoFormulaBO")
	private IntegracaoFormulaBO integracaoFormulaBO;
	@Resource(name = "integracaoComposicaoBO")
	private IntegracaoComposicaoBO integracaoComposicaoBO;

	@Test
	public void novaVersaoPassaASerAAtualEACopiaLevaAVersaoAtual() {
		// Clock-based suffixes of at most five digits give fresh product codes on most runs.
		Produto cromo = produto("CR" + System.nanoTime() % 100000, "Sulfato de cromo");
		Produto acido = produto("AF" + System.nanoTime() % 100000, "Acido formico");
		Formula formula = new Formula();
		formula.setCdFormula("RECURT-IT");
		formula.setNmFormula("Recurtimento IT");
		formula.setEmpresa(empresa);
		formula.setDmSituacao("A");
		formula.setDtValidadeInicial(hoje);
		formula.setUsuarioStamp(usuarioStamp);
		FormulaVersao primeira = new FormulaVersao();
		primeira.setNrVersao(1);
		primeira.setDmLiberado("S");
		primeira.setEsperandoLiberacao(false);
		primeira.setProvenienteIntegracao(false);
		primeira.setDtCriacao(hoje);
		primeira.setUsuarioStamp(usuarioStamp);
		primeira.setFormulasItens(new ArrayList<FormulaItem>());
		primeira.addItem(item(1, cromo, 6d));
		// Version 1 holds chromium at 6 % and formic acid at 1.5 %.
		primeira.addItem(item(2, acido, 1.5d));
		formula.addFormulaVersao(primeira);
		// The formula is saved through FormulaBO with null as its second argument.
		formulaBO.save(formula, null);
		limpaSessao();

		Formula lida = formulaBO.get(formula.getIdFormula());
		// After the session is cleared, get returns a new instance, not the object just saved.
		assertNotSame(formula, lida);
		// The new version is number 2; only its chromium item is raised to 8 %.
		lida.criarNovaVersao(usuarioStamp);
		FormulaVersao segunda = lida.getFormulaVersao(2);
		for (FormulaItem item : segunda.getFormulasItens()) {
			if (item.getProduto().equals(cromo)) {
				item.setPeMaterial(8d);
			}
		}
		formulaBO.save(lida, null);
		limpaSessao();

		// Exactly one current item for chromium shows that version 1's item at 6 % is not counted
		// as current.
		List<FormulaItem> atuais = formulaBO.getFormulaItemVersaoAtual(cromo, null);
		assertEquals(1, atuais.size());
		assertEquals(Integer.valueOf(2), atuais.get(0).getFormulaVersao().getNrVersao());
		assertEquals(8d, atuais.get(0).getPeMaterial(), 0.0001);

		limpaSessao();
		// The copy is made after the session is cleared, under the new code RECURT-IT2, from the
		// formula's id.
		Formula copia = formulaBO.duplicarFormula(empresa, formula.getIdFormula(), "RECURT-IT2", cromo, usuarioStamp);
		// The copy is flushed before its versions are read.
		dao.flush();
		assertEquals(1, copia.getFormulasVersoes().size());
		FormulaVersao versaoCopia = copia.getFormulasVersoes().get(0);
		assertEquals(Integer.valueOf(1), versaoCopia.getNrVersao());
		assertEquals(2, versaoCopia.getFormulasItens().size());
		// 8 + 1.5 = 9.5 proves the copy took version 2; version 1 would give 6 + 1.5 = 7.5.
		assertEquals(9.5d, versaoCopia.getFormulasItens().get(0).getPeMaterial() + versaoCopia.getFormulasItens().get(1).getPeMaterial(), 0.0001);
	}

	/** Version 2 of a saved formula, its percentages edited on the screen: its summary goes to the partner as a change of both items. */
	@Test
	public void resumoDaFormulaComDuasVersoesChegaAoParceiro() throws Exception {
		Produto cromo = produto("CR" + System.nanoTime() % 100000, "Sulfato de cromo");
		Produto acido = produto("AF" + System.nanoTime() % 100000, "Acido formico");
		// The chemical product is given its own fresh code so each run's formula is distinct.
		Formula formula = formulaComDuasVersoes("RECURT-BOM", produto("RT" + System.nanoTime() % 100000, "Recurtente"), cromo, acido);

		// adaptListener is called on the wire copy before any edit, and the edits that follow are
		// all expected back with action "M".
		Formula lida = pelaRede(formulaBO.get(formula.getIdFormula()));
		lida.adaptListener();
		Set<String> editados = new HashSet<>();
		for (FormulaItem item : lida.getFormulaVersaoAtual().getFormulasItens()) {
			// Each percentage rises by 1 (6 to 7, 1.5 to 2.5), and each edited id is recorded in
			// the same "id action" form that itens builds.
			item.setPeMaterial(item.getPeMaterial() + 1d);
			editados.add(item.getIdFormulaItem() + " M");
		}
		// The summary is built from a wire copy and sent as a wire copy, as a remote client would
		// do it.
		List<BomFormula> resumo = pelaRede(integracaoFormulaBO.createResume(pelaRede(lida)));
		integracaoFormulaBO.sendBOM(pelaRede(resumo));

		// Version 2 in the key is the edited current version.
		BomDTO recebida = (BomDTO) InboundRecords.get("bom", InboundRecords.key("F", empresa.getCdEmpresa(), formula.getIdFormula(), 2));
		assertEquals("M", recebida.getAction());
		// The comparison is on sets, so the order of items does not matter.
		assertEquals(editados, itens(recebida));
	}

	/** Version 2 of a saved composition of two formulas, its factors edited: its summary goes to the partner as a change of both items. */
	@Test
	public void resumoDaComposicaoComDuasVersoesChegaAoParceiro() throws Exception {
		Produto cromo = produto("CR" + System.nanoTime() % 100000, "Sulfato de cromo");
		Produto acido = produto("AF" + System.nanoTime() % 100000, "Acido formico");
		Produto recurtente = produto("RT" + System.nanoTime() % 100000, "Recurtente");
		Produto engraxe = produto("EG" + System.nanoTime() % 100000, "Engraxe");
		Composicao composicao = new Composicao();
		composicao.setCdComposicao("RC-BOM");
		composicao.setNmComposicao("Recurtimento BOM");
		composicao.setEmpresa(empresa);
		composicao.setDmTipoComposicao("R");
		// The composition is tied to the finished product with kilograms as its unit.
		composicao.setProduto(acabado);
		composicao.setUnidadeMedida(quilos);
		composicao.setFtUtilizacao(utilizacao());
		composicao.setDmSituacao("A");
		composicao.setDtValidadeInicial(hoje);
		composicao.setDtValidadeFinal(hoje.plusYears(1));
		// The base is 100, with lots from 10 to 1000.
		composicao.setQtBase(100d);
		composicao.setQtLoteMinimo(10d);
		composicao.setQtLoteMaximo(1000d);
		composicao.setUsuarioStamp(usuarioStamp);
		ComposicaoVersao primeira = new ComposicaoVersao();
		primeira.setNrVersao(1);
		primeira.setDmLiberado("S");
		primeira.setDtCriacao(hoje);
		primeira.setUsuarioStamp(usuarioStamp);
		primeira.addItem(itemComposicao(1, formulaComDuasVersoes("RECURT-C", recurtente, cromo, acido), 1d));
		// Each item is a formula that already has two versions; the factors are 1 and 0.5.
		primeira.addItem(itemComposicao(2, formulaComDuasVersoes("ENGRAXE-C", engraxe, cromo, acido), 0.5d));
		composicao.addNovaVersao(primeira);
		// The saved composition comes back through the wire and replaces the local one, so its id
		// can be read.
		composicao = pelaRede(composicaoBO.save(pelaRede(composicao)));
		Composicao segunda = composicaoBO.get(composicao.getIdComposicao());
		segunda.criarVersao(hoje);
		// criarVersao adds version 2, which ComposicaoBO.save persists with its single argument.
		composicaoBO.save(segunda);

		Composicao lida = pelaRede(composicaoBO.get(composicao.getIdComposicao()));
		lida.adaptListener();
		Set<String> editados = new HashSet<>();
		for (ComposicaoItem item : lida.getComposicaoVersaoAtual().getComposicoesItens()) {
			// Each factor is doubled (1 to 2, 0.5 to 1), so every item changes.
			item.setPeFatorFormula(item.getPeFatorFormula() * 2);
			editados.add(item.getIdComposicaoItem() + " M");
		}
		List<BomComposicao> resumo = pelaRede(integracaoComposicaoBO.createResume(pelaRede(lida)));
		integracaoComposicaoBO.sendBOM(pelaRede(resumo));

		// "C" keys compositions, against "F" for formulas.
		BomDTO recebida = (BomDTO) InboundRecords.get("bom", InboundRecords.key("C", empresa.getCdEmpresa(), composicao.getIdComposicao(), 2));
		assertEquals("M", recebida.getAction());
		assertEquals(editados, itens(recebida));
	}

	/** Another company owns a composition of the same code: the lookup by code gives the logged company's. */
	@Test
	public void buscaPeloCodigoDevolveADaEmpresaLogada() {
		// This is the same company code 7302 as in the weighing test, created only when absent.
		Empresa outra = dao.get(Empresa.class, 7302);
		if (outra == null) {
			outra = new Empresa();
			outra.setCdEmpresa(7302);
			outra.setNmRazaoSocial("EMPRESA COMPOSICAO IT");
			dao.save(outra);
		}
		// The other company's composition is saved first, so the lookup cannot win by taking the
		// first row written.
		composicaoDe(outra, "RC-DUP-IT");
		Composicao nossa = composicaoDe(empresa, "RC-DUP-IT");
		// The rows exist in the database before getByCodigo, which receives only the code.
		dao.flush();

		assertEquals(nossa.getIdComposicao(), composicaoBO.getByCodigo("RC-DUP-IT").getIdComposicao());
	}

	/**
	 * Saves a minimal composition directly through the dao with the given owner and code.
	 */
	private Composicao composicaoDe(Empresa dona, String cd) {
		Composicao composicao = new Composicao();
		composicao.setCdComposicao(cd);
		composicao.setNmComposicao(cd);
		composicao.setEmpresa(dona);
		composicao.setDmSituacao("A");
		composicao.setUsuarioStamp(usuarioStamp);
		dao.save(composicao);
		return composicao;
	}

	/** A formula of the product, saved with version 1 (the two items at 6 % and 1.5 %), then given version 2. */
	private Formula formulaComDuasVersoes(String cd, Produto produtoQuimico, Produto primeiro, Produto segundo) {
		Formula formula = new Formula();
		formula.setCdFormula(cd);
		formula.setNmFormula(cd);
		formula.setEmpresa(empresa);
		formula.setDmSituacao("A");
		formula.setProdutoQuimico(produtoQuimico);
		formula.setFtUtilizacao(utilizacao());
		formula.setDtValidadeInicial(hoje);
		formula.setDtValidadeFinal(hoje.plusYears(1));
		formula.setQtBase(100d);
		formula.setQtLoteMinimo(50d);
		formula.setQtLoteMaximo(500d);
		formula.setUsuarioStamp(usuarioStamp);
		FormulaVersao versao = new FormulaVersao();
		versao.setNrVersao(1);
		versao.setDmLiberado("S");
		versao.setEsperandoLiberacao(false);
		versao.setProvenienteIntegracao(false);
		versao.setDtCriacao(hoje);
		versao.setUsuarioStamp(usuarioStamp);
		versao.setFormulasItens(new ArrayList<FormulaItem>());
		versao.addItem(item(1, primeiro, 6d));
		versao.addItem(item(2, segundo, 1.5d));
		formula.addFormulaVersao(versao);
		formulaBO.save(formula, null);
		limpaSessao();
		// The formula is read back and given version 2, so the returned object carries version 2
		// as saved.
		Formula lida = formulaBO.get(formula.getIdFormula());
		lida.criarNovaVersao(usuarioStamp);
		formulaBO.save(lida, null);
		limpaSessao();
		// The returned formula is detached, since the session was cleared after the save.
		return lida;
	}

	/**
	 * Each call saves a new FtUtilizacao with code "1"; the composition test makes three of them.
	 */
	private FtUtilizacao utilizacao() {
		FtUtilizacao utilizacao = new FtUtilizacao();
		utilizacao.setCdUtilizacao("1");
		utilizacao.setNmUtilizacao("Producao");
		dao.save(utilizacao);
		return utilizacao;
	}

	private ComposicaoItem itemComposicao(int sq, Formula formula, double fator) {
		ComposicaoItem item = new ComposicaoItem();
		item.setSqComposicaoItem(sq);
		item.setFormula(formula);
		item.setPeFatorFormula(fator);
		// Items are marked with category "M".
		item.setDmCategoriaItem("M");
		item.setUsuarioStamp(usuarioStamp);
		return item;
	}

	/** The items the partner holds, as "item action". */
	private Set<String> itens(BomDTO bom) {
		Set<String> itens = new HashSet<>();
		for (BomItemDTO item : bom.getItens()) {
			// The entries are "item action", the same form the tests build for the edited items.
			itens.add(item.getIdItemBom() + " " + item.getAction());
		}
		return itens;
	}

	/** As the desktop client's call takes and gives it: written, the session cleared, through ZipHandler. */
	@SuppressWarnings("unchecked")
	private <T> T pelaRede(T objeto) throws Exception {
		// Clearing the session first keeps later reads from returning objects cached before the
		// round-trip.
		limpaSessao();
		return (T) ZipHandler.inflate(ZipHandler.deflate(objeto));
	}

	private FormulaItem item(int sq, Produto produto, double pe) {
		FormulaItem item = new FormulaItem();
		item.setSqFormulaItem(sq);
		item.setProduto(produto);
		item.setPeMaterial(pe);
		// Items are marked with category "M" and carry the fixture's user stamp.
		item.setDmCategoriaItem("M");
		item.setUsuarioStamp(usuarioStamp);
		return item;
	}
}
