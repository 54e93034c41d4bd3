/*
 * Persists and queries ApuracaoDiferencialAliquota periods, which are kept per company and
 * federative unit, and computes values suggested for them. validaPeriodoConflitante throws when a
 * period overlaps another one for the same pair. The suggestion queries sum vICMSUFDest,
 * vFCPUFDest and vICMSUFRemet over NotaSaidaEscrita items emitted in a period.
 * queryValoresSugestaoPeriodoAnterior reads the credit balances of the latest earlier period.
 */
package com.belrifen.antara.fiscal.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.domain.SugestaoValoresApuracaoDiferencialAliquotaUnidadeFederativaView;
import com.belrifen.antara.fiscal.domain.SugestaoValoresApuracaoDiferencialAliquotaView;
import com.belrifen.antara.fiscal.escritafiscal.domain.ApuracaoDiferencialAliquota;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraRepository
public class ApuracaoDiferencialAliquotaDAO {

	@Resource
	private DaoManager dao;

	public void save(ApuracaoDiferencialAliquota apuracaoDiferencialAliquota) {
		dao.save(apuracaoDiferencialAliquota);
	}

	public void delete(ApuracaoDiferencialAliquota apuracaoDiferencialAliquota) {
		dao.delete(apuracaoDiferencialAliquota);
	}

	public ApuracaoDiferencialAliquota get(Integer idApuracaoDiferencialAliquota) {
		return dao.get(ApuracaoDiferencialAliquota.class, idApuracaoDiferencialAliquota);
	}

	public ApuracaoDiferencialAliquota load(ApuracaoDiferencialAliquota apuracaoDiferencialAliquota) {
		ApuracaoDiferencialAliquota bean = dao.load(ApuracaoDiferencialAliquota.class,
				apuracaoDiferencialAliquota.getIdApuracaoDiferencialAliquota());
		return bean;
	}

	@SuppressWarnings("unchecked")
	public List<ApuracaoDiferencialAliquota> queryByExample(ApuracaoDiferencialAliquota example) {
		LocalDate dtInicial, dtFinal;

		// Missing bounds become the extreme dates from DateUtils. With only dtInicial set to 1
		// March, the range runs from 1 March to the end-of-universe date.
		dtInicial = example.getDtInicial() != null ? example.getDtInicial() : DateUtils.getBigBangLocalDate();
		dtFinal = example.getDtFinal() != null ? example.getDtFinal() : DateUtils.getEndOfUniverseLocalDate();
		// The dates are cleared on the caller's example and passed as excluded property names, so
		// only the range restriction matches them; the example keeps null dates after the call.
		example.setDtInicial(null);
		example.setDtFinal(null);
		// A period matches when its start or its end falls inside the range. For a filter from 1
		// Jan to 31 Mar, a period from 1 Feb to 30 Apr matches through its start.
		return dao.queryByExample(ApuracaoDiferencialAliquota.class, example, new String[] { "dtInicial", "dtFinal" },
				Restrictions.or(Restrictions.between("dtInicial", dtInicial, dtFinal), Restrictions.between("dtFinal", dtInicial, dtFinal)));
	}

	/**
	 * The federative unit must be non-null, because its country is read from it.
	 */
	public ApuracaoDiferencialAliquota initialize(ApuracaoDiferencialAliquota apuracaoDiferencialAliquota) {
		dao.initialize(apuracaoDiferencialAliquota);
		dao.initialize(apuracaoDiferencialAliquota.getUnidadeFederativa());
		dao.initialize(apuracaoDiferencialAliquota.getUnidadeFederativa().getPais());
		dao.initialize(apuracaoDiferencialAliquota.getAjustes());
		return apuracaoDiferencialAliquota;
	}

