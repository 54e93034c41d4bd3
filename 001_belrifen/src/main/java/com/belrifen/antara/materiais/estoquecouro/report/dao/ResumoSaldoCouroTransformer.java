/*
 * Turns the rows of a leather stock-balance query into ResumoSaldoCouro summaries for the report
 * type selected in the filter. For each row it copies the stock location, the product's
 * characteristic details, both quantities and their units, then resolves the batch twice:
 * setLoteExpediente picks the shipment lot by batch class, and adaptBatch fills the order, lot,
 * supplier and volume fields. Both follow volume batches back to their origin batch. Each summary
 * is handed to the inherited addResumoSaldoCouro, and the collected results are read back only
 * after every row has been processed, with the report type set before the first add.
 */
package com.belrifen.antara.materiais.estoquecouro.report.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.report.ReportSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.ResumoSaldoCouro;
import com.belrifen.antara.materiais.estoquecouro.report.ConsultaSaldoProdutoCouroDTO;

import java.util.ArrayList;
import java.util.List;

public class ResumoSaldoCouroTransformer extends ResumoSaldoCouroListTransformer {

	public List<ResumoSaldoCouro> transforme(List<ConsultaSaldoProdutoCouroDTO> consultas,
			ReportSaldoProdutoFilter filter) {
		// The report type is set once, before the loop, so every summary is added while the same
		// type is in force.
		setTipoRelatorioSaldoCouro(filter.getTipoRelatorio());

		for (ConsultaSaldoProdutoCouroDTO saldo : consultas) {
			ResumoSaldoCouro resumo = new ResumoSaldoCouro();

			// Localização do estoque
			resumo.setLocalizacaoEstoque(saldo.getLocalizacaoEstoque());

			Batch batch = (saldo).getBatch();
			// The lot is resolved before adaptBatch runs, and adaptBatch only replaces it for
			// shipment-lot batches, so a lot chosen from a production order's traceability entries
			// survives.
			setLoteExpediente(filter, saldo, resumo, batch);

			// Each of these columns reads one product characteristic, keyed by the id carried by
			// the matching CaracteristicaEnum constant.
			resumo.setClasse(saldo.getProduto().getDetalheCaracteristica(CaracteristicaEnum.CLASSE.getIdCaracteristica()));
			resumo.setTamanho(saldo.getProduto().getDetalheCaracteristica(CaracteristicaEnum.TAMANHO.getIdCaracteristica()));
			resumo.setSubCaracteristicaPele(
					saldo.getProduto().getDetalheCaracteristica(CaracteristicaEnum.SUB_CARAC_PELE.getIdCaracteristica()));
			resumo.setCaracteristicaMedida(
					saldo.getProduto().getDetalheCaracteristica(CaracteristicaEnum.MEDIDA.getIdCaracteristica()));
			resumo.setConservacaoPele(
					saldo.getProduto().getDetalheCaracteristica(CaracteristicaEnum.CONSERVACAO_PELE.getIdCaracteristica()));
			resumo.setEstadoPele(
					saldo.getProduto().getDetalheCaracteristica(CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica()));
			resumo.setTipoPelo(saldo.getProduto().getDetalheCaracteristica(CaracteristicaEnum.TIPO_PELO.getIdCaracteristica()));
			resumo.setAnimalBase(
					saldo.getProduto().getDetalheCaracteristica(CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica()));
			resumo.setCaracteristicaPele(
					saldo.getProduto().getDetalheCaracteristica(CaracteristicaEnum.CARACTERISTICA_PELE.getIdCaracteristica()));
			resumo.setEspessura(saldo.getProduto().getDetalheCaracteristica(CaracteristicaEnum.ESPESSURA.getIdCaracteristica()));
			resumo.setArtigo(saldo.getProduto().getDetalheCaracteristica(CaracteristicaEnum.ARTIGO.getIdCaracteristica()));
			resumo.setCor(saldo.getProduto().getDetalheCaracteristica(CaracteristicaEnum.COR.getIdCaracteristica()));
			resumo.setTipoAcabado(
					saldo.getProduto().getDetalheCaracteristica(CaracteristicaEnum.TIPO_ACABADO.getIdCaracteristica()));

			// The principal quantity becomes the hide count and the managerial quantity gets its
			// own column, each paired below with the product's matching unit.
			resumo.setQtPeles(saldo.getQtEstoque());
			resumo.setQtGerencial(saldo.getQtEstoqueGer());

			resumo.setUnidadeMedida(saldo.getProduto().getUnidadeMedida());
			resumo.setUnidadeMedidaGer(saldo.getProduto().getUnidadeMedidaGerencial());

			resumo.setBatch(batch);
			resumo.setProduto(saldo.getProduto());
			// Every summary carries the balance date from the filter, not a date taken from the
			// query row.
			resumo.setDtSaldo(filter.getDtSaldo());

			adaptBatch(batch, resumo);

			addResumoSaldoCouro(resumo);
		}

		// The results are copied into a new ArrayList, so the caller gets a list separate from the
		// collector's own collection.
		return new ArrayList<ResumoSaldoCouro>(getResults());
	}

