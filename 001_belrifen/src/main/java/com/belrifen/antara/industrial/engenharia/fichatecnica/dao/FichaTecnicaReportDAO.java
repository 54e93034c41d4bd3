/*
 * Builds the HQL queries behind the technical-sheet report and runs them, returning rows typed as
 * the report view classes. reportQuery reads one row per sheet, fase, procedência and tonalidade,
 * filtered by whichever FichaTecnicaReportFilter fields are set, and runs through DaoManager. Each
 * create*Query method reads one detail section for a set of ids and runs through
 * SessionQueryHelperService, which gets the id set apart from the named parameters. The ids each
 * detail query takes are columns of other queries here: idFtTonalidade from reportQuery,
 * idFtOperacionalItem from createOperacionalQuery, and idCombinacao from createCorQuery.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaComposicaoRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaCorRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaDesdobramentoRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaEspessuraItemRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaLibQualidadeRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaMatPrimaRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaOperInstrucaoRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaOperacionalRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaProdElabRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaProdFinalRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaProgramacaoRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaReportFilter;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

/**
 * Holds no state besides its two injected collaborators. Every method builds its own parameter map
 * and query text, so calls do not affect each other.
 */
@AntaraService
public class FichaTecnicaReportDAO {

	/**
	 * Used only by reportQuery, which passes the finished query text, its named parameters and
	 * FichaTecnicaRepView as the result type to namedQuery.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Runs every detail query. The id set travels as its own argument next to the parameter map,
	 * for the "(<set>)" placeholder each of those queries puts in its where clause.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Joins from FichaTecnica down through ftFases, ftProcedencias and ftTonalidades, so a sheet
	 * gives one row per tonalidade. For example, one fase with one procedência holding two
	 * tonalidades gives two rows that share the header columns. Most joins are left joins, so a
	 * sheet with no fase or no artigo still appears, with nulls in those columns. Each filter
	 * field adds a criterion only when it is non-null, so an empty filter returns every sheet that
	 * has an empresa.
	 */
	public List<FichaTecnicaRepView> reportQuery(FichaTecnicaReportFilter filter) throws AntaraException {

		// Each key put here must match a ":name" in the query text. Every criterion appended below
		// adds its text and its value together for this reason.
		final Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select fite.nrFichaTecnica as nrFichaTecnica ");
		hql.append("      ,fite.nrVersao as nrVersao ");
		hql.append("      ,pess.nmFantasia as nmCliente ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,fite.dtCadastro as dtCadastro ");
		hql.append("      ,fite.dmTipoFichaTecnica as dmTipoFichaTecnica ");
		hql.append("      ,toq.cdDetalheCaracteristica as cdToque ");
		hql.append("      ,toq.nmDetalheCaracteristica as nmToque  ");
		hql.append("      ,bri.nmDetalheCaracteristica as nmBrilho ");
		hql.append("      ,ting.nmDetalheCaracteristica as nmTingimento ");
		hql.append("      ,fix.nmDetalheCaracteristica as nmFixacao ");
		hql.append("      ,pig.nmDetalheCaracteristica as nmPigmento ");
		hql.append("      ,tiac.cdDetalheCaracteristica as cdTipoAcabado ");
		hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("      ,tama.nmDetalheCaracteristica as nmTamanho ");
		hql.append("      ,mopr.nmModeloProduto as nmModeloProduto ");
		hql.append("      ,tipr.nmTipoProduto as nmTipoProduto ");
		hql.append("      ,fite.dmProdutoForrado as dmProdutoForrado ");
		hql.append("      ,comp.nmCompanhia as nmCompanhia ");
		hql.append("      ,fite.txObservacao as txObservacao ");
		hql.append("      ,arcl.nmArtigoCliente as nmArtigoCliente ");
		hql.append("      ,ftfa.idFtFase as idFtFase ");
		hql.append("      ,fapi.cdFaseProducao as cdFaseProducaoInicial ");
		hql.append("      ,fapi.nmFaseProducao as nmFaseProducaoInicial ");
		hql.append("      ,fapf.cdFaseProducao as cdFaseProducaoFinal ");
		hql.append("      ,fapf.nmFaseProducao as nmFaseProducaoFinal ");
		hql.append("      ,ftpr.idFtProcedencia as idFtProcedencia ");
		hql.append("      ,proc.idProcedencia as idProcedencia ");
		hql.append("      ,proc.nmProcedencia as nmProcedencia ");
		hql.append("      ,ftpr.nrPrioridadeMrp as nrPrioridadeMrp ");
		hql.append("      ,pai.nmPais as nmPais ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,cara.nmDetalheCaracteristica as nmCaracteristica ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,ftto.idFtTonalidade as idFtTonalidade ");
		hql.append("      ,tona.nmDetalheCaracteristica as nmTonalidade ");
		hql.append("      ,fite.idFichaTecnica as idFichaTecnica ");
		hql.append("      ,util.cdUtilizacao as cdUtilizacao ");
		hql.append("      ,util.nmUtilizacao as nmUtilizacao ");
		hql.append("      ,fite.dmVersaoLiberada as dmVersaoLiberada ");
		// Correlated subquery that reads the procedência setting of the ParametroFichaTecnica row
		// for the same empresa and sheet type. It yields null when no such row exists. As a scalar
		// subquery it depends on at most one row matching each empresa and type pair.
		hql.append("      ,(select pafi.dmProcedencia ");
		hql.append("        from ParametroFichaTecnica pafi ");
		hql.append("        where pafi.empresa = empr ");
		hql.append("          and pafi.dmTipoFichaTecnica = fite.dmTipoFichaTecnica) as dmProcedencia ");
		hql.append("      ,fite.dtVersao as dtVersao ");
		hql.append("from FichaTecnica as fite ");
		// Inner join, so sheets without an empresa are never returned. It also binds the empr
		// alias that the parameter subquery above compares against.
		hql.append("inner join fite.empresa empr ");
		hql.append("left join fite.artigoCliente arcl ");
		hql.append("left join fite.artigo as arti ");
		hql.append("left join fite.pessoa as pess ");
		hql.append("left join fite.utilizacao as util  ");
		hql.append("left join fite.toque as toq  ");
		hql.append("left join fite.brilho as bri  ");
		hql.append("left join fite.tingimento as ting  ");
		hql.append("left join fite.fixacao as fix  ");
		hql.append("left join fite.pigmento as pig  ");
		hql.append("left join fite.tipoAcabado tiac  ");
		hql.append("left join fite.tamanho as tama  ");
		hql.append("left join fite.modeloProduto as mopr  ");
		hql.append("left join fite.tipoProduto as tipr  ");
		hql.append("left join fite.companhia as comp  ");
		// From here the joins follow collections, and each one multiplies the rows of a sheet by
		// the size of that collection.
		hql.append("left join fite.ftFases as ftfa  ");
		hql.append("left join ftfa.faseProducaoInicial as fapi ");
		hql.append("left join ftfa.faseProducaoFinal as fapf ");
		hql.append("left join ftfa.ftProcedencias as ftpr ");
		hql.append("left join ftpr.procedencia as proc ");
		hql.append("left join ftpr.pais as pai ");
		hql.append("left join ftpr.animalBase as anba ");
		hql.append("left join ftpr.caracteristica as cara ");
		hql.append("left join ftpr.estadoPele as espe ");
		hql.append("left join ftpr.ftTonalidades as ftto ");
		hql.append("left join ftto.tonalidade as tona ");
		// The join to ftCores is added only when the produto filter is set, because each cor would
		// otherwise multiply the rows. The ftdeprod alias exists only under this condition, which
		// matches the one that later appends the cdProduto criterion.
		if (filter.getProduto() != null) {
			hql.append("left join ftto.ftCores as ftco ");
			hql.append("left join ftco.produto as ftdeprod ");

		}
		// Same pattern for cartela. The cart alias is joined here under the same condition that
		// later adds the idCartela criterion, and it uses its own alias for the ftCores
		// collection.
		if (filter.getCartela() != null) {
			hql.append("left join ftto.ftCores as ftcr ");
			hql.append("left join ftcr.cartela as cart ");
		}
		// A criterion that is always true, so each optional condition below can begin with "and"
		// whatever conditions came before it.
		hql.append("where 1 = 1 ");
		// A date range is applied only when both ends are set. Setting just one date adds no date
		// restriction. HQL between includes both ends.
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append("and fite.dtCadastro between :dtInicial and :dtFinal ");
			params.put("dtInicial", filter.getDtInicial());
			params.put("dtFinal", filter.getDtFinal());
		}
		// Filter fields of this kind are compared by their getValue(), the value stored in the
		// column, and not by the object itself.
		if (filter.getDmTipoFicha() != null) {
			hql.append("and fite.dmTipoFichaTecnica = :dmTipoFichaTecnica ");
			params.put("dmTipoFichaTecnica", filter.getDmTipoFicha().getValue());
		}
		if (filter.getCliente() != null) {
			hql.append("and pess.cdPessoa = :cdCliente ");
			params.put("cdCliente", filter.getCliente().getCdPessoa());
		}
		if (filter.getArtigo() != null) {
			hql.append("and arti.idDetalheCaracteristica = :idArtigo ");
			params.put("idArtigo", filter.getArtigo().getIdDetalheCaracteristica());
		}
		if (filter.getArtigoCliente() != null) {
			hql.append("and arcl.idArtigoCliente = :idArtigoCliente ");
			params.put("idArtigoCliente", filter.getArtigoCliente().getIdArtigoCliente());
		}
		if (filter.getEmpresa() != null) {
			hql.append("and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}

		// Keeps a row only when some FtCor of that row's own tonalidade matches. Both conditions
		// are checked inside one subquery, so when cor and espessura are both set, the same cor
		// must have an espessura item with that final thickness. A row whose tonalidade is null
		// from the left join can never satisfy ftco.ftTonalidade = ftto, so such rows are dropped
		// when this filter is on.
		if (filter.getCor() != null || filter.getEspessuraFinal() != null) {
			hql.append("and exists(from FtCor as ftco ");
			hql.append("           left join ftco.ftEspessuras as ftes ");
			hql.append("           left join ftes.ftEspessurasItens as ftei ");
			hql.append("           left join ftei.detalheFinal as esfi2 ");
			hql.append("           left join ftco.cor as cor2 ");
			hql.append("           where ftco.ftTonalidade = ftto ");
			if (filter.getCor() != null) {
				hql.append("           and   cor2.idDetalheCaracteristica = :idCor ");
				params.put("idCor", filter.getCor().getIdDetalheCaracteristica());
			}
			if (filter.getEspessuraFinal() != null) {
				hql.append("           and   esfi2.idDetalheCaracteristica = :idEspessuraFinal ");
				params.put("idEspessuraFinal", filter.getEspessuraFinal().getIdDetalheCaracteristica());
			}
			// Closes the exists subquery. The conditions that follow apply to the outer query
			// again.
			hql.append(") ");
		}
		if (filter.getNrFichaTecnica() != null) {
			hql.append("and fite.nrFichaTecnica = :nrFichaTecnica ");
			params.put("nrFichaTecnica", filter.getNrFichaTecnica());
		}
		if (filter.getNrVersaoFichaTecnica() != null) {
			// The leading space has no effect on the query. It only separates this text from the
			// previous criterion.
			hql.append(" and fite.nrVersao = :nrVersao ");
			params.put("nrVersao", filter.getNrVersaoFichaTecnica());
		}
		if (filter.getDmSituacao() != null) {
			hql.append(" and fite.dmSituacao = :dmSituacao ");
			params.put("dmSituacao", filter.getDmSituacao().getValue());
		}

		if (filter.getDmProdutoForrado() != null) {
			hql.append(" and fite.dmProdutoForrado = :dmProdutoForrado ");
			params.put("dmProdutoForrado", filter.getDmProdutoForrado().getValue());
		}

		if (filter.getBrilho() != null) {
			hql.append("and bri.idDetalheCaracteristica = :idBrilho ");
			params.put("idBrilho", filter.getBrilho().getIdDetalheCaracteristica());
		}
		if (filter.getToque() != null) {
			hql.append("and toq.idDetalheCaracteristica = :idToque ");
			params.put("idToque", filter.getToque().getIdDetalheCaracteristica());
		}
		if (filter.getTingimento() != null) {
			hql.append("and ting.idDetalheCaracteristica = :idTingimento ");
			params.put("idTingimento", filter.getTingimento().getIdDetalheCaracteristica());
		}
		if (filter.getTamanho() != null) {
			hql.append("and tama.idDetalheCaracteristica = :idTamanho ");
			params.put("idTamanho", filter.getTamanho().getIdDetalheCaracteristica());
		}
		if (filter.getFixacao() != null) {
			hql.append("and fix.idDetalheCaracteristica = :idFixacao ");
			params.put("idFixacao", filter.getFixacao().getIdDetalheCaracteristica());
		}

		if (filter.getPigmento() != null) {
			hql.append("and pig.idDetalheCaracteristica = :idPigmento ");
			params.put("idPigmento", filter.getPigmento().getIdDetalheCaracteristica());
		}
		if (filter.getTipoAcabado() != null) {
			hql.append("and tiac.idDetalheCaracteristica = :idTipoAcabado ");
			params.put("idTipoAcabado", filter.getTipoAcabado().getIdDetalheCaracteristica());
		}
		if (filter.getModeloProduto() != null) {
			hql.append("and mopr.idModeloProduto = :idModeloProduto ");
			params.put("idModeloProduto", filter.getModeloProduto().getIdModeloProduto());
		}
		if (filter.getTipoProduto() != null) {
			hql.append("and tipr.idTipoProduto = :idTipoProduto ");
			params.put("idTipoProduto", filter.getTipoProduto().getIdTipoProduto());
		}
		if (filter.getCompanhia() != null) {
			hql.append("and comp.idCompanhia = :idCompanhia ");
			params.put("idCompanhia", filter.getCompanhia().getIdCompanhia());
		}
		// Refers to the cart alias, which is joined above only when getCartela() is non-null, so
		// the two conditions must stay the same.
		if (filter.getCartela() != null) {
			hql.append("and cart.idCartela = :idCartela ");
			params.put("idCartela", filter.getCartela().getIdCartela());
		}
		// Refers to the ftdeprod alias, which is joined above under the same getProduto()
		// condition.
		if (filter.getProduto() != null) {
			hql.append("and ftdeprod.cdProduto = :cdProduto ");
			params.put("cdProduto", filter.getProduto().getCdProduto());
		}
		// Ordering by the sheet id keeps all rows of one sheet next to each other. Rows within a
		// sheet have no guaranteed order.
		hql.append(" order by fite.idFichaTecnica");

		List<FichaTecnicaRepView> result = dao.namedQuery(FichaTecnicaRepView.class, hql.toString(), params);
		return result;
	}

	/**
	 * Lists the product under elaboration for each cor of the given tonalidades. The inner join
	 * drops any FtCor that has no such product. The parameter map stays empty, and the ids reach
	 * the query only through the placeholder.
	 */
	public List<FichaTecnicaProdElabRepView> createProdutoElaboracaoQuery(Set<Integer> idsFtsTonalidades) {
		final Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select ftto.idFtTonalidade as idFtTonalidade ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,unmeGER.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("from FtCor as ftco ");
		hql.append("inner join ftco.produtoEmElaboracao as prod ");
		hql.append("left join prod.unidadeMedida as unme ");
		hql.append("left join prod.unidadeMedidaGerencial as unmeGER ");
		// This is written as a left join, but the where clause on ftto.idFtTonalidade rejects null
		// tonalidades, so it works like an inner join.
		hql.append("left join ftco.ftTonalidade as ftto ");
		hql.append("where ftto.idFtTonalidade in (<set>) ");
		hql.append("order by ftto.idFtTonalidade, prod.cdProduto, prod.nmProduto ");
		List<FichaTecnicaProdElabRepView> result = sessionQueryHelperService.find(FichaTecnicaProdElabRepView.class,
				hql.toString(), params, idsFtsTonalidades);

		return result;
	}

	/**
	 * Gives one row per cor, espessura, espessura item and image, because every collection here is
	 * left-joined. A cor with two espessuras of three items each gives six rows. The idCombinacao
	 * values it returns are the keys that createComposicaoQuery and createEspessuraItemQuery take.
	 * The filter repeats the cor and espessura criteria of the header query, so only the matching
	 * cores are listed.
	 */
	public List<FichaTecnicaCorRepView> createCorQuery(Set<Integer> idsFtsTonalidades,
			FichaTecnicaReportFilter filter) {
		final Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select ftto.idFtTonalidade as idFtTonalidade");
		hql.append("      ,ftes.idCombinacao as idCombinacao ");
		hql.append("      ,ftco.idFtCor as idFtCor ");
		hql.append("      ,cart.cdCartela as cdCartela ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,cfun.nmDetalheCaracteristica as nmCorFundo ");
		hql.append("      ,ftim.nmImage as nmImage ");
		hql.append("from FtCor as ftco ");
		hql.append("left join ftco.cartela cart ");
		hql.append("left join ftco.cor cor ");
		hql.append("left join ftco.corFundo cfun ");
		hql.append("left join ftco.ftEspessuras ftes ");
		hql.append("left join ftes.ftEspessurasItens ftei ");
		hql.append("left join ftei.fichaTecnicaImagem as ftim ");
		hql.append("left join ftco.ftTonalidade as ftto ");
		hql.append("where ftto.idFtTonalidade in (<set>) ");
		if (filter.getCor() != null) {
			hql.append("  and cor.idDetalheCaracteristica = :idCor ");
			params.put("idCor", filter.getCor().getIdDetalheCaracteristica());
		}
		// Checks the final thickness through an exists subquery on the same espessura (ftes1 =
		// ftes). All item rows of an espessura are kept when any one of its items matches. In
		// createEspessuraItemQuery the items themselves are filtered instead.
		if (filter.getEspessuraFinal() != null) {
			hql.append("  and exists(from FtEspessuraItem as ftei1 ");
			hql.append("             left join ftei1.detalheFinal as esfi1 ");
			hql.append("             left join ftei1.ftEspessura as ftes1 ");
			hql.append("             where ftes1 = ftes ");
			hql.append("               and esfi1.idDetalheCaracteristica = :idEspessuraFinal ");
			hql.append(") ");
			params.put("idEspessuraFinal", filter.getEspessuraFinal().getIdDetalheCaracteristica());
		}
		// Sorted by tonalidade first, so each tonalidade's cores arrive together, then by cor and
		// combinação.
		hql.append("order by ftto.idFtTonalidade, ftco.idFtCor, ftes.idCombinacao ");
		List<FichaTecnicaCorRepView> result = sessionQueryHelperService.find(FichaTecnicaCorRepView.class,
				hql.toString(), params, idsFtsTonalidades);
		return result;
	}

	/**
	 * Lists raw materials per operational item of each tonalidade. The chain of inner joins up to
	 * fite and empr exists so the correlated subquery can read dmMateriaPrima from the
	 * ParametroFichaTecnica row of that sheet's empresa and type. Because ftopi.ftTonalidade is
	 * inner-joined, a raw material with no operational item yields no row.
	 */
	public List<FichaTecnicaMatPrimaRepView> createMateriaPrimaQuery(Set<Integer> idsFtsTonalidades) {
		final Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select ftto.idFtTonalidade as idFtTonalidade ");
		hql.append("      ,ftopi.sqFtOperacionalItem as sqFtOperacionalItem ");
		hql.append("      ,oper.cdOperacao as cdOperacao ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,cl.nmDetalheCaracteristica as nmClasse ");
		hql.append("      ,tama.nmDetalheCaracteristica as nmTamanho ");
		hql.append("      ,subt.nmDetalheCaracteristica as nmSubTipo ");
		hql.append("      ,tipe.nmDetalheCaracteristica as nmTipoPelo ");
		hql.append("      ,ftmp.espessuraMinima as espessuraMinima ");
		hql.append("      ,ftmp.espessuraMaxima as espessuraMaxima ");
		hql.append("      ,ftmp.peMateriaPrima as peMateriaPrima");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,unmeGER.cdUnidadeMedida as cdUnidadeMedidaGer ");
		// Yields null when there is no parameter row for the sheet's empresa and type. It relies
		// on at most one such row.
		hql.append("      ,(select pafi.dmMateriaPrima ");
		hql.append("        from ParametroFichaTecnica pafi ");
		hql.append("        where pafi.empresa = empr ");
		hql.append("          and pafi.dmTipoFichaTecnica = fite.dmTipoFichaTecnica) as dmMateriaPrima ");
		hql.append("from FtMateriaPrima as ftmp ");
		hql.append("left join ftmp.ftOperacionalItem as ftopi ");
		hql.append("inner join ftopi.ftTonalidade as ftto ");
		hql.append("inner join ftto.ftProcedencia as ftpr ");
		hql.append("inner join ftpr.ftFase as ftfa ");
		hql.append("inner join ftfa.fichaTecnica as fite ");
		hql.append("inner join fite.empresa as empr ");
		hql.append("left join ftopi.operacao as oper ");
		hql.append("left join ftmp.produto as prod ");
		hql.append("left join ftmp.classe as cl ");
		hql.append("left join ftmp.tamanho as tama ");
		hql.append("left join ftmp.subTipo as subt ");
		hql.append("left join ftmp.tipoPelo as tipe ");
		hql.append("left join prod.unidadeMedida as unme ");
		hql.append("left join prod.unidadeMedidaGerencial as unmeGER ");
		hql.append("where ftto.idFtTonalidade in (<set>) ");
		hql.append("order by ftto.idFtTonalidade, prod.cdProduto");
		List<FichaTecnicaMatPrimaRepView> result = sessionQueryHelperService.find(FichaTecnicaMatPrimaRepView.class,
				hql.toString(), params, idsFtsTonalidades);
		return result;
	}

	/**
	 * Every join is inner, so a quality release with no types, or a type with no items, produces
	 * no rows. The result has one row per release item, and the release and type columns repeat on
	 * each of its items.
	 */
	public List<FichaTecnicaLibQualidadeRepView> createLiberacaoQualidadeQuery(Set<Integer> idsFtsTonalidades) {
		final Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select ftto.idFtTonalidade as idFtTonalidade ");
		hql.append("      ,ftopi.sqFtOperacionalItem as sqFtOperacionalItem ");
		hql.append("      ,oper.cdOperacao as cdOperacao ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,liqu.codigo as codigo ");
		hql.append("      ,liqu.descricao as descricao ");
		hql.append("      ,liqt.sequencia as sequencia ");
		hql.append("      ,liqt.tipoLiberacao as tipoLiberacao ");
		hql.append("      ,liqi.sequencia as sequenciaItem ");
		hql.append("      ,liqi.tipoInspecao as tipoInspecao ");
		hql.append("from FtLiberacaoQualidade as ftlq ");
		hql.append("inner join ftlq.liberacaoQualidade as liqu ");
		hql.append("inner join liqu.liberacoesQualidadesTipos as liqt ");
		hql.append("inner join liqt.liberacoesQualidadesItens as liqi ");
		hql.append("inner join ftlq.ftOperacionalItem  as ftopi ");
		hql.append("inner join ftopi.ftTonalidade as ftto ");
		hql.append("inner join ftopi.operacao as oper ");
		hql.append("where ftto.idFtTonalidade in (<set>) ");
		hql.append("order by ftto.idFtTonalidade, ftopi.sqFtOperacionalItem ");
		List<FichaTecnicaLibQualidadeRepView> result = sessionQueryHelperService
				.find(FichaTecnicaLibQualidadeRepView.class, hql.toString(), params, idsFtsTonalidades);

		return result;
	}

	/**
	 * Lists the desdobramento lines of each tonalidade. The joins up through procedência, fase and
	 * sheet to empresa exist only so the subquery can read dmDesdobramento for that sheet's
	 * empresa and type.
	 */
	public List<FichaTecnicaDesdobramentoRepView> createDesdobramentoQuery(Set<Integer> idsFtsTonalidades) {
		final Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select ftto.idFtTonalidade as idFtTonalidade ");
		hql.append("      ,ftde.idFtDesdobramento as idFtDesdobramento ");
		hql.append("      ,clas.nmDetalheCaracteristica as nmClasse ");
		hql.append("      ,tama.nmDetalheCaracteristica as nmTamanho ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,ftde.pePrevisto as pePrevisto ");
		hql.append("      ,(select pafi.dmDesdobramento ");
		hql.append("        from ParametroFichaTecnica pafi ");
		hql.append("        where pafi.empresa = empr ");
		hql.append("          and pafi.dmTipoFichaTecnica = fite.dmTipoFichaTecnica) as dmDesdobramento ");
		hql.append("from FtDesdobramento as ftde ");
		hql.append("left join ftde.ftTonalidade as ftto ");
		hql.append("inner join ftto.ftProcedencia as ftpr ");
		hql.append("inner join ftpr.ftFase as ftfa ");
		hql.append("inner join ftfa.fichaTecnica as fite ");
		hql.append("inner join fite.empresa as empr ");
		hql.append("left join ftde.classe as clas ");
		hql.append("left join ftde.tamanho as tama ");
		hql.append("left join ftde.produto as prod ");
		hql.append("where ftto.idFtTonalidade in (<set>) ");
		hql.append("order by ftto.idFtTonalidade, ftde.idFtDesdobramento");
		List<FichaTecnicaDesdobramentoRepView> result = sessionQueryHelperService
				.find(FichaTecnicaDesdobramentoRepView.class, hql.toString(), params, idsFtsTonalidades);
		return result;
	}

	/**
	 * Reaches the tonalidade through the operational cor and then its operational item. Only final
	 * products linked through both are returned. The product and its units are left-joined, so a
	 * row with no product still appears.
	 */
	public List<FichaTecnicaProdFinalRepView> createProdutoFinalQuery(Set<Integer> idsFtsTonalidades) {
		final Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select ftto.idFtTonalidade as idFtTonalidade ");
		hql.append("      ,ftpf.idFtProdutoFinal as idFtProdutoFinal ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,ftpf.pePrevisto as pePrevisto ");
		hql.append("      ,ftpf.dmCoProduto as dmCoProduto ");
		hql.append("      ,ftpf.dmCusto as dmCusto ");
		hql.append("      ,ftpf.dmCategoriaItem as dmCategoriaItem ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,unmeGER.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("from FtProdutoFinal as ftpf ");
		hql.append("inner join ftpf.ftCorOperacional as ftco ");
		hql.append("inner join ftco.ftOperacionalItem as ftoi ");
		hql.append("inner join ftoi.ftTonalidade as ftto ");
		hql.append("left join ftpf.produto as prod ");
		hql.append("left join prod.unidadeMedida as unme ");
		hql.append("left join prod.unidadeMedidaGerencial as unmeGER ");
		hql.append("where ftto.idFtTonalidade in (<set>) ");
		hql.append("order by ftto.idFtTonalidade, ftpf.idFtProdutoFinal");
		List<FichaTecnicaProdFinalRepView> result = sessionQueryHelperService.find(FichaTecnicaProdFinalRepView.class,
				hql.toString(), params, idsFtsTonalidades);

		return result;
	}

	/**
	 * The left join to operacoesEmpresas can repeat an operational item once for each company
	 * operation. distinct removes only rows that are fully identical, so items whose
	 * nmOperacaoEmpresa values differ still come out more than once. The idFtOperacionalItem
	 * values returned here are the keys that createOperacionalInstrucaoQuery takes.
	 */
	public List<FichaTecnicaOperacionalRepView> createOperacionalQuery(Set<Integer> idsFtsTonalidades) {
		final Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct ftto.idFtTonalidade as idFtTonalidade ");
		hql.append("      ,ftoi.idFtOperacionalItem as idFtOperacionalItem ");
		hql.append("      ,ftoi.sqFtOperacionalItem as sqFtOperacionalItem ");
		hql.append("      ,oper.cdOperacao as cdOperacao ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,ftoi.nrVezes as nrVezes ");
		hql.append("      ,ftoi.nmOperacionalItem as nmOperacionalItem ");
		hql.append("      ,ftoi.nmDescricaoTecnica as nmDescricaoTecnica ");
		hql.append("      ,ftoi.txObservacao as txObservacao ");
		hql.append("      ,ftoi.qtTempoPadrao as qtTempoPadrao ");
		hql.append("      ,opem.nmOperacaoEmpresa as nmOperacaoEmpresa ");
		// HQL size on the collection yields the number of instructions of each item, counted
		// without joining them, so the count does not multiply the rows.
		hql.append("      ,ftoi.ftOperacoesInstrucoes.size as qtInstrucoes ");
		hql.append("from FtOperacionalItem as ftoi ");
		hql.append("inner join ftoi.ftTonalidade as ftto ");
		hql.append("inner join ftoi.operacao as oper ");
		hql.append("left join oper.operacoesEmpresas as opem ");
		hql.append("where ftto.idFtTonalidade in (<set>) ");
		hql.append("order by ftto.idFtTonalidade, ftoi.sqFtOperacionalItem ");
		List<FichaTecnicaOperacionalRepView> result = sessionQueryHelperService
				.find(FichaTecnicaOperacionalRepView.class, hql.toString(), params, idsFtsTonalidades);

		return result;
	}

	/**
	 * Lists the scheduling items of each tonalidade. Inner joins drop any item without an
	 * operation. Rows come sorted by tonalidade and then by item sequence.
	 */
	public List<FichaTecnicaProgramacaoRepView> createProgramacaoQuery(Set<Integer> idsFtsTonalidades) {
		final Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select ftto.idFtTonalidade as idFtTonalidade ");
		hql.append("      ,ftpi.sqFtProgramacaoItem as sqFtProgramacaoItem ");
		hql.append("      ,oper.cdOperacao as cdOperacao ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,ftpi.nrDiasPrevisto as nrDiasPrevisto ");
		hql.append("      ,ftpi.nrDiasUrgente as nrDiasUrgente ");
		hql.append("from FtProgramacaoItem as ftpi ");
		hql.append("inner join ftpi.ftTonalidade as ftto ");
		hql.append("inner join ftpi.operacao as oper ");
		hql.append("where ftto.idFtTonalidade in (<set>) ");
		hql.append("order by ftto.idFtTonalidade, ftpi.sqFtProgramacaoItem");
		List<FichaTecnicaProgramacaoRepView> result = sessionQueryHelperService
				.find(FichaTecnicaProgramacaoRepView.class, hql.toString(), params, idsFtsTonalidades);
		return result;
	}

	/**
	 * Keyed by operational item ids, unlike the tonalidade-keyed queries. The order uses only the
	 * instruction sequence, so rows of different items interleave, and any grouping has to use the
	 * idFtOperacionalItem column.
	 */
	public List<FichaTecnicaOperInstrucaoRepView> createOperacionalInstrucaoQuery(
			Set<Integer> idsFtsOperacionaisItens) {
		final Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select ftoi.idFtOperacionalItem as idFtOperacionalItem ");
		hql.append("      ,foii.sqFtOperacionalItemInstrucao as sqFtOperacionalItemInstrucao ");
		hql.append("      ,opin.cdOperacaoInstrucao as cdOperacaoInstrucao ");
		hql.append("      ,opin.nmOperacaoInstrucao as nmOperacaoInstrucao ");
		hql.append("      ,unme.nmUnidadeMedida as nmUnidadeMedida ");
		hql.append("      ,foii.qtMontante as qtMontante ");
		hql.append("from FtOperacionalItemInstrucao as foii ");
		hql.append("inner join foii.operacaoInstrucao as opin ");
		hql.append("left join foii.ftOperacionalItem as ftoi ");
		hql.append("left join foii.unidadeMedida as unme ");
		// Because the where clause requires ftoi.idFtOperacionalItem to be in the set, the left
		// join to ftoi drops instructions that have no item.
		hql.append("where ftoi.idFtOperacionalItem in (<set>) ");
		hql.append("order by foii.sqFtOperacionalItemInstrucao ");
		List<FichaTecnicaOperInstrucaoRepView> result = sessionQueryHelperService
				.find(FichaTecnicaOperInstrucaoRepView.class, hql.toString(), params, idsFtsOperacionaisItens);

		return result;
	}

	/**
	 * Keyed by combinação ids taken from the espessura rows. The composition rows come grouped by
	 * combinação and then by operational item.
	 */
	public List<FichaTecnicaComposicaoRepView> createComposicaoQuery(Set<Integer> idCombinacoes) {
		final Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select ftoi.idFtOperacionalItem as idFtOperacionalItem ");
		hql.append("      ,ftes.idCombinacao as idCombinacao ");
		hql.append("      ,comp.idComposicao as idComposicao ");
		hql.append("      ,comp.nmComposicao as nmComposicao ");
		hql.append("      ,ftoi.sqFtOperacionalItem as sqFtOperacionalItem ");
		hql.append("      ,oper.cdOperacao as cdOperacao ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,comp.cdComposicao as cdComposicao ");
		hql.append("from FtComposicao as ftco ");
		hql.append("left join ftco.ftEspessura as ftes ");
		hql.append("left join ftco.composicao as comp ");
		hql.append("left join ftco.ftOperacionalItem as ftoi ");
		hql.append("left join ftoi.operacao as oper ");
		hql.append("where ftes.idCombinacao in (<set>) ");
		hql.append("order by ftes.idCombinacao, ftoi.idFtOperacionalItem ");
		List<FichaTecnicaComposicaoRepView> result = sessionQueryHelperService
				.find(FichaTecnicaComposicaoRepView.class, hql.toString(), params, idCombinacoes);
		return result;
	}

	/**
	 * Gives one row per espessura item of the given combinações. Unlike createCorQuery, the
	 * final-thickness filter here tests each item directly, so only the matching items are
	 * returned.
	 */
	public List<FichaTecnicaEspessuraItemRepView> createEspessuraItemQuery(Set<Integer> idCombinacoes,
			FichaTecnicaReportFilter filter) {
		final Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select ftes.idCombinacao as idCombinacao ");
		hql.append("      ,ftei.idFtEspessuraItem as idFtEspessuraItem ");
		hql.append("      ,esdi.nmDetalheCaracteristica as nmEspessuraDivisao ");
		hql.append("      ,esin.nmDetalheCaracteristica as nmEspessuraInicial ");
		hql.append("      ,esse.nmDetalheCaracteristica as nmEspessuraSemi ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,ftei.vlPesoTeorico as vlPesoTeorico ");
		hql.append("      ,unpt.cdUnidadeMedida as cdUnidadeMedidaTeorico ");
		hql.append("      ,ftei.qtLoteEconomicoOp as qtLoteEconomicoOp ");
		hql.append("      ,prlo.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,ftei.qtLoteEconomicoOpGer as qtLoteEconomicoOpGer ");
		hql.append("      ,gelo.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("from FtEspessuraItem as ftei ");
		hql.append("left join ftei.ftEspessura as ftes ");
		hql.append("left join ftei.detalheDivisao as esdi ");
		hql.append("left join ftei.detalheInicial as esin ");
		hql.append("left join ftei.detalheSemi as esse ");
		hql.append("left join ftei.detalheFinal as esfi ");
		hql.append("left join ftei.unidadePesoTeorico as unpt ");
		hql.append("left join ftei.principalLote as prlo ");
		hql.append("left join ftei.gerencialLote as gelo ");
		hql.append("left join ftei.ftEspessura as ftes ");
		hql.append("where ftes.idCombinacao in (<set>) ");

		// The parameter name and the value read from getEspessuraFinal() are the same as in the
		// header and cor queries, so one filter gives consistent results across the report
		// sections.
		if (filter.getEspessuraFinal() != null) {
			hql.append("  and esfi.idDetalheCaracteristica = :idEspessuraFinal ");
			params.put("idEspessuraFinal", filter.getEspessuraFinal().getIdDetalheCaracteristica());
		}
		hql.append("order by ftes.idCombinacao, ftei.idFtEspessuraItem ");
		List<FichaTecnicaEspessuraItemRepView> result = sessionQueryHelperService
				.find(FichaTecnicaEspessuraItemRepView.class, hql.toString(), params, idCombinacoes);
		return result;
	}
}
