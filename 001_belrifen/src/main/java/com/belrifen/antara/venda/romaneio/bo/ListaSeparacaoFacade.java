/*
 * Posts (efetiva) and reverses (estorna) a separation list through stock movements. Posting first
 * rejects a list already marked "S". It then builds a movement builder for each item, with one
 * builder per stock batch of the volume for couro lists and one per item otherwise. Each builder
 * goes to ListaSeparacaoFacadeAssistant, which records the movements on the item. Reversal cancels
 * the normal movements recorded on the items. Both operations end by setting dmEfetivado and
 * saving the list.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacao;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacaoItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ListaSeparacaoFacade {

	@Resource(name = "movimentoBuilderFactory")
	protected MovimentoBuilderFactory movimentoBuilderFactory;

	@Resource(name = "volumeBatchDataDAOImpl")
	protected VolumeBatchDataDAO volumeBatchDataDAO;
	
	@Resource
	protected DaoManager dao;
	
	
	@Resource
	protected ListaSeparacaoFacadeAssistant assistant;
	
	
	@AntaraTransactional
	public void efetivaListaSeparacao(ListaSeparacao listaSeparacao, Empresa empresa, String usuarioStamp) {

		// The check must come first; posting a list twice would repeat all its movements.
		this.validaEfetivacao(listaSeparacao);
		
		for (ListaSeparacaoItem listaSeparacaoItem : listaSeparacao.getListasSeparacoesItens()) {
			// The list type decides the path for every item, and dmEfetivado is set to "S" only
			// after all items are processed.
			if (listaSeparacao.tipoListaIsCouro()) {
				this.executeMovimentosCouro(empresa, usuarioStamp, listaSeparacaoItem);
			} else {
				this.executeMovimentosOutros(empresa, usuarioStamp, listaSeparacaoItem);
			}
		}
		listaSeparacao.setDmEfetivado("S");
		this.dao.save(listaSeparacao);
	}
	
	@AntaraTransactional
	public void estornaListaSeparacao(ListaSeparacao listaSeparacao) {
		// Only movements where isNormal() is true are cancelled. Each is reloaded by id, so the
		// cancel acts on the stored entity.
		for (ListaSeparacaoItem listaSeparacaoItem : listaSeparacao.getListasSeparacoesItens()) {
			List<MovimentoEstoque> movimentosEstoques = listaSeparacaoItem.getMovimentosEstoques();
			for (MovimentoEstoque movimentoEstoque : movimentosEstoques) {
				if (movimentoEstoque.isNormal()) {
					MovimentoEstoque aCancelar = dao.load(MovimentoEstoque.class, movimentoEstoque.getIdMovimentoEstoque());
					this.assistant.cancelarMovimentoEstoque(aCancelar);
				}
				
			}
		}
		listaSeparacao.setDmEfetivado("N");
		this.dao.save(listaSeparacao);
	}
	
	private void executeMovimentosOutros(Empresa empresa, String usuarioStamp, ListaSeparacaoItem listaSeparacaoItem) {
		MovimentoEstoqueBuilder builder = movimentoBuilderFactory.createMovimentoBuilderSeparacaoOutros(listaSeparacaoItem, empresa, usuarioStamp);
		this.assistant.movimentaEstoque(listaSeparacaoItem, builder);
	}

	private void executeMovimentosCouro(Empresa empresa, String usuarioStamp, ListaSeparacaoItem listaSeparacaoItem) {
		LocalizacaoEstoque localizacaoEstoqueOrigem = listaSeparacaoItem.getLocalizacaoEstoqueOrigem();
		Volume volume = listaSeparacaoItem.getVolume();
		
		// Batches are looked up for the volume at the item's origin location. An empty result
		// raises a BusinessRuleException naming both; otherwise one movement is made per batch.
		List<VolumeBatchData> batchesVolume = volumeBatchDataDAO.getBatchesVolume(volume, localizacaoEstoqueOrigem);
		if (batchesVolume.isEmpty()) {
			throw new BusinessRuleException(I18nMessage.create()
					.concatI18n("VOLUME_X_NAO_POSSUI_SALDO_LOCALIZACAO_Y")
					.with(volume.toFormatedString())
					.with(localizacaoEstoqueOrigem.toFormatedString()).end());
		}
		
		for (VolumeBatchData volumeBatchData : batchesVolume) {
			MovimentoEstoqueBuilder builder = movimentoBuilderFactory.createMovimentoBuilderSeparacaoCouro(listaSeparacaoItem, volumeBatchData, empresa, usuarioStamp);
			this.assistant.movimentaEstoque(listaSeparacaoItem, builder);
		}
	}
	
	/**
	 * Only the value "S" blocks posting; null or any other value lets it go ahead.
	 */
	private void validaEfetivacao(ListaSeparacao listaSeparacao) {
		if ("S".equals(listaSeparacao.getDmEfetivado()) ) {
			throw new BusinessRuntimeException("LISTA_SEPARACAO_JA_EFETIVADA"); 
		}
	}


	
	
}
