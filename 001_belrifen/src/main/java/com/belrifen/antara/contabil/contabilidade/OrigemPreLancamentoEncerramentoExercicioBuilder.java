/*
 * Turns a list of account balances into a year-end closing origin record that holds its accounting
 * pre-entries. build first creates the header with createOrigemPreLancamento. Then, for each
 * nonzero balance, it adds a pair of entries: one on the balance's own account and one on the
 * result account taken from the dto. Both have the same absolute amount and opposite debit/credit
 * sides. Each entry goes through createPreLancamentoContabil, which fills the shared fields and
 * asks createPreLancamentoContabilIdx for per-indexer converted amounts.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.EncerramentoExercicioDto;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SaldoLancamentoContabil;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.NormalEncerramento;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.ui.components.binding.ListWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class OrigemPreLancamentoEncerramentoExercicioBuilder {

	@Resource
	private DaoManager dao;
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;
	@Resource(name="ParametroContabilBO")
	private ParametroContabilBO parametroContabilBO;
	
	/**
	 * One sequence counter runs across all pairs, so the entries are numbered 1, 2, 3... in list
	 * order. For balances 100, 0 and -50 the result is: sq 1 debit on the first account, sq 2
	 * credit on the result account, sq 3 credit on the third account, sq 4 debit on the result
	 * account. An empty list gives a header with an empty entry list.
	 */
	public OrigemPreLancamento build(List<SaldoLancamentoContabil> saldos
									  , EncerramentoExercicioDto dto
									  ) {

				
		OrigemPreLancamento origemPreLancamento = createOrigemPreLancamento(dto);
		
		int sq=1;
		
		for (SaldoLancamentoContabil saldoLancamento : saldos) {

			// Zero balances produce no entries; a null sum would throw NullPointerException on the
			// unboxing here.
			if (saldoLancamento.getSumVlLancamentos().doubleValue()!=0) {				
				// The own-account entry is added before the result entry, so it always receives
				// the odd sequence number of its pair.
				origemPreLancamento.getPreLancamentosContabeis().add(createPreLancamentoPartida(origemPreLancamento,dto,saldoLancamento,sq++));					
				origemPreLancamento.getPreLancamentosContabeis().add(createPreLancamentoResultado(origemPreLancamento,dto,saldoLancamento,sq++));
			}
		}			

		return origemPreLancamento;
	}

	/**
	 * The header is created already marked as effected, released and not exported, with type
	 * ENCERRAMENTO and index value 1.
	 */
	private OrigemPreLancamento createOrigemPreLancamento(EncerramentoExercicioDto dto) {
		
		Empresa empresa = dto.getEmpresa();
		
		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
		
		origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
		
		origemPreLancamento.setOrigemSistema(getOrigemSistema(dto.getOrigemContabilEncerramento()));
		origemPreLancamento.setDtOrigPreLanc(dto.getDtEncerramento());
		origemPreLancamento.setEmpresa(empresa);
		origemPreLancamento.setVlIndEconomico(new Double(1));
		origemPreLancamento.setDmNotaLiberada("S");
		origemPreLancamento.setDmConfirmaExportacao("N");
		origemPreLancamento.setDmLancamentoEfetivado("S");		
		origemPreLancamento.setUsuarioStamp(dto.getUsuarioStamp()); 
		origemPreLancamento.setUsuaIdLancamentoEfetivado(dto.getIdUsuario());	
		origemPreLancamento.setDmTipoLancamento(NormalEncerramento.ENCERRAMENTO);
		// The year is concatenated with the month zero-padded to two digits, so month 3 of year Y
		// gives Y followed by 03, i.e. year*100+month.
		origemPreLancamento.setNrAnoMes(new Integer(dto.getDtEncerramento().getYear()+""+StrUtil.lpad(dto.getDtEncerramento().getMonthOfYear()+"", 2, "0")+""));
		
		/*
		 * verifica se possui moeda funcional, e se for diferente moeda empresa
		 */
		IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO
				.getIndiceEconomicoEmpresa(empresa);

		// With a functional currency, the header uses the functional index and gets type "N" only
		// when it equals the company's index, otherwise "E"; without one it uses the company's
		// index with "N".
		if (parametroContabilBO.usaMoedaFuncional(empresa)) {
			IndiceEconomico indiceFuncional = parametroContabilBO
					.getIndiceEconomicoMoedaFuncional(empresa);
			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa
					.equals(indiceFuncional) ? "N"
					: "E");
		} else {

			origemPreLancamento.setDmTipoMoeda("N");
			origemPreLancamento.setIndiceEconomico(indiceEconomicoEmpresa);

		}

		// build appends the entries to this list, so it must exist before build's loop runs.
		origemPreLancamento
				.setPreLancamentosContabeis(new ListWrapper(
						new ArrayList<PreLancamentoContabil>()));
		
		return origemPreLancamento;
	}	
	
	/**
	 * This is the counterpart on the dto's result account: a negative balance is debited here and
	 * a positive one credited, the mirror of createPreLancamentoPartida.
	 */
	private PreLancamentoContabil createPreLancamentoResultado (OrigemPreLancamento origemPreLancamento
									 , EncerramentoExercicioDto dto 
									  , SaldoLancamentoContabil saldoLancamento
									  ,int sq) {
				
		PreLancamentoContabil preLancamentoContabilResultado = createPreLancamentoContabil(origemPreLancamento,dto,saldoLancamento,sq);
				
		preLancamentoContabilResultado.setDmTipoLancamento("P");

		preLancamentoContabilResultado.setTpDebitoCredito(saldoLancamento.getSumVlLancamentos()<0?"D":"C");
		preLancamentoContabilResultado.setContaContabil(dto.getContaContabilResultado());
		
		return preLancamentoContabilResultado;
		
	}
	
	/**
	 * The balance's own account is debited when the sum is positive and credited when it is
	 * negative, which moves the balance onto the result account.
	 */
	private PreLancamentoContabil createPreLancamentoPartida (OrigemPreLancamento origemPreLancamento
									 , EncerramentoExercicioDto dto 
									  , SaldoLancamentoContabil saldoLancamento,int sq) {
				
		PreLancamentoContabil preLancamentoContabil = createPreLancamentoContabil(origemPreLancamento,dto,saldoLancamento,sq);
				
		preLancamentoContabil.setDmTipoLancamento("P");

		preLancamentoContabil.setTpDebitoCredito(saldoLancamento.getSumVlLancamentos()<0?"C":"D");
		// The account is loaded by the balance's id through the DAO.
		preLancamentoContabil.setContaContabil(dao.load(ContaContabil.class, saldoLancamento.getIdContaContabil()));
		
		return preLancamentoContabil;
	}	
	
	/**
	 * Both entries of a pair use the dto's result standard history, so their texts differ only if
	 * the complement builder's output does.
	 */
	private PreLancamentoContabil createPreLancamentoContabil (OrigemPreLancamento origemPreLancamento
							 , EncerramentoExercicioDto dto 
							 , SaldoLancamentoContabil saldoLancamento,int sq) {
		
		PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
		
		preLancamentoContabil.setSqPreLancamentoContabil(sq);
		preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);
		preLancamentoContabil.setHistoricoPadrao(dto.getHistoricoPadraoResultado());
		preLancamentoContabil.setTxHistorico(dto.getHistoricoPadraoResultado().getDsHistorico());		
		
		// When the standard history has a complement, its text is appended after a space, giving
		// description + " " + complement.
		if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico()!=null) {
			ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(saldoLancamento,preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
			preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico()+" "+coHiMontador.montaTexto());
		}
		
		preLancamentoContabil.setEmpresa(dto.getEmpresa());
		preLancamentoContabil.setVlIndEconomico(new Double(1));
		preLancamentoContabil.setDmAcumula("N");
		preLancamentoContabil.setDmVariacaoCambial("N");
		preLancamentoContabil.setDmLancamentoEfetivado("S");
		preLancamentoContabil.setUsuarioStamp(dto.getUsuarioStamp());
		preLancamentoContabil.setUsuaIdLancamentoEfetivado(dto.getIdUsuario()); 
		Double vlSumLancamentos = saldoLancamento.getSumVlLancamentos();
		// The amount is stored as an absolute value because the debit/credit side carries the
		// sign; -50 becomes 50.
		preLancamentoContabil.setVlLancamento(Math.abs( vlSumLancamentos.doubleValue() ));
		preLancamentoContabil.setPreLancamentosContabeisIdx(createPreLancamentoContabilIdx(dto,preLancamentoContabil,Math.abs( vlSumLancamentos.doubleValue() )));

		return preLancamentoContabil;
	}

	/**
	 * This runs a criteria query for the single OrigemSistema whose origemContabil equals the
	 * given enum. If none is found, it throws BusinessRuntimeException naming the enum value and
	 * name.
	 */
	private OrigemSistema getOrigemSistema(OrigemContabilEnum origemContabil){
		DetachedCriteria criteria = DetachedCriteria.forClass(OrigemSistema.class);
		criteria.add(Restrictions.eq("origemContabil", origemContabil));
		OrigemSistema result = (OrigemSistema) dao.uniqueResultByDetachedCriteria(criteria);
		if(result ==null){
			throw new BusinessRuntimeException("Nenhuma origem sistema encontrada para origem contabil "+origemContabil.getValue() +"-"+ origemContabil.toString());
		}
		return result ;	
	}
	
	/**
	 * This builds one index entry per indexer parameter of the company and returns an empty list
	 * when the BO returns null. Each entry gets index value 1 when the indexer's index equals the
	 * company's index; otherwise it gets the value looked up for the closing date. Its amount is
	 * converted from the company index to the indexer's index when the company index is not null,
	 * and copied unchanged otherwise.
	 */
	private List<PreLancamentoContabilIdx> createPreLancamentoContabilIdx (EncerramentoExercicioDto dto,
			PreLancamentoContabil preLancamentoContabil , Double vlLancamento) throws AntaraException  {

		List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(dto.getEmpresa());
		List<PreLancamentoContabilIdx> result = new ArrayList<PreLancamentoContabilIdx>();

		if (list != null) {
			
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(dto.getEmpresa());
			
			for (ParametroIndexador pain : list) {
				PreLancamentoContabilIdx preLancamentoContabilIdx = new PreLancamentoContabilIdx();
				preLancamentoContabilIdx.setPreLancamentoContabil(preLancamentoContabil);
				preLancamentoContabilIdx.setUsuarioStamp(dto.getUsuarioStamp());				
				preLancamentoContabilIdx.setParametroIndexador(pain);
				// This object only serves as the lookup key (closing date plus indexer index) for
				// indiceEconomicoBO.get.
				ValorIndiceEconomico valorIndiceEconomico = new ValorIndiceEconomico();
				valorIndiceEconomico.setDtValorIndEconomico(dto.getDtEncerramento());
				valorIndiceEconomico.setIndiceEconomico(preLancamentoContabilIdx
						.getParametroIndexador().getIndiceEconomico());
				
				Double vlIndEconomico = new Double(1);
				if (!valorIndiceEconomico.getIndiceEconomico().equals(indiceEmpresa)) {				
					vlIndEconomico = indiceEconomicoBO.get(valorIndiceEconomico).getVlIndEconomico();
				}					
							
				
				preLancamentoContabilIdx
						.setVlIndEconomico(vlIndEconomico);
				
				// With no company index, no conversion is possible, so the amount is copied as is.
				if (indiceEmpresa!=null) {			
					preLancamentoContabilIdx
							.setVlLancamento(indiceEconomicoBO.converteValor(
									dto.getDtEncerramento(),
									indiceEmpresa /*moeda base comercial*/,
									indiceEmpresa /*moeda base contábil*/,
									pain.getIndiceEconomico() /* moeda de destino,
									 ou seja moeda indexadora*/,
									 vlLancamento));
				}else {
					preLancamentoContabilIdx.setVlLancamento(vlLancamento);
				}
				
				result.add(preLancamentoContabilIdx);
			}
		}

		return result;
	}	
}
