/*
 * Static helpers that keep the sequence numbers of a formula version's items in step with their
 * list order. renumeraSequencia rewrites every number from the list order, revalidaPosicaoItem
 * moves one item to the slot that matches its number, and proximaSequencia gives the number for an
 * item appended after the last one.
 */
package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;

import java.util.List;

public class FormulaUtilServidor {
	
	/**
	 * Numbers start at 1 and grow by one per item, except that a run of consecutive items with the
	 * same dosing operation shares the run's first number; for example operations 1,6,6,2 get
	 * 1,2,2,3. A null list changes nothing.
	 */
	public static void renumeraSequencia(FormulaVersao versao) {
		
		List<FormulaItem> lista = versao.getFormulasItens();
		int sequencia = 0;
		boolean dosagemTina = false;
		boolean dosagemFulao = false;
		if (lista!=null) {
			for(FormulaItem item : lista) {
				
				// Operação 6 = dosagem na tina, operação 7 = dosagem no fulão;
				// itens consecutivos da mesma dosagem compartilham a sequência
				if (dosagemTina) {
					if (item.getOperacaoMaquina()==null || item.getOperacaoMaquina().getIdOperacaoMaquina().intValue()!=6) {
						sequencia++;
						dosagemTina = false;
					}
				} else if (dosagemFulao) {
					if (item.getOperacaoMaquina()==null || item.getOperacaoMaquina().getIdOperacaoMaquina().intValue()!=7) {
						sequencia++;
						dosagemFulao = false;
					}
				} else {
					sequencia++;
				}
				
				item.setSqFormulaItem(new Integer(sequencia));
				// The flags are set after the item is numbered, so they only affect how the
				// following item is numbered; an item without an operation ends any run.
				if (item.getOperacaoMaquina()!=null) {
					if (item.getOperacaoMaquina().getIdOperacaoMaquina().intValue()==6)
						dosagemTina = true;
					if (item.getOperacaoMaquina().getIdOperacaoMaquina().intValue()==7)
						dosagemFulao = true;
				}
			}
		}
	}
	
	
	/**
	 * The item must already be in the list. It is inserted before the first other item with an
	 * equal or greater number, then its old entry is removed, one index further on if the
	 * insertion landed at or before it. Example: numbers A=3,B=2,C=3,D=4 with A first gives
	 * B,A,C,D.
	 */
	public static void revalidaPosicaoItem(FormulaVersao versao, FormulaItem item) {
		
		List<FormulaItem> lista = versao.getFormulasItens();
		
		if (lista!=null) {
			int sequencia = item.getSqFormulaItem();
			int novaPosicao = 0; 
			int velhaPosicao = lista.indexOf(item);
			for(int i=0; i<lista.size(); i++) {
				FormulaItem itemAtual = lista.get(i);
				if (item!=itemAtual && itemAtual.getSqFormulaItem().intValue()>=sequencia) break;
				novaPosicao++;
			}
			lista.add(novaPosicao,item);
			
			if (velhaPosicao>=novaPosicao) velhaPosicao++;
			lista.remove(velhaPosicao);
		}
		
	}
	
	/**
	 * Relies on the list being ordered by number: gives the last item's number plus one, or 1 for
	 * a missing or empty list.
	 */
	public static Integer proximaSequencia(FormulaVersao versao) {
		List<FormulaItem> lista = versao.getFormulasItens();
		if (lista==null || lista.isEmpty()) return new Integer(1);
		FormulaItem item = lista.get(lista.size()-1); 
		return new Integer(item.getSqFormulaItem().intValue()+1);
	}
	

}