	@SuppressWarnings("unchecked")
	public void validaPeriodoConflitante(ApuracaoDiferencialAliquota apuracaoDiferencialAliquota) {
		LocalDate dtInicial, dtFinal;

		Number count;
		dtInicial = apuracaoDiferencialAliquota.getDtInicial();
		dtFinal = apuracaoDiferencialAliquota.getDtFinal();
		// A new period from 10 Jan to 20 Jan has neither date of an existing 1 Jan to 31 Jan
		// period inside its range. That period is still counted through the containment branch.
		DetachedCriteria criteria = DetachedCriteria.forClass(ApuracaoDiferencialAliquota.class);
		// When a saved period is edited, its own row is excluded; otherwise its own dates would
		// always count as an overlap.
		if (apuracaoDiferencialAliquota.getIdApuracaoDiferencialAliquota() != null) {
			criteria.add(Restrictions.ne("id", apuracaoDiferencialAliquota.getIdApuracaoDiferencialAliquota()));
		}
		// an existing period that fully contains the new one also overlaps
		criteria.add(Restrictions.or(Restrictions.or(Restrictions.between("dtInicial", dtInicial, dtFinal), Restrictions.between("dtFinal", dtInicial, dtFinal)),
				Restrictions.and(Restrictions.le("dtInicial", dtInicial), Restrictions.ge("dtFinal", dtFinal))));
		// Only periods of the same federative unit and company conflict, so the same dates for
		// another unit are allowed.
		criteria.add(Restrictions.eq("unidadeFederativa.id", apuracaoDiferencialAliquota.getUnidadeFederativa().getIdUnidadeFederativa()));
		criteria.add(Restrictions.eq("empresa.id", apuracaoDiferencialAliquota.getEmpresa().getCdEmpresa()));
		criteria.setProjection(Projections.rowCount());

		count = (Number) dao.uniqueResultByDetachedCriteria(criteria);
		// Any counted overlap raises a BusinessRuleException with the
		// PERIODO_SOBREPOE_OUTRO_JA_EXISTENTE message key.
		if (count.intValue() > 0) {
			throw new BusinessRuleException(I18nMessage.create().concatI18n("PERIODO_SOBREPOE_OUTRO_JA_EXISTENTE").end());
		}
	}

