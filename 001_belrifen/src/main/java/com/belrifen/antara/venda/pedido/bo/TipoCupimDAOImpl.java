/*
 * Implements the TipoCupim contract by delegating each operation to the generic save, delete,
 * query-by-example and load methods inherited from HibernateDaoManager.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.pedido.domain.TipoCupim;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.List;

@AntaraService
public class TipoCupimDAOImpl extends HibernateDaoManager implements TipoCupimDAO {

	@Override
	public void salvarTipoCupim(TipoCupim tipoCupim) throws AntaraException {
		this.save(tipoCupim);
	}

	@Override
	public void excluir(TipoCupim tipoCupim) throws AntaraException {
		this.delete(tipoCupim);
	}

	@Override
	public List<TipoCupim> queryByExample(TipoCupim tipoCupim) throws AntaraException {
		// Calls the inherited two-argument overload with the entity class rather than this method,
		// so there is no recursion.
		return this.queryByExample(TipoCupim.class, tipoCupim);
	}

    @Override
    public TipoCupim getTipoCupim(Integer id) {
        return this.load(TipoCupim.class, id);
    }
}
