/*
 * Serializable carrier of cost data with no behaviour of its own: a TipoCusto, the String fields
 * cdProduto and dmSituacao, Integer fields for cdEmpresa, idIndiceEconomico, nrAno and
 * unidadeMedida, and two Double amounts. Each field has a plain getter and setter that stores or
 * returns it without validation or conversion.
 */
package com.belrifen.antara.materiais.estoque.integracao;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or renaming fields changes it and breaks reading older serialized copies.
 */
@SuppressWarnings("serial")
public class CustoDTO implements Serializable {

	private TipoCusto tipoCusto;
	private String cdProduto;
	private Integer cdEmpresa;
	private Integer idIndiceEconomico;
	private Integer nrAno;
	/**
	 * vlPreco and vlReposicao are boxed Doubles, so an unset amount reads as null, not 0.0.
	 * Unboxing it without a check throws NullPointerException.
	 */
	private Double vlPreco;
	private Double vlReposicao;
	private String dmSituacao;
	private Integer unidadeMedida;
	
	/**
	 * Leaves every field null; callers fill them through the setters.
	 */
	public CustoDTO() {
		//Construtor padrao da classe.
	}
        
        public String getCdProduto() {
            return cdProduto;
        }

        public void setCdProduto(String cdProduto) {
            this.cdProduto = cdProduto;
        }

        public Integer getCdEmpresa() {
            return cdEmpresa;
        } 

        public void setCdEmpresa(Integer cdEmpresa) {
            this.cdEmpresa = cdEmpresa;
        }

        public Integer getNrAno() {
            return nrAno;
        }

        public void setNrAno(Integer nrAno) {
            this.nrAno = nrAno;
        }

        public Double getVlPreco() {
            return vlPreco;
        }

        public void setVlPreco(Double vlPreco) {
            this.vlPreco = vlPreco;
        }

        public Double getVlReposicao() {
            return vlReposicao;
        }

        public void setVlReposicao(Double vlReposicao) {
            this.vlReposicao = vlReposicao;
        }

        public String getDmSituacao() {
            return dmSituacao;
        }

        public void setDmSituacao(String dmSituacao) {
            this.dmSituacao = dmSituacao;
        }

        public Integer getUnidadeMedida() {
            return unidadeMedida;
        }

        public void setUnidadeMedida(Integer unidadeMedida) {
            this.unidadeMedida = unidadeMedida;
        }

        public TipoCusto getTipoCusto() {
            return tipoCusto;
        }

        public void setTipoCusto(TipoCusto tipoCusto) {
            this.tipoCusto = tipoCusto;
        }
	
        public Integer getIdIndiceEconomico() {
            return idIndiceEconomico;
        }

        /**
         * The parameter starts with a capital letter, yet it still sets the idIndiceEconomico
         * field, just as the other setters do.
         */
        public void setIdIndiceEconomico(Integer IdIndiceEconomico) {
            this.idIndiceEconomico = IdIndiceEconomico;
        }

}
