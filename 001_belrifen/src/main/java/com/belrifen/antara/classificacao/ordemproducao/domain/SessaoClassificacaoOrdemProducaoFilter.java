/*
 * Holds four nullable search criteria: a person code, an order number and two ids. Each is set and
 * read through a plain accessor with no checks, defaults or derived values, so any field left
 * unset stays null. The only difference in type is that idModeloClassificacao is a Long while the
 * other three are Integer.
 */
package com.belrifen.antara.classificacao.ordemproducao.domain;

import java.io.Serializable;

public class SessaoClassificacaoOrdemProducaoFilter  implements Serializable {
	private Integer cdPessoaClassificador;
	
	private Integer nrOrdemProducao;
	
	private Integer idMessaClassificacao;
	
	private Long idModeloClassificacao;
	
	public Integer getCdPessoaClassificador() {
		return cdPessoaClassificador;
	}
	
	public void setCdPessoaClassificador(Integer cdPessoaClassificador) {
		this.cdPessoaClassificador = cdPessoaClassificador;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public Integer getIdMessaClassificacao() {
		return idMessaClassificacao;
	}

	public void setIdMessaClassificacao(Integer idMessaClassificacao) {
		this.idMessaClassificacao = idMessaClassificacao;
	}

	public Long getIdModeloClassificacao() {
		return idModeloClassificacao;
	}

	public void setIdModeloClassificacao(Long idModeloClassificacao) {
		this.idModeloClassificacao = idModeloClassificacao;
	}
	
}
