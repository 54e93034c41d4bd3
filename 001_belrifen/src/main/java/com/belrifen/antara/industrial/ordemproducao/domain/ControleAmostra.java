/*
 * Carries one summary row for sample control, keyed by order type, article, colour, final
 * thickness and customer, with each code paired with a name, plus principal and managerial
 * quantities, their sums, pePrincipal and units of measure. Name getters turn null into an empty
 * string, and numeric fields start at zero. getOrdenacao derives a fixed-width text key from the
 * codes each time it is called.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

public class ControleAmostra implements Serializable {	

    private String cdTipoOrdemProducao;

    private String nmTipoOrdemProducao;
	
    private String cdArtigo;
	
    private String nmArtigo;
	
    private String cdCor;
	
    private String nmCor;
	
    private String cdEspessuraFinal;
	
    private String nmEspessuraFinal;
    
    private Integer cdCliente;
    
    private String nmFantasia;
    
    /**
     * Quantity fields start at 0d rather than null, so a fresh row can be summed or shown before
     * any setter runs; a setter can still put null back.
     */
    private Double qtPrincipal = 0d;
    
    private String cdUnidadeMedida;
    
    private Double qtGerencial = 0d;
	
    private String cdUnidadeMedidaGer;
    
    private Double qtPrincipalSoma = 0d;
	
    private Double qtGerencialSoma = 0d;
	
    private Double pePrincipal = 0d;
    

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public String getNmTipoOrdemProducao() {
		return nmTipoOrdemProducao;
	}

	public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
		this.nmTipoOrdemProducao = nmTipoOrdemProducao;
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getNmArtigo() {
		// Returns an empty string instead of null so callers can concatenate or display the name
		// without a check. getNmCor and getNmEspessuraFinal follow the same rule, while the code
		// getters return whatever is stored.
		return nmArtigo == null ? "" : nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public String getNmCor() {
		return nmCor == null ? "" : nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public String getCdEspessuraFinal() {
		return cdEspessuraFinal;
	}

	public void setCdEspessuraFinal(String cdEspessuraFinal) {
		this.cdEspessuraFinal = cdEspessuraFinal;
	}

	public String getNmEspessuraFinal() {
		return nmEspessuraFinal == null ? "" : nmEspessuraFinal;
	}

	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		this.nmEspessuraFinal = nmEspessuraFinal;
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public String getNmFantasia() {
		return nmFantasia;
	}

	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public Double getQtPrincipalSoma() {
		return qtPrincipalSoma;
	}

	public void setQtPrincipalSoma(Double qtPrincipalSoma) {
		this.qtPrincipalSoma = qtPrincipalSoma;
	}

	public Double getQtGerencialSoma() {
		return qtGerencialSoma;
	}

	public void setQtGerencialSoma(Double qtGerencialSoma) {
		this.qtGerencialSoma = qtGerencialSoma;
	}

	public Double getPePrincipal() {
		return pePrincipal;
	}

	public void setPePrincipal(Double pePrincipal) {
		this.pePrincipal = pePrincipal;
	}

	/**
	 * Concatenates the codes, each passed through StrUtil.lpad to a fixed width: 3 for the order
	 * type, 30 each for article, colour and thickness, and 10 for the customer. A null article,
	 * colour, thickness or customer becomes a single space before padding, while the order type is
	 * passed as stored. With every part filled out to its width the key is 3+30+30+30+10 = 103
	 * characters. Comparing two keys as strings therefore compares order type first, then article,
	 * and so on; customer 42, for example, occupies the last 10 positions.
	 */
	public String getOrdenacao() {
		return StrUtil.lpad(getCdTipoOrdemProducao(),3," ")
				+ StrUtil.lpad(getCdArtigo() != null ? getCdArtigo() : " ", 30, " ")
				+ StrUtil.lpad(getCdCor() != null ? getCdCor() : " ", 30, " ")
				+ StrUtil.lpad(getCdEspessuraFinal() != null ? getCdEspessuraFinal() : " ", 30, " ")
				+ StrUtil.lpad(getCdCliente() != null ? getCdCliente().toString() : " ", 10, " ");
	}

}
