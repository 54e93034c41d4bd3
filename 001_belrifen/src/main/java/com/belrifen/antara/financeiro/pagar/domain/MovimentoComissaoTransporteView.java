/*
 * Carries a flattened, display-ready copy of a transport commission movement, with driver,
 * federative units and unit of measure held as names and numeric ids instead of entity objects.
 * Its setters only store values and raise no events. Two getters derive values for display: a
 * formatted movement date, and a total that multiplies the commission by the quantity. Each of
 * these returns a fixed fallback when its inputs are missing.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class MovimentoComissaoTransporteView implements Serializable {
	
	private LocalDate dtMovimento;
    private String nmMotorista;
    private Integer idMovtoComissaoTransporte;
    
    private String  usuarioStamp;
	private Date dataStamp;
    
    private String nmUfOrigem;
    private String nmUfDestino;    
    /**
     * Numeric keys kept alongside nmUfOrigem and nmUfDestino; nothing in this class ties a name to
     * its id.
     */
    private Integer idUfOrigem;
    private Integer idUfDestino;    
    private String nmUnidadeMedida;
    private Double qtTransportada;
    private Double vlComissao;
    private Integer idUnidadeMedida;
    private String txObservacao;
    
   
	/**
	 * Formats with Joda's short date style for the default locale, so the text depends on the
	 * running JVM's locale; a null date gives an empty string instead of null.
	 */
	public String getDtMovimentoFormatted() {		
		if ( dtMovimento != null )  {
            return DateTimeFormat.shortDate().print( dtMovimento);
        } else
            return "";
	}
	

	
	
	public Integer getIdUfOrigem() {
		return idUfOrigem;
	}


	public void setIdUfOrigem(Integer idUfOrigem) {
		this.idUfOrigem = idUfOrigem;
	}


	public Integer getIdUfDestino() {
		return idUfDestino;
	}


	public void setIdUfDestino(Integer idUfDestino) {
		this.idUfDestino = idUfDestino;
	}


	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	

	public String getNmMotorista() {
		return nmMotorista;
	}
	
	public void setNmMotorista(String nmMotorista) {
		this.nmMotorista = nmMotorista;
	}

	public Integer getIdMovtoComissaoTransporte() {
		return idMovtoComissaoTransporte;
	}


	public void setIdMovtoComissaoTransporte(Integer idMovtoComissaoTransporte) {
		this.idMovtoComissaoTransporte = idMovtoComissaoTransporte;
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


	public String getNmUfOrigem() {
		return nmUfOrigem;
	}


	public void setNmUfOrigem(String nmUfOrigem) {
		this.nmUfOrigem = nmUfOrigem;
	}
	

	public String getNmUnidadeMedida() {
		return nmUnidadeMedida;
	}


	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		this.nmUnidadeMedida = nmUnidadeMedida;
	}


	public Double getQtTransportada() {
		return qtTransportada;
	}


	public void setQtTransportada(Double qtTransportada) {
		this.qtTransportada = qtTransportada;
	}


	public Double getVlComissao() {
		return vlComissao;
	}


	public void setVlComissao(Double vlComissao) {
		this.vlComissao = vlComissao;
	}

	


	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}


	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}


	public String getTxObservacao() {
		return txObservacao;
	}


	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
	
	
	
	/**
	 * Both inputs must be set, otherwise the total is 0.0 rather than null, so a movement lacking
	 * a quantity or a commission adds zero; when both are present the product comes from
	 * DecimalUtil.multiplicar with 2 passed as its last argument.
	 */
	public Double getVlTotal() {
		if ( (vlComissao != null ) && (qtTransportada != null)) {
			return DecimalUtil.multiplicar( vlComissao, qtTransportada, 2);
		} else {
			return new Double(0);
		}
	}
	




	public void setNmUfDestino(String nmUfDestino) {
		this.nmUfDestino = nmUfDestino;
	}




	public String getNmUfDestino() {
		return nmUfDestino;
	}
	
	
	

}
