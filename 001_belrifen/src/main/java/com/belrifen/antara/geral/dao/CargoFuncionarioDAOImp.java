/*
 * Implements CargoFuncionarioDAO over an injected DaoManager. save, get, delete and queryByExample
 * pass straight through to it, while hasCargo and getByCd run HQL with named parameters on
 * cdCargoFuncionario. getByCd is not part of the interface, so it can be reached only through this
 * class.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.CargoFuncionario;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class CargoFuncionarioDAOImp implements CargoFuncionarioDAO {

	@Resource
	private DaoManager dao;

	@Override
	public boolean hasCargo(CargoFuncionario bean) {
		HashMap<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		// Selects only the code column. The result is read just for emptiness, so true means at
		// least one row has this code.
		hql.append(" select cafu.cdCargoFuncionario as cdCargoFuncionario");
		hql.append(" from CargoFuncionario as cafu  ");
		hql.append(" where cafu.cdCargoFuncionario = :cdCargoFuncionario ");
		params.put("cdCargoFuncionario", bean.getCdCargoFuncionario());

		@SuppressWarnings("unchecked")
		List<CargoFuncionario> result = dao.namedQuery(CargoFuncionario.class, hql.toString(), params);

		// result is used without a null check.
		if (result.isEmpty())
			return false;
		else
			return true;
	}

	@Override
	public void save(CargoFuncionario bean) {
		dao.save(bean);
	}

	@Override
	public List<CargoFuncionario> queryByExample(CargoFuncionario bean) {
		return dao.queryByExample(CargoFuncionario.class, bean);
	}

	@Override
	public CargoFuncionario get(int idCargoFuncionario) {
		return dao.get(CargoFuncionario.class, idCargoFuncionario);
	}

	@Override
	public void delete(CargoFuncionario bean) {
		dao.delete(bean);
	}

	public CargoFuncionario getByCd(String cd) {
		
		// append with a value binds that value to :cd. toNamedParameters then hands those bindings
		// to uniqueNamedQuery together with the query text.
		HQLBuilder hql = new HQLBuilder().append(" SELECT cafu ")
		 								 .append(" FROM CargoFuncionario cafu ")
		 								 .append(" WHERE cafu.cdCargoFuncionario = :cd ", cd);
		return (CargoFuncionario) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}
}