	/**
	 * Returns one row per note federative unit for notes the company emitted in the period,
	 * limited to units of the country of the company's city. COALESCE turns a null sum into 0.
	 */
	public List<SugestaoValoresApuracaoDiferencialAliquotaUnidadeFederativaView> queryValoresSugestaoNotaSaidaEscritaUnidadeFederativa(Empresa empresa,
			LocalDate dtInicial, LocalDate dtFinal) {
	

		HQLBuilder hql = new HQLBuilder();

		hql.append(" SELECT unfe.idUnidadeFederativa AS idUnidadeFederativa, ");
		hql.append("        COALESCE(SUM(ises.vICMSUFDest), 0) AS vlSaidaDebitoICMS, ");
		hql.append("	    COALESCE(SUM(ises.vFCPUFDest), 0) AS vlDebitoFCP, ");
		hql.append("        COALESCE(SUM(ises.vICMSUFRemet), 0) AS vlCreditoICMS ");
		hql.append(" FROM NotaSaidaEscrita as nses ");
		hql.append(" 	INNER JOIN nses.itensSaidasEscritas ises  ");
		hql.append("    INNER JOIN nses.unidadeFederativa unfe  ");
		hql.append("	INNER JOIN unfe.pais pais ");
		hql.append("	INNER JOIN nses.empresa empr ");
		hql.append(" WHERE nses.dtEmissao BETWEEN :dtPeriodoInicial ", dtInicial).append(" AND :dtPeriodoFinal ", dtFinal);
		hql.append(" 	AND empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		hql.append("	AND pais.idPais = :idPais ", empresa.getCidade().getPais().getIdPais());
		// Items whose three values are all zero are skipped, so a unit that has only such items
		// produces no row.
		hql.append("	AND (ises.vICMSUFDest <> 0.0 OR ises.vFCPUFDest <> 0.0 OR ises.vICMSUFRemet <> 0.0) ");
		hql.append("	GROUP BY unfe.id ");

		return dao.namedQuery(SugestaoValoresApuracaoDiferencialAliquotaUnidadeFederativaView.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Sums the same three values into a single row for the bean's own period, company and unit,
	 * without the zero-value or country filter. COALESCE makes each total 0 when no item matches.
	 */
	public SugestaoValoresApuracaoDiferencialAliquotaView queryValoresSugestaoNotaSaidaEscrita(ApuracaoDiferencialAliquota bean) {
		

		HQLBuilder hql = new HQLBuilder();

		hql.append(" SELECT COALESCE(SUM(ises.vICMSUFDest), 0) AS vlSaidaDebitoICMS, ");
		hql.append("	    COALESCE(SUM(ises.vFCPUFDest), 0) AS vlDebitoFCP, ");
		hql.append("        COALESCE(SUM(ises.vICMSUFRemet), 0) AS vlCreditoICMS ");
		hql.append(" FROM NotaSaidaEscrita as nses ");
		hql.append(" 	INNER JOIN nses.itensSaidasEscritas ises  ");
		hql.append("    INNER JOIN nses.unidadeFederativa unfe  ");
		hql.append("	INNER JOIN nses.empresa empr ");
		hql.append(" WHERE nses.dtEmissao BETWEEN :dtPeriodoInicial ", bean.getDtInicial()).append(" AND :dtPeriodoFinal ", bean.getDtFinal());
		hql.append(" 	AND empr.cdEmpresa = :cdEmpresa ", bean.getEmpresa().getCdEmpresa());
		hql.append("	AND unfe.idUnidadeFederativa = :idUnidadeFederativa ", bean.getUnidadeFederativa().getIdUnidadeFederativa());

		return (SugestaoValoresApuracaoDiferencialAliquotaView) dao.uniqueNamedQuery(SugestaoValoresApuracaoDiferencialAliquotaView.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Returns vlSaldoCredorICMS and vlSaldoCredorTransportarPeriodoSeguinteFCP of the latest
	 * earlier period for the same company and unit, under aliases that mark them as
	 * previous-period values.
	 */
	public SugestaoValoresApuracaoDiferencialAliquotaView queryValoresSugestaoPeriodoAnterior(ApuracaoDiferencialAliquota bean) {

		HQLBuilder hql = new HQLBuilder();

		hql.append(" SELECT apudial.vlSaldoCredorICMS AS vlSaldoCredorICMSPeriodoAnterior ");
		hql.append("       ,apudial.vlSaldoCredorTransportarPeriodoSeguinteFCP as vlSaldoCredorAnteriorFCP ");
		hql.append(" FROM ApuracaoDiferencialAliquota apudial ");
		hql.append(" 	INNER JOIN apudial.unidadeFederativa unfe ");
		hql.append("	INNER JOIN apudial.empresa empr ");
		// The innermost subquery finds the largest dtFinal strictly before the bean's dtInicial,
		// and the middle one turns that date into an id. The WITH joins tie both subqueries to the
		// outer row's unit and company. With periods ending 31 Jan and 28 Feb and a bean starting
		// 1 Mar, the 28 Feb period is used.
		hql.append(" WHERE apudial.idApuracaoDiferencialAliquota = (SELECT apudial2.idApuracaoDiferencialAliquota ");
		hql.append(" 									FROM ApuracaoDiferencialAliquota apudial2 ");
		hql.append("    								INNER JOIN apudial2.unidadeFederativa unfe2 WITH unfe2 = unfe "); 
		hql.append("									INNER JOIN apudial2.empresa empr2 WITH empr2 = empr ");
		hql.append("								    WHERE apudial2.dtFinal = (SELECT MAX(apudial3.dtFinal) ");
		hql.append("										    			 FROM ApuracaoDiferencialAliquota apudial3 ");
		hql.append("													     INNER JOIN apudial3.unidadeFederativa unfe3 WITH unfe3 = unfe "); 
		hql.append("									                     INNER JOIN apudial3.empresa empr3 WITH empr3 = empr ");
		hql.append("								                         WHERE apudial3.dtFinal < :dtInicial ", bean.getDtInicial());
		hql.append(" 	                                                       ) ");
		hql.append(" 								               ) ");
		hql.append(" 	AND empr.cdEmpresa = :cdEmpresa ", bean.getEmpresa().getCdEmpresa());
		hql.append("	AND unfe.idUnidadeFederativa = :idUnidadeFederativa ", bean.getUnidadeFederativa().getIdUnidadeFederativa());

		return (SugestaoValoresApuracaoDiferencialAliquotaView) dao.uniqueNamedQuery(SugestaoValoresApuracaoDiferencialAliquotaView.class, hql.toString(), hql.toNamedParameters());
	}
}
