package com.belrifen.antara.util.component;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.InterfaceIdx;

import java.io.Serializable;
import java.util.List;

public class MoedaManagerService implements Serializable {

	protected MoedaManager moedaManager;

	/**
	 * Recalculates every indexer of the given index from the base entry. If no entry has rate 1,
	 * idxBase is null and an IllegalStateException is thrown before any matching entry is
	 * changed. A null list is ignored.
	 */
	public void atualizaIndexador(IndiceEconomico indiceEconomico, Double vlTaxa, List<? extends InterfaceIdx> indexadores) {
		if (indexadores == null) {
			return;
		}
		InterfaceIdx idxBase = buscaIndexadorBase(indexadores);
		for (InterfaceIdx interfaceIdx : indexadores) {
			// Throws NullPointerException if indiceEconomico or an entry's indexer parameter is
			// null.
			if (indiceEconomico.equals(interfaceIdx.getParametroIndexador().getIndiceEconomico())) {
				if (idxBase == null) {
					throw new IllegalStateException("Nenhum indexador base com taxa 1");
				}
				try {
					interfaceIdx.setVlIndEconomico(vlTaxa);
					getMoedaManager().aplicaTaxa(vlTaxa, idxBase, interfaceIdx);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public InterfaceIdx buscaIndexadorBase(List<? extends InterfaceIdx> indexadores) {
		for (InterfaceIdx interfaceIdx : indexadores) {
			// The base entry is the first one whose rate unboxes to exactly 1. A null rate throws
			// NullPointerException here.
			if (interfaceIdx.getVlIndEconomico() == 1) {
				return interfaceIdx;
			}
		}
		return null;
	}

	private MoedaManager getMoedaManager() {
		if (moedaManager == null) {
			moedaManager = new MoedaManager();
		}
		return moedaManager;
	}
}
