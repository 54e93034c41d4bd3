/*
 * Builds one participant record (identifier 0150) from a positional row of person data and renders
 * it as a delimited line through the shared SPED line writer. The constructor casts array slots 0
 * to 9 into fields, and toString formats them with the length limits and padding helpers of
 * SpedHelper. The document number goes into either the CNPJ column or the CPF column, chosen by
 * the person type flag and the country code. The other document column, and a blank state
 * registration, become the optional placeholder.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.apache.commons.lang.StringUtils;

public class TabelaCadastroParticipante implements Registro {

	private Object[] dadosPessoa;

	private Integer cdPessoa;	//max 60
	private String cdCidadeIbge; // 7 posicoes
	private String nmRazaoSocial;	//max 100
	private String nmBairro;
	private String nmEndereco;	//max 60
	private String nrSuframa;	//9 posicoes
	private String nrInscricaoEstadual;

	private Integer cdPais;
	private String dmCnpjCpf; // fisica 11 - juridica 14
	private String dmIdentificaPessoa;	// F = fisica J = juridica

	/**
	 * Expects at least ten elements in this order: code, name, country, document number, state
	 * registration, city code, nrSuframa, address, neighbourhood, type flag. A value of the wrong
	 * type in any slot fails with ClassCastException.
	 */
	public TabelaCadastroParticipante(Object[] dadosPessoa) {
		this.cdPessoa = (Integer) dadosPessoa[0];
		this.nmRazaoSocial = (String) dadosPessoa[1];
		this.cdPais = (Integer) dadosPessoa[2];
		this.dmCnpjCpf = (String) dadosPessoa[3] ;
		this.nrInscricaoEstadual = (String) dadosPessoa[4];
		this.cdCidadeIbge = (String) dadosPessoa[5];
		this.nrSuframa = (String) dadosPessoa[6];
		this.nmEndereco = (String) dadosPessoa[7];
		this.nmBairro = (String) dadosPessoa[8];
		this.dmIdentificaPessoa = (String) dadosPessoa[9];
	}
	
	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		// Column order is the record layout; the number and complement columns carry no data and the
		// last column is the neighbourhood.
		writer.appendColumn(getIdentificador())
		.appendColumn(SpedHelper.stringMaxLength(String.valueOf(cdPessoa), 60))
		.appendColumn(SpedHelper.stringMaxLength(nmRazaoSocial, 100))
		.appendColumn(SpedHelper.format(cdPais, 5))
		.appendColumn(getCnpj())
		.appendColumn(getCpf())
		.appendColumn(getNrInscricaoEstadual())
		
		.appendColumn(SpedHelper.stringFixedLength(cdCidadeIbge, 7))
		.appendColumn(SpedHelper.stringFixedLength(nrSuframa, 9))
		.appendColumn(SpedHelper.stringMaxLength(nmEndereco, 60))
		.appendColumn(REGISTRO_FACULTATIVO)
		.appendColumn(REGISTRO_FACULTATIVO)
		.appendColumn(SpedHelper.stringMaxLength(nmBairro, 60))
		
			;
		return writer.toString();
	}
	

	@Override
	public String getIdentificador() {
		return "0150";
	}
	
	private String getCpf(){
		// Only a type F person with country code 1058 gets the document number here, fixed to 11
		// characters. Any other type or country yields the placeholder, and getCnpj does the same
		// for type J with 14 characters, so at most one of the two columns is filled.
		if("F".equals(dmIdentificaPessoa) && (cdPais.toString().equals("1058") || cdPais.toString().equals("01058")) ){
			return SpedHelper.stringFixedLength(dmCnpjCpf, 11);
		}
		return REGISTRO_FACULTATIVO;
	}

	private String getCnpj(){
		if("J".equals(dmIdentificaPessoa) && (cdPais.toString().equals("1058") || cdPais.toString().equals("01058")) ){
			return SpedHelper.stringFixedLength(dmCnpjCpf, 14);
		}
		return REGISTRO_FACULTATIVO;
	}

	/**
	 * A null, empty or whitespace-only registration is written as the optional placeholder rather
	 * than as blank text.
	 */
	public String getNrInscricaoEstadual() {
		return (StringUtils.isNotBlank(nrInscricaoEstadual)) ? nrInscricaoEstadual : REGISTRO_FACULTATIVO;
	}
	
	
}
