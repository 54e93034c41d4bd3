/*
 * Applies and reverses batch PIS/COFINS situation changes on written entry-note items, and passes
 * queries and loads to the repository. aplicar finds the matching items, rewrites each to the
 * batch's Para situations, records them on the bean and saves it. reverter refuses a batch already
 * marked ESTORNADO, marks it, reverts the items found for its id and returns the collected warning
 * result. Both are annotated AntaraTransactional.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.enums.NormalEstorno;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.dao.AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLoteRepository;
import com.belrifen.antara.fiscal.dto.ModificadorSituacaoTributariaItemEscritaWarningResult;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.util.ModificadorSituacaoTributariaItemEscrita;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLoteService {

	@Resource(name="alteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLoteRepository")
	private AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLoteRepository repository;

	@AntaraTransactional
	public void aplicar(AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote bean) {
		// The whole bean is the search criterion for the items to change.
		List<ItemEntradaEscrita> itensEntradasEscritas = repository.findItensEntradasEscritas(bean);
		for (ItemEntradaEscrita itemEntradaEscrita : itensEntradasEscritas) {
			ModificadorSituacaoTributariaItemEscrita.alterar(itemEntradaEscrita, bean.getSituacaoTributariaPisPara(), bean.getSituacaoTributariaCofinsPara(), bean.getUsuarioStamp());
			// Each changed item is added to the bean's list before the single save below.
			bean.addItemEntradaEscrita(itemEntradaEscrita);
		}
		repository.save(bean);
	}
	
	@AntaraTransactional
	public ModificadorSituacaoTributariaItemEscritaWarningResult reverter(AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote bean) {
		
		validaEstorno(bean);
		
		// Set before the items are reverted, so the bean handed to each reverter call already
		// carries ESTORNADO. It is saved with that state after the loop.
		bean.setDmSituacao(NormalEstorno.ESTORNADO);
		
		ModificadorSituacaoTributariaItemEscritaWarningResult result = new ModificadorSituacaoTributariaItemEscritaWarningResult();
		List<ItemEntradaEscrita> itensEntradasEscritas = repository.findItensEntradasEscritasParaReversao(bean.getIdAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote());
		for (ItemEntradaEscrita itemEntradaEscrita : itensEntradasEscritas) {
			// Every call receives the same result object, which is returned to the caller after
			// the save.
			ModificadorSituacaoTributariaItemEscrita.reverter(itemEntradaEscrita, bean, result);
		}
		
		repository.save(bean);
		
		return result;
	}	
	
	private void validaEstorno(AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote bean) {
		// A second reversal of the same batch stops here with key ESTE_MOVIMENTO_JA_FOI_ESTORNADO,
		// before any state changes.
		if (NormalEstorno.ESTORNADO == bean.getDmSituacao()) {
			throw new BusinessRuleException("ESTE_MOVIMENTO_JA_FOI_ESTORNADO", true);
		}
	}

	public List<AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote> queryByExample(AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote bean) {
		return repository.queryByExample(bean);
	}

	public AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote load(Integer idAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote) {
		return repository.load(idAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote);
	}
}
