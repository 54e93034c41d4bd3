/*
 * Creates issued cheques in bulk from imported rows. buildViewsFor parses the file text through
 * ImportacaoChequeMetadadosBuilder, and processCriacaoChequesEmitidos turns each row into a
 * ChequeEmitido and passes it to the emission facade. For each row the code checks required fields
 * and resolves the debit and credit accounts in the company's plan type. It then builds the cheque
 * from row and filter values and advances the filter's chequebook before emitting. Any failed
 * check or lookup throws BusinessRuleException and stops processing at that row.
 */
package com.belrifen.antara.financeiro.tesouraria.service;

import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.enums.SituacaoCheque;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.bo.ContaCorrenteBO;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.bo.TalaoChequeBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.domain.TalaoCheque;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.financeiro.tesouraria.ContaContabilSource;
import com.belrifen.antara.financeiro.tesouraria.EmissaoLiquidacaoChequeFacade;
import com.belrifen.antara.financeiro.tesouraria.bo.ChequeEmitidoBO;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.ImportacaoChequeMetadadosFilter;
import com.belrifen.antara.financeiro.tesouraria.domain.ImportacaoChequeMetadadosView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.ServerFacade;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ImportacaoChequeMetadadosService {
	@Resource(name = "emissaoLiquidacaoChequeFacade")
	private EmissaoLiquidacaoChequeFacade emissaoLiquidacaoChequeFacade;
	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;
	@Resource(name = "ContaCorrenteBO")
	private ContaCorrenteBO contaCorrenteBO;
	@Resource(name = "ParametroContabilBO")
	private ParametroContabilBO parametroContabilBO;
	@Resource(name = "ContaContabilBO")
	private ContaContabilBO contaContabilBO;
	@Resource(name = "TalaoChequeBO")
	private TalaoChequeBO talaoChequeBO;
	@Resource
	private ChequeEmitidoBO chequeEmitidoBO = ServerFacade.getBo("chequeEmitidoBO", ChequeEmitidoBO.class);


	public List<ImportacaoChequeMetadadosView> buildViewsFor(String fileContent) throws IOException {
		return ImportacaoChequeMetadadosBuilder.build(fileContent);
	}


	@AntaraTransactional
	public void processCriacaoChequesEmitidos(ImportacaoChequeMetadadosFilter filter, List<ImportacaoChequeMetadadosView> list) {
		// Loaded once for the company and reused for every row.
		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.get(filter.getEmpresa().getCdEmpresa());
		
		for (ImportacaoChequeMetadadosView importacaoChequeMetadadosView : list) {
			validateDadosRow(importacaoChequeMetadadosView, filter);
			
			// Fetched again for each row; its plan type decides which chart of accounts the row's
			// account codes are looked up in.
			ParametroContabil parametroContabil = parametroContabilBO.get(filter.getEmpresa());
			ContaContabil contaContabilCredito = buscaConta(parametroContabil.getTipoPlano(), importacaoChequeMetadadosView.getCdContaCredito());
			ContaContabil contaContabilDebito = buscaConta(parametroContabil.getTipoPlano(), importacaoChequeMetadadosView.getCdContaDebito());
			
			ChequeEmitido cheque = criaCheque(importacaoChequeMetadadosView, filter);
			// The chequebook is saved before emitirCheque runs, using this row's cheque number.
			atualizaTalaoCheques(filter.getTalaoCheque(), cheque);
			// No supplier movements are linked to these cheques, so an empty list goes to the
			// facade.
			List<MovimentoFornecedorLiquidacao> listaMovimentosFornecedores = new ArrayList<MovimentoFornecedorLiquidacao>();
			emissaoLiquidacaoChequeFacade.emitirCheque(
					cheque, 
					listaMovimentosFornecedores, 
					filter.getEmpresa(), 
					parametroFinanceiro, 
					filter.getEventoFinanceiro(), 
					filter.getSugestaoContabil(), 
					new DefaultContaContabilSource(contaContabilDebito, contaContabilCredito));
			
		}
		
	}


	/**
	 * Used for both the credit and the debit code despite the parameter name. A code that is
	 * absent from the plan type throws, with both the code and the plan type in the message.
	 */
	private ContaContabil buscaConta(TipoPlano tipoPlano, String cdContaCredito) {
		ContaContabil contaContabil = contaContabilBO.getPorCdEstruturaConta(cdContaCredito, tipoPlano.getCdTipoPlano());
		if (contaContabil == null)
			throw new BusinessRuleException(I18nMessage.create().concatI18n("CONTA_X_NAO_CADASTRADA_PARA_TIPO_PLANO_Y").with(cdContaCredito).with(tipoPlano.getCdTipoPlano().toString()).end());
		
		return contaContabil;
	}


	/**
	 * Reloads the chequebook by id and sets its next number to this cheque's number plus one, so
	 * cheque 1500 gives 1501. Each row overwrites the value, so the final number follows the last
	 * row in list order, not the highest cheque number.
	 */
	private void atualizaTalaoCheques(TalaoCheque talao, ChequeEmitido cheque) {
		TalaoCheque talaoCheque = talaoChequeBO.get(talao.getIdTalaoCheque());
		talaoCheque.setNrProximoCheque(cheque.getNrCheque().intValue()+1);
		talaoChequeBO.save(talaoCheque);
		
	}


	/**
	 * Checks the payee name, then the credit account, then the debit account, and throws for the
	 * first one that is blank after trimming.
	 */
	private void validateDadosRow(ImportacaoChequeMetadadosView row, ImportacaoChequeMetadadosFilter filter) {
		if (StringUtils.isEmpty(row.getNmPessoa().trim())) {
			throw new BusinessRuleException(DefaultMessages.get("NOME_DA_PESSOA_NOMINAL_DO_CHEQUE_DEVE_ESTAR_PREENCHIDO"));
		}
		if (StringUtils.isEmpty(row.getCdContaCredito().trim())) {
			throw new BusinessRuleException(DefaultMessages.get("A_CONTA_CREDITO_DEVE_ESTAR_INFORMADA"));
		}
		if (StringUtils.isEmpty(row.getCdContaDebito().trim())) {
			throw new BusinessRuleException(DefaultMessages.get("A_CONTA_DEBITO_DEVE_ESTAR_INFORMADA"));
		}
		
		
	}


	private ChequeEmitido criaCheque(ImportacaoChequeMetadadosView row, ImportacaoChequeMetadadosFilter filter) {
		ChequeEmitido cheque = new ChequeEmitido();
		// Fixed defaults: no retention or tax, entry flagged "S" with user id 1, status EMITIDO,
		// currency "N" at index 1 on both sides, and liquidation "N".
		cheque.setVlRetencao(Double.valueOf(0d));
		cheque.setVlImposto(Double.valueOf(0d));
		cheque.setDmLancamentoEfetivado("S");
		cheque.setUsuaIdLancamentoEfetivado(1);
		cheque.setDmSituacao(SituacaoCheque.EMITIDO);
		cheque.setDmTipoMoeda("N");
		cheque.setDmTipoMoedaDestino("N");
		cheque.setVlIndEconomicoDestino(Double.valueOf(1d));
		cheque.setVlIndEconomico(Double.valueOf(1d));
		cheque.setDmLiquidacao("N");
		
		// Stamp, date, economic index and bank account come from the filter and are shared by
		// every cheque in the import. Number, amount and payee come from the row.
		cheque.setUsuarioStamp(filter.getUsuarioStamp());
		
		cheque.setDtCheque(filter.getDtCheques());
		cheque.setIndiceEconomico(filter.getIndiceEconomico());
		cheque.setNrCheque(row.getNrCheque());
		cheque.setVlCheque(row.getVlPagarDouble());
		cheque.setTxNominalA(row.getNmPessoa());
		cheque.setContaCorrente(filter.getContaCorrente());

		return cheque;
	}
	
	/**
	 * Supplies the row's two resolved accounts to the emission. Entry type "D" selects the debit
	 * account; any other value, including null, selects the credit account.
	 */
	class DefaultContaContabilSource implements ContaContabilSource {

		private ContaContabil contaDebito;
		private ContaContabil contaCredito; 
		
		public DefaultContaContabilSource(ContaContabil contaDebito, ContaContabil contaCredito) {
			this.contaDebito = contaDebito;
			this.contaCredito = contaCredito;
		}
		
		@Override
		public ContaContabil getContaContabil(String dmTipoLancamento) {
			return ("D".equals(dmTipoLancamento) ? contaDebito : contaCredito);
		}
		
	}

}
