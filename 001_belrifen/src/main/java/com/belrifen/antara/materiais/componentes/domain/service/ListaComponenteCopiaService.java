/*
 * Builds an unsaved duplicate of a component list. criaCopia copies the list and clears its
 * identity, code, name and audit fields, then copiaVersao duplicates only the source's current
 * version, and copiaItensDaVersao duplicates that version's items. Each new child is pointed at
 * its new parent, so the result is a self-contained graph with exactly one version.
 */
package com.belrifen.antara.materiais.componentes.domain.service;

import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.antara.materiais.componentes.domain.ListaComponente;
import com.belrifen.antara.materiais.componentes.domain.ListaComponenteVersao;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class ListaComponenteCopiaService {

	public ListaComponente criaCopia(ListaComponente listaComponente) {
		ListaComponente novaListaComponente = new ListaComponente();
		BeanUtils.copy(listaComponente, novaListaComponente);
		// Code and name are cleared, so the caller must supply new ones before the copy can be
		// saved.
		novaListaComponente.setCdListaComponente(null);
		novaListaComponente.setNmListaComponente(null);
		novaListaComponente.setId(null);
		novaListaComponente.setDataStamp(null);
		novaListaComponente.setUsuarioStamp(null);

		// Only the current version is carried over, and the source's other versions are dropped.
		copiaVersao(listaComponente.getVersaoAtual(), novaListaComponente);

		return novaListaComponente;
	}
	
	private void copiaVersao(ListaComponenteVersao versaoAtual, ListaComponente novaListaComponente) {
		List<ListaComponenteVersao> versoes = new ArrayList<>();
		ListaComponenteVersao novaVersao = new ListaComponenteVersao();
		BeanUtils.copy(versaoAtual, novaVersao);
		novaVersao.setId(null);
		novaVersao.setUsuarioStamp(null);
		novaVersao.setDataStamp(null);
		// Numbering restarts for the copy, so a source at version 4 yields a new version 1.
		novaVersao.setNrVersao(1);
		// Back-reference to the new list, so the version does not stay tied to the source list.
		novaVersao.setListaComponente(novaListaComponente);
		copiaItensDaVersao(versaoAtual, novaVersao);
		
		versoes.add(novaVersao);
		novaListaComponente.setVersoes(versoes);
		

	}
	
	/**
	 * Builds new item objects and replaces the item list on novaVersao, re-parenting each item to
	 * it. An empty source list gives an empty list.
	 */
	public void copiaItensDaVersao(ListaComponenteVersao versaoAtual, ListaComponenteVersao novaVersao) {
		List<ComponenteItem> novosItens = new ArrayList<ComponenteItem>();
		
		for (ComponenteItem componenteItem : versaoAtual.getItens()) {
			
			ComponenteItem novoItem = new ComponenteItem();
			BeanUtils.copy(componenteItem, novoItem);
			novoItem.setId(null);
			novoItem.setDataStamp(null);
			novoItem.setUsuarioStamp(null);
			novoItem.setVersao(novaVersao);
			novosItens.add(novoItem);
		}
		
		novaVersao.setItens(novosItens);
	}
	 
}
