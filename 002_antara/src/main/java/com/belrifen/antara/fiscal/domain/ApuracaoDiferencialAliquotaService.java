/*
 * Service for ApuracaoDiferencialAliquota records. save runs the DAO's conflicting-period check
 * before persisting, and get, load and queryByExample pass results through the DAO's initialize.
 * gernerateApuracoesPeriodo builds and saves one record per federative-unit row the DAO suggests
 * for an Empresa and date range. getValoresSugestao merges previous-period balances with
 * output-note totals into a new suggestion view.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.fiscal.dao.ApuracaoDiferencialAliquotaDAO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ApuracaoDiferencialAliquota;
import com.belrifen.antara.geral.bo.UnidadeFederativaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ApuracaoDiferencialAliquotaService {

	@Resource
	private ApuracaoDiferencialAliquotaDAO apuracaoDiferencialAliquotaDAO;
	
	@Resource
	private UnidadeFederativaBO UnidadeFederativaBO;
	
	@AntaraTransactional
	public void save(ApuracaoDiferencialAliquota apuracaoDiferencialAliquota) {
		// Called before the DAO save, so any rejection it raises prevents the write. Generated
		// records pass through this check as well.
		apuracaoDiferencialAliquotaDAO.validaPeriodoConflitante(apuracaoDiferencialAliquota);
		apuracaoDiferencialAliquotaDAO.save(apuracaoDiferencialAliquota);
	}
	
	@AntaraTransactional
	public void delete(ApuracaoDiferencialAliquota apuracaoDiferencialAliquota) {
		apuracaoDiferencialAliquotaDAO.delete(apuracaoDiferencialAliquota);
	}
	
	public ApuracaoDiferencialAliquota get(Integer idApuracaoDiferencialAliquota) {
		ApuracaoDiferencialAliquota bean = apuracaoDiferencialAliquotaDAO.get(idApuracaoDiferencialAliquota);
		// Callers receive what initialize returns, not the raw bean from get.
		return apuracaoDiferencialAliquotaDAO.initialize(bean);
	}
	
	public ApuracaoDiferencialAliquota load(ApuracaoDiferencialAliquota apuracaoDiferencialAliquota) {
		ApuracaoDiferencialAliquota bean = apuracaoDiferencialAliquotaDAO.load(apuracaoDiferencialAliquota);
		return apuracaoDiferencialAliquotaDAO.initialize(bean);
	}
	
	public List<ApuracaoDiferencialAliquota> queryByExample(ApuracaoDiferencialAliquota example) {
		List<ApuracaoDiferencialAliquota> result = apuracaoDiferencialAliquotaDAO.queryByExample(example);
		
		for (ApuracaoDiferencialAliquota bean : result) {
			// The return value of initialize is discarded here and the original list is returned,
			// unlike get and load, which return what initialize gives back.
			apuracaoDiferencialAliquotaDAO.initialize(bean);
		}
		
		return result;
	}
	
	@AntaraTransactional
	public List<ApuracaoDiferencialAliquota> gernerateApuracoesPeriodo
		(Empresa empresa,   
		 LocalDate dtInicial, 
		 LocalDate dtFinal) {
		
		List<ApuracaoDiferencialAliquota> result = new ArrayList<ApuracaoDiferencialAliquota>();
		
		List<SugestaoValoresApuracaoDiferencialAliquotaUnidadeFederativaView> queryValoresSugestaoNotaSaidaEscritaUnidadeFederativa = 
				apuracaoDiferencialAliquotaDAO.queryValoresSugestaoNotaSaidaEscritaUnidadeFederativa(empresa, dtInicial, dtFinal);
		
		for (SugestaoValoresApuracaoDiferencialAliquotaUnidadeFederativaView sugestaoUF : queryValoresSugestaoNotaSaidaEscritaUnidadeFederativa) {
			// Each suggestion row carries only the unit's id, so the full UnidadeFederativa is
			// fetched before the record is built.
			UnidadeFederativa unidadeFederativa = UnidadeFederativaBO.get(sugestaoUF.getIdUnidadeFederativa());
			ApuracaoDiferencialAliquota apuracaoDiferencialAliquota = new ApuracaoDiferencialAliquota(empresa, unidadeFederativa, dtInicial, dtFinal, sugestaoUF);
			result.add(apuracaoDiferencialAliquota);
			// Saving through save applies the period check to each generated record. For example,
			// three unit rows give three records, three checks and three saves, in row order.
			save(apuracaoDiferencialAliquota);
		}
	
		return result;
	}
	
	public SugestaoValoresApuracaoDiferencialAliquotaView getValoresSugestao(ApuracaoDiferencialAliquota bean) {
		
		SugestaoValoresApuracaoDiferencialAliquotaView sugestao = new SugestaoValoresApuracaoDiferencialAliquotaView();
		
		// May be null. In that case both carried balances below default to 0.0.
		SugestaoValoresApuracaoDiferencialAliquotaView sugestaoPeriodoAnterior = apuracaoDiferencialAliquotaDAO.queryValoresSugestaoPeriodoAnterior(bean);	
		SugestaoValoresApuracaoDiferencialAliquotaView sugestaoNotaSaidaEscrita = apuracaoDiferencialAliquotaDAO.queryValoresSugestaoNotaSaidaEscrita(bean);
		
		sugestao.setVlSaldoCredorICMSPeriodoAnterior(sugestaoPeriodoAnterior != null ? sugestaoPeriodoAnterior.getVlSaldoCredorICMSPeriodoAnterior().doubleValue() : 0.0);
		sugestao.setVlSaldoCredorAnteriorFCP(sugestaoPeriodoAnterior != null ? sugestaoPeriodoAnterior.getVlSaldoCredorAnteriorFCP().doubleValue() : 0.0);
		
		// Unlike the previous-period view, this one is read without a null check, so the query is
		// expected to return a row.
		sugestao.setVlCreditoICMS(sugestaoNotaSaidaEscrita.getVlCreditoICMS());
		sugestao.setVlDebitoFCP(sugestaoNotaSaidaEscrita.getVlDebitoFCP());
		sugestao.setVlSaidaDebitoICMS(sugestaoNotaSaidaEscrita.getVlSaidaDebitoICMS());
				
		return sugestao;
	}

	
}
