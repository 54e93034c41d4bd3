/*
 * Builds the data for the hide purchase-expedient reports. getListExpedienteCompra loads expedient
 * lots and caches companies, indices, industrial parameters, metragem breaks, traceability,
 * classified records, movements and tariff items in one FiltroOpLoteExpediente. It then turns each
 * lot's movements into production-order rows with real yield, tariff and regularization figures.
 * acumulaValoresExpedienteCompra rolls child rows up into lots and lots into expedients; for the
 * classified-closing layouts it also rolls lots into groups, whose class and size shares are
 * rendered as bar charts. reportQueryExpedientePedidoCompra separately maps expedient lots or
 * purchase-order items into flat rows with class and size breakdowns. Most helpers change the rows
 * they receive in place.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.LayoutExpedienteCompra;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.comprascouro.dao.ExpedienteCompraDao;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteCompra;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteCompraClassificado;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteCompraDetalheCaracteristica;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteCompraFilter;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteCompraMovimentoOp;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedientePedidoCompra;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteTarifaCompra;
import com.belrifen.antara.materiais.comprascouro.domain.FiltroOpLoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouroIdx;
import com.belrifen.antara.materiais.comprascouro.domain.ItemTarifaCompra;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.OpRastreabilidadeLote;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.QuebraMetragem;
import com.belrifen.antara.materiais.comprascouro.report.ExpedienteCompraReportFilter;
import com.belrifen.antara.materiais.estoque.bo.DetalheCaracteristicaBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.compartilhado.chart.Chart;
import com.belrifen.antara.util.compartilhado.chart.ValoresChart;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;

import java.awt.Font;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.beanutils.PropertyUtils;
import org.joda.time.LocalDate;

/**
 * Registered under the name ExpedienteCompraService. Apart from the injected collaborators below
 * it keeps no fields, so all per-call data travels through parameters and the
 * FiltroOpLoteExpediente cache built in getListExpedienteCompra.
 */
@AntaraService(value = "ExpedienteCompraService")
public class ExpedienteCompraService implements Serializable {

	/**
	 * Runs every query this class needs: the lots of the filter, their traceability, classified
	 * records and movements, the tariff rows of a set of production orders, and the two report
	 * queries.
	 */
	@Resource
	private ExpedienteCompraDao expedienteCompraDao;

	/**
	 * Read only by createListQuebrasMetragens, which asks it for every QuebraMetragem by passing
	 * an empty example object.
	 */
	@Resource
	private QuebraMetragemBO quebraMetragemBO;

	/**
	 * Stateful use: getListExpedienteCompra calls pesquisaFatoresConversoes once, before
	 * ordensProducoesExpediente makes any converteValores call for pelts and managerial
	 * quantities.
	 */
	@Resource
	private FatorConversaoBO fatorConversaoBO;

	/**
	 * Converts tariff prices between economic indices in
	 * calculaTarifaCompraFromExpedienteTarifaCompra. retornaIndicesEmpresas does not use this
	 * field; it fetches its own instance from XMLBusinessFactory.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Supplies the full list of tariff items once per report call. The list is cached in
	 * FiltroOpLoteExpediente and searched in memory for every tariff lookup.
	 */
	@Resource
	private TarifaCompraBO tarifaCompraBO;

	/**
	 * Entry point of the analytic report. It loads the lots and computes their planned figures,
	 * then gives every lot one child row per production order carrying real figures. Lots are
	 * rolled up, grouped under their expedient and rolled up again. For the two classified-closing
	 * layouts the result is replaced by groups of animal base, skin state and country, with
	 * charts; for other layouts the expedient list is returned. The filter must carry the layout
	 * and the OP type HQL, and for those two layouts both indices.
	 */
	@SuppressWarnings("rawtypes")
	public List<ExpedienteCompra> getListExpedienteCompra (ExpedienteCompraFilter filter) throws Exception {

		List<ExpedienteCompra> expedientesCompras;

		// HQL Expedientes Compras

		expedientesCompras = expedienteCompraDao.getExpedientesCompras(filter);

		// An empty query ends the call before conversion factors, companies or any other query are
		// loaded, so callers get a new empty list rather than null.
		if (expedientesCompras.size() == 0) {
			return new ArrayList<>();
		} else {
			// Conversion factors are loaded here, after the emptiness check and before
			// ordensProducoesExpediente converts pelts and managerial quantities through
			// fatorConversaoBO.
			fatorConversaoBO.pesquisaFatoresConversoes();
		}

		// Returns a new list holding the same DAO objects. Those objects are changed: each is
		// marked as loteExpediente and gets its planned values computed.
		List<ExpedienteCompra> lotesExpedientes = geraListaLotesExpedientes(expedientesCompras);
		// The distinct lot ids restrict the traceability, classified and movement queries below to
		// the lots just loaded.
		Set<Integer> idsLotesExpedientes = criaSetIds(lotesExpedientes);

		// Only companies with situation A and analytic flag S are loaded. The index and
		// industrial-parameter maps are keyed by cdEmpresa, so a lot whose company is missing from
		// this list finds null in both maps inside ordensProducoesExpediente.
		List<Empresa> listEmpresas = retornaEmpresasAtivas();
		HashMap<Integer, IndiceEconomico> indicesEmpresas = retornaIndicesEmpresas(listEmpresas);
		HashMap<Integer, ParametroIndustrial> parametrosEmpresas = retornaParamentrosEmpresas(listEmpresas);

		// All metragem-break rows are loaded once; getPeQuebraMetragem searches this list for each
		// lot.
		List<QuebraMetragem> quebrasMetragens = createListQuebrasMetragens();

		// Traceability rows carry the share of each lot that went into each production order.
		// calculaPercentualOrdemProducaoLote sums these shares per order.
		List<OpRastreabilidadeLote> listExpedientesComprasRastreabilidade = expedienteCompraDao.retornaExpedientesComprasRastreabilidade(idsLotesExpedientes, filter.getHqlTipoOrdemProducao());

		// HQL ExpedientesCompraClassificados

		List<ExpedienteCompraClassificado> expedientesCompraClassificados = expedienteCompraDao.retornaExpedientesComprasClassificados(idsLotesExpedientes);

		// HQL ExpedientesCompraMovimentoOps

		List<ExpedienteCompraMovimentoOp> expedientesCompraMovimentoOps = expedienteCompraDao.retornaExpedientesComprasMovimentosOps(idsLotesExpedientes, filter);

		// HQL Tarifas de compras

		List<ItemTarifaCompra> itensTarifasComprasCache = tarifaCompraBO.getItensTarifasComprasFull(filter.getEmpresa() == null ? null : filter.getEmpresa().getCdEmpresa());

		// One cache object is filled with every list and map above and handed to each helper, so
		// the helpers read these lists from memory. The only DAO query issued per lot is the
		// per-OP tariff query in ordensProducoesExpediente.
		FiltroOpLoteExpediente filtroOpLoteExpediente = new FiltroOpLoteExpediente();

		filtroOpLoteExpediente.setListExpedientesComprasRastreabilidade(listExpedientesComprasRastreabilidade);
		filtroOpLoteExpediente.setExpedientesCompraClassificados(expedientesCompraClassificados);
		filtroOpLoteExpediente.setExpedientesCompraMovimentoOps(expedientesCompraMovimentoOps);
		filtroOpLoteExpediente.setListEmpresas(listEmpresas);
		filtroOpLoteExpediente.setIndicesEmpresas(indicesEmpresas);
		filtroOpLoteExpediente.setParametrosEmpresas(parametrosEmpresas);
		// The module list is sorted in place by geraModuloClasse on every lot, so its order here
		// does not matter.
		filtroOpLoteExpediente.setListModulos(retornaModulos());
		filtroOpLoteExpediente.setQuebrasMetragens(quebrasMetragens);
		filtroOpLoteExpediente.setItensTarifasCompras(itensTarifasComprasCache);

		// Gera o resultado final
		for (ExpedienteCompra loteExpedienteCompra : lotesExpedientes) {
			List<ExpedienteCompra> lotesExpedientesOP = new ArrayList<ExpedienteCompra>();

			// After the assignment inside the loop, the last-row variable always equals the
			// current row. The planned module percentages are therefore recomputed on each pass,
			// and the values kept are those from the lot's last production order.
			ExpedienteCompra objLoteExpOrdemProducao = null;
			ExpedienteCompra ultimoObjLoteExpOrdemProducao = null;

			// Returns one row per distinct production order found in the lot's movements, already
			// carrying real pelts, costs, tariff and module columns.
			List<ExpedienteCompra> ordensProducoesLote = ordensProducoesExpediente(loteExpedienteCompra.getLoteExpediente(), filtroOpLoteExpediente, filter);

			// Gera a consulta expedientes/lotes/op
			for (Iterator<ExpedienteCompra> x = ordensProducoesLote.iterator(); x.hasNext(); ) {
				objLoteExpOrdemProducao = x.next();
				ultimoObjLoteExpOrdemProducao = objLoteExpOrdemProducao;

				// Copies the OP row into a new ordemProducaoLote row whose pelts are scaled by the
				// OP's share of this lot.
				ExpedienteCompra expedienteCompraOP = montaExpedienteCompraOp(objLoteExpOrdemProducao, loteExpedienteCompra);

				// Must follow montaExpedienteCompraOp, because it derives the totals from the
				// scaled area. It uses the lot's vlFatorPesDuziaPrevisto as the reference for the
				// regularization percentage.
				calculoExpedienteCompraReal(loteExpedienteCompra, expedienteCompraOP);

				lotesExpedientesOP.add(expedienteCompraOP);

				// Verifica o percentual previsto para os objetos do nível LoteExpedienteCompra a partir do último registro da OP
				if (ultimoObjLoteExpOrdemProducao != null) {
					setPercentualPrevistoLoteExpedienteCompra(loteExpedienteCompra, ultimoObjLoteExpOrdemProducao);
				}
			}

			// Replaces whatever children the lot had with the new OP rows before the rollup below
			// reads them.
			loteExpedienteCompra.setListObjetos(lotesExpedientesOP);
		} // for na coleção de lotes volantes

		// Adds the OP rows' totals into each lot and derives its averages and percentages. The lot
		// objects are changed in place, and the same list is returned.
		lotesExpedientes = acumulaValoresExpedienteCompra(lotesExpedientes);

		List<ExpedienteCompra> expedientes = new ArrayList<ExpedienteCompra>();

		// Lots are grouped under expedient rows by a linear search. The first lot of each
		// expedient supplies the header fields and becomes its first child; later lots of that
		// expedient are appended.
		for (Iterator<ExpedienteCompra> x = lotesExpedientes.iterator(); x.hasNext(); ) {
			boolean insere = true;

			ExpedienteCompra loteExpedienteCompra = x.next();
			for (Iterator<ExpedienteCompra> y = expedientes.iterator(); y.hasNext(); ) {

				ExpedienteCompra expediente = y.next();

				// Ids are compared through toString, so both ids must be non-null; equal numeric
				// ids always match.
				if (expediente.getIdExpediente().toString().equals(loteExpedienteCompra.getIdExpediente().toString())) {
					expediente.getListObjetos().add(loteExpedienteCompra);
					insere = false;
					break;
				}
			}

			if (insere) {
				expedientes.add(montaExpedienteNew(loteExpedienteCompra));
			}
		}

		// Second rollup level: expedient rows sum their lots' totals, which already include the OP
		// rows.
		expedientes = acumulaValoresExpedienteCompra(expedientes);

		// Only the two classified-closing layouts change the result; every other layout returns
		// the expedient list. A null layout makes the switch throw NullPointerException.
		switch (filter.getLayout()) {
		case CLASSIFICADO_ENCERRAMENTO_ANALITICO:
		case CLASSIFICADO_ENCERRAMENTO_SINTETICO:
			// For these layouts the returned list holds group rows, each with its lots as
			// children, instead of expedient rows.
			expedientes = geraAcumuladoGrupos(filter, filtroOpLoteExpediente, expedientes);
			// The charts read the classified rows that geraAcumuladoGrupos placed under each lot,
			// so they must be built after the grouping.
			geraGraficosClassificadoEncerramentoSintetico(expedientes);
			break;
		}

		return expedientes;
	}

	/**
	 * The classified rows replace the lots' OP rows before the regrouping. The lot totals already
	 * rolled up from the OP rows stay on the lots and feed the group rollup.
	 */
	private List<ExpedienteCompra> geraAcumuladoGrupos(ExpedienteCompraFilter filter, FiltroOpLoteExpediente expedienteClassificado, List<ExpedienteCompra> expedientes) {

		// Prepara a lista de filhos

		preparaListaFilhos(filter, expedienteClassificado, expedientes);

		// Prepara a lista de grupos

		expedientes = preparaGrupos(filter, expedientes);

		return expedientes;
	}

	/**
	 * Flattens the lots of all expedients into group rows keyed by the codes of animal base, skin
	 * state and country. The analytic layout also requires the same supplier code; the synthetic
	 * one does not. isEqual treats null as unequal, so a lot with any null key code never joins an
	 * existing group and starts its own. Example: two lots from different suppliers with equal
	 * keys share one group in the synthetic layout and form two groups in the analytic one.
	 */
	private List<ExpedienteCompra> preparaGrupos(ExpedienteCompraFilter filter, List<ExpedienteCompra> expedientes) {
		List<ExpedienteCompra> expedienteCompraGrupos = new ArrayList<ExpedienteCompra>();

		for (Iterator<ExpedienteCompra> x = expedientes.iterator(); x.hasNext(); ) {
			ExpedienteCompra expediente = x.next();
			for (Iterator<ExpedienteCompra> y = expediente.getListObjetos().iterator(); y.hasNext(); ) {
				boolean insere = true;
				ExpedienteCompra loteExpediente = y.next();
				for (Iterator<ExpedienteCompra> z = expedienteCompraGrupos.iterator(); z.hasNext(); ) {
					ExpedienteCompra grupoExpedienteCompra = z.next();
					if (isEqualsPreparaGrupos(loteExpediente, grupoExpedienteCompra)) {
						// In the analytic layout the group's cdFornecedor is dereferenced, so it
						// must be non-null there.
						if (LayoutExpedienteCompra.CLASSIFICADO_ENCERRAMENTO_SINTETICO.equals(filter.getLayout()) || grupoExpedienteCompra.getCdFornecedor().equals(loteExpediente.getCdFornecedor())) {
							grupoExpedienteCompra.getListObjetos().add(loteExpediente);
							insere = false;
							break;
						}
					}
				}
				if (insere) {
					// montaGrupo copies the descriptive fields of the first lot and adds that lot
					// as the first child.
					expedienteCompraGrupos.add(montaGrupo(loteExpediente));
				}
			}
		}
		// Group totals are the sums of their lots' rolled-up totals.
		return acumulaValoresExpedienteCompra(expedienteCompraGrupos);
	}

	/**
	 * Compares codes, not ids; a null on either side means not equal.
	 */
	private boolean isEqualsPreparaGrupos(ExpedienteCompra loteExpediente, ExpedienteCompra expedienteCompra) {
		return isEqual(expedienteCompra.getCdAnimalBase(), loteExpediente.getCdAnimalBase()) && isEqual(expedienteCompra.getCdEstadoPele(), loteExpediente.getCdEstadoPele()) && isEqual(expedienteCompra.getCdPais(), loteExpediente.getCdPais());
	}

	/**
	 * For each lot, builds one classificados child per classified record, with planned pelts and
	 * zero real pelts. Each movement's share of real pelts is then added to the child with the
	 * same class and size codes, or it creates a new child holding only real pelts. Every child
	 * then gets its tariff, stored as both planned and real, and this list replaces the lot's OP
	 * children.
	 */
	private void preparaListaFilhos(ExpedienteCompraFilter filter, FiltroOpLoteExpediente filtroOpLoteExpediente, List<ExpedienteCompra> expedientes) throws AntaraException, BusinessRuleException {
		// Both indices are dereferenced without a null check, so the filter must carry the
		// logged-company index and the chosen index for the classified-closing layouts.
		// ordensProducoesExpediente, by contrast, falls back to the company index when no index is
		// chosen.
		Integer idIndiceEmpresa = filter.getIndiceEmpresaLogada().getIdIndiceEconomico();
		Integer idIndice = filter.getIndiceEconomico().getIdIndiceEconomico();
		for (Iterator<ExpedienteCompra> x = expedientes.iterator(); x.hasNext(); ) {
			ExpedienteCompra expediente = x.next();

			for (Iterator<ExpedienteCompra> y = expediente.getListObjetos().iterator(); y.hasNext(); ) {
				ExpedienteCompra loteExpediente = y.next();

				// The classified records of this lot come from the cache filled in
				// getListExpedienteCompra.
				List<ExpedienteCompraClassificado> expedientesComprasClassificados = filtroOpLoteExpediente.getExpedientesCompraClassificadosDoLote(loteExpediente.getIdLoteExpediente());
				List<ExpedienteCompra> expedientesCompras = new ArrayList<ExpedienteCompra>();

				for (Iterator<ExpedienteCompraClassificado> z = expedientesComprasClassificados.iterator(); z.hasNext(); ) {
					ExpedienteCompraClassificado expedienteCompraClassificado = z.next();
					expedientesCompras.add(montaClassificadoExpediente(expedienteCompraClassificado, loteExpediente));
				}

				List<ExpedienteCompraMovimentoOp> movtos = filtroOpLoteExpediente.getExpedientesCompraMovimentoOpsDoLote(loteExpediente.getIdLoteExpediente());
				for (Iterator<ExpedienteCompraMovimentoOp> z = movtos.iterator(); z.hasNext(); ) {
					boolean insere = true;
					ExpedienteCompraMovimentoOp itemMovto = z.next();
					for (Iterator<ExpedienteCompra> w = expedientesCompras.iterator(); w.hasNext(); ) {
						ExpedienteCompra classificado = w.next();
						// Only the first child with matching codes receives the movement, so
						// duplicated class/size records leave the others with planned values only.
						if (isEqualsPreparaListaFilhos(itemMovto, classificado)) {
							// Real pelts added = movement pelts × the lot's traceability
							// percentage / 100 at scale 0, then summed at scale 3. Example: 120
							// pelts at 25 percent add 30 pelts.
							classificado.setQtTotalPelesReal(DecimalUtil.somar(classificado.getQtTotalPelesReal(), DecimalUtil.dividir(DecimalUtil.multiplicar(itemMovto.getImco_qtPeles(), itemMovto.getRast_peLoteExpediente()), 100D, 0), 3));
							insere = false;
							break;
						}
					}
					if (insere) {
						// A movement whose class and size match no classified record still
						// appears, with zero planned pelts.
						expedientesCompras.add(montaClassificados(itemMovto, loteExpediente));
					}
				} // for movto

				for (Iterator<ExpedienteCompra> z = expedientesCompras.iterator(); z.hasNext(); ) {
					ExpedienteCompra expedienteCompra = z.next();

					// Each child's tariff is looked up with the child's own attributes and the
					// expedient's date, passing the chosen index id and the company index id.
					Double vlTarifaCompra = calculaTarifaCompraFromExpedienteTarifaCompra(createExpedienteTarifaCompraFromExpedienteCompra(expedienteCompra), idIndice, expediente.getDtExpediente(), idIndiceEmpresa, filtroOpLoteExpediente);

					// Planned and real tariffs are equal on these children;
					// geraGraficosClassificadoEncerramentoSintetico later weighs them by planned
					// and real pelts respectively.
					expedienteCompra.setVlTarifaVendaPrevisto(vlTarifaCompra);
					expedienteCompra.setVlTarifaVendaReal(vlTarifaCompra);
				}

				loteExpediente.setListObjetos(expedientesCompras);
			}
		}
	}

	/**
	 * Builds the lookup key for calculaTarifaCompraFromExpedienteTarifaCompra from a classified
	 * child. The expedient date goes into the order-entry date field.
	 */
	private ExpedienteTarifaCompra createExpedienteTarifaCompraFromExpedienteCompra(ExpedienteCompra expedienteCompra) {
		ExpedienteTarifaCompra expedienteTarifaCompra = new ExpedienteTarifaCompra();

		expedienteTarifaCompra.setCdEmpresa(expedienteCompra.getCdEmpresa());
		expedienteTarifaCompra.setDtEntradaOrdemProducao(expedienteCompra.getDtExpediente());
        expedienteTarifaCompra.setIdAgenciador(expedienteCompra.getIdAgenciador());
		expedienteTarifaCompra.setIdPais(expedienteCompra.getIdPais());
		expedienteTarifaCompra.setIdEstadoPele(expedienteCompra.getIdEstadoPele());
		expedienteTarifaCompra.setIdAnimalBase(expedienteCompra.getIdAnimalBase());
		expedienteTarifaCompra.setIdCaracPele(expedienteCompra.getIdCaracteristicaPele());
		expedienteTarifaCompra.setIdTamanho(expedienteCompra.getIdTamanho());
		expedienteTarifaCompra.setIdClasse(expedienteCompra.getIdClasse());
		expedienteTarifaCompra.setIdGrupoAnimal(expedienteCompra.getIdGrupoAnimal());
		expedienteTarifaCompra.setIdModuloClasse(expedienteCompra.getIdModuloClasse());

		return expedienteTarifaCompra;
	}

