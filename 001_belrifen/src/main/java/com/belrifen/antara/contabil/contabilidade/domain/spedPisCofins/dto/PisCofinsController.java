/*
 * Holds the state of one PIS/COFINS run: the chosen filter, accounting and SPED parameters, an
 * economic index, the notes grouped per company, invalid characters and imported SPED lines. The
 * three collection getters create an empty collection on first call and keep it, so callers can
 * add to the returned collection without null checks. The date and head-company shortcuts read
 * from the filter, so setFilter must be called before them. getMapEmpresaNotas(Integer) and
 * naoPossuiNotas both walk the per-company map.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto;

import com.belrifen.antara.contabil.contabilidade.domain.InvalidCharacters;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.integracao.sped.LinhaImportadaSped;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.joda.time.LocalDate;

public class PisCofinsController implements Serializable {
	
	private PisCofinsFilter filter;
	/**
	 * The lazily created TreeMap has no comparator, so Empresa keys must be mutually comparable or
	 * put throws ClassCastException.
	 */
	private SortedMap<Empresa, EmpresaNotasDto> mapEmpresaNotas;
	private ParametroContabil parametroContabil;
	private ParametroSped parametroSped;
	private IndiceEconomico indiceEconomico;
	private List<InvalidCharacters> invalidCharactersList;
	private List<LinhaImportadaSped> linhasImportadasSpeds;
	
	public PisCofinsFilter getFilter() {
		return filter;
	}
	public void setFilter(PisCofinsFilter filter) {
		this.filter = filter;
	}
	
	public ParametroContabil getParametroContabil() {
		return parametroContabil;
	}
	public void setParametroContabil(ParametroContabil parametroContabil) {
		this.parametroContabil = parametroContabil;
	}
	
	public ParametroSped getParametroSped() {
		return parametroSped;
	}
	public void setParametroSped(ParametroSped parametroSped) {
		this.parametroSped = parametroSped;
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	
	/**
	 * Stores the value that getIndiceEconomico returns.
	 */
	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		this.indiceEconomico = indiceEmpresa;
	}
	
	public SortedMap<Empresa, EmpresaNotasDto> getMapEmpresaNotas() {
		// The first call stores a new empty TreeMap, so later calls and caller insertions share
		// one instance; setting null makes the next call create a fresh one.
		if(mapEmpresaNotas != null){
			return mapEmpresaNotas;
		} else {
			return mapEmpresaNotas = new TreeMap<Empresa, EmpresaNotasDto>();
		}
	}
	public void setMapEmpresaNotas(SortedMap<Empresa, EmpresaNotasDto> mapEmpresaNotas) {
		this.mapEmpresaNotas = mapEmpresaNotas;
	}
	
	/**
	 * Linear scan that returns the first value whose empresa code equals cdEmpresa, or null when
	 * none matches or the map is empty. With codes 10 and 20 stored, asking for 20 returns the
	 * second value and asking for 30 returns null. A null cdEmpresa never matches.
	 */
	public EmpresaNotasDto getMapEmpresaNotas(Integer cdEmpresa) {
		for (EmpresaNotasDto value : getMapEmpresaNotas().values()) {
			if(value.getEmpresa().getCdEmpresa().equals(cdEmpresa)){
				return value;
			}
		}
		return null;
	}
	
	
	/**
	 * Reads from the filter, so this throws NullPointerException if no filter has been set.
	 */
	public LocalDate getDtInicio() {
		return filter.getDtInicio();
	}
	/*
	 * Atalho para pegar a data fim do filtro
	 */
	public LocalDate getDtFim() {
		return filter.getDtFim();
	}

	/*
	 * Atalho para pegar a empresa matriz do filtro
	 */
	public Empresa getEmpresaMatriz() {
		return filter.getEmpresaMatriz();
	}
	
	public List<InvalidCharacters> getInvalidCharactersList() {
		// Same lazy pattern as the notes map: the list is created once and then returned on every
		// call.
		if(invalidCharactersList != null){
			return invalidCharactersList;
		}else{
			return invalidCharactersList = new ArrayList<InvalidCharacters>();
		}
	}
	public void setInvalidCharactersList(List<InvalidCharacters> invalidCharactersList) {
		this.invalidCharactersList = invalidCharactersList;
	}
	

	public List<LinhaImportadaSped> getLinhasImportadasSpeds() {
		if(this.linhasImportadasSpeds != null){
			return linhasImportadasSpeds; 
		}else{
			return this.linhasImportadasSpeds =  new ArrayList<LinhaImportadaSped>();
		}
	}
	public void setLinhasImportadasSpeds(List<LinhaImportadaSped> linhasImportadasSpeds) {
		this.linhasImportadasSpeds = linhasImportadasSpeds;
	}


	//Calculados *************************************************************************
	public boolean naoPossuiNotas() {
		// Returns false as soon as any company has a non-empty list of entry or exit notes,
		// whether written or not. Returns true only when every list is empty or no company is
		// stored. Calling it on a fresh controller also creates the empty map.
		for (EmpresaNotasDto empresaNotas : this.getMapEmpresaNotas().values()) {
			if(CollectionsUtil.isNotEmpty(empresaNotas.getNotasEntradaSemEscrita())){
				return false;
			}else if(CollectionsUtil.isNotEmpty(empresaNotas.getNotasEntradasEscritas())){
				return false;
			}else if(CollectionsUtil.isNotEmpty(empresaNotas.getNotasSaidaSemEscrita())){
				return false;
			}else if(CollectionsUtil.isNotEmpty(empresaNotas.getNotasSaidasEscritas())){
				return false;
			}else if(CollectionsUtil.isNotEmpty(empresaNotas.getNotasSaidasEscritas())){
				return false;
			}
		}
		return true;
	}
	
}
