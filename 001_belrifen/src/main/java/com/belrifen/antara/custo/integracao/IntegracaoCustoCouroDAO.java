/*
 * Repository for TarifaCompra that finds the stored tariffs matching an example and returns the
 * one with the newest data stamp.
 */
package com.belrifen.antara.custo.integracao;

import com.belrifen.antara.materiais.comprascouro.domain.TarifaCompra;
import com.belrifen.dao.IntegrationDAO;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

@AntaraRepository
public class IntegracaoCustoCouroDAO extends IntegrationDAO<TarifaCompra, Integer>{

	public IntegracaoCustoCouroDAO() {
		super(TarifaCompra.class);
	}

	/**
	 * Returns the argument itself when nothing matches. Otherwise it keeps the match whose stamp
	 * is strictly latest, and on a tie it keeps the earliest in list order.
	 */
	public TarifaCompra relaodCouro(TarifaCompra tarifaCompra) {

		List<TarifaCompra> result = this.findByExample(tarifaCompra);

		if (result != null && !result.isEmpty()) {
			tarifaCompra = result.get(0);
			for (TarifaCompra tarifa : result) {
				if (tarifa.getDataStamp().after(tarifaCompra.getDataStamp())) {
					tarifaCompra = tarifa;
				}
			}
		}

		return tarifaCompra;
	}

}
