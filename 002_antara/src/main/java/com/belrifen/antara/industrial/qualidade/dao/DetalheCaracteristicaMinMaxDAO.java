/*
 * Persists DetalheCaracteristicaMinMax rows and reads them by example, by load or by get; every
 * read passes its rows through DetalheCaracteristicaMinMaxInitializer so artigo, cor and empresa
 * arrive loaded.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.industrial.qualidade.domain.DetalheCaracteristicaMinMax;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class DetalheCaracteristicaMinMaxDAO {

	@Resource
	private DaoManager dao;

	public void save(DetalheCaracteristicaMinMax detcarMinMax) {
		dao.save(detcarMinMax);
	}
	
	public void delete(DetalheCaracteristicaMinMax detcarMinMax) {
		dao.delete(detcarMinMax);
	}
	
	public List<DetalheCaracteristicaMinMax> queryByExample(DetalheCaracteristicaMinMax bean) {
		List<DetalheCaracteristicaMinMax> found = dao.queryByExample(DetalheCaracteristicaMinMax.class, bean);
		for (DetalheCaracteristicaMinMax row : found) {
			DetalheCaracteristicaMinMaxInitializer.initializeDetalhe(row);
		}
		return found;
	}
	
	/**
	 * Only the id of bean is used; its other fields are ignored.
	 */
	public DetalheCaracteristicaMinMax load(final DetalheCaracteristicaMinMax bean) {
		DetalheCaracteristicaMinMax row = dao.load(DetalheCaracteristicaMinMax.class, bean.getIdDetalheCaracteristicaMinMax());
		DetalheCaracteristicaMinMaxInitializer.initializeDetalhe(row);
		return row;
	}
	
	/**
	 * initializeDetalhe skips null, so a null from dao.get is returned unchanged.
	 */
	public DetalheCaracteristicaMinMax get(Integer id) {
		DetalheCaracteristicaMinMax detalheCaracteristicaMinMax = dao.get(DetalheCaracteristicaMinMax.class,id);
		
		DetalheCaracteristicaMinMaxInitializer.initializeDetalhe(detalheCaracteristicaMinMax);
		
		return detalheCaracteristicaMinMax;
	}
	
}
