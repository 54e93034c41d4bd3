/*
 * Business object that loads and saves characteristics together with their parent, translations,
 * details and the details' company links. Most loaders force lazy associations with
 * dao.initialize, so callers get the graph already loaded. Language lookups turn a Locale into a
 * language_COUNTRY abbreviation and use the first matching language. The detail listing filters by
 * company and characteristic, checks the requested sort property and then sorts again in memory.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Idioma;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.CaracteristicaIdioma;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CaracteristicaBO extends BOTemplate {

	/**
	 * Returns null when the id does not exist. Otherwise the parent and details come from the
	 * fetch joins, and translations, their languages, parent details and company links are
	 * initialized one by one.
	 */
	public Caracteristica get(Integer id) throws AntaraException{
		StringBuffer hql = new StringBuffer();
		// Fetch-joining the details collection repeats the characteristic once per detail, so
		// distinct reduces it to one entity.
		hql.append("select distinct cara ");
		hql.append("from Caracteristica as cara ");
		hql.append("left join fetch cara.caracteristicaPai as capa ");
		hql.append("left join fetch cara.detalhesCaracteristicas as deca ");
		hql.append("where cara.idCaracteristica = ? ");
		Caracteristica result = (Caracteristica) dao.uniqueResult(hql.toString(),id);
		if(result != null) {
			dao.initialize(result.getCaracteristicaPai());
			dao.initialize(result.getCaracteristicasIdiomas());
			if (result.getDetalhesCaracteristicas() != null) {
				for (DetalheCaracteristica detalhe:result.getDetalhesCaracteristicas()) {
					initializeDetalhe(detalhe.getDetalheCaracteristicaPai());
					for (DetalheCaracteristicaEmpresa detalheEmpresa:detalhe.getDetalhesEmpresas()) {
						dao.initialize(detalheEmpresa.getDetalheCaracteristica());
						dao.initialize(detalheEmpresa.getEmpresa());
					}
				}
			}
			if (result.getCaracteristicasIdiomas() != null) {
				for (CaracteristicaIdioma caracteristicasIdiomas : result.getCaracteristicasIdiomas()) {
					dao.initialize(caracteristicasIdiomas.getIdioma());
				}
			}
		}
		

		return result;
	}

	/**
	 * Método responsável por retornar o nome de uma característica traduzida em um idioma informado
	 * 
	 * @param id
	 * @return CaracteristicaIdioma
	 * @throws AntaraException
	 */
	public CaracteristicaIdioma getIdioma(Integer id) throws AntaraException{
		// Loads the translation by id, then loads its characteristic's graph in the same way as
		// get.
		CaracteristicaIdioma result = dao.load(CaracteristicaIdioma.class,id);
		dao.initialize(result.getCaracteristica());
		if(result.getCaracteristica() != null) {
			dao.initialize(result.getCaracteristica().getCaracteristicaPai());
			dao.initialize(result.getCaracteristica().getCaracteristicasIdiomas());
			if (result.getCaracteristica().getDetalhesCaracteristicas() != null) {
				for (DetalheCaracteristica detalhe:result.getCaracteristica().getDetalhesCaracteristicas()) {
					initializeDetalhe(detalhe.getDetalheCaracteristicaPai());
					for (DetalheCaracteristicaEmpresa detalheEmpresa:detalhe.getDetalhesEmpresas()) {
						dao.initialize(detalheEmpresa.getDetalheCaracteristica());
						dao.initialize(detalheEmpresa.getEmpresa());
					}
				}
			}
			if (result.getCaracteristica().getCaracteristicasIdiomas() != null) {
				for (CaracteristicaIdioma caracteristicasIdiomas : result.getCaracteristica().getCaracteristicasIdiomas()) {
					dao.initialize(caracteristicasIdiomas.getIdioma());
				}
			}
		}
		

		return result;
	}
	
	/**
	 * Builds the same graph as get but without fetch joins, so every association is loaded by the
	 * initialize calls below.
	 */
	public Caracteristica getCaracteristicaById(Integer id) throws AntaraException{
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct cara ");
		hql.append("from Caracteristica as cara ");
		hql.append("where cara.idCaracteristica = ? ");
		Caracteristica result = (Caracteristica) dao.uniqueResult(hql.toString(),id);
		if(result != null) {
			dao.initialize(result.getCaracteristicaPai());
			dao.initialize(result.getCaracteristicasIdiomas());
			if (result.getDetalhesCaracteristicas() != null) {
				for (DetalheCaracteristica detalhe:result.getDetalhesCaracteristicas()) {
					initializeDetalhe(detalhe.getDetalheCaracteristicaPai());
					for (DetalheCaracteristicaEmpresa detalheEmpresa:detalhe.getDetalhesEmpresas()) {
						dao.initialize(detalheEmpresa.getDetalheCaracteristica());
						dao.initialize(detalheEmpresa.getEmpresa());
					}
				}
			}
			if (result.getCaracteristicasIdiomas() != null) {
				for (CaracteristicaIdioma caracteristicasIdiomas : result.getCaracteristicasIdiomas()) {
					dao.initialize(caracteristicasIdiomas.getIdioma());
				}
			}
		}
		

		return result;
	}
	
	/**
	 * Fetches the parent and the translations with their languages in the query itself and leaves
	 * the details unloaded.
	 */
	public Caracteristica getSemDetalhes(Integer id) throws AntaraException{
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct cara ");
		hql.append("from Caracteristica as cara ");
		hql.append("left join fetch cara.caracteristicaPai as capa ");
		hql.append("left join fetch cara.caracteristicasIdiomas as caid ");
		hql.append("left join fetch caid.idioma as idio ");
		hql.append("where cara.idCaracteristica = ? ");
		Caracteristica result = (Caracteristica) dao.uniqueResult(hql.toString(),id);
		dao.initialize(result.getCaracteristicaPai());
		dao.initialize(result.getCaracteristicasIdiomas());
		if (result.getCaracteristicasIdiomas() != null) {
			for (CaracteristicaIdioma caracteristicasIdiomas : result.getCaracteristicasIdiomas()) {
				dao.initialize(caracteristicasIdiomas.getIdioma());
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public List<Caracteristica> queryByExample(Caracteristica example) throws AntaraException {
		// Only the translations' languages are initialized for each match; parent and details stay
		// as the query left them.
		List<Caracteristica> result = dao.queryByExample(Caracteristica.class,example,new String[]{"nmCaracteristica"});
		for (Caracteristica caracteristica : result) {
			if (caracteristica.getCaracteristicasIdiomas() != null  && caracteristica.getCaracteristicasIdiomas().size() > 0) {
				for(CaracteristicaIdioma caid : caracteristica.getCaracteristicasIdiomas()){
					dao.initialize(caid.getIdioma());

				}
			}
		}
		return result;
	}

	/**
	 * <p>Método responsável por fazer uma consulta dado um {@link Idioma} e retornar uma lista de {@link CaracteristicaIdioma} correspondentes.</p>
	 * @param example
	 * @param locale
	 * @return List<CaracteristicaIdioma>
	 * @throws AntaraException
	 */
	public List<CaracteristicaIdioma> queryByExamplePorIdioma(Caracteristica example, Locale locale) throws AntaraException{
		// Same query with no translated-name filter.
		return queryByExamplePorIdioma(example,locale,null);


	}

	/**
	 * <p>Método responsável por fazer uma consulta dado um {@link Idioma} e retornar uma lista de {@link CaracteristicaIdioma} correspondentes.</p>
	 * @param example
	 * @param locale
	 * @param nmCaracIdioma
	 * @return List<CaracteristicaIdioma>
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public List<CaracteristicaIdioma> queryByExamplePorIdioma(Caracteristica example, Locale locale, String nmCaracIdioma) throws AntaraException{
		Idioma idioma = new Idioma();
		// Locale pt_BR gives the abbreviation "pt_BR"; the first language found replaces the
		// probe, and if none is found the probe, holding only the abbreviation, is used as the
		// filter.
		idioma.setNmAbreviacao(locale.getLanguage() + "_" + locale.getCountry());
		List<Idioma> idiomas = dao.queryByExample(Idioma.class, idioma);
		if(idiomas != null){
			if(idiomas.size() > 0){
				idioma = idiomas.get(0);
			}
		}
		CaracteristicaIdioma caracIdioma = new CaracteristicaIdioma();
		Caracteristica caracteristica = new Caracteristica();


		List<Caracteristica> caracteristicas = queryByExample(example);
		// Returns null, not an empty list, when no characteristic matches the example.
		if(caracteristicas == null || caracteristicas.size() ==0) 
		return null;
		// A single match filters translations by that persisted characteristic; with several
		// matches the example itself is used as the filter.
		if(caracteristicas.size() == 1){
			caracteristica = caracteristicas.get(0);
			caracIdioma.setCaracteristica(caracteristica);
		}else{
			caracIdioma.setCaracteristica(example);
		}
		caracIdioma.setIdioma(idioma);
		// The translated name becomes part of the filter only when one is given.
		if (nmCaracIdioma != null) {
			caracIdioma.setNmCaracteristica(nmCaracIdioma);
		}
		return dao.queryByExample(CaracteristicaIdioma.class,caracIdioma,new String[]{"nmCaracteristica"});
	}

	/**
	 * Lists details filtered by company and characteristic, loads their graph, and returns them
	 * sorted in memory by characteristic id plus the key chosen by ordenacao.
	 */
	public List<DetalheCaracteristica> todosDetalhesCaracteristicas(Caracteristica caracteristica, String ordenacao, Empresa empresa) throws AntaraException {
		final String order = ordenacao;
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();

		hql.append("select distinct deca from DetalheCaracteristica as deca ");
		hql.append("inner join deca.caracteristica as cara ");
		// The inner join on languages yields one row per language when no company is given to
		// filter idIdioma, so the details are selected as distinct.
		hql.append("inner join cara.caracteristicasIdiomas as caid ");
		
		// The always-true condition lets every optional filter below begin with "and".
		hql.append(" where 1 = 1 ");
		
		// With a company, a detail must be linked to it, and only the translation in the company's
		// language is joined.
		if (empresa != null) {
			hql.append(" and exists (from DetalheCaracteristicaEmpresa as dece ");
			hql.append("             where dece.detalheCaracteristica = deca  ");
			hql.append("               and dece.empresa.cdEmpresa = ?)  ");
			params.add(empresa.getCdEmpresa());
			hql.append(" and caid.idioma.idIdioma = ? ");
			params.add(empresa.getIdioma().getIdIdioma());
		}
		
		// With no id every characteristic's details are listed.
		if (caracteristica.getIdCaracteristica() != null) {
			hql.append(" and cara.idCaracteristica = ? ");
			params.add(caracteristica.getIdCaracteristica());
		}

		// ordenacao is written straight into the HQL, so it must be a single Java identifier:
		// "nrOrdem" passes, while "nrOrdem desc" or null throws IllegalArgumentException before
		// any query runs.
		if (!isNomePropriedade(ordenacao)) {
			throw new IllegalArgumentException("Ordenacao invalida: " + ordenacao);
		}
		hql.append("order by deca.caracteristica.idCaracteristica,  ");
		hql.append("deca." + ordenacao);

		List<DetalheCaracteristica> result = (List<DetalheCaracteristica>)dao.query(hql.toString(), params.toArray());
		for (DetalheCaracteristica detalhe:result) {
			initializeDetalhe(detalhe.getDetalheCaracteristicaPai());
			// Both the characteristic and its parent get their translations and languages loaded;
			// inicializaCaracteristica ignores a null parent.
			dao.initialize(detalhe.getCaracteristica());
			
			Caracteristica carac = detalhe.getCaracteristica();
			inicializaCaracteristica(carac);
			inicializaCaracteristica(carac.getCaracteristicaPai());
			
			for (DetalheCaracteristicaEmpresa detalheEmpresa:detalhe.getDetalhesEmpresas()) {
				dao.initialize(detalheEmpresa.getDetalheCaracteristica());
				dao.initialize(detalheEmpresa.getEmpresa());
			}
		}
		// This sort replaces the database order. Keys are strings built from the characteristic
		// id, so id 12 with code "7" gives "12" + "00000007" = "1200000007".
		Collections.sort(result, new Comparator<DetalheCaracteristica>() {
			public int compare(DetalheCaracteristica detalhe1, DetalheCaracteristica detalhe2) {
				if (order.equals("cdDetalheCaracteristica")) {
					return (detalhe1.getCaracteristica().getIdCaracteristica().toString() + StrUtil.lpad(detalhe1.getCdDetalheCaracteristica(),8,"0")).compareTo(detalhe2.getCaracteristica().getIdCaracteristica().toString() + StrUtil.lpad(detalhe2.getCdDetalheCaracteristica(),8,"0"));
				}
				else if (order.equals("nrOrdem")) {
					String str1 = detalhe1.getCaracteristica().getIdCaracteristica().toString();
					String str2 = detalhe2.getCaracteristica().getIdCaracteristica().toString();
					// A null order number leaves only the id, so that detail sorts before the
					// numbered ones of the same characteristic.
					if (detalhe1.getNrOrdem() != null) {
						str1 += StrUtil.lpad(detalhe1.getNrOrdem().toString(),8,"0");
					}
					if (detalhe2.getNrOrdem() != null) {
						str2 += StrUtil.lpad(detalhe2.getNrOrdem().toString(),8,"0");
					}
					return (str1).compareTo(str2);
				}
				else {
					// Any other accepted property name sorts by characteristic id plus the
					// company-specific detail name.
					return (detalhe1.getCaracteristica().getIdCaracteristica().toString() + detalhe1.getNmDetalheEmpresa()).compareTo(detalhe2.getCaracteristica().getIdCaracteristica().toString() + detalhe2.getNmDetalheEmpresa());
				}
			}
		});
		return result;
	}
	
	/**
	 * True only for a non-empty string that is a valid Java identifier: "cd_1" passes, "1cd",
	 * "a.b" and "" fail.
	 */
	private static boolean isNomePropriedade(String nome) {
		if (nome == null || nome.length() == 0 || !Character.isJavaIdentifierStart(nome.charAt(0))) {
			return false;
		}
		for (int i = 1; i < nome.length(); i++) {
			if (!Character.isJavaIdentifierPart(nome.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Null-safe; loads the translations and each translation's language.
	 */
	private void inicializaCaracteristica(Caracteristica caracteristica) {
		if (caracteristica == null) {
			return;
		}
		dao.initialize(caracteristica.getCaracteristicasIdiomas());
		for (CaracteristicaIdioma caracteristicaIdioma : caracteristica.getCaracteristicasIdiomas()) {
			dao.initialize(caracteristicaIdioma.getIdioma());
		}
	}

	public Caracteristica saveNoAspect(final Caracteristica caracteristica)
			throws AntaraException {

		// Passes straight to save and returns what it returns.
		Caracteristica result = save(caracteristica);


		return result;
	}


	@AntaraTransactional
	@IntegrationPoint(value="DetalheCaracteristica",methodAlias="save")
	public Caracteristica save(final Caracteristica caracteristica) throws AntaraException{
		// Orphans are deleted first and flushed, so those deletes are sent to the database before
		// the save is issued.
		dao.deleteOrphansFirst(caracteristica);
		dao.flush();
		dao.save(caracteristica);

		return caracteristica;
	}

	// Salva sem as anotações de transação e de ponto de integração
	public Caracteristica saveCaracteristica(final Caracteristica caracteristica) throws AntaraException{
		// Same steps as save; a change to one probably belongs in the other.
		dao.deleteOrphansFirst(caracteristica);
		dao.flush();
		dao.save(caracteristica);

		return caracteristica;
	}


	@SuppressWarnings("unchecked")
	public List<Caracteristica> carregaCaracteristicasPeloIdioma(Locale locale){
		List<Caracteristica> result = null;
		//aqui pegamos o codigo do idioma que vamos procurar a traducao
		Idioma idioma = new Idioma();
		idioma.setNmAbreviacao(locale.getLanguage() + "_" + locale.getCountry());



		List<Idioma> idiomas = dao.queryByExample(Idioma.class, idioma);
		if(CollectionsUtil.isNotEmpty(idiomas)){
			idioma = idiomas.get(0);

			List<Object> params = new ArrayList<Object>();
			StringBuffer hql = new StringBuffer();
			hql.append("select cara ");
			hql.append("from Caracteristica as cara  ");
			hql.append("left join cara.caracteristicasIdiomas as caid  ");
			hql.append("left join caid.idioma as idio  ");
			hql.append("where 1=1 ");
			// This where condition on the left-joined language keeps only characteristics that
			// have a translation in that language.
			hql.append("and idio.idIdioma = ? ");
			params.add(idioma.getIdIdioma());

			hql.append("and cara.dmSituacao = 'A' ");
			result = (List<Caracteristica>)dao.query(hql.toString(),params.toArray());
			for (Caracteristica caracteristica : result) {
				if (caracteristica.getCaracteristicasIdiomas() != null  && caracteristica.getCaracteristicasIdiomas().size() > 0) {
					for(CaracteristicaIdioma caid : caracteristica.getCaracteristicasIdiomas()){
						dao.initialize(caid.getIdioma());

					}
				}
			}
		}
		
		

		return result;
	}

	@SuppressWarnings("unchecked")
	public Caracteristica getCaracteristicaByIdSemInitialize(Integer id) throws AntaraException{
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct cara ");
		hql.append("from Caracteristica as cara ");
		hql.append("where cara.idCaracteristica = ? ");
		Caracteristica result = (Caracteristica) dao.uniqueResult(hql.toString(),id);
		return result;
	}
}
