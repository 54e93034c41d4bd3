/*
 * Data access rules for Cidade. It provides lookups by id, code, code plus country, name and IBGE
 * municipality code, a uniqueness check for the city code, and a delete that refuses cities still
 * referenced by any Pessoa. The lookups differ in which lazy associations they initialize, so the
 * method chosen decides which associations are ready to read.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

public class CidadeBO extends BOTemplate<Cidade>{
	
	@Override
	public Cidade save(Cidade cidade) throws AntaraException {
		// The argument itself is returned, not the value of super.save.
		super.save(cidade);
		return cidade;
	}
	
	public Cidade get(final Integer id) throws AntaraException {
		Cidade result = dao.load(Cidade.class, id);
		dao.initialize(result.getRegiao());
		// The Dmd municipality is initialized only when an IBGE municipality exists; when there is
		// no unidade federativa, the country step is skipped.
		if(result.getMunicipioIbge() != null) {
			dao.initialize(result.getMunicipioIbge());
			dao.initialize(result.getMunicipioDmd());
		}
		dao.initialize(result.getUnidadeFederativa());
		if(result.getUnidadeFederativa() != null){
			dao.initialize(result.getUnidadeFederativa().getPais());
		}
		return result;
	}
	
	public Cidade getCidadeByCd(String cdCidade){
		String hql = "select cida from Cidade as cida where cida.cdCidade = ? ";
		Cidade cidade = dao.uniqueResult(hql, cdCidade);
		if(cidade != null && cidade.getUnidadeFederativa() != null){
			// Like get, this guards getPais because the federative unit may be null.
			dao.initialize(cidade.getUnidadeFederativa().getPais());
		}
		return cidade;
	}
	
	public Cidade getCidadeByCdPais(String cdCidade, String cdPais){
		
		List<Object> params = new ArrayList<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select cida from Cidade as cida ");
		hql.append("inner join cida.unidadeFederativa unfe ");
		hql.append("inner join unfe.pais pais ");
		hql.append("where cida.cdCidade = ? ");
		params.add(cdCidade);
		
		hql.append("and pais.cdPais = ? ");
		params.add(cdPais);
		
		Cidade cidade = dao.uniqueResult(hql.toString(), params.toArray());
		// No null guard on the unidade federativa is needed here, because the inner joins return
		// only cities that have one and whose country matches.
		if(cidade != null){
			dao.initialize(cidade.getUnidadeFederativa().getPais());
		}
		return cidade;
	}
	
	@Override
	public List<Cidade> queryByExample(Cidade example) throws AntaraException {
		List<Cidade> result = dao.queryByExample(Cidade.class, example);
		if(result != null){
			for (Cidade cidade : result) {
				dao.initialize(cidade.getRegiao());
				dao.initialize(cidade.getUnidadeFederativa());
				// Unlike get, list results leave the country and the Dmd municipality
				// uninitialized.
				if(cidade.getMunicipioIbge() != null) {
					dao.initialize(cidade.getMunicipioIbge());
				}
			}
		}
		return result;
	}
	
	@Override
	public void delete(Cidade cidade) throws AntaraException {
		 // Deletion is blocked with PESSOA_VINCULADA while any Pessoa points at this city.
		 if(verificaPessoaVinculada(cidade.getIdCidade())){
			 throw new ApplicationException("PESSOA_VINCULADA",true);
		 }	 
		 dao.delete(cidade);
	}
	
	//verifica se Cidade possui pessoa vinculada ao registro
	public boolean verificaPessoaVinculada(Integer idCidade) throws PersistenceMechanismException{
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select pess ");
		hql.append("from Pessoa as pess ");
		hql.append("inner join pess.cidade as cida ");
		hql.append("where cida.idCidade = ? "); 
		
		List<Moeda> list = (List<Moeda>) dao.query(hql.toString(), idCidade);
		
		if(list != null && list.size() > 0){
			return true;
		}
		
		return false;		
	}
	
	//verifica a unicidade do codigo
	public boolean verificaUnicidade(String cdCidade,Integer idCidade ) throws AntaraException{
		
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select Count(*) from Cidade as cidade ");
		// The code is matched with like, so any wildcard characters in cdCidade act as patterns. A
		// non-null idCidade excludes the city being edited, and the method returns true only for a
		// zero count.
		hql.append("where cidade.cdCidade like ? ");
		params.add(cdCidade);
		
		if(idCidade != null){
			hql.append("and cidade.idCidade <> ? ");
			params.add(idCidade);
		}
		
		Long quantidadeCd = (Long) dao.uniqueResult(hql.toString(), params.toArray());
		
		if(quantidadeCd == 0)
			return true;
		else
			return false;
		
	}
	
	/**
	 * Loads by id without initializing any association, unlike get.
	 */
	public Cidade getSemInitialize (Integer idCidade){
		
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select cida from Cidade cida ");
		hql.append("where cida.idCidade = ?");
		params.add(idCidade);
		
		return (Cidade) dao.uniqueResult(hql.toString(), params.toArray());
	}


	public Cidade getCidadeByName(String nmCidade) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select cida from Cidade cida ");
		// A like match can hit several cities; only the first in the returned order is used, and
		// null means none matched.
		hql.append(" where cida.nmCidade like :nmCidade ", nmCidade);
		
		List<Cidade> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		
		if(CollectionsUtil.isNotEmpty(result)) {
			return result.stream().findFirst().get();
		}
		
		return null;
	}
	
	public Cidade getByCdMunicipioIBGE(String cdMunicipioIBGE) {
		if(cdMunicipioIBGE == null) {
			return null;
		}
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append("select cida from Cidade cida ");
		hql.append(" inner join cida.municipioIbge mibge ");
		hql.append(" where mibge.cdMunicipioIbge = ? ");
		params.add(cdMunicipioIBGE);
		
		// Ordering by id and fetching a single row makes the lowest-id city win when several share
		// the same IBGE municipality; a null code returns null without querying.
		hql.append("order by cida.id");
		List<Cidade> queryResult = dao.query(hql.toString(),params.toArray(), 0, 1);
		
		if(CollectionsUtil.isEmpty(queryResult)) {
			return null;
		}
		
		return queryResult.get(0);
	}
}