	/**
	 * Movements are matched to children by class and size codes, not ids; null codes never match.
	 */
	private boolean isEqualsPreparaListaFilhos(ExpedienteCompraMovimentoOp itemMovto, ExpedienteCompra classificado) {
		return isEqual(classificado.getCdClasse(), itemMovto.getClas_cdDetalheCaracteristica()) && isEqual(classificado.getCdTamanho(), itemMovto.getTama_cdDetalheCaracteristica());
	}

	/**
	 * Group header built from the lot that opens the group. Later lots only add children, so the
	 * header keeps this lot's descriptive fields, including its supplier, even in the synthetic
	 * layout.
	 */
	private ExpedienteCompra montaGrupo(ExpedienteCompra loteExpediente) {
		ExpedienteCompra expedienteCompra = new ExpedienteCompra();

		expedienteCompra.setNmObjeto("grupos");
		expedienteCompra.setNrAno(loteExpediente.getNrAno());
		expedienteCompra.setDtExpediente(loteExpediente.getDtExpediente());
		expedienteCompra.setCdProduto(loteExpediente.getCdProduto());
		expedienteCompra.setNmProduto(loteExpediente.getNmProduto());
		expedienteCompra.setIdGrupoAnimal(loteExpediente.getIdGrupoAnimal());
		expedienteCompra.setCdGrupoAnimal(loteExpediente.getCdGrupoAnimal());
		expedienteCompra.setNmGrupoAnimal(loteExpediente.getNmGrupoAnimal());
		expedienteCompra.setIdAnimalBase(loteExpediente.getIdAnimalBase());
		expedienteCompra.setCdAnimalBase(loteExpediente.getCdAnimalBase());
		expedienteCompra.setNmAnimalBase(loteExpediente.getNmAnimalBase());
		expedienteCompra.setCdEstadoPele(loteExpediente.getCdEstadoPele());
		expedienteCompra.setNmEstadoPele(loteExpediente.getNmEstadoPele());
		expedienteCompra.setCdFornecedor(loteExpediente.getCdFornecedor());
		expedienteCompra.setNmFornecedor(loteExpediente.getNmFornecedor());
		expedienteCompra.setNmPais(loteExpediente.getNmPais());
		expedienteCompra.setCdPais(loteExpediente.getCdPais());
		expedienteCompra.setCdCaracteristicaMedida(loteExpediente.getCdCaracteristicaMedida());
		expedienteCompra.setNmCaracteristicaMedida(loteExpediente.getNmCaracteristicaMedida());
		expedienteCompra.setCdSubCaracteristicaPele(loteExpediente.getCdSubCaracteristicaPele());
		expedienteCompra.setNmSubCaracteristicaPele(loteExpediente.getNmSubCaracteristicaPele());
		expedienteCompra.setCdConservacaoPele(loteExpediente.getCdConservacaoPele());
		expedienteCompra.setNmConservacaoPele(loteExpediente.getNmConservacaoPele());
		expedienteCompra.getListObjetos().add(loteExpediente);

		return expedienteCompra;
	}

	/**
	 * Child row for a movement with no classified record. Descriptive fields come from the lot;
	 * class, size and module come from the movement. Real pelts are the movement's share and
	 * planned pelts are zero.
	 */
	private ExpedienteCompra montaClassificados(ExpedienteCompraMovimentoOp itemMovto, ExpedienteCompra loteExpediente) {
		ExpedienteCompra expedienteCompra = new ExpedienteCompra();

		expedienteCompra.setNmObjeto("classificados");
		expedienteCompra.setNrAno(loteExpediente.getNrAno());
		expedienteCompra.setCdEmpresa(loteExpediente.getCdEmpresa());
		expedienteCompra.setDtExpediente(loteExpediente.getDtExpediente());
		expedienteCompra.setIdGrupoAnimal(loteExpediente.getIdGrupoAnimal());
		expedienteCompra.setCdGrupoAnimal(loteExpediente.getCdGrupoAnimal());
		expedienteCompra.setNmGrupoAnimal(loteExpediente.getNmGrupoAnimal());
		expedienteCompra.setIdAnimalBase(loteExpediente.getIdAnimalBase());
		expedienteCompra.setCdAnimalBase(loteExpediente.getCdAnimalBase());
		expedienteCompra.setNmAnimalBase(loteExpediente.getNmAnimalBase());
		expedienteCompra.setIdEstadoPele(loteExpediente.getIdEstadoPele());
		expedienteCompra.setCdEstadoPele(loteExpediente.getCdEstadoPele());
		expedienteCompra.setNmEstadoPele(loteExpediente.getNmEstadoPele());
		expedienteCompra.setIdCaracteristicaPele(loteExpediente.getIdCaracteristicaPele());
		expedienteCompra.setCdCaracteristicaPele(loteExpediente.getCdCaracteristicaPele());
		expedienteCompra.setNmCaracteristicaPele(loteExpediente.getNmCaracteristicaPele());
		expedienteCompra.setIdPais(loteExpediente.getIdPais());
		expedienteCompra.setNmPais(loteExpediente.getNmPais());
		expedienteCompra.setIdAgenciador(loteExpediente.getIdAgenciador());
		expedienteCompra.setNmAgenciador(loteExpediente.getNmAgenciador());
		expedienteCompra.setIdClasse(itemMovto.getClas_idDetalheCaracteristica());
		expedienteCompra.setCdClasse(itemMovto.getClas_cdDetalheCaracteristica());
		expedienteCompra.setNrOrdemClasse(itemMovto.getClas_nrOrdem());
		expedienteCompra.setIdTamanho(itemMovto.getTama_idDetalheCaracteristica());
		expedienteCompra.setCdTamanho(itemMovto.getTama_cdDetalheCaracteristica());
		expedienteCompra.setNrOrdemTamanho(itemMovto.getTama_nrOrdem());
		expedienteCompra.setIdModuloClasse(itemMovto.getModu_idDetalheCaracteristica());
		expedienteCompra.setCdModuloClasse(itemMovto.getModu_cdDetalheCaracteristica());
		expedienteCompra.setNmModuloClasse(itemMovto.getModu_nmDetalheCaracteristica());
		expedienteCompra.setCdModulo(itemMovto.getModu_cdDetalheCaracteristica());
		expedienteCompra.setNrOrdemModulo(itemMovto.getModu_nrOrdem());
		// Real pelts = movement pelts × traceability percentage / 100 at scale 0. Example: 80
		// pelts at 50 percent give 40.
		expedienteCompra.setQtTotalPelesReal(DecimalUtil.dividir(DecimalUtil.multiplicar(itemMovto.getImco_qtPeles(), itemMovto.getRast_peLoteExpediente()), 100D, 0));
		expedienteCompra.setQtTotalPelesPrevisto(0D);
		expedienteCompra.setIdUnidadeMedida(itemMovto.getImco_idUnidadeMedida());
		expedienteCompra.setCdUnidadeMedida(itemMovto.getImco_cdUnidadeMedida());

		return expedienteCompra;
	}

	/**
	 * Child row for a classified record. Planned pelts come from the record, and real pelts stay
	 * zero until preparaListaFilhos merges movements in. The class and size name fields receive
	 * the codes.
	 */
	private ExpedienteCompra montaClassificadoExpediente(ExpedienteCompraClassificado classificado, ExpedienteCompra loteExpediente) {
		ExpedienteCompra expedienteCompra = new ExpedienteCompra();

		expedienteCompra.setNmObjeto("classificados");
		expedienteCompra.setNrAno(loteExpediente.getNrAno());
		expedienteCompra.setCdEmpresa(loteExpediente.getCdEmpresa());
		expedienteCompra.setDtExpediente(loteExpediente.getDtExpediente());
		expedienteCompra.setIdGrupoAnimal(loteExpediente.getIdGrupoAnimal());
		expedienteCompra.setCdGrupoAnimal(loteExpediente.getCdGrupoAnimal());
		expedienteCompra.setNmGrupoAnimal(loteExpediente.getNmGrupoAnimal());
		expedienteCompra.setIdAnimalBase(loteExpediente.getIdAnimalBase());
		expedienteCompra.setCdAnimalBase(loteExpediente.getCdAnimalBase());
		expedienteCompra.setNmAnimalBase(loteExpediente.getNmAnimalBase());
		expedienteCompra.setIdEstadoPele(loteExpediente.getIdEstadoPele());
		expedienteCompra.setCdEstadoPele(loteExpediente.getCdEstadoPele());
		expedienteCompra.setNmEstadoPele(loteExpediente.getNmEstadoPele());
		expedienteCompra.setIdCaracteristicaPele(loteExpediente.getIdCaracteristicaPele());
		expedienteCompra.setCdCaracteristicaPele(loteExpediente.getCdCaracteristicaPele());
		expedienteCompra.setNmCaracteristicaPele(loteExpediente.getNmCaracteristicaPele());
		expedienteCompra.setIdPais(loteExpediente.getIdPais());
		expedienteCompra.setNmPais(loteExpediente.getNmPais());
		expedienteCompra.setIdAgenciador(loteExpediente.getIdAgenciador());
		expedienteCompra.setNmAgenciador(loteExpediente.getNmAgenciador());
		expedienteCompra.setIdClasse(classificado.getClas_idDetalheCaracteristica());
		expedienteCompra.setCdClasse(classificado.getClas_cdDetalheCaracteristica());
		expedienteCompra.setNmClasse(classificado.getClas_cdDetalheCaracteristica());
		expedienteCompra.setNrOrdemClasse(classificado.getClas_nrOrdem());
		expedienteCompra.setIdTamanho(classificado.getTama_idDetalheCaracteristica());
		expedienteCompra.setCdTamanho(classificado.getTama_cdDetalheCaracteristica());
		expedienteCompra.setNmTamanho(classificado.getTama_cdDetalheCaracteristica());
		expedienteCompra.setNrOrdemTamanho(classificado.getTama_nrOrdem());
		expedienteCompra.setIdModuloClasse(classificado.getModu_idDetalheCaracteristica());
		expedienteCompra.setCdModuloClasse(classificado.getModu_cdDetalheCaracteristica());
		expedienteCompra.setNmModuloClasse(classificado.getModu_nmDetalheCaracteristica());
		expedienteCompra.setCdModulo(classificado.getModu_cdDetalheCaracteristica());
		expedienteCompra.setNrOrdemModulo(classificado.getModu_nrOrdem());
		expedienteCompra.setQtTotalPelesPrevisto(classificado.getClex_qtPeles());
		expedienteCompra.setQtTotalPelesReal(0D);

		return expedienteCompra;
	}

	/**
	 * Sets the lot's planned module and size-group columns from an OP row's real module
	 * quantities. A lot with zero planned pelts gets every such column zeroed instead of dividing
	 * by zero.
	 */
	private void setPercentualPrevistoLoteExpedienteCompra(ExpedienteCompra loteExpedienteCompra, ExpedienteCompra ultimoObjLoteExpOrdemProducao) {
		if (loteExpedienteCompra.getQtTotalPelesPrevisto() == 0D) {
			loteExpedienteCompra.setPeModulo1Previsto(0D);
			loteExpedienteCompra.setQtModulo1Previsto(0D);
			loteExpedienteCompra.setPeModulo2Previsto(0D);
			loteExpedienteCompra.setQtModulo2Previsto(0D);
			loteExpedienteCompra.setPeModulo3Previsto(0D);
			loteExpedienteCompra.setQtModulo3Previsto(0D);
			loteExpedienteCompra.setPeModulo4Previsto(0D);
			loteExpedienteCompra.setQtModulo4Previsto(0D);
			loteExpedienteCompra.setPeModulo5Previsto(0D);
			loteExpedienteCompra.setQtModulo5Previsto(0D);
			loteExpedienteCompra.setPeModulo6Previsto(0D);
			loteExpedienteCompra.setQtModulo6Previsto(0D);
			loteExpedienteCompra.setPeModulo7Previsto(0D);
			loteExpedienteCompra.setQtModulo7Previsto(0D);
			loteExpedienteCompra.setPeModulo8Previsto(0D);
			loteExpedienteCompra.setQtModulo8Previsto(0D);
			loteExpedienteCompra.setPeGrupoTamanhoPrevisto(0D);
			loteExpedienteCompra.setQtGrupoTamanhoPrevisto(0D);
		} else {
			// Percentage = OP real module quantity / lot planned pelts (scale 5) × 100. Quantity =
			// lot planned area × that percentage (scale 3). Example: 40 over 200 pelts gives 20,
			// and a planned area of 1000 gives 20000.
			loteExpedienteCompra.setPeModulo1Previsto(DecimalUtil.multiplicar(DecimalUtil.dividir(ultimoObjLoteExpOrdemProducao.getQtModulo1Real(), loteExpedienteCompra.getQtTotalPelesPrevisto(), 5), 100D, 5));
			loteExpedienteCompra.setQtModulo1Previsto(DecimalUtil.multiplicar(loteExpedienteCompra.getQtTotalPesQuadradosPrevisto(), loteExpedienteCompra.getPeModulo1Previsto(), 3));
			loteExpedienteCompra.setPeModulo2Previsto(DecimalUtil.multiplicar(DecimalUtil.dividir(ultimoObjLoteExpOrdemProducao.getQtModulo2Real(), loteExpedienteCompra.getQtTotalPelesPrevisto(), 5), 100D, 5));
			loteExpedienteCompra.setQtModulo2Previsto(DecimalUtil.multiplicar(loteExpedienteCompra.getQtTotalPesQuadradosPrevisto(), loteExpedienteCompra.getPeModulo2Previsto(), 3));
			loteExpedienteCompra.setPeModulo3Previsto(DecimalUtil.multiplicar(DecimalUtil.dividir(ultimoObjLoteExpOrdemProducao.getQtModulo3Real(), loteExpedienteCompra.getQtTotalPelesPrevisto(), 5), 100D, 5));
			loteExpedienteCompra.setQtModulo3Previsto(DecimalUtil.multiplicar(loteExpedienteCompra.getQtTotalPesQuadradosPrevisto(), loteExpedienteCompra.getPeModulo3Previsto(), 3));
			loteExpedienteCompra.setPeModulo4Previsto(DecimalUtil.multiplicar(DecimalUtil.dividir(ultimoObjLoteExpOrdemProducao.getQtModulo4Real(), loteExpedienteCompra.getQtTotalPelesPrevisto(), 5), 100D, 5));
			loteExpedienteCompra.setQtModulo4Previsto(DecimalUtil.multiplicar(loteExpedienteCompra.getQtTotalPesQuadradosPrevisto(), loteExpedienteCompra.getPeModulo4Previsto(), 3));
			loteExpedienteCompra.setPeModulo5Previsto(DecimalUtil.multiplicar(DecimalUtil.dividir(ultimoObjLoteExpOrdemProducao.getQtModulo5Real(), loteExpedienteCompra.getQtTotalPelesPrevisto(), 5), 100D, 5));
			loteExpedienteCompra.setQtModulo5Previsto(DecimalUtil.multiplicar(loteExpedienteCompra.getQtTotalPesQuadradosPrevisto(), loteExpedienteCompra.getPeModulo5Previsto(), 3));
			loteExpedienteCompra.setPeModulo6Previsto(DecimalUtil.multiplicar(DecimalUtil.dividir(ultimoObjLoteExpOrdemProducao.getQtModulo6Real(), loteExpedienteCompra.getQtTotalPelesPrevisto(), 5), 100D, 5));
			loteExpedienteCompra.setQtModulo6Previsto(DecimalUtil.multiplicar(loteExpedienteCompra.getQtTotalPesQuadradosPrevisto(), loteExpedienteCompra.getPeModulo6Previsto(), 3));
			loteExpedienteCompra.setPeModulo7Previsto(DecimalUtil.multiplicar(DecimalUtil.dividir(ultimoObjLoteExpOrdemProducao.getQtModulo7Real(), loteExpedienteCompra.getQtTotalPelesPrevisto(), 5), 100D, 5));
			loteExpedienteCompra.setQtModulo7Previsto(DecimalUtil.multiplicar(loteExpedienteCompra.getQtTotalPesQuadradosPrevisto(), loteExpedienteCompra.getPeModulo7Previsto(), 3));
			loteExpedienteCompra.setPeModulo8Previsto(DecimalUtil.multiplicar(DecimalUtil.dividir(ultimoObjLoteExpOrdemProducao.getQtModulo8Real(), loteExpedienteCompra.getQtTotalPelesPrevisto(), 5), 100D, 5));
			loteExpedienteCompra.setQtModulo8Previsto(DecimalUtil.multiplicar(loteExpedienteCompra.getQtTotalPesQuadradosPrevisto(), loteExpedienteCompra.getPeModulo8Previsto(), 3));
			loteExpedienteCompra.setPeGrupoTamanhoPrevisto(DecimalUtil.multiplicar(DecimalUtil.dividir(ultimoObjLoteExpOrdemProducao.getQtGrupoTamanhoReal(), loteExpedienteCompra.getQtTotalPelesPrevisto(), 5), 100D, 5));
			loteExpedienteCompra.setQtGrupoTamanhoPrevisto(DecimalUtil.multiplicar(loteExpedienteCompra.getQtTotalPesQuadradosPrevisto(), loteExpedienteCompra.getPeGrupoTamanhoPrevisto(), 3));
		}
	}

