/*
 * Declares the persistence operations for CIAP value assessments: load by id, query by example,
 * save and delete, plus a lookup of the tax credit parcels still open for a given assessment
 * period.
 */
package com.belrifen.antara.contabil.imobilizado.dao;

import com.belrifen.antara.contabil.imobilizado.domain.ApuracaoValoresCiap;
import com.belrifen.antara.contabil.imobilizado.domain.ParcelaCreditoImposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.PeriodoApuracao;

import java.util.List;

public interface ApuracaoValoresCiapDao {

	public ApuracaoValoresCiap load(Integer idApuracaoValoresCiap);

	public List<ApuracaoValoresCiap> queryByExample(ApuracaoValoresCiap apuracaoValoresCiap);

	public void delete(ApuracaoValoresCiap apuracaoValoresCiap);

	public void save(ApuracaoValoresCiap apuracaoValoresCiap);

	public List<ParcelaCreditoImposto> getParcelasPeriodoApuracao(PeriodoApuracao beanPeriodoApuracao);

}
