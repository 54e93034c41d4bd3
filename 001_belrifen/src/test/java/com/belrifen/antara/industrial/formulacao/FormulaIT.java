package com.belrifen.antara.industrial.formulacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.formulacao.bo.FormulaBO;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A retanning formula as the formula screen keeps it: saved with its first version, read back,
 * given a new version with another percentage, saved again; the current items are those of the
 * new version, and a copy of the formula carries the current version as its version 1.
 */
public class FormulaIT extends IndustrialTestCase {

	@Resource(name = "FormulaBO")
	private FormulaBO formulaBO;

	@Test
	public void novaVersaoPassaASerAAtualEACopiaLevaAVersaoAtual() {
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
		primeira.addItem(item(2, acido, 1.5d));
		formula.addFormulaVersao(primeira);
		formulaBO.save(formula, null);
		limpaSessao();

		Formula lida = formulaBO.get(formula.getIdFormula());
		assertNotSame(formula, lida);
		lida.criarNovaVersao(usuarioStamp);
		FormulaVersao segunda = lida.getFormulaVersao(2);
		for (FormulaItem item : segunda.getFormulasItens()) {
			if (item.getProduto().equals(cromo)) {
				item.setPeMaterial(8d);
			}
		}
		formulaBO.save(lida, null);
		limpaSessao();

		List<FormulaItem> atuais = formulaBO.getFormulaItemVersaoAtual(cromo, null);
		assertEquals(1, atuais.size());
		assertEquals(Integer.valueOf(2), atuais.get(0).getFormulaVersao().getNrVersao());
		assertEquals(8d, atuais.get(0).getPeMaterial(), 0.0001);

		limpaSessao();
		Formula copia = formulaBO.duplicarFormula(empresa, formula.getIdFormula(), "RECURT-IT2", cromo, usuarioStamp);
		dao.flush();
		assertEquals(1, copia.getFormulasVersoes().size());
		FormulaVersao versaoCopia = copia.getFormulasVersoes().get(0);
		assertEquals(Integer.valueOf(1), versaoCopia.getNrVersao());
		assertEquals(2, versaoCopia.getFormulasItens().size());
		assertEquals(9.5d, versaoCopia.getFormulasItens().get(0).getPeMaterial() + versaoCopia.getFormulasItens().get(1).getPeMaterial(), 0.0001);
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
