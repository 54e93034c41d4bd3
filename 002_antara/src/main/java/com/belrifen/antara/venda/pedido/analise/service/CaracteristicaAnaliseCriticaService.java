/*
 * Transactional service over the DAO for the characteristics registered for critical analysis.
 * query(cdEmpresa) supplies the per-company list that AnaliseCriticaService adds to each analysis
 * item.
 */
package com.belrifen.antara.venda.pedido.analise.service;

import com.belrifen.antara.venda.pedido.analise.dao.CaracteristicaAnaliseCriticaDAO;
import com.belrifen.antara.venda.pedido.analise.domain.CaracteristicaAnaliseCritica;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CaracteristicaAnaliseCriticaService
{
	@Resource
	private CaracteristicaAnaliseCriticaDAO caracteristicaAnaliseCriticaDAO;

	@AntaraTransactional
	public void save(CaracteristicaAnaliseCritica caracteristicaAnaliseCritica)
	{
		// The DAO check runs before the save, so a rejected characteristic is never persisted.
		caracteristicaAnaliseCriticaDAO.validaCaracteristicaExistente(caracteristicaAnaliseCritica);
		caracteristicaAnaliseCriticaDAO.save(caracteristicaAnaliseCritica);
	}

	@AntaraTransactional
	public void delete(CaracteristicaAnaliseCritica caracteristicaAnaliseCritica)
	{
		caracteristicaAnaliseCriticaDAO.delete(caracteristicaAnaliseCritica);
	}

	/**
	 * Same DAO call as load.
	 */
	public CaracteristicaAnaliseCritica get(CaracteristicaAnaliseCritica caracteristicaAnaliseCritica)
	{
		return caracteristicaAnaliseCriticaDAO.load(caracteristicaAnaliseCritica);
	}

	public CaracteristicaAnaliseCritica load(CaracteristicaAnaliseCritica caracteristicaAnaliseCritica)
	{
		return caracteristicaAnaliseCriticaDAO.load(caracteristicaAnaliseCritica);
	}

	public List<CaracteristicaAnaliseCritica> queryByExample(CaracteristicaAnaliseCritica example)
	{
		return caracteristicaAnaliseCriticaDAO.queryByExample(example);
	}

	/**
	 * Called from AnaliseCriticaService, where this list decides which characteristic details
	 * every analysis item must carry.
	 */
	public List<CaracteristicaAnaliseCritica> query(Integer cdEmpresa)
	{
		return caracteristicaAnaliseCriticaDAO.query(cdEmpresa);
	}
}