	/**
	 * Creates the ordemProducaoLote row for one OP within one lot. Pelts are the OP pelts times
	 * the OP's share of the lot, area is those pelts times the OP factor, and each module quantity
	 * is the area times its module percentage. Prices, costs and tariff are copied unchanged from
	 * the OP row.
	 */
	private ExpedienteCompra montaExpedienteCompraOp(ExpedienteCompra objLoteExpOrdemProducao, ExpedienteCompra loteExpedienteCompra) {
		ExpedienteCompra expedienteCompraOP = new ExpedienteCompra();

		expedienteCompraOP.setNmObjeto("ordemProducaoLote");
		expedienteCompraOP.setNrAno(loteExpedienteCompra.getNrAno());
		expedienteCompraOP.setIdGrupoAnimal(loteExpedienteCompra.getIdGrupoAnimal());
		expedienteCompraOP.setCdGrupoAnimal(loteExpedienteCompra.getCdGrupoAnimal());
		expedienteCompraOP.setNmGrupoAnimal(loteExpedienteCompra.getNmGrupoAnimal());
		expedienteCompraOP.setIdAnimalBase(loteExpedienteCompra.getIdAnimalBase());
		expedienteCompraOP.setCdAnimalBase(loteExpedienteCompra.getCdAnimalBase());
		expedienteCompraOP.setNmAnimalBase(loteExpedienteCompra.getNmAnimalBase());
		expedienteCompraOP.setDtExpediente(objLoteExpOrdemProducao.getDtExpediente());
		expedienteCompraOP.setNmOrdemProducao(objLoteExpOrdemProducao.getNmOrdemProducao());
		expedienteCompraOP.setNmFuncionario(objLoteExpOrdemProducao.getNmFuncionario());
		expedienteCompraOP.setPeOrdemProducaoLote(objLoteExpOrdemProducao.getPeOrdemProducaoLote());
		// Example: 300 OP pelts at 50 percent of the lot give 150 pelts, at scale 0 after dividing
		// by 100.
		expedienteCompraOP.setQtTotalPelesReal(DecimalUtil.dividir(DecimalUtil.multiplicar(objLoteExpOrdemProducao.getQtTotalPelesReal(), expedienteCompraOP.getPeOrdemProducaoLote(), 5), 100D, 0));
		expedienteCompraOP.setVlFatorPesDuziaReal(objLoteExpOrdemProducao.getVlFatorPesDuziaReal());
		// Example: 150 pelts with a factor of 18 give an area of 2700, at scale 2.
		expedienteCompraOP.setQtTotalPesQuadradosReal(DecimalUtil.multiplicar(expedienteCompraOP.getQtTotalPelesReal(), expedienteCompraOP.getVlFatorPesDuziaReal(), 2));
		expedienteCompraOP.setNmModulo1(objLoteExpOrdemProducao.getNmModulo1());
		expedienteCompraOP.setNmModulo2(objLoteExpOrdemProducao.getNmModulo2());
		expedienteCompraOP.setNmModulo3(objLoteExpOrdemProducao.getNmModulo3());
		expedienteCompraOP.setNmModulo4(objLoteExpOrdemProducao.getNmModulo4());
		expedienteCompraOP.setNmModulo5(objLoteExpOrdemProducao.getNmModulo5());
		expedienteCompraOP.setNmModulo6(objLoteExpOrdemProducao.getNmModulo6());
		expedienteCompraOP.setNmModulo7(objLoteExpOrdemProducao.getNmModulo7());
		expedienteCompraOP.setNmModulo8(objLoteExpOrdemProducao.getNmModulo8());
		expedienteCompraOP.setNmModulo9(objLoteExpOrdemProducao.getNmModulo9());
		expedienteCompraOP.setNmGrupoTamanho(objLoteExpOrdemProducao.getNmGrupoTamanho());
		// Missing module percentages become 0 before they are multiplied; the size-group
		// percentage below gets no such default.
		expedienteCompraOP.setPeModulo1Real(objLoteExpOrdemProducao.getPeModulo1Real() == null ? 0D : objLoteExpOrdemProducao.getPeModulo1Real());
		expedienteCompraOP.setQtModulo1Real(DecimalUtil.multiplicar(expedienteCompraOP.getQtTotalPesQuadradosReal(), expedienteCompraOP.getPeModulo1Real(), 2));
		expedienteCompraOP.setQtModulo1Real(DecimalUtil.multiplicar(expedienteCompraOP.getQtTotalPesQuadradosReal(), expedienteCompraOP.getPeModulo1Real(), 2));
		expedienteCompraOP.setPeModulo2Real(objLoteExpOrdemProducao.getPeModulo2Real() == null ? 0D : objLoteExpOrdemProducao.getPeModulo2Real());
		expedienteCompraOP.setQtModulo2Real(DecimalUtil.multiplicar(expedienteCompraOP.getQtTotalPesQuadradosReal(), expedienteCompraOP.getPeModulo2Real(), 2));
		expedienteCompraOP.setPeModulo3Real(objLoteExpOrdemProducao.getPeModulo3Real() == null ? 0D : objLoteExpOrdemProducao.getPeModulo3Real());
		expedienteCompraOP.setQtModulo3Real(DecimalUtil.multiplicar(expedienteCompraOP.getQtTotalPesQuadradosReal(), expedienteCompraOP.getPeModulo3Real(), 2));
		expedienteCompraOP.setPeModulo4Real(objLoteExpOrdemProducao.getPeModulo4Real() == null ? 0D : objLoteExpOrdemProducao.getPeModulo4Real());
		expedienteCompraOP.setQtModulo4Real(DecimalUtil.multiplicar(expedienteCompraOP.getQtTotalPesQuadradosReal(), expedienteCompraOP.getPeModulo4Real(), 2));
		expedienteCompraOP.setPeModulo5Real(objLoteExpOrdemProducao.getPeModulo5Real() == null ? 0D : objLoteExpOrdemProducao.getPeModulo5Real());
		expedienteCompraOP.setQtModulo5Real(DecimalUtil.multiplicar(expedienteCompraOP.getQtTotalPesQuadradosReal(), expedienteCompraOP.getPeModulo5Real(), 2));
		expedienteCompraOP.setPeModulo6Real(objLoteExpOrdemProducao.getPeModulo6Real() == null ? 0D : objLoteExpOrdemProducao.getPeModulo6Real());
		expedienteCompraOP.setQtModulo6Real(DecimalUtil.multiplicar(expedienteCompraOP.getQtTotalPesQuadradosReal(), expedienteCompraOP.getPeModulo6Real(), 2));
		expedienteCompraOP.setPeModulo7Real(objLoteExpOrdemProducao.getPeModulo7Real() == null ? 0D : objLoteExpOrdemProducao.getPeModulo7Real());
		expedienteCompraOP.setQtModulo7Real(DecimalUtil.multiplicar(expedienteCompraOP.getQtTotalPesQuadradosReal(), expedienteCompraOP.getPeModulo7Real(), 2));
		expedienteCompraOP.setPeModulo8Real(objLoteExpOrdemProducao.getPeModulo8Real() == null ? 0D : objLoteExpOrdemProducao.getPeModulo8Real());
		expedienteCompraOP.setQtModulo8Real(DecimalUtil.multiplicar(expedienteCompraOP.getQtTotalPesQuadradosReal(), expedienteCompraOP.getPeModulo8Real(), 2));
		expedienteCompraOP.setPeGrupoTamanhoReal(objLoteExpOrdemProducao.getPeGrupoTamanhoReal());
		expedienteCompraOP.setQtGrupoTamanhoReal(DecimalUtil.multiplicar(expedienteCompraOP.getQtTotalPesQuadradosReal(), expedienteCompraOP.getPeGrupoTamanhoReal(), 2));
		// The principal unit comes from the OP row; the report unit comes from the lot.
		expedienteCompraOP.setIdUnidadeMedidaPrincipal(objLoteExpOrdemProducao.getIdUnidadeMedidaPrincipal());
		expedienteCompraOP.setCdUnidadeMedidaPrincipal(objLoteExpOrdemProducao.getCdUnidadeMedidaPrincipal());
		expedienteCompraOP.setIdUnidadeMedida(loteExpedienteCompra.getIdUnidadeMedida());
		expedienteCompraOP.setCdUnidadeMedida(loteExpedienteCompra.getCdUnidadeMedida());
		expedienteCompraOP.setVlTarifaVendaReal(objLoteExpOrdemProducao.getVlTarifaVendaReal());
		expedienteCompraOP.setVlCustoFabricacaoReal(objLoteExpOrdemProducao.getVlCustoFabricacaoReal());
		expedienteCompraOP.setVlCompraReal(objLoteExpOrdemProducao.getVlCompraReal());
		// The unit real value is taken from the purchase value, not from a separate field.
		expedienteCompraOP.setVlUnitarioReal(objLoteExpOrdemProducao.getVlCompraReal());

		return expedienteCompraOP;
	}

	/**
	 * Expedient header for the grouping in getListExpedienteCompra, copied from the first lot of
	 * that expedient; the lot is added as the first child.
	 */
	private ExpedienteCompra montaExpedienteNew(ExpedienteCompra loteExpedienteCompra) {
		ExpedienteCompra expedienteNew = new ExpedienteCompra();
		expedienteNew.setNmObjeto("expediente");
		expedienteNew.setCdEmpresa(loteExpedienteCompra.getCdEmpresa());
		expedienteNew.setNrExpediente(loteExpedienteCompra.getNrExpediente());
		expedienteNew.setIdExpediente(loteExpedienteCompra.getIdExpediente());
		expedienteNew.setNrPedidoCompraCouro(loteExpedienteCompra.getNrPedidoCompraCouro());
		expedienteNew.setNrAno(loteExpedienteCompra.getNrAno());
		expedienteNew.setCdFornecedor(loteExpedienteCompra.getCdFornecedor());
		expedienteNew.setNmFornecedor(loteExpedienteCompra.getNmFornecedor());
		expedienteNew.setDmSiglaFrete(loteExpedienteCompra.getDmSiglaFrete());
		expedienteNew.setNmFuncionario(loteExpedienteCompra.getNmFuncionario());
		expedienteNew.setDtExpediente(loteExpedienteCompra.getDtExpediente());
		expedienteNew.setIdLoteExpediente(loteExpedienteCompra.getIdLoteExpediente());
		expedienteNew.setSqLoteExpediente(loteExpedienteCompra.getSqLoteExpediente());
		expedienteNew.setCdProduto(loteExpedienteCompra.getCdProduto());
		expedienteNew.setNmProduto(loteExpedienteCompra.getNmProduto());
		expedienteNew.setCdPais(loteExpedienteCompra.getCdPais());
		expedienteNew.setNmPais(loteExpedienteCompra.getNmPais());
		expedienteNew.setCdArtigo(loteExpedienteCompra.getCdArtigo());
		expedienteNew.setNmArtigo(loteExpedienteCompra.getNmArtigo());
		expedienteNew.setCdCaracteristicaPele(loteExpedienteCompra.getCdCaracteristicaPele());
		expedienteNew.setNmCaracteristicaPele(loteExpedienteCompra.getNmCaracteristicaPele());
		expedienteNew.setCdSubCaracteristicaPele(loteExpedienteCompra.getCdSubCaracteristicaPele());
		expedienteNew.setNmSubCaracteristicaPele(loteExpedienteCompra.getNmSubCaracteristicaPele());
		expedienteNew.setIdGrupoAnimal(loteExpedienteCompra.getIdGrupoAnimal());
		expedienteNew.setCdGrupoAnimal(loteExpedienteCompra.getCdGrupoAnimal());
		expedienteNew.setNmGrupoAnimal(loteExpedienteCompra.getNmGrupoAnimal());
		expedienteNew.setIdAnimalBase(loteExpedienteCompra.getIdAnimalBase());
		expedienteNew.setCdAnimalBase(loteExpedienteCompra.getCdAnimalBase());
		expedienteNew.setNmAnimalBase(loteExpedienteCompra.getNmAnimalBase());
		expedienteNew.setCdEstadoPele(loteExpedienteCompra.getCdEstadoPele());
		expedienteNew.setNmEstadoPele(loteExpedienteCompra.getNmEstadoPele());
		expedienteNew.setCdConservacaoPele(loteExpedienteCompra.getCdConservacaoPele());
		expedienteNew.setNmConservacaoPele(loteExpedienteCompra.getNmConservacaoPele());
		expedienteNew.setCdCaracteristicaMedida(loteExpedienteCompra.getCdCaracteristicaMedida());
		expedienteNew.setNmCaracteristicaMedida(loteExpedienteCompra.getNmCaracteristicaMedida());
		expedienteNew.setNmIndiceEconomico(loteExpedienteCompra.getNmIndiceEconomico());
		expedienteNew.setVlIndiceEconomico(loteExpedienteCompra.getVlIndiceEconomico());
		expedienteNew.setCdUnidadeMedida(loteExpedienteCompra.getCdUnidadeMedida());
		expedienteNew.setVlUnitarioPrevisto(loteExpedienteCompra.getVlUnitarioPrevisto());
		expedienteNew.setIdAgenciador(loteExpedienteCompra.getIdAgenciador());
		expedienteNew.setNmAgenciador(loteExpedienteCompra.getNmAgenciador());

		expedienteNew.getListObjetos().add(loteExpedienteCompra);

		return expedienteNew;
	}

	/**
	 * Collects lot ids into a HashSet, so duplicates collapse and order is lost; a null id is kept
	 * as a single entry.
	 */
	private Set<Integer> criaSetIds(List<ExpedienteCompra> lotesExpedientes) {
		Set<Integer> idsLotesExpedientes = new HashSet<Integer>();

		for (Iterator<ExpedienteCompra> x = lotesExpedientes.iterator(); x.hasNext(); ) {
			ExpedienteCompra loteExpedienteCompra = x.next();
			idsLotesExpedientes.add(loteExpedienteCompra.getIdLoteExpediente());
		}
		return idsLotesExpedientes;
	}

	/**
	 * An empty QuebraMetragem example asks the BO for every break row.
	 */
	private List<QuebraMetragem> createListQuebrasMetragens() throws AntaraException {
		return quebraMetragemBO.queryByExample(new QuebraMetragem());
	}

	/**
	 * Loads companies with situation A and analytic flag S. The BO is looked up by name in
	 * XMLBusinessFactory on each call.
	 */
	private List<Empresa> retornaEmpresasAtivas() throws AntaraException {
		Empresa parametroPesquisaEmpresa = new Empresa();

		parametroPesquisaEmpresa.setDmSituacao("A");
		parametroPesquisaEmpresa.setDmAnalitica("S");

		EmpresaBO empresaBO = (EmpresaBO) XMLBusinessFactory.create("EmpresaBO");

		List<Empresa> list = empresaBO.queryByExample(parametroPesquisaEmpresa);

		return list;
	}

	/**
	 * Maps cdEmpresa to the company's economic index. ordensProducoesExpediente reads it through
	 * the expedient's company code; a repeated code overwrites the earlier entry.
	 */
	private HashMap<Integer, IndiceEconomico> retornaIndicesEmpresas(List<Empresa> empresas) throws AntaraException {

		HashMap<Integer, IndiceEconomico> mapIndicesEconomicos = new HashMap<Integer, IndiceEconomico>();

		IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");

		for (Iterator<Empresa> x = empresas.iterator(); x.hasNext(); ) {
			Empresa empresa = x.next();

			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

			mapIndicesEconomicos.put(empresa.getCdEmpresa(), indiceEmpresa);
		}

		return mapIndicesEconomicos;
	}

	/**
	 * Maps cdEmpresa to the company's basic industrial parameters. ordensProducoesExpediente reads
	 * the P2 unit of measure from this map to convert managerial quantities.
	 */
	private HashMap<Integer, ParametroIndustrial> retornaParamentrosEmpresas(List<Empresa> empresas) throws AntaraException {
		HashMap<Integer, ParametroIndustrial> mapParamentrosEmpresas = new HashMap<Integer, ParametroIndustrial>();

		ParametroIndustrialBO parametroIndustrialBO = (ParametroIndustrialBO) XMLBusinessFactory.create("ParametroIndustrialBO");

		for (Iterator<Empresa> x = empresas.iterator(); x.hasNext(); ) {
			Empresa empresa = x.next();

			mapParamentrosEmpresas.put(empresa.getCdEmpresa(), parametroIndustrialBO.getBasico(empresa));
		}

		return mapParamentrosEmpresas;
	}

	/**
	 * Looks up the MODULO_CLASSE characteristic and copies the details of the first result into a
	 * new list; a null or empty result yields an empty list.
	 */
	private List<DetalheCaracteristica> retornaModulos() throws AntaraException {

		DetalheCaracteristicaBO detalheCaracteristicaBO = (DetalheCaracteristicaBO) XMLBusinessFactory.create("DetalheCaracteristicaBO");

		Caracteristica moduloClasse = new Caracteristica();
		moduloClasse.setIdCaracteristica(CaracteristicaEnum.MODULO_CLASSE.getIdCaracteristica());

		List<Caracteristica> modulos = detalheCaracteristicaBO.queryByExample(moduloClasse);
		List<DetalheCaracteristica> detalhesModulos = new ArrayList<DetalheCaracteristica>();
		if (modulos != null && modulos.size() > 0) {
			detalhesModulos = new ArrayList<DetalheCaracteristica>();
			detalhesModulos.addAll(modulos.get(0).getDetalhesCaracteristicas());
		}

		return detalhesModulos;
	}

	/**
	 * Marks each DAO row as a lot, negates its planned regularization and break percentages, and
	 * computes planned figures on the row itself. The rows are changed in place, so a row passed
	 * twice would flip its signs back. Both percentages must be non-null.
	 */
	private List<ExpedienteCompra> geraListaLotesExpedientes(List<ExpedienteCompra> expedientesCompras) {
		List<ExpedienteCompra> lotesExpedientes = new ArrayList<ExpedienteCompra>();
		for (Iterator<ExpedienteCompra> x = expedientesCompras.iterator(); x.hasNext(); ) {
			ExpedienteCompra expedienteCompra = x.next();
			expedienteCompra.setNmObjeto("loteExpediente");
			expedienteCompra.setPeRegularizacaoMetragemPrevisto(expedienteCompra.getPeRegularizacaoMetragemPrevisto() * -1D);
			expedienteCompra.setPeQuebraMetragem(expedienteCompra.getPeQuebraMetragem() * -1D);
			// calculoExpedienteCompraPrevisto runs after the sign change, so it sees the negated
			// percentages.
			expedienteCompra.calculoExpedienteCompraPrevisto();
			lotesExpedientes.add(expedienteCompra);
		}
		return lotesExpedientes;
	}

	/**
	 * Builds one row per production order of a lot and fills in its real figures. Movements are
	 * merged per OP, and module columns and size-group totals are prepared from the lot's
	 * classified records. The tariff rows of all OPs are loaded in one query. Each OP then gets
	 * cost and purchase values from the lot's indexed values, unit conversion, regularization,
	 * module percentages, a tariff weighted by class shares, and yield and result values.
	 */
	@SuppressWarnings("unchecked")
	private List<ExpedienteCompra> ordensProducoesExpediente(LoteExpediente loteExpediente, FiltroOpLoteExpediente filtroOpLoteExpediente, ExpedienteCompraFilter filter) throws Exception {

		List<ExpedienteCompra> expedientesComprasOrdensProducoes;

		// All three lists come from the per-lot getters of the cache, not from new queries.
		List<ExpedienteCompraClassificado> classificados = filtroOpLoteExpediente.getExpedientesCompraClassificadosDoLote(loteExpediente.getIdLoteExpediente());
		List<ExpedienteCompraMovimentoOp> mvtosOps = filtroOpLoteExpediente.getExpedientesCompraMovimentoOpsDoLote(loteExpediente.getIdLoteExpediente());
		List<OpRastreabilidadeLote> lotesExpedientesRastreabilidades = filtroOpLoteExpediente.getListExpedientesComprasRastreabilidadeDoLote(loteExpediente.getIdLoteExpediente());

		expedientesComprasOrdensProducoes = new ArrayList<ExpedienteCompra>();

		for (Iterator<ExpedienteCompraMovimentoOp> x = mvtosOps.iterator(); x.hasNext(); ) {
			ExpedienteCompraMovimentoOp mvtOP = x.next();

			// Each movement becomes a candidate OP row. verificaResultados merges rows of the same
			// OP by summing their pelts and managerial quantities.
			ExpedienteCompra expedienteCompraOp = createExpedienteCompraOp(lotesExpedientesRastreabilidades, mvtOP);

			verificaResultados(expedientesComprasOrdensProducoes, expedienteCompraOp);
		}

		// ArrayList para a classificação e formato do modulo
		List<ExpedienteCompraDetalheCaracteristica> modulos = geraModuloClasse(filtroOpLoteExpediente, classificados, mvtosOps);

		// gera grupos tamanhos
		List<ExpedienteCompraDetalheCaracteristica> gruposPerc = new ArrayList<ExpedienteCompraDetalheCaracteristica>();
		// modulosPerc sums classified pelts per module id for the lot. gruposPerc holds at most
		// one entry, with id 1, for the sizes matching the filter letter.
		List<ExpedienteCompraDetalheCaracteristica> modulosPerc = new ArrayList<ExpedienteCompraDetalheCaracteristica>();

		for (Iterator<ExpedienteCompraClassificado> x = classificados.iterator(); x.hasNext(); ) {
			ExpedienteCompraClassificado classificado = x.next();

			// Calcula o percentual por Modulo
			ExpedienteCompraDetalheCaracteristica expedienteCompraDc = new ExpedienteCompraDetalheCaracteristica();

			expedienteCompraDc.setIdDetalheCaracteristica(classificado.getModu_idDetalheCaracteristica());
			expedienteCompraDc.setNmDetalheCaracteristica(classificado.getModu_nmDetalheCaracteristica());
			expedienteCompraDc.setQtde(classificado.getClex_qtPeles());

			// Records with the same module id are summed. A record with a null module id merges
			// only into an existing null entry whose quantity is already positive.
			verificaModulos(modulosPerc, expedienteCompraDc);

			// Calcula o percentual por Grupo de Tamanho
			if ((classificado.getTama_cdDetalheCaracteristica() != null) && (classificado.getTama_cdDetalheCaracteristica().indexOf(filter.getTxLetraTamanho()) > -1)) {
				ExpedienteCompraDetalheCaracteristica expedienteCompraDcGrupo = new ExpedienteCompraDetalheCaracteristica();

				// The fixed id 1 makes every matching size merge into one entry, which
				// calculaQtGrupoTamanhoReal reads back by the same id.
				expedienteCompraDcGrupo.setIdDetalheCaracteristica(new Integer(1));
				expedienteCompraDcGrupo.setNmDetalheCaracteristica(filter.getTxLetraTamanho());
				expedienteCompraDcGrupo.setQtde(classificado.getClex_qtPeles());

				verificaModulos(gruposPerc, expedienteCompraDcGrupo);
			}
		} // for classificados

		// Resultado Real

		Expediente expediente = loteExpediente.getExpediente();

		// Toda a lógica abaixo está separada em dois blocos - Vinculados ao HQL Tarifas de compras e Expedientes Real
		IndiceEconomico indiceEmpresa = filtroOpLoteExpediente.getIndicesEmpresas().get(expediente.getEmpresa().getCdEmpresa());

		// Both maps come from the active analytic companies. The parameter is dereferenced for
		// every OP below, so the expedient's company must be among those companies whenever the
		// lot has movements.
		ParametroIndustrial parametroIndustrial = filtroOpLoteExpediente.getParametrosEmpresas().get(expediente.getEmpresa().getCdEmpresa());

		//CREATE ARRAY DE ORDEM DE PRODUÇÃO USADA NA ROTINA DE TARIFA DE COMPRA
		HashSet<Integer> setOp = new HashSet();
		// The distinct OP ids of the lot feed a single tariff query.
		for (Iterator<ExpedienteCompra> x = expedientesComprasOrdensProducoes.iterator(); x.hasNext(); ) {
			ExpedienteCompra expedienteCompraOp = x.next();
			setOp.add(expedienteCompraOp.getIdOrdemProducao());
		}

		List<ExpedienteTarifaCompra> listExpedienteTarifaCompra = new ArrayList<ExpedienteTarifaCompra>();
		// Without OPs the loop below does not run, so the query is skipped.
		if(setOp.size()>0){
			listExpedienteTarifaCompra = expedienteCompraDao.getListExpedienteTarifaCompraDasOps(new ArrayList(setOp));
		}

		// Calcula e atribui valores a Query Principal
		for (Iterator<ExpedienteCompra> x = expedientesComprasOrdensProducoes.iterator(); x.hasNext(); ) {
			ExpedienteCompra expedienteCompraOp = x.next();
			// The chosen index falls back to the logged company's index when the filter has none.
			IndiceEconomico indice = filter.getIndiceEconomico();
			if (indice == null) {
				indice = filter.getIndiceEmpresaLogada();
			}

			LoteExpedienteIdx loteIdx = null;
			// There is no break, so when several indexed values match, the last one wins. If none
			// matches, loteIdx stays null and the lines after the loop throw, so every lot must
			// have an indexed value for the chosen index.
			for (LoteExpedienteIdx idx : loteExpediente.getLotesExpedientesIdx()) {
				if (idx.getParametroIndexador().getIndiceEconomico().equals(indice)) {
					loteIdx = idx;
				}
			}
			// OP rows carry no planned tariff; only real values are computed here.
			expedienteCompraOp.setVlTarifaVendaPrevisto(0D);
			expedienteCompraOp.setVlCustoFabricacaoReal(loteIdx.getVlCustoFabricacao());
			expedienteCompraOp.setVlCompraReal(loteIdx.getVlUnitarioPesQuad());
			// Converte Unidade de Medida principal da OP para a Unidade de Medida do Expediente //
			Integer qtTotalPelesReal = expedienteCompraOp.getQtTotalPelesReal();
			// Converts only when the OP's principal unit differs from the lot's unit. intValue
			// drops the fraction of the converted value; for example 10.7 becomes 10.
			if(!expedienteCompraOp.getIdUnidadeMedidaPrincipal().equals(loteExpediente.getUnidadeMedida().getIdUnidadeMedida())){
				// precisa converter a unidade principal de expedienteCompraOp para a unidade de loteExpediente
				qtTotalPelesReal = fatorConversaoBO.converteValores(expedienteCompraOp.getIdUnidadeMedidaPrincipal(), loteExpediente.getUnidadeMedida().getIdUnidadeMedida(), qtTotalPelesReal).intValue();
			}
			// Stored back as a whole number of pelts in the lot's unit.
			expedienteCompraOp.setQtTotalPelesReal(qtTotalPelesReal.doubleValue());
			//Converte a quantidade gerencial em qtTotalPes2 
			Double qtGerencialConvertido = fatorConversaoBO.converteValores(expedienteCompraOp.getIdUnidadeMedida(), parametroIndustrial.getUnidadeMedidaP2().getIdUnidadeMedida(), expedienteCompraOp.getQtGerencial()).doubleValue();
			// Cálculo do expedienteCompraOp.peRegularizacaoMetragemReal
			Double peRegularizacaoMetragemReal = calculaPeRegularizacaoMetragemReal(qtGerencialConvertido, qtTotalPelesReal, loteExpediente, filtroOpLoteExpediente);
			expedienteCompraOp.setPeRegularizacaoMetragemReal(peRegularizacaoMetragemReal);
			// Cálculo do expedienteCompraOp.vlPrecoRegularizadoReal
			Double vlPrecoRegularizadoReal = DecimalUtil.multiplicar(expedienteCompraOp.getVlCompraReal(), DecimalUtil.somar(1D, DecimalUtil.dividir(peRegularizacaoMetragemReal, 100D, 5), 5), 2);
			expedienteCompraOp.setVlPrecoRegularizadoReal(vlPrecoRegularizadoReal);
			
			
			// The module columns need the OP row's real pelts as converted above.
			setModulosExpedienteCompra(mvtosOps, modulos, modulosPerc, expedienteCompraOp);

			//Tabela Expediente Tarifa Compra - Inicio
			
			List<ExpedienteTarifaCompra> tarifaDaOp = filtraTarifaPorOP(listExpedienteTarifaCompra, expedienteCompraOp.getIdOrdemProducao());
			
			// The OP's tariff is the class-share-weighted tariff of its own tariff rows. It passes
			// filter.getIndiceEmpresaLogada as the index argument, not the chosen index used for
			// loteIdx.
			Double vlTarifaVenda = calculaTarifaCompraOrdemProducao(tarifaDaOp, loteExpediente.getExpediente().getEmpresa().getCdEmpresa(), filter.getIndiceEmpresaLogada(), loteExpediente.getExpediente().getDtExpediente(), indiceEmpresa, filtroOpLoteExpediente);
			
			expedienteCompraOp.setVlTarifaVendaReal(vlTarifaVenda);
			// Yield = tariff − manufacturing cost − purchase value, each step at scale 2. Example:
			// 10 − 3 − 5 = 2, and the next line gives 2 × 100 / 10 = 20 percent; a zero tariff
			// gives 0 percent.
			expedienteCompraOp.setVlRendimentoCompraReal(DecimalUtil.subtrair(DecimalUtil.subtrair(vlTarifaVenda, loteIdx.getVlCustoFabricacao(), 2),expedienteCompraOp.getVlCompraReal(), 2));
			expedienteCompraOp.setPeRendimentoCompraReal(vlTarifaVenda == 0D ? 0D : DecimalUtil.dividir(DecimalUtil.multiplicar(expedienteCompraOp.getVlRendimentoCompraReal(), 100D, 5), vlTarifaVenda, 2));

			// Same as the yield but against the regularized price. Example: tariff 10, cost 3 and
			// regularized price 5.25 give 1.75.
			Double vlResultadoRegularizacaoReal = DecimalUtil.subtrair(DecimalUtil.subtrair(vlTarifaVenda, loteIdx.getVlCustoFabricacao(), 2), expedienteCompraOp.getVlPrecoRegularizadoReal(), 2);
			expedienteCompraOp.setVlResultadoRegularizacaoReal(vlResultadoRegularizacaoReal);

			expedienteCompraOp.setPeResultadoReal(vlTarifaVenda == 0D ? 0D : DecimalUtil.dividir(DecimalUtil.multiplicar(vlResultadoRegularizacaoReal, 100D, 5), vlTarifaVenda, 2));
	        
	        // Rotinas de acumulados - Não iteradas
			expedienteCompraOp.setVlFatorPesDuziaReal(qtTotalPelesReal == 0 ? 0 : DecimalUtil.multiplicar(DecimalUtil.dividir(qtGerencialConvertido, qtTotalPelesReal, 5), 12D, 2));
			// Must run before calculaPeGrupoTamanhoReal, which matches movement size codes against
			// this name.
			expedienteCompraOp.setNmGrupoTamanho(filter.getTxLetraTamanho());
			expedienteCompraOp.setPeGrupoTamanhoReal(calculaPeGrupoTamanhoReal(expedienteCompraOp, mvtosOps));
			// The size-group quantity is the lot's classified total for matching sizes, so it is
			// the same for every OP of the lot.
			expedienteCompraOp.setQtGrupoTamanhoReal(calculaQtGrupoTamanhoReal(gruposPerc));
		} // for ordensVinaculadasQuery

		return expedientesComprasOrdensProducoes;
	}

