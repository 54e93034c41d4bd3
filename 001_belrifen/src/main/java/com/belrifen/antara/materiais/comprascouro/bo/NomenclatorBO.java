/*
 * Loads, searches, validates and saves nomenclators, which are keyed by type, year and number,
 * together with their numbered versions and the items of each version. Each method builds its own
 * HQL string and runs it through the inherited dao. Most reads keep only the version with the
 * highest nrVersao of each nomenclator through a correlated max subquery, and some also require
 * the released flag 'S'. Entities handed back are made usable after the query by a shared pass,
 * initializeNomenclator, which walks associations and characteristic details down through versions
 * and items. save numbers a new record, checks its latest version's percentage and, for records
 * without an id, rejects duplicates before calling dao.save.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.comprascouro.domain.Nomenclator;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorEmpresa;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorItem;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorVersao;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorVersaoQueryView;
import com.belrifen.antara.materiais.comprascouro.lookup.PesquisaNomenclatorVersao;
import com.belrifen.antara.materiais.comprascouro.report.NomenclatorItemRepView;
import com.belrifen.antara.materiais.comprascouro.report.NomenclatorReportFilter;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.util.NomenclatorFilter;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

/**
 * Business object over the inherited dao. Every query names entities and properties by their HQL
 * names inside string literals, so renaming a mapped property means updating the strings in each
 * method that uses it.
 */
public class NomenclatorBO extends BOTemplate {

	@Resource
	private ReportServer reportServer;

	/**
	 * Fetches one nomenclator with its single-valued associations joined by createHQL, then runs
	 * initializeNomenclator for the collections and nested details. The caller must pass an
	 * existing id, because initializeNomenclator reads from the result straight away.
	 */
	public Nomenclator get(Integer id) throws AntaraException {

		StringBuilder hql = new StringBuilder();

		hql.append("select nome ");
		hql.append("from Nomenclator as nome ");
		// createHQL has to sit between the from clause and the where clause, and it depends on the
		// alias nome declared just above.
		createHQL(hql);
		hql.append("where nome.idNomenclator = ? ");

		Nomenclator result = (Nomenclator) dao.uniqueResult(hql.toString(),id);

		initializeNomenclator(result);

		return result;
	}

	/**
	 * Appends fetch joins from alias nome. Only empresa is an inner join, so a nomenclator without
	 * an empresa is never returned by get or getPesquisaNomenclatorVersao. Every other association
	 * is optional and comes back null when absent.
	 */
	private void createHQL(StringBuilder hql) {
		hql.append("inner join fetch nome.empresa as empr ");
		hql.append("left join fetch nome.agenciador ");
		hql.append("left join fetch nome.pais ");
		hql.append("left join fetch nome.cidade ");
		hql.append("left join fetch nome.unidadeMedida ");
		hql.append("left join fetch nome.subCaracteristicaPele ");
		hql.append("left join fetch nome.caracteristicaAnimalBase ");
		hql.append("left join fetch nome.caracteristicaArtigo ");
		hql.append("left join fetch nome.caracteristicaConservacaoPele ");
		hql.append("left join fetch nome.caracteristicaEstadoPele ");
		hql.append("left join fetch nome.caracteristicaMedida ");
		hql.append("left join fetch nome.caracteristicaPele ");
		hql.append("left join fetch nome.produto ");
		hql.append("left join fetch nome.fornecedor ");
	}

	/**
	 * Initializes everything a caller may read after the query: the direct associations, the
	 * product and its two units, each characteristic detail and its parent detail, and, for every
	 * version, each item's product and its class and size details with their parents. Wherever a
	 * getter is called on an association, an explicit null check comes first.
	 */
	private void initializeNomenclator(Nomenclator result) {
		dao.initialize(result.getAgenciador());
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getPais());
		dao.initialize(result.getCidade());
		dao.initialize(result.getUnidadeMedida());
		dao.initialize(result.getFornecedor());
		dao.initialize(result.getProduto());
		// The product's internals and units are only touched when a product is set, so
		// ProdutoInitializer always receives a non-null product here.
		if(result.getProduto()!=null) {
			ProdutoInitializer.initialize(result.getProduto());
			dao.initialize(result.getProduto().getUnidadeMedida());
			dao.initialize(result.getProduto().getUnidadeMedidaGerencial());
		}
		initializeDetalhe(result.getSubCaracteristicaPele());
		initializeDetalhe(result.getCaracteristicaAnimalBase());
		initializeDetalhe(result.getCaracteristicaArtigo());
		initializeDetalhe(result.getCaracteristicaConservacaoPele());
		initializeDetalhe(result.getCaracteristicaEstadoPele());
		initializeDetalhe(result.getCaracteristicaMedida());
		initializeDetalhe(result.getCaracteristicaPele());

