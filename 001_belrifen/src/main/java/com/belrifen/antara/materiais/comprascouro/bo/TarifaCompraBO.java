/*
 * Business operations for purchase tariffs (TarifaCompra), which are yearly, per-company price
 * tables kept as numbered versions (TarifaCompraVersao) of price items (ItemTarifaCompra), all
 * read and written through the inherited dao with HQL. Reads mostly pick the highest version
 * number of each tariff; several of them count only versions flagged as released ('S'). Price
 * lookup goes from the entity-based getTarifaCompra overloads into searchItemTarifaCompra, which
 * appends filters to the shared query from returnHqlItemTarifaCompra. Writes cover saving (which
 * clears TarifaCompraHelperCache), deletion guarded by an in-use check, building a next version in
 * memory, and copying a year's tariff into a new year.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.industrial.custo.report.TarifaCompraHelperCache;
import com.belrifen.antara.materiais.comprascouro.domain.ItemTarifaCompra;
import com.belrifen.antara.materiais.comprascouro.domain.TarifaCompra;
import com.belrifen.antara.materiais.comprascouro.domain.TarifaCompraAux;
import com.belrifen.antara.materiais.comprascouro.domain.TarifaCompraVersao;
import com.belrifen.antara.materiais.comprascouro.report.ItemTarifaCompraRepView;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class TarifaCompraBO extends BOTemplate {

	/**
	 * Loads one tariff by id together with its current version, meaning the version with no higher
	 * nrVersao for the same tariff, and with that version's items and their related entities.
	 * Returns the tariff rather than the version, or null when the id matches nothing.
	 */
	public TarifaCompra get(Integer id) throws AntaraException {

		// cria a query
		HQLBuilder hql = new HQLBuilder();

		// DISTINCT is needed because fetching the items collection yields one row per item, which
		// would otherwise repeat the same version and break uniqueNamedQuery.
		hql.append(" SELECT DISTINCT tacv ");
		hql.append(" FROM TarifaCompraVersao tacv ");
		hql.append(" INNER JOIN FETCH tacv.tarifaCompra taco ");
		hql.append(" INNER JOIN FETCH taco.empresa "); // required many-to-one
		hql.append(" INNER JOIN FETCH taco.indiceEconomico "); // required
																// many-to-one
		hql.append(" INNER JOIN FETCH taco.unidadeMedida "); // required
																// many-to-one

		hql.append(" LEFT JOIN FETCH tacv.itensTarifasCompras ittc ");
		hql.append(" LEFT JOIN FETCH ittc.pais ");
		hql.append(" LEFT JOIN FETCH ittc.produto ");
		hql.append(" LEFT JOIN FETCH ittc.agenciador ");
		hql.append(" LEFT JOIN FETCH ittc.animalBase ");
		hql.append(" LEFT JOIN FETCH ittc.estadoPele ");
		hql.append(" LEFT JOIN FETCH ittc.moduloClasse ");
		hql.append(" LEFT JOIN FETCH ittc.tamanho ");
		hql.append(" LEFT JOIN FETCH ittc.grupoAnimal ");
		hql.append(" LEFT JOIN FETCH ittc.caracPele ");

		hql.append(" WHERE taco.idTarifaCompra = :id ", id);

		// verifica se existe versão mais atualizada
		hql.append(" AND NOT EXISTS ( ");
		// Correlated subquery that keeps only the newest version; for versions 1, 2 and 3, only
		// version 3 has no tacv2 with a larger number.
		hql.append(" FROM TarifaCompraVersao tacv2 ");
		hql.append(" WHERE tacv2.tarifaCompra = taco ");
		hql.append(" AND tacv2.nrVersao > tacv.nrVersao ");
		hql.append(" ) ");

		TarifaCompraVersao result = (TarifaCompraVersao) dao.uniqueNamedQuery(
				hql.toString(), hql.toNamedParameters());

		// The versions collection and each item's characteristic details are initialized here so
		// callers can walk them after the query without further lazy loading.
		if (result != null) {
			dao.initialize(result.getTarifaCompra().getTarifasComprasVersoes());
			for (ItemTarifaCompra itemTarifa : result.getItensTarifasCompras()) {
				initializeDetalhe(itemTarifa.getAnimalBase());
				initializeDetalhe(itemTarifa.getEstadoPele());
				initializeDetalhe(itemTarifa.getModuloClasse());
				initializeDetalhe(itemTarifa.getTamanho());
				initializeDetalhe(itemTarifa.getGrupoAnimal());
				initializeDetalhe(itemTarifa.getCaracPele());
			}
		}

		return result != null ? result.getTarifaCompra() : null;

	}

	/**
	 * Finds tariffs matching the non-null fields of the example, newest year first, and
	 * initializes their required many-to-one associations on each result.
	 */
	public List<TarifaCompra> queryByExample(TarifaCompra example)
			throws AntaraException {
		List<TarifaCompra> result = dao.queryByExample(TarifaCompra.class,
				example, new String[] { "nrAno DESC" });
		if (result != null) {
			for (TarifaCompra tarifa : result) {
				dao.initialize(tarifa.getEmpresa()); // required many-to-one
				dao.initialize(tarifa.getIndiceEconomico()); // required
																// many-to-one
				dao.initialize(tarifa.getUnidadeMedida()); // required
															// many-to-one
			}
		}
		return result;
	}

	/**
	 * The usage check runs before the delete, so a tariff whose year already has expedient lots
	 * for its company raises BusinessRuleException and is never deleted.
	 */
	public void delete(TarifaCompra tarifaCompra) throws AntaraException {
		verificaExclusao(tarifaCompra);
		dao.delete(tarifaCompra);
	}

	/**
	 * Counts LoteExpediente rows whose expediente date falls within the tariff's year and belongs
	 * to the tariff's company; year N becomes the range January 1 to December 31 of N. It needs
	 * nrAno and empresa to be set.
	 */
	private void verificaExclusao(TarifaCompra tarifaCompra)
			throws BusinessRuleException, PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		hql.append("select count(loex) ");
		hql.append("from LoteExpediente as loex ");
		hql.append("inner join loex.expediente as expe ");
		hql.append("inner join expe.empresa as empr ");
		hql.append("where expe.dtExpediente between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", new LocalDate(tarifaCompra.getNrAno()
				.intValue(), 1, 1));
		parameters.put("dtFinal", new LocalDate(tarifaCompra.getNrAno()
				.intValue(), 12, 31));
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", tarifaCompra.getEmpresa().getCdEmpresa());
		List<Long> result = dao.namedQuery(hql.toString(), parameters);
		// A count query returns a single row, so get(0) holds the total; any value above zero
		// means the year is in use.
		if (result.get(0).longValue() > 0)
			throw new BusinessRuleException(DefaultMessages
					.get("TARIFA_DE_COMPRA")
					+ ": " + DefaultMessages.get("EM_USO"));
	}

	/**
	 * Turns the exception from verificaExclusao into a flag. Usage is judged by the parent
	 * tariff's year and company, not by the given version, so every version of one tariff gets the
	 * same answer.
	 */
	public boolean tarifaCompraVersaoJaUtilizada(
			TarifaCompraVersao tarifaCompraVersao) throws AntaraException {

		try {
			verificaExclusao(tarifaCompraVersao.getTarifaCompra());
			return false;
		} catch (BusinessRuleException e) {
			return true;
		}

	}

	/**
	 * Builds flat report rows (ItemTarifaCompraRepView) for the items of the matching tariffs,
	 * with names of related entities resolved by the joins and the product shown as trimmed code,
	 * a hyphen and trimmed name.
	 */
	public List<ItemTarifaCompraRepView> reportQuery(TarifaCompra example)
			throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select taco.nrAno as nrAno ");
		hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico ");
		hql.append("      ,taco.vlIndexador as vlIndexador ");
		hql.append("      ,unme.nmUnidadeMedida as nmUnidadeMedida ");
		hql.append("      ,taco.txObservacao1 as txObservacao1 ");
		hql.append("      ,taco.txObservacao2 as txObservacao2 ");
		hql.append("      ,tacv.nrVersao as nrVersao ");
		hql.append("      ,tacv.dmLiberado as liberado ");
		hql.append("      ,tacv.dtCriacao as dataCriacao ");
		hql.append("      ,ittc.nrSequencia as nrSequencia ");
		hql.append("      ,ittc.nrOrdem as nrOrdem ");
		hql.append("      ,gran.nmDetalheCaracteristica as nmGrupoAnimal ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,mocl.nmDetalheCaracteristica as nmModuloClasse ");
		hql.append("      ,tama.nmDetalheCaracteristica as nmTamanho ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("      ,cape.nmDetalheCaracteristica as nmCaracPele ");
		hql.append("      ,pais.nmPais as nmPais ");
		hql.append("      ,agen.nmAgenciador as nmAgenciador ");
		hql.append("      ,ittc.vlPreco as vlPreco ");
		hql.append("      ,ittc.txDescricao as txDescricao ");
		hql.append("      ,taco.idTarifaCompra as idTarifaCompra ");
		hql.append("      ,tacv.idTarifaCompraVersao as idTarifaCompraVersao ");
		hql.append("      ,decaClasse.nmDetalheCaracteristica as nmClasse ");
		hql
				.append("\t   ,(trim(prod.cdProduto) || '-' || trim(prod.nmProduto)) as produto ");

		hql.append("from ItemTarifaCompra as ittc ");
		hql.append("left join ittc.tarifaCompraVersao as tacv ");
		hql.append("left join tacv.tarifaCompra as taco ");
		hql.append("left join ittc.pais as pais ");
		hql.append("left join ittc.agenciador as agen ");
		hql.append("left join ittc.grupoAnimal as gran ");
		hql.append("left join ittc.animalBase as anba ");
		hql.append("left join ittc.grupoAnimal as gran ");
		hql.append("left join ittc.estadoPele as espe ");
		hql.append("left join ittc.tamanho as tama ");
		hql.append("left join ittc.caracPele as cape ");
		hql.append("left join ittc.moduloClasse as mocl ");
		hql.append("left join ittc.produto as prod ");

		hql.append("inner join taco.indiceEconomico as inec ");
		hql.append("inner join taco.unidadeMedida as unme ");

		hql.append("left join ittc.produto as prod ");
		hql.append("left join prod.produtosDetalhes as prdeClasse ");
		hql
				.append("left join prdeClasse.detalheCaracteristica as decaClasse ");
		hql.append("left join prdeClasse.caracteristica as caraClasse ");

		// createWhereNamed renders the example's filters against alias taco and adds their values
		// to parameters; the clauses below start with "and", so they rely on it producing a WHERE
		// clause.
		hql.append(dao.createWhereNamed(TarifaCompra.class, example, "taco",
				parameters));

		// Only the highest version number is reported, whether or not that version is released,
		// unlike the queries built on returnHqlItemTarifaCompra.
		hql.append("  and tacv.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                       from TarifaCompraVersao as versao ");
		hql
				.append("                       where versao.tarifaCompra.idTarifaCompra = taco.idTarifaCompra) ");

		// Restricts the product-detail join to the CLASSE characteristic so that decaClasse yields
		// the product's class name; an item passes this filter only when its product has a detail
		// for that characteristic.
		hql.append("and caraClasse.idCaracteristica = :idClasse ");
		parameters.put("idClasse", CaracteristicaEnum.CLASSE
				.getIdCaracteristica());

		// Rows come out grouped by year and then in the item's display order and sequence.
		hql.append("order by taco.nrAno, ittc.nrOrdem, ittc.nrSequencia ");

		return dao.namedQuery(ItemTarifaCompraRepView.class, hql.toString(),
				parameters);
	}

	/**
	 * Builds, without saving, the next version of a tariff: released, dated today, numbered 1 when
	 * there is no current version, otherwise the current number plus one (version 4 becomes 5).
	 */
	public TarifaCompraVersao criarVersao(TarifaCompraVersao versaoAtual) {
		TarifaCompraVersao novaVersao = new TarifaCompraVersao();
		novaVersao.setDmLiberado("S");
		novaVersao.setDtCriacao(new LocalDate());
		novaVersao.setNrVersao(new Integer(1));
		novaVersao.setItensTarifasCompras(new ArrayList<ItemTarifaCompra>());
		// Items are copied field by field into new objects rather than shared, so the new version
		// gets its own rows.
		if (versaoAtual != null) {
			novaVersao.setNrVersao(new Integer(versaoAtual.getNrVersao()
					.intValue() + 1));
			if (versaoAtual.getItensTarifasCompras() != null) {
				for (ItemTarifaCompra itemAtual : versaoAtual
						.getItensTarifasCompras()) {
					ItemTarifaCompra itemNovo = new ItemTarifaCompra();
					BeanUtils.copy(itemAtual, itemNovo);
					// The id is cleared so the copy is persisted as a new item instead of pointing
					// at the source row.
					itemNovo.setIdItemTarifaCompra(null);
					novaVersao.addItem(itemNovo);
				}
			}
		}
		return novaVersao;
	}

	/**
	 * Copies the tariff of one company and year into year nrAnoNovo, keeping only its latest
	 * version renumbered to 1, and stamps the user on tariff, version and items. Throws
	 * BusinessRuleException when the source year has no tariff; with several matches only the
	 * first is copied.
	 */
	public void duplicarTarifaCompra(Empresa empresa, Integer nrAno,
			Integer nrAnoNovo, final String usuario) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select tarifaCompra ");
		hql.append("from TarifaCompra as tarifaCompra ");
		hql.append("where tarifaCompra.nrAno = ? ");
		hql.append("and tarifaCompra.empresa.cdEmpresa = ?");
		List<TarifaCompra> result = dao.query(hql.toString(), nrAno, empresa
				.getCdEmpresa());
		if (result != null && !result.isEmpty()) {
			TarifaCompra tarifaCompraBase = result.get(0);
			// Versions and their items must be loaded before the evict below, because once
			// detached the entity can no longer load lazy collections.
			dao
					.initialize(tarifaCompraBase.getTarifasComprasVersoes());
			for (TarifaCompraVersao element : tarifaCompraBase
					.getTarifasComprasVersoes()) {
				dao.initialize(element.getItensTarifasCompras());
			}
			// Detaching first means that clearing the id and changing the year alter only this
			// in-memory copy, and the save below inserts a new tariff instead of updating the
			// source row.
			dao.evict(tarifaCompraBase);
			tarifaCompraBase.setIdTarifaCompra(null);
			tarifaCompraBase.setNrAno(nrAnoNovo);
			tarifaCompraBase.setUsuarioStamp(usuario);
			// duplica a última versão encontrada
			TarifaCompraVersao versao = tarifaCompraBase.getUltimaVersao();
			if (versao != null) {
				// With the version id cleared and the number reset to 1, the copied version
				// becomes the first version of the new tariff.
				versao.setIdTarifaCompraVersao(null);
				versao.setNrVersao(new Integer(1));
				versao.setUsuarioStamp(usuario);
				List<ItemTarifaCompra> lista = versao.getItensTarifasCompras();
				// Items are moved into a fresh list through addItem after their ids are cleared,
				// so each one is inserted as a new row under the copied version.
				versao
						.setItensTarifasCompras(new ArrayList<ItemTarifaCompra>());
				if (lista != null) {
					for (ItemTarifaCompra item : lista) {
						item.setIdItemTarifaCompra(null);
						item.setUsuarioStamp(usuario);
						versao.addItem(item);
					}
				}
				// The versions collection is replaced by a list holding only the copied version,
				// so older versions of the source are not duplicated.
				ArrayList<TarifaCompraVersao> versoes = new ArrayList<TarifaCompraVersao>(
						1);
				versoes.add(versao);
				tarifaCompraBase.setTarifasComprasVersoes(versoes);
			}
			// Saves the detached graph as a new tariff.
			dao.save(tarifaCompraBase);
		} else {
			throw new BusinessRuleException(
					"NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS", true);
		}
	}

	/**
	 * Convenience overload that takes the company entity and calls the entity-based lookup with
	 * testaExistencia set to true.
	 */
	public ItemTarifaCompra getTarifaCompra(Empresa empresa, Integer nrAno,
			Agenciador agenciador, Pais pais, DetalheCaracteristica estadoPele,
			DetalheCaracteristica animalBase,
			DetalheCaracteristica caracPele, DetalheCaracteristica tamanho,
			DetalheCaracteristica classe) throws AntaraException {

		return getTarifaCompra(empresa.getCdEmpresa(), nrAno, agenciador,
				pais, estadoPele, animalBase, caracPele, tamanho, classe,
				new Boolean(true));

	}

	/**
	 * Metodo que retorna o preco que está na TarifaCompra.
	 * 
	 * @throws AntaraException
	 */
	public ItemTarifaCompra getTarifaCompra(Integer cdEmpresa, Integer nrAno,
			Integer idAgenciador, Integer idPais, Integer idEstadoPele,
			Integer idAnimalBase, Integer idCaracPele, Integer idTamanho,
			Integer idGrupoAnimal, Integer idModuloClasse)
			throws AntaraException {
		// Returns the first item from searchItemTarifaCompra, which is ordered by size code and
		// then by module/class code, or null when nothing matches.
		List<ItemTarifaCompra> result = searchItemTarifaCompra(cdEmpresa,
				nrAno, idAgenciador, idPais, idEstadoPele, idAnimalBase,
				idCaracPele, idTamanho, idGrupoAnimal, idModuloClasse);
		if (result != null && result.size() > 0) {
			return result.get(0);
		}

		return null;
	}

	/**
	 * Metodo que retorna o preco que está na TarifaCompra.
	 * 
	 * @throws AntaraException
	 */
	public ItemTarifaCompra getTarifaCompra(Integer cdEmpresa, Integer nrAno,
			Agenciador agenciador, Pais pais, DetalheCaracteristica estadoPele,
			DetalheCaracteristica animalBase,
			DetalheCaracteristica caracPele, DetalheCaracteristica tamanho,
			DetalheCaracteristica classe, Boolean testaExistencia)
			throws AntaraException {

		// verifica se todos os parâmetros estão corretos, ou a consulta falhará
		if (cdEmpresa == null || nrAno == null || agenciador == null
				|| pais == null || estadoPele == null || animalBase == null
				|| caracPele == null || tamanho == null || classe == null) {
			// Any missing argument is reported as "no record selected" instead of running a query
			// with null positional parameters.
			throw new BusinessRuleException(
					"NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS", true);
		}

		// The parents of animalBase and classe supply the animal-group and module/class ids that
		// the search requires, so without them no item can match and null is returned.
		if (animalBase.getDetalheCaracteristicaPai() == null
				|| classe.getDetalheCaracteristicaPai() == null) {
			return null;
		}

		// Animal base's parent serves as the animal group and class's parent as the module/class;
		// the other ids are passed as they are.
		List<ItemTarifaCompra> result = searchItemTarifaCompra(cdEmpresa,
				nrAno, agenciador.getIdAgenciador(), pais.getIdPais(),
				estadoPele.getIdDetalheCaracteristica(), animalBase
						.getIdDetalheCaracteristica(), caracPele
						.getIdDetalheCaracteristica(), tamanho
						.getIdDetalheCaracteristica(), animalBase
						.getDetalheCaracteristicaPai()
						.getIdDetalheCaracteristica(), classe
						.getDetalheCaracteristicaPai()
						.getIdDetalheCaracteristica());

		// The first row wins, so when several items match (for example a generic item with a null
		// size and a specific one), the query ordering decides which price is used.
		if (result != null && result.size() > 0) {
			return result.get(0);
		}

		// When nothing is found and testaExistencia is set, a TarifaCompraAux is filled with the
		// ids, codes and names of every search key; the method still returns null.
		if (testaExistencia) {

			TarifaCompraAux tarifaCompraAux = new TarifaCompraAux();
			tarifaCompraAux.setNrAno(nrAno);
			
			tarifaCompraAux.setIdAgenciador(agenciador.getIdAgenciador());
			tarifaCompraAux.setNmAgenciador(agenciador.getNmAgenciador());
			
			tarifaCompraAux.setIdAnimalBase(animalBase.getIdDetalheCaracteristica());
			tarifaCompraAux.setCdAnimalBase(animalBase.getCdDetalheCaracteristica());
			tarifaCompraAux.setNmAnimalBase(animalBase.getNmDetalheCaracteristica());
			
			tarifaCompraAux.setIdCaracteristicaPele(caracPele.getIdDetalheCaracteristica());
			tarifaCompraAux.setCdCaracteristicaPele(caracPele.getCdDetalheCaracteristica());
			tarifaCompraAux.setNmCaracteristicaPele(caracPele.getNmDetalheCaracteristica());
			
			tarifaCompraAux.setIdClasse(classe.getIdDetalheCaracteristica());
			tarifaCompraAux.setCdClasse(classe.getCdDetalheCaracteristica());
			tarifaCompraAux.setNmClasse(classe.getNmDetalheCaracteristica());
			
			tarifaCompraAux.setIdEstadoPele(estadoPele.getIdDetalheCaracteristica());
			tarifaCompraAux.setCdEstadoPele(estadoPele.getCdDetalheCaracteristica());
			tarifaCompraAux.setNmEstadoPele(estadoPele.getNmDetalheCaracteristica());
			
			tarifaCompraAux.setIdTamanho(tamanho.getIdDetalheCaracteristica());
			tarifaCompraAux.setCdTamanho(tamanho.getCdDetalheCaracteristica());
			tarifaCompraAux.setNmTamanho(tamanho.getNmDetalheCaracteristica());
			
			tarifaCompraAux.setIdPais(pais.getIdPais());
			tarifaCompraAux.setCdPais(pais.getCdPais().toString());
			tarifaCompraAux.setNmPais(pais.getNmPais());
			
			// Sort key made of eight fields, each left-padded with spaces to width 10; an agent id
			// of 7 becomes nine spaces followed by "7", so numeric values sort correctly as text.
			// cdPais must not be null here.
			tarifaCompraAux.setOrdenacao(
					StrUtil.lpad(nrAno.toString(), 10, " ") + 
					StrUtil.lpad(agenciador.getIdAgenciador().toString(), 10, " ") + 
					StrUtil.lpad(animalBase.getCdDetalheCaracteristica(), 10, " ") + 
					StrUtil.lpad(caracPele.getCdDetalheCaracteristica(), 10, " ") +
					StrUtil.lpad(classe.getCdDetalheCaracteristica(), 10, " ") +
					StrUtil.lpad(estadoPele.getCdDetalheCaracteristica(), 10, " ") +
					StrUtil.lpad(tamanho.getCdDetalheCaracteristica(), 10, " ") + 
					StrUtil.lpad(pais.getCdPais().toString(),10, " ")
					);
		}

		return null;

	}

	/**
	 * Extends the shared latest-released-version query with company, year and characteristic
	 * filters bound as positional parameters, so each param.add must follow the same order as its
	 * "?" in the text.
	 */
	private List<ItemTarifaCompra> searchItemTarifaCompra(Integer cdEmpresa,
			Integer nrAno, Integer idAgenciador, Integer idPais,
			Integer idEstadoPele, Integer idAnimalBase, Integer idCaracPele,
			Integer idTamanho, Integer idGrupoAnimalBase, Integer idModuloClasse)
			throws AntaraException {
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer(returnHqlItemTarifaCompra());

		hql.append("  and empr.cdEmpresa = ? ");
		param.add(cdEmpresa);
		hql.append(" and taco.nrAno = ? ");
		param.add(nrAno);

		// Animal group and module/class must match exactly; both are inner-joined in the base
		// query, so items without them never appear.
		hql.append(" and gran.idDetalheCaracteristica = ? ");
		param.add(idGrupoAnimalBase);
		hql.append(" and mocl.idDetalheCaracteristica = ? ");
		param.add(idModuloClasse);

		// The remaining keys use "equal or null": an item with no agent, country, skin state,
		// animal base, skin characteristic or size set matches any value of that key.
		hql.append(" and (agen.idAgenciador = ? or agen is null) ");
		param.add(idAgenciador);
		hql.append(" and (pais.idPais = ? or pais is null) ");
		param.add(idPais);

		hql.append(" and (espe.idDetalheCaracteristica = ? or espe is null) ");
		param.add(idEstadoPele);
		hql.append(" and (anba.idDetalheCaracteristica = ? or anba is null) ");
		param.add(idAnimalBase);
		hql.append(" and (cape.idDetalheCaracteristica = ? or cape is null) ");
		param.add(idCaracPele);
		hql.append(" and (tama.idDetalheCaracteristica = ? or tama is null) ");
		param.add(idTamanho);

		// Ordering by size code and then module/class code decides which item the getTarifaCompra
		// overloads take as the first result.
		hql
				.append(" order by tama.cdDetalheCaracteristica , mocl.cdDetalheCaracteristica ");

		// Returns a possibly empty list of items whose related entities are already fetched.
		return dao.query(hql.toString(), param.toArray());
	}

	/**
	 * Returns the items of the latest released version of the company's tariffs for one year, with
	 * the product fetched; the economic index filter is applied only when an id is given.
	 */
	public List<ItemTarifaCompra> getItemTarifaCompra(Integer cdEmpresa,
			Integer nrAno, Integer idIndiceEconomico) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Integer> param = new ArrayList<Integer>();

		hql.append("select ittc ");
		hql.append("from ItemTarifaCompra as ittc ");
		hql.append("inner join fetch ittc.tarifaCompraVersao as tacv ");
		hql.append("inner join fetch tacv.tarifaCompra as taco ");
		hql.append("left join fetch ittc.produto as prod ");
		hql.append("where taco.empresa.cdEmpresa = ? ");
		param.add(cdEmpresa); // Empresa
		hql.append("  and taco.nrAno = ? ");
		param.add(nrAno); // Ano
		// A null index adds neither the clause nor a parameter, which keeps the positional
		// parameters aligned with the "?" marks.
		if (idIndiceEconomico != null) {
			hql.append("  and taco.indiceEconomico.idIndiceEconomico = ? "); // IndiceEconomico
			param.add(idIndiceEconomico);
		}

		// Picks the highest version number among versions with dmLiberado 'S', so newer unreleased
		// versions are ignored.
		hql.append("  and tacv.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                       from TarifaCompraVersao as versao ");
		hql.append("                       where versao.dmLiberado = 'S' ");
		hql
				.append("                         and versao.tarifaCompra.idTarifaCompra = taco.idTarifaCompra) ");

		return dao.query(hql.toString(), param.toArray());
	}

	/**
	 * Returns the latest released items of every year for one company; the base query already ends
	 * in a WHERE clause, so the filter is appended with "and".
	 */
	public List<ItemTarifaCompra> getItensTarifasComprasFull(Integer cdEmpresa)
			throws AntaraException {
		StringBuffer hql = new StringBuffer(returnHqlItemTarifaCompra());
		hql.append("  and empr.cdEmpresa = ? ");
		return dao.query(hql.toString(), cdEmpresa);
	}

	/**
	 * Like the overload above, but for all years from nrAnoInicial onward; a null cdEmpresa covers
	 * every company.
	 */
	public List<ItemTarifaCompra> getItensTarifasComprasFull(
			Integer cdEmpresa, Integer nrAnoInicial) throws AntaraException {
		List<Integer> param = new ArrayList<Integer>();
		StringBuffer hql = new StringBuffer(returnHqlItemTarifaCompra());
		if (cdEmpresa != null) {
			hql.append("  and empr.cdEmpresa = ? ");
			param.add(cdEmpresa);
		}
		// nrAnoInicial is always bound, so it must not be null.
		hql.append("  and taco.nrAno >= ? ");
		param.add(nrAnoInicial);
		return dao.query(hql.toString(), param.toArray());
	}

	/**
	 * Base HQL shared by the item searches: it fetches an item with its version, tariff, economic
	 * index, currency, company and optional characteristics, and it already holds the WHERE clause
	 * that callers extend with "and".
	 */
	private String returnHqlItemTarifaCompra() {
		StringBuffer hql = new StringBuffer();
		hql.append("select ittc ");
		hql.append("from ItemTarifaCompra as ittc ");
		hql.append("inner join fetch ittc.tarifaCompraVersao as tcve ");
		hql.append("inner join fetch tcve.tarifaCompra as taco ");
		// Inner joins on group, module/class, index and company leave out any item or tariff that
		// lacks one of them.
		hql.append("inner join fetch ittc.grupoAnimal as gran ");
		hql.append("inner join fetch ittc.moduloClasse as mocl ");
		hql.append("inner join fetch taco.indiceEconomico as inec ");
		hql.append("left join fetch inec.moeda as moed ");
		hql.append("left join fetch ittc.agenciador as agen ");
		hql.append("left join fetch ittc.pais as pais ");
		hql.append("left join fetch ittc.estadoPele as espe ");
		hql.append("left join fetch ittc.animalBase as anba ");
		hql.append("left join fetch ittc.caracPele as cape ");
		hql.append("left join fetch ittc.tamanho as tama ");
		hql.append("inner join fetch taco.empresa as empr ");
		// Keeps items only when their version number equals the highest released version of their
		// tariff.
		hql.append("where tcve.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                     from TarifaCompraVersao as versao ");
		hql.append("                     where versao.dmLiberado = 'S' ");
		hql
				.append("                     and   versao.tarifaCompra.idTarifaCompra = taco.idTarifaCompra) ");

		return hql.toString();
	}

	/**
	 * Saves inside a transaction and then clears the cached item lists of TarifaCompraHelperCache,
	 * so later reads through that cache do not serve prices from before the change.
	 */
	@AntaraTransactional
	public void saveTarifaCompra(TarifaCompra tarifaCompra) {
		this.save(tarifaCompra);

		TarifaCompraHelperCache tarifaCompraHelperCache = (TarifaCompraHelperCache) XMLBusinessFactory
				.create("tarifaCompraHelperCache");
		tarifaCompraHelperCache.clearListItensTarifasCompras();
	}

	/**
	 * Obtem a Tarifa de Compra do ano mais recente da empresa
	 * 
	 * @param empresa
	 */
	public TarifaCompra getTarifaCompraMaisAtualizada(Empresa empresa) {

		// Returns the company's tariff with the largest nrAno, or null when the company has none.
		HQLBuilder hql = new HQLBuilder();

		// CLAUSE SELECT
		hql.append(" SELECT taco ");

		// CLAUSE FROM
		hql.append(" \tFROM TarifaCompra taco ");
		hql.append(" \t\tINNER JOIN taco.empresa empr ");

		// CLAUSE WHERE
		hql.append(" \tWHERE 1=1 ");
		hql.append(" \t\tAND empr.cdEmpresa = :cdEmpresa ", empresa
				.getCdEmpresa());
		// The correlated subquery takes the maximum year of the same company, so the outer query
		// matches only that year's tariff.
		hql
				.append(" \t\tAND taco.nrAno = ( SELECT MAX(taco2.nrAno) FROM TarifaCompra taco2 ");
		hql.append(" \t\t\t\t\t\t\t\t\t\t\t\t\tINNER JOIN taco2.empresa empr2 ");
		hql.append(" \t\t\t\t\t\t\t\t\t\t\t\t   WHERE 1=1 ");
		hql.append(" \t\t\t\t\t\t\t\t\t\t\t\t\tAND empr2 = empr) ");

		// EXECUTA A QUERY
		return (TarifaCompra) dao.uniqueNamedQuery(hql.toString(), hql
				.toNamedParameters());
	}

}
