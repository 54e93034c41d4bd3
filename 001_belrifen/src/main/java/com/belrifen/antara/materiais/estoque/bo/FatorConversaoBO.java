/*
 * Converts quantities between units of measure using FatorConversao rows. Each row links an entry
 * unit to an exit unit with a factor: converting entry to exit multiplies by the factor, and exit
 * to entry divides by it. The conversion methods load every factor once into listFatorConversoes
 * and reuse that list on later calls. Save and delete reset the list, so the next conversion
 * reloads it. A map keyed "entryId-exitId" in both directions is built from the list for id-based
 * existence checks. Other methods query the database directly for a pair, a code pair, or the
 * units linked to one unit.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.estoque.domain.FatorConversao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.Conversor;
import com.belrifen.antara.util.compartilhado.ConversorQuantidade;
import com.belrifen.antara.util.compartilhado.ConversorQuantidadeAbstract;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FatorConversaoBO extends BOTemplate<FatorConversao> {
	
	/**
	 * Cached result of pesquisaFatoresConversoes. Null means not loaded yet, or cleared after save
	 * or delete, and makes the next conversion reload it.
	 */
	private List<FatorConversao> listFatorConversoes;
	/**
	 * Index over listFatorConversoes holding each factor under both its "entry-exit" and
	 * "exit-entry" keys. Only fatoresConversoesToHashMap rebuilds it, so it reflects the list as
	 * of that call.
	 */
	private HashMap<String, FatorConversao> mapFatorConversoes;

	public FatorConversao get(Integer idFatorConversao) throws PersistenceMechanismException {
		FatorConversao result = dao.load(FatorConversao.class, idFatorConversao);
		dao.initialize(result.getUnidadeMedidaEntrada());
		dao.initialize(result.getUnidadeMedidaSaida());
		return result;
	}
	
	@Override
	public List<FatorConversao> queryByExample(FatorConversao example) throws PersistenceMechanismException {
		List<FatorConversao> result = dao.queryByExample(FatorConversao.class, example);
		for (FatorConversao fatorConversao : result) {
			dao.initialize(fatorConversao.getUnidadeMedidaEntrada());
			dao.initialize(fatorConversao.getUnidadeMedidaSaida());
		}
		return result;
	}	
	
	public Double getValorConvertido(Integer idUnidadeMedidaEntrada,Integer idUnidadeMedidaSaida,Number quantidade) throws AntaraException{
		return converteValores(idUnidadeMedidaEntrada, idUnidadeMedidaSaida, quantidade);
	}

	/**
	 * Returns null without touching the database when any argument is null. Otherwise delegates to
	 * the id-based conversion.
	 */
	public Double getValorConvertido(UnidadeMedida  unidadeMedidaEntrada,UnidadeMedida unidadeMedidaSaida,Number quantidade) throws PersistenceMechanismException{
		if (unidadeMedidaEntrada != null && unidadeMedidaSaida!= null && quantidade != null){
			return converteValores(unidadeMedidaEntrada.getIdUnidadeMedida(), unidadeMedidaSaida.getIdUnidadeMedida(), quantidade);
		}
		return null;
			
	}	
	
	/**
	 * Fetch-joins both units so the cached factors can be compared by unit afterwards. The query
	 * has no parameters, so it reads every factor.
	 */
	public void pesquisaFatoresConversoes() throws PersistenceMechanismException{
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
				
		hql.append("select faco ");
		hql.append("from FatorConversao as faco ");
		hql.append("inner join fetch faco.unidadeMedidaEntrada ");
		hql.append("inner join fetch faco.unidadeMedidaSaida ");
		listFatorConversoes = dao.query(hql.toString(), parameters.toArray());
	}
	/**
	 * Requires listFatorConversoes to be loaded. Each factor is stored twice: one from unit 3 to
	 * unit 7 goes under "3-7" and "7-3", so lookups ignore direction. If two factors share a pair,
	 * the later one in the list wins.
	 */
	public void fatoresConversoesToHashMap(){
		mapFatorConversoes = new HashMap<String, FatorConversao>();
		
		for (FatorConversao fatorConversao : listFatorConversoes) {
			mapFatorConversoes.put(fatorConversao.getUnidadeMedidaEntrada().getIdUnidadeMedida()+"-"+fatorConversao.getUnidadeMedidaSaida().getIdUnidadeMedida(), fatorConversao);
			mapFatorConversoes.put(fatorConversao.getUnidadeMedidaSaida().getIdUnidadeMedida()+"-"+fatorConversao.getUnidadeMedidaEntrada().getIdUnidadeMedida(), fatorConversao);
		}
	}
	/**
	 * Reads only the map, so fatoresConversoesToHashMap must have run first. The key is built the
	 * same way as there, so argument order does not matter.
	 */
	public Boolean existeFatorConversaoHashMap(Integer idUnidadeMedida1,Integer idUnidadeMedida2) throws AntaraException {
		String key = idUnidadeMedida1+"-"+idUnidadeMedida2;
		if (mapFatorConversoes.get(key) == null) {
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Equal ids count as convertible without a query, and a null id gives false. Otherwise it
	 * counts factors in either direction: for 3 and 7 it matches entry 3/exit 7 or entry 7/exit 3,
	 * and returns true for any count above zero.
	 */
	public Boolean existeFatorConversao(Integer idUnidadeMedida1,Integer idUnidadeMedida2) throws AntaraException {
		if (idUnidadeMedida1 != null && idUnidadeMedida2 != null) {
			if (idUnidadeMedida1.equals(idUnidadeMedida2)) {
				return true;
			}

			List<Object> params = new ArrayList<Object>();
			StringBuffer hql = new StringBuffer();

			hql.append("select Count(faco) ");
			hql.append("from FatorConversao as faco ");
			hql.append("inner join faco.unidadeMedidaEntrada as umen ");
			hql.append("inner join faco.unidadeMedidaSaida as umsa ");

			hql.append("where (umen.idUnidadeMedida = ? ");
			hql.append("and umsa.idUnidadeMedida = ? ) ");
			params.add(idUnidadeMedida1);
			params.add(idUnidadeMedida2);

			hql.append("or (umen.idUnidadeMedida = ? ");
			hql.append("and umsa.idUnidadeMedida = ? ) ");

			params.add(idUnidadeMedida2);
			params.add(idUnidadeMedida1);

			// Parameters follow the four placeholders in order: the first pair for the forward
			// match, then the same ids reversed for the backward match.
			Long total = (Long) dao.uniqueResult(hql.toString(), params.toArray());
			return (total > 0);
		} else {
			return false;
		}
	}

	public Boolean existeFatorConversao(UnidadeMedida unidadeMedida1,UnidadeMedida unidadeMedida2) throws AntaraException {
		if (unidadeMedida1 != null && unidadeMedida2 != null) {
			return existeFatorConversao(unidadeMedida1.getIdUnidadeMedida(), unidadeMedida2.getIdUnidadeMedida());
		}else{
			return false;
		}
	}
	
	/**
	 * The same unit returns the quantity as is. Otherwise it scans the cached list, loading it if
	 * absent, for the first factor linking the two ids, compared as strings. A forward match
	 * multiplies and a reverse match divides. With a factor of 12 from unit 1 to unit 2, 3
	 * converted from 1 to 2 gives 36, and from 2 to 1 gives 0.25. With no factor found, the
	 * quantity comes back unchanged, unlike the UnidadeMedida overload, which throws.
	 */
	public Double converteValores(Integer idUnidadeMedidaEntrada,Integer idUnidadeMedidaSaida,Number quantidade) throws PersistenceMechanismException{
		
		if (idUnidadeMedidaEntrada.equals(idUnidadeMedidaSaida)){
			return quantidade.doubleValue();
		}		
		
		String operador = "";
		FatorConversao fatorConversao = null;
		
		if (listFatorConversoes == null) {
			pesquisaFatoresConversoes();
		}

		if (listFatorConversoes != null && listFatorConversoes.size() > 0) {

			for (FatorConversao fatorC : listFatorConversoes) {

				if (	(fatorC.getUnidadeMedidaEntrada().getIdUnidadeMedida().toString()).equals(idUnidadeMedidaEntrada.toString()) && 
					(fatorC.getUnidadeMedidaSaida().getIdUnidadeMedida().toString()).equals(idUnidadeMedidaSaida.toString())) {
					operador = "*";
					fatorConversao = fatorC;
					break;
				} else if  ( 	(fatorC.getUnidadeMedidaEntrada().getIdUnidadeMedida().toString()).equals(idUnidadeMedidaSaida.toString()) && 
						(fatorC.getUnidadeMedidaSaida().getIdUnidadeMedida().toString()).equals(idUnidadeMedidaEntrada.toString())) {
					operador = "/";
					fatorConversao = fatorC;
					break;
				} else {
					// A matching factor breaks out of the loop, so the operator is non-empty only
					// when fatorConversao has been set.
					operador = "";
				}
			}
		}
		if (!"".equals(operador) && fatorConversao != null) {
			return converteValor(quantidade, fatorConversao.getVlFator(), operador);
		}else{
			return new Double(quantidade.doubleValue());
		}
	}
	
	/**
	 * Passes the units swapped, so a value per entry unit is converted by the inverse relation.
	 * With a factor of 12 from unit 1 to unit 2, 24 per unit 1 becomes 24 / 12 = 2 per unit 2.
	 * This overload throws when no factor exists.
	 */
	public Double converteValorUnitario(UnidadeMedida unidadeMedidaEntrada,UnidadeMedida unidadeMedidaSaida,Number quantidade) throws AntaraException{
		return converteValor(unidadeMedidaSaida, unidadeMedidaEntrada, quantidade);
	}
	
	/**
	 * Same swap on ids, but through converteValores, so a missing factor leaves the value
	 * unchanged instead of throwing.
	 */
	public Double converteValorUnitario(Integer unidadeMedidaEntrada,Integer unidadeMedidaSaida,Number quantidade) throws AntaraException{
		return converteValores(unidadeMedidaSaida, unidadeMedidaEntrada, quantidade);
	}		
	
	public Double converteValor(UnidadeMedida unidadeMedidaEntrada,UnidadeMedida unidadeMedidaSaida,Number quantidade) throws AntaraException{
		return converteValor(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade, false);
	}	
	
	/**
	 * Matches units with UnidadeMedida.equals rather than by id. When no factor links them in
	 * either direction, it throws BusinessRuleException naming both unit codes. When rounding is
	 * requested, the result goes through the exit unit's roundedValue.
	 */
	public Double converteValor(UnidadeMedida unidadeMedidaEntrada,UnidadeMedida unidadeMedidaSaida,Number quantidade, boolean aplicaArredondamentoDecimalUnidadeMedida) throws AntaraException{
		
		if (unidadeMedidaEntrada.equals(unidadeMedidaSaida)){
			return quantidade.doubleValue();
		}
		
		String operador = "";
		FatorConversao fatorConversao = null;
		
		if (listFatorConversoes == null) {
			pesquisaFatoresConversoes();
		}

		// There is no empty-list check here. An empty list simply finds no match and ends in the
		// exception below.
		for (FatorConversao fatorC : listFatorConversoes) {
			if (fatorC.getUnidadeMedidaEntrada().equals(unidadeMedidaEntrada) && fatorC.getUnidadeMedidaSaida().equals(unidadeMedidaSaida)) {
				operador = "*";
				fatorConversao = fatorC;
				break;
			} else if (fatorC.getUnidadeMedidaEntrada().equals(unidadeMedidaSaida) && fatorC.getUnidadeMedidaSaida().equals(unidadeMedidaEntrada)) {
				operador = "/";
				fatorConversao = fatorC;
				break;
			}
		}
		
		if (!"".equals(operador) && fatorConversao != null) {
			Double valorConvertido =  converteValor(quantidade, fatorConversao.getVlFator(), operador);
			
			if (aplicaArredondamentoDecimalUnidadeMedida) {
				valorConvertido = unidadeMedidaSaida.roundedValue(valorConvertido);
			}
			
			return valorConvertido;
		} else {
			throw new BusinessRuleException(unidadeMedidaEntrada.getCdUnidadeMedida() + " -> " + unidadeMedidaSaida.getCdUnidadeMedida() + " " + DefaultMessages.get("FATOR_CONVERSAO") + " " + DefaultMessages.get("NAO_CADASTRADO"));
		}
	}
	
	
	/**
	 * Returns quantity times factor for "*", quantity divided by factor for "/", and 0.0 for any
	 * other operator string.
	 */
	public Double converteValor(Number quantidade, Number fator, String operador) throws PersistenceMechanismException {
		double f = 0.0;
		Double retorno = new Double(0.0);
		if (operador.equals("*")) {
			f = quantidade.doubleValue() * fator.doubleValue();
		} else if (operador.equals("/")) {
			f = quantidade.doubleValue() / fator.doubleValue();
		}
		retorno = new Double(f);
		return retorno;
	}
	
	/**
	 * Looks up by unit codes and only in the given direction, not the reverse. No match raises
	 * BusinessRuleException naming both codes.
	 */
	public FatorConversao getFatorConversao(String cdUnidadeMedidaEntrada, String cdUnidadeMedidaSaida) throws AntaraException{
		FatorConversao fatorConversao = null; 
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select faco  ");
		hql.append("from FatorConversao as faco  ");
		hql.append("inner join faco.unidadeMedidaEntrada as umen ");
		hql.append("inner join faco.unidadeMedidaSaida as umsa ");

		hql.append("where umen.cdUnidadeMedida = ? ");
		hql.append("and umsa.cdUnidadeMedida = ? ");
		params.add(cdUnidadeMedidaEntrada);
		params.add(cdUnidadeMedidaSaida);

		fatorConversao = (FatorConversao) dao.uniqueResult(hql.toString(), params.toArray());
		
		if (fatorConversao != null) {			
			return fatorConversao;
		}else{
			throw new BusinessRuleException(cdUnidadeMedidaEntrada + " -> " + cdUnidadeMedidaSaida + " " + DefaultMessages.get("FATOR_CONVERSAO") + " " + DefaultMessages.get("NAO_CADASTRADO"));
		}
	}		
	
	/**
	 * Clearing the cache after persisting makes the next conversion reload the factors, this one
	 * included.
	 */
	@Override
	public FatorConversao save(FatorConversao fatorConversao) throws AntaraException {
		dao.save(fatorConversao);
		clearCache();
		return fatorConversao;
	}
	
	@Override
	public void delete(FatorConversao fatorConversao) throws AntaraException {
		dao.delete(fatorConversao);
		clearCache();
	}	

	/**
	 * Nulls only the list, which the conversion methods reload when null. The map stays as it was
	 * until fatoresConversoesToHashMap runs again.
	 */
	private void clearCache(){
		listFatorConversoes = null;
	}
	
	/**
	 * Loads the list if needed and rebuilds the map on every call, so it sees the current list.
	 * Equal ids are convertible without any lookup.
	 */
	public Boolean existsConversao(Integer idUnmeEntrada, Integer idUnmeSaida){
		if (idUnmeEntrada.equals(idUnmeSaida)) return true;
		if (this.listFatorConversoes == null) 
			this.pesquisaFatoresConversoes();
		this.fatoresConversoesToHashMap();
		return this.mapFatorConversoes.get(idUnmeEntrada+"-"+idUnmeSaida) != null;
	}
	
	/**
	 * Collects both units of every factor where the given unit is entry or exit. The set removes
	 * duplicates and includes the given unit itself whenever at least one factor matches. List
	 * order follows the HashSet.
	 */
	public List<UnidadeMedida> getUnmePossivelConverter(Integer idUnidadeMedida) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		hql.append(" select faco ");
		hql.append(" from FatorConversao as faco ");
		hql.append(" inner join faco.unidadeMedidaEntrada as umen ");
		hql.append(" inner join faco.unidadeMedidaSaida as umsa ");
		hql.append(" where umen.idUnidadeMedida = :idUnidadeMed or umsa.idUnidadeMedida = :idUnidadeMed ");
		params.put("idUnidadeMed", idUnidadeMedida);
		
		List<FatorConversao> fatores = dao.namedQuery(hql.toString(), params);
		Set<UnidadeMedida> result = new HashSet<UnidadeMedida>();
		for (FatorConversao faco : fatores) {
			result.add(faco.getUnidadeMedidaEntrada());
			result.add(faco.getUnidadeMedidaSaida());
		}
		return new ArrayList<UnidadeMedida>(result);
	}

	/**
	 * Builds a ConversorQuantidade for the unit and adds every factor where the unit is entry or
	 * exit. These factors are queried fresh rather than taken from the cache.
	 */
	public Conversor montaConversor(UnidadeMedida unidadeMedida) {
		List<FatorConversao> fatoresConversao = pesquisaFatoresPorCodigoUnidadeMedida(unidadeMedida);
        ConversorQuantidadeAbstract conversor = new ConversorQuantidade(unidadeMedida);
        for (FatorConversao fatorConversao : fatoresConversao) {
        	conversor.addFatorConversao(fatorConversao);
		}
        return conversor;
	}
	
	private List<FatorConversao> pesquisaFatoresPorCodigoUnidadeMedida(UnidadeMedida unidadeMedida) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select faco ");
		hql.append("from FatorConversao faco ");
		hql.append("inner join faco.unidadeMedidaEntrada umen ");
		hql.append("inner join faco.unidadeMedidaSaida umsa ");
		hql.append("where 1=1 ");
		hql.append("and (umen.idUnidadeMedida = :idUnidadeMedida OR umsa.idUnidadeMedida = :idUnidadeMedida) ");
		parameters.put("idUnidadeMedida", unidadeMedida.getIdUnidadeMedida());
		
		return dao.namedQuery(hql.toString(), parameters);
	}
}
