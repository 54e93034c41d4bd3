/*
 * Serializable carrier for one closed item: the product, the closing date and the real closing
 * date, main and managerial quantities with their unit ids and codes, the production order id and
 * its closing time. Its derived getters read characteristic ids from the product and join the real
 * closing date with the closing time.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class ClassificacaoDiariaArleiDTO implements Serializable {

	/**
	 * Must be set before getIdArtigo, getIdClasse or getIdTamanho is called, since those methods
	 * dereference it without a check.
	 */
	private Produto produto;
    private LocalDate dtEncerramento;
    /**
     * This is the date that getDtHrEncerramentoOP combines with hrEncerramentoOP; dtEncerramento
     * is not used there.
     */
    private LocalDate dtEncerramentoReal;
    private Double qtPrincipal;
    private Double pePrincipal;
    private Integer idUnidadeMedida;
    private String cdUnidadeMedida;
    private Double qtGerencial;
    private Double peGerencial;
    private Integer idUnidadeMedidaGer;
    private String cdUnidadeMedidaGer;
    private Integer idOrdemProducao;
    private LocalTime hrEncerramentoOP;

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento) {
		this.dtEncerramento = dtEncerramento;
	}

	public LocalDate getDtEncerramentoReal() {
		return dtEncerramentoReal;
	}

	public void setDtEncerramentoReal(LocalDate dtEncerramentoReal) {
		this.dtEncerramentoReal = dtEncerramentoReal;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Double getPePrincipal() {
		return pePrincipal;
	}

	public void setPePrincipal(Double pePrincipal) {
		this.pePrincipal = pePrincipal;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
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

	public Double getPeGerencial() {
		return peGerencial;
	}

	public void setPeGerencial(Double peGerencial) {
		this.peGerencial = peGerencial;
	}

	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}

	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	
	/**
	 * Returns the Artigo characteristic's id as text, or an empty string when the product has
	 * none; getIdClasse and getIdTamanho follow the same rule for their characteristics.
	 */
	public String getIdArtigo(){
		return produto.getArtigo()==null?"":produto.getArtigo().getIdDetalheCaracteristica().toString();
	}
	
	public String getIdClasse(){
		return produto.getClasse()==null?"":produto.getClasse().getIdDetalheCaracteristica().toString();
	}
	
	public String getIdTamanho(){
		return produto.getTamanho()==null?"":produto.getTamanho().getIdDetalheCaracteristica().toString();
	}

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Integer getIdOrdemProducao() { return idOrdemProducao; }

    public void setHrEncerramentoOP(LocalTime dtHoraEncerramentoOP) {
        this.hrEncerramentoOP = dtHoraEncerramentoOP;
    }

    public LocalTime getHrEncerramentoOP() {
        return hrEncerramentoOP;
    }

    /**
     * Joins dtEncerramentoReal with hrEncerramentoOP into one LocalDateTime through Joda's
     * toLocalDateTime, and returns null when either part is missing.
     */
    public LocalDateTime getDtHrEncerramentoOP() {
        return (this.getDtEncerramentoReal() != null && this.getHrEncerramentoOP() != null ?
                this.getDtEncerramentoReal().toLocalDateTime(this.getHrEncerramentoOP()) : null);
    }

    /**
     * Prints the order id, dtEncerramento, the time and the combined value. The combined value
     * uses the real closing date, so the printed date and the combined one can differ, and null
     * fields print as null.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ClassificacaoDiariaArleiDTO:");
        buffer.append(" idOrdemProducao: "); buffer.append(idOrdemProducao);
        buffer.append(" dtEncerramento: "); buffer.append(dtEncerramento);
        buffer.append(" hrEncerramentoOP: "); buffer.append(hrEncerramentoOP);
        buffer.append(" dtHrEncerramentoOP: "); buffer.append(this.getDtHrEncerramentoOP());
        buffer.append("]");
        return buffer.toString();
    }
}
