/*
 * Models a link between a company and a client person, with audit stamps and its remessa, and
 * renders it as one fixed-width text line through SerasaStringBuilder. toString takes the document
 * number and registration date from the client and derives the client type from the client's
 * situation and how long ago the client was registered.
 */
package com.belrifen.antara.financeiro.receber.serasa.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class SerasaRelacaoCliente implements Serializable {

	private Integer idSerasaRelacaoCliente;
	private Pessoa cliente;
	private Empresa empresa;
	
	//auditoria
	private String usuarioStamp;
	private Date dataStamp;
	private RemessaSerasa remessa; 

	public SerasaRelacaoCliente() {}
	
	public SerasaRelacaoCliente(Empresa empresa, Pessoa cliente) {
		this();
		this.setEmpresa(empresa);
		this.setCliente(cliente);
	}
	
	public Integer getIdSerasaRelacaoCliente() {
		return idSerasaRelacaoCliente;
	}
	
	public void setIdSerasaRelacaoCliente(Integer idSerasaRelacaoCliente) {
		this.idSerasaRelacaoCliente = idSerasaRelacaoCliente;
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		this.cliente = cliente;
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}
	
	public RemessaSerasa getRemessa() {
		return remessa;
	}

	public void setRemessa(RemessaSerasa remessa) {
		this.remessa = remessa;
	}

	@Override
	public String toString() {
		// The field widths 2+14+2+8+1+103 add up to 130. The client must be non-null here, because
		// its document number is read without a check.
		SerasaStringBuilder builder = new SerasaStringBuilder();
		builder.append(SerasaConstants.ID_REGISTRO, 2);
		builder.append(this.getCliente().getDmCnpjCpf(), 14);
		builder.append(SerasaConstants.DM_TIPO_DADO_TEMPO_RELACIONAMENTO_CLIENTE, 2);
		builder.append(this.getDtCadastroCliente(), 8);
		builder.append(this.getDmTipoCliente(), 1);
		builder.append(SerasaConstants.BLANK, 103);
		return builder.toString();
	}
	
	/**
	 * Returns null when there is no client. A client whose situation is "A" counts as old when at
	 * least 365 days lie between its registration date and today: registered 400 days ago gives
	 * DM_TIPO_CLIENTE_ANTIGO, and 100 days ago gives DM_TIPO_CLIENTE_MENOS_ANO. Any other
	 * situation, including null, gives DM_TIPO_CLIENTE_INATIVO.
	 */
	public String getDmTipoCliente() {
		if(this.getCliente() == null) return null;
		if("A".equals(this.getCliente().getDmSituacaoPessoa())) {
			if(DateUtils.diferencaEmDias(this.getDtCadastroCliente(), new LocalDate()) >= 365) return SerasaConstants.DM_TIPO_CLIENTE_ANTIGO;
			else return SerasaConstants.DM_TIPO_CLIENTE_MENOS_ANO;
		} else {
			return SerasaConstants.DM_TIPO_CLIENTE_INATIVO;
		}
	}
	
	public LocalDate getDtCadastroCliente() {
		return (this.getCliente() != null ? this.getCliente().getDtCadastro(): null);
	}
}
