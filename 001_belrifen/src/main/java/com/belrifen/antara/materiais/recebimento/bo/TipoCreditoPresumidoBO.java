/*
 * Loads, queries, saves and deletes presumed-credit types through the inherited dao. Reads
 * initialize each result's superior type before returning, so callers can use it after the load.
 * Save and delete carry the transactional annotation.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.recebimento.domain.TipoCreditoPresumido;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

public class TipoCreditoPresumidoBO extends BOTemplate {

	public TipoCreditoPresumidoBO() {
	}

	public TipoCreditoPresumido get(Integer id) throws AntaraException {
		TipoCreditoPresumido result = this.dao.load(
				TipoCreditoPresumido.class, id);
		// Initializing the superior type here makes it available to callers once the result leaves
		// this method.
		this.dao.initialize(result.getTipoCreditoPresumidoSuperior());
		return result;
	}

	public List<TipoCreditoPresumido> queryByExample(
			TipoCreditoPresumido example) throws AntaraException {
		List<TipoCreditoPresumido> result = this.dao.queryByExample(
				TipoCreditoPresumido.class, example);
		// Each result in the list gets its superior type initialized, the same as in a single
		// load.
		for (TipoCreditoPresumido tipoCreditoPresumido : result) {
			this.dao.initialize(tipoCreditoPresumido
					.getTipoCreditoPresumidoSuperior());
		}
		return result;
	}

	@AntaraTransactional
	public void save(TipoCreditoPresumido bean) {
		this.dao.save(bean);
	}

	@AntaraTransactional
	public void delete(TipoCreditoPresumido bean) {
		this.dao.delete(bean);
	}
}
