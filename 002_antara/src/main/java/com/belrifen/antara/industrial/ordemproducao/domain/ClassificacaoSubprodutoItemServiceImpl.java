package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.classificacao.subproduto.domain.ClassificacaoSubprodutoItem;
import com.belrifen.antara.enums.StatusClassificacaoSubproduto;
import com.belrifen.antara.materiais.estoquecouro.domain.EncerramentoMultiplasOps;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

/**
 * Links a by-product classification item to the sub-product lot that took it in (the item becomes
 * EFETIVADO) and undoes that link, or the link to a multiple-order closing, when the lot or
 * closing goes away (the item returns to ENCERRADO).
 */
@AntaraService
public class ClassificacaoSubprodutoItemServiceImpl implements ClassificacaoSubprodutoItemService {

	@Resource
	private DaoManager dao;

	/**
	 * Overwrites any lot already on the item. Link and status are set together before a single
	 * save.
	 */
	public void saveEfetivado(ClassificacaoSubprodutoItem item, LoteSubProduto loteSubProduto) {
		item.setLoteSubproduto(loteSubProduto);
		item.setSituacao(StatusClassificacaoSubproduto.EFETIVADO);
		dao.save(item);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void unlink(LoteSubProduto loteSubProduto) {
		// Positional parameter bound to the lot. With no linked items the loop does nothing.
		List<ClassificacaoSubprodutoItem> itens = dao.query(
				"select clit from ClassificacaoSubprodutoItem clit where clit.loteSubproduto = ?", loteSubProduto);
		for (ClassificacaoSubprodutoItem item : itens) {
			// The link is cleared before the status returns to ENCERRADO, so the item can be taken
			// in again by another lot.
			item.setLoteSubproduto(null);
			item.setSituacao(StatusClassificacaoSubproduto.ENCERRADO);
			dao.save(item);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void unlink(EncerramentoMultiplasOps encerramentoMultiplasOps) {
		List<ClassificacaoSubprodutoItem> itens = dao.query(
				"select clit from ClassificacaoSubprodutoItem clit where clit.encerramentoMultiplasOps = ?", encerramentoMultiplasOps);
		for (ClassificacaoSubprodutoItem item : itens) {
			// Only the closing link is cleared; a loteSubproduto on the same item stays as it was,
			// yet the status still becomes ENCERRADO.
			item.setEncerramentoMultiplasOps(null);
			item.setSituacao(StatusClassificacaoSubproduto.ENCERRADO);
			dao.save(item);
		}
	}
}
