/*
 * Groups stock balance rows into one classification label per volume for a report, keyed by volume
 * id so that several balances of the same volume merge into a single label. Each add either
 * creates the label and attaches the volume's weights and any linked order route and client label
 * data, or updates the label already held. The useUnmeProd flag chosen at construction decides
 * whether labels are built from the balance as is or with quantities converted into the P2 and M2
 * units passed in. getResult returns the accumulated labels.
 */
package com.belrifen.antara.classificacao.ordemproducao.report;

import com.belrifen.antara.classificacao.ordemproducao.dao.EtiquetaClassificacaoOPDAO;
import com.belrifen.antara.classificacao.report.EtiquetaClassificacaoWebBlueCrustRepView;
import com.belrifen.antara.geral.domain.ClienteEtiqueta;
import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeDao;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgrupadorEtiquetaClassificacaoOP {

	private final EtiquetaClassificacaoOPDAO					etiquetaClassificacaoOPDAO;
	private final ConversorUnidadeMedidaService					conversorUnidadeMedidaService;
	private final PesoVolumeDao									pesoVolumeDao;
	/**
	 * One label per volume id; filled by add and read by getResult.
	 */
	private Map<Integer, EtiquetaClassificacaoWebBlueCrustRepView> etiquetas	= new HashMap<Integer, EtiquetaClassificacaoWebBlueCrustRepView>();
	private final UnidadeMedida									unidadeMedidaP2;
	private final UnidadeMedida									unidadeMedidaM2;
	/**
	 * When true, add skips unit conversion and builds labels straight from the balance row.
	 */
	private boolean												mustUsedUnmeProd;

	public AgrupadorEtiquetaClassificacaoOP(final EtiquetaClassificacaoOPDAO etiquetaClassificacaoOPDAO, final ConversorUnidadeMedidaService conversorUnidadeMedidaService,
		final PesoVolumeDao pesoVolumeDao, final UnidadeMedida unidadeMedidaP2, final UnidadeMedida unidadeMedidaM2, final boolean useUnmeProd) {
		this.etiquetaClassificacaoOPDAO = etiquetaClassificacaoOPDAO;
		this.conversorUnidadeMedidaService = conversorUnidadeMedidaService;
		this.pesoVolumeDao = pesoVolumeDao;
		this.unidadeMedidaP2 = unidadeMedidaP2;
		this.unidadeMedidaM2 = unidadeMedidaM2;
		this.mustUsedUnmeProd = useUnmeProd;
	}

	/**
	 * A null list is ignored, but each element is passed on as is, so a null element fails in add.
	 * No package measurement is supplied, so labels get an empty box number in conversion mode.
	 */
	public void addAll(final List<SaldoVolumeBatchLocalizacaoDTO> saldos) {
		if (saldos != null) {
			for (final SaldoVolumeBatchLocalizacaoDTO saldo : saldos) {
				add(saldo, null);
			}
		}
	}

	/**
	 * The balance, its volume batch and its volume must all be non-null. For example, with two
	 * balances for volume 7, the first creates the label and looks up weights and order data once,
	 * and the second only updates that label.
	 */
	public void add(final SaldoVolumeBatchLocalizacaoDTO saldo, final MedicaoPacote medicaoPacote) {
		final Integer idVolume = saldo.getVolumeBatch().getVolume().getIdVolume();

		if (this.mustUsedUnmeProd) {
			if (this.etiquetas.get(idVolume) == null) {
				final EtiquetaClassificacaoWebBlueCrustRepView tag = new EtiquetaClassificacaoWebBlueCrustRepView(saldo);
				this.etiquetas.put(idVolume, tag);
				this.vinculaPesoVolume(saldo.getVolumeBatch().getVolume(), tag);
				this.vinculaRoteiroItemPedido(idVolume, tag);
			} else {
				this.etiquetas.get(idVolume).update(saldo);
			}
		} else {
			final UnidadeMedida unidadeMedidaGerencial = saldo.getVolumeBatch().getProduto().getUnidadeMedidaGerencial();

			// Stays 0 when no conversion factor exists between the product's managerial unit and
			// P2, instead of failing; the M2 quantity below is handled the same way.
			Double qtP2 = 0D;
			if (this.conversorUnidadeMedidaService.existeFatorConversao(unidadeMedidaGerencial, this.unidadeMedidaP2)) {
				qtP2 = (this.conversorUnidadeMedidaService.valorConvertido(unidadeMedidaGerencial, this.unidadeMedidaP2, saldo.getQtGerencial(), false)).doubleValue();
			}

			Double qtM2 = 0D;
			if (this.conversorUnidadeMedidaService.existeFatorConversao(unidadeMedidaGerencial, this.unidadeMedidaM2)) {
				qtM2 = (this.conversorUnidadeMedidaService.valorConvertido(unidadeMedidaGerencial, this.unidadeMedidaM2, saldo.getQtGerencial(), false)).doubleValue();
			}

			final Double qtPrincipalVolume = (saldo.getQtPrincipal() != null) ? saldo.getQtPrincipal() : null;
			final Double qtGerencialVolume = saldo.getQtGerencial();

			EtiquetaClassificacaoWebBlueCrustRepView tag;

			// Empty rather than null when no package measurement is given.
			String nrCaixa = "";
			if (medicaoPacote != null) {
				nrCaixa = medicaoPacote.getNrCaixa();
			}

			if (this.etiquetas.get(idVolume) == null) {
				tag = new EtiquetaClassificacaoWebBlueCrustRepView(saldo, qtP2, qtM2, nrCaixa, qtPrincipalVolume, qtGerencialVolume);
				this.etiquetas.put(idVolume, tag);
				this.vinculaPesoVolume(saldo.getVolumeBatch().getVolume(), tag);
				this.vinculaRoteiroItemPedido(idVolume, tag);
			} else {
				tag = this.etiquetas.get(idVolume);
				tag.update(saldo, qtP2, qtM2, nrCaixa, qtPrincipalVolume, qtGerencialVolume);
			}
		}
	}

	/**
	 * Weights are only set when a weight record exists for the volume; otherwise they are left
	 * untouched here.
	 */
	private void vinculaPesoVolume(final Volume volume, final EtiquetaClassificacaoWebBlueCrustRepView tag) {
		final PesoVolume pesoVolume = this.pesoVolumeDao.getPesoVolume(volume);
		if (pesoVolume != null) {
			tag.setPesoBruto(pesoVolume.getPesoBruto());
			tag.setPesoLiquido(pesoVolume.getPesoLiquido());
		}
	}

	private void vinculaRoteiroItemPedido(final Integer idVolume, final EtiquetaClassificacaoWebBlueCrustRepView tag) {
		// When a route is found, its item, order and client are dereferenced without checks, so
		// each must be present.
		final RoteiroItemPedido roteiroItemPedido = this.etiquetaClassificacaoOPDAO.getRoteiroItemPedidoVinculadoAoVolume(idVolume);
		if (roteiroItemPedido != null) {
			final ClienteEtiqueta clienteEtiqueta = this.etiquetaClassificacaoOPDAO
				.getClienteEtiqueta(roteiroItemPedido.getItemPedido().getPedido().getCliente().getCdPessoa());
			tag.vinculaPedido(roteiroItemPedido, clienteEtiqueta);
		}
	}

	/**
	 * Returns a fresh list so callers cannot change the internal map; the order follows the
	 * HashMap and is not defined.
	 */
	public List<EtiquetaClassificacaoWebBlueCrustRepView> getResult() {
		return new ArrayList<EtiquetaClassificacaoWebBlueCrustRepView>(this.etiquetas.values());
	}
}
