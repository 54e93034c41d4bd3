/*
 * Records a pallet receipt by supplying the steps of RecebimentoPaleteFacadeAbstract.execute.
 * validadorRecebimentoPalete checks the required fields, the lot batch is reloaded, and the
 * receipt and its volumes are marked received. save converts item quantities, creates and stores
 * one volume batch per item, builds traceability and stores the receipt. The stock movement is
 * then built from the receipt by MovimentacaoProdutoFactory and applied after save.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.RecebimentoPaleteVolumeStatusEnum;
import com.belrifen.antara.materiais.estoque.batch.BatchFactory;
import com.belrifen.antara.materiais.estoque.batch.bo.RastreabilidadeServiceFromRecebimentoPalete;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.movimentacaoProduto.MovimentacaoProdutoFactory;
import com.belrifen.antara.venda.romaneio.dao.RecebimentoPaleteDAO;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPalete;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.io.Serializable;

import javax.annotation.Resource;

@AntaraService
	public class RecebimentoPaleteFacade extends RecebimentoPaleteFacadeAbstract implements Serializable {

		@Resource
		protected DaoManager dao;

		@Resource
		protected ConversorQtdeRecebimentoPaleteVolume conversorQtdeRecebimentoPaleteVolume;

		@Resource
		protected ValidadorRecebimentoPalete validadorRecebimentoPalete;
		
		@Resource(name = "recebimentoPaleteDAOImpl")
		protected RecebimentoPaleteDAO recebimentoPaleteDAO;
		
		@Resource(name="batchDAOImpl")
		protected BatchDAO batchDAO;
		
		@Resource
		protected RastreabilidadeServiceFromRecebimentoPalete rastreabilidadeServiceFromRecebimentoPalete;

		@Override
		protected RecebimentoPalete carregaParaSessao(RecebimentoPalete recebimentoPalete) {
			// Keeps the caller's receipt but swaps its lot batch for the one loaded by id; the
			// receipt must already carry a batch with an id.
			recebimentoPalete.setLoteExpedienteBatch(dao.get(LoteExpedienteBatch.class, recebimentoPalete.getLoteExpedienteBatch().getIdBatch()));
			return recebimentoPalete;
		}

		@Override
		protected boolean validaRecebimento(RecebimentoPalete recebimentoPalete) {
			// A false result makes execute skip every other step without an error.
			return validadorRecebimentoPalete.todosCamposObrigatoriosPreenchidos(recebimentoPalete);
		}

		@Override
		protected void movimentaEstoque(RecebimentoPalete recebimentoPalete) {
			MovimentacaoProduto movimentacaoProduto = createMovimentacaoProduto(recebimentoPalete);
			movimentacaoProdutoService.movimentarProduto(movimentacaoProduto);
		}

		@Override
		protected void updateStatus(RecebimentoPalete recebimentoPalete) {
			recebimentoPalete.setDmStatus(NormalCancelado.NORMAL);
			for(RecebimentoPaleteItem recebimentoPaleteItem : recebimentoPalete.getRecebimentoPaletesItens()) {
				recebimentoPaleteItem.getRecebimentoPaleteVolume().setDmStatus(RecebimentoPaleteVolumeStatusEnum.RECEBIDO);
			}
		}

		@Override
		protected void save(RecebimentoPalete recebimentoPalete) {
			// Order matters here. Quantities are converted to the lot batch's unit before volume
			// batches are built from the items. Traceability runs only after each item holds its
			// new volume batch, and before the receipt itself is stored.
			converteQuantidadesParaUnidadeDoLoteExpedienteBatch(recebimentoPalete);
			updateVolumeBatchDestino(recebimentoPalete);
			updateBatchRastreabilidades(recebimentoPalete);
			recebimentoPaleteDAO.saveRecebimentoPalete(recebimentoPalete);
		}
		
		private void updateBatchRastreabilidades(RecebimentoPalete recebimentoPalete) {
			rastreabilidadeServiceFromRecebimentoPalete.createRastreabilidadeTo(recebimentoPalete);
		}

		private void converteQuantidadesParaUnidadeDoLoteExpedienteBatch(RecebimentoPalete recebimentoPalete) {
			for(RecebimentoPaleteItem recebimentoPaleteItem : recebimentoPalete.getRecebimentoPaletesItens()) {
				conversorQtdeRecebimentoPaleteVolume.converteQuantidadesSeNecessario(recebimentoPaleteItem);
			}			
		}

		private void updateVolumeBatchDestino(RecebimentoPalete recebimentoPalete) {
			for(RecebimentoPaleteItem recebimentoPaleteItem : recebimentoPalete.getRecebimentoPaletesItens()) {
				// The factory is chosen by item class, and the cast needs it to return a
				// VolumeBatch. The batch is stored at once, so it exists before the receipt is
				// saved.
				VolumeBatch volumeBatch = (VolumeBatch) BatchFactory.createFactory(RecebimentoPaleteItem.class).create(recebimentoPaleteItem);
				recebimentoPaleteItem.setVolumeBatch(volumeBatch);
				batchDAO.saveBatch(volumeBatch);
			}
		}

		private MovimentacaoProduto createMovimentacaoProduto(RecebimentoPalete recebimentoPalete) {
			// The factory is chosen by the receipt's class and builds the movement that
			// movimentaEstoque passes to movimentacaoProdutoService.
			MovimentacaoProdutoFactory<RecebimentoPalete> factory = MovimentacaoProdutoFactory.createFactory(RecebimentoPalete.class);
			final MovimentacaoProduto movimentacaoProduto = factory.create(recebimentoPalete);
			return movimentacaoProduto;
		}

	}
