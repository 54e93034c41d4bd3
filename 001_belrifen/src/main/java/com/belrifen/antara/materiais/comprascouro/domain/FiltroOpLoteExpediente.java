/*
 * Holds the data sets one expedition-lot processing run works on, each put in through a setter and
 * kept by reference. Lot-scoped lists come back through the "DoLote" methods, which scan the
 * matching full list and copy the elements whose lot id equals the argument into a new list.
 * Tariff items are filtered the same way by company code through a chain of linked objects. Plain
 * getters hand back the stored collections themselves, so a caller that changes them changes what
 * later filters see.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FiltroOpLoteExpediente {

	/**
	 * Source for getListExpedientesComprasRastreabilidadeDoLote; it stays null until its setter
	 * runs, and the filter treats null as empty.
	 */
	private List<OpRastreabilidadeLote> listExpedientesComprasRastreabilidade;

	private List<ExpedienteCompraClassificado> expedientesCompraClassificados;

	private List<ExpedienteCompraMovimentoOp> expedientesCompraMovimentoOps;

	private List<Empresa> listEmpresas;

	/**
	 * Both maps are keyed by an Integer and are only stored and returned here; this class does not
	 * look anything up in them.
	 */
	private HashMap<Integer, IndiceEconomico> indicesEmpresas;

	private HashMap<Integer, ParametroIndustrial> parametrosEmpresas;

	private List<DetalheCaracteristica> listModulos;

	private List<QuebraMetragem> quebrasMetragens;

	private List<ItemTarifaCompra> itensTarifasCompras;
	
	/**
	 * Returns a new list, never null, in the order of the stored list; an empty result means
	 * either no list was set or no element carries this lot id.
	 */
	public List<OpRastreabilidadeLote> getListExpedientesComprasRastreabilidadeDoLote(Integer idLoteExpediente) {
		List<OpRastreabilidadeLote> list = new ArrayList<OpRastreabilidadeLote>();
		if (listExpedientesComprasRastreabilidade != null) {
			for (OpRastreabilidadeLote opraLote : listExpedientesComprasRastreabilidade) {
				// The element's id is the receiver of equals, so Integer values compare by value,
				// not by reference, and a null argument matches nothing.
				if (opraLote.getLoex_idLoteExpediente().equals(idLoteExpediente)) {
					list.add(opraLote);
				}
			}
		}
		return list;
	}

	/**
	 * @param listExpedientesComprasRastreabilidade
	 *            the listExpedientesComprasRastreabilidade to set
	 */
	public void setListExpedientesComprasRastreabilidade(
			List<OpRastreabilidadeLote> listExpedientesComprasRastreabilidade) {
		// The list is kept as given, not copied, so later changes by the caller show up in the lot
		// filter.
		this.listExpedientesComprasRastreabilidade = listExpedientesComprasRastreabilidade;
	}

	/**
	 * @return the expedientesCompraClassificados
	 */
	public List<ExpedienteCompraClassificado> getExpedientesCompraClassificados() {
		return expedientesCompraClassificados;
	}

	/**
	 * Same scan as the traceability filter, over the classified records; it returns a fresh list
	 * each call, so adding to the result leaves the stored list unchanged.
	 */
	public List<ExpedienteCompraClassificado> getExpedientesCompraClassificadosDoLote(Integer idLoteExpediente) {
		List<ExpedienteCompraClassificado> list = new ArrayList<ExpedienteCompraClassificado>();
		if (expedientesCompraClassificados != null) {
			for (ExpedienteCompraClassificado expedienteCompraClassificado : expedientesCompraClassificados) {
				if (expedienteCompraClassificado.getLoex_idLoteExpediente().equals(idLoteExpediente)) {
					list.add(expedienteCompraClassificado);
				}
			}
		}
		return list;
	}

	/**
	 * @param expedientesCompraClassificados
	 *            the expedientesCompraClassificados to set
	 */
	public void setExpedientesCompraClassificados(
			List<ExpedienteCompraClassificado> expedientesCompraClassificados) {
		this.expedientesCompraClassificados = expedientesCompraClassificados;
	}

	/**
	 * @return the expedientesCompraMovimentoOps
	 */
	public List<ExpedienteCompraMovimentoOp> getExpedientesCompraMovimentoOps() {
		return expedientesCompraMovimentoOps;
	}

	/**
	 * Same scan again, over the production-order movement records, matched on their own lot id.
	 */
	public List<ExpedienteCompraMovimentoOp> getExpedientesCompraMovimentoOpsDoLote(Integer idLoteExpediente) {
		List<ExpedienteCompraMovimentoOp> list = new ArrayList<ExpedienteCompraMovimentoOp>();
		if (expedientesCompraMovimentoOps != null) {
			for (ExpedienteCompraMovimentoOp expedienteCompraMovimentoOp : expedientesCompraMovimentoOps) {
				if (expedienteCompraMovimentoOp.getLoex_idLoteExpediente().equals(idLoteExpediente)) {
					list.add(expedienteCompraMovimentoOp);
				}
			}
		}
		return list;
	}

	/**
	 * @param expedientesCompraMovimentoOps
	 *            the expedientesCompraMovimentoOps to set
	 */
	public void setExpedientesCompraMovimentoOps(List<ExpedienteCompraMovimentoOp> expedientesCompraMovimentoOps) {
		this.expedientesCompraMovimentoOps = expedientesCompraMovimentoOps;
	}

	/**
	 * @return the listEmpresas
	 */
	public List<Empresa> getListEmpresas() {
		return listEmpresas;
	}

	/**
	 * @param listEmpresas
	 *            the listEmpresas to set
	 */
	public void setListEmpresas(List<Empresa> listEmpresas) {
		this.listEmpresas = listEmpresas;
	}

	/**
	 * @return the indicesEmpresas
	 */
	public HashMap<Integer, IndiceEconomico> getIndicesEmpresas() {
		return indicesEmpresas;
	}

	/**
	 * @param indicesEmpresas
	 *            the indicesEmpresas to set
	 */
	public void setIndicesEmpresas(HashMap<Integer, IndiceEconomico> indicesEmpresas) {
		this.indicesEmpresas = indicesEmpresas;
	}

	/**
	 * @return the parametrosEmpresas
	 */
	public HashMap<Integer, ParametroIndustrial> getParametrosEmpresas() {
		return parametrosEmpresas;
	}

	/**
	 * @param parametrosEmpresas
	 *            the parametrosEmpresas to set
	 */
	public void setParametrosEmpresas(HashMap<Integer, ParametroIndustrial> parametrosEmpresas) {
		this.parametrosEmpresas = parametrosEmpresas;
	}

	/**
	 * @return the listModulos
	 */
	public List<DetalheCaracteristica> getListModulos() {
		return listModulos;
	}

	/**
	 * @param listModulos
	 *            the listModulos to set
	 */
	public void setListModulos(List<DetalheCaracteristica> listModulos) {
		this.listModulos = listModulos;
	}

	/**
	 * @return the quebrasMetragens
	 */
	public List<QuebraMetragem> getQuebrasMetragens() {
		return quebrasMetragens;
	}

	/**
	 * @param quebrasMetragens
	 *            the quebrasMetragens to set
	 */
	public void setQuebrasMetragens(List<QuebraMetragem> quebrasMetragens) {
		this.quebrasMetragens = quebrasMetragens;
	}

	/**
	 * @return the listExpedientesComprasRastreabilidade
	 */
	public List<OpRastreabilidadeLote> getListExpedientesComprasRastreabilidade() {
		return listExpedientesComprasRastreabilidade;
	}

	/**
	 * @param itensTarifasCompras
	 *            the itensTarifasCompras to set
	 */
	public void setItensTarifasCompras(List<ItemTarifaCompra> itensTarifasCompras) {
		this.itensTarifasCompras = itensTarifasCompras;
	}

	/**
	 * @return the itensTarifasCompras
	 */
	public List<ItemTarifaCompra> getItensTarifasCompras() {
		return itensTarifasCompras;
	}

	/**
	 * Filters by company instead of by lot, reading the list through its getter; it returns an
	 * empty list when no items were set.
	 */
	public List<ItemTarifaCompra> getItensTarifasComprasDaEmpresa(Integer cdEmpresa) {
		List<ItemTarifaCompra> list = new ArrayList<ItemTarifaCompra>();
		if (getItensTarifasCompras() != null) {
			for (ItemTarifaCompra itemTarifaCompra : getItensTarifasCompras()) {
				// Each item must reach a company through its tariff version and tariff; the
				// company code is compared by value with the argument.
				if (itemTarifaCompra.getTarifaCompraVersao().getTarifaCompra().getEmpresa().getCdEmpresa()
						.equals(cdEmpresa)) {
					list.add(itemTarifaCompra);
				}
			}
		}
		return list;
	}
}
