/*
 * Facade over the CIAP calculation DAO. Load, save, delete and query-by-example pass straight
 * through. buildMovimentosPeriodo fetches the tax-credit installments of the calculation's period
 * and hands them to MovimentoCreditoImobilizadoBuilder, which produces one unsaved movement per
 * installment.
 */
package com.belrifen.antara.contabil.imobilizado.bo;

import com.belrifen.antara.contabil.imobilizado.dao.ApuracaoValoresCiapDao;
import com.belrifen.antara.contabil.imobilizado.domain.ApuracaoValoresCiap;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoParcelaItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ParcelaCreditoImposto;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ApuracaoValoresCiapFacade {

	
	/**
	 * Injected by the container; every method delegates to it.
	 */
	@Resource
	private ApuracaoValoresCiapDao apuracaoValoresCiapDao;
	
	public ApuracaoValoresCiap load(Integer id) {
		return apuracaoValoresCiapDao.load(id);
	}

	public void save(ApuracaoValoresCiap bean) {
		apuracaoValoresCiapDao.save(bean);
	}
	
	public void delete(ApuracaoValoresCiap bean) {
		apuracaoValoresCiapDao.delete(bean);
	}

	public List<ApuracaoValoresCiap> queryByExample(ApuracaoValoresCiap bean) {
		return apuracaoValoresCiapDao.queryByExample(bean);
	}

	
	/**
	 * Requires a period on the bean. If the DAO returns no installments for that period, an
	 * ApplicationException with a localized message stops the build, so an empty list is never
	 * returned.
	 */
	public List<MovimentoParcelaItemImobilizado> buildMovimentosPeriodo(ApuracaoValoresCiap apuracaoValoresCiap) throws AntaraException {
		List<ParcelaCreditoImposto> parcelas = apuracaoValoresCiapDao.getParcelasPeriodoApuracao(apuracaoValoresCiap.getPeriodoApuracao());
		if(parcelas.isEmpty())
			throw new ApplicationException(DefaultMessages.get("NENHUMA_PARCELA_ENCONTRADA_PARA_ESTE_PERIODO_APURACAO"));

		MovimentoCreditoImobilizadoBuilder builder = new MovimentoCreditoImobilizadoBuilder();
		return builder.build(apuracaoValoresCiap, parcelas);
	}

}
