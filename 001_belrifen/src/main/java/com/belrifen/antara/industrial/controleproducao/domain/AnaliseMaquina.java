package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

/**
 * One child row of an AnaliseMaquinaTotal, grouping the minutes of one stop event or of normal
 * production. The parent is fixed at construction and is needed for report minutes and ordering.
 */
public class AnaliseMaquina implements Serializable, Comparable<AnaliseMaquina> {
	
	/**
	 * ID do evento de parada
	 */
	private Integer idEventoParada;
	
	/**
	 * Nome do evento de parada 
	 */
	private String nmEventoParada;

	/**
	 * Valor para produção normal se estiver com "NULL"
	 */
	private String dmSiglaParadaMaquina;
	
	/**
	 * Flag para determinar se a linha tinha um OP associada
	 */
	private Boolean comOp;
	
	/**
	 * Quantidade de minutos da parada ou produção normal
	 */
	private Double qtMinutos = 0.0D;
	
	private AnaliseMaquinaTotal pai;
	
	public AnaliseMaquina(AnaliseMaquinaTotal pai) {
		this.pai = pai;
	}
	
	public Integer getIdEventoParada() {
		return idEventoParada;
	}

	
	public void setIdEventoParada(Integer idEventoParada) {
		this.idEventoParada = idEventoParada;
	}
	
	
	public String getNmEventoParada() {
		return nmEventoParada;
	}

	
	public void setNmEventoParada(String nmEventoParada) {
		this.nmEventoParada = nmEventoParada;
	}

	
	public String getDmSiglaParadaMaquina() {
		return dmSiglaParadaMaquina;
	}

	
	public void setDmSiglaParadaMaquina(String dmSiglaParadaMaquina) {
		this.dmSiglaParadaMaquina = dmSiglaParadaMaquina;
	}

	
	public Double getQtMinutos() {
		return qtMinutos;
	}
	
	/**
	 * Minutes shown in the report. A normal-production row (null sigla) reports the parent's
	 * unreported minutes instead of its own accumulated total; other rows truncate qtMinutos to
	 * whole minutes, so 12.9 becomes 12.
	 */
	public Integer getMinutosRelatorio() {
		if (this.dmSiglaParadaMaquina == null) {
			return this.pai.getTotalMinutosNaoInformados();
		}
		
		return this.qtMinutos.intValue();
	}

	/**
	 * Accumulates worked minutes at 3 decimal places. comOp is overwritten on every call, so it
	 * reflects only the most recently added record, not whether any record had an OP.
	 */
	public void addProdutividade(ProdutividadeMaquina pMaquina) {
		this.qtMinutos = DecimalUtil.somar(this.qtMinutos, pMaquina.getNrMinutosTrabalhados(), 3);
		this.comOp = pMaquina.getQtPelesOp() != null;
	}
	
	@Override
	public int compareTo(AnaliseMaquina o) {
		return this.getOrdenacao().compareTo(o.getOrdenacao());
	}
	
	/**
	 * Chave utilizada para ordenar as instancias de AnaliseMaquina
	 */
	public GenericKey getOrdenacao() {
				
		return new GenericKey(pai.getOrdenacao(), this.getNmEventoParada());
	}

	public AnaliseMaquinaTotal getPai() {
		return pai;
	}

	public Boolean getComOp() {
		return comOp;
	}

	public void setComOp(Boolean comOp) {
		this.comOp = comOp;
	}


	
	
}
