/*
 * Holds one row of the vehicle-carrier report as a serializable bean, with a getter and setter for
 * each selected column. VeiculoTransportadorReportBO selects its columns under aliases equal to
 * these field names.
 */
package com.belrifen.antara.geral.report;

import com.belrifen.antara.enums.TipoVeiculo;

import java.io.Serializable;

public class VeiculoTransportadorReportView implements Serializable {
	
	/**
	 * Carrier data, filled from the joined pessoaTransportador.
	 */
	private Integer idPessoa;
	private String nmRazaoSocialPessoa;
	private String dmCnpjCpfPessoa;
	
	/**
	 * Owner name and document come from the vehicle row itself, so they can differ from the
	 * carrier person above.
	 */
	private String nmProprietarioVeiculo;
	private String dmCnpjCpfVeiculo;
	
	private TipoVeiculo dmTipoVeiculo;

	private String nrPlacaVeiculo;
	/**
	 * Holds ve.cdRenavam as a Long, while the plate is kept as text.
	 */
	private Long nrCodRenavamVeiculo;
	private String nmCidadeVeiculo;
	/**
	 * Null when the vehicle's city has no federative unit, because the report query uses a left
	 * join for it.
	 */
	private String cdUnidadeFederativaVeiculo;
	
	private String cdAntt;
	
	public Integer getIdPessoa() {		
		return idPessoa;
	}
	
	public void setIdPessoa(Integer idPessoa) {		
		this.idPessoa = idPessoa;
	}
	
	public String getNmRazaoSocialPessoa() {
		return nmRazaoSocialPessoa;
	}
	
	public void setNmRazaoSocialPessoa(String nmRazaoSocialPessoa) {		
		this.nmRazaoSocialPessoa = nmRazaoSocialPessoa;
	}
	
	public String getDmCnpjCpfPessoa() {		
		return dmCnpjCpfPessoa;
	}
	
	public void setDmCnpjCpfPessoa(String dmCnpjCpfPessoa) {		
		this.dmCnpjCpfPessoa = dmCnpjCpfPessoa;
	}
	
	public String getNmProprietarioVeiculo() {		
		return nmProprietarioVeiculo;
	}
	
	public void setNmProprietarioVeiculo(String nmProprietarioVeiculo) {		
		this.nmProprietarioVeiculo = nmProprietarioVeiculo;
	}
	
	public String getDmCnpjCpfVeiculo() {		
		return dmCnpjCpfVeiculo;
	}
	
	public void setDmCnpjCpfVeiculo(String dmCnpjCpfVeiculo) {		
		this.dmCnpjCpfVeiculo = dmCnpjCpfVeiculo;
	}
	
	public String getNrPlacaVeiculo() {
		return nrPlacaVeiculo;
	}
	
	public void setNrPlacaVeiculo(String nrPlacaVeiculo) {		
		this.nrPlacaVeiculo = nrPlacaVeiculo;
	}
	
	public Long getNrCodRenavamVeiculo() {		
		return nrCodRenavamVeiculo;
	}
	
	public void setNrCodRenavamVeiculo(Long nrCodRenavamVeiculo) {		
		this.nrCodRenavamVeiculo = nrCodRenavamVeiculo;
	}
	
	public String getNmCidadeVeiculo() {		
		return nmCidadeVeiculo;
	}
	
	public void setNmCidadeVeiculo(String nmCidadeVeiculo) {		
		this.nmCidadeVeiculo = nmCidadeVeiculo;
	}
	
	public String getCdUnidadeFederativaVeiculo() {		
		return cdUnidadeFederativaVeiculo;
	}
	
	public void setCdUnidadeFederativaVeiculo(String cdUnidadeFederativaVeiculo) {		
		this.cdUnidadeFederativaVeiculo = cdUnidadeFederativaVeiculo;
	}
	
	public String getCdAntt() {
		return cdAntt;
	}
	
	public void setCdAntt(String cdAntt) {
		this.cdAntt = cdAntt;
	}
	
	public TipoVeiculo getDmTipoVeiculo(){
		return dmTipoVeiculo;
	}
	
	public void setDmTipoVeiculo(TipoVeiculo dmTipoVeiculo){
		this.dmTipoVeiculo = dmTipoVeiculo;
	}
	
	/**
	 * Calls toString on the enum field directly, so dmTipoVeiculo must be set; if it is null, this
	 * throws NullPointerException.
	 */
	public String getDmTipoVeiculoAsString(){
		return getDmTipoVeiculo().toString();
	}
}
