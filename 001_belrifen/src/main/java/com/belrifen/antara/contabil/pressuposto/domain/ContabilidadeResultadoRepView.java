/*
 * Groups the data for one view in three lists: two of ContabilidadeResultado and one of
 * ValorIndiceEconomico, each starting as an empty ArrayList so the getters return a usable list
 * until a setter replaces it.
 */
package com.belrifen.antara.contabil.pressuposto.domain;

import com.belrifen.antara.geral.domain.ValorIndiceEconomico;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContabilidadeResultadoRepView  implements Serializable{

	/**
	 * The fields are package-private, so other classes in this package can reach them without the
	 * accessors.
	 */
	List<ContabilidadeResultado> listContabilidadesResultados = new ArrayList<ContabilidadeResultado>();
	List<ValorIndiceEconomico> valoresIndicesEconomicos = new ArrayList<ValorIndiceEconomico>();
	List<ContabilidadeResultado> listContabilidadesResultadosSup = new ArrayList<ContabilidadeResultado>();
	
	
	public List<ContabilidadeResultado> getListContabilidadesResultados() {
		return listContabilidadesResultados;
	}
	/**
	 * The list is stored by reference: later changes made through the caller's list show through
	 * the getter, and passing null makes the getter return null.
	 */
	public void setListContabilidadesResultados(List<ContabilidadeResultado> listContabilidadesResultados) {
		this.listContabilidadesResultados = listContabilidadesResultados;
	}
	public List<ValorIndiceEconomico> getValoresIndicesEconomicos() {
		return valoresIndicesEconomicos;
	}
	public void setValoresIndicesEconomicos(List<ValorIndiceEconomico> valoresIndicesEconomicos) {
		this.valoresIndicesEconomicos = valoresIndicesEconomicos;
	}
	public List<ContabilidadeResultado> getListContabilidadesResultadosSup() {
		return listContabilidadesResultadosSup;
	}
	public void setListContabilidadesResultadosSup(List<ContabilidadeResultado> listContabilidadesResultadosSup) {
		this.listContabilidadesResultadosSup = listContabilidadesResultadosSup;
	}
	
	
	
}
