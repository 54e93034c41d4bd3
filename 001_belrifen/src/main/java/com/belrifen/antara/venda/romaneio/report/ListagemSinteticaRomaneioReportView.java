/*
 * Summary-level row that adds country, region and state data plus a break option, a code and a
 * name, used to label and total one group of the synthetic listing. getDescricaoAgrupador joins
 * code and name for display. getTotaisOpcaoQuebra reuses the inherited list and strategy, but also
 * passes the key cdOpcaoQuebra with this row's own code to the totaliser before reading the
 * result.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.List;

public class ListagemSinteticaRomaneioReportView extends ListagemRomaneioReportView implements Serializable {
	private String cdPais;
	private String nmPais;
	private Integer idRegiaoPais;
	private String nmRegiaoPais;
	private String cdUnidadeFederativa;
	private String nmUnidadeFederativa;
	/**
	 * Typed Object so any key type can serve as the break code; both getters expose it only
	 * through toString.
	 */
	private Object cdOpcaoQuebra;
	private String nmOpcaoQuebra;
	
	public String getCdPais() {
		return cdPais;
	}
	public void setCdPais(String cdPais) {
		this.cdPais = cdPais;
	}
	public String getNmPais() {
		return nmPais;
	}
	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}
	public Integer getIdRegiaoPais() {
		return idRegiaoPais;
	}
	public void setIdRegiaoPais(Integer idRegiaoPais) {
		this.cdOpcaoQuebra = idRegiaoPais.toString();
	}
	public String getNmRegiaoPais() {
		return nmRegiaoPais;
	}
	public void setNmRegiaoPais(String nmRegiaoPais) {
		this.nmRegiaoPais = nmRegiaoPais;
	}
	public String getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}
	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}
	public String getNmUnidadeFederativa() {
		return nmUnidadeFederativa;
	}
	public void setNmUnidadeFederativa(String nmUnidadeFederativa) {
		this.nmUnidadeFederativa = nmUnidadeFederativa;
	}

	/**
	 * Code 3 with name "Sul" gives "3-Sul"; a null code gives null; a null name gives "3-null".
	 */
	public String getDescricaoAgrupador(){
		return cdOpcaoQuebra==null?null:cdOpcaoQuebra.toString() + "-" + nmOpcaoQuebra;
	}
	
	
	public void setNmOpcaoQuebra(String opcaoQuebra){
		this.nmOpcaoQuebra = opcaoQuebra;
	}

	public String getNmOpcaoQuebra() {
		return nmOpcaoQuebra;
	}
	
	public void setCdOpcaoQuebra(Object cdOpcaoQuebra){
		this.cdOpcaoQuebra = cdOpcaoQuebra;
	}

	public String getCdOpcaoQuebra() {
		return cdOpcaoQuebra ==null?null:cdOpcaoQuebra.toString();
	}
	
	/**
	 * Unlike getTotaisGerais, this call adds the pair cdOpcaoQuebra and this row's code through
	 * with before getResult.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotaisOpcaoQuebra(){
		return new TotalizadorUnidadePrincipalGerencial<ListagemRomaneioReportView>(getStrategy(), list)
			.with("cdOpcaoQuebra",this.cdOpcaoQuebra).getResult();
	}
}
