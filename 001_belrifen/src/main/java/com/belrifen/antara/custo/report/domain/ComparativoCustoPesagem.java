/*
 * Base row of the weighing cost comparison, identified by article, thickness and color ids and
 * carrying their codes, names, month, year and two print flags. Equality and hash code use only
 * the three ids, and the instanceof test accepts any subclass. As a result, an abertura row and an
 * encerramento row with the same ids are equal to each other. The two conversion methods do
 * nothing here and are overridden by the subclasses that hold quantities.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.util.compartilhado.Conversor;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;

/**
 * Reresenta os vários comparativos de custo pesagem, e consequentemente, das quantidades de aberturasOPs,
 * e encerramentosOPs.
 * @see ComparativoCustoPesagemEncerramentoOP
 * @see ComparativoCustoPesagemAberturaOP
 * @see ComparativoCustoPesagemEfetivacaoPesagem
 * e seus registros de quantidades.
 */
public class ComparativoCustoPesagem implements Serializable {
	private Integer idArtigo;
	private String cdArtigo;
	private String nmArtigo;
	
	private Integer idEspessura;
	private String cdEspessura;
	private String nmEspessura;
	
	private Integer idCor;
	private String cdCor;
	private String nmCor;
	
	private Integer nrMes;
	private Integer nrAno;
	
	/**
	 * Both print flags start true, so a row prints its color and header unless a caller turns them
	 * off.
	 */
	private boolean imprimeCor = true;
	private boolean imprimeCabecalho = true;
	
	public Integer getIdArtigo() {
		return idArtigo;
	}
	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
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
	public Integer getIdEspessura() {
		return idEspessura;
	}
	public void setIdEspessura(Integer idEspessura) {
		this.idEspessura = idEspessura;
	}
	public String getCdEspessura() {
		return cdEspessura;
	}
	public void setCdEspessura(String cdEspessura) {
		this.cdEspessura = cdEspessura;
	}
	public String getNmEspessura() {
		return nmEspessura;
	}
	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}
	public Integer getIdCor() {
		return idCor;
	}
	public void setIdCor(Integer idCor) {
		this.idCor = idCor;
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
	public Integer getNrMes() {
		return nrMes;
	}
	public void setNrMes(Integer nrMes) {
		this.nrMes = nrMes;
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	@Override
	public int hashCode() {
		// Uses the same three ids that equals compares, so equal rows get equal hash codes.
		int code = BeanUtils.calculateHashcode( Integer.class.getName(), idArtigo );		
		code +=  BeanUtils.calculateHashcode( Integer.class.getName(), idCor );		
		code += BeanUtils.calculateHashcode( Integer.class.getName(), idEspessura );	
		
		return code;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null){
			return false;
		}
		else if ( !(obj instanceof ComparativoCustoPesagem) ){
			return false;
		}
		
		ComparativoCustoPesagem casted = (ComparativoCustoPesagem) obj;
		
		// Each id is checked from both sides so that null matches only null. For example, with
		// idCor null here and 5 in casted, the first test is skipped and the second returns false.
		if (getIdArtigo() != null && !getIdArtigo().equals(casted.getIdArtigo())){
			return false;
		}
		else if (casted.getIdArtigo() != null && !casted.getIdArtigo().equals(getIdArtigo())){
			return false;
		}
		
		if (getIdEspessura() != null && !getIdEspessura().equals(casted.getIdEspessura())){
			return false;
		}
		else if (casted.getIdEspessura() != null && !casted.getIdEspessura().equals(getIdEspessura())){
			return false;
		}
		
		if (getIdCor() != null && !getIdCor().equals(casted.getIdCor())){
			return false;
		}
		else if (casted.getIdCor() != null && !casted.getIdCor().equals(getIdCor())){
			return false;
		}
		
		// Codes, names, month, year and print flags take no part in equality.
		return true;
	}
	/**
	 * No-op hook that subclasses holding a principal-unit quantity override to convert that
	 * quantity.
	 */
	public void convertePrincipal(Conversor conversorUnidadeMedidaPrincipal) {
		
	}
	/**
	 * No-op hook for the management-unit quantity, overridden only where such a quantity exists.
	 */
	public void converteGerencial(Conversor conversorUnidadeMedidaPrincipal) {
		
	}
	public boolean isImprimeCor() {
		return imprimeCor;
	}
	public void setImprimeCor(boolean imprimeCor) {
		this.imprimeCor = imprimeCor;
	}
	public boolean isImprimeCabecalho() {
		return imprimeCabecalho;
	}
	public void setImprimeCabecalho(boolean imprimeCabecalho) {
		this.imprimeCabecalho = imprimeCabecalho;
	}

}