	/**
	 * Row for one movement: date, OP name, pelts, managerial quantity and both unit pairs. The
	 * OP's share of the lot comes from the traceability rows.
	 */
	private ExpedienteCompra createExpedienteCompraOp(List<OpRastreabilidadeLote> lotesExpedientesRastreabilidades, ExpedienteCompraMovimentoOp mvtOP) {
		ExpedienteCompra expedienteCompraOp = new ExpedienteCompra();
		expedienteCompraOp.setDtExpediente(mvtOP.getMoco_dtMovimento());
		expedienteCompraOp.setNmOrdemProducao(mvtOP.getOpFormatado());
		expedienteCompraOp.setQtTotalPelesReal(mvtOP.getImco_qtPeles().doubleValue());
		expedienteCompraOp.setNmFuncionario(mvtOP.getFunc_nmFantasia());
		expedienteCompraOp.setIdOrdemProducao(mvtOP.getOrpr_idOrdemProducao());
		expedienteCompraOp.setQtGerencial(mvtOP.getImco_qtGerencial());
		expedienteCompraOp.setIdLoteExpediente(mvtOP.getLoex_idLoteExpediente());
		expedienteCompraOp.setPeOrdemProducaoLote(calculaPercentualOrdemProducaoLote(lotesExpedientesRastreabilidades, expedienteCompraOp.getIdOrdemProducao()));
		expedienteCompraOp.setIdUnidadeMedida(mvtOP.getImco_idUnidadeMedidaGer());
		expedienteCompraOp.setCdUnidadeMedida(mvtOP.getImco_cdUnidadeMedidaGer());
		expedienteCompraOp.setIdUnidadeMedidaPrincipal(mvtOP.getImco_idUnidadeMedida());
		expedienteCompraOp.setCdUnidadeMedidaPrincipal(mvtOP.getImco_cdUnidadeMedida());
		return expedienteCompraOp;
	}

	/**
	 * Sums the traceability percentages of every row of this OP in the lot, at scale 5. Example:
	 * rows of 30 and 20 percent give 50. No row gives 0, which later makes the OP's scaled pelts
	 * zero in montaExpedienteCompraOp.
	 */
	private Double calculaPercentualOrdemProducaoLote(List<OpRastreabilidadeLote> lotesExpedientesRastreabilidades, Integer idOrdemProducao) {
		List<OpRastreabilidadeLote> rastreabilidades = new ArrayList<OpRastreabilidadeLote>();

		for (OpRastreabilidadeLote opraLote : lotesExpedientesRastreabilidades) {

			if (idOrdemProducao.equals(opraLote.getOrpr_idOrdemProducao())) {
				rastreabilidades.add(opraLote);
			}
		}

		Double peOrdemProducaoLote = 0D;

		for (OpRastreabilidadeLote opraLote : rastreabilidades) {
			peOrdemProducaoLote = DecimalUtil.somar(peOrdemProducaoLote, opraLote.getRast_peLoteExpediente(), 5);
		}

		return peOrdemProducaoLote;
	}