		// Parent details are initialized one level up only; a parent's own parent is left as
		// loaded.
		if(result.getSubCaracteristicaPele()!=null && result.getSubCaracteristicaPele().getDetalheCaracteristicaPai()!=null)
			initializeDetalhe(result.getSubCaracteristicaPele().getDetalheCaracteristicaPai());
		if(result.getCaracteristicaAnimalBase()!=null && result.getCaracteristicaAnimalBase().getDetalheCaracteristicaPai()!=null)
			initializeDetalhe(result.getCaracteristicaAnimalBase().getDetalheCaracteristicaPai());
		if(result.getCaracteristicaArtigo()!=null && result.getCaracteristicaArtigo().getDetalheCaracteristicaPai()!=null)
			initializeDetalhe(result.getCaracteristicaArtigo().getDetalheCaracteristicaPai());
		if(result.getCaracteristicaConservacaoPele()!=null && result.getCaracteristicaConservacaoPele().getDetalheCaracteristicaPai()!=null)
			initializeDetalhe(result.getCaracteristicaConservacaoPele().getDetalheCaracteristicaPai());
		if(result.getCaracteristicaEstadoPele()!=null && result.getCaracteristicaEstadoPele().getDetalheCaracteristicaPai()!=null)
			initializeDetalhe(result.getCaracteristicaEstadoPele().getDetalheCaracteristicaPai());
		if(result.getCaracteristicaMedida()!=null && result.getCaracteristicaMedida().getDetalheCaracteristicaPai()!=null)
			initializeDetalhe(result.getCaracteristicaMedida().getDetalheCaracteristicaPai());
		if(result.getCaracteristicaPele()!=null && result.getCaracteristicaPele().getDetalheCaracteristicaPai()!=null)
			initializeDetalhe(result.getCaracteristicaPele().getDetalheCaracteristicaPai());

		if(result.getNomenclatorVersoes()!=null) {
			for(NomenclatorVersao nomenclatorVersao: result.getNomenclatorVersoes()) {
				if(nomenclatorVersao.getNomenclatorItens()!=null) {
					for(NomenclatorItem nomenclatorItem: nomenclatorVersao.getNomenclatorItens()) {
						if(nomenclatorItem.getProduto()!=null)
							ProdutoInitializer.initialize(nomenclatorItem.getProduto());
						if(nomenclatorItem.getDetalheCaracteristicaClasse()!=null) {
							initializeDetalhe(nomenclatorItem.getDetalheCaracteristicaClasse());
							if(nomenclatorItem.getDetalheCaracteristicaClasse().getDetalheCaracteristicaPai()!=null)
								initializeDetalhe(nomenclatorItem.getDetalheCaracteristicaClasse().getDetalheCaracteristicaPai());
						}
						if(nomenclatorItem.getDetalheCaracteristicaTamanho()!=null) {
							initializeDetalhe(nomenclatorItem.getDetalheCaracteristicaTamanho());
							if(nomenclatorItem.getDetalheCaracteristicaTamanho().getDetalheCaracteristicaPai()!=null)
								initializeDetalhe(nomenclatorItem.getDetalheCaracteristicaTamanho().getDetalheCaracteristicaPai());
						}
					}
				}
				// Reads the product units through each version's own nomenclator reference, and
				// does so once per version.
				if(nomenclatorVersao.getNomenclator().getProduto()!=null) {
					dao.initialize(nomenclatorVersao.getNomenclator().getProduto().getUnidadeMedida());
					dao.initialize(nomenclatorVersao.getNomenclator().getProduto().getUnidadeMedidaGerencial());
				}
			}
		}

