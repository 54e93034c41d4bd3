/*
 * Business operations for PressupostoCompraCouro headers, their items and their per-index rows:
 * loading with associations initialized, search, a filtered report, version numbering,
 * duplication, save and delete. Every read goes through the inherited dao and then walks the
 * loaded graph with initializeComuns, initializeDetalhe and ProdutoInitializer, so callers find
 * pais, agenciador, detail characteristics, products and index rows already initialized. Versions
 * are counted per company and year: getLastNumber or verificaVersaoAtual yields a number, and
 * duplicarPressupostoCompraCouro stamps a given year and version on a deep copy before saving it.
 * The two create...Idx methods build unsaved index rows from the company's indexing parameters,
 * valued at a given date.
 */
package com.belrifen.antara.materiais.pressuposto.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorItem;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.materiais.pressuposto.domain.ItemPressupostoCompraCouro;
import com.belrifen.antara.materiais.pressuposto.domain.ItemPressupostoCompraCouroIdx;
import com.belrifen.antara.materiais.pressuposto.domain.PressupostoCompraCouro;
import com.belrifen.antara.materiais.pressuposto.domain.PressupostoCompraCouroIdx;
import com.belrifen.antara.materiais.pressuposto.report.PressupostoCompraCouroReportFilter;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * All persistence goes through the dao field inherited from BOTemplate; this class holds no state
 * of its own.
 */
public class PressupostoCompraCouroBO extends BOTemplate {

	public PressupostoCompraCouroBO() {
		super();
	}