	/**
	 * Fills up to nine module columns on the OP row by property name through PropertyUtils:
	 * nmModuloN, peModuloNReal and qtModuloNReal for N = 1, 2, ... in the order of the module
	 * list. PropertyUtils throws NoSuchMethodException if the row lacks one of these properties.
	 */
	private void setModulosExpedienteCompra(List<ExpedienteCompraMovimentoOp> mvtosOps, List<ExpedienteCompraDetalheCaracteristica> modulos, List<ExpedienteCompraDetalheCaracteristica> modulosPerc, ExpedienteCompra expedienteCompraOp) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		int count = 1;
		for (Iterator<ExpedienteCompraDetalheCaracteristica> a = modulos.iterator(); a.hasNext(); ) {
			// Só existem colunas para nove módulos
			if (count > 9) {
				break;
			}
			ExpedienteCompraDetalheCaracteristica modulo = a.next();

			// Efetua a soma por módulo à partir das informações da ordem do produção
			Integer somaPorModulo = new Integer(0);
			// Sums the pelts of this OP's movements that belong to the current module.
			for (Iterator<ExpedienteCompraMovimentoOp> b = mvtosOps.iterator(); b.hasNext(); ) {
				ExpedienteCompraMovimentoOp mvtOP = b.next();

				// Verifica se o módulo informado é igual da classificado //
				if ((mvtOP.getOrpr_idOrdemProducao().equals(expedienteCompraOp.getIdOrdemProducao()) && (mvtOP.getImco_qtPeles() > 0) && ((mvtOP.getModu_idDetalheCaracteristica() == null) && (modulo.getIdDetalheCaracteristica() == null))) || (mvtOP.getOrpr_idOrdemProducao().equals(expedienteCompraOp.getIdOrdemProducao()) && (isEqual(mvtOP.getModu_idDetalheCaracteristica(), modulo.getIdDetalheCaracteristica())))) {
					somaPorModulo = DecimalUtil.somar(somaPorModulo, mvtOP.getImco_qtPeles(),0).intValue();
				}
			}

			Double peModulo = 0D;

			if ((somaPorModulo > 0) && (expedienteCompraOp.getQtTotalPelesReal() > 0D)) {
				// Percentage = module pelts × 100 / OP pelts, at scale 2. Example: 60 of 240 gives
				// 25. Zero module pelts or zero OP pelts give 0.
				peModulo = DecimalUtil.dividir(DecimalUtil.multiplicar(somaPorModulo, 100D,5), expedienteCompraOp.getQtTotalPelesReal(), 2);
			} else {
				peModulo = 0D;
			}

			PropertyUtils.setProperty(expedienteCompraOp, "nmModulo" + count, modulo.getNmDetalheCaracteristica());

			PropertyUtils.setProperty(expedienteCompraOp, "peModulo" + count + "Real", peModulo);

			// Acumula Percentual Modulo Classificado - ExpedienteCompraDetalheCaracteristica

			Integer qtModulo = new Integer(0);

			// Looks up the lot's classified total for the module; with several matches the last
			// one wins.
			for (Iterator<ExpedienteCompraDetalheCaracteristica> b = modulosPerc.iterator(); b.hasNext(); ) {
				ExpedienteCompraDetalheCaracteristica objsModulosPerc = b.next();

				if (((objsModulosPerc.getIdDetalheCaracteristica() == null) && (modulo.getIdDetalheCaracteristica() == null) && (objsModulosPerc.getQtde() > 0D)) || ((objsModulosPerc.getIdDetalheCaracteristica() != null) && objsModulosPerc.getIdDetalheCaracteristica().equals(modulo.getIdDetalheCaracteristica()))) {
					qtModulo = objsModulosPerc.getQtde().intValue();
				}
			}

			// The stored quantity is the lot-wide classified count for the module, so every OP row
			// of the lot gets the same value. setPercentualPrevistoLoteExpedienteCompra reads
			// these values from the OP row, while montaExpedienteCompraOp recomputes the copy's
			// quantities from area and percentage.
			PropertyUtils.setProperty(expedienteCompraOp, "qtModulo" + count + "Real", new Double(qtModulo.doubleValue()));

			count++;
		}
	}

	/**
	 * Percentage of the OP's pelts whose size code contains the row's size-group name. Example: 45
	 * of 180 pelts gives 25. Movements without a size id are skipped, and zero pelts give 0.
	 */
	private Double calculaPeGrupoTamanhoReal(ExpedienteCompra expedienteCompraOp, List<ExpedienteCompraMovimentoOp> mvtosOps) {
		Integer somaPorModulo = new Integer(0);

		for (Iterator<ExpedienteCompraMovimentoOp> b = mvtosOps.iterator(); b.hasNext(); ) {
			ExpedienteCompraMovimentoOp mvtOP = b.next();

			if ((mvtOP.getTama_idDetalheCaracteristica() != null) && mvtOP.getOrpr_idOrdemProducao().equals(expedienteCompraOp.getIdOrdemProducao()) && (mvtOP.getTama_cdDetalheCaracteristica().indexOf(expedienteCompraOp.getNmGrupoTamanho()) > -1)) {
				somaPorModulo = DecimalUtil.somar(somaPorModulo, mvtOP.getImco_qtPeles(),0).intValue();
			}
		}

		Double peGrupoTamanhoReal = 0D;
		if ((somaPorModulo > 0) && (expedienteCompraOp.getQtTotalPelesReal() != 0D)) {
			peGrupoTamanhoReal = DecimalUtil.dividir(DecimalUtil.multiplicar(somaPorModulo, 100D, 5), expedienteCompraOp.getQtTotalPelesReal(), 2);
		}
		return peGrupoTamanhoReal;
	}

	/**
	 * Returns the quantity of the id-1 entry built in ordensProducoesExpediente, or 0 when no size
	 * matched.
	 */
	private Double calculaQtGrupoTamanhoReal(List<ExpedienteCompraDetalheCaracteristica> gruposPerc) {
		Double qtGrupoTamanhoReal = 0D;
		for (Iterator<ExpedienteCompraDetalheCaracteristica> b = gruposPerc.iterator(); b.hasNext(); ) {
			ExpedienteCompraDetalheCaracteristica objsGruposPerc = b.next();

			if (objsGruposPerc.getIdDetalheCaracteristica().equals(new Integer(1))) {
				qtGrupoTamanhoReal = objsGruposPerc.getQtde();
			}

		}
		return qtGrupoTamanhoReal.doubleValue();
	}
	
	/**
	 * Linear filter of the lot's tariff rows by OP id; each row's OP id must be non-null.
	 */
	private List<ExpedienteTarifaCompra> filtraTarifaPorOP(List<ExpedienteTarifaCompra> listExpedienteTarifaCompra, Integer idOrdemProducao){
		List<ExpedienteTarifaCompra> list = new ArrayList<ExpedienteTarifaCompra>();
		for (ExpedienteTarifaCompra expedienteTarifaCompra : listExpedienteTarifaCompra) {
			if(expedienteTarifaCompra.getIdOrdemProducao().equals(idOrdemProducao)){
				list.add(expedienteTarifaCompra);
			}
		}
		return list;
	}

	/**
	 * Builds the module column list in three passes, all with quantity 0: registered modules in
	 * nrOrdem order, then modules seen only in movements, then modules seen only in classified
	 * records. Sorting changes the shared module list in the cache, and the comparator needs every
	 * module's nrOrdem to be non-null.
	 */
	private List<ExpedienteCompraDetalheCaracteristica> geraModuloClasse(FiltroOpLoteExpediente filtroOpLoteExpediente, List<ExpedienteCompraClassificado> classificados, List<ExpedienteCompraMovimentoOp> mvtosOps) throws BusinessRuleException {
		List<ExpedienteCompraDetalheCaracteristica> modulos = new ArrayList<ExpedienteCompraDetalheCaracteristica>();

		if (filtroOpLoteExpediente.getListModulos() != null) {
			// Ordena a lista de modulos
			Collections.sort(filtroOpLoteExpediente.getListModulos(), new Comparator<DetalheCaracteristica>() {
				public int compare(DetalheCaracteristica d1, DetalheCaracteristica d2) {

					return d1.getNrOrdem().compareTo(d2.getNrOrdem());
				}
			});
		}

		// Gera a lista de modulos cadastrados em "Caracteristicas da ordem de produção"
		for (Iterator<DetalheCaracteristica> x = filtroOpLoteExpediente.getListModulos().iterator(); x.hasNext(); ) {
			DetalheCaracteristica modulo = x.next();

			// Prepara a lista com todas as possibilidades cadastradas
			ExpedienteCompraDetalheCaracteristica expedienteCompraDc = new ExpedienteCompraDetalheCaracteristica();
			expedienteCompraDc.setIdDetalheCaracteristica(modulo.getIdDetalheCaracteristica());
			expedienteCompraDc.setNmDetalheCaracteristica(modulo.getNmDetalheCaracteristica());
			expedienteCompraDc.setQtde(0D);

			// Registered modules with duplicate ids collapse into one entry.
			verificaModulos(modulos, expedienteCompraDc);
		}

		// Seleciona a lista de movimentos
		for (Iterator<ExpedienteCompraMovimentoOp> x = mvtosOps.iterator(); x.hasNext(); ) {
			ExpedienteCompraMovimentoOp mvtOP = x.next();

			// Atribui os módulos dos movimentos a lista
			ExpedienteCompraDetalheCaracteristica expedienteCompraDc = new ExpedienteCompraDetalheCaracteristica();

			expedienteCompraDc.setIdDetalheCaracteristica(mvtOP.getModu_idDetalheCaracteristica());
			expedienteCompraDc.setNmDetalheCaracteristica(mvtOP.getModu_nmDetalheCaracteristica());
			expedienteCompraDc.setQtde(0D);

			verificaModulos(modulos, expedienteCompraDc);
		}// for mvtOP

		// Seleciona a lista de classificados
		for (Iterator<ExpedienteCompraClassificado> x = classificados.iterator(); x.hasNext(); ) {
			ExpedienteCompraClassificado classificado = x.next();

			// Atribui os classificados a lista
			ExpedienteCompraDetalheCaracteristica expedienteCompraDc = new ExpedienteCompraDetalheCaracteristica();
			expedienteCompraDc.setIdDetalheCaracteristica(classificado.getModu_idDetalheCaracteristica());
			expedienteCompraDc.setNmDetalheCaracteristica(classificado.getModu_nmDetalheCaracteristica());
			expedienteCompraDc.setQtde(0D);

			verificaModulos(modulos, expedienteCompraDc);
		} // for classificados

		return modulos;
	}

	/**
	 * Adds an entry to the list or merges it into existing entries with the same id. Null ids
	 * merge only into a null entry whose quantity is already positive. Every matching entry
	 * receives the quantity because the loop does not break, and the new entry is appended only
	 * when nothing matched. Example: module A with 50 and then A with 30 leave one A entry of 80.
	 */
	private void verificaModulos(List<ExpedienteCompraDetalheCaracteristica> modulos, ExpedienteCompraDetalheCaracteristica expedienteCompraDc) {
		// Verifica se a classificação já foi efetuada
		int count = 0;
		for (Iterator<ExpedienteCompraDetalheCaracteristica> a = modulos.iterator(); a.hasNext(); ) {
			ExpedienteCompraDetalheCaracteristica detalhe = a.next();

			if (((detalhe.getIdDetalheCaracteristica() == null) && (expedienteCompraDc.getIdDetalheCaracteristica() == null) && (detalhe.getQtde() > 0D)) || ((detalhe.getIdDetalheCaracteristica() != null) && detalhe.getIdDetalheCaracteristica().equals(expedienteCompraDc.getIdDetalheCaracteristica()))) {
				detalhe.setQtde(DecimalUtil.somar(detalhe.getQtde(), expedienteCompraDc.getQtde(), 3));
				count++;
			}
		}
		// Classificação inexistente -------------------------------------
		if (count == 0) {
			modulos.add(expedienteCompraDc);
		}
	}

	/**
	 * Merges a candidate OP row into an existing row with the same OP id by summing pelts (scale
	 * 0) and managerial quantity (scale 3); otherwise appends it. Example: two movements of OP 7
	 * with 100 and 60 pelts give one row with 160.
	 */
	private void verificaResultados(List<ExpedienteCompra> resultados, ExpedienteCompra expedienteCompra) {
		// Verifica se a classificação já foi efetuada
		int count = 0;
		for (Iterator<ExpedienteCompra> a = resultados.iterator(); a.hasNext(); ) {
			ExpedienteCompra exp = a.next();

			if (exp.getIdOrdemProducao().equals(expedienteCompra.getIdOrdemProducao())) {
				exp.setQtTotalPelesReal(DecimalUtil.somar(exp.getQtTotalPelesReal(), expedienteCompra.getQtTotalPelesReal(), 0));
				exp.setQtGerencial(DecimalUtil.somar(exp.getQtGerencial(), expedienteCompra.getQtGerencial(), 3));
				count++;
			}
		}
		// Classificação inexistente -------------------------------------
		if (count == 0) {
			resultados.add(expedienteCompra);
		}
	}

	/**
	 * Rotina de calculos de acumulado da query principal / rotina geral
	 * @param expedientesComprasPai - lista a ser processada
	 */
	public List<ExpedienteCompra> acumulaValoresExpedienteCompra(List<ExpedienteCompra> expedientesComprasPai) {
		// Sums every child into the parent, then derives averages per area and percentages. The
		// sums are added to the parent's current values, so calling this twice on the same parents
		// counts the children twice. A parent with no children keeps its own totals and only has
		// the derived values recomputed.
		for (Iterator<ExpedienteCompra> x = expedientesComprasPai.iterator(); x.hasNext(); ) {
			ExpedienteCompra expedienteCompraPai = x.next();

			for (Iterator<ExpedienteCompra> y = expedienteCompraPai.getListObjetos().iterator(); y.hasNext(); ) {
				ExpedienteCompra expedienteCompraFilho = y.next();
				setExpedientePaiFromFilho(expedienteCompraPai, expedienteCompraFilho);
			}

			// A zero planned area zeroes the planned module percentages instead of dividing.
			if (expedienteCompraPai.getQtTotalPesQuadradosPrevisto() == 0D) {
				expedienteCompraPai.setPeModulo1Previsto(0D);
				expedienteCompraPai.setPeModulo2Previsto(0D);
				expedienteCompraPai.setPeModulo3Previsto(0D);
				expedienteCompraPai.setPeModulo4Previsto(0D);
				expedienteCompraPai.setPeModulo5Previsto(0D);
				expedienteCompraPai.setPeModulo6Previsto(0D);
				expedienteCompraPai.setPeModulo7Previsto(0D);
				expedienteCompraPai.setPeModulo8Previsto(0D);
				expedienteCompraPai.setPeGrupoTamanhoPrevisto(0D);
			} else {
				// Planned module share = planned module quantity / planned area, at scale 2.
				expedienteCompraPai.setPeModulo1Previsto(DecimalUtil.dividir(expedienteCompraPai.getQtModulo1Previsto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
				expedienteCompraPai.setPeModulo2Previsto(DecimalUtil.dividir(expedienteCompraPai.getQtModulo2Previsto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
				expedienteCompraPai.setPeModulo3Previsto(DecimalUtil.dividir(expedienteCompraPai.getQtModulo3Previsto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
				expedienteCompraPai.setPeModulo4Previsto(DecimalUtil.dividir(expedienteCompraPai.getQtModulo4Previsto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
				expedienteCompraPai.setPeModulo5Previsto(DecimalUtil.dividir(expedienteCompraPai.getQtModulo5Previsto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
				expedienteCompraPai.setPeModulo6Previsto(DecimalUtil.dividir(expedienteCompraPai.getQtModulo6Previsto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
				expedienteCompraPai.setPeModulo7Previsto(DecimalUtil.dividir(expedienteCompraPai.getQtModulo7Previsto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
				expedienteCompraPai.setPeModulo8Previsto(DecimalUtil.dividir(expedienteCompraPai.getQtModulo8Previsto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
				expedienteCompraPai.setPeGrupoTamanhoPrevisto(DecimalUtil.dividir(expedienteCompraPai.getQtGrupoTamanhoPrevisto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
			}
			// Lot share = real pelts × 100 / planned pelts. Example: 180 of 200 gives 90. Zero
			// planned pelts give 0.
			expedienteCompraPai.setPeLoteExpediente(expedienteCompraPai.getQtTotalPelesPrevisto() == 0D ? 0D : DecimalUtil.dividir(DecimalUtil.multiplicar(expedienteCompraPai.getQtTotalPelesReal(),100D, 5), expedienteCompraPai.getQtTotalPelesPrevisto(), 2));
			if (expedienteCompraPai.getQtTotalPelesReal() == 0D) {
				expedienteCompraPai.setVlFatorPesDuziaReal(0D);
			} else {
				// Example: an area of 2700 over 150 pelts gives 18.
				expedienteCompraPai.setVlFatorPesDuziaReal(DecimalUtil.dividir(expedienteCompraPai.getQtTotalPesQuadradosReal(), expedienteCompraPai.getQtTotalPelesReal(), 2));
			}
			if (expedienteCompraPai.getQtTotalPesQuadradosReal() == 0D) {
				expedienteCompraPai.setPeModulo1Real(0D);
				expedienteCompraPai.setPeModulo2Real(0D);
				expedienteCompraPai.setPeModulo3Real(0D);
				expedienteCompraPai.setPeModulo4Real(0D);
				expedienteCompraPai.setPeModulo5Real(0D);
				expedienteCompraPai.setPeModulo6Real(0D);
				expedienteCompraPai.setPeModulo7Real(0D);
				expedienteCompraPai.setPeModulo8Real(0D);
				expedienteCompraPai.setPeGrupoTamanhoReal(0D);
			} else {
				// Real module share = real module quantity / real area, at scale 2.
				expedienteCompraPai.setPeModulo1Real(DecimalUtil.dividir(expedienteCompraPai.getQtModulo1Real(), expedienteCompraPai.getQtTotalPesQuadradosReal(), 2));
				expedienteCompraPai.setPeModulo2Real(DecimalUtil.dividir(expedienteCompraPai.getQtModulo2Real(), expedienteCompraPai.getQtTotalPesQuadradosReal(), 2));
				expedienteCompraPai.setPeModulo3Real(DecimalUtil.dividir(expedienteCompraPai.getQtModulo3Real(), expedienteCompraPai.getQtTotalPesQuadradosReal(), 2));
				expedienteCompraPai.setPeModulo4Real(DecimalUtil.dividir(expedienteCompraPai.getQtModulo4Real(), expedienteCompraPai.getQtTotalPesQuadradosReal(), 2));
				expedienteCompraPai.setPeModulo5Real(DecimalUtil.dividir(expedienteCompraPai.getQtModulo5Real(), expedienteCompraPai.getQtTotalPesQuadradosReal(), 2));
				expedienteCompraPai.setPeModulo6Real(DecimalUtil.dividir(expedienteCompraPai.getQtModulo6Real(), expedienteCompraPai.getQtTotalPesQuadradosReal(), 2));
				expedienteCompraPai.setPeModulo7Real(DecimalUtil.dividir(expedienteCompraPai.getQtModulo7Real(), expedienteCompraPai.getQtTotalPesQuadradosReal(), 2));
				expedienteCompraPai.setPeModulo8Real(DecimalUtil.dividir(expedienteCompraPai.getQtModulo8Real(), expedienteCompraPai.getQtTotalPesQuadradosReal(), 2));
				expedienteCompraPai.setPeGrupoTamanhoReal(DecimalUtil.dividir(expedienteCompraPai.getQtGrupoTamanhoReal(), expedienteCompraPai.getQtTotalPesQuadradosReal(), 2));
			}

			if (expedienteCompraPai.getQtTotalPesQuadradosPrevisto() == 0D) {
				expedienteCompraPai.setVlTarifaVendaPrevisto(0D);
				expedienteCompraPai.setVlCustoFabricacaoPrevisto(0D);
				expedienteCompraPai.setVlUnitarioPrevisto(0D);
				expedienteCompraPai.setVlRendimentoCompraPrevisto(0D);
				expedienteCompraPai.setPeRegularizacaoMetragemPrevisto(0D);
				expedienteCompraPai.setVlCompraRegularizacaoPrevisto(0D);
				expedienteCompraPai.setVlResultadoRegularizacaoPrevisto(0D);
			} else {
				// Planned averages divide the summed planned totals by the summed planned area; a
				// zero area gives zeros.
				expedienteCompraPai.setVlTarifaVendaPrevisto(DecimalUtil.dividir(expedienteCompraPai.getVlTotalTarifaVendaPrevisto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
				expedienteCompraPai.setVlCustoFabricacaoPrevisto(DecimalUtil.dividir(expedienteCompraPai.getVlTotalCustoFabricacaoPrevisto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
				expedienteCompraPai.setVlUnitarioPrevisto(DecimalUtil.dividir(expedienteCompraPai.getVlTotalUnitarioPrevisto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
				expedienteCompraPai.setVlRendimentoCompraPrevisto(DecimalUtil.dividir(expedienteCompraPai.getVlTotalRendimentoCompraPrevisto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
				expedienteCompraPai.setPeRegularizacaoMetragemPrevisto(DecimalUtil.dividir(expedienteCompraPai.getPeTotalRegularizacaoMetragemPrevisto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
				expedienteCompraPai.setVlCompraRegularizacaoPrevisto(DecimalUtil.dividir(expedienteCompraPai.getVlTotalCompraRegularizacaoPrevisto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
				expedienteCompraPai.setVlResultadoRegularizacaoPrevisto(DecimalUtil.dividir(expedienteCompraPai.getVlTotalResultadoRegularizacaoPrevisto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
			}

			if (expedienteCompraPai.getVlTarifaVendaPrevisto() == 0D) {
				expedienteCompraPai.setPeRendimentoCompraPrevisto(0D);
				expedienteCompraPai.setPeResultadoPrevisto(0D);
			} else {
				// Both percentages are relative to the planned tariff; a zero tariff gives 0
				// percent.
				expedienteCompraPai.setPeRendimentoCompraPrevisto(DecimalUtil.multiplicar(DecimalUtil.dividir(expedienteCompraPai.getVlRendimentoCompraPrevisto(), expedienteCompraPai.getVlTarifaVendaPrevisto(),5), 100D, 2));
				expedienteCompraPai.setPeResultadoPrevisto(DecimalUtil.multiplicar(DecimalUtil.dividir(expedienteCompraPai.getVlResultadoRegularizacaoPrevisto(), expedienteCompraPai.getVlTarifaVendaPrevisto(),5), 100D, 2));
			}

			if (expedienteCompraPai.getQtTotalPesQuadradosReal() == 0D) {
				expedienteCompraPai.setVlTarifaVendaReal(0D);
				expedienteCompraPai.setVlCustoFabricacaoReal(0D);
				expedienteCompraPai.setVlUnitarioReal(0D);
				expedienteCompraPai.setVlRendimentoCompraReal(0D);
			} else {
				// Real averages are area-weighted, because calculoExpedienteCompraReal stored each
				// child's total as area × value. Example: children of area 100 at 10 and area 300
				// at 6 total 2800 over an area of 400, giving 7.
				expedienteCompraPai.setVlTarifaVendaReal(DecimalUtil.dividir(expedienteCompraPai.getVlTotalTarifaVendaReal(), expedienteCompraPai.getQtTotalPesQuadradosReal(), 2));
				expedienteCompraPai.setVlCustoFabricacaoReal(DecimalUtil.dividir(expedienteCompraPai.getVlTotalCustoFabricacaoReal(), expedienteCompraPai.getQtTotalPesQuadradosReal(), 2));
				expedienteCompraPai.setVlUnitarioReal(DecimalUtil.dividir(expedienteCompraPai.getVlTotalUnitarioReal(), expedienteCompraPai.getQtTotalPesQuadradosReal(), 2));
				expedienteCompraPai.setVlRendimentoCompraReal(DecimalUtil.dividir(expedienteCompraPai.getVlTotalRendimentoCompraReal(), expedienteCompraPai.getQtTotalPesQuadradosReal(), 2));
			}

			if (expedienteCompraPai.getVlTarifaVendaReal() == 0D) {
				expedienteCompraPai.setPeRendimentoCompraReal(0D);
			} else {				
				expedienteCompraPai.setPeRendimentoCompraReal(DecimalUtil.multiplicar(DecimalUtil.dividir(expedienteCompraPai.getVlRendimentoCompraReal(), expedienteCompraPai.getVlTarifaVendaReal(),5), 100D, 2));
			}

			if (expedienteCompraPai.getQtTotalPesQuadradosPrevisto() == 0D) {
				expedienteCompraPai.setVlFatorPesDuziaPrevisto(0D);
			} else {
				// Planned factor = summed planned factor totals / planned area.
				expedienteCompraPai.setVlFatorPesDuziaPrevisto(DecimalUtil.dividir(expedienteCompraPai.getVlTotalFatorPesDuziaPrevisto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
			}

			// The real regularization needs a non-zero planned factor as its divisor.
			if (expedienteCompraPai.getVlFatorPesDuziaPrevisto() == 0D) {
				expedienteCompraPai.setPeRegularizacaoMetragemReal(0D);
			} else {

				// The parent is passed as both arguments, so its own real factor is compared with
				// its own planned factor, plus its break percentage.
				expedienteCompraPai.setPeRegularizacaoMetragemReal(calculaPeRegularizacaoMetragemReal(expedienteCompraPai, expedienteCompraPai));
			}

			if (expedienteCompraPai.getQtTotalPesQuadradosReal() == 0D) {
				expedienteCompraPai.setVlCompraReal(0D);
			} else {
				expedienteCompraPai.setVlCompraReal(DecimalUtil.dividir(expedienteCompraPai.getVlTotalCompraReal(), expedienteCompraPai.getQtTotalPesQuadradosReal(), 2));
			}

			if (expedienteCompraPai.getQtTotalPesQuadradosPrevisto() == 0D) {
				expedienteCompraPai.setVlCompraPrevisto(0D);
			} else {
				expedienteCompraPai.setVlCompraPrevisto(DecimalUtil.dividir(expedienteCompraPai.getVlTotalCompraPrevisto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(), 2));
			}

			// Regularized purchase = (100 − real regularization) / 100 × purchase. Example: 4
			// percent and 5.00 give 4.80.
			expedienteCompraPai.setVlCompraRegularizacaoReal(DecimalUtil.multiplicar(DecimalUtil.dividir(DecimalUtil.somar(DecimalUtil.multiplicar(expedienteCompraPai.getPeRegularizacaoMetragemReal(), -1D, 2), 100D, 2), 100D, 5), expedienteCompraPai.getVlCompraReal(), 2));

			// Result = tariff − manufacturing cost − regularized purchase.
			expedienteCompraPai.setVlResultadoRegularizacaoReal(DecimalUtil.subtrair(DecimalUtil.subtrair(expedienteCompraPai.getVlTarifaVendaReal(), expedienteCompraPai.getVlCustoFabricacaoReal(), 2), expedienteCompraPai.getVlCompraRegularizacaoReal(), 2));

			if (expedienteCompraPai.getVlTarifaVendaReal() == 0D) {
				expedienteCompraPai.setPeResultadoReal(0D);
			} else {
				expedienteCompraPai.setPeResultadoReal(DecimalUtil.multiplicar(DecimalUtil.dividir(expedienteCompraPai.getVlResultadoRegularizacaoReal(), expedienteCompraPai.getVlTarifaVendaReal(), 5), 100D, 2));
			}
		} // for

		return expedientesComprasPai;
	}

	/**
	 * setExpedientePaiFromFilho - Responável por atribuir os valores dos filhos aos pais.
	 * 
	 * @param expedienteCompraPai
	 *            - expediente compra que atualmente está pai
	 * @param expedienteCompraFilho
	 *            - expediente compra que atualmente está filho
	 */
	private void setExpedientePaiFromFilho(ExpedienteCompra expedienteCompraPai, ExpedienteCompra expedienteCompraFilho) {
		// auxiliares da rotina acima para calculo dos percentuais
		expedienteCompraPai.setQtTotalPelesReal(DecimalUtil.somar(expedienteCompraFilho.getQtTotalPelesReal(), expedienteCompraPai.getQtTotalPelesReal(),0));
		// Each line adds the child's value to the parent's current value, so the parent
		// accumulates across the loop in acumulaValoresExpedienteCompra.
		expedienteCompraPai.setQtTotalPesQuadradosReal(DecimalUtil.somar(expedienteCompraFilho.getQtTotalPesQuadradosReal(), expedienteCompraPai.getQtTotalPesQuadradosReal(),3));
		expedienteCompraPai.setQtModulo1Real(DecimalUtil.somar(expedienteCompraFilho.getQtModulo1Real(), expedienteCompraPai.getQtModulo1Real(),3));
		expedienteCompraPai.setQtModulo2Real(DecimalUtil.somar(expedienteCompraFilho.getQtModulo2Real(), expedienteCompraPai.getQtModulo2Real(),3));
		expedienteCompraPai.setQtModulo3Real(DecimalUtil.somar(expedienteCompraFilho.getQtModulo3Real(), expedienteCompraPai.getQtModulo3Real(),3));
		expedienteCompraPai.setQtModulo4Real(DecimalUtil.somar(expedienteCompraFilho.getQtModulo4Real(), expedienteCompraPai.getQtModulo4Real(),3));
		expedienteCompraPai.setQtModulo5Real(DecimalUtil.somar(expedienteCompraFilho.getQtModulo5Real(), expedienteCompraPai.getQtModulo5Real(),3));
		expedienteCompraPai.setQtModulo6Real(DecimalUtil.somar(expedienteCompraFilho.getQtModulo6Real(), expedienteCompraPai.getQtModulo6Real(),3));
		expedienteCompraPai.setQtModulo7Real(DecimalUtil.somar(expedienteCompraFilho.getQtModulo7Real(), expedienteCompraPai.getQtModulo7Real(),3));
		expedienteCompraPai.setQtModulo8Real(DecimalUtil.somar(expedienteCompraFilho.getQtModulo8Real(), expedienteCompraPai.getQtModulo8Real(),3));
		expedienteCompraPai.setQtGrupoTamanhoReal(DecimalUtil.somar(expedienteCompraFilho.getQtGrupoTamanhoReal(), expedienteCompraPai.getQtGrupoTamanhoReal(),3));

		// Planned totals are summed here and divided by the planned area in
		// acumulaValoresExpedienteCompra.
		expedienteCompraPai.setVlTotalTarifaVendaPrevisto(DecimalUtil.somar(expedienteCompraFilho.getVlTotalTarifaVendaPrevisto(), expedienteCompraPai.getVlTotalTarifaVendaPrevisto(),2));
		expedienteCompraPai.setVlTotalCustoFabricacaoPrevisto(DecimalUtil.somar(expedienteCompraFilho.getVlTotalCustoFabricacaoPrevisto(), expedienteCompraPai.getVlTotalCustoFabricacaoPrevisto(),2));
		expedienteCompraPai.setVlTotalUnitarioPrevisto(DecimalUtil.somar(expedienteCompraFilho.getVlTotalUnitarioPrevisto(), expedienteCompraPai.getVlTotalUnitarioPrevisto(),2));
		expedienteCompraPai.setVlTotalRendimentoCompraPrevisto(DecimalUtil.somar(expedienteCompraFilho.getVlTotalRendimentoCompraPrevisto(), expedienteCompraPai.getVlTotalRendimentoCompraPrevisto(),2));
		expedienteCompraPai.setPeTotalRegularizacaoMetragemPrevisto(DecimalUtil.somar(expedienteCompraFilho.getPeTotalRegularizacaoMetragemPrevisto(), expedienteCompraPai.getPeTotalRegularizacaoMetragemPrevisto(),2));
		expedienteCompraPai.setVlTotalCompraRegularizacaoPrevisto(DecimalUtil.somar(expedienteCompraFilho.getVlTotalCompraRegularizacaoPrevisto(), expedienteCompraPai.getVlTotalCompraRegularizacaoPrevisto(),2));
		expedienteCompraPai.setVlTotalResultadoRegularizacaoPrevisto(DecimalUtil.somar(expedienteCompraFilho.getVlTotalResultadoRegularizacaoPrevisto(), expedienteCompraPai.getVlTotalResultadoRegularizacaoPrevisto(),2));
		expedienteCompraPai.setPeTotalResultadoPrevisto(DecimalUtil.somar(expedienteCompraFilho.getPeTotalResultadoPrevisto(), expedienteCompraPai.getPeTotalResultadoPrevisto(),2));

		// At the lot level, the real totals come from calculoExpedienteCompraReal on the OP rows.
		expedienteCompraPai.setVlTotalTarifaVendaReal(DecimalUtil.somar(expedienteCompraFilho.getVlTotalTarifaVendaReal(), expedienteCompraPai.getVlTotalTarifaVendaReal(),2));
		expedienteCompraPai.setVlTotalCustoFabricacaoReal(DecimalUtil.somar(expedienteCompraFilho.getVlTotalCustoFabricacaoReal(), expedienteCompraPai.getVlTotalCustoFabricacaoReal(),2));
		expedienteCompraPai.setVlTotalUnitarioReal(DecimalUtil.somar(expedienteCompraFilho.getVlTotalUnitarioReal(), expedienteCompraPai.getVlTotalUnitarioReal(),2));
		expedienteCompraPai.setVlTotalRendimentoCompraReal(DecimalUtil.somar(expedienteCompraFilho.getVlTotalRendimentoCompraReal(), expedienteCompraPai.getVlTotalRendimentoCompraReal(),2));
		expedienteCompraPai.setPeTotalRegularizacaoMetragemReal(DecimalUtil.somar(expedienteCompraFilho.getPeTotalRegularizacaoMetragemReal(), expedienteCompraPai.getPeTotalRegularizacaoMetragemReal(),2));
		expedienteCompraPai.setVlTotalCompraRegularizacaoReal(DecimalUtil.somar(expedienteCompraFilho.getVlTotalCompraRegularizacaoReal(), expedienteCompraPai.getVlTotalCompraRegularizacaoReal(),2));
		expedienteCompraPai.setVlTotalResultadoRegularizacaoReal(DecimalUtil.somar(expedienteCompraFilho.getVlTotalResultadoRegularizacaoReal(), expedienteCompraPai.getVlTotalResultadoRegularizacaoReal(),2));
		expedienteCompraPai.setPeTotalResultadoReal(DecimalUtil.somar(expedienteCompraFilho.getPeTotalResultadoReal(), expedienteCompraPai.getPeTotalResultadoReal(),2));

		expedienteCompraPai.setQtTotalPelesPrevisto(DecimalUtil.somar(expedienteCompraFilho.getQtTotalPelesPrevisto(), expedienteCompraPai.getQtTotalPelesPrevisto(),3));
		expedienteCompraPai.setQtTotalPesQuadradosPrevisto(DecimalUtil.somar(expedienteCompraFilho.getQtTotalPesQuadradosPrevisto(), expedienteCompraPai.getQtTotalPesQuadradosPrevisto(),2));
		expedienteCompraPai.setVlTotalFatorPesDuziaPrevisto(DecimalUtil.somar(expedienteCompraFilho.getVlTotalFatorPesDuziaPrevisto(), expedienteCompraPai.getVlTotalFatorPesDuziaPrevisto(),2));
		expedienteCompraPai.setVlTotalCompraReal(DecimalUtil.somar(expedienteCompraFilho.getVlTotalCompraReal(), expedienteCompraPai.getVlTotalCompraReal(),2));
		expedienteCompraPai.setVlTotalCompraPrevisto(DecimalUtil.somar(expedienteCompraFilho.getVlTotalCompraPrevisto(), expedienteCompraPai.getVlTotalCompraPrevisto(),2));

		// Module and size-group names are overwritten by each child, so the parent shows the names
		// of its last child.
		expedienteCompraPai.setNmModulo1(expedienteCompraFilho.getNmModulo1());
		expedienteCompraPai.setNmModulo2(expedienteCompraFilho.getNmModulo2());
		expedienteCompraPai.setNmModulo3(expedienteCompraFilho.getNmModulo3());
		expedienteCompraPai.setNmModulo4(expedienteCompraFilho.getNmModulo4());
		expedienteCompraPai.setNmModulo5(expedienteCompraFilho.getNmModulo5());
		expedienteCompraPai.setNmModulo6(expedienteCompraFilho.getNmModulo6());
		expedienteCompraPai.setNmModulo7(expedienteCompraFilho.getNmModulo7());
		expedienteCompraPai.setNmModulo8(expedienteCompraFilho.getNmModulo8());
		expedienteCompraPai.setNmModulo9(expedienteCompraFilho.getNmModulo9());
		expedienteCompraPai.setNmGrupoTamanho(expedienteCompraFilho.getNmGrupoTamanho());
		expedienteCompraPai.setQtModulo1Previsto(DecimalUtil.somar(expedienteCompraFilho.getQtModulo1Previsto(), expedienteCompraPai.getQtModulo1Previsto(),3));
		expedienteCompraPai.setQtModulo2Previsto(DecimalUtil.somar(expedienteCompraFilho.getQtModulo2Previsto(), expedienteCompraPai.getQtModulo2Previsto(),3));
		expedienteCompraPai.setQtModulo3Previsto(DecimalUtil.somar(expedienteCompraFilho.getQtModulo3Previsto(), expedienteCompraPai.getQtModulo3Previsto(),3));
		expedienteCompraPai.setQtModulo4Previsto(DecimalUtil.somar(expedienteCompraFilho.getQtModulo4Previsto(), expedienteCompraPai.getQtModulo4Previsto(),3));
		expedienteCompraPai.setQtModulo5Previsto(DecimalUtil.somar(expedienteCompraFilho.getQtModulo5Previsto(), expedienteCompraPai.getQtModulo5Previsto(),3));
		expedienteCompraPai.setQtModulo6Previsto(DecimalUtil.somar(expedienteCompraFilho.getQtModulo6Previsto(), expedienteCompraPai.getQtModulo6Previsto(),3));
		expedienteCompraPai.setQtModulo7Previsto(DecimalUtil.somar(expedienteCompraFilho.getQtModulo7Previsto(), expedienteCompraPai.getQtModulo7Previsto(),3));
		expedienteCompraPai.setQtModulo8Previsto(DecimalUtil.somar(expedienteCompraFilho.getQtModulo8Previsto(), expedienteCompraPai.getQtModulo8Previsto(),3));
		expedienteCompraPai.setQtGrupoTamanhoPrevisto(DecimalUtil.somar(expedienteCompraFilho.getQtGrupoTamanhoPrevisto(), expedienteCompraPai.getQtGrupoTamanhoPrevisto(),3));
	}

	/**
	 * calculoExpedienteCompraReal - efetua a rotina dos calculos
	 * 
	 * @param expedienteCompraPai
	 *            - Está paramétrizado como pai mais também é levado em consideração como filho
	 * @param expedienteCompraFilho
	 *            - movimentos filhos
	 */
	private void calculoExpedienteCompraReal(ExpedienteCompra expedienteCompraPai, ExpedienteCompra expedienteCompraFilho) {
		
		// Real per-area values and their totals for one OP row of a lot. The yield comes first
		// because its percentage and total depend on it. Totals are area × value so that
		// acumulaValoresExpedienteCompra can divide by the summed area. The regularization
		// percentage uses the lot, passed as pai, as its planned reference.
		expedienteCompraFilho.setVlRendimentoCompraReal(DecimalUtil.subtrair(DecimalUtil.subtrair(expedienteCompraFilho.getVlTarifaVendaReal(), expedienteCompraFilho.getVlCustoFabricacaoReal(),2),expedienteCompraFilho.getVlCompraReal(),2));

		if (expedienteCompraFilho.getVlTarifaVendaReal() == 0D) {
			expedienteCompraFilho.setPeRendimentoCompraReal(0D);
		} else {
			expedienteCompraFilho.setPeRendimentoCompraReal(DecimalUtil.multiplicar(DecimalUtil.dividir(expedienteCompraFilho.getVlRendimentoCompraReal(), expedienteCompraFilho.getVlTarifaVendaReal(),5),100D, 2));

		}

		// Example: an area of 2700 × a tariff of 10 gives a total of 27000.
		expedienteCompraFilho.setVlTotalTarifaVendaReal(DecimalUtil.multiplicar(expedienteCompraFilho.getQtTotalPesQuadradosReal(),expedienteCompraFilho.getVlTarifaVendaReal(),2));

		expedienteCompraFilho.setVlTotalCustoFabricacaoReal(DecimalUtil.multiplicar(expedienteCompraFilho.getQtTotalPesQuadradosReal(), expedienteCompraFilho.getVlCustoFabricacaoReal(),2));

		expedienteCompraFilho.setVlTotalUnitarioReal(DecimalUtil.multiplicar(expedienteCompraFilho.getQtTotalPesQuadradosReal(), expedienteCompraFilho.getVlUnitarioReal(),2));

		expedienteCompraFilho.setVlTotalRendimentoCompraReal(DecimalUtil.multiplicar(expedienteCompraFilho.getQtTotalPesQuadradosReal(), expedienteCompraFilho.getVlRendimentoCompraReal(),2));

		expedienteCompraFilho.setVlTotalCompraReal(DecimalUtil.multiplicar(expedienteCompraFilho.getQtTotalPesQuadradosReal(), expedienteCompraFilho.getVlCompraReal(),2));

		// A zero planned factor on the lot would make the divisor zero, so the percentage is set
		// to 0.
		if (expedienteCompraPai.getVlFatorPesDuziaPrevisto() == 0D) {
			expedienteCompraFilho.setPeRegularizacaoMetragemReal(0D);
		} else {
			expedienteCompraFilho.setPeRegularizacaoMetragemReal(calculaPeRegularizacaoMetragemReal(expedienteCompraPai, expedienteCompraFilho));
		}

		expedienteCompraFilho.setPeTotalRegularizacaoMetragemReal(DecimalUtil.multiplicar(expedienteCompraFilho.getQtTotalPesQuadradosReal(), expedienteCompraFilho.getPeRegularizacaoMetragemReal(),2));

		// Example: regularization 4 and purchase 5 give (−4 + 100) / 100 × 5 = 4.80.
		expedienteCompraFilho.setVlCompraRegularizacaoReal(DecimalUtil.multiplicar(DecimalUtil.dividir(DecimalUtil.somar(DecimalUtil.multiplicar(expedienteCompraFilho.getPeRegularizacaoMetragemReal(), -1D, 2), 100D, 2), 100D, 5), expedienteCompraFilho.getVlCompraReal(), 2));

		expedienteCompraFilho.setVlTotalCompraRegularizacaoReal(DecimalUtil.multiplicar(expedienteCompraFilho.getQtTotalPesQuadradosReal(), expedienteCompraFilho.getVlCompraRegularizacaoReal(),2));

		expedienteCompraFilho.setVlResultadoRegularizacaoReal(DecimalUtil.subtrair(DecimalUtil.subtrair(expedienteCompraFilho.getVlTarifaVendaReal(), expedienteCompraFilho.getVlCustoFabricacaoReal(),2),expedienteCompraFilho.getVlCompraRegularizacaoReal(),2));

		expedienteCompraFilho.setVlTotalResultadoRegularizacaoReal(DecimalUtil.multiplicar(expedienteCompraFilho.getQtTotalPesQuadradosReal(), expedienteCompraFilho.getVlResultadoRegularizacaoReal(),2));

		if (expedienteCompraFilho.getVlTarifaVendaReal() == 0D) {
			expedienteCompraFilho.setPeResultadoReal(0D);
		} else {
			expedienteCompraFilho.setPeResultadoReal(DecimalUtil.multiplicar(DecimalUtil.dividir(expedienteCompraFilho.getVlResultadoRegularizacaoReal(), expedienteCompraFilho.getVlTarifaVendaReal(),5), 100D, 2));
		}

		expedienteCompraFilho.setPeTotalResultadoReal(DecimalUtil.multiplicar(expedienteCompraFilho.getQtTotalPesQuadradosReal(), expedienteCompraFilho.getPeResultadoReal(),2));

	}

	/**
	 * Regularization = child real factor × 100 / parent planned factor − 100, plus the parent's
	 * break percentage. Example: 22 against 20 gives 110 − 100 = 10; a break of −3 brings it to 7.
	 */
	private Double calculaPeRegularizacaoMetragemReal(ExpedienteCompra expedienteCompraPai, ExpedienteCompra expedienteCompraFilho) {

		// ROTINA UTILIZADA PARA CALCULAR O PERCENTUAL DE REGULARIZAÇÃO Metragem Real
		Double peRegularizacaoMetragemReal = DecimalUtil.somar(DecimalUtil.subtrair(DecimalUtil.dividir(DecimalUtil.multiplicar(expedienteCompraFilho.getVlFatorPesDuziaReal(), 100D,5), expedienteCompraPai.getVlFatorPesDuziaPrevisto(), 5), 100D, 2) ,expedienteCompraPai.getPeQuebraMetragem(),2);
		return peRegularizacaoMetragemReal;
	}

	/**
	 * Returns the percentage of the first break row whose company, country, skin state and animal
	 * base all match the lot. No list or no match gives 0.
	 */
	private Double getPeQuebraMetragem(List<QuebraMetragem> quebrasMetragens, LoteExpediente loteExpediente) {

		if (quebrasMetragens == null) {
			return 0D;
		}

		Double peQuebraMetragem = 0D;
		for (Iterator<QuebraMetragem> y = quebrasMetragens.iterator(); y.hasNext(); ) {
			QuebraMetragem qumeFor = y.next();

			// The checks dereference the related objects of the lot and the break row without null
			// tests, so missing ones throw once the earlier conditions match.
			if (isEqualsQuebraMetragem(loteExpediente, qumeFor) && isEqualAnimalBaseQuebraMetragem(loteExpediente, qumeFor)) {
				peQuebraMetragem = qumeFor.getPeQuebraMetragem().doubleValue();
				break;
			}
		}
		return peQuebraMetragem;
	}

	/**
	 * A break row without an animal base never matches.
	 */
	private boolean isEqualAnimalBaseQuebraMetragem(LoteExpediente loteExpediente, QuebraMetragem quebraMetragem) {
		return (quebraMetragem.getDetalheCaracteristicaAnimalBase() != null) && loteExpediente.getAnimalBase().getIdDetalheCaracteristica().equals(quebraMetragem.getDetalheCaracteristicaAnimalBase().getIdDetalheCaracteristica());
	}

	private boolean isEqualsQuebraMetragem(LoteExpediente loteExpediente, QuebraMetragem quebraMetragem) {
		return loteExpediente.getExpediente().getEmpresa().getCdEmpresa().equals(quebraMetragem.getEmpresa().getCdEmpresa()) && loteExpediente.getPais().getIdPais().equals(quebraMetragem.getPais().getIdPais()) && loteExpediente.getEstadoPele().getIdDetalheCaracteristica().equals(quebraMetragem.getDetalheCaracteristicaEstadoPele().getIdDetalheCaracteristica());
	}

	/**
	 * Regularization for an OP = (OP area per pelt × 100) / (lot area per pelt × (1 + break /
	 * 100)) − 100, at scale 5. Example: 660 P2 over 300 pelts is 2.2 and the lot's 2000 over 1000
	 * is 2.0; a break of 10 makes the divisor 2.2, so 220 / 2.2 − 100 = 0.
	 */
	private Double calculaPeRegularizacaoMetragemReal(Double qtGerencialConvertido, Integer qtTotalPelesReal, LoteExpediente loteExpediente, FiltroOpLoteExpediente filtroOpLoteExpediente) {
			// Zero OP pelts, or a zero lot divisor, make the quotient 0, and the method then
			// returns −100.
			Double fator = qtTotalPelesReal == 0D ? 0D : DecimalUtil.dividir(qtGerencialConvertido, qtTotalPelesReal, 5);
			Double fatorLote = DecimalUtil.dividir(loteExpediente.getQtPesQuadrados(), loteExpediente.getQtPeles(), 5);
			Double regMedida = getPeQuebraMetragem(filtroOpLoteExpediente.getQuebrasMetragens(), loteExpediente);
			Double fator100 = DecimalUtil.multiplicar(fator, 100D, 5);
            Double regMedida100 = DecimalUtil.dividir(regMedida, 100D, 5);
            Double regMedida1001 = DecimalUtil.somar(1D,regMedida100, 5);
            Double fatorLoteRegMedida1001= DecimalUtil.multiplicar(fatorLote, regMedida1001, 5);
            Double fator100FatorLoteRegMedida1001 = fatorLoteRegMedida1001 == 0D ? 0D : DecimalUtil.dividir(fator100, fatorLoteRegMedida1001, 5);
            Double peRegularizacaoMetragemReal = DecimalUtil.subtrair(fator100FatorLoteRegMedida1001,100D, 5);

			return peRegularizacaoMetragemReal;

	}

	/**
	 * Tariff of one OP. Its tariff rows are merged by class, each merged row gets its share of
	 * pelts and its converted tariff, and the result is the sum of share × tariff / 100. Example:
	 * 60 percent at 10 and 40 percent at 5 give 6 + 2 = 8. No rows give 0.
	 */
	private Double calculaTarifaCompraOrdemProducao(List<ExpedienteTarifaCompra> expedientesTarifasCompras, Integer empresa, IndiceEconomico indice, LocalDate dtIndiceEconomico, IndiceEconomico indiceEmpresa, FiltroOpLoteExpediente filtroOpLoteExpediente) throws AntaraException {

		List<ExpedienteTarifaCompra> expedientesTarifas = new ArrayList<ExpedienteTarifaCompra>();
		for (Iterator<ExpedienteTarifaCompra> z = expedientesTarifasCompras.iterator(); z.hasNext(); ) {
			ExpedienteTarifaCompra expedienteTarifaCompra = z.next();
			verificaClasseTamanhoExistente(expedientesTarifas, expedienteTarifaCompra);
		}

		calculaPercentual(expedientesTarifas, indice, dtIndiceEconomico, indiceEmpresa, filtroOpLoteExpediente);

		Double vlTarifaVendaTotal = 0D;
		for (ExpedienteTarifaCompra expedienteTarifaCompra : expedientesTarifas) {

			Double vlTarifaVenda = DecimalUtil.multiplicar(expedienteTarifaCompra.getPePeles(), expedienteTarifaCompra.getVlTarifaVenda(),5);
			vlTarifaVenda = DecimalUtil.dividir(vlTarifaVenda, 100D, 2);

			vlTarifaVendaTotal = DecimalUtil.somar(vlTarifaVendaTotal, vlTarifaVenda,2);
		}// for

		return vlTarifaVendaTotal;
	}

	/**
	 * Merges a tariff row into an existing one with the same non-null class id: the existing row
	 * takes the new row's attributes and adds its pelts. Rows with a null class id are always
	 * appended. The match uses the class id alone, so rows of one class with different sizes merge
	 * and keep the last size.
	 */
	private void verificaClasseTamanhoExistente(List<ExpedienteTarifaCompra> expedientesTarifas, ExpedienteTarifaCompra expedienteTarifaCompra) {
		boolean adiciona = true;
		int cont = 0;

		// Verifica se a classificação já foi efetuada
		for (Iterator<ExpedienteTarifaCompra> x = expedientesTarifas.iterator(); x.hasNext(); ) {

			ExpedienteTarifaCompra beanVerificacao = x.next();

			if ((beanVerificacao.getIdClasse() != null) && (expedienteTarifaCompra.getIdClasse() != null) && (beanVerificacao.getIdClasse().equals(expedienteTarifaCompra.getIdClasse()))) {
				beanVerificacao.setIdClasse(expedienteTarifaCompra.getIdClasse());
				beanVerificacao.setIdTamanho(expedienteTarifaCompra.getIdTamanho());
				beanVerificacao.setIdAnimalBase(expedienteTarifaCompra.getIdAnimalBase());
				beanVerificacao.setIdEstadoPele(expedienteTarifaCompra.getIdEstadoPele());
				beanVerificacao.setIdCaracPele(expedienteTarifaCompra.getIdCaracPele());
				// Importante que tenha a matriscula da empresa no bean para que a comparação da tarifa seja efetuada corretamente //
				beanVerificacao.setCdEmpresa(expedienteTarifaCompra.getCdEmpresa());
				beanVerificacao.setDtEntradaOrdemProducao(expedienteTarifaCompra.getDtEntradaOrdemProducao());
				beanVerificacao.setIdPais(expedienteTarifaCompra.getIdPais());
                beanVerificacao.setIdAgenciador(expedienteTarifaCompra.getIdAgenciador());
				beanVerificacao.setIdOrdemProducao(expedienteTarifaCompra.getIdOrdemProducao());
				beanVerificacao.setIdUnidadeMedidaOrpr(expedienteTarifaCompra.getIdUnidadeMedidaOrpr());
				beanVerificacao.setIdUnidadeMedidaItmc(expedienteTarifaCompra.getIdUnidadeMedidaItmc());
				beanVerificacao.setQtPeles(DecimalUtil.somar(beanVerificacao.getQtPeles(), expedienteTarifaCompra.getQtPeles(),0));

				cont++;
			}

			// Once a match has been counted, the flag stays false for the rest of the loop.
			if (cont > 0) {
				adiciona = false;
			} else {
				adiciona = true;
			}
		}

		if (adiciona) {
			expedientesTarifas.add(expedienteTarifaCompra);
		}
	}

	/**
	 * Shares are pelts × 100 / total pelts of the merged rows, at scale 2; for example 60 of 100
	 * gives 60. A zero total gives zero shares. Both indices are dereferenced for each row, so
	 * neither may be null when rows exist.
	 */
	private void calculaPercentual(List<ExpedienteTarifaCompra> expedientesTarifas, IndiceEconomico indice, LocalDate dtIndiceEconomico, IndiceEconomico indiceEmpresa, FiltroOpLoteExpediente filtroOpLoteExpediente) throws AntaraException {
		Double qtPelesCromoTotal = 0D;
		for (ExpedienteTarifaCompra expedienteTarifaCompra : expedientesTarifas) {
			qtPelesCromoTotal = DecimalUtil.somar(qtPelesCromoTotal, expedienteTarifaCompra.getQtPeles(),3);
		}

		for (ExpedienteTarifaCompra expedienteTarifaCompra : expedientesTarifas) {
			Double pePelesCromo = 0D;

			if (qtPelesCromoTotal != 0D) {
				pePelesCromo = DecimalUtil.dividir(DecimalUtil.multiplicar(expedienteTarifaCompra.getQtPeles(), 100D,4), qtPelesCromoTotal, 2);
			}

			expedienteTarifaCompra.setPePeles(pePelesCromo);
			expedienteTarifaCompra.setVlTarifaVenda(calculaTarifaCompraFromExpedienteTarifaCompra(expedienteTarifaCompra, indice.getIdIndiceEconomico(), dtIndiceEconomico, indiceEmpresa.getIdIndiceEconomico(), filtroOpLoteExpediente));
		}
	}

	/**
	 * Returns 0 unless company, year, animal group and module are all set. Otherwise it uses the
	 * first cached item of the company that matches the required fields and whose optional fields
	 * match or are unset, so cache order decides between candidates. indiceEconomicoBO converts
	 * that item's price from the tariff's own index at the given date.
	 */
	private Double calculaTarifaCompraFromExpedienteTarifaCompra(ExpedienteTarifaCompra expedienteTarifaCompra, Integer idIndice, LocalDate dtIndiceEconomico, Integer idIndiceEmpresa, FiltroOpLoteExpediente filtroOpLoteExpediente) throws AntaraException {

		Double vlTarifa = 0d;

		if (isNotNullExpedienteTarifaCompra(expedienteTarifaCompra)) {

			// Usa o primeiro item da tarifa de compras da empresa que atende aos critérios
			List<ItemTarifaCompra> itensTarifasComprasCache = filtroOpLoteExpediente.getItensTarifasComprasDaEmpresa(expedienteTarifaCompra.getCdEmpresa());
			ItemTarifaCompra itemTarifaCompra = null;
			if(itensTarifasComprasCache != null) {
				for (ItemTarifaCompra itemTarifaCompraFor : itensTarifasComprasCache) {
					if(isValidFieldsExpedienteTarifaCompraRequired(expedienteTarifaCompra, itemTarifaCompraFor) &&
					   isValidFieldsNullExpedienteTarifaCompra(expedienteTarifaCompra, itemTarifaCompraFor)) {
						itemTarifaCompra = itemTarifaCompraFor;
						break;
					}
				}
			}

			if (itemTarifaCompra != null) {
				// The arguments are the date, the company index id, the tariff's index id, the
				// requested index id and the price.
				vlTarifa = indiceEconomicoBO.converteValor(dtIndiceEconomico, idIndiceEmpresa, itemTarifaCompra.getTarifaCompraVersao().getTarifaCompra().getIndiceEconomico().getIdIndiceEconomico(), idIndice, itemTarifaCompra.getVlPreco());

			} else {
				vlTarifa = 0d;
			}
		} else {
			vlTarifa = 0d;
		}
		return vlTarifa;
	}

	private boolean isNotNullExpedienteTarifaCompra(ExpedienteTarifaCompra expedienteTarifaCompra) {
		return (expedienteTarifaCompra.getCdEmpresa() != null) && (expedienteTarifaCompra.getNrAno() != null) && (expedienteTarifaCompra.getIdGrupoAnimal() != null) && (expedienteTarifaCompra.getIdModuloClasse() != null);
	}
	
	/**
	 * The row's company, year, animal group and module must equal those of the item and its
	 * tariff; the item's animal group and module must be non-null.
	 */
	private boolean isValidFieldsExpedienteTarifaCompraRequired(ExpedienteTarifaCompra expedienteTarifaCompra, ItemTarifaCompra itemTarifaCompra) {
		return expedienteTarifaCompra.getCdEmpresa().equals(itemTarifaCompra.getTarifaCompraVersao().getTarifaCompra().getEmpresa().getCdEmpresa()) &&
		       expedienteTarifaCompra.getNrAno().equals(itemTarifaCompra.getTarifaCompraVersao().getTarifaCompra().getNrAno()) &&
		       expedienteTarifaCompra.getIdGrupoAnimal().equals(itemTarifaCompra.getGrupoAnimal().getIdDetalheCaracteristica()) &&
		       expedienteTarifaCompra.getIdModuloClasse().equals(itemTarifaCompra.getModuloClasse().getIdDetalheCaracteristica());
	}
	
	/**
	 * Each optional criterion acts as a wildcard when it is null on either side. Example: an item
	 * without a country matches any row, and a row without a country matches any item's country.
	 */
	private boolean isValidFieldsNullExpedienteTarifaCompra(ExpedienteTarifaCompra expedienteTarifaCompra, ItemTarifaCompra itemTarifaCompra) {
		boolean b = (itemTarifaCompra.getAnimalBase() == null || expedienteTarifaCompra.getIdAnimalBase() == null || expedienteTarifaCompra.getIdAnimalBase().equals(itemTarifaCompra.getAnimalBase().getIdDetalheCaracteristica())) &&
				    (itemTarifaCompra.getAgenciador() == null || expedienteTarifaCompra.getIdAgenciador() == null || expedienteTarifaCompra.getIdAgenciador().equals(itemTarifaCompra.getAgenciador().getIdAgenciador())) &&
				    (itemTarifaCompra.getPais() == null || expedienteTarifaCompra.getIdPais() == null || expedienteTarifaCompra.getIdPais().equals(itemTarifaCompra.getPais().getIdPais())) &&
				    (itemTarifaCompra.getEstadoPele() == null || expedienteTarifaCompra.getIdEstadoPele() == null || expedienteTarifaCompra.getIdEstadoPele().equals(itemTarifaCompra.getEstadoPele().getIdDetalheCaracteristica())) &&
				    (itemTarifaCompra.getCaracPele() == null || expedienteTarifaCompra.getIdCaracPele() == null || expedienteTarifaCompra.getIdCaracPele().equals(itemTarifaCompra.getCaracPele().getIdDetalheCaracteristica())) &&
				    (itemTarifaCompra.getTamanho() == null || expedienteTarifaCompra.getIdTamanho() == null || expedienteTarifaCompra.getIdTamanho().equals(itemTarifaCompra.getTamanho().getIdDetalheCaracteristica()));
		return b;
	}

	/**
	 * For each group, merges the classified children of all its lots by class and size code,
	 * summing planned and real pelts and tariff totals. The merged rows are sorted by module,
	 * class and size order, and each gets its share and average tariffs. Shares are then summed
	 * per class and per size, and one bar chart is rendered for each. The merged list is stored on
	 * the group with setObject.
	 */
	private void geraGraficosClassificadoEncerramentoSintetico(List<ExpedienteCompra> expedientes) {

		if ((expedientes != null) && (expedientes.size() > 0)) {
			for (Iterator<ExpedienteCompra> a = expedientes.iterator(); a.hasNext(); ) {
				ExpedienteCompra grupo = a.next();

				// Acumula var global para o peClassificadoReal ocorre no primeiro processamento do for

				Double qtPelesPrevisto = 0D;
				Double qtPelesReal = 0D;
				List<ExpedienteCompra> classificados = new ArrayList<ExpedienteCompra>();

				// The first row of each class/size pair is kept in the merged list itself, so
				// later merges change that lot's child row in place.
				for (Iterator<ExpedienteCompra> b = grupo.getListObjetos().iterator(); b.hasNext(); ) {
					ExpedienteCompra loteExpediente = b.next();
					for (Iterator<ExpedienteCompra> c = loteExpediente.getListObjetos().iterator(); c.hasNext(); ) {
						ExpedienteCompra classificado = c.next();
						boolean insere = true;

						for (Iterator<ExpedienteCompra> d = classificados.iterator(); d.hasNext(); ) {
							ExpedienteCompra classificadoInserido = d.next();

							// Rows with a null class or size code never merge.
							if ((classificadoInserido.getCdClasse() != null) && (classificado.getCdClasse() != null) && classificadoInserido.getCdClasse().equals(classificado.getCdClasse()) && (classificadoInserido.getCdTamanho() != null) && (classificado.getCdTamanho() != null) && classificadoInserido.getCdTamanho().equals(classificado.getCdTamanho())) {
								// Soma a quantidade prevista para o tamanho e classe
								classificadoInserido.setQtTotalPelesPrevisto(DecimalUtil.somar(classificadoInserido.getQtTotalPelesPrevisto(), classificado.getQtTotalPelesPrevisto(),3));

								// Soma a quantidade total de peles previsto para o grupo
								qtPelesPrevisto = qtPelesPrevisto + classificado.getQtTotalPelesPrevisto().intValue();

								// Soma a quantidade real para o tamanho e classe
								classificadoInserido.setQtTotalPelesReal(new Double(classificadoInserido.getQtTotalPelesReal() + classificado.getQtTotalPelesReal()));

								// Soma a quantidade total de peles real para o grupo
								qtPelesReal = qtPelesReal + classificado.getQtTotalPelesReal();

								// Gera o valor previsto total da tarifa
								classificadoInserido.setVlTotalTarifaVendaPrevisto(new Double((classificado.getVlTarifaVendaPrevisto() * classificado.getQtTotalPelesPrevisto().intValue()) + classificadoInserido.getVlTotalTarifaVendaPrevisto()));

								// Gera o valor real total da tarifa
								classificadoInserido.setVlTotalTarifaVendaReal(new Double((classificado.getVlTarifaVendaReal() * classificado.getQtTotalPelesReal()) + classificadoInserido.getVlTotalTarifaVendaReal()));

								insere = false;
								break;
							}
						} // Classificados saida

						// A new class/size pair starts its totals from its own tariff × pelts.
						// Planned pelts are truncated with intValue for the group total and the
						// tariff total, while merged rows add planned pelts at scale 3.
						if (insere) {
							// Soma a quantidade total de peles previsto para o grupo
							qtPelesPrevisto = qtPelesPrevisto + classificado.getQtTotalPelesPrevisto().intValue();

							// Soma a quantidade total de peles real para o grupo
							qtPelesReal = qtPelesReal + classificado.getQtTotalPelesReal();

							// Gera o valor previsto total da tarifa
							classificado.setVlTotalTarifaVendaPrevisto(new Double((classificado.getVlTarifaVendaPrevisto() * classificado.getQtTotalPelesPrevisto().intValue())));

							// Gera o valor real total da tarifa
							classificado.setVlTotalTarifaVendaReal(new Double((classificado.getVlTarifaVendaReal() * classificado.getQtTotalPelesReal())));

							classificados.add(classificado);
						}
					} // loteExpediente
				} // grupo

				// These sums replace the group totals written earlier by
				// acumulaValoresExpedienteCompra.
				grupo.setQtTotalPelesPrevisto(qtPelesPrevisto);
				grupo.setQtTotalPelesReal(qtPelesReal);

				List<ExpedienteCompra> classfTamanho = new ArrayList<ExpedienteCompra>();
				List<ExpedienteCompra> classfClasse = new ArrayList<ExpedienteCompra>();

				// ordena a coleção
				Collections.sort(classificados, new Comparator<ExpedienteCompra>() {
					// The sort key takes the module, class and size orders, passes each through
					// StrUtil.rpad with length 5 and fill 0 (a null order becomes an empty
					// string), concatenates them and compares the result as a string.
					public int compare(ExpedienteCompra expedienteCompra1, ExpedienteCompra expedienteCompra2) {

						String ordem1;
						String ordem2;

						ordem1 = StrUtil.rpad((expedienteCompra1.getNrOrdemModulo() != null ? expedienteCompra1.getNrOrdemModulo().toString() : ""), 5, "0") + StrUtil.rpad((expedienteCompra1.getNrOrdemClasse() != null ? expedienteCompra1.getNrOrdemClasse().toString() : ""), 5, "0") + StrUtil.rpad((expedienteCompra1.getNrOrdemTamanho() != null ? expedienteCompra1.getNrOrdemTamanho().toString() : ""), 5, "0");

						ordem2 = StrUtil.rpad((expedienteCompra2.getNrOrdemModulo() != null ? expedienteCompra2.getNrOrdemModulo().toString() : ""), 5, "0") + StrUtil.rpad((expedienteCompra2.getNrOrdemClasse() != null ? expedienteCompra2.getNrOrdemClasse().toString() : ""), 5, "0") + StrUtil.rpad((expedienteCompra2.getNrOrdemTamanho() != null ? expedienteCompra2.getNrOrdemTamanho().toString() : ""), 5, "0");
						return ordem1.compareTo(ordem2);
					}
				});

				// Calcula percentual real por classificado ------------------------------
				for (Iterator<ExpedienteCompra> c = classificados.iterator(); c.hasNext(); ) {
					ExpedienteCompra classificado = c.next();

					// Planned share = truncated planned pelts × 100 / group planned pelts.
					// Example: 30 of 200 gives 15.
					classificado.setPeClassificadoPrevisto(new Double((classificado.getQtTotalPelesPrevisto().intValue() * 100) / grupo.getQtTotalPelesPrevisto().doubleValue()));

					// Average planned tariff per pelt = planned tariff total / planned pelts; zero
					// pelts give 0.
					if (classificado.getQtTotalPelesPrevisto() > 0D) {

						// Seta previsto de tarifa de venda por tamanho e classe
						classificado.setVlTarifaVendaPrevisto(new Double(classificado.getVlTotalTarifaVendaPrevisto() / classificado.getQtTotalPelesPrevisto()));
					} else {
						classificado.setVlTarifaVendaPrevisto(0D);
					}

					// The real share and average real tariff are computed only for rows with real
					// pelts; other rows get zeros.
					if (classificado.getQtTotalPelesReal() > 0D) {

						// Seta o percentual real por tamanho e classe
						classificado.setPeClassificadoReal(new Double((classificado.getQtTotalPelesReal() * 100) / grupo.getQtTotalPelesReal().doubleValue()));

						// Seta real de tarifa de venda por tamanho e classe
						classificado.setVlTarifaVendaReal(new Double(classificado.getVlTotalTarifaVendaReal() / classificado.getQtTotalPelesReal()));
					} else {
						classificado.setVlTarifaVendaReal(0D);
						classificado.setPeClassificadoReal(0D);
					}

					// Only rows with real pelts feed the class and size aggregates, whose share is
					// the sum of the row shares. Example: class A at 10 percent in one size and 15
					// in another gives A 25 percent.
					if (classificado.getQtTotalPelesReal() > 0) {
						// Acumula Classes e tamanhos
						// Verifica se a classificação já foi efetuada

						boolean insereClasse = true;
						for (Iterator<ExpedienteCompra> d = classfClasse.iterator(); d.hasNext(); ) {
							ExpedienteCompra classifClasse = d.next();

							if ((classifClasse.getCdClasse() != null) && (classificado.getCdClasse() != null) && classifClasse.getCdClasse().equals(classificado.getCdClasse())) {
								classifClasse.setPeClassificadoReal(new Double(classificado.getPeClassificadoReal().doubleValue() + classifClasse.getPeClassificadoReal().doubleValue()));
								insereClasse = false;
								break;
							}
						}

						if (insereClasse) {
							ExpedienteCompra classifClasse = new ExpedienteCompra();

							// Class aggregate rows are new objects, separate from the merged list.
							classifClasse.setNmObjeto("classe");
							classifClasse.setIdClasse(classificado.getIdClasse());
							classifClasse.setCdClasse(classificado.getCdClasse());
							classifClasse.setNmClasse(classificado.getNmClasse());
							classifClasse.setPeClassificadoReal(classificado.getPeClassificadoReal());
							classifClasse.setNrOrdemClasse(classificado.getNrOrdemClasse());

							classfClasse.add(classifClasse);
						}

						boolean insereTamanho = true;
						for (Iterator<ExpedienteCompra> d = classfTamanho.iterator(); d.hasNext(); ) {
							ExpedienteCompra classifTamanho = d.next();

							if ((classifTamanho.getCdTamanho() != null) && (classificado.getCdTamanho() != null) && classifTamanho.getCdTamanho().equals(classificado.getCdTamanho())) {
								classifTamanho.setPeClassificadoReal(new Double(classificado.getPeClassificadoReal().doubleValue() + classifTamanho.getPeClassificadoReal().doubleValue()));
								insereTamanho = false;
								break;
							}
						}

						if (insereTamanho) {
							ExpedienteCompra classifTamanho = new ExpedienteCompra();

							classifTamanho.setNmObjeto("tamanho");
							classifTamanho.setIdTamanho(classificado.getIdTamanho());
							classifTamanho.setCdTamanho(classificado.getCdTamanho());
							classifTamanho.setNmTamanho(classificado.getNmTamanho());
							classifTamanho.setPeClassificadoReal(classificado.getPeClassificadoReal());
							classifTamanho.setNrOrdemTamanho(classificado.getNrOrdemTamanho());
							classifTamanho.setIdClasse(classificado.getIdClasse());

							classfTamanho.add(classifTamanho);
						}
					}
				} // Classificados saida --------------------

				// ordena a coleção
				Collections.sort(classfClasse, new Comparator<ExpedienteCompra>() {
					// Ordered by class order alone, through the same StrUtil.rpad string key.
					public int compare(ExpedienteCompra expedienteCompra1, ExpedienteCompra expedienteCompra2) {

						String ordem1;
						String ordem2;

						ordem1 = StrUtil.rpad((expedienteCompra1.getNrOrdemClasse() != null ? expedienteCompra1.getNrOrdemClasse().toString() : ""), 5, "0");

						ordem2 = StrUtil.rpad((expedienteCompra2.getNrOrdemClasse() != null ? expedienteCompra2.getNrOrdemClasse().toString() : ""), 5, "0");
						return ordem1.compareTo(ordem2);
					}
				});

				// ordena a coleção
				Collections.sort(classfTamanho, new Comparator<ExpedienteCompra>() {
					public int compare(ExpedienteCompra expedienteCompra1, ExpedienteCompra expedienteCompra2) {

						String ordem1;
						String ordem2;

						ordem1 = StrUtil.rpad((expedienteCompra1.getNrOrdemTamanho() != null ? expedienteCompra1.getNrOrdemTamanho().toString() : ""), 5, "0");

						ordem2 = StrUtil.rpad((expedienteCompra2.getNrOrdemTamanho() != null ? expedienteCompra2.getNrOrdemTamanho().toString() : ""), 5, "0");
						return ordem1.compareTo(ordem2);
					}
				});

				// Classes -------------------------------------------
				if ((classfClasse != null) && (classfClasse.size() > 0)) {
					ValoresChart valoresChartClasse = new ValoresChart();
					for (Iterator<ExpedienteCompra> c = classfClasse.iterator(); c.hasNext(); ) {
						ExpedienteCompra classificado = c.next();

						// The label is the code when the class has no id and the name otherwise;
						// only positive shares are plotted.
						String classe = (classificado.getIdClasse() == null) ? classificado.getCdClasse() : classificado.getNmClasse();

						if (classificado.getPeClassificadoReal() > 0D) {
							valoresChartClasse.add(classe, classificado.getPeClassificadoReal());
						}
					}

					Chart chartClasse = new Chart(valoresChartClasse);
					chartClasse.setTipo(Chart.TIPO_BAR);
					chartClasse.setOrientacao(Chart.ORIENTACAO_VERTICAL);
					chartClasse.setThreeDimension(false);
					chartClasse.setAlpha(0);
					// Fixed chart styling: vertical 2D bars, alpha 0 and 22-point SimSun, with the
					// title from the CLASSE message key.
					chartClasse.setFont(new java.awt.Font("SimSun", Font.PLAIN, 22));
					chartClasse.setTitulo(DefaultMessages.get("CLASSE"));
					// The rendered image is wrapped in a Swing ImageIcon and stored on the group.
					grupo.setObjectChartClasse(new javax.swing.ImageIcon(chartClasse.renderImage()));
				}

				// Tamanhos ------------------------------------------
				if ((classfTamanho != null) && (classfTamanho.size() > 0)) {
					ValoresChart valoresChartTamanho = new ValoresChart();
					for (Iterator<ExpedienteCompra> c = classfTamanho.iterator(); c.hasNext(); ) {
						ExpedienteCompra classificado = c.next();

						// Sizes follow the same rules; the chart uses a 25-point font and takes
						// its title from the TAMANHO message key.
						String classe = classificado.getIdTamanho() == null ? classificado.getCdTamanho() : classificado.getNmTamanho();

						if (classificado.getPeClassificadoReal() > 0D) {
							valoresChartTamanho.add(classe, classificado.getPeClassificadoReal());
						}
					}

					Chart chartTamanho = new Chart(valoresChartTamanho);
					chartTamanho.setTipo(Chart.TIPO_BAR);
					chartTamanho.setOrientacao(Chart.ORIENTACAO_VERTICAL);
					chartTamanho.setThreeDimension(false);
					chartTamanho.setAlpha(0);
					chartTamanho.setFont(new java.awt.Font("SimSun", Font.PLAIN, 25));
					chartTamanho.setTitulo(DefaultMessages.get("TAMANHO"));
					grupo.setObjectChartTamanho(new javax.swing.ImageIcon(chartTamanho.renderImage()));
				}
				// ClassesTamanhos -----------------------------------
				grupo.setObject(classificados);
			} // for
		}
	}

	/**
	 * Flat report rows for three layouts. EXPEDIENTE and EXPEDIENTE_SIMPLIFICADO give one row per
	 * indexed lot, PEDIDO_COMPRA one row per indexed purchase-order item, and any other layout
	 * returns an empty list. Each row carries class and size breakdowns from
	 * agrupaClasseTamanhoReport.
	 */
	public List<ExpedientePedidoCompra> reportQueryExpedientePedidoCompra(ExpedienteCompraReportFilter filter) throws AntaraException {
		List<ExpedientePedidoCompra> expedientesCompras = new ArrayList<ExpedientePedidoCompra>();

		if ((LayoutExpedienteCompra.EXPEDIENTE == filter.getDmTipoLayout()) || (LayoutExpedienteCompra.EXPEDIENTE_SIMPLIFICADO == filter.getDmTipoLayout())) {
			List<LoteExpedienteIdx> result = expedienteCompraDao.reportQueryExpediente(filter);

			LoteExpediente loex;
			Expediente expe;
			ExpedientePedidoCompra expediente;

			for (Iterator<LoteExpedienteIdx> x = result.iterator(); x.hasNext(); ) {
				LoteExpedienteIdx loei = x.next();
				loex = loei.getLoteExpediente();
				expe = loex.getExpediente();

				expediente = new ExpedientePedidoCompra();

				expediente.setCdEmpresa(expe.getEmpresa().getCdEmpresa());
				expediente.setNmEmpresa(expe.getEmpresa().getNmFantasia());
				expediente.setIdExpediente(expe.getIdExpediente());
				// An expedient without a purchase order gives a null order id and number.
				expediente.setIdPedidoCompra(expe.getPedidoCompraCouro() == null ? null : expe.getPedidoCompraCouro().getIdPedidoCompraCouro());
				expediente.setNrExpediente(expe.getNrExpediente().intValue());
				expediente.setNrPedidoCompra(expe.getPedidoCompraCouro() == null ? null : Integer.valueOf(expe.getPedidoCompraCouro().getNrPedidoCompraCouro().intValue()));
				expediente.setDtExpedientePedidoCompra(expe.getDtExpediente());
				expediente.setNmAgenciador(expe.getAgenciador().getNmAgenciador());
				expediente.setNmFornecedor(expe.getPessoaFornecedor().getNmRazaoSocial());
				expediente.setNmPaisOrigem(expe.getPais().getNmPais());
				expediente.setIdLoteExpediente(loex.getIdLoteExpediente());
				expediente.setIdItemPedidoCompra(loex.getItemPedidoCompraCouro() == null ? null : loex.getItemPedidoCompraCouro().getIdItemPedidoCompraCouro());
				expediente.setSqExpedientePedidoCompra(loex.getSqLoteExpediente());
				expediente.setCdUnidadeMedida(loex.getUnidadeMedida().getCdUnidadeMedida());
				// Attribute fallback: the lot's own value, else the product's, else an empty
				// string.
				expediente.setNmAnimalBase(loex.getAnimalBase() == null ? (loex.getProduto() == null ? "" : (loex.getProduto().getAnimalBase() == null) ? "" : loex.getProduto().getAnimalBase().getNmDetalheCaracteristica()) : loex.getAnimalBase().getNmDetalheCaracteristica());
				// The simplified layout shows names for article and skin state. The full layout
				// shows the lot's codes when the lot has them, and the product's names when it
				// falls back.
				if (LayoutExpedienteCompra.EXPEDIENTE_SIMPLIFICADO == filter.getDmTipoLayout()) {
					expediente.setNmArtigo(loex.getArtigo() == null ? (loex.getProduto() == null ? "" : (loex.getProduto().getArtigo() == null) ? "" : loex.getProduto().getArtigo().getNmDetalheCaracteristica()) : loex.getArtigo().getNmDetalheCaracteristica());
					expediente.setNmEstadoPele(loex.getEstadoPele() == null ? (loex.getProduto() == null ? "" : (loex.getProduto().getEstadoPele() == null) ? "" : loex.getProduto().getEstadoPele().getNmDetalheCaracteristica()) : loex.getEstadoPele().getNmDetalheCaracteristica());
				} else {
					expediente.setNmArtigo(loex.getArtigo() == null ? (loex.getProduto() == null ? "" : (loex.getProduto().getArtigo() == null) ? "" : loex.getProduto().getArtigo().getNmDetalheCaracteristica()) : loex.getArtigo().getCdDetalheCaracteristica());
					expediente.setNmEstadoPele(loex.getEstadoPele() == null ? (loex.getProduto() == null ? "" : (loex.getProduto().getEstadoPele() == null) ? "" : loex.getProduto().getEstadoPele().getNmDetalheCaracteristica()) : loex.getEstadoPele().getCdDetalheCaracteristica());
				}
				expediente.setNmCaracteristicaPele(loex.getCaracteristicaPele() == null ? (loex.getProduto() == null ? "" : (loex.getProduto().getCaracteristicaPele() == null) ? "" : loex.getProduto().getCaracteristicaPele().getNmDetalheCaracteristica()) : loex.getCaracteristicaPele().getNmDetalheCaracteristica());
				expediente.setNmCaracteristicaMedida(loex.getCaracteristicaMedida() == null ? (loex.getProduto() == null ? "" : (loex.getProduto().getCaracteristicaMedida() == null) ? "" : loex.getProduto().getCaracteristicaMedida().getNmDetalheCaracteristica()) : loex.getCaracteristicaMedida().getNmDetalheCaracteristica());
				expediente.setNmConservacaoPele(loex.getConservacaoPele() == null ? (loex.getProduto() == null ? "" : (loex.getProduto().getConservacaoPele() == null) ? "" : loex.getProduto().getConservacaoPele().getNmDetalheCaracteristica()) : loex.getConservacaoPele().getNmDetalheCaracteristica());
				expediente.setNmCor(loex.getCor() == null ? (loex.getProduto() == null ? "" : (loex.getProduto().getCor() == null) ? "" : loex.getProduto().getCor().getNmDetalheCaracteristica()) : loex.getCor().getNmDetalheCaracteristica());
				expediente.setNmPais(loex.getPais().getNmPais());
				expediente.setNmSubCaracteristicaPele(loex.getSubCaracteristicaPele() == null ? (loex.getProduto() == null ? "" : (loex.getProduto().getSubCaracteristicaPele() == null) ? "" : loex.getProduto().getSubCaracteristicaPele().getNmDetalheCaracteristica()) : loex.getSubCaracteristicaPele().getNmDetalheCaracteristica());
				expediente.setQtLoteExpedientePedidoCompra(loex.getQtLoteExpediente());
				expediente.setQtPeles(loex.getQtPeles());
				expediente.setQtPesQuadrados(loex.getQtPesQuadrados());
				expediente.setVlTotal(loei.getVlTotal());
				expediente.setVlUnitarioPele(loei.getVlUnitarioPeles());
				expediente.setVlUnitarioPes(loei.getVlUnitarioPesQuad());
				// Lot share of the expedient's pelts. Example: 250 of 1000 gives 25.
				expediente.setPeExpedientePedidoCompra(new Double((loex.getQtPeles() * 100D) / expe.getQtPeles()));
				expediente.setPeRendimento(loei.getPeRendimentoCompra());
				expediente.setVlRendimento(loei.getValorRendimentoCompra());
				// The breakdowns are computed over every lot of the expedient, so in the full
				// layout all lots of one expedient receive lists with the same content; the
				// simplified layout also keys entries by lot.
				expediente.setListClasses(agrupaClasseTamanhoReport("classe", expe, filter.getDmTipoLayout()));
				expediente.setListTamanhos(agrupaClasseTamanhoReport("tamanho", expe, filter.getDmTipoLayout()));
				expediente.setListLotesExpedientesPedidos(expe.getLotesExpedientes());
				expediente.setTxObservacao(loex.getTxObservacao());

				expedientesCompras.add(expediente);
			}
		} else if (LayoutExpedienteCompra.PEDIDO_COMPRA == filter.getDmTipoLayout()) {
			List<ItemPedidoCompraCouroIdx> result = expedienteCompraDao.reportQueryPedidoCompra(filter);

			ItemPedidoCompraCouro ipcc;
			PedidoCompraCouro pecc;
			ExpedientePedidoCompra expediente;

			for (Iterator<ItemPedidoCompraCouroIdx> x = result.iterator(); x.hasNext(); ) {
				ItemPedidoCompraCouroIdx ipci = x.next();
				ipcc = ipci.getItemPedidoCompraCouro();
				pecc = ipcc.getPedidoCompraCouro();

				expediente = new ExpedientePedidoCompra();

				expediente.setCdEmpresa(pecc.getEmpresa().getCdEmpresa());
				expediente.setNmEmpresa(pecc.getEmpresa().getNmFantasia());
				expediente.setIdPedidoCompra(pecc.getIdPedidoCompraCouro());
				expediente.setNrPedidoCompra(pecc.getNrPedidoCompraCouro().intValue());
				expediente.setDtExpedientePedidoCompra(pecc.getDtPedidoCompraCouro());
				expediente.setNmAgenciador(pecc.getAgenciador().getNmAgenciador());
				expediente.setNmFornecedor(pecc.getFornecedor().getNmRazaoSocial());
				expediente.setNmPaisOrigem(pecc.getPais().getNmPais());
				expediente.setIdItemPedidoCompra(ipcc.getIdItemPedidoCompraCouro());
				expediente.setSqExpedientePedidoCompra(ipcc.getSqItemPedidoCompraCouro());
				expediente.setCdUnidadeMedida(ipcc.getUnidadeMedida().getCdUnidadeMedida());
				// Purchase-order rows have no product fallback; missing attributes give null.
				expediente.setNmAnimalBase(ipcc.getAnimalBase() == null ? null : ipcc.getAnimalBase().getNmDetalheCaracteristica());
				expediente.setNmArtigo(ipcc.getArtigo() == null ? null : ipcc.getArtigo().getCdDetalheCaracteristica());
				expediente.setNmCaracteristicaPele(ipcc.getCaracteristicaPele() == null ? null : ipcc.getCaracteristicaPele().getNmDetalheCaracteristica());
				expediente.setNmCaracteristicaMedida(ipcc.getCaracteristicaMedida() == null ? null : ipcc.getCaracteristicaMedida().getNmDetalheCaracteristica());
				expediente.setNmConservacaoPele(ipcc.getConservacaoPele() == null ? null : ipcc.getConservacaoPele().getNmDetalheCaracteristica());
				expediente.setNmCor(ipcc.getCor() == null ? null : ipcc.getCor().getNmDetalheCaracteristica());
				expediente.setNmEstadoPele(ipcc.getEstadoPele() == null ? null : ipcc.getEstadoPele().getCdDetalheCaracteristica());
				expediente.setNmPais(ipcc.getPais().getNmPais());
				expediente.setNmSubCaracteristicaPele(ipcc.getSubCaracteristicaPele() == null ? null : ipcc.getSubCaracteristicaPele().getNmDetalheCaracteristica());
				expediente.setQtLoteExpedientePedidoCompra(ipcc.getQtItemPedidoCompraCouro());
				expediente.setQtPeles(ipcc.getQtPeles());
				expediente.setQtPesQuadrados(ipcc.getQtPesQuadrados());
				expediente.setVlTotal(ipci.getVlTotal());
				expediente.setVlUnitarioPele(ipci.getVlUnitarioPele());
				expediente.setVlUnitarioPes(ipci.getVlUnitarioPesQuad());
				// No share applies to purchase-order items.
				expediente.setPeExpedientePedidoCompra(0D);
				expediente.setPeRendimento(ipci.getPeRendimentoCompra());
				expediente.setVlRendimento(ipci.getVlRendimentoCompraPele());
				expediente.setListClasses(agrupaClasseTamanhoReport("classe", pecc, filter.getDmTipoLayout()));
				expediente.setListTamanhos(agrupaClasseTamanhoReport("tamanho", pecc, filter.getDmTipoLayout()));

				expedientesCompras.add(expediente);
			}
		}

		// Only EXPEDIENTE and PEDIDO_COMPRA are sorted; the simplified layout keeps the DAO order.
		if (LayoutExpedienteCompra.EXPEDIENTE == filter.getDmTipoLayout()) {
			Collections.sort(expedientesCompras, new Comparator<ExpedientePedidoCompra>() {
				public int compare(ExpedientePedidoCompra compra1, ExpedientePedidoCompra compra2) {

					// The key concatenates the expedient id, the number and the sequence passed
					// through StrUtil.lpad with length 5 and fill 0, and compares the result as a
					// string.
					String ordem1 = compra1.getIdExpediente().toString() + compra1.getNrExpediente().toString() + StrUtil.lpad(compra1.getSqExpedientePedidoCompra().toString(), 5, "0");
					String ordem2 = compra2.getIdExpediente().toString() + compra2.getNrExpediente().toString() + StrUtil.lpad(compra2.getSqExpedientePedidoCompra().toString(), 5, "0");

					return ordem1.compareTo(ordem2);
				}
			});
		} else if (LayoutExpedienteCompra.PEDIDO_COMPRA == filter.getDmTipoLayout()) {
			Collections.sort(expedientesCompras, new Comparator<ExpedientePedidoCompra>() {
				public int compare(ExpedientePedidoCompra compra1, ExpedientePedidoCompra compra2) {

					String ordem1 = compra1.getIdPedidoCompra().toString() + compra1.getNrPedidoCompra().toString() + StrUtil.lpad(compra1.getSqExpedientePedidoCompra().toString(), 5, "0");
					String ordem2 = compra2.getIdPedidoCompra().toString() + compra2.getNrPedidoCompra().toString() + StrUtil.lpad(compra2.getSqExpedientePedidoCompra().toString(), 5, "0");

					return ordem1.compareTo(ordem2);
				}
			});
		}

		return expedientesCompras;
	}

	/**
	 * Flattens the classified records of an Expediente's lots, or of a purchase order's items, and
	 * sorts them by class or size order. Consecutive entries with the same key are merged, and
	 * each resulting group gets its share of the counted pelts.
	 */
	private List<ExpedientePedidoCompra> agrupaClasseTamanhoReport(String tipo, Object obj, LayoutExpedienteCompra layoutExpedienteCompra) {
		List<ExpedientePedidoCompra> agrupados = new ArrayList<ExpedientePedidoCompra>();
		List<ClassificadoExpediente> list = new ArrayList<ClassificadoExpediente>();

		if (obj instanceof Expediente) {
			Expediente expe = (Expediente) obj;

			LoteExpediente loex;
			ClassificadoExpediente classificado;

			for (Iterator<LoteExpediente> y = expe.getLotesExpedientes().iterator(); y.hasNext(); ) {
				loex = y.next();

				ClassificadoExpediente clex;
				for (Iterator<ClassificadoExpediente> x = loex.getClassificadosExpedientes().iterator(); x.hasNext(); ) {
					clex = x.next();

					classificado = new ClassificadoExpediente();

					// Class and size fall back to the record's product when unset.
					classificado.setClasse(clex.getClasse() == null ? (clex.getProduto() == null ? null : clex.getProduto().getClasse()) : clex.getClasse());
					classificado.setTamanho(clex.getTamanho() == null ? (clex.getProduto() == null ? null : clex.getProduto().getTamanho()) : clex.getTamanho());
					classificado.setQtPeles(clex.getQtPeles());
					classificado.setQtPesQuadrados(clex.getQtPesQuadrados());
					classificado.setLoteExpediente(loex);

					list.add(classificado);
				} // x
			} // y
		} else if (obj instanceof PedidoCompraCouro) {
			PedidoCompraCouro pecc = (PedidoCompraCouro) obj;

			ClassificadoExpediente classificado;
			ItemPedidoCompraCouro ipcc;

			for (Iterator<ItemPedidoCompraCouro> x = pecc.getItensPedidosComprasCouros().iterator(); x.hasNext(); ) {
				ipcc = x.next();

				for (Iterator<ClassificadoPedidoCompraCouro> y = ipcc.getClassificadosPedidosComprasCouros().iterator(); y.hasNext(); ) {
					ClassificadoPedidoCompraCouro cpcc = y.next();

					classificado = new ClassificadoExpediente();

					classificado.setClasse(cpcc.getClasse() == null ? (cpcc.getProduto() == null ? null : cpcc.getProduto().getClasse()) : cpcc.getClasse());
					classificado.setTamanho(cpcc.getTamanho() == null ? (cpcc.getProduto() == null ? null : cpcc.getProduto().getTamanho()) : cpcc.getTamanho());
					// Order items store class/size as a percentage, so pelts = percentage × item
					// pelts / 100, at scale 3. Example: 25 percent of 400 gives 100.
					Double peles = DecimalUtil.dividir(DecimalUtil.multiplicar(cpcc.getPeClasseTamanho(), cpcc.getItemPedidoCompraCouro().getQtPeles(), 8), 100D, 3);
					classificado.setQtPeles(peles);
					Double pesQuadrados = DecimalUtil.dividir(DecimalUtil.multiplicar(cpcc.getPeClasseTamanho(), cpcc.getItemPedidoCompraCouro().getQtPesQuadrados(), 8), 100D, 3);
					classificado.setQtPesQuadrados(pesQuadrados);

					list.add(classificado);
				} // y
			} // x
		}

		String idClassificado = null;
		String idDetalheCaracteristica = null;

		ExpedientePedidoCompra classifAtual = null;
		ExpedientePedidoCompra classif;

		int qtPeles = 0;

		// ordena a coleção
		if ("classe".equals(tipo)) {

			// An entry without a class sorts with order 0, and a class with a null order sorts
			// after the others; orders are compared as strings.
			Collections.sort(list, new Comparator<ClassificadoExpediente>() {
				public int compare(ClassificadoExpediente classificado1, ClassificadoExpediente classificado2) {

					DetalheCaracteristica classe1 = classificado1.getClasse();
					DetalheCaracteristica classe2 = classificado2.getClasse();

					Integer ordem1 = classe1 == null ? Integer.valueOf(0) : classe1.getNrOrdem();
					Integer ordem2 = classe2 == null ? Integer.valueOf(0) : classe2.getNrOrdem();

					if (ordem1 == null) {
						return 1;
					}
					if (ordem2 == null) {
						return -1;
					}

					return ordem1.toString().compareTo(ordem2.toString());
				}
			});
		} else if ("tamanho".equals(tipo)) {
			Collections.sort(list, new Comparator<ClassificadoExpediente>() {
				public int compare(ClassificadoExpediente classificado1, ClassificadoExpediente classificado2) {

					DetalheCaracteristica tamanho1 = classificado1.getTamanho();
					DetalheCaracteristica tamanho2 = classificado2.getTamanho();

					Integer ordem1 = tamanho1 == null ? Integer.valueOf(0) : tamanho1.getNrOrdem();
					Integer ordem2 = tamanho2 == null ? Integer.valueOf(0) : tamanho2.getNrOrdem();

					if (ordem1 == null) {
						return 1;
					}
					if (ordem2 == null) {
						return -1;
					}

					return ordem1.toString().compareTo(ordem2.toString());
				}
			});
		}

		for (Iterator<ClassificadoExpediente> x = list.iterator(); x.hasNext(); ) {
			ClassificadoExpediente classificado = x.next();

			// Entries whose pelts have no whole part (below 1) are skipped entirely.
			if (classificado.getQtPeles().intValue() > 0) {

				if ("classe".equals(tipo)) {
					Integer id = classificado.getClasse() == null ? 0 : classificado.getClasse().getIdDetalheCaracteristica();

					if (LayoutExpedienteCompra.EXPEDIENTE_SIMPLIFICADO.equals(layoutExpedienteCompra)) {
						// The simplified layout appends the lot id to the key, so the same class
						// in different lots stays separate. Example: class 5 in lot 12 gives the
						// key 512.
						idDetalheCaracteristica = id.toString().concat(classificado.getLoteExpediente().getIdLoteExpediente().toString());
					} else {
						idDetalheCaracteristica = id.toString();
					}
				} else if ("tamanho".equals(tipo)) {
					Integer id = classificado.getTamanho() == null ? 0 : classificado.getTamanho().getIdDetalheCaracteristica();
					if (LayoutExpedienteCompra.EXPEDIENTE_SIMPLIFICADO.equals(layoutExpedienteCompra)) {
						idDetalheCaracteristica = id.toString().concat(classificado.getLoteExpediente().getIdLoteExpediente().toString());
					} else {
						idDetalheCaracteristica = id.toString();
					}
				}

				// Merges only with the immediately preceding group, so equal keys merge only when
				// the sort places them next to each other.
				if ((idClassificado != null) && idClassificado.equals(idDetalheCaracteristica)) {
					classifAtual.setQtPeles(classifAtual.getQtPeles() + classificado.getQtPeles());
					classifAtual.setQtPesQuadrados(classifAtual.getQtPesQuadrados() + classificado.getQtPesQuadrados());
				} else {
					idClassificado = idDetalheCaracteristica;

					classif = new ExpedientePedidoCompra();

					if ("classe".equals(tipo)) {
						DetalheCaracteristica classe = classificado.getClasse();
						classif.setNmClasse(classe == null ? "" : classe.getNmDetalheCaracteristica());
					} else if ("tamanho".equals(tipo)) {
						DetalheCaracteristica tamanho = classificado.getTamanho();
						classif.setNmTamanho(tamanho == null ? "" : tamanho.getNmDetalheCaracteristica());
					}

					classif.setQtPeles(classificado.getQtPeles());
					classif.setQtPesQuadrados(classificado.getQtPesQuadrados());
					classif.setVlPrecoTarifa(0D);
					if (obj instanceof Expediente) {
						classif.setIdLoteExpediente(classificado.getLoteExpediente().getIdLoteExpediente());
					}

					classifAtual = classif;

					agrupados.add(classif);
				}
				// The counter is an int, so each addition drops the fraction; for example 10 + 2.7
				// leaves 12.
				qtPeles += classificado.getQtPeles();
			}
		} // x
		for (ExpedientePedidoCompra agrupado : agrupados) {
			// Share = group pelts × 100 / counted pelts. Example: 30 of 120 gives 25.
			agrupado.setPeExpedientePedidoCompra(new Double((agrupado.getQtPeles().doubleValue() * 100.0D) / qtPeles));
		}
		return agrupados;
	}

	/**
	 * Null-tolerant equals that returns false when either side is null, so two nulls do not count
	 * as equal.
	 */
	private boolean isEqual(Object obj1, Object obj2) {

		if ((obj1 == null) || (obj2 == null)) {
			return false;
		}

		return obj1.equals(obj2);
	}
}
