/*
 * Loads the production-order closing parameter row for one company and prepares its associations
 * for callers. A single criteria query fetch-joins the company and the product-closing
 * association, along with that association's product and generated sub-product. The scale and its
 * machine operations, the per-type final-measurement entries and the responsible person are then
 * passed to initialize one at a time. A missing row either raises a business error or yields null,
 * depending on the flag, and saves go through the inherited save.
 */
package com.belrifen.antara.industrial.ordemproducao.dao.impl;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.MaquinaOperacao;
import com.belrifen.antara.industrial.ordemproducao.domain.EncerramentoTipoOpMetragemFinal;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class ParametroEncerramentoOPImpl extends HibernateDaoManager implements ParametroEncerramentoOPDAO {

	@Override
	public ParametroEncerramentoOP getParametroEncerramentoOP(Empresa empresa) {
		// Defaults to throwing, so this overload never returns null.
		return getParametroEncerramentoOP(empresa, true);
	}
	
	@Override
	public ParametroEncerramentoOP getParametroEncerramentoOP(Empresa empresa, boolean throwException) {
		
		DetachedCriteria criteria = DetachedCriteria.forClass(ParametroEncerramentoOP.class);
		
		criteria.add(Restrictions.eq("empresa", empresa));
		criteria.setFetchMode("empresa", FetchMode.JOIN);
		criteria.setFetchMode("encerramentoOPProduto", FetchMode.JOIN);
		criteria.setFetchMode("encerramentoOPProduto.produto", FetchMode.JOIN);
		criteria.setFetchMode("encerramentoOPProduto.subProdutoGerado", FetchMode.JOIN);
		
		ParametroEncerramentoOP parametroEncerramentoOP = (ParametroEncerramentoOP) uniqueResultByDetachedCriteria(criteria);
		
		if (parametroEncerramentoOP != null) {
			
			initialize(parametroEncerramentoOP.getBalanca());
			
			initialize(parametroEncerramentoOP.getEncerramentoTipoOpMetragemFinal());
			// Each entry's order type is initialized separately, because the fetch joins above do
			// not reach this collection.
			if (CollectionsUtil.isNotEmpty(parametroEncerramentoOP.getEncerramentoTipoOpMetragemFinal())) {
				for (EncerramentoTipoOpMetragemFinal encerramentoTipoOpMetragemFinal : parametroEncerramentoOP
						.getEncerramentoTipoOpMetragemFinal()) {
					initialize(encerramentoTipoOpMetragemFinal.getTipoOp());
				}
			}
			
			initialize(parametroEncerramentoOP.getPessoaResponsavelGeracao());
			
			// The scale is optional, and without it its machine operations are skipped rather than
			// dereferenced.
			if (parametroEncerramentoOP.getBalanca() != null) {
				
				initialize(parametroEncerramentoOP.getBalanca().getMaquinasOperacoes());
				if (CollectionsUtil.isNotEmpty(parametroEncerramentoOP.getBalanca().getMaquinasOperacoes())) {
					for (MaquinaOperacao maquinaOperacao : parametroEncerramentoOP.getBalanca().getMaquinasOperacoes()) {
						initialize(maquinaOperacao.getOperacao());
						initialize(maquinaOperacao.getMaquina());
					}
				}
			}
			
		} else if (throwException) {
			// With the flag false, a missing row falls through here and null is returned.
			throw new BusinessRuleException("PARAMETRO_ENCERRAMENTO_OP_INEXISTENTE", true);
		}
		
		return parametroEncerramentoOP;
	}

	@Override
	public void saveOrUpdate(ParametroEncerramentoOP bean) {
		save(bean);
	}

}
