/*
 * Reads purchase parameters by example, using a new ParametroCompra with only the company set as
 * the probe, and saves through the inherited Hibernate manager.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.compras.domain.ParametroCompra;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

@AntaraService
public class ParametroCompraDAOImpl extends HibernateDaoManager implements ParametroCompraDAO {
	
	@Override
	public ParametroCompra get(Empresa empresa) {
		// The single-argument form skips the existence check, so a missing record comes back as
		// null.
		return get(empresa, false);
	}
	
	@Override
	public ParametroCompra get(Empresa empresa, boolean verificaExistencia) {
		ParametroCompra parametroCompra = new ParametroCompra();
		parametroCompra.setEmpresa(empresa);
		
		List<ParametroCompra> list = queryByExample(ParametroCompra.class, parametroCompra);
		
		// With verificaExistencia true, a null or empty result raises the business rule error
		// instead of returning null.
		if(verificaExistencia && CollectionsUtil.isEmpty(list)) {
			throw new BusinessRuleException("NAO_HA_PARAMETRO_COMPRA_CADASTRADO", true);
		}

		// When several rows match, the first in the returned list is used.
		return (list != null ? list.size() > 0 ? list.get(0) : null : null);
	}

	@Override
	@AntaraTransactional
	public void save(ParametroCompra bean) {
		super.save(bean);
	}
}
