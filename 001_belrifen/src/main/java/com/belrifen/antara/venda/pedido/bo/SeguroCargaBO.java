/*
 * Reads and writes cargo-insurance records through the inherited dao. Lookups return entities with
 * their insurer and both state associations already initialized, while save and delete run under
 * the AntaraTransactional annotation.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.pedido.domain.SeguroCarga;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

public class SeguroCargaBO extends BOTemplate {

	public SeguroCargaBO() {
		super();
	}

	public com.belrifen.antara.venda.pedido.domain.SeguroCarga get(
			java.lang.Integer id) throws AntaraException {
		com.belrifen.antara.venda.pedido.domain.SeguroCarga result = dao
				.load(com.belrifen.antara.venda.pedido.domain.SeguroCarga.class,
						id);
		// Initializes the insurer, the origin state and the destination state before returning, so
		// all three come back loaded together with the record.
		dao.initialize(result.getSeguradora());
		dao.initialize(result.getUnidadeFederativa());
		dao.initialize(result.getUnidadeFederativaDestino());
		return result;
	}

	public java.util.List<SeguroCarga> queryByExample(
			com.belrifen.antara.venda.pedido.domain.SeguroCarga example)
			throws AntaraException {
		java.util.List<SeguroCarga> result = dao
				.queryByExample(
						com.belrifen.antara.venda.pedido.domain.SeguroCarga.class,
						example);

		// A null result from queryByExample is returned as is. For each record found, only the
		// insurer name and the two state names are initialized.
		if (result != null) {
			for (SeguroCarga seguro : result) {
				dao.initialize(seguro.getSeguradora().getNmSeguradora());
				dao.initialize(seguro.getUnidadeFederativa()
						.getNmUnidadeFederativa());
				dao.initialize(seguro.getUnidadeFederativaDestino()
						.getNmUnidadeFederativa());
			}
		}

		return result;
	}

	@AntaraTransactional
	public void save(SeguroCarga bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(SeguroCarga bean) {
		dao.delete(bean);
	}

}
