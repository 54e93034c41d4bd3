/*
 * Stores CIAP value assessments through the inherited Hibernate DAO operations. It keeps each
 * parcel's realized flag in step with whether an assessment uses that parcel. Saving an assessment
 * marks its movements' parcels as realized, and deleting it marks them as not realized again.
 * Because getParcelasPeriodoApuracao returns only unrealized parcels, a deleted assessment's
 * parcels become available to a new assessment. load passes the whole related graph to initialize,
 * while queryByExample passes only each result's period and tax.
 */
package com.belrifen.antara.contabil.imobilizado.dao;

import com.belrifen.antara.contabil.imobilizado.domain.ApuracaoValoresCiap;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoParcelaItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.OutrosCreditosCiap;
import com.belrifen.antara.contabil.imobilizado.domain.ParcelaCreditoImposto;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.escritafiscal.domain.PeriodoApuracao;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class ApuracaoValoresCiapDaoImpl extends HibernateDaoManager implements ApuracaoValoresCiapDao {

	@Override
	public ApuracaoValoresCiap load(Integer idApuracaoValoresCiap) {
		// The result goes straight into initializeBean, which walks the period, the tax, each
		// movement, and each movement's item, parcel, credit, the credit's sibling parcels and
		// other CIAP credits.
		ApuracaoValoresCiap result = super.load(ApuracaoValoresCiap.class, idApuracaoValoresCiap);
		initializeBean(result);
		return result;
	}

	@Override
	public List<ApuracaoValoresCiap> queryByExample(ApuracaoValoresCiap apuracaoValoresCiap) {
		List<ApuracaoValoresCiap> result = super.queryByExample(ApuracaoValoresCiap.class, apuracaoValoresCiap);
		for (ApuracaoValoresCiap apuracaoValoresCiapToList : result) {
			// Only the period and its tax are passed to initialize here; movements and parcels of
			// listed results are left as queried.
			initialize(apuracaoValoresCiapToList.getPeriodoApuracao());
			initialize(apuracaoValoresCiapToList.getPeriodoApuracao().getImposto());
		}
		return result;
	}

	@Override
	public void save(ApuracaoValoresCiap apuracaoValoresCiap) {
		for (MovimentoParcelaItemImobilizado beanMovimentoParcelaItemImobilizado : apuracaoValoresCiap.getMovimentosParcelasItensImobilizados()) {
			// The back-reference is set before the assessment is saved below, so each movement
			// points to the assessment being written.
			beanMovimentoParcelaItemImobilizado.setApuracaoValoresCiap(apuracaoValoresCiap);
			// Atualiza a situacao da parcela de realizado para sim => Nao sera possivel
			// criar outra apuracao com a mesma parcela.
			beanMovimentoParcelaItemImobilizado.getParcelaCreditoImposto().setDmRealizado(SimNao.SIM);
			// Salva a parcela automaticamente atraves do CreditoImposto
			super.save(beanMovimentoParcelaItemImobilizado.getParcelaCreditoImposto().getCreditoImposto());
		}
		// The assessment is written after every parcel flag is updated and its credit saved; with
		// no movements only this save runs.
		super.save(apuracaoValoresCiap);
	}

	@Override
	public void delete(ApuracaoValoresCiap apuracaoValoresCiap) {
		// Parcels are released and their credits saved before the assessment is removed; an
		// assessment with no movements is simply deleted.
		for (MovimentoParcelaItemImobilizado beanMovimentoParcelaItemImobilizado : apuracaoValoresCiap.getMovimentosParcelasItensImobilizados()) {
			// Atualiza a situacao da parcela de realizado para nao => Sera possivel criar
			// outra apuracao com a mesma parcela.
			beanMovimentoParcelaItemImobilizado.getParcelaCreditoImposto().setDmRealizado(SimNao.NAO);
			// Salva a parcela automaticamente atraves do CreditoImposto
			super.save(beanMovimentoParcelaItemImobilizado.getParcelaCreditoImposto().getCreditoImposto());
		}
		super.delete(apuracaoValoresCiap);
	}

	private void initializeBean(ApuracaoValoresCiap apuracaoValoresCiap) {
		initialize(apuracaoValoresCiap.getPeriodoApuracao());
		initialize(apuracaoValoresCiap.getPeriodoApuracao().getImposto());
		for (MovimentoParcelaItemImobilizado beanMovimentoParcelaItemImobilizado : apuracaoValoresCiap.getMovimentosParcelasItensImobilizados()) {
			initialize(beanMovimentoParcelaItemImobilizado);
			initialize(beanMovimentoParcelaItemImobilizado.getItemImobilizado());
			initialize(beanMovimentoParcelaItemImobilizado.getParcelaCreditoImposto());
			initialize(beanMovimentoParcelaItemImobilizado.getParcelaCreditoImposto().getCreditoImposto());
			for (ParcelaCreditoImposto beanParcelaCreditoImposto : beanMovimentoParcelaItemImobilizado.getParcelaCreditoImposto().getCreditoImposto().getParcelasCreditosImpostos()) {
				initialize(beanParcelaCreditoImposto);
			}
			for (OutrosCreditosCiap beanOutrosCreditosCiap : beanMovimentoParcelaItemImobilizado.getOutrosCreditosCiap()) {
				initialize(beanOutrosCreditosCiap);
			}
		}
	}

	@Override
	public List<ParcelaCreditoImposto> getParcelasPeriodoApuracao(PeriodoApuracao beanPeriodoApuracao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ParcelaCreditoImposto.class);
		// The credit and its fixed-asset item are join-fetched in the same query, and the credit's
		// tax is aliased as impo so its code can be filtered.
		criteria.setFetchMode("creditoImposto", FetchMode.JOIN);
		criteria.setFetchMode("creditoImposto.itemImobilizado", FetchMode.JOIN);
		criteria.createAlias("creditoImposto.imposto", "impo");
		// Only parcels whose credit has the same tax code as the period's tax are returned.
		criteria.add(Restrictions.eq("impo.cdImposto", beanPeriodoApuracao.getImposto().getCdImposto()));
		// Retornar somente as parcelas que ainda nao foram utilizadas em uma apuracao
		criteria.add(Restrictions.eq("dmRealizado", SimNao.NAO));
		// Data da parcela precisa estar dentro da periodicidade do periodo de apuracao
		criteria.add(Restrictions.between("dtCredito", beanPeriodoApuracao.getDtInicialApuracao(), beanPeriodoApuracao.getDtFinalApuracao()));
		// The between bounds are inclusive: for a period running from day 1 to day 30, parcels
		// credited on day 1 and on day 30 both match.
		List<ParcelaCreditoImposto> result = findByDetachedCriteria(criteria);
		// Inicializa as demais parcelas do credito de cada parcela encontrada
		for (ParcelaCreditoImposto beanParcelaCreditoImposto : result) {
			// This covers every parcel of the credit, including the found parcel itself and
			// realized or out-of-period ones; two found parcels of one credit walk the same list
			// twice.
			for (ParcelaCreditoImposto beanParcelaCreditoImpostoOutras : beanParcelaCreditoImposto.getCreditoImposto().getParcelasCreditosImpostos()) {
				initialize(beanParcelaCreditoImpostoOutras);
			}
		}
		return result;
	}

}
