/*
 * Thin transactional service over the DAO for links between product groups and accessory
 * characteristics, kept per company. Most methods pass straight through to the DAO. update
 * replaces the full set of links for one group and company.
 */
package com.belrifen.antara.venda.pedido.analise.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.venda.pedido.analise.dao.CaracteristicaAcessorioGrupoProdutoDAO;
import com.belrifen.antara.venda.pedido.analise.domain.CaracteristicaAcessorio;
import com.belrifen.antara.venda.pedido.analise.domain.CaracteristicaAcessorioGrupoProduto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CaracteristicaAcessorioGrupoProdutoService
{
	@Resource
	public CaracteristicaAcessorioGrupoProdutoDAO caracteristicaAcessorioGrupoProdutoDAO;

	@AntaraTransactional
	public void save(CaracteristicaAcessorioGrupoProduto caracteristicaAcessorioGrupoProduto)
	{
		caracteristicaAcessorioGrupoProdutoDAO.save(caracteristicaAcessorioGrupoProduto);
	}

	@AntaraTransactional
	public void delete(CaracteristicaAcessorioGrupoProduto caracteristicaAcessorioGrupoProduto)
	{
		caracteristicaAcessorioGrupoProdutoDAO.delete(caracteristicaAcessorioGrupoProduto);
	}

	public CaracteristicaAcessorioGrupoProduto get(Integer idCaracteristicaAcessorioGrupoProduto)
	{
		return caracteristicaAcessorioGrupoProdutoDAO.get(idCaracteristicaAcessorioGrupoProduto);
	}

	public CaracteristicaAcessorioGrupoProduto load(CaracteristicaAcessorioGrupoProduto caracteristicaAcessorioGrupoProduto)
	{
		return caracteristicaAcessorioGrupoProdutoDAO.load(caracteristicaAcessorioGrupoProduto);
	}

	public List<CaracteristicaAcessorioGrupoProduto> queryByExample(CaracteristicaAcessorioGrupoProduto example)
	{
		return caracteristicaAcessorioGrupoProdutoDAO.queryByExample(example);
	}

	public List<CaracteristicaAcessorioGrupoProduto> query(GrupoProduto grupoProduto, Empresa empresa)
	{
		return caracteristicaAcessorioGrupoProdutoDAO.query(grupoProduto, empresa);
	}

	public List<CaracteristicaAcessorioGrupoProduto> query(CaracteristicaAcessorio caracteristicaAcessorio, Empresa empresa)
	{
		return caracteristicaAcessorioGrupoProdutoDAO.query(caracteristicaAcessorio, empresa);
	}

	public List<CaracteristicaAcessorio> queryCaracteristicasDisponiveis(GrupoProduto grupoProduto)
	{
		return caracteristicaAcessorioGrupoProdutoDAO.queryCaracteristicasDisponiveis(grupoProduto);
	}

	// Deletes links no longer in the new list, keeps the remaining ones and creates links for the rest
	@AntaraTransactional
	public void update(GrupoProduto grupoProduto, List<CaracteristicaAcessorio> novasCaracteristicas, Empresa empresa, String usuarioStamp)
	{
		// Example: the stored links cover {A, B} and the new list is [B, C]. A is deleted, B is
		// removed from the list and kept, and a link for C is created.
		List<CaracteristicaAcessorioGrupoProduto> oldResult = query(grupoProduto, empresa);
		for (CaracteristicaAcessorioGrupoProduto old : oldResult)
		{
			if (!novasCaracteristicas.contains(old.getCaracteristicaAcessorio()))
			{
				this.delete(old);
			}
			else
			{
				// Removes from the caller's list, so that list must be mutable and is changed on
				// return. Matching relies on CaracteristicaAcessorio equality.
				novasCaracteristicas.remove(old.getCaracteristicaAcessorio());
			}
		}
		// What remains here has no stored link yet, so each entry gets a new link stamped with the
		// group, company and user.
		for (CaracteristicaAcessorio neew : novasCaracteristicas)
		{
			CaracteristicaAcessorioGrupoProduto caracteristicaAcessorioGrupoProduto = new CaracteristicaAcessorioGrupoProduto();
			caracteristicaAcessorioGrupoProduto.setGrupoProduto(grupoProduto);
			caracteristicaAcessorioGrupoProduto.setEmpresa(empresa);
			caracteristicaAcessorioGrupoProduto.setCaracteristicaAcessorio(neew);
			caracteristicaAcessorioGrupoProduto.setUsuarioStamp(usuarioStamp);
			this.save(caracteristicaAcessorioGrupoProduto);
		}
	}
}
