/*
 * Persists and reads QuebraMetragem records, which hold a measurement-loss percentage for each
 * combination of company, country, animal base and skin state. save and delete run under
 * AntaraTransactional. get and queryByExample load entities and initialize their associations.
 * buscaRegularizacaoMedida returns the percentage for one combination, or 0 when an input is
 * missing or no record is stored.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.comprascouro.domain.QuebraMetragem;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

public class QuebraMetragemBO extends BOTemplate {
	
	@AntaraTransactional
	public void save(QuebraMetragem bean) {		
		dao.save(bean);
	}
	
	@AntaraTransactional
	public void delete(QuebraMetragem bean) {		
		dao.delete(bean);
	}
	
	/**
	 * Initializes company, country and both characteristic details, the details through the
	 * inherited initializeDetalhe helper.
	 */
	public QuebraMetragem get(Integer id) throws AntaraException {
		QuebraMetragem quebra = dao.load(QuebraMetragem.class, id);
		
		dao.initialize(quebra.getEmpresa());
		dao.initialize(quebra.getPais());
		this.initializeDetalhe(quebra.getDetalheCaracteristicaAnimalBase());
		this.initializeDetalhe(quebra.getDetalheCaracteristicaEstadoPele());
		
		return quebra;
	}
	
	/**
	 * Only the country and the two details are initialized for each result; unlike get, empresa is
	 * left as the DAO returned it.
	 */
	public List<QuebraMetragem> queryByExample(QuebraMetragem example) throws AntaraException {
		List<QuebraMetragem> result = dao.queryByExample(QuebraMetragem.class, example);
		
		if (result != null) {
			for (QuebraMetragem quebra : result) {
				dao.initialize(quebra.getPais());
				
				this.initializeDetalhe(quebra.getDetalheCaracteristicaAnimalBase());
				this.initializeDetalhe(quebra.getDetalheCaracteristicaEstadoPele());			
			}			
		}
		
		return result;
	}
	
	/**
	 * A missing country, animal base or skin state returns 0.0 before any query runs. empresa has
	 * no such guard and is read for its code, so callers must pass one.
	 */
	public Double buscaRegularizacaoMedida(Empresa empresa, Pais pais, DetalheCaracteristica animalBase, DetalheCaracteristica estadoPele) throws AntaraException{
		if ((pais == null) || (animalBase == null) || (estadoPele == null)){
			return 0.0;
		}
		
		List<Object> param = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select qm from QuebraMetragem as qm ");
		
		hql.append("where qm.empresa.cdEmpresa = ? ");
		param.add(empresa.getCdEmpresa());
		
		hql.append("and qm.pais.idPais = ? ");
		param.add(pais.getIdPais());
		
		hql.append("and qm.detalheCaracteristicaAnimalBase.idDetalheCaracteristica = ? ");
		param.add(animalBase.getIdDetalheCaracteristica());
		
		hql.append("and qm.detalheCaracteristicaEstadoPele.idDetalheCaracteristica = ? ");
		param.add(estadoPele.getIdDetalheCaracteristica());
		
		// Positional parameters are bound in the order their clauses were appended. The lookup is
		// treated as yielding at most one QuebraMetragem, and when there is none the method
		// returns 0.
		Object result = dao.uniqueResult(hql.toString(), param.toArray());
		
		if (result != null) {
			return ((QuebraMetragem) result).getPeQuebraMetragem();
		}
		
		return new Double(0);		
	}
}
