/*
 * Builds one classification label per volume from stock balance rows, converting each row's
 * managerial quantity into the P2 and M2 units passed in. The first row seen for a volume creates
 * the label and stores it in the map from etiquetas(), keyed by volume id. It also attaches
 * weight, routing and disqualification data once. Later rows for the same volume only update that
 * label with their quantities and box number.
 */
package com.belrifen.antara.classificacao.report.cbc;

import com.belrifen.antara.classificacao.report.AbstractAgrupadorEtiquetaClassificacao;
import com.belrifen.antara.classificacao.report.ClassificacaoVolumeCbcReportDAO;
import com.belrifen.antara.classificacao.report.EtiquetaClassificacaoDAO;
import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeDao;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.List;

/**
 * Agrupador das etiquetas
 * 
 */
public class AgrupadorEtiquetaClassificacaoCBC extends AbstractAgrupadorEtiquetaClassificacao {

	// Dados
	private final ConversorUnidadeMedidaService conversorUnidadeMedidaService;
	/**
	 * Target units for the two area conversions in add; both conversions start from the product's
	 * managerial unit.
	 */
	private final UnidadeMedida unidadeMedidaP2;
	private final UnidadeMedida unidadeMedidaM2;
	private final ClassificacaoVolumeCbcReportDAO classificacaoVolumeCbcReportDAO;

	public AgrupadorEtiquetaClassificacaoCBC(EtiquetaClassificacaoDAO etiquetaClassificacaoDAO, PesoVolumeDao pesoVolumeDao, ConversorUnidadeMedidaService conversorUnidadeMedidaService, ClassificacaoVolumeCbcReportDAO classificacaoVolumeCbcReportDAO, UnidadeMedida unidadeMedidaP2, UnidadeMedida unidadeMedidaM2) {
		super(etiquetaClassificacaoDAO, pesoVolumeDao);
		this.conversorUnidadeMedidaService = conversorUnidadeMedidaService;
		this.classificacaoVolumeCbcReportDAO = classificacaoVolumeCbcReportDAO;
		this.unidadeMedidaP2 = unidadeMedidaP2;
		this.unidadeMedidaM2 = unidadeMedidaM2;
	}

	@Override
	public void add(SaldoVolumeBatchLocalizacaoDTO saldo, MedicaoPacote medicaoPacote) {
		// Referencias
		Integer idVolume = saldo.getVolumeBatch().getVolume().getIdVolume();
		
		// Converts the same managerial quantity twice, once per target unit, so each row yields
		// matching P2 and M2 figures; the result is read with doubleValue(), so the converter is
		// expected to return a value.
		Double qtP2 = this.conversorUnidadeMedidaService.valorConvertido(
				saldo.getVolumeBatch().getProduto().getUnidadeMedidaGerencial(),
				unidadeMedidaP2,
				saldo.getQtGerencial(),
				false).doubleValue();
		Double qtM2 = this.conversorUnidadeMedidaService.valorConvertido(
				saldo.getVolumeBatch().getProduto().getUnidadeMedidaGerencial(),
				unidadeMedidaM2,
				saldo.getQtGerencial(),
				false).doubleValue();

		Double qtPrincipalVolume = saldo.getQtPrincipal() != null ? saldo.getQtPrincipal() : null;
		Double qtGerencialVolume = saldo.getQtGerencial();
		
		// Tag
		EtiquetaClassificacaoWebBlueCrustRepViewCBC tag = null;
		// Rows without a measured package keep an empty box number rather than null.
		String nrCaixa = "";
		if (medicaoPacote != null) {
			nrCaixa = medicaoPacote.getNrCaixa();
		}

		// A missing map entry marks the first row for this volume, so the extra lookups below run
		// once per volume, not once per row.
		if (this.etiquetas().get(idVolume) == null) {
			tag = new EtiquetaClassificacaoWebBlueCrustRepViewCBC(
					saldo, 
					qtP2, 
					qtM2,
					nrCaixa,
					qtPrincipalVolume, 
					qtGerencialVolume);
			this.etiquetas().put(idVolume, tag);
			vinculaPesoVolume(saldo.getVolumeBatch().getVolume(), tag);
			vinculaRoteiroItemPedido(idVolume, tag);
			vinculaDesclassificacoes(saldo, tag);
		} else {
			// The cast holds for entries put by this method, since add stores only this label
			// type.
			tag = (EtiquetaClassificacaoWebBlueCrustRepViewCBC)this.etiquetas().get(idVolume);
			tag.update(
					saldo,
					qtP2, 
					qtM2, 
					nrCaixa, 
					qtPrincipalVolume, 
					qtGerencialVolume);
		}
	}

	/**
	 * Fetches the volume's disqualification items and lets the label turn them into its motive and
	 * observations.
	 */
	private void vinculaDesclassificacoes(SaldoVolumeBatchLocalizacaoDTO saldo, EtiquetaClassificacaoWebBlueCrustRepViewCBC view) {
		List<ItemDesclassificacaoOP> desclassificacoes = this.classificacaoVolumeCbcReportDAO.getDesclassificacoesVolume(saldo.getVolumeBatch().getVolume().getIdVolume());
		view.updateDesclassificacoes(desclassificacoes);
	}

}
