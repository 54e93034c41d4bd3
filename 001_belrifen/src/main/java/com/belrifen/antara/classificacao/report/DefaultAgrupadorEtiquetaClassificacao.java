/*
 * Accumulates one classification tag per volume from stock balance rows: add converts each
 * balance's managerial quantity into the P2 and M2 units given at construction, then either
 * creates the tag for a new volume id or updates the existing one. The tag map and the weight and
 * order-route linking come from AbstractAgrupadorEtiquetaClassificacao, built on the two DAOs
 * passed to the constructor.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeDao;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public class DefaultAgrupadorEtiquetaClassificacao extends AbstractAgrupadorEtiquetaClassificacao {

	private final ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	private final UnidadeMedida unidadeMedidaP2;

	private final UnidadeMedida unidadeMedidaM2;


	public DefaultAgrupadorEtiquetaClassificacao(EtiquetaClassificacaoDAO etiquetaClassificacaoDAO, PesoVolumeDao pesoVolumeDao,
																							 ConversorUnidadeMedidaService conversorUnidadeMedidaService, UnidadeMedida unidadeMedidaP2, UnidadeMedida unidadeMedidaM2) {

		super(etiquetaClassificacaoDAO, pesoVolumeDao);
		this.conversorUnidadeMedidaService = conversorUnidadeMedidaService;
		this.unidadeMedidaP2 = unidadeMedidaP2;
		this.unidadeMedidaM2 = unidadeMedidaM2;
	}

	@Override
	public void add(SaldoVolumeBatchLocalizacaoDTO saldo, MedicaoPacote medicaoPacote) {
		Integer idVolume = saldo.getVolumeBatch().getVolume().getIdVolume();
		// Both quantities start from qtGerencial in the product's managerial unit; the P2 value is
		// rounded with that unit's rounding while the M2 value is kept unrounded.
		Double qtP2 = unidadeMedidaP2.roundedValue(conversorUnidadeMedidaService.valorConvertido(saldo.getVolumeBatch().getProduto().getUnidadeMedidaGerencial(),unidadeMedidaP2, saldo.getQtGerencial(), false).doubleValue());
		Double qtM2 = conversorUnidadeMedidaService.valorConvertido(saldo.getVolumeBatch().getProduto().getUnidadeMedidaGerencial(), unidadeMedidaM2, saldo.getQtGerencial(), false).doubleValue();
		Double qtPrincipalVolume = saldo.getQtPrincipal() != null ? saldo.getQtPrincipal() : null;
		Double qtGerencialVolume = saldo.getQtGerencial();

		EtiquetaClassificacaoWebBlueCrustRepView tag = null;
		String nrCaixa = "";

		// Without a package measurement the box number stays an empty string rather than null.
		if (medicaoPacote != null)
			nrCaixa = medicaoPacote.getNrCaixa();

		// Weight and route are linked only for the first balance seen for a volume; later balances
		// of the same volume go to update with their own quantities and box number.
		if (etiquetas().get(idVolume) == null) {
			tag = new EtiquetaClassificacaoWebBlueCrustRepView(saldo, qtP2, qtM2, nrCaixa, qtPrincipalVolume, qtGerencialVolume);

			etiquetas().put(idVolume, tag);

			vinculaPesoVolume(saldo.getVolumeBatch().getVolume(), tag);
			vinculaRoteiroItemPedido(idVolume, tag);
		}else{
			tag = etiquetas().get(idVolume);
			tag.update(saldo, qtP2, qtM2, nrCaixa, qtPrincipalVolume, qtGerencialVolume);
		}

	}

}