	/**
	 * Dispatches on the batch's runtime class: a production-order batch takes the lot with the
	 * largest getPeLoteExpediente, a shipment-lot batch takes its own lot, and a volume batch
	 * recurses into its origin until one of those is reached. A null batch, a volume without an
	 * origin or any other batch class leaves the lot unset.
	 */
	private void setLoteExpediente(ReportSaldoProdutoFilter filter,
			ConsultaSaldoProdutoCouroDTO saldo, ResumoSaldoCouro resumo, Batch batch) {
		if (batch != null) {
			if (batch instanceof OrdemProducaoBatch) {
				setLoteExpedienteMaiorPeLote(filter, batch, resumo);
			} else if (batch instanceof LoteExpedienteBatch) {
				resumo.setLoteExpediente(((LoteExpedienteBatch) batch).getLoteExpediente());
			} else if (batch instanceof VolumeBatch) {
				Batch batchOrigem = ((VolumeBatch) batch).getBatchOrigem();
				if (batchOrigem != null) {
					setLoteExpediente(filter, saldo, resumo, batchOrigem);
				}
			}
		}
	}

	/**
	 * Scans the production order's traceability entries and keeps the lot with the largest
	 * getPeLoteExpediente. The comparison is strict, so on a tie the first entry wins: values
	 * 12.5, 30.0, 30.0 select the second entry's lot. With no entries, or none above 0.0, the lot
	 * is set to null.
	 */
	private void setLoteExpedienteMaiorPeLote(ReportSaldoProdutoFilter filter, Batch batch,
			ResumoSaldoCouro resumo) {
		OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batch;

		double maiorPeLote = 0.0D;
		LoteExpediente loteExpedienteDeMaiorPe = null;

		for (BatchRastreabilidade batchRastreabilidade : ordemProducaoBatch.getRastreabilidade()) {
			LoteExpediente loteRastreabilidade = batchRastreabilidade.getLoteExpediente();
			if (batchRastreabilidade.getPeLoteExpediente() > maiorPeLote) {
				maiorPeLote = batchRastreabilidade.getPeLoteExpediente();
				loteExpedienteDeMaiorPe = loteRastreabilidade;
			}
		}

		resumo.setLoteExpediente(loteExpedienteDeMaiorPe);
	}

	/**
	 * Unlike setLoteExpediente, this switches on getType() rather than the runtime class, and each
	 * cast depends on the type matching the class. A null batch, including a volume's missing
	 * origin reached through recursion, ends the walk.
	 */
	private void adaptBatch(Batch batch, ResumoSaldoCouro resumoSaldoCouro) {
		if (batch == null)
			return;

		switch (batch.getType()) {
		case ORDEM_PRODUCAO:
			OrdemProducao ordemProducao = ((OrdemProducaoBatch) batch).getOrdemProducao();
			resumoSaldoCouro.setOrdemProducao(ordemProducao);
			resumoSaldoCouro.setFormattedString(ordemProducao.toFormatedString());
			break;
		case LOTE_EXPEDIENTE:
			LoteExpediente loteExpediente = ((LoteExpedienteBatch) batch).getLoteExpediente();
			resumoSaldoCouro.setLoteExpediente(loteExpediente);
			// The supplier falls back to the shipment's supplier when the lot has none of its own.
			resumoSaldoCouro.setFornecedor(loteExpediente.getPessoaFornecedor() == null ? loteExpediente
					.getExpediente().getPessoaFornecedor() : loteExpediente.getPessoaFornecedor());
			resumoSaldoCouro.setFormattedString(loteExpediente.toFormatedString());
			break;
		case VOLUME:
			VolumeBatch castedBatch = (VolumeBatch) batch;
			resumoSaldoCouro.setVolume(castedBatch.getVolume());
			// The volume is recorded first, then the origin batch fills the order or lot fields on
			// the same summary.
			adaptBatch(castedBatch.getBatchOrigem(), resumoSaldoCouro);
		}

	}
}
