/*
 * Fills in the material-origin details on each leather movement item of printed production orders,
 * then groups the items. For each item it loads the batch, follows volume batches back to their
 * origin batch, and sets the origin label and the supplier, expediente and agent data from the
 * related lot. It then copies the product's code, name and class, size and subtype
 * characteristics. Enrichment must finish before grouping, because the grouping key is built from
 * the fields set here.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.bo.OrigemMateriaPrimaImpressaoOp;
import com.belrifen.antara.industrial.ordemproducao.domain.ImpressaoOrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OrigemMateriaPrimaImpressaoOpImpl implements OrigemMateriaPrimaImpressaoOp {

	@Resource
	private DaoManager dao;

	public void atualizaAgrupaOrigemMp(List<ImpressaoOrdemProducao> listOrdensProducoes) {
		
		// Does nothing when there are no orders.
		if(CollectionsUtil.isNotEmpty(listOrdensProducoes)){
			this.atualizaInformacoesMP(listOrdensProducoes);

			// Runs after enrichment because it keys on the origin label and the characteristic
			// codes written above.
			new AgrupadorMateriaPrimaImpressaoOp().agrupa(listOrdensProducoes);
		}
		
	}

	private void atualizaInformacoesMP(List<ImpressaoOrdemProducao> listOrdensProducoes) {

		for (ImpressaoOrdemProducao impressaoOrdemProducao : listOrdensProducoes) {

			for (OPItemMovimentoCouroReportView opItemMovimentoCouroView : impressaoOrdemProducao.getListItensMovimentosCouros()) {
				// Loads the item's batch through the DAO by its id.
				Batch batch = dao.load(Batch.class, opItemMovimentoCouroView.getIdBatch());
				Batch batchOpLoteOrigem = extractOpLoteOrigem(batch);
				updateValuesFromOrigem(opItemMovimentoCouroView, batchOpLoteOrigem);
				// Product data comes from the item's own batch, not from the origin batch reached
				// by following volumes.
				updateValuesFromProduto(opItemMovimentoCouroView, batch.getProduto());
			}

		}
	}

	private Batch extractOpLoteOrigem(Batch batch) {
		// Recurses until it reaches a batch that is not a volume. For example, a volume made from
		// another volume made from a lot batch resolves to that lot batch.
		if(BatchType.VOLUME == batch.getType()){
			return extractOpLoteOrigem(((VolumeBatch)batch).getBatchOrigem());
		}
		return batch;
	}

	private void updateValuesFromOrigem(OPItemMovimentoCouroReportView opItemMovimentoCouroView, Batch batchOpLoteOrigem) {
		
		// Only production-order and lot batches set the origin label; any other type leaves the
		// item's current label unchanged.
		if(BatchType.ORDEM_PRODUCAO == batchOpLoteOrigem.getType()){
			
			opItemMovimentoCouroView.setOpLoexFormattedString( ((OrdemProducaoBatch)batchOpLoteOrigem).getOrdemProducao().toFormatedString());
			
		}else if(BatchType.LOTE_EXPEDIENTE == batchOpLoteOrigem.getType()){
			
			opItemMovimentoCouroView.setOpLoexFormattedString( ((LoteExpedienteBatch)batchOpLoteOrigem).getLoteExpediente().toFormatedString());
		}
		
		// Chooses the lot that supplies the supplier and expediente data: for an order it is taken
		// from the order's traceability, and for a lot batch it is the batch's own lot.
		if(BatchType.ORDEM_PRODUCAO == batchOpLoteOrigem.getType()){
			OrdemProducaoBatch opBatch = (OrdemProducaoBatch) batchOpLoteOrigem;
			BatchRastreabilidade batchRast = new BatchRastreabilidadeMaisRepresentativoExtractor().extract(opBatch);
			// Uses the expedient lot with the largest share in the order's traceability; an order
			// with no traceability gives null here and leaves supplier data as it was.
			if(batchRast != null){
				updateValuesFromLoex(opItemMovimentoCouroView, batchRast.getLoteExpediente());
			}
		}else if(BatchType.LOTE_EXPEDIENTE == batchOpLoteOrigem.getType()){
			LoteExpediente loex =  ((LoteExpedienteBatch)batchOpLoteOrigem).getLoteExpediente();
			updateValuesFromLoex(opItemMovimentoCouroView, loex);
		}
		
	}

	private void updateValuesFromLoex(OPItemMovimentoCouroReportView opItemMovimentoCouroView, LoteExpediente loex) {
		Expediente expediente = loex.getExpediente();
		// The lot's own supplier takes precedence, and the expediente's supplier is used only when
		// the lot has none.
		Pessoa fornecedor = loex.getPessoaFornecedor() != null ? loex.getPessoaFornecedor() : expediente.getPessoaFornecedor();
		opItemMovimentoCouroView.setFornNmFantasia(fornecedor.getNmFantasia());
		opItemMovimentoCouroView.setExpeNrAno(expediente.getNrAno());
		opItemMovimentoCouroView.setExpeNrExpediente(expediente.getNrExpediente());
		
		Agenciador agenciador = expediente.getAgenciador();
		// When there is no agent, the item keeps whatever agent name it already had.
		if(agenciador !=  null){
			opItemMovimentoCouroView.setAgenNmAgenciador(agenciador.getNmAgenciador());
		}
	}
	
	
	private void updateValuesFromProduto(OPItemMovimentoCouroReportView opItemMovimentoCouroView, Produto produto) {
		
		opItemMovimentoCouroView.setProdCdProduto(produto.getCdProduto());
		opItemMovimentoCouroView.setProdNmProduto(produto.getNmProduto());
		
		// A missing characteristic sets both its code and its name to null, and those codes then
		// become part of the grouping key.
		opItemMovimentoCouroView.setClasCdDetalheCaracteristica( produto.getClasse() == null ? null : produto.getClasse().getCdDetalheCaracteristica());
		opItemMovimentoCouroView.setClasNmDetalheCaracteristica( produto.getClasse() == null ? null : produto.getClasse().getNmDetalheCaracteristica());
		
		opItemMovimentoCouroView.setTamCdDetalheCaracteristica( produto.getTamanho() == null ? null : produto.getTamanho().getCdDetalheCaracteristica());
		opItemMovimentoCouroView.setTamNmDetalheCaracteristica( produto.getTamanho() == null ? null : produto.getTamanho().getNmDetalheCaracteristica());

		opItemMovimentoCouroView.setSutiCdDetalheCaracteristica( produto.getSubTipo() == null ? null : produto.getSubTipo().getCdDetalheCaracteristica());
		opItemMovimentoCouroView.setSutiNmDetalheCaracteristica( produto.getSubTipo() == null ? null : produto.getSubTipo().getNmDetalheCaracteristica());
	}

	
}
