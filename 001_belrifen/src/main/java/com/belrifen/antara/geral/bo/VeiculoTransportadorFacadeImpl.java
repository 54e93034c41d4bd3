/*
 * Implements VeiculoTransportadorFacade by passing each call to an injected DaoManager. The cidade
 * association is initialized on every vehicle it returns, so callers receive it loaded.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.VeiculoTransportador;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class VeiculoTransportadorFacadeImpl implements VeiculoTransportadorFacade {
	
	@Resource
	private DaoManager dao;
	
	@Override
	public VeiculoTransportador get(Integer idVeiculo) throws AntaraException {
		VeiculoTransportador veiculo =  dao.get(VeiculoTransportador.class, idVeiculo);
		// veiculo is dereferenced without a null check, so idVeiculo must refer to an existing
		// vehicle.
		dao.initialize(veiculo.getCidade());
		return veiculo;
	}
	
	@Override
	public void save(VeiculoTransportador veiculoTransportador) {
		
		dao.save(veiculoTransportador);
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<VeiculoTransportador> queryByPessoaTransportador(Pessoa pessoaTransportador) throws AntaraException {
		
		// A probe object with only pessoaTransportador set drives the query by example. The
		// property name idVeiculoTransportador is passed as an extra argument.
		VeiculoTransportador veiculo = new VeiculoTransportador();
		veiculo.setPessoaTransportador(pessoaTransportador);
		
		List<VeiculoTransportador> list = dao.queryByExample(VeiculoTransportador.class, veiculo, new String[] { "idVeiculoTransportador" });
		
		// The list is iterated without the null guard that UnidadeFederativaBO.queryByExample
		// applies.
		for (VeiculoTransportador veiculoTransportador : list) {
			dao.initialize(veiculoTransportador.getCidade());
		}
		
		return list;
		
	}
	
	@Override
	public void delete(VeiculoTransportador veiculoTransportador)  {
		
		dao.delete(veiculoTransportador);
		
	}
	
}
