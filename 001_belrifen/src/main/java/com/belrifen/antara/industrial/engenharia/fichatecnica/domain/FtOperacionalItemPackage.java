/*
 * Wraps one new operational item and moves child records from an older item onto it.
 * updateFtOperacionaisProperties runs four copy steps in turn: raw materials, compositions,
 * component lists and colors. Each step builds a fresh list on the wrapped item, copies every
 * child with BeanUtils.copy, points the copy at the wrapped item, clears its id and dataStamp, and
 * finally empties the old item's list. For compositions, component lists and colors, the copy also
 * takes the original's place in the list held by its FtEspessura or FtCor parent. The hasPackage
 * flag is set through inUse by FtOperacionalSequencePackage, and canBeUsed reports whether the
 * package is still free.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pacote para relacionar os operacionais com a ordem original.
 */
public class FtOperacionalItemPackage {

	private FtOperacionalItem ftOperacionalItem;
	
	/**
	 * Starts false; nothing here resets it once inUse sets it, so a package can be taken only
	 * once.
	 */
	private boolean hasPackage = false;
	
	public FtOperacionalItemPackage(FtOperacionalItem ftOperacionalItem) {
		super();
		this.ftOperacionalItem = ftOperacionalItem;
	}
	
	
	public boolean canBeUsed() {
		return !hasPackage;
	}
	
	/**
	 * Protected, so FtOperacionalSequencePackage, in the same package, can mark it while outside
	 * callers can only read canBeUsed.
	 */
	protected void inUse() {
		this.hasPackage = true;
	}
	
	public FtOperacionalItem getFtOperacionalItem() {
		return ftOperacionalItem;
	}
	
	/**
	 * ftOperacionalOld must not be null. A step whose source list is null or empty leaves the
	 * wrapped item's corresponding list untouched and clears nothing.
	 */
	public void updateFtOperacionaisProperties(FtOperacionalItem ftOperacionalOld) {		
		updateFtMateriaPrima(ftOperacionalOld);		
		updateFtComposicoes(ftOperacionalOld);
		updateFtListaComponentes(ftOperacionalOld);		
		updateFtCoresOperacionais(ftOperacionalOld);		
	}

	private void updateFtCoresOperacionais(FtOperacionalItem ftOperacionalOld) {
		if(CollectionsUtil.isNotEmpty(ftOperacionalOld.getFtCoresOperacionais())) {
			// Replaces whatever list the wrapped item held, so its earlier colors are dropped, not
			// merged.
			ftOperacionalItem.setFtCoresOperacionais(new ArrayList<>());
			for(FtCorOperacional ftCorOperacional : ftOperacionalOld.getFtCoresOperacionais()) {
				FtCorOperacional ftCorOperacionalNew = new FtCorOperacional();
				BeanUtils.copy(ftCorOperacional, ftCorOperacionalNew);				
				ftCorOperacionalNew.setFtOperacionalItem(ftOperacionalItem);
				// The copy carries no id or stamp from the original; only its business fields and
				// the new owner remain.
				ftCorOperacionalNew.setIdFtCorOperacional(null);
				ftCorOperacionalNew.setDataStamp(null);
				// Rebuilds the produtos finais of the copy so each one is a separate object whose
				// parent is the new color, not the old one.
				copyProdutosFinais(ftCorOperacionalNew);
				ftOperacionalItem.getFtCoresOperacionais().add(ftCorOperacionalNew);
				// Swaps the original for the copy in the FtCor's own list; the copy goes to the
				// end, and removal depends on how FtCorOperacional matches in remove.
				ftCorOperacional.getFtCor().getFtCoresOperacionais().remove(ftCorOperacional);
				ftCorOperacional.getFtCor().getFtCoresOperacionais().add(ftCorOperacionalNew);
			}
			// Cleared only after the loop, because removing from a list during a for-each over it
			// throws ConcurrentModificationException.
			ftOperacionalOld.getFtCoresOperacionais().clear();
		}
	}

