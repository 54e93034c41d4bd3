/*
 * Declares the operations on transport vehicles: fetch one by id, save, delete, and list the
 * vehicles belonging to a given transporter Pessoa.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.VeiculoTransportador;

import java.util.List;

public interface VeiculoTransportadorFacade {
	
	public VeiculoTransportador get(Integer idVeiculo) throws AntaraException;
	
	public void save(VeiculoTransportador veiculoTransportador);
	
	public List<VeiculoTransportador> queryByPessoaTransportador(Pessoa pessoaTransportador) throws AntaraException;
	
	public void delete(VeiculoTransportador veiculoTransportador);
	
}
