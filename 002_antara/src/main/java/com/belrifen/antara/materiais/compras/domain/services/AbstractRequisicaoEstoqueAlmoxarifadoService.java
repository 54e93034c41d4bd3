/*
 * Turns a stock-room request DTO into exactly one stock requisition and then lets a subclass
 * update the originating material item. executar loads the material item and the company's
 * stock-room configuration, then asks the subclass for a definition. It expands that definition
 * through RequisicaoEstoqueAlmoxarifadoFactory, attaches index rows to each requisition item and
 * saves each requisition. Only then does it call the subclass update and save the item. Subclasses
 * supply getDefinition and atualizarItemRequisicaoMaterial, always called in that order within one
 * @AntaraTransactional call.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.compras.domain.ConfiguracaoControleAlmoxarifado;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoMaterial;
import com.belrifen.antara.materiais.compras.domain.RequisicaoEstoqueAlmoxarifadoDTO;
import com.belrifen.antara.materiais.compras.service.ConfiguracaoControleAlmoxarifadoService;
import com.belrifen.antara.materiais.estoque.bo.RequisicaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.ItemReqEstoqueIdx;
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

public abstract class AbstractRequisicaoEstoqueAlmoxarifadoService {

	@Resource
	protected ConfiguracaoControleAlmoxarifadoService configuracaoControleAlmoxarifadoService;
	@Resource
	protected RequisicaoEstoqueBO requisicaoEstoqueBO;
	@Resource
	protected DaoManager dao;

	/**
	 * Passed unchanged as the second argument of every requisicaoEstoqueBO.save call made by
	 * executar.
	 */
	public static final String CONTROLE_ALMOXARIFADO = "43";

	@AntaraTransactional
	public void executar(final RequisicaoEstoqueAlmoxarifadoDTO dto) {

		ItemRequisicaoMaterial itemRequisicaoMaterial = dao.load(ItemRequisicaoMaterial.class, dto.getControleAlmoxarifadoView().getIdItemRequisicaoMaterial());
		ConfiguracaoControleAlmoxarifado configuracao = configuracaoControleAlmoxarifadoService.buscaConfiguracaoPelaEmpresa(dto.getControleAlmoxarifadoView().getCdEmpresa());

		RequisicaoEstoqueAlmoxarifadoDefinition definition = getDefinition(configuracao, dto);
		// Any result other than exactly one requisition, including an empty list, aborts with
		// IMPOSSIVEL_GERAR_REQUISICAO; subclasses rely on this when they read the first element.
		List<RequisicaoEstoque> requisicoes = RequisicaoEstoqueAlmoxarifadoFactory.consumindoTudo().criar(definition);
		if (requisicoes.size() != 1)
			throw new BusinessRuleException(I18nMessage.create().concatI18n("IMPOSSIVEL_GERAR_REQUISICAO").end());

		// save requisicoes
		for (RequisicaoEstoque requisicaoEstoque : requisicoes) {
			// create idx
			for (ItemRequisicaoEstoque itemRequisicao : requisicaoEstoque.getItensRequisicoes()) {
				// Index rows are built from the definition's company and requisition date, not
				// from the item; a null result leaves that item without indexes instead of
				// failing.
				List<ItemReqEstoqueIdx> itensIdx = requisicaoEstoqueBO.createIdx(definition.getEmpresa(), definition.getDtRequisicao());
				if (itensIdx == null)
					continue;

				itensIdx.forEach(idx -> {
					idx.setUsuarioStamp(definition.getUsuarioStamp());
					itemRequisicao.addItemReqEstoqueIdx(idx);
				});
			}

			requisicaoEstoqueBO.save(requisicaoEstoque, CONTROLE_ALMOXARIFADO);
		}

		
		// Runs after the requisitions are saved so the subclass can link a persisted requisition
		// to the material item, which is saved only afterwards.
		atualizarItemRequisicaoMaterial(dto, itemRequisicaoMaterial,  requisicoes);
		dao.save(itemRequisicaoMaterial);

	}

	/**
	 * Receives the configuration looked up by the view's company code; the returned definition is
	 * what the factory expands.
	 */
	public abstract RequisicaoEstoqueAlmoxarifadoDefinition getDefinition(ConfiguracaoControleAlmoxarifado configuracao, RequisicaoEstoqueAlmoxarifadoDTO dto);

	public abstract void atualizarItemRequisicaoMaterial(RequisicaoEstoqueAlmoxarifadoDTO dto, ItemRequisicaoMaterial itemRequisicaoMaterial,
			List<RequisicaoEstoque> requisicoes);

}
