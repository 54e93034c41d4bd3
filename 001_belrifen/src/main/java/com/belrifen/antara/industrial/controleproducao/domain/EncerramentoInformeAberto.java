/*
 * Carries an open report to be closed, its real production values and a flag saying whether the
 * report itself should be closed. The value list is created on first access through the getter, so
 * callers can add to it without a null check. hasRefilo checks whether the report records scrap
 * weight for a production order.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EncerramentoInformeAberto implements Serializable {
	private InformeAberto informeAberto;
	private List<ValorRealProducao> valoresReaisProducao;
	private boolean deveEncerrarInformeAberto;
	
	public EncerramentoInformeAberto(final InformeAberto informeAberto) {
		this.informeAberto = informeAberto;
	}
	
	public InformeAberto getInformeAberto() {
		return this.informeAberto;
	}
	
	public void setInformeAberto(final InformeAberto informeAberto) {
		this.informeAberto = informeAberto;
	}
	
	/**
	 * Creates the list lazily. After the first call this getter never returns null, and
	 * setValoresReaisProducao(null) only resets it until the next call.
	 */
	public List<ValorRealProducao> getValoresReaisProducao() {
				
		return this.valoresReaisProducao == null ? this.valoresReaisProducao = new ArrayList<ValorRealProducao>() : this.valoresReaisProducao; 
	}
	
	public void setValoresReaisProducao(final List<ValorRealProducao> valoresReaisProducao) {
		this.valoresReaisProducao = valoresReaisProducao;
	}
	
	public boolean deveEncerrarInformeAberto() {
		return this.deveEncerrarInformeAberto;
	}
	
	public void setDeveEncerrarInformeAberto(final boolean deveEncerrarInformeAberto) {
		this.deveEncerrarInformeAberto = deveEncerrarInformeAberto;
	}
	
	public void addValorRealProducao(final ValorRealProducao valorRealProducao) {
		this.getValoresReaisProducao().add(valorRealProducao);
	}
	
	/**
	 * Reads the field directly so that asking does not create a list. A null or empty list both
	 * give false.
	 */
	public boolean hasInstrucoes() {		
		return  CollectionsUtil.isNotEmpty(this.valoresReaisProducao);		
	}
	
	public void sortInstrucoes() {
		// Uses the natural ordering of ValorRealProducao and goes through the getter, so sorting
		// before anything is added sorts an empty list.
		Collections.sort(this.getValoresReaisProducao());
	}
	
	public boolean hasRefilo() {
		// True only when a report and its production order exist and the retail kilograms are set
		// and above zero. A value of 0 or null gives false.
		return this.getInformeAberto() != null && this.informeAberto.getOrdemProducao() != null && this.getInformeAberto().getQtQuilosRetalho() != null  &&  this.getInformeAberto().getQtQuilosRetalho() > 0;
	}


}
