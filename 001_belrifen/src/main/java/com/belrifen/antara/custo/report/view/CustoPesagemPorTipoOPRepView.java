/*
 * Holds one report row of weighing cost for a production-order type, article, thickness and color,
 * and works out its ratios from the stored fields on every call. The media, unit-cost and
 * rendimento getters all go through the private dividir, which turns any exception from
 * DecimalUtil.dividir into null, so a failed division gives null instead of an error. Nothing is
 * cached, so changing a field through its setter changes every ratio that reads it. equals and
 * hashCode key the row on idTipoOP, cdArtigo, cdEspessuraFinal and cdCor, so the remaining fields
 * never affect set or map membership.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;

public class CustoPesagemPorTipoOPRepView implements Serializable {
	private Integer idOrdemProducao;
	private Integer nrOrdemProducao;
	private String txLetraAno;
	private Integer idTipoOP;
	private String cdTipoOP;
	private String cdLetraEmpresa;
	private String cdCor;
	private String nmCor;
	private String cdArtigo;
	private String nmArtigo;
	private String cdEspessuraFinal;
	private String nmEspessuraFinal;
	private Double qtPrincipalOP;
	private Double qtPrincipalEncerrada;
	private Double qtGerencialEncerrada;
	/**
	 * Read by three derived values: it is the dividend of getMediaPesoSobreQtPrincipal and of the
	 * opening factor in getRendimento, and the divisor of getCustoUnitarioPesoOP.
	 */
	private Double pesoRealOP;
	
	/**
	 * Dividend of both unit-cost getters, which divide it by pesoRealOP or by
	 * qtGerencialEncerrada.
	 */
	private Double vlCustoPesagem;
	
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}
	
	public String getTxLetraAno() { return txLetraAno; }

	public void setTxLetraAno(String txLetraAno) { this.txLetraAno = txLetraAno; }

	public String getCdTipoOP() {
		return cdTipoOP;
	}

	public void setCdTipoOP(String cdTipoOP) {
		this.cdTipoOP = cdTipoOP;
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getCdEspessuraFinal() {
		return cdEspessuraFinal;
	}

	public void setCdEspessuraFinal(String cdEspessuraFinal) {
		this.cdEspessuraFinal = cdEspessuraFinal;
	}
	
	public String getNmEspessuraFinal() {
		return nmEspessuraFinal;
	}
	
	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		this.nmEspessuraFinal = nmEspessuraFinal;
	}

	public Double getQtPrincipalEncerrada() {
		return qtPrincipalEncerrada;
	}

	public void setQtPrincipalEncerrada(Double qtPrincipalEncerrada) {
		this.qtPrincipalEncerrada = qtPrincipalEncerrada;
	}

	public Double getQtGerencialEncerrada() {
		return qtGerencialEncerrada;
	}

	public void setQtGerencialEncerrada(Double qtGerencialEncerrada) {
		this.qtGerencialEncerrada = qtGerencialEncerrada;
	}

	public Double getPesoRealOP() {
		return pesoRealOP;
	}

	public void setPesoRealOP(Double pesoRealOP) {
		this.pesoRealOP = pesoRealOP;
	}

	public Double getVlCustoPesagem() {
		return vlCustoPesagem;
	}

	public void setVlCustoPesagem(Double vlCustoPesagem) {
		this.vlCustoPesagem = vlCustoPesagem;
	}

	public Integer getIdTipoOP() {
		return idTipoOP;
	}

	public void setIdTipoOP(Integer idTipoOP) {
		this.idTipoOP = idTipoOP;
	}

	public Double getQtPrincipalOP() {
		return qtPrincipalOP;
	}

	public void setQtPrincipalOP(Double qtPrincipalOP) {
		this.qtPrincipalOP = qtPrincipalOP;
	}
	
	/**
	 * ( Peso Real / Qt.Principal Encerrada ) 
	 */
	public Double getMediaPesoSobreQtPrincipal() {
		return this.dividir(pesoRealOP, qtPrincipalEncerrada);
	}
	
	/**
	 * ( Valor de Pesagem / Peso Real )
	 */
	public Double getCustoUnitarioPesoOP() {
		return this.dividir(vlCustoPesagem, pesoRealOP);
	}
	
	/**
	 * ( Valor de Pesagem / Qt.Gerencial Encerrada )
	 */
	public Double getCustoUnitarioQtGerEncerramento() {
		return this.dividir(vlCustoPesagem, qtGerencialEncerrada);			
	}
	
	
	/**
	 * Fator de Rendimento = [ Qt.Gerencial (Encerramento) / Qt.Principal(Encerramento) ] / [ Peso Real / Qt.Unidade Principal OP ] 
	 */
	public Double getRendimento() {
		// Opening factor is weight per principal unit of the OP, for example pesoRealOP 1200 and
		// qtPrincipalOP 100 give 12.
		Double fatorAbertura = this.dividir( this.pesoRealOP, this.qtPrincipalOP );			
		// Closing factor is managerial per principal quantity at closing, for example 1800 over 90
		// gives 20.
		Double fatorEncerramento = this.dividir( this.qtGerencialEncerrada, this.qtPrincipalEncerrada );
		// The yield is closing factor over opening factor, so 20 over 12 gives about 1.667. A null
		// from a failed inner division is passed on as an operand of this outer division.
		Double rendimento = this.dividir( fatorEncerramento, fatorAbertura );
			
		return rendimento;
	}
	
	/**
	 * Returns null on any failure, unlike the dividir of CustoPesagemQuantidadeValor, which
	 * returns 0, so callers of these getters must handle null.
	 */
	private Double dividir(Double dividendo, Double divisor) {
		try {
			return DecimalUtil.dividir( dividendo, divisor, 8 );
		} catch (Exception e) {
			return null;
		}
	}


	@Override
	public int hashCode() {
		// Adds together one hash per key field, each computed with the class name, over the same
		// four fields that equals compares.
		int code = BeanUtils.calculateHashcode(getClass().getName(), this.idTipoOP);
		code += BeanUtils.calculateHashcode(getClass().getName(), this.cdArtigo);
		code += BeanUtils.calculateHashcode(getClass().getName(), this.cdEspessuraFinal);
		code += BeanUtils.calculateHashcode(getClass().getName(), this.cdCor);
		return code;
	}
	

	@Override
	public boolean equals(Object obj) {
		if( obj == null )
			return false;
		
		if( !(obj instanceof CustoPesagemPorTipoOPRepView) )
			return false;
		
		CustoPesagemPorTipoOPRepView casted = (CustoPesagemPorTipoOPRepView) obj;
		// idTipoOP and cdArtigo are always compared and must be non-null on this object, since
		// equals is called on them directly.
		if( !this.idTipoOP.equals( casted.getIdTipoOP() ) )
			return false;
		
		if( !this.cdArtigo.equals( casted.getCdArtigo() ) )
			return false;
		
		// When this row's thickness is null the comparison is skipped, so it matches a row with
		// any thickness. cdCor below follows the same rule.
		if( this.cdEspessuraFinal != null && !this.cdEspessuraFinal.equals( casted.getCdEspessuraFinal() ) )
			return false;
		
		if( this.cdCor != null && !this.cdCor.equals( casted.getCdCor() ) )
			return false;
		
			
		return true;
	}
	
}
