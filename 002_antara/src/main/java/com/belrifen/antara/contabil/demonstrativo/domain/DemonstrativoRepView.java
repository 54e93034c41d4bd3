/*
 * Shared base for statement report lines: it carries a line's identity, structure code, formula,
 * percentages, display flags, unit and index settings as plain bean properties. Each subclass
 * decides how its values are listed through getDemonstrativosValueRepView. The negrito, fundo and
 * inverteSinal getters turn an unset Boolean into false, so callers can test them without null
 * checks. The unit and inverteSinal values read here drive how DemonstrativoPeriodoRepView scales
 * and signs its value.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.enums.PercentualValor;
import com.belrifen.antara.enums.ReaisCentenasMilhares;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;

import java.io.Serializable;
import java.util.List;

public abstract class DemonstrativoRepView implements Serializable {
	
    private Integer cdTipoDemonstrativo;
	private Integer idDemonstrativoOrigem;
	private String nmDemonstrativoOrigem;
	private String cdEstruturaDemonstrativoOrigem;
	private Integer cdDemonstrativo;
	private Integer idDemonstrativo;
	private String nmDemonstrativo;
	/**
	 * Dot-separated structure code. DemonstrativoPeriodoRepView takes the part before the first
	 * dot as the line's level and passes the whole code to the name formatter.
	 */
	private String cdEstruturaDemonstrativo;
	private String cdInteiro;
	private String cdDecimal;
	private String txFormula;
	/**
	 * peValorPeriodo and peValorAnual are stored as given; no range is enforced in this class.
	 */
	private Double peValorPeriodo;
	private Double peValorAnual;
	private String dmAnaliticoSintetico;
	private String dmSubTotal;
	private String dmImprime;
	private String dmTipoSaldo;
	private Boolean negrito;
	private Boolean fundo;
	/**
	 * Set to FALSE by the constructor. isInverteSinal also maps a later null back to false, and
	 * when the flag is true the period subclass negates the line's value.
	 */
	private Boolean inverteSinal;
	private SimNao dmAcumulado;	
	/**
	 * Read by DemonstrativoPeriodoRepView.getValueUnidade, which needs it set before it scales a
	 * value.
	 */
	private ReaisCentenasMilhares unidade;
	private IndiceEconomico indiceEconomico;
	private ParametroIndexador parametroIndexador;
	private PercentualValor dmTipoApresentacao;
	
	public DemonstrativoRepView(){
		setInverteSinal(Boolean.FALSE);
	}
	
	public Integer getIdDemonstrativo() {
		return idDemonstrativo;
	}

	public void setIdDemonstrativo(Integer idDemonstrativo) {
		this.idDemonstrativo = idDemonstrativo;
	}

	public String getNmDemonstrativo() {
		return nmDemonstrativo;
	}
	public void setNmDemonstrativo(String nmDemonstrativo) {
		this.nmDemonstrativo = nmDemonstrativo;
	}
	public Integer getIdDemonstrativoOrigem() {
		return idDemonstrativoOrigem;
	}
	public void setIdDemonstrativoOrigem(Integer idDemonstrativoOrigem) {
		this.idDemonstrativoOrigem = idDemonstrativoOrigem;
	}
	public String getNmDemonstrativoOrigem() {
		return nmDemonstrativoOrigem;
	}
	public void setNmDemonstrativoOrigem(String nmDemonstrativoOrigem) {
		this.nmDemonstrativoOrigem = nmDemonstrativoOrigem;
	}
	
	public void setCdEstruturaDemonstrativo(String cdEstruturaDemonstrativo) {
        this.cdEstruturaDemonstrativo = cdEstruturaDemonstrativo;
    }

    public String getCdEstruturaDemonstrativo() {
        return cdEstruturaDemonstrativo;
    }
    
    public void setCdEstruturaDemonstrativoOrigem(String cdEstruturaDemonstrativoOrigem) {
        this.cdEstruturaDemonstrativoOrigem = cdEstruturaDemonstrativoOrigem;
    }

	public String getCdEstruturaDemonstrativoOrigem() {
		return cdEstruturaDemonstrativoOrigem;
	}
	
	public void setPeValorPeriodo(Double peValorPeriodo) {
		this.peValorPeriodo = peValorPeriodo;
	}

	public Double getPeValorPeriodo() {
		return peValorPeriodo;
	}
	
	public void setPeValorAnual(Double peValorAnual) {
		this.peValorAnual = peValorAnual;
	}

	public Double getPeValorAnual() {
		return peValorAnual;
	}
	
	public void setTxFormula(String txFormula) {
		this.txFormula = txFormula;
	}

	public String getTxFormula() {
		return txFormula;
	}
	
	public void setCdDemonstrativo(Integer cdDemonstrativo) {
		this.cdDemonstrativo = cdDemonstrativo;
	}

	public Integer getCdDemonstrativo() {
		return cdDemonstrativo;
	}
	
	public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
		this.dmAnaliticoSintetico = dmAnaliticoSintetico;
	}

	public String getDmAnaliticoSintetico() {
		return dmAnaliticoSintetico;
	}

	public void setDmSubTotal(String dmSubTotal) {
		this.dmSubTotal = dmSubTotal;
	}

	public String getDmSubTotal() {
		return dmSubTotal;
	}
	
	public String getCdInteiro() {
		return cdInteiro;
	}
	public void setCdInteiro(String cdInteiro) {
		this.cdInteiro = cdInteiro;
	}
	public String getCdDecimal() {
		return cdDecimal;
	}
	public void setCdDecimal(String cdDecimal) {
		this.cdDecimal = cdDecimal;
	}
	
	public Integer getCdTipoDemonstrativo() {
		return cdTipoDemonstrativo;
	}

	public void setCdTipoDemonstrativo(Integer cdTipoDemonstrativo) {
		this.cdTipoDemonstrativo = cdTipoDemonstrativo;
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}
	
	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		this.parametroIndexador = parametroIndexador;
	}

	/**
	 * Returns false when negrito was never set or was set to null, so the result is never null.
	 */
	public Boolean getNegrito() {
		return (negrito==null) ? false : negrito;
	}

	public void setNegrito(Boolean negrito) {
		this.negrito = negrito;
	}

	/**
	 * Follows the same null-to-false rule as getNegrito.
	 */
	public Boolean getFundo() {
		return (fundo==null) ? false : fundo;
	}

	public void setFundo(Boolean fundo) {
		this.fundo = fundo;
	}	

	public SimNao getDmAcumulado() {
		return dmAcumulado;
	}

	public void setDmAcumulado(SimNao dmAcumulado) {
		this.dmAcumulado = dmAcumulado;
	}
	
	public String getDmImprime() {
		return dmImprime;
	}

	public void setDmImprime(String dmImprime) {
		this.dmImprime = dmImprime;
	}
	
	public String getDmTipoSaldo() {
		return dmTipoSaldo;
	}
	public void setDmTipoSaldo(String dmTipoSaldo) {
		this.dmTipoSaldo = dmTipoSaldo;
	}
	
	public ReaisCentenasMilhares getUnidade() {
		return unidade;
	}
	public void setUnidade(ReaisCentenasMilhares unidade) {
		this.unidade = unidade;
	}
	
	/**
	 * Each subclass decides how many values it lists; the period line returns either zero or one.
	 */
	public abstract List<DemonstrativoValueRepView> getDemonstrativosValueRepView();
	
	public PercentualValor getDmTipoApresentacao() {
		return dmTipoApresentacao;
	}
	
	
	public void setDmTipoApresentacao(PercentualValor dmTipoApresentacao) {
		this.dmTipoApresentacao = dmTipoApresentacao;
	}

	/**
	 * Returns a Boolean object rather than a primitive, with null mapped to FALSE. Callers such as
	 * applySignal can therefore unbox it without meeting null, even after setInverteSinal(null).
	 */
	public Boolean isInverteSinal() {
		return inverteSinal == null ? Boolean.FALSE : inverteSinal;
	}

	public void setInverteSinal(Boolean inverteSinal) {
		this.inverteSinal = inverteSinal;
	}
}
