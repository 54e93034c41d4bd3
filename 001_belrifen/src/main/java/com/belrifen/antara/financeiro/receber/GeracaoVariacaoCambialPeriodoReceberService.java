/*
 * Supplies the receivables side of the period exchange-variation generation by overriding hooks of
 * AbstractGeracaoVariacaoCambialPeriodoService for TituloParcelaReceber and MovimentoCliente. It
 * keeps the last variation date per company in ParametroFinanceiro. It fills a new variation
 * movement from the DTO and attaches it to its parcel. It reverses an existing movement with the
 * next sequence and takes the reversed amounts back out of the parcel's per-index variation
 * totals. Builders and the DAO are injected by bean name and handed to the base class through
 * getters.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.AbstractGeracaoVariacaoCambialPeriodoService;
import com.belrifen.antara.financeiro.GeradorVariacaoCambial;
import com.belrifen.antara.financeiro.MovimentoVariacaoCambialBuilder;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.dao.GeracaoVariacaoCambialPeriodoDao;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;
import com.belrifen.antara.financeiro.pagar.OrigemPreLancamentoVariacaoCambialBuilder;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GeracaoVariacaoCambialPeriodoReceberService
extends AbstractGeracaoVariacaoCambialPeriodoService<TituloParcelaReceber, MovimentoCliente> 
{


	@Resource(name ="ParametroFinanceiroBO")
	private ParametroFinanceiroBO parametroFinanceiroBO;
	
	@Resource
	private TituloParcelaReceberEstornos tituloParcelaReceberEstornos;


	@Resource(name="movimentoClienteVariacaoCambialBuilder")
	protected MovimentoVariacaoCambialBuilder<TituloParcelaReceber, MovimentoCliente> movimentoClienteVariacaoBuilder;

	@Resource(name="origemPreLancamentoVariacaoCambialReceberBuilder")
	protected OrigemPreLancamentoVariacaoCambialBuilder<MovimentoCliente> origemPreLancamentoReceberBuilder;
	
	@Resource(name="geracaoVariacaoCambialPeriodoReceberDaoImpl")
	protected GeracaoVariacaoCambialPeriodoDao<TituloParcelaReceber> geracaoVariacaoCambialReceberDAO;


	@Override
	protected GeradorVariacaoCambial createGerador(TituloParcelaReceber tituloParcelaReceber,
			MovimentoCliente movimentoVariacao) {
		return new GeradorVariacaoCambialPeriodoReceber(tituloParcelaReceber, movimentoVariacao);		
	}

	@Override
	public LocalDate getDataUltimaVariacao(Empresa empresa) {
		// The last generated variation date is the receivables field of the company's financial
		// parameters.
		return parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa()).getDtVariacaoCambialReceber();
	}

	@Override
	protected void atualizaDataUltimaVariacao(Empresa empresa, LocalDate data) {
		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
		parametroFinanceiro.setDtVariacaoCambialReceber(data);
		// The updated parameters are saved through the variation DAO, not through the parameter
		// BO.
		geracaoVariacaoCambialReceberDAO.save(parametroFinanceiro);
	}

	@Override
	protected void adaptBeans(GeracaoVariacaoCambialPeriodoDto dto,
			TituloParcelaReceber tituloParcelaReceber,
			MovimentoCliente movimentoVariacao) {
		// The counter account comes from the event's destination flow account, so the DTO's event
		// must have one.
		movimentoVariacao.setEventoFinanceiro(dto.getEventoFinanceiro());
		movimentoVariacao.setContaFluxo(dto.getEventoFinanceiro().getContaFluxoDestino());
		
        // The header amounts are taken from the idx of the movement's own economic index, so such
        // an idx must already exist on the movement.
        MovimentoClienteIdx movimentoClienteIdx = movimentoVariacao.getMovimentoClienteIdx(movimentoVariacao.getIndiceEconomico());
		movimentoVariacao.setVlLancamento(movimentoClienteIdx.getVlLancamento());
		movimentoVariacao.setVlRecebido(movimentoClienteIdx.getVlRecebido());

		// The new movement is added to the parcel's list so it becomes part of that parcel's
		// movements.
		tituloParcelaReceber.getMovimentosClientes().add(movimentoVariacao);
	}

	@Override
	protected MovimentoCliente getMovimentoVariacaoNoPeriodo(LocalDate periodo, TituloParcelaReceber tituloParcelaReceber) {
		return tituloParcelaReceber.getMovimentoClienteVariacaoCambial(periodo);
	}

	@Override
	protected void estornaMovimento(MovimentoCliente movimentoVariacaoExtornar) {
		try {
			// The next sequence is the highest in the parcel plus one, and an empty list gives 1.
			// For example, sequences 1, 2 and 5 give 6.
			int maxSeq =movimentoVariacaoExtornar.getTituloParcelaReceber().getMovimentosClientes().stream()
				.mapToInt( mov -> mov.getSqMovimentoCliente() )
				.max()				
				.orElse(0);
			tituloParcelaReceberEstornos.estornar(movimentoVariacaoExtornar,movimentoVariacaoExtornar.getIndiceEconomico(), ++maxSeq);						
		} catch (Exception e) {
			// Any failure during the reversal is rethrown wrapped in SystemException.
			throw new SystemException(e);
		}
	}

	@Override
	protected void atualizaValoresVariacao(TituloParcelaReceber tituloParcelaReceber,
			MovimentoCliente movimentoVariacaoExtornar) {
		// Each parcel idx is matched to the reversed movement's idx of the same economic index and
		// then saved.
		for (TituloParcelaRecebIdx tituloParcelaRecebIdx : tituloParcelaReceber.getTitulosParcelasRecebIdx()) {
			Double vlLancamento = movimentoVariacaoExtornar.getMovimentoClienteIdx(tituloParcelaRecebIdx.getParametroIndexador().getIndiceEconomico()).getVlLancamento();		
			// A positive amount is subtracted from the passive variation, so 10.5 against 30.00
			// leaves 19.50. Zero or negative is added to the active one, so -4 against 12.00
			// leaves 8.00.
			if (vlLancamento > 0) {
				tituloParcelaRecebIdx.setVlVariacaoPassiva(DecimalUtil.subtrair(tituloParcelaRecebIdx.getVlVariacaoPassiva(), vlLancamento, 2));				
			} else {								
				tituloParcelaRecebIdx.setVlVariacaoAtiva(DecimalUtil.somar(tituloParcelaRecebIdx.getVlVariacaoAtiva(), vlLancamento, 2));
			}
			geracaoVariacaoCambialReceberDAO.save(tituloParcelaRecebIdx);
		}
	}

	@Override
	protected void setOrigemPreLancamento(MovimentoCliente movimentoVariacao,
			OrigemPreLancamento origemPreLancamento) {
		movimentoVariacao.setOrigemPreLancamento(origemPreLancamento);
	}

	@Override
	protected OrigemPreLancamento getOrigemPreLancamento(MovimentoCliente movimentoVariacao) {
		return movimentoVariacao.getOrigemPreLancamento();
	}


	@Override
	public MovimentoVariacaoCambialBuilder<TituloParcelaReceber, MovimentoCliente> getMovimentoVariacaoBuilder() {
		return movimentoClienteVariacaoBuilder;
	}

	@Override
	public OrigemPreLancamentoVariacaoCambialBuilder<MovimentoCliente> getOrigemPreLancamentoBuilder() {
		return origemPreLancamentoReceberBuilder;
	}

	@Override
	public GeracaoVariacaoCambialPeriodoDao<TituloParcelaReceber> getGeracaoVariacaoCambialDAO() {
		return geracaoVariacaoCambialReceberDAO;
	}
	
	@Override
	protected void validaNaoExisteMovimentos(GeracaoVariacaoCambialPeriodoDto dto) {

		// Generation is blocked when the DAO reports any settlement movement later than the
		// selected period; the error carries the i18n message key.
		boolean existeMovimentoPosterior = geracaoVariacaoCambialReceberDAO.existeMovimentoPosterior(dto);
		
		if ( existeMovimentoPosterior ) {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("JA_EXISTE_MOVIMENTOS_LIQUIDACAO_POSTERIOR_AO_PERIODO_SELECIONADO");
			throw new BusinessRuntimeException(message);
		}

	}


}
