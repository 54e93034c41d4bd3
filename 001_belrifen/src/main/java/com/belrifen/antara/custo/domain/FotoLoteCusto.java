/*
 * Snapshot of a lot's movements, keyed by FotoMovimentoLoteCusto.getKey, that compares itself with
 * another snapshot using this snapshot's tolerance. The comparison stops at the first difference
 * it finds.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FotoLoteCusto implements Serializable {

	private final Map<String, FotoMovimentoLoteCusto> movimentosMap;

	private final Double tolerancia;

	public FotoLoteCusto(List<FotoMovimentoLoteCusto> movimentos, Double tolerancia) {
		super();
		this.tolerancia = tolerancia;
		this.movimentosMap = new HashMap<>();
		if (CollectionsUtil.isNotEmpty(movimentos)) {
			for (FotoMovimentoLoteCusto fotoMovimentoLoteCusto : movimentos) {
				// Movements that share a key overwrite earlier ones, so only the last one is kept.
				this.movimentosMap.put(fotoMovimentoLoteCusto.getKey(), fotoMovimentoLoteCusto);
			}
		}
	}

	public Map<String, FotoMovimentoLoteCusto> getMovimentosMap() {
		return this.movimentosMap;
	}

	public Double getTolerancia() {
		return this.tolerancia;
	}

	public boolean isDiferente(FotoLoteCusto outraFoto) {
		// With no tolerance, every comparison reports a difference.
		if (getTolerancia() == null) {
			return true;
		}
		// Equal sizes plus every key of this map being found in the other map mean the two key
		// sets are identical.
		if (getMovimentosMap().size() != outraFoto.getMovimentosMap().size()) {
			return true;
		}
		for (String key : getMovimentosMap().keySet()) {
			FotoMovimentoLoteCusto movimento = getMovimentosMap().get(key);
			FotoMovimentoLoteCusto movimentoOutraFoto = outraFoto.getMovimentosMap().get(key);
			if (movimentoOutraFoto == null) {
				return true;
			}
			if (movimento.isDiferente(movimentoOutraFoto, getTolerancia())) {
				return true;
			}
		}

		return false;
	}

}
