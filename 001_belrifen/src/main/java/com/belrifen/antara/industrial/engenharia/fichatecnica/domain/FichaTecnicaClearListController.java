/*
 * Prunes child lists from a tonality's operational items that no longer need them. For each item
 * that fails its check, clearUnnecessaryListaComponentes empties the item's component list and
 * removes the entries that point at that item from the thickness's list.
 * clearUnnecessaryFtMateriasPrimas empties raw-material lists the same way.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import java.util.Iterator;
import java.util.List;

public class FichaTecnicaClearListController {
	
	public void clearUnnecessaryListaComponentes(FtTonalidade currentTonalidade, FtEspessura ftEspessura){
		currentTonalidade.getFtOperacionaisItens().forEach(ftOperItem -> {
			if (!ftOperItem.necessitaListaComponentes()) {
				clearList(ftOperItem.getFtListaComponentes());
				clearList(ftEspessura.getFtListaComponentes(), ftOperItem);
			}
		});
	}
	
	/**
	 * Removes through the iterator so the list can shrink mid-scan; entries with no operational
	 * item stay.
	 */
	private void clearList(List<FtListaComponente> list, FtOperacionalItem ftOperItem){
		if (list != null) {
			Iterator<FtListaComponente> it = list.iterator();
			while (it.hasNext()) {
				FtListaComponente ftListaComponente = it.next();
				if(ftListaComponente.getFtOperacionalItem() != null) {
					if (ftListaComponente.getFtOperacionalItem().equals(ftOperItem)) {
						it.remove();
					}
				}
			}
		}
	}
	
	public void clearUnnecessaryFtMateriasPrimas(FtTonalidade currentTonalidade){
		currentTonalidade.getFtOperacionaisItens().forEach(ftoi -> {
			if (!ftoi.necessitaMateriaPrima()) {
				clearList(ftoi.getFtMateriasPrimas());
			}
		});
	}
	
	private void clearList(List<?> list){
		if (list != null) {
			list.clear();
		}
	}
}