	/**
	 * Retorna o objeto de acordo com o id recebido por parametro.
	 *
	 * @param id
	 * @return PressupostoCompraCouro
	 * @throws AntaraException
	 */
	public PressupostoCompraCouro get(Integer id)
	throws AntaraException {
		// Loads by id and then initializes the common associations, the unit, the index and both
		// nomenclator versions. Each nomenclator is followed down to its companies, its versions
		// and every item's product and detail pair, so the whole graph is usable once the method
		// returns.
		PressupostoCompraCouro result = this.dao.load(PressupostoCompraCouro.class, id);
		
		this.initializeComuns(result);
		this.dao.initialize(result.getUnidadeMedida());
		this.dao.initialize(result.getIndiceEconomico());
		this.dao.initialize(result.getNomenclatorVerClasse());
		
		// The version objects are passed to initialize before these null checks, but their nested
		// nomenclator, companies, versions and items are only reached when the version is set;
		// with null, nothing below it is touched.
		if (result.getNomenclatorVerClasse() != null) {
			this.dao.initialize(result.getNomenclatorVerClasse().getNomenclator());
			this.dao.initialize(result.getNomenclatorVerClasse().getNomenclator().getNomenclatorEmpresas());
			this.dao.initialize(result.getNomenclatorVerClasse().getNomenclator().getNomenclatorVersoes());
			
			for (NomenclatorItem item: result.getNomenclatorVerClasse().getNomenclatorItens()) {
				ProdutoInitializer.initialize(item.getProduto());
				this.initializeDetalhe(item.getDetalheCaracteristicaClasse());
				this.initializeDetalhe(item.getDetalheCaracteristicaTamanho());
			}
		}
		// Same walk as for the class version, repeated for the size version.
		this.dao.initialize(result.getNomenclatorVerTamanho());
		
		if (result.getNomenclatorVerTamanho() != null) {
			this.dao.initialize(result.getNomenclatorVerTamanho().getNomenclator());
			this.dao.initialize(result.getNomenclatorVerTamanho().getNomenclator().getNomenclatorEmpresas());
			this.dao.initialize(result.getNomenclatorVerTamanho().getNomenclator().getNomenclatorVersoes());
			
			for (NomenclatorItem item: result.getNomenclatorVerTamanho().getNomenclatorItens()) {
				ProdutoInitializer.initialize(item.getProduto());
				this.initializeDetalhe(item.getDetalheCaracteristicaClasse());
				this.initializeDetalhe(item.getDetalheCaracteristicaTamanho());
			}
		}


		// Header index rows: only the economic index behind each row's indexing parameter is
		// initialized.
		for (PressupostoCompraCouroIdx pressIdx : result.getPressupostosComprasCourosIdx()) {
			this.dao.initialize(pressIdx.getParametroIndexador().getIndiceEconomico());
		}
		
		// Per item, the product and its two units are initialized only when a product is set;
		// class, size and the item's index list are always passed on.
		for (ItemPressupostoCompraCouro itemPress : result.getItensPressupostosComprasCouros()) {
			if (itemPress.getProduto() != null) {
				ProdutoInitializer.initialize(itemPress.getProduto());
				this.dao.initialize(itemPress.getProduto().getUnidadeMedida());
				this.dao.initialize(itemPress.getProduto().getUnidadeMedidaGerencial());
			}
			this.initializeDetalhe(itemPress.getClasse());
			this.initializeDetalhe(itemPress.getTamanho());
			this.dao.initialize(itemPress.getItensPressupostosComprasCourosIdx());
			
			// The null and size check lets an item with no index rows skip the loop entirely.
			if (	itemPress.getItensPressupostosComprasCourosIdx() != null && 
					itemPress.getItensPressupostosComprasCourosIdx().size() > 0) {
				for (ItemPressupostoCompraCouroIdx itemPressIdx : itemPress.getItensPressupostosComprasCourosIdx()) {
					this.dao.initialize(itemPressIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}
		
		return result;
	}

	/**
	 * 
	 * Método que procura os pressupostos compra couro, relativo ao exemplo recebido.
	 * 
	 * @param  <b>PressupostoCompraCouro</b> objeto com valores de exemplo.
	 * @return <b>List</b> lista de pressupostos compra couro relativos ao exemplo.
	 * 
	 * @throws AntaraException - Erro genérico.
	 */
	public List<PressupostoCompraCouro> queryByExample(PressupostoCompraCouro example) throws AntaraException 
	{
		// The example's filled fields select the rows, and the sort puts the newest year first and
		// the highest version first within a year, e.g. year N version 3, then year N version 2,
		// then year N-1 version 5.
		List<PressupostoCompraCouro> result = this.dao.queryByExample(PressupostoCompraCouro.class, example, new String[] {"nrAno DESC", "nrVersao DESC"});
		
		// Only the common associations are initialized here; unit, index, nomenclators and items
		// are left as loaded, unlike in get.
		for (PressupostoCompraCouro bean : result) {
			this.initializeComuns(bean);
		}
		
		return result;
	}
	
	
	/**
	 * 
	 * Método que cria todos os pressupostos compras couros idx, de acordo com os indices economicos cadastrados na tabela de parâmetros indexadores relativos a empresa. 
	 * 
	 * @param <b>Empresa</b>                 empresa a ser pesquisada.
	 * @param <b>dtPressuposto</b>           data do pressuposto.
	 * 
	 * @return <b>List</b>                   lista dos objetos pressupostos compras couros idx criados.
	 * 
	 * @throws AntaraException - Erro genérico.
	 */
	public List<PressupostoCompraCouroIdx> 
									createPressupostoCompraCouroIdx(Empresa empresa, LocalDate dtPressuposto)	throws AntaraException {
		
		// Both helper BOs are obtained by name through XMLBusinessFactory on every call rather
		// than held in fields.
		ParametroIndexadorBO parametroIndexadorBO = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
		IndiceEconomicoBO    indiceBO             = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
		
		List<ParametroIndexador>       list   = parametroIndexadorBO.getParametrosIndexadores(empresa);
		// The result stays null when the parameter list is null; an empty parameter list yields an
		// empty list, not null.
		List<PressupostoCompraCouroIdx> result = null;
		
		if (list != null) {
			result = new ArrayList<PressupostoCompraCouroIdx>();
			
			PressupostoCompraCouroIdx idx;
			ValorIndiceEconomico      id;
			Double                    vlIndEconomico;
			// The company's own economic index is fetched once, before the loop, and each
			// parameter's index is compared against it.
			IndiceEconomico indiceEmpresa = indiceBO.get(empresa);
			
			for (ParametroIndexador pain: list) {
				idx = new PressupostoCompraCouroIdx();
				idx.setParametroIndexador(pain);

				id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtPressuposto);
				// The lookup key pairs the parameter's economic index with dtPressuposto, so the
				// value found is the one recorded for that date.
				id.setIndiceEconomico(idx.getParametroIndexador().getIndiceEconomico());
				
				// A parameter whose index equals the company's own index gets a factor of 1
				// without any lookup; any other index takes the value stored for the date.
				// Example: with the company on index A and parameters for A and B, the rows carry
				// 1.0 and B's value on dtPressuposto.
				vlIndEconomico = new Double(1);
				
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceBO.get(id).getVlIndEconomico();
				}
				
				idx.setVlIndEconomico(vlIndEconomico);
				// Unit price starts at zero; the rows are returned unsaved and not attached to any
				// header.
				idx.setVlUnitarioPeles(new Double(0.0));

				result.add(idx);
			}
		}
		return result;
	}

	
	/**
	 * 
	 * Método que cria todos os itens pressupostos compras couros idx, de acordo com os indices economicos cadastrados na tabela de parâmetros indexadores relativos a empresa. 
	 * 
	 * @param <b>Empresa</b>                 empresa a ser pesquisada.
	 * @param <b>dtPressuposto</b>           data do pressuposto.
	 * 
	 * @return <b>List</b>                   lista dos objetos itens pressupostos compras couros idx criados.
	 * 
	 * @throws AntaraException - Erro genérico.
	 */
	public List<ItemPressupostoCompraCouroIdx> 
									createItemPressupostoCompraCouroIdx(Empresa empresa, LocalDate dtPressuposto)	throws AntaraException {
		
		ParametroIndexadorBO parametroIndexadorBO = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
		IndiceEconomicoBO    indiceBO             = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
		
		List<ParametroIndexador>           list   = parametroIndexadorBO.getParametrosIndexadores(empresa);
		// Same rule as createPressupostoCompraCouroIdx: null when there is no parameter list, one
		// row per parameter otherwise, and factor 1 for the company's own index.
		List<ItemPressupostoCompraCouroIdx> result = null;
		
		if (list != null) {
			result = new ArrayList<ItemPressupostoCompraCouroIdx>();
			
			ItemPressupostoCompraCouroIdx idx;
			ValorIndiceEconomico          id;
			Double                        vlIndEconomico;
			IndiceEconomico indiceEmpresa = indiceBO.get(empresa);
			
			for (ParametroIndexador pain: list) {
				idx = new ItemPressupostoCompraCouroIdx();
				idx.setParametroIndexador(pain);

				id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtPressuposto);
				id.setIndiceEconomico(idx.getParametroIndexador().getIndiceEconomico());
				
				vlIndEconomico = new Double(1);
				
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceBO.get(id).getVlIndEconomico();
				}
				
				idx.setVlIndEconomico(vlIndEconomico);
				// Both unit values start at zero, the managerial one included, which the header
				// index rows do not have.
				idx.setVlUnitarioPeles(0.0);
				idx.setVlUnitarioGer(0.0);

				result.add(idx);
			}
		}
		return result;
	}
	
	/**
	 * Método para pesquisar os itensPressupostosCompraCouro conforme filtro recebido.
	 * 
	 * @param <b>PressupostoCompraCouroReportFilter</b> <br/>
	 *         objeto com os parâmetros para a pesquisa.
	 *         
	 *         
	 * @return <b>List</b> <br>listagem dos itens pressupostos compras couro pesquisados
	 * 
	 * @throws AntaraException - Erro genérico.
	 */
	public List<ItemPressupostoCompraCouro> 
						reportPressupostoCompraCouro(PressupostoCompraCouroReportFilter filter) 
																		throws AntaraException {
		
		// Builds the report query as HQL text with positional parameters; the params list must
		// receive values in the same order as the ? placeholders appear.
		StringBuffer       hql    = new StringBuffer();
		List<Object>       params = new ArrayList<Object>();
		
		hql.append("select ipcc ");
		hql.append("from ItemPressupostoCompraCouro as ipcc  ");
		// Inner joins drop items whose header has no pais or agenciador; the left joins keep
		// headers whose optional dimensions are null, so the ordering on those aliases still
		// works.
		hql.append("inner join fetch ipcc.pressupostoCompraCouro as prcc  ");
		hql.append("inner join fetch prcc.pais as pais ");
		hql.append("inner join fetch prcc.agenciador as agen ");
		hql.append("left join fetch prcc.animalBase as anba ");
		hql.append("left join fetch prcc.estadoPele as espe   ");
		hql.append("left join fetch prcc.caracteristicaPele as cape ");
		hql.append("left join fetch prcc.subCaracteristicaPele as sucp ");
		hql.append("left join fetch prcc.artigo as arti ");
		hql.append("left join fetch prcc.fornecedor as forn ");
		hql.append("left join fetch ipcc.classe as clas  ");
		hql.append("left join fetch ipcc.tamanho as tama ");
		hql.append("left join fetch ipcc.produto as prod ");
		hql.append("where prcc.empresa.cdEmpresa = ? ");
		// Years are filtered inclusively, from getNrAnoDe through getNrAnoAte.
		hql.append("  and prcc.nrAno between ? and ? ");
		
		// Only the latest version of each header group is reported: the subquery takes the maximum
		// version among headers sharing company, year and every dimension, with null matching
		// null. Example: two headers with identical keys at versions 1 and 2 report only the items
		// of version 2.
		hql.append("and   prcc.nrVersao = (select max(press.nrVersao) ");
		hql.append("                         from PressupostoCompraCouro as press ");
		hql.append("                        where press.empresa               = prcc.empresa ");
		hql.append("                          and press.nrAno                 = prcc.nrAno");
		hql.append("                          and (press.caracteristicaPele    = prcc.caracteristicaPele or (press.caracteristicaPele is null and prcc.caracteristicaPele is null))");
		hql.append("                          and (press.subCaracteristicaPele = prcc.subCaracteristicaPele or (press.subCaracteristicaPele is null and prcc.subCaracteristicaPele is null))");
		hql.append("                          and (press.caracteristicaMedida  = prcc.caracteristicaMedida or (press.caracteristicaMedida is null and prcc.caracteristicaMedida is null))");
		hql.append("                          and press.pais                  = prcc.pais");
		hql.append("                          and press.agenciador            = prcc.agenciador");
		hql.append("                          and (press.estadoPele            = prcc.estadoPele or (press.estadoPele is null and prcc.estadoPele is null))");
		hql.append("                          and (press.artigo                = prcc.artigo or (press.artigo is null and prcc.artigo is null))");
		hql.append("                          and (press.fornecedor            = prcc.fornecedor or (press.fornecedor is null and prcc.fornecedor is null))");
		hql.append("                          and (press.animalBase            = prcc.animalBase or (press.animalBase is null and prcc.animalBase is null))) ");
		
		
		// Values follow placeholder order: company code, year from, year to; the optional index id
		// comes after them because its condition is appended after the year range.
		params.add(filter.getEmpresa().getCdEmpresa());
		params.add(filter.getNrAnoDe());
		params.add(filter.getNrAnoAte());
		
		
		// The economic index filter is applied only when the filter sets one.
		if (filter.getIndiceEconomico() != null) {
			hql.append("  and prcc.indiceEconomico.idIndiceEconomico = ? ");
			params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		}
		

		// Each code list from the filter is handed to HQLRangeParser under its property path, and
		// parser.hql() is appended as one block after " and ". The third argument is true only for
		// agenciador.
		HQLRangeParser parser = new HQLRangeParser();

		parser.parse("prcc.animalBase.cdDetalheCaracteristica",         filter.getCdsAnimalBase(), false);
		parser.parse("prcc.caracteristicaPele.cdDetalheCaracteristica", filter.getCdsCaracteristicaPele(), false);
		parser.parse("prcc.subCaracteristicaPele.cdDetalheCaracteristica", filter.getCdsSubCaracteristicaPele(), false);
		parser.parse("prcc.caracteristicaMedida.cdDetalheCaracteristica", filter.getCdsCaracteristicaMedida(), false);
		parser.parse("prcc.estadoPele.cdDetalheCaracteristica",           filter.getCdsEstadoPele(), false);
		parser.parse("prcc.artigo.cdDetalheCaracteristica",               filter.getCdsArtigo(), false);
		parser.parse("prcc.pais.cdPais",                                  filter.getCdsPais(), false);
		parser.parse("prcc.agenciador.idAgenciador",                 filter.getCdsAgenciador(), true);
		parser.parse("prcc.fornecedor.cdPessoa",                         filter.getCdsFornecedor(), false);
		hql.append(" and ").append(parser.hql()).append(" ");
		// Sorted by year, version, country code, agenciador id and then the nrOrdem of each detail
		// characteristic, class and size.
		hql.append("order by prcc.nrAno ");
		hql.append("        ,prcc.nrVersao ");
		hql.append("        ,pais.cdPais ");
		hql.append("        ,agen.idAgenciador ");
		hql.append("        ,anba.nrOrdem ");
		hql.append("        ,espe.nrOrdem ");
		hql.append("        ,cape.nrOrdem ");
		hql.append("        ,sucp.nrOrdem ");
		hql.append("        ,arti.nrOrdem ");
		hql.append("        ,clas.nrOrdem ");
		hql.append("        ,tama.nrOrdem ");
		
		// params.toArray() carries only the fixed and index values collected above.
		List<ItemPressupostoCompraCouro>  result = this.dao.query(hql.toString(), params.toArray());
		
		// Each returned item gets its product, class and size initialized, plus its header's
		// common parts, unit, index, the two nomenclator versions themselves (not their nested
		// items) and both lists of index rows.
		for (ItemPressupostoCompraCouro ipcc : result) {
			
			ProdutoInitializer.initialize(ipcc.getProduto());
			this.initializeDetalhe(ipcc.getClasse());
			this.initializeDetalhe(ipcc.getTamanho());
			PressupostoCompraCouro press = ipcc.getPressupostoCompraCouro();
			this.initializeComuns(press);
			this.dao.initialize(press.getUnidadeMedida());
			this.dao.initialize(press.getIndiceEconomico());
			this.dao.initialize(press.getNomenclatorVerClasse());
			this.dao.initialize(press.getNomenclatorVerTamanho());
			
			for (PressupostoCompraCouroIdx idx : press.getPressupostosComprasCourosIdx()) {
				this.dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}
			
			for (ItemPressupostoCompraCouroIdx idx : ipcc.getItensPressupostosComprasCourosIdx()) {
				this.dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}
		}

		
		return result;
	}
	
	
	/**
	 * Método para pesquisar a maior versão existente em pressupostosCompraCouros 
	 * conforme filtro recebido. Se não existir versão até este momento é retornado zero.
	 * 
	 * @param <b> pressuposto </b><br>
	 *         objeto de busca
	 * @param <b> nrAno </b><br>
	 *         ano de geração do pressuposto         
	 *         
	 * @return <b>Integer</b> <br>versao mais alta do pressupostoCompraCouro pesquisado. Se não existir versão, retorna zero.
	 * 
	 * @throws AntaraException - Erro genérico.
	 */
	public Integer verificaVersaoAtual(PressupostoCompraCouro pressuposto, Integer nrAno)
			throws AntaraException {
		// Returns the highest version for the company and year among headers that match each
		// dimension set on the example. A dimension left null adds no condition, so the maximum
		// spans every value of it. Example: with only pais set, headers of that pais with versions
		// 1 and 4 in that year give 4.
		StringBuffer hql    = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select max(prcc.nrVersao) ");
		hql.append("from PressupostoCompraCouro as prcc ");
		hql.append("where prcc.empresa.cdEmpresa = ? ");
		// Company and year are always filtered; the example's company must therefore be set.
		params.add(pressuposto.getEmpresa().getCdEmpresa());
		hql.append("  and prcc.nrAno = ? ");
		params.add(nrAno);
		
		if (pressuposto.getCaracteristicaPele() != null) {
			hql.append("  and prcc.caracteristicaPele.idDetalheCaracteristica = ? ");
			params.add(pressuposto.getCaracteristicaPele().getIdDetalheCaracteristica());
		}
		
		if (pressuposto.getSubCaracteristicaPele() != null) {
			hql.append("  and prcc.subCaracteristicaPele.idDetalheCaracteristica = ? ");
			params.add(pressuposto.getSubCaracteristicaPele().getIdDetalheCaracteristica());
		}
		
		if (pressuposto.getCaracteristicaMedida() != null) {
			hql.append("  and prcc.caracteristicaMedida.idDetalheCaracteristica = ? ");
			params.add(pressuposto.getCaracteristicaMedida().getIdDetalheCaracteristica());
		}
		
		if (pressuposto.getPais() != null) {
			hql.append("  and prcc.pais.idPais = ? ");
			params.add(pressuposto.getPais().getIdPais());
		}
		
		if (pressuposto.getAgenciador() != null) {
			hql.append("  and prcc.agenciador.idAgenciador = ? ");
			params.add(pressuposto.getAgenciador().getIdAgenciador());
		}
		
		if (pressuposto.getEstadoPele() != null) {
			hql.append("  and prcc.estadoPele.idDetalheCaracteristica = ? ");
			params.add(pressuposto.getEstadoPele().getIdDetalheCaracteristica());
		}
		
		if (pressuposto.getArtigo() != null) {
			hql.append("  and prcc.artigo.idDetalheCaracteristica = ? ");
			params.add(pressuposto.getArtigo().getIdDetalheCaracteristica());
		}
		
		if (pressuposto.getAnimalBase() != null) {
			hql.append("  and prcc.animalBase.idDetalheCaracteristica = ? ");
			params.add(pressuposto.getAnimalBase().getIdDetalheCaracteristica());
		}
		
		if (pressuposto.getFornecedor() != null) {
			hql.append("  and prcc.fornecedor.cdPessoa = ? ");
			params.add(pressuposto.getFornecedor().getCdPessoa());
		}
		
		// max yields null when no row matches, which is mapped to 0 below, so callers see 0 rather
		// than null.
		Object result = this.dao.uniqueResult(hql.toString(), params.toArray());
		
		if (result != null) {
			return (java.lang.Integer) result;
		}
		else {
			return new Integer(0);
		}
		
	}
	
	/**
	 * 
	 * Método que duplica um pressuposto de compra de couro.
	 * 
	 * @param <b>Integer</b>           id do pressuposto de compra de couro a ser duplicado.
	 * @param <b>Integer</b>           ano em que o pressupostos será criado.
	 * @param <b>Integer</b>           versão em que o pressuposto será criado.
	 *  
	 * @return <b>void</b>
	 * 
	 * @throws AntaraException - Erro genérico. 
	 */
	public void 
	duplicarPressupostoCompraCouro(	Integer idPressupostoCompraCouro, 
									Integer nrAno,
									Integer nrVersao)	throws AntaraException {
		
		// Reads the source header by id; when nothing is found a BusinessRuleException is thrown
		// and nothing is saved.
		StringBuffer       hql    = new StringBuffer();
		
		hql.append("select prcc ");
		hql.append("from PressupostoCompraCouro as prcc ");
		hql.append("where prcc.idPressupostoCompraCouro = ? ");
		
		List<PressupostoCompraCouro> result = this.dao.query(hql.toString(), idPressupostoCompraCouro);
		
		if (result != null && !result.isEmpty()) {
			
			PressupostoCompraCouro prccBase    = result.get(0);
			
			List<ItemPressupostoCompraCouro> 
					listItensPRCC              = new ArrayList<ItemPressupostoCompraCouro>();
			
			
			List<PressupostoCompraCouroIdx>  
					listPressupostosIdxPRCC = new ArrayList<PressupostoCompraCouroIdx>();
			
			
			
			
			// BeanUtils.copy fills the new header from the source; its item and index lists are
			// replaced further down by the freshly built copies.
			PressupostoCompraCouro prccBaseNew = new PressupostoCompraCouro();
			
			//duplicar PressupostoCompraCouro.
			BeanUtils.copy(prccBase, prccBaseNew);
			
			
			//duplicar ItensPressupostoCompraCouro.
			ItemPressupostoCompraCouro itemPRCCNew;
			List<ItemPressupostoCompraCouroIdx> listItemPressupostosIdxPRCC;
			List<ItemPressupostoCompraCouroIdx> listItemPressupostosIdxPRCCFromItemPRCC;
			ItemPressupostoCompraCouroIdx ipccIdxNew;
			
			// Each item is copied, its id cleared and its parent set to the new header; its index
			// rows are copied the same way and re-pointed to the new item, so no copy keeps a link
			// to a source row.
			for (ItemPressupostoCompraCouro itemPRCC : prccBase.getItensPressupostosComprasCouros()) {
				
				itemPRCCNew = new ItemPressupostoCompraCouro();
				
				BeanUtils.copy(itemPRCC, itemPRCCNew);
				
				itemPRCCNew.setIdItemPresCompraCouro(null);
				itemPRCCNew.setPressupostoCompraCouro(prccBaseNew);
				listItensPRCC.add(itemPRCCNew);
				listItemPressupostosIdxPRCC = new ArrayList<ItemPressupostoCompraCouroIdx>();
				
				listItemPressupostosIdxPRCCFromItemPRCC = itemPRCC.getItensPressupostosComprasCourosIdx();

				for (ItemPressupostoCompraCouroIdx ipccIdx : listItemPressupostosIdxPRCCFromItemPRCC) {
					
					ipccIdxNew = new ItemPressupostoCompraCouroIdx();
					
					BeanUtils.copy(ipccIdx, ipccIdxNew);
					
					ipccIdxNew.setIdItemPressupostoCompraCouroIdx(null);
					ipccIdxNew.setItemPressupostoCompraCouro(itemPRCCNew);
					listItemPressupostosIdxPRCC.add(ipccIdxNew);
				}
				
				itemPRCCNew.setItensPressupostosComprasCourosIdx(listItemPressupostosIdxPRCC);
				
			}
			
			// duplicar PressupostoCompraCouroIdx
			PressupostoCompraCouroIdx prccIdxNew;
			
			// Header index rows are copied with cleared ids and re-parented to the new header.
			for (PressupostoCompraCouroIdx prccIdx : prccBase.getPressupostosComprasCourosIdx()) {

				prccIdxNew = new PressupostoCompraCouroIdx();
				
				BeanUtils.copy(prccIdx, prccIdxNew);
				
				prccIdxNew.setIdPresCompraCouroIdx(null);
				prccIdxNew.setPressupostoCompraCouro(prccBaseNew);
				listPressupostosIdxPRCC.add(prccIdxNew);
			}
			

			//Atualiza dados do ano e versão.
			prccBaseNew.setIdPressupostoCompraCouro(null);
			// Beyond the cleared id, the copy gets today's truncated date and the year and version
			// given by the caller, e.g. a number from getLastNumber; no uniqueness check is made
			// here.
			prccBaseNew.setDataStamp(DateUtils.truncatedToday());
			prccBaseNew.setNrAno(nrAno);
			prccBaseNew.setNrVersao(nrVersao);
			prccBaseNew.setItensPressupostosComprasCouros(listItensPRCC);
			prccBaseNew.setPressupostosComprasCourosIdx(listPressupostosIdxPRCC);
			// Only the header is passed to dao.save; the copied items and index rows are reachable
			// only through its two lists.
			this.dao.save(prccBaseNew);
			
		}
		else {
			throw new BusinessRuleException("NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS", true);
		}
    }
	

	/**
	 * Inicializa objetos relativos ao pressuposto compra couro.
	 *
	 * @param result
	 * @throws PersistenceMechanismException 
	 * @throws AntaraException 
	 */
	private void initializeComuns(PressupostoCompraCouro result) throws PersistenceMechanismException, AntaraException {
		
		// Shared by get, queryByExample and the report: pais, agenciador and fornecedor go through
		// dao.initialize, the six detail characteristics through initializeDetalhe.
		this.dao.initialize(result.getPais());
		this.dao.initialize(result.getAgenciador());
		this.dao.initialize(result.getFornecedor());
		
		this.initializeDetalhe(result.getAnimalBase());
		this.initializeDetalhe(result.getEstadoPele());
		this.initializeDetalhe(result.getCaracteristicaPele());
		this.initializeDetalhe(result.getSubCaracteristicaPele());
		this.initializeDetalhe(result.getArtigo());
		this.initializeDetalhe(result.getCaracteristicaMedida());
	}
	

	
	/**
	 * Retorna o próximo número de versão para a empresa e o ano informados.
	 */
	public Integer getLastNumber(Integer cdEmpresa, Integer nrAno)
	throws AntaraException {
		StringBuffer hql        = new StringBuffer();
		List<Object> parameters = new ArrayList<Object>();
		
		// Unlike verificaVersaoAtual, no dimension is filtered: it counts over every header of the
		// company and year.
		hql.append("select max(prcc.nrVersao) ");
		hql.append("from PressupostoCompraCouro as prcc ");
		hql.append("where prcc.empresa.cdEmpresa = ? ");
		parameters.add(cdEmpresa);
		hql.append("  and prcc.nrAno = ? ");
		parameters.add(nrAno);
		
		Object result = this.dao.uniqueResult(hql.toString(), parameters.toArray());
		
		// Returns the maximum plus one, e.g. versions 1, 2 and 3 give 4; with no rows max is null
		// and the method returns 1.
		if (result != null) {
			return new Integer(((java.lang.Integer)result).intValue() + 1);
		}
		
		return new Integer(1);
	}
	

	public void save(PressupostoCompraCouro pressuposto) {
		// Orphans are deleted and flushed before the save, so removed children are gone from the
		// database before the new state is written; keep this order.
		this.dao.deleteOrphansFirst(pressuposto);
		this.dao.flush();

		this.dao.save(pressuposto);
	}	
	
	/**
	 * Removal runs under the AntaraTransactional annotation and goes straight to dao.delete.
	 */
	@AntaraTransactional
	public void delete(PressupostoCompraCouro obj) throws AntaraException {
		this.dao.delete(obj);
	}
}
