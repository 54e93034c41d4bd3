/*
 * Loads, searches and saves Empresa entities through the inherited dao. Several loaders pass
 * results to initialize, which loads the city, language, country currency and IBGE municipality
 * and state. get does the same through join fetches in one query. salvarEmpresa checks that the
 * company letter and CPF/CNPJ are unique, saves, and then writes or deletes the company image
 * file. The other methods are HQL or criteria lookups by code, group, CNPJ, integration codes,
 * code range or situation.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.service.EmpresaImagemService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDateTime;

public class EmpresaBO extends BOTemplate {

	@Resource
	private EmpresaImagemService empresaImagemService;	
	
	public Empresa loadEmpresaInicializaEstadoIbge(Integer cdEmpresa) throws AntaraException {
		Empresa empresa = dao.load(Empresa.class, cdEmpresa);
		initialize(empresa);
		
		return empresa;
	}

	/**
	 * Inicializa os relacionamentos importantes para o funcionamento do sistema
	 * */
	private void initialize(Empresa empresa) {
		dao.initialize(empresa.getCidade());
		dao.initialize(empresa.getIdioma());

		// When a city exists, its federative unit and country are dereferenced without null
		// checks. Only the IBGE municipality is tested before its state is initialized.
		if(empresa.getCidade() != null) {
			dao.initialize(empresa.getCidade().getUnidadeFederativa().getPais().getMoeda());
			dao.initialize(empresa.getCidade().getMunicipioIbge());
			
			if(empresa.getCidade().getMunicipioIbge() != null) {
				dao.initialize(empresa.getCidade().getMunicipioIbge().getEstadoIbge());
			}
		}
	}

	/**
	 * Unlike loadEmpresaInicializaEstadoIbge and getEmpresaMovimento, this does not call
	 * initialize.
	 */
	public Empresa load(Integer cdEmpresa) throws AntaraException {				
		return dao.load(Empresa.class, cdEmpresa);
	}
	
	/**
	 * @return Lista todas as empresas
	 * @throws AntaraException 
	 */
	public List<Empresa> findAll() throws AntaraException {
		List<Empresa> empresas = dao.findAll(Empresa.class);
		return empresas;
	}

	public List<Empresa> findMatrizes() throws AntaraException {
		// A head company is one whose matrix is itself or absent. Only rows with dmAnalitica 'S'
		// are returned, ordered by code.
		List<Empresa> empresas = dao.find("select empresa from Empresa as empresa where (empresa.empresaMatriz = empresa or empresa.empresaMatriz is null) and empresa.dmAnalitica = 'S' order by empresa.cdEmpresa ");
		return empresas;
	}
	
	public List<Empresa> findEmpresasGrupo(Integer cdEmpresaMatriz) throws AntaraException {
		
		// cdEmpresaMatriz must not be null, since toString is called on it to build the query.
		List<Empresa>	empresas = dao.find(
				"select empresa from Empresa as empresa where empresa.empresaMatriz.cdEmpresa = " + cdEmpresaMatriz.toString() + " and empresa.dmAnalitica = 'S'"
		);
		return  empresas;
	}
	
	public List<Empresa> findAnaliticas() throws AntaraException {
		List<Empresa> empresas = dao.find("select empresa from Empresa as empresa where empresa.dmAnalitica = 'S'"); 
		if (CollectionsUtil.isNotEmpty(empresas)) {
			for (Empresa empresa : empresas) {
				this.initialize(empresa);
			}
		}
		return  empresas;
	}
		
	/**
	 * Counts companies holding the same letter. When the company already has a code, it is
	 * excluded, so resaving company 3 with its own letter gives a count of 0 and false.
	 */
	public boolean existeLetraEmpresa(Empresa empresa) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select count(*)  ");
		hql.append("from Empresa  as empr ");
		hql.append("where empr.cdLetraEmpresa = :cdLetraEmpresa ");
		
		params.put("cdLetraEmpresa", empresa.getCdLetraEmpresa());

		if (empresa.getCdEmpresa() != null ){
			hql.append("and empr.cdEmpresa <> :cdEmpresa ");
			params.put("cdEmpresa", empresa.getCdEmpresa());
		}
		
		Long letraEmpresa = (Long) dao.uniqueNamedQuery(hql.toString(), params);
		
		if (letraEmpresa > 0){
			return true;
		}
		
		return false;		
	}
	
	/** 
	 * Carrega a Empresa pelo código informado
	 * 
	 * @param cdEmpresa
	 * @return
	 */
	public Empresa get(Integer cdEmpresa) throws AntaraException {
		// The left join fetches load every listed association in this one query. Absent
		// associations leave the company still returned.
		StringBuffer hql = new StringBuffer();		
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select empr ");
		hql.append("from Empresa as empr ");
		hql.append("left join fetch empr.empresaMatriz ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("left join fetch empr.empresaContabil ");
		hql.append("left join fetch empr.empresaEstrGer ");
		hql.append("left join fetch empr.cidade as cida ");
		hql.append("left join fetch cida.municipioIbge ");
		hql.append("left join fetch cida.unidadeFederativa as unfe ");
		hql.append("left join fetch unfe.pais as pais ");
		hql.append("left join fetch pais.moeda ");
		hql.append("left join fetch empr.idioma ");
		hql.append("where empr.cdEmpresa = ?");
		
		params.add(cdEmpresa);
		
		return (Empresa) dao.uniqueResult(hql.toString(), params.toArray());
	}

	
	public Empresa getSimples(Integer idEmpresa) throws AntaraException {
		Empresa result = dao.load(Empresa.class, idEmpresa);
		return result;
	}
	
	/** 
	 * Carrega a empresa informada
	 * 
	 * @param idEmpresa ID da empresa
	 */
	public Empresa getEmpresaMovimento(Integer idEmpresa) throws AntaraException {
		Empresa result = dao.load(Empresa.class, idEmpresa);
		initialize(result);
		return result;
	}
	
	/**
	 * Retorna as entidades correspondentes ao exemplo
	 * @param example
	 * @return
	 */
	public List<Empresa> queryByExample(Empresa example) throws AntaraException {
		// Results are ordered by ascending code, and each one is initialized. A null result from
		// the dao is returned as is.
		List<Empresa> result = (List<Empresa>) dao.queryByExample(Empresa.class, example, new String[]{"cdEmpresa ASC "});
		if(result != null) {
			for (Empresa empr : result) {
				initialize(empr);
			}
		}
		return result;
	}

	/**
	 * Carrega o País conforme o código da empresa passado
	 * @param empresa
	 * @return
	 * @throws AntaraException
	 */
	public Pais getPais(Empresa empresa) throws AntaraException{
		String hql = "select empresa.cidade.unidadeFederativa.pais from Empresa as empresa where empresa.cdEmpresa = ?";
		List<Pais> result = (List<Pais>) dao.query(hql, empresa.getCdEmpresa());
		// Returns the first country found, or null when the company has no matching row.
		if(result != null && result.size() > 0){
			return result.get(0);
		}
		else{
			return null;
		}
	}

	
	/**
	*  Metodo necessário para verificar unicidade d CPF/CNPJ
	* 
	* @param empresa
	* @throws AntaraException
	*/
	public boolean existeCpfCnpj(Empresa empresa) throws AntaraException {

	    StringBuilder hql = new StringBuilder();
	    ArrayList<Object> params = new ArrayList<Object>();

	    hql.append("select empr from Empresa as empr ");

	    hql.append("where empr.nrCnpjCpf = ? ");	    
	    params.add(empresa.getNrCnpjCpf());

	    // Verificando se é Alteração.
	    if (empresa.getCdEmpresa() != null) {
	    	hql.append(" and empr.cdEmpresa <> ? ");
    		params.add(empresa.getCdEmpresa());
	    }

	    List<Empresa> list = (List<Empresa>) dao.query(hql.toString(), params.toArray());

		if (list != null && list.size() > 0) {
			return true;
		} else {
		    return false;
		}
	}

	/***
	* Metodo que busca uma Empresa pelo seu CNPJ
	*
	* @param CNPJ
	* @return
	*/
	public Empresa getEmpresaByCNPJ(String CNPJ) {
		StringBuffer hql = new StringBuffer();
		hql.append("select empr from Empresa empr ");
		hql.append("where empr.nrCnpjCpf = ? ");
		return (Empresa) dao.uniqueResult(hql.toString(), CNPJ);
	}

	/**
	 * Uses the company code of the current request context and that company's time-zone id. The
	 * current time is converted with DateUtils for that zone.
	 */
	public LocalDateTime getDtHrServidorWithTimeZone() {
		Empresa empresa = getSimples(Request.getCurrentContext().getCompanyCode());
		Calendar c = Calendar.getInstance();
		
		return DateUtils.getLocalDateTimeWithTimeZoneClient(c.getTime() , TimeZone.getTimeZone(empresa.getTimeZone()));
	}


	public Empresa getByCdEmpresaFilialIntegracao(String cdEmpresaIntegracao) {
		// Passing null skips the branch filter, so only the company integration code is matched.
		return getByCdEmpresaFilialIntegracao(cdEmpresaIntegracao, null);
	}

	public Empresa getByCdEmpresaFilialIntegracao(String cdEmpresaIntegracao, String cdFilialIntegracao) {
		DetachedCriteria hql = DetachedCriteria.forClass(Empresa.class);
		hql.add(Restrictions.eq("cdEmpresaIntegracao", cdEmpresaIntegracao));
		// A blank or whitespace-only branch code is treated as absent.
		if(StringUtils.isNotBlank(cdFilialIntegracao)){
			hql.add(Restrictions.eq("cdFilialIntegracao", cdFilialIntegracao));
		}
		return (Empresa) dao.uniqueResultByDetachedCriteria(hql);
	}
	
	/**
	 * Pesquisa as empresas conforme a faixa de códigos informada
	 * @param cdEmpresas
	 * @return
	 */
	public List<Empresa> pesquisaEmpresas(String cdEmpresas) throws PersistenceMechanismException {
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select empr ");
		hql.append(" from Empresa empr ");
		// The constant 1 = 1 condition lets the range clause be appended with "and" whether or not
		// a range is given. A null cdEmpresas returns every company ordered by code.
		hql.append(" where 1 = 1 ");
		
		if(cdEmpresas != null) {
			HQLRangeParser parser = new HQLRangeParser();
			// The range condition is built by HQLRangeParser from the cdEmpresas text, and the
			// params map stays empty.
			parser.parse("empr.cdEmpresa", cdEmpresas, true);
			hql.append(" and " + parser.hql() + " ");
		}
		hql.append("order by empr.cdEmpresa ");
		
		return dao.namedQuery(hql.toString(), params);
	}

	public void salvarEmpresa(Empresa bean) {
		// Both uniqueness checks run before dao.save, so a BusinessRuleException leaves nothing
		// saved. The image is handled only after the save succeeds.
		this.verificaUnicidadeLetraEmpresa(bean);
		this.verificaUnicidadeCpfCnpj(bean);
		dao.save(bean);
		atualizaImagemEmpresaUpload(bean);
	}

	/**
	 * With no uploaded bytes, the stored image file is deleted. An Empresa without an
	 * EmpresaImagem has no image file to write or delete.
	 */
	private void atualizaImagemEmpresaUpload(Empresa empresa) {
		if (null == empresa.getEmpresaImagem()) {
			return;
		}
		if (null == empresa.getEmpresaImagem().getImageByteArrayFromUpload()) {
			empresaImagemService.deleteFromDisk(empresa);
		} else {
			empresaImagemService.saveToDisk(empresa);
		}
	}

	public void verificaUnicidadeCpfCnpj(Empresa bean) {
		if (existeCpfCnpj(bean)) {
			throw new BusinessRuleException("CPF/CNPJ_JA_CADASTRADO", true);
		}
	}

	public void verificaUnicidadeLetraEmpresa(Empresa bean) {
		if (this.existeLetraEmpresa(bean)){
		    throw new BusinessRuleException("MSG_LETRA_EMPRESA_JA_EXISTE_INFORME_OUTRA", true);
		}
	}	
	
	/**
	 * @return Retorna todas as empresas liberadas na tabela EMPRESA
	 */
	public List<Empresa> buscaTodasEmpresasLiberadas() {
		
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select empr ");
		hql.append(" from Empresa empr ");
		hql.append(" where empr.dmSituacao = 'A' ");
		
		return dao.namedQuery(hql.toString(), new HashMap<String, Object>());
	}
	
}