	/**
	 * Always assigns a new list, empty when the copy had no produtos finais.
	 */
	private void copyProdutosFinais(FtCorOperacional ftCorOperacionalNew) {
		List<FtProdutoFinal> ftProdutosFinaisNew = new ArrayList<>();
		if(CollectionsUtil.isNotEmpty(ftCorOperacionalNew.getFtProdutosFinais())) {
			for(FtProdutoFinal ftProdutoFinal : ftCorOperacionalNew.getFtProdutosFinais()) {
				FtProdutoFinal ftProdutoFinalNew = new FtProdutoFinal();
				BeanUtils.copy(ftProdutoFinal, ftProdutoFinalNew);
				ftProdutoFinalNew.setIdFtProdutoFinal(null);
				ftProdutoFinalNew.setDataStamp(null);
				ftProdutoFinalNew.setFtCorOperacional(ftCorOperacionalNew);
				ftProdutosFinaisNew.add(ftProdutoFinalNew);
			}				
		}
		ftCorOperacionalNew.setFtProdutosFinais(ftProdutosFinaisNew);
	}

	private void updateFtComposicoes(FtOperacionalItem ftOperacionalOld) {
		if(CollectionsUtil.isNotEmpty(ftOperacionalOld.getFtComposicoes())) {
			ftOperacionalItem.setFtComposicoes(new ArrayList<>());
			for(FtComposicao ftComposicao : ftOperacionalOld.getFtComposicoes()) {
				FtComposicao ftComposicaoNew = new FtComposicao();
				BeanUtils.copy(ftComposicao, ftComposicaoNew);
				ftComposicaoNew.setFtOperacionalItem(ftOperacionalItem);
				ftComposicaoNew.setIdFtComposicao(null);
				ftComposicaoNew.setDataStamp(null);
				ftOperacionalItem.getFtComposicoes().add(ftComposicaoNew);
				// Same swap in the thickness's list, so FtEspessura ends up referring to the copy.
				ftComposicao.getFtEspessura().getFtComposicoes().remove(ftComposicao);
				ftComposicao.getFtEspessura().getFtComposicoes().add(ftComposicaoNew);
			}
			ftOperacionalOld.getFtComposicoes().clear();
		}
	}


	private void updateFtListaComponentes(FtOperacionalItem ftOperacionalOld) {
		if(CollectionsUtil.isNotEmpty(ftOperacionalOld.getFtListaComponentes())) {
			ftOperacionalItem.setFtListaComponentes(new ArrayList<>());
			for(FtListaComponente ftListaComponente : ftOperacionalOld.getFtListaComponentes()) {
				FtListaComponente ftListaCompoenenteNew = new FtListaComponente();
				BeanUtils.copy(ftListaComponente, ftListaCompoenenteNew);				
				ftListaCompoenenteNew.setFtOperacionalItem(ftOperacionalItem);
				ftListaCompoenenteNew.setIdFtListaComponente(null);
				ftListaCompoenenteNew.setDataStamp(null);
				ftOperacionalItem.getFtListaComponentes().add(ftListaCompoenenteNew);
				ftListaComponente.getFtEspessura().getFtListaComponentes().remove(ftListaComponente);
				ftListaComponente.getFtEspessura().getFtListaComponentes().add(ftListaCompoenenteNew);
			}
			ftOperacionalOld.getFtListaComponentes().clear();
		}
	}

	private void updateFtMateriaPrima(FtOperacionalItem ftOperacionalOld) {		
		if(CollectionsUtil.isNotEmpty(ftOperacionalOld.getFtMateriasPrimas())) {
			ftOperacionalItem.setFtMateriasPrimas(new ArrayList<>());
			// Materials are copied only when the old operation type's material flag is "M".
			// Otherwise the wrapped item gets an empty list, yet the old list is still cleared
			// below. For example, with any other flag value, three old materials are dropped and
			// none are copied.
			if("M".equals(ftOperacionalOld.getOperacao().getTipoOperacao().getDmMaterialUtilizado())) {				
				for(FtMateriaPrima ftMateriaPrima : ftOperacionalOld.getFtMateriasPrimas()) {
					FtMateriaPrima ftMateriaPrimaNew = new FtMateriaPrima();
					BeanUtils.copy(ftMateriaPrima,ftMateriaPrimaNew);
					ftMateriaPrimaNew.setFtOperacionalItem(ftOperacionalItem);
					ftMateriaPrimaNew.setIdFtMateriaPrima(null);
					ftMateriaPrimaNew.setDataStamp(null);
					ftOperacionalItem.getFtMateriasPrimas().add(ftMateriaPrimaNew);
				}
			}
			ftOperacionalOld.getFtMateriasPrimas().clear();
		}
	}	
	
}
