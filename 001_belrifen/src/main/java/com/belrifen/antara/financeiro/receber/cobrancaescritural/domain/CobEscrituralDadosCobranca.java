/*
 * Captures a client's billing address once, at construction, into final fields. The Pessoa's
 * EnderecoCobranca is used when present; otherwise the Pessoa's own address fields are used.
 * cdEstadoIbge comes from the state of the city's IBGE municipality, then from the unidade
 * federativa code, and is an empty string when neither is available.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.EnderecoCobranca;
import com.belrifen.antara.geral.domain.Pessoa;

public class CobEscrituralDadosCobranca {
	private final Cidade cidade;
	private final String cdEstadoIbge;
	private final String nmEndereco;
	private final String nmBairro;
	private final String cep;
	private final String complementoCep;
	
	/**
	 * cliente must not be null, since getEnderecoCobranca is called on it before any check.
	 */
	public CobEscrituralDadosCobranca(Pessoa cliente) {
		
		EnderecoCobranca enderecoCobranca = cliente.getEnderecoCobranca();
		if (enderecoCobranca != null) {
			
			this.nmEndereco = enderecoCobranca.getTxEndereco();
			this.nmBairro = enderecoCobranca.getTxBairro();
			this.cep = enderecoCobranca.getPrimeirosCincoDigitosDmCep();
			this.complementoCep = enderecoCobranca.getComplementoCep();
			this.cidade = enderecoCobranca.getCidade();
			
		} else {
			
			this.nmEndereco = cliente.getNmEndereco();
			this.nmBairro = cliente.getNmBairro();
			this.cep = cliente.getPrimeirosCincoDigitosDmCep();
			this.complementoCep = cliente.getComplementoCep();
			this.cidade = cliente.getCidade();
		}
		
		// Every branch assigns cdEstadoIbge exactly once, as required for a final field. A missing
		// city, or a city with neither source, yields an empty string rather than null.
		if (cidade != null) {
			if (cidade.getMunicipioIbge()!=null && cidade.getMunicipioIbge().getEstadoIbge()!=null) {
				this.cdEstadoIbge = cidade.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();
			} else if (cidade.getUnidadeFederativa()!=null) {
				this.cdEstadoIbge = cidade.getUnidadeFederativa().getCdUnidadeFederativa();
			} else {
				this.cdEstadoIbge = "";
			}
		} else {
			this.cdEstadoIbge = "";
		}
	}
	
	public Cidade getCidade() {
		return cidade;
	}
	public String getCdEstadoIbge() {
		return cdEstadoIbge;
	}
	public String getNmEndereco() {
		return nmEndereco;
	}
	public String getNmBairro() {
		return nmBairro;
	}
	public String getCep() {
		return cep;
	}
	public String getComplementoCep() {
		return complementoCep;
	}
}
