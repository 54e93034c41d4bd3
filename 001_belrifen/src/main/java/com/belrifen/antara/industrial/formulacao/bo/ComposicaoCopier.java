/*
 * Makes a new, unsaved copy of a composition under a new code. copy first clones the composition
 * itself, then each of its company links, then only its current version together with that
 * version's items. Each clone gets a cleared id, the copier's user stamp and a parent reference to
 * the new clone above it.
 */
package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorItem;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public class ComposicaoCopier {

	/**
	 * User name written as the stamp on each object that copy() creates.
	 */
	private final String usuarioStamp;

	public ComposicaoCopier(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Composicao copy(Composicao composicaoOrigem, String cdComposicaoDestino) {

		// The root is built first so that each child clone below can point at it.
		Composicao composicaoNova = copyComposicao(composicaoOrigem, cdComposicaoDestino);

		// A source without company links or without a current version is still copied; those parts
		// are just skipped.
		if (composicaoOrigem.getComposicoesEmpresas() != null) {
			for (ComposicaoEmpresa composicaoEmpresa : composicaoOrigem.getComposicoesEmpresas()) {
				ComposicaoEmpresa composicaoEmpresaNova = copyComposicaoEmpresa(composicaoNova, composicaoEmpresa);
				composicaoNova.addComposicaoEmpresa(composicaoEmpresaNova);
			}
		}

		// Only the current version is copied, so older versions of the source never reach the new
		// composition.
		ComposicaoVersao composicaoVersao = composicaoOrigem.getComposicaoVersaoAtual();
		if (composicaoVersao != null) {
			ComposicaoVersao composicaoVersaoNova = copyComposicaoVersao(composicaoNova, composicaoVersao);
			// copyComposicao gave the new composition an empty version list, so this version is
			// its only one.
			composicaoNova.getComposicoesVersoes().add(composicaoVersaoNova);
			if (composicaoVersao.getComposicoesItens() != null) {
				for (ComposicaoItem composicaoItem : composicaoVersao.getComposicoesItens()) {
					ComposicaoItem composicaoItemNovo = copyComposicaoItem(composicaoVersaoNova, composicaoItem);
					// Each source item yields one new item in the new version.
					composicaoVersaoNova.getComposicoesItens().add(composicaoItemNovo);

					// the original color formulas are shared with the new item, not copied
					for (FormulaCor formulaCor : composicaoItem.getFormulasCores()) {
						composicaoItemNovo.getFormulasCores().add(formulaCor);
					}
				}
			}
		}

		return composicaoNova;
	}

	private FormulaCorItem copyFormulaCorItem(FormulaCor formulaCorNova, FormulaCorItem formulaCorItem) {
		FormulaCorItem formulaCorItemNovo = new FormulaCorItem();
		BeanUtils.copy(formulaCorItem, formulaCorItemNovo);
		formulaCorItemNovo.setIdFormulaCorItem(null);
		formulaCorItemNovo.setUsuarioStamp(this.usuarioStamp);
		formulaCorItemNovo.setFormulaCor(formulaCorNova);
		return formulaCorItemNovo;
	}

	private FormulaCor copyFormulaCor(ComposicaoItem composicaoItemNovo, FormulaCor formulaCor) {
		FormulaCor formulaCorNova = new FormulaCor();
		
		BeanUtils.copy(formulaCor, formulaCorNova);
		
        formulaCorNova.setIdFormulaCor(null);
        formulaCorNova.setUsuarioStamp(usuarioStamp);
        formulaCorNova.setComposicaoItem(composicaoItemNovo);
        formulaCorNova.setFormulasCoresItens(new ArrayList<FormulaCorItem>());
        
		return formulaCorNova;
	}
	
	/**
	 * Besides clearing the id and setting the stamp, the item gets a fresh empty formulasCores
	 * list, which copy() then fills with the source item's formulas.
	 */
	private ComposicaoItem copyComposicaoItem(ComposicaoVersao composicaoVersaoNova, ComposicaoItem composicaoItem) {
		ComposicaoItem composicaoItemNovo = new ComposicaoItem();
		BeanUtils.copy(composicaoItem, composicaoItemNovo);
		composicaoItemNovo.setIdComposicaoItem(null);
		composicaoItemNovo.setUsuarioStamp(this.usuarioStamp);
		composicaoItemNovo.setComposicaoVersao(composicaoVersaoNova);
		composicaoItemNovo.setFormulasCores(new ArrayList<FormulaCor>());
		return composicaoItemNovo;
	}

	/**
	 * The copied version restarts at number 1 with today's date as its creation date, whatever
	 * number and date the source version had.
	 */
	private ComposicaoVersao copyComposicaoVersao(Composicao composicaoNova, ComposicaoVersao composicaoVersao) {
		ComposicaoVersao composicaoVersaoNova = new ComposicaoVersao();
		BeanUtils.copy(composicaoVersao, composicaoVersaoNova);
		composicaoVersaoNova.setIdComposicaoVersao(null);
		composicaoVersaoNova.setNrVersao(1);
		composicaoVersaoNova.setDtCriacao(new LocalDate());
		composicaoVersaoNova.setUsuarioStamp(this.usuarioStamp);
		composicaoVersaoNova.setComposicao(composicaoNova);
		composicaoVersaoNova.setComposicoesItens(new ArrayList<ComposicaoItem>());
		return composicaoVersaoNova;
	}

	/**
	 * The company link keeps the copied fields but is pointed at the new composition instead of
	 * the source.
	 */
	private ComposicaoEmpresa copyComposicaoEmpresa(Composicao composicaoNova, ComposicaoEmpresa composicaoEmpresa) {
		ComposicaoEmpresa composicaoEmpresaNova = new ComposicaoEmpresa();
		BeanUtils.copy(composicaoEmpresa, composicaoEmpresaNova);
		composicaoEmpresaNova.setIdComposicaoEmpresa(null);
		composicaoEmpresaNova.setComposicao(composicaoNova);
		composicaoEmpresaNova.setUsuarioStamp(usuarioStamp);
		return composicaoEmpresaNova;
	}

	/**
	 * The clone is left without the source's id, and its version and company lists are replaced
	 * with new empty lists, so copy() adds only the clones it builds.
	 */
	private Composicao copyComposicao(Composicao composicaoOrigem, String cdComposicaoDestino) {
		Composicao composicaoNova = new Composicao();
		BeanUtils.copy(composicaoOrigem, composicaoNova);
		composicaoNova.setIdComposicao(null);
		composicaoNova.setCdComposicao(cdComposicaoDestino);
		composicaoNova.setUsuarioStamp(this.usuarioStamp);
		composicaoNova.setComposicoesVersoes(new ArrayList<ComposicaoVersao>());
		composicaoNova.setComposicoesEmpresas(new ArrayList<ComposicaoEmpresa>());
		return composicaoNova;
	}

}