		// Each company link's empresa is initialized so it can be read after the query.
		if(result.getNomenclatorEmpresas()!=null)
			for(NomenclatorEmpresa nomenclatorEmpresa:result.getNomenclatorEmpresas())
				dao.initialize(nomenclatorEmpresa.getEmpresa());
	}

	@SuppressWarnings("unchecked")
	public List<Nomenclator> queryByExample(Nomenclator example) throws AntaraException {
		List<Nomenclator> listNomenclators = new ArrayList<Nomenclator>();

		if (example.getEmpresa() != null) {
			StringBuffer hql = new StringBuffer();
			List<Object> parameters = new ArrayList<Object>();

			// The code is read before the example is cleared. After this call the caller's example
			// no longer holds its empresa, so reusing that object would take the else path.
			Integer cdEmpresa = example.getEmpresa().getCdEmpresa();

			// With empresa cleared, createWhere builds its conditions without it. The company is
			// then tested only through the link table below.
			example.setEmpresa(null);

			hql.append("select nome ");
			hql.append("from Nomenclator as nome ");
			hql.append("inner join nome.nomenclatorEmpresas noem ");
			hql.append("inner join nome.nomenclatorVersoes nove ");
			hql.append("left join fetch nome.agenciador as agen ");
			hql.append("left join fetch nome.produto as prod ");
			hql.append("left join fetch nome.fornecedor as forn ");
			hql.append(dao.createWhere(Nomenclator.class, example, "nome", parameters));

			// Appended with 'and', so this relies on createWhere having opened a where clause.
			hql.append(" and noem.empresa.cdEmpresa = ? ");
			parameters.add(cdEmpresa);
			// Both conditions apply to the same version row: it must be the highest nrVersao of
			// the nomenclator and also be released. Example: versions 1 and 2 are released and
			// version 3 is not. The max is 3, which fails dmLiberado = 'S', so the nomenclator is
			// left out instead of falling back to version 2.
			hql.append(" and nove.dmLiberado = 'S' ");
			hql.append(" and nove.nrVersao = ( select MAX ( nove2.nrVersao ) ");
			hql.append("\tfrom NomenclatorVersao nove2 ");
			hql.append("\t\tinner join nove2.nomenclator as nome2 ");
			hql.append("\t\t  where 1=1 ");
			hql.append("\t\t  and nome2.idNomenclator =nome.idNomenclator) ");
			hql.append("order by nome.nrAno DESC, nome.dmTipoNomenclator, nome.nrNomenclator ");
			listNomenclators = dao.query(hql.toString(), parameters.toArray());
		} else {
			listNomenclators = dao.queryByExample(Nomenclator.class, example, new String[] { "nrAno DESC", "dmTipoNomenclator","nrNomenclator" });
		}

		// Product, supplier, agent and the version collection are initialized for use after the
		// query. A null or empty list is returned as is.
		if (listNomenclators != null && listNomenclators.size() > 0) {

			for (Nomenclator nomenclator : listNomenclators) {
				dao.initialize(nomenclator.getProduto());
				dao.initialize(nomenclator.getFornecedor());
				dao.initialize(nomenclator.getAgenciador());
				dao.initialize(nomenclator.getNomenclatorVersoes());

			}
		}
		return listNomenclators;
	}

	/**
	 * Produces flat report rows, one per item of the latest version of each nomenclator that
	 * matches the example, mapped by alias onto NomenclatorItemRepView. Unlike the company path of
	 * queryByExample, the version need not be released. The company here is the owning
	 * nome.empresa through an inner join, not the link table.
	 */
	public List<NomenclatorItemRepView> reportQuery(Nomenclator example) throws AntaraException {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuilder hql = new StringBuilder();

		hql.append("select nome.idNomenclator as idNomenclator");
		hql.append("      ,nome.dmTipoNomenclator as dmTipoNomenclator ");
		hql.append("      ,nome.nrAno as nrAno ");
		hql.append("      ,nome.nrNomenclator as nrNomenclator ");
		hql.append("      ,empr.nmFantasia as nmEmpresa ");
		hql.append("      ,pais.nmPais as nmPais ");
		hql.append("      ,agen.nmAgenciador as nmAgenciador ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("      ,cope.nmDetalheCaracteristica as nmConservacaoPele ");
		hql.append("      ,cape.nmDetalheCaracteristica as nmCaracteristicaPele ");
		hql.append("      ,came.nmDetalheCaracteristica as nmCaracteristicaMedida ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,sucp.nmDetalheCaracteristica as nmSubCaracteristicaPele ");
		hql.append("      ,unme.nmUnidadeMedida as nmUnidadeMedida ");
		hql.append("      ,nome.nmNomenclator as nmNomenclator ");
		hql.append("      ,nome.quantidadePele as quantidadePele ");
		hql.append("      ,nome.pesoPele as pesoPele ");
		hql.append("      ,nove.idNomenclatorVersao as idNomenclatorVersao ");
		hql.append("      ,nove.dtLiberacao as dtLiberacao ");
		hql.append("      ,nove.dmLiberado as dmLiberado ");
		hql.append("      ,nove.nrVersao as nrVersao ");
		hql.append("      ,noit.idNomenclatorItem as idNomenclatorItem ");
		hql.append("      ,clas.nmDetalheCaracteristica as nmClasse ");
		hql.append("      ,tama.nmDetalheCaracteristica as nmTamanho ");
		hql.append("      ,noit.nrOrdem as nrOrdem ");
		hql.append("      ,noit.peNomenclatorItem as peNomenclatorItem ");
		// Supplier and product labels are built in the query as code, hyphen, name. str turns the
		// numeric person code into text and trim removes its padding before the concatenation.
		hql.append("\t   ,(trim(str(forn.cdPessoa)) || '-' || forn.nmFantasia) as txFornecedor ");
		hql.append("\t   ,(prod.cdProduto || '-' || prod.nmProduto) as txProduto ");
		hql.append("\t   ,(prfi.cdProduto || '-' || prfi.nmProduto) as txProdutoFinal ");
		hql.append("from NomenclatorItem as noit ");
		hql.append("inner join noit.nomenclatorVersao as nove ");
		hql.append("inner join nove.nomenclator as nome ");
		hql.append("inner join nome.empresa as empr ");
		hql.append("left join nome.fornecedor as forn ");
		hql.append("left join nome.produto as prod ");
		hql.append("left join noit.detalheCaracteristicaClasse as clas ");
		hql.append("left join noit.detalheCaracteristicaTamanho as tama ");
		hql.append("left join nome.agenciador as agen ");
		hql.append("left join nome.pais as pais ");
		hql.append("left join nome.cidade as cida ");
		hql.append("left join nome.unidadeMedida as unme ");
		hql.append("left join nome.subCaracteristicaPele as sucp ");
		hql.append("left join nome.caracteristicaAnimalBase as anba ");
		hql.append("left join nome.caracteristicaArtigo as arti ");
		hql.append("left join nome.caracteristicaConservacaoPele as cope ");
		hql.append("left join nome.caracteristicaEstadoPele as espe ");
		hql.append("left join nome.caracteristicaMedida as came ");
		hql.append("left join nome.caracteristicaPele as cape ");
		hql.append("left join noit.produto as prfi ");

		hql.append(dao.createWhereNamed(Nomenclator.class, example, "nome", parameters));
		// Appended with 'and' after the output of createWhereNamed, so that call is expected to
		// open the where clause. The subquery takes the highest version number across all
		// versions, whether released or not.
		hql.append("  and nove.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                       from NomenclatorVersao as versao ");
		hql.append("                       where versao.nomenclator.idNomenclator = nome.idNomenclator) ");
		// Items keep their nrOrdem order inside each year and type, and nrNomenclator is not part
		// of the sort key. Two nomenclators of the same year and type, each with items 1 and 2,
		// therefore come out as 1, 1, 2, 2.
		hql.append("order by nome.nrAno DESC, nome.dmTipoNomenclator, noit.nrOrdem ");
		return dao.namedQuery(	NomenclatorItemRepView.class,
																hql.toString(),
																parameters );
	}


	/**
	 * Filter-driven counterpart of reportQuery with fewer columns. Every filter field is optional
	 * and adds one named condition when set. All joins are left joins, but the version condition
	 * at the end drops rows whose version is missing, since a null nrVersao never equals the max.
	 */
	public List<NomenclatorItemRepView> reportQueryRep(NomenclatorReportFilter filter) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select nome.dmTipoNomenclator as dmTipoNomenclator ");
		hql.append("      ,nome.nrAno as nrAno ");
		hql.append("      ,nome.nrNomenclator as nrNomenclator ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,pais.nmPais as nmPais ");
		// For estado pele and artigo this column is the code (cdDetalheCaracteristica), exposed
		// under the name alias that the view expects.
		hql.append("      ,espe.cdDetalheCaracteristica as nmEstadoPele ");
		hql.append("      ,arti.cdDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cape.nmDetalheCaracteristica as nmCaracteristicaPele ");
		hql.append("      ,sucp.nmDetalheCaracteristica as nmSubCaracteristicaPele ");
		hql.append("      ,came.nmDetalheCaracteristica as nmCaracteristicaMedida ");
		hql.append("      ,cope.nmDetalheCaracteristica as nmConservacaoPele ");
		hql.append("      ,nome.quantidadePele as quantidadePele ");
		hql.append("      ,agen.nmAgenciador as nmAgenciador ");
		hql.append("      ,nove.idNomenclatorVersao as idNomenclatorVersao ");
		hql.append("      ,nove.nrVersao as nrVersao ");
		hql.append("      ,noit.idNomenclatorItem as idNomenclatorItem ");
		hql.append("      ,clas.nmDetalheCaracteristica as nmClasse ");
		hql.append("      ,tama.nmDetalheCaracteristica as nmTamanho ");
		hql.append("      ,noit.nrOrdem as nrOrdem ");
		hql.append("      ,noit.peNomenclatorItem as peNomenclatorItem ");
		hql.append("from NomenclatorItem as noit ");
		hql.append("left join noit.detalheCaracteristicaClasse clas ");
		hql.append("left join noit.detalheCaracteristicaTamanho tama ");
		hql.append("left join noit.nomenclatorVersao as nove ");
		hql.append("left join nove.nomenclator as nome ");
		hql.append("left join nome.caracteristicaAnimalBase anba ");
		hql.append("left join nome.pais as pais ");
		hql.append("left join nome.caracteristicaEstadoPele espe ");
		hql.append("left join nome.caracteristicaArtigo arti ");
		hql.append("left join nome.caracteristicaPele cape ");
		hql.append("left join nome.subCaracteristicaPele sucp ");
		hql.append("left join nome.caracteristicaMedida came ");
		hql.append("left join nome.agenciador as agen ");
		hql.append("left join nome.caracteristicaConservacaoPele cope ");
		// 'where 1 = 1' lets every optional condition below begin with 'and', whichever filters
		// are set.
		hql.append("where 1 = 1 ");

		// The year range needs both ends. With only nrAnoDe or only nrAnoAte, no year condition is
		// added at all.
		if(filter.getNrAnoDe() != null && filter.getNrAnoAte() != null) {
			hql.append("and nome.nrAno between :nrAnoDe and :nrAnoAte ");
			parameters.put("nrAnoDe", filter.getNrAnoDe());
			parameters.put("nrAnoAte", filter.getNrAnoAte());
		}

		if(filter.getDmTipoNomenclator() != null) {
			hql.append("and nome.dmTipoNomenclator = :dmTipoNomenclator ");
			parameters.put("dmTipoNomenclator", filter.getDmTipoNomenclator());
		}

		// The characteristic, country and agent filters compare ids, so the filter objects only
		// need their id filled in.
		if(filter.getSubCaracteristicaPele() != null) {
			hql.append("and sucp.idDetalheCaracteristica = :idSubCaracteristicasPele ");
			parameters.put("idSubCaracteristicasPele", filter.getSubCaracteristicaPele().getIdDetalheCaracteristica());
		}

		if(filter.getCaracteristicaMedida() != null) {
			hql.append("and came.idDetalheCaracteristica = :idMedida ");
			parameters.put("idMedida", filter.getCaracteristicaMedida().getIdDetalheCaracteristica());
		}

		if(filter.getNrNomenclator() != null) {
			hql.append("and nome.nrNomenclator = :nrNomenclator ");
			parameters.put("nrNomenclator", filter.getNrNomenclator());
		}

		if(filter.getPais() != null) {
			hql.append("and pais.idPais = :idPais ");
			parameters.put("idPais", filter.getPais().getIdPais());
		}

		if(filter.getAgenciador() != null) {
			hql.append("and agen.idAgenciador = :idAgenciador ");
			parameters.put("idAgenciador", filter.getAgenciador().getIdAgenciador());
		}


		// This correlated max reads the nomenclator through nove.nomenclator instead of the nome
		// alias, which gives the same highest version per nomenclator.
		hql.append(" and nove.nrVersao = (select max(versao.nrVersao) from NomenclatorVersao as versao where versao.nomenclator.idNomenclator = nove.nomenclator.idNomenclator) ");
		hql.append(" order by nome.nrAno DESC, nome.dmTipoNomenclator, noit.nrOrdem ");

		return dao.namedQuery(	NomenclatorItemRepView.class,
																hql.toString(),
																parameters );
	}

	/**
	 * Runs in a required transaction, joining the caller's transaction when one exists.
	 * verificaVersao runs before dao.delete, so a BusinessRuleException it throws stops the
	 * deletion.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void delete(Nomenclator nomenclator) throws AntaraException {
		this.verificaVersao();
		dao.delete(nomenclator);
	}

	/**
	 * The order of steps matters. The number is filled in first so that the uniqueness check sees
	 * it, then the version percentage is validated, and the duplicate checks run only for new
	 * records with a null id. An update keeps its type, year and number without being checked
	 * again.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public Nomenclator save(Nomenclator nomenclator) throws AntaraException {

		// A number is generated only when it is missing. An explicit number is kept and then
		// checked by verificaUnicidade.
		if (nomenclator.getNrNomenclator() == null)
			nomenclator.setNrNomenclator(getLastNumber(nomenclator.getNrAno(), nomenclator.getDmTipoNomenclator()));

		this.validaNomenclator(nomenclator);

		if (nomenclator.getIdNomenclator() == null) {
			verificaUnicidade(nomenclator);
			verificaUnicidadeCaracteristicas(nomenclator);
		}

		dao.save(nomenclator);
		return nomenclator;
	}

	/**
	 * Returns one more than the highest nrNomenclator stored for the given type, or 1 when none
	 * exist. Example: stored numbers 3, 7 and 41 give 42. The query filters on type only, so
	 * numbers from every year count toward the maximum.
	 */
	public Integer getLastNumber(Integer ano, String dmTipoNomenclator) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		List<Object> parameters = new ArrayList<Object>();

		hql.append("select max(nomenclator.nrNomenclator) from Nomenclator as nomenclator ");
		hql.append("where nomenclator.dmTipoNomenclator = ? ");
		parameters.add(dmTipoNomenclator);

		Object result = dao.uniqueResult(hql.toString(), parameters.toArray());

		// The aggregate comes back null when no row matches. The cast expects the mapped column to
		// be an Integer.
		if (result != null)
			return new Integer(((Integer) result).intValue() + 1);

		return new Integer(1);
	}

	/**
	 * Requires a latest version whose getPercentualItens is exactly 100. The test is an exact
	 * double equality, so 99.99 or 100.01 is rejected. A nomenclator with no latest version is
	 * rejected with a separate message.
	 */
	private void validaNomenclator(Nomenclator nomenclator) throws AntaraException {
		NomenclatorVersao versao = nomenclator.getUltimaVersao();
		if (versao != null) {
			if (versao.getPercentualItens().doubleValue() != 100.00)
				throw new BusinessRuleException("MSG_VALOR_DEVE_FECHAR_100%", true);
		} else
			throw new BusinessRuleException("NAO_HA_VERSOES_PARA_O_NOMENCLATOR_SELECIONADO", true);
	}

	private void verificaVersao() throws BusinessRuleException {
		boolean existe = false;
		// FIXME verificar versão em uso
		if (existe) {
			throw new BusinessRuleException("VERSAO_JA_ESTA_SENDO_UTILIZADA_EM_UM_PEDIDO_DE_COMPRA", true);
		}

	}

	/**
	 * Rejects a new nomenclator when a stored one has the same type, year and number. Any match at
	 * all throws.
	 */
	private void verificaUnicidade(Nomenclator nomenclator) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select nome ");
		hql.append("from Nomenclator as nome ");
		hql.append("where nome.dmTipoNomenclator = :dmTipoNomenclator ");
		params.put("dmTipoNomenclator", nomenclator.getDmTipoNomenclator());
		hql.append("  and nome.nrAno = :nrAno ");
		params.put("nrAno", nomenclator.getNrAno());
		hql.append("  and nome.nrNomenclator = :nrNomenclator ");
		params.put("nrNomenclator", nomenclator.getNrNomenclator());
		List<Nomenclator> result = dao.namedQuery(	hql.toString(),
													params );
		
		if (result != null && result.size() > 0)
			throw new BusinessRuleException("NOMENCLATOR_COM_ESTE_TIPO_/_ANO_/_NUMERO_JA_INFORMADA__UTILIZAR_OUTRA_NUMERACAO", true);
	}

	/**
	 * Rejects a new nomenclator whose type, supplier, product, country, city and agent all equal
	 * those of a stored one. An absent optional field is matched with IS NULL, so a stored record
	 * with no country clashes with a new one that has no country, but not with one that has a
	 * country.
	 */
	private void verificaUnicidadeCaracteristicas(Nomenclator nomenclator) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select nome ");
		hql.append("from Nomenclator as nome ");
		hql.append("left join nome.pais as pai ");
		hql.append("left join nome.cidade as cida ");
		hql.append("left join nome.agenciador as agen ");
		hql.append("left join nome.produto as prod ");
		hql.append("where nome.dmTipoNomenclator = :dmTipoNomenclator ");
		params.put("dmTipoNomenclator", nomenclator.getDmTipoNomenclator());

		// The supplier is matched by cdPessoa through the path nome.fornecedor, while country,
		// city and agent go through the left-joined aliases. Each null field becomes an IS NULL
		// test instead of an equality.
		if (nomenclator.getFornecedor() != null) {
			hql.append("  and nome.fornecedor.cdPessoa = :cdFornecedor ");
			params.put("cdFornecedor", nomenclator.getFornecedor().getCdPessoa());
		} else
			hql.append("  and nome.fornecedor IS NULL ");

		// getProduto is read without a check, so a product must be set. Because prod.cdProduto
		// must equal a value, stored records without a product never match.
		hql.append("  and prod.cdProduto = :cdProduto ");
		params.put("cdProduto", nomenclator.getProduto().getCdProduto());

		if (nomenclator.getPais() != null) {
			hql.append(" and pai.idPais = :idPais ");
			params.put("idPais", nomenclator.getPais().getIdPais());
		} else
			hql.append(" and pai is null ");

		if (nomenclator.getCidade() != null) {
			hql.append(" and cida.idCidade = :idCidade ");
			params.put("idCidade", nomenclator.getCidade().getIdCidade());
		} else
			hql.append(" and cida is null ");

		if (nomenclator.getAgenciador() != null) {
			hql.append(" and agen.idAgenciador = :idAgenciador ");
			params.put("idAgenciador", nomenclator.getAgenciador().getIdAgenciador());
		} else
			hql.append(" and agen is null ");

		@SuppressWarnings("unchecked")
		List<Nomenclator> result = dao.namedQuery(	hql.toString(),
													params );
		
		if (result != null && result.size() > 0)
			throw new BusinessRuleException("NOMENCLATOR_COM_ESTAS_CARACTERISTICAS_JA_INFORMADA__UTILIZAR_OUTRA_COMBINACAO", true);
	}

	@SuppressWarnings("unchecked")
	public List<NomenclatorItem> listClassificadoPedidoCompraCouroClasseTamanho(NomenclatorFilter filter) throws AntaraException {
		List<Object> parametros = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select           noit                                       ");
		hql.append("from             NomenclatorItem                    as noit ");
		hql.append("inner join fetch noit.nomenclatorVersao             as nove ");
		hql.append("inner join fetch nove.nomenclator                   as nome ");
		hql.append(" left join fetch noit.produto                       as prfi ");
		hql.append(" left join fetch noit.detalheCaracteristicaClasse   as decc ");
		hql.append(" left join fetch decc.detalheCaracteristicaPai      as dccp ");
		hql.append(" left join fetch decc.caracteristica                as cacl ");
		hql.append(" left join fetch noit.detalheCaracteristicaTamanho  as dect ");
		hql.append(" left join fetch dect.detalheCaracteristicaPai      as dcct ");
		hql.append(" left join fetch dect.caracteristica                as cata ");
		hql.append("inner join fetch nome.empresa                       as empr ");
		hql.append(" left join fetch nome.agenciador                    as agen ");
		hql.append(" left join fetch nome.pais                          as pais ");
		hql.append(" left join fetch nome.cidade                        as cida ");
		hql.append(" left join fetch nome.unidadeMedida                 as unme ");
		hql.append(" left join fetch nome.subCaracteristicaPele         as sucp ");
		hql.append(" left join fetch nome.caracteristicaAnimalBase      as anba ");
		hql.append(" left join fetch nome.caracteristicaArtigo          as arti ");
		hql.append(" left join fetch nome.caracteristicaConservacaoPele         ");
		hql.append(" left join fetch nome.caracteristicaEstadoPele      as espe ");
		hql.append(" left join fetch nome.caracteristicaMedida          as came ");
		hql.append(" left join fetch nome.caracteristicaPele            as cape ");
		hql.append(" left join fetch nome.produto                       as prod ");
		hql.append(" left join fetch nome.fornecedor                    as forn ");
		// This join is inner and not fetched, so nomenclators with no company link are excluded
		// even when the filter has no company.
		hql.append("inner join       nome.nomenclatorEmpresas           as noem ");
		hql.append("where 1 = 1 ");

		if (filter.getEmpresa() != null) {
			hql.append(" and noem.empresa = ? ");
			parametros.add(filter.getEmpresa());
		}

		// A nomenclator with no product acts as a wildcard. Example: a filter for product P
		// matches nomenclators for P and those with no product, so one call can return items from
		// both kinds. Supplier, country, city and agent follow the same pattern.
		if (filter.getProduto() != null) {
			hql.append(" and (prod = ? or prod is null) ");
			parametros.add(filter.getProduto());
		}

		if (filter.getFornecedor() != null) {
			hql.append(" and (forn = ? or forn is null) ");
			parametros.add(filter.getFornecedor());
		}

		if (filter.getPais() != null) {
			// Country and city are compared by id, while product, supplier and agent are bound as
			// entities.
			hql.append("  and (pais is null or pais.idPais = ?) ");
			parametros.add(filter.getPais().getIdPais());
		}

		if (filter.getCidade() != null) {
			hql.append("  and (cida is null or cida.idCidade = ?) ");
			parametros.add(filter.getCidade().getIdCidade());
		}

		if (filter.getAgenciador() != null) {
			hql.append(" and (agen = ? or agen is null) ");
			parametros.add(filter.getAgenciador());
		}

		if (filter.getDmTipoNomenclator() != null) {
			hql.append(" and nome.dmTipoNomenclator = ? ");
			parametros.add(filter.getDmTipoNomenclator());
		}

		hql.append(" and nove.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                        from NomenclatorVersao  as versao ");
		hql.append("                  inner join versao.nomenclator as nomen  ");
		hql.append("                       where nomen.idNomenclator = nome.idNomenclator) ");
		// Items are ordered by position only, so items from different nomenclators are interleaved
		// by nrOrdem.
		hql.append(" order by noit.nrOrdem ");

		List<NomenclatorItem> list = (List<NomenclatorItem>) dao.query(	hql.toString(),
																		parametros.toArray());
		if (list != null && list.size() > 0) {

			for (NomenclatorItem nomenclatorItem : list) {
				// initializeNomenclator runs once per item, so a nomenclator with several items is
				// walked several times.
				initializeNomenclator(nomenclatorItem.getNomenclatorVersao().getNomenclator());
			}
			return list;
		}
		return null;
	}

	/**
	 * Returns true when at least one LoteExpediente refers to any version of this nomenclator
	 * through its class version or its size version. The nomenclator's id must be set, and both
	 * placeholders receive the same value.
	 */
	public Boolean isNomenclatorUsadoLoteExpediente(Nomenclator nomenclator) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();

		hql.append("select loex.idLoteExpediente ");
		hql.append("from LoteExpediente loex ");
		hql.append("left join loex.nomenclatorVersaoClasse nove1 ");
		hql.append("left join loex.nomenclatorVersaoTamanho nove2 ");
		hql.append("left join nove1.nomenclator nome1 ");
		hql.append("left join nove2.nomenclator nome2 ");
		hql.append("where nome1.idNomenclator = ? ");
		hql.append("   or nome2.idNomenclator = ? ");

		// The nomenclator id is compared with the nomenclator of each version association. Left
		// joins let a row match when only one of the associations is set.
		params.add(nomenclator.getIdNomenclator());
		params.add(nomenclator.getIdNomenclator());
		List result = dao.query(hql.toString(), params.toArray());
		if (result != null && result.size() > 0)
			return new Boolean(true);
		else
			return new Boolean(false);

	}

	/**
	 * Runs the same check as isNomenclatorUsadoLoteExpediente against ItemPedidoCompraCouro. Here
	 * the size association comes first and the class association second, which changes nothing
	 * because both placeholders carry the same id.
	 */
	public Boolean isNomenclatorUsadoItemPedidoCompraCouro(Nomenclator nomenclator) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();

		hql.append("select ipcc.idItemPedidoCompraCouro ");
		hql.append("from ItemPedidoCompraCouro ipcc ");
		hql.append("left join ipcc.nomenclatorVerTamanho as nove1 ");
		hql.append("left join ipcc.nomenclatorVerClasse as nove2 ");
		hql.append("left join nove1.nomenclator as nome1 ");
		hql.append("left join nove2.nomenclator as nome2 ");
		hql.append("where nome1.idNomenclator = ? ");
		hql.append("   or nome2.idNomenclator = ? ");

		// Same binding as in isNomenclatorUsadoLoteExpediente: the nomenclator id is compared with
		// the nomenclator of each version association, and either association may be absent.
		params.add(nomenclator.getIdNomenclator());
		params.add(nomenclator.getIdNomenclator());
		List result = dao.query(hql.toString(), params.toArray());
		if (result != null && result.size() > 0)
			return new Boolean(true);
		else
			return new Boolean(false);

	}

	/**
	 * Loads a version by id and, for each item, initializes the nomenclator with its product,
	 * country and city, along with the item's characteristic details. The size detail's parent and
	 * characteristic are initialized only when the item has no class detail, so an item with both
	 * gets the class side only.
	 */
	public NomenclatorVersao getNomenclatorVersao(Long id) throws AntaraException {
		NomenclatorVersao result = dao.load(NomenclatorVersao.class, id);

		for (NomenclatorItem noit : result.getNomenclatorItens()) {
			// The nomenclator is reached through each item's back reference to its version, so the
			// same initialization repeats for every item.
			dao.initialize(noit.getNomenclatorVersao().getNomenclator());
			dao.initialize(noit.getNomenclatorVersao().getNomenclator().getProduto());
			dao.initialize(noit.getNomenclatorVersao().getNomenclator().getPais());
			dao.initialize(noit.getNomenclatorVersao().getNomenclator().getCidade());
			initializeDetalhe(noit.getDetalheCaracteristicaClasse());
			if (noit.getDetalheCaracteristicaClasse() != null) {
				initializeDetalhe(noit.getDetalheCaracteristicaClasse().getDetalheCaracteristicaPai());
				dao.initialize(noit.getDetalheCaracteristicaClasse().getCaracteristica());
			} else if (noit.getDetalheCaracteristicaTamanho() != null) {
				initializeDetalhe(noit.getDetalheCaracteristicaTamanho().getDetalheCaracteristicaPai());
				dao.initialize(noit.getDetalheCaracteristicaTamanho().getCaracteristica());
			}
		}
		return result;
	}

	/**
	 * Initializes the version's nomenclator header and its characteristic details but not the
	 * items. getNomenclatorVersaoPressupostoCompraCouroItem covers the items.
	 */
	public NomenclatorVersao getNomenclatorVersaoPressupostoCompraCouro(Long id) throws AntaraException {
		NomenclatorVersao result = dao.load(NomenclatorVersao.class, id);
		dao.initialize(result.getNomenclator());
		dao.initialize(result.getNomenclator().getAgenciador());
		dao.initialize(result.getNomenclator().getPais());
		dao.initialize(result.getNomenclator().getCidade());
		initializeDetalhe(result.getNomenclator().getCaracteristicaAnimalBase());
		initializeDetalhe(result.getNomenclator().getCaracteristicaEstadoPele());
		initializeDetalhe(result.getNomenclator().getCaracteristicaPele());
		initializeDetalhe(result.getNomenclator().getSubCaracteristicaPele());
		initializeDetalhe(result.getNomenclator().getCaracteristicaArtigo());
		initializeDetalhe(result.getNomenclator().getCaracteristicaMedida());
		initializeDetalhe(result.getNomenclator().getUnidadeMedida());

		return result;
	}

	/**
	 * Initializes only each item's class and size details, without their parents or the
	 * nomenclator header.
	 */
	public NomenclatorVersao getNomenclatorVersaoPressupostoCompraCouroItem(Long id) throws AntaraException {
		NomenclatorVersao result = dao.load(NomenclatorVersao.class, id);
		for (NomenclatorItem noit : result.getNomenclatorItens()) {
			dao.initialize(noit.getDetalheCaracteristicaClasse());
			dao.initialize(noit.getDetalheCaracteristicaTamanho());
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public List<NomenclatorVersaoQueryView> pesquisaNomenclatorVersao(PesquisaNomenclatorVersao bean) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select nome.idNomenclator as idNomenclator ");
		hql.append("      ,nome.nrAno as nrAno ");
		hql.append("      ,nome.nrNomenclator as nrNomenclator ");
		hql.append("      ,nomv.nrVersao as nrVersao ");
		hql.append("      ,nome.nmNomenclator as nmNomenclator ");
		hql.append("      ,(trim(str(forn.cdPessoa)) || '-' || forn.nmFantasia) as nmFornecedor ");
		hql.append("      ,(prod.cdProduto || '-' || prod.nmProduto) as nmProduto ");
		hql.append("from NomenclatorVersao as nomv ");
		hql.append("inner join nomv.nomenclator as nome ");
		hql.append("inner join nome.empresa as empr ");
		hql.append("left join nome.agenciador as agen ");
		hql.append("left join nome.produto as prod ");
		hql.append("left join nome.fornecedor as forn ");
		hql.append("inner join nome.nomenclatorEmpresas noem ");
		hql.append("inner join noem.empresa as emprNoem ");

		hql.append("where nomv.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                       from NomenclatorVersao as versao ");
		hql.append("                       where versao.nomenclator.idNomenclator = nome.idNomenclator) ");
		hql.append("  and emprNoem.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

		// Year handling works like this. Initial and final years together give a range, and the
		// initial year alone gives an exact match. The final year alone adds no year condition.
		if (bean.getNrAnoInicial() != null) {
			parameters.put("nrAnoInicial", bean.getNrAnoInicial());
			if (bean.getNrAnoFinal() != null) {
				hql.append(" and nome.nrAno between :nrAnoInicial and :nrAnoFinal ");
				parameters.put("nrAnoFinal", bean.getNrAnoFinal());
			} else
				hql.append(" and nome.nrAno = :nrAnoInicial ");
		}
		if (bean.getNrNomenclator() != null) {
			hql.append(" and nome.nrNomenclator = :nrNomenclator ");
			parameters.put("nrNomenclator", bean.getNrNomenclator());
		}
		if (bean.getFornecedor() != null) {
			hql.append(" and forn.cdPessoa = :cdFornecedor ");
			parameters.put("cdFornecedor", bean.getFornecedor().getCdPessoa());
		}
		if (bean.getProduto() != null) {
			hql.append(" and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", bean.getProduto().getCdProduto());
		}
		// Results come newest year first, then highest number first.
		hql.append(" order by nome.nrAno DESC, nome.nrNomenclator DESC ");

		return dao.namedQuery(	NomenclatorVersaoQueryView.class,
					hql.toString(),
					parameters );
	}

	/**
	 * Returns the highest-numbered version of the nomenclator, released or not, with the full
	 * header fetched by createHQL and then initialized. Returns null when the nomenclator does not
	 * exist or has no version.
	 */
	public NomenclatorVersao getPesquisaNomenclatorVersao(Serializable idNomenclator) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();
		hql.append("select nomv ");
		hql.append("from NomenclatorVersao as nomv ");
		hql.append("inner join fetch nomv.nomenclator as nome ");
		// createHQL joins from alias nome, so it must come after the fetch join that declares that
		// alias.
		createHQL(hql);
		hql.append("where nome.idNomenclator = ? ");
		hql.append("  and nomv.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                       from NomenclatorVersao as versao ");
		hql.append("                       where versao.nomenclator.idNomenclator = nome.idNomenclator) ");

		parameters.add(idNomenclator);
		@SuppressWarnings("unchecked")
		List<NomenclatorVersao> result = (List<NomenclatorVersao>) dao.query(	hql.toString(),
																				parameters.toArray());
		NomenclatorVersao nomenclatorVersao = null;

		if (result != null && result.size() > 0) {
			nomenclatorVersao = result.get(0);
			this.initializeNomenclator(nomenclatorVersao.getNomenclator());
		}

		return nomenclatorVersao;
	}

	/**
	 * Builds an example holding product, company and supplier, so queryByExample takes its company
	 * path. That path keeps only nomenclators linked to the company whose latest version is
	 * released. The first result is the one with the most recent year, and its getUltimaVersao is
	 * returned; null is returned when nothing matches.
	 */
	public NomenclatorVersao getNomenclatorUltimaVersaoProduto(Produto produto, Empresa empresa, Pessoa pessoaFornecedor) {

		Nomenclator nomenclator = new Nomenclator();
		nomenclator.setProduto(produto);
		nomenclator.setEmpresa(empresa);
		nomenclator.setFornecedor(pessoaFornecedor);

		List<Nomenclator> nomenclators = queryByExample(nomenclator);

		if (CollectionsUtil.isEmpty(nomenclators)) {
			return null;
		}

		return nomenclators.get(0).getUltimaVersao();
	}

	@SuppressWarnings("unchecked")
	public NomenclatorVersao getUltimaVersaoNomenclator(String cdProduto, Empresa empresa) {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select vers ");
		hql.append("from NomenclatorVersao as vers ");
		hql.append("inner join vers.nomenclator nome ");
		hql.append("inner join nome.produto prod ");
		hql.append("inner join nome.nomenclatorEmpresas noem ");
		hql.append("inner join noem.empresa empr ");
		hql.append("where 1=1 ");

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		hql.append("and prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", cdProduto);

		// Here the max is taken over released versions only, so a later unreleased version is
		// passed over. Example: versions 1 and 2 are released and 3 is not, so version 2 is
		// returned, while queryByExample would leave such a nomenclator out. When several linked
		// nomenclators share the product, the first row returned is used, since no order is
		// applied.
		hql.append("and vers.nrVersao = ( select MAX(nv.nrVersao) from NomenclatorVersao nv where nv.nomenclator.idNomenclator = nome.idNomenclator and nv.dmLiberado = 'S' ) ");

		List<NomenclatorVersao> result = (List<NomenclatorVersao>) dao.namedQuery(	hql.toString(),
																					parameters );

		if (CollectionsUtil.isNotEmpty(result)) {
			return result.get(0);
		}

		return null;
	}
}
