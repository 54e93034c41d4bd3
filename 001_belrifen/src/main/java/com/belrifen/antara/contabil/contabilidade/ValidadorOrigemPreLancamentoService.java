package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamentoView;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import javax.annotation.Resource;

/**
 * Métodos referentes a realizar validações das Origens pre lançamento
 * 
 */
@AntaraService
public class ValidadorOrigemPreLancamentoService {
    @Resource
    private DaoManager dao;

    @Resource
    private ParametroContabilBO parametroContabilBO;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    public void validaEstornoOrigemPreLancamento(final OrigemPreLancamento origemPreLancamento) throws AntaraException {

        final ParametroContabil parametroContabil = this.parametroContabilBO.get(origemPreLancamento.getEmpresa());
        // Origins dated before the movement permission date of the company parameters cannot be
        // reversed.
        if (origemPreLancamento.getDtOrigPreLanc().isBefore(parametroContabil.getDtPermiteMovimentacao())) {
        	throw new BusinessRuntimeException("DATA_ORIGEM_PRE_LANCAMENTO_NAO_PODE_SER_MENOR_QUE_DATA_PERMISSAO_MOVIMENTO_PARAMETRO_CONTABIL", true);
        }

        // An origin already exported to accounting cannot be reversed.
        if (origemPreLancamento.getDtExportado() != null) {
            throw new BusinessRuntimeException("ORIGEM_PRE_LANCAMENTO_JA_FOI_EXPORTADA_PARA_A_CONTABILIDADE", true);
        }

    }

    /**
     * Valida se uma Origem PreLancamento esta efetivada
     * 
     * Efetivada se: 
     * 1) Nenhum prelançamento estiver com dmlancamento efetivado = 'N' 
     * 2) Se a soma dos prelanctos contabeis C - D estiver zerado 
     * 3) Nenhum prelancamento com a conta contabil gerencial (diferente de 'N') e valor maior que zero estiver sem
     *    prelancamentos gerenciais associados
     * 
     * @param origem
     * @return
     */
    public boolean validaOrigemEfetivada(final OrigemPreLancamento origem, final IndiceEconomico indiceEconomico) 
    {
		// Balance is built as credits minus debits, each step rounded to two places by
		// DecimalUtil; any value other than 0 after the loop means debits and credits do not
		// match.
		double vlSaldo = 0;
		for (final PreLancamentoContabil preLancamentoContabil : origem.getPreLancamentosContabeis()) {
		    // Any single entry flagged "N" makes the whole origin not effective, before balance is
		    // even considered.
		    if ("N".equals(preLancamentoContabil.getDmLancamentoEfetivado())) {
		        return false;
		    }
		    // A managerial account (type other than "N") with a positive indexed value and no
		    // managerial entries fails; a zero or negative value passes even without managerial
		    // entries.
		    if (!"N".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial()) && CollectionsUtil.isEmpty(preLancamentoContabil.getPreLancamentosGerenciais())
		            && preLancamentoContabil.getVlLancamentoIndexador(origem.getIndiceEconomico()) > 0.0) {
		        return false;
		    }
		    // Any type other than "C", including null-safe variants only for "C", is treated as a
		    // debit; a null type throws here because equals is called on it.
		    if (preLancamentoContabil.getTpDebitoCredito().equals("C")) {
		    	vlSaldo = DecimalUtil.somar(vlSaldo, preLancamentoContabil.getPreLancamentoContabilIdx(indiceEconomico).getVlLancamento(), 2);
		    } else {
		    	vlSaldo = DecimalUtil.subtrair(vlSaldo, preLancamentoContabil.getPreLancamentoContabilIdx(indiceEconomico).getVlLancamento(), 2);
		    }
		}
		// The exact comparison to 0 relies on every addition being rounded to two places; e.g.
		// 10.00 credit and 10.00 debit give 0.0.
		if (vlSaldo != 0) {
		    return false;
		}
        return true;
    }

    /**
     * Valida lancamentos gerenciais da Origem de Prélancamento
     * 
     * @param origem
     * @return boolean
     */
    public boolean validaLancamentosGerenciais(final OrigemPreLancamento origem, final IndiceEconomico indice) 
    {

		for (final PreLancamentoContabil pre : origem.getPreLancamentosContabeis()) {
		    if (!validaTipoEstruturaGerencial(pre, indice) || !validaValorLancamentoGerencial(pre, indice)) {
		    	return false;
		    }
		}
        return true;
    }

    /**
     * Valida lancamentos gerenciais do PreLancamento Contabil
     * 
     * @param pre
     * @return boolean
     */
    public boolean validaLancamentosGerenciais(final PreLancamentoContabil pre, final IndiceEconomico indice) 
    {
		if (!validaTipoEstruturaGerencial(pre, indice) || !validaValorLancamentoGerencial(pre, indice)) {
			return false;
		}
        return true;
    }

    /**
     * Verifica se o valor dos lancamentos gerenciais é igual ao valor a lancamento contabil
     * 
     * @param origem
     * @return
     */
    public boolean validaValoresLancamentosGerenciais(final OrigemPreLancamento origem, final IndiceEconomico indice) 
    {

		for (final PreLancamentoContabil pre : origem.getPreLancamentosContabeis()) {
		    if (!validaValorLancamentoGerencial(pre, indice)) {
		        return false;
		    }
		}
        return true;
    }

    /**
     * Valida, para cada prelançamento da origem, o tipo de estrutura gerencial da conta contabil
     * 
     * @param origem
     * @return
     */
    public boolean validaTipoEstruturaLancamentosGerenciais(final OrigemPreLancamento origem, final IndiceEconomico indice) 
    {

		for (final PreLancamentoContabil pre : origem.getPreLancamentosContabeis()) {
		    if (!validaTipoEstruturaGerencial(pre, indice)) {
		        return false;
		    }
		}
        return true;
    }

    /**
     * Valida se a soma do valor do prelançamento gerencial é igual ao valor do prelançamento contabil
     * 
     * @param preLancamentoContabil
     * @param indice
     * @return
     */
    public boolean validaValorLancamentoGerencial(final PreLancamentoContabil preLancamentoContabil, final IndiceEconomico indice) 
    {
		// With no managerial entries, or a null or non-positive value, the check passes; missing
		// entries are handled by validaTipoEstruturaGerencial instead.
		if (preLancamentoContabil.getPreLancamentosGerenciais() != null && preLancamentoContabil.getPreLancamentosGerenciais().size() != 0) {

		    if (preLancamentoContabil.getVlLancamentoIndexador(indice) != null && preLancamentoContabil.getVlLancamentoIndexador(indice) > 0.0) {
				final Double vlDiferencao =
							 Math.abs(preLancamentoContabil.getVlLancamentoIndexador(indice).doubleValue()
										 - preLancamentoContabil.getValorSomadoDaListaGerencial(indice).doubleValue());
				// Allows a tolerance of 0.0001 between the entry value and the sum of its
				// managerial entries, so small floating point differences do not fail the check.
				if (vlDiferencao > 0.0001) {
				    return false;
				}
		    }

		}
        return true;
    }

	/**
	 * Valida que um prelançamento com conta gerencial (diferente de "N") e valor maior que zero
	 * possua prelançamentos gerenciais
	 *
	 * @return true or false
	 */
	public boolean validaTipoEstruturaGerencial(final PreLancamentoContabil preLancamentoContabil, final IndiceEconomico indice) 
	{
	    // Null value is checked before the comparison so a missing indexed value counts as valid
	    // instead of throwing.
	    if (!"N".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial()) && preLancamentoContabil.getVlLancamentoIndexador(indice) != null
	            && preLancamentoContabil.getVlLancamentoIndexador(indice) > 0.0
	            && (preLancamentoContabil.getPreLancamentosGerenciais() == null || preLancamentoContabil.getPreLancamentosGerenciais().size() == 0)) {
	        return false;
	    }
	    return true;
	}

    /**
     * Caso tiver valor na lista de contra partida, valida se a soma da contra partida é igual ao valor da partida
     * 
     * @param origem
     * @return
     */
    public boolean validaPartidaContraPartida(final OrigemPreLancamento origem, final IndiceEconomico indiceEconomico) 
    {
		for (final PreLancamentoContabil preLancamentoContabil : origem.getPreLancamentosContabeis()) {
		    // Only entries of type "P" with a non-empty list of counter-entries are compared; all
		    // others pass.
		    if ("P".equals(preLancamentoContabil.getDmTipoLancamento()) && preLancamentoContabil.getContrasPartidas() != null
		            && preLancamentoContabil.getContrasPartidas().size() > 0) {
				final Double valorPartida = new Double(preLancamentoContabil.getVlLancamentoIndexador(indiceEconomico).doubleValue());
				Double valorContraPartida = new Double(0);
				for (final PreLancamentoContabil contraPartida : preLancamentoContabil.getContrasPartidas()) {
		            // Each counter-entry is added with rounding to two places, but the main value
		            // is not rounded, so a main value with more than two decimals never equals the
		            // sum.
		            valorContraPartida = DecimalUtil.somar(valorContraPartida, contraPartida.getVlLancamentoIndexador(indiceEconomico),2);
				}
				// Exact equality of doubles with no tolerance, unlike
				// validaValorLancamentoGerencial.
				if (valorPartida.doubleValue() != valorContraPartida.doubleValue()) {
				    return false;
				}
		    }
		}
        return true;
    }

    /**
     * Validas se o total da soma dos prelançamento debito é igual ou diferente da soma do total dos prelançamentos credito.
     * 
     * @param origem
     * @return
     */
    public boolean validaDebitoCredito(final OrigemPreLancamento origem, final IndiceEconomico indiceEconomico) 
    {
		// Same credit-minus-debit balance as in validaOrigemEfetivada, without the effective and
		// managerial checks.
		double vlSaldo = 0;
		for (final PreLancamentoContabil preLancamentoContabil : origem.getPreLancamentosContabeis()) {
		    if (preLancamentoContabil.getTpDebitoCredito().equals("C")) {
		    	vlSaldo = DecimalUtil.somar(vlSaldo, preLancamentoContabil.getPreLancamentoContabilIdx(indiceEconomico).getVlLancamento(), 2);
		    } else {
		    	vlSaldo = DecimalUtil.subtrair(vlSaldo, preLancamentoContabil.getPreLancamentoContabilIdx(indiceEconomico).getVlLancamento(), 2);

		    }
		}
		if (vlSaldo != 0) {
		    return false;
		}
        return true;
    }

    /**
     * Altera o dmLancamentoEfetivado do prelançamento contabil
     */
    public void atualizaDmLancamentoEfetivadoPreLancamento(final PreLancamentoContabil preLancamentoContabil, final IndiceEconomico indice) 
    {
		// The account must be present before reading its managerial type, otherwise a
		// NullPointerException would follow.
		if (preLancamentoContabil.getContaContabil() == null) {
			throw new BusinessRuleException("EXISTE_PRE-LANCAMENTO_CONTABIL_SEM_CONTA_CONTABIL", true);
		}

		// A null managerial type is rejected with a message naming the required field and the
		// account code; false leaves the message as already formatted text.
		if (null == preLancamentoContabil.getContaContabil().getTpEstruturaGerencial()) {
		    final String campo = DefaultMessages.get("TIPO_ESTRUTURA_GERENCIAL");
		    final String[] params = { campo };
		    final String avisoErro = DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), params);
		    final String conta = DefaultMessages.get("CONTA_CONTABIL") + ": " + preLancamentoContabil.getContaContabil().getCdConta().toString();
		    throw new BusinessRuleException(avisoErro + " -> " + conta, false);
		} else if (preLancamentoContabil.getContaContabil().getTpEstruturaGerencial().equals("N")) {
		    preLancamentoContabil.setDmLancamentoEfetivado("S");
		} else {
		    // Both the presence and the value sum of managerial entries must hold for "S";
		    // otherwise the flag is reset to "N", so this may also undo an earlier "S".
		    if (validaTipoEstruturaGerencial(preLancamentoContabil, indice) && validaValorLancamentoGerencial(preLancamentoContabil, indice)) {
		        preLancamentoContabil.setDmLancamentoEfetivado("S");
		    } else {
		        preLancamentoContabil.setDmLancamentoEfetivado("N");
		    }
		}
    }

    /**
     * Valida se a origem do pre-lançamento excluira possua documentos para excluir Movimentos cliente Notas cliente Notas fornecedor Movimentos de valor fluxo
     * Movimentos bancarios Movimentos de fornecedor
     * 
     * @param origemPreLancamento the origemPreLancamento to set
     */
    public void validaVinculosExclusao(final OrigemPreLancamento origemPreLancamento) 
    {
        // Validando se existe nota de cliente vinculada a origem
        final Integer linhasNotaCliente = getItensNotasOrigemPrelacamento(origemPreLancamento.getIdOrigemPreLancamento());
        // Checks run in a fixed order and stop at the first link found; only the first matching
        // message is ever shown.
        if (linhasNotaCliente > 0) {
            throw new BusinessRuleException("EXISTE_NOTA_FISCAL_VINCULADO_ORIGEM_PRE_LANCAMENTO", true);
        }

        // Validando se existe movimento de cliente vinculado a origem
        final Integer linhasMovimento = getMovimentosClientesOrigemPrelacamento(origemPreLancamento.getIdOrigemPreLancamento());
        if (linhasMovimento > 0) {
            throw new BusinessRuleException("EXISTE_MOVIMENTO_VINCULADO_ORIGEM_PRE_LANCAMENTO", true);
        }

        // Validando se existe nota de fornecedor vinculada a origem
        final Integer linhasNotaFornecedor = getItensNotasOrigemPrelacamentoFornecedor(origemPreLancamento.getIdOrigemPreLancamento());
        if (linhasNotaFornecedor > 0) {
            throw new BusinessRuleException("EXISTE_NOTA_FISCAL_VINCULADO_ORIGEM_PRE_LANCAMENTO", true);
        }

        // Validando se existe fluxo vinculado a origem
        final Integer movimentosValoresFluxosOrigemPrelacamento = getMovimentosValoresFluxosOrigemPrelacamento(origemPreLancamento.getIdOrigemPreLancamento());
        if (movimentosValoresFluxosOrigemPrelacamento > 0) {
            throw new BusinessRuleException("EXISTE_VALOR_FLUXO_VINCULADO_ORIGEM_PRE_LANCAMENTO", true);
        }

        // Validando se existe movimento bancario vinculado a origem
        final Integer movimentosBancariosOrigemPrelacamento = getMovimentosBancariosOrigemPrelacamento(origemPreLancamento.getIdOrigemPreLancamento());
        if (movimentosBancariosOrigemPrelacamento > 0) {
            // Bank and supplier movements reuse the client movement message key, so the message
            // alone does not tell which kind of movement blocks deletion.
            throw new BusinessRuleException("EXISTE_MOVIMENTO_VINCULADO_ORIGEM_PRE_LANCAMENTO", true);
        }

        // Validando se existe movimento fornecedor vinculado a origem
        final Integer movimentoFornecedorOrigemPrelacamento = getMovimentoFornecedorOrigemPrelacamento(origemPreLancamento.getIdOrigemPreLancamento());
        if (movimentoFornecedorOrigemPrelacamento > 0) {
            throw new BusinessRuleException("EXISTE_MOVIMENTO_VINCULADO_ORIGEM_PRE_LANCAMENTO", true);
        }

    }

    /**
     * Valida se existem movimentos bancarios vinculados a origem do pre-lançamento
     * 
     * @param idOrigemPreLancamento
     * @return
     */
    public Integer getMovimentosBancariosOrigemPrelacamento(final Integer idOrigemPreLancamento) {
        final StringBuffer hql = new StringBuffer();
        hql.append("select count(moba.idMovimentoBancario) ");
        hql.append("from MovimentoBancario as moba ");
        hql.append("where moba.origemPreLancamento.idOrigemPreLancamento = ? ");

        // A null count is treated as zero, so the method never returns null.
        final Number result = (Number) this.dao.uniqueResult(hql.toString(), idOrigemPreLancamento);
        if (result != null) {
            return result.intValue();
        }
        return new Integer(0);
    }

    /**
     * Recupera a origem atravez de um id de nota fornecedor
     * 
     * @param idNotaFornecedor
     * @return
     */
    public OrigemPreLancamento getOrigemNotaFornecedor(final Integer idNotaFornecedor) {
        return this.getOrigemPreLancamentoByNotaFornecedor(idNotaFornecedor);

    }

    /**
     * Recupera a origem atravez de um id de nota cliente
     * 
     * @param idNotaCliente
     * @return
     */
    public OrigemPreLancamento getOrigemNotaCliente(final Integer idNotaCliente) {
        return this.getOrigemPreLancamentoByNotaCliente(idNotaCliente);
    }

    /**
     * Valida a pre-contabilidade se os debitos é igual ao valor do total do credito
     */
    public void validaPreContabilidadeParaImpressao(final OrigemPreLancamento origemPreLancamento) 
    {
		final IndiceEconomico indiceEmpresaLogada = this.indiceEconomicoBO.get(origemPreLancamento.getEmpresa());
		BigDecimal valorDebito = new BigDecimal(0);
		BigDecimal valorCredito = new BigDecimal(0);
		final DecimalFormat df = new DecimalFormat("#,###,##0.00");
		for (final PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {
	
		    // Validando se a conta contábil gerencial possui pre-lançamentos gerenciais
		    if (!"N".equals(prlc.getContaContabil().getTpEstruturaGerencial()) && CollectionsUtil.isEmpty(prlc.getPreLancamentosGerenciais())
		            && prlc.getVlLancamentoIndexador(origemPreLancamento.getIndiceEconomico()) > 0.0) {
		        throw new BusinessRuleException("EXISTE_PRE_LANCAMENTO_CONTABIL_SEM_PRE_LANCAMENTO_GERENCIAL", true);
		    }
	
		    if ("D".equals(prlc.getTpDebitoCredito())) {
		        // Values come from getVlLancamentoIndexador with the index of the company, while
		        // the managerial check above uses the index stored on the origin, so the two
		        // checks may read different indexed values.
		        valorDebito = valorDebito.add(new BigDecimal(prlc.getVlLancamentoIndexador(indiceEmpresaLogada).doubleValue()));
		    }
	
		    if ("C".equals(prlc.getTpDebitoCredito())) {
		        valorCredito = valorCredito.add(new BigDecimal(prlc.getVlLancamentoIndexador(indiceEmpresaLogada).doubleValue()));
		    }
		}
	
		// Compares after rounding both totals to two places with RoundingMode.HALF_EVEN (6), so
		// sums that differ only past the second decimal pass; e.g. debit 100.004 and credit 99.996
		// both round to 100.00.
		if (valorDebito.setScale(2, 6).doubleValue() != valorCredito.setScale(2, 6).doubleValue()) {
		    final StringBuilder builder = new StringBuilder();
		    builder.append(DefaultMessages.get("TOTAL_CREDITO_DIFERENTE_DO_TOTAL_DEBITO")).append(".").append("\n");
		    builder.append(DefaultMessages.get("DIFERENCA")).append(": ");
		    // The difference shown is credit minus debit, before rounding, so its sign is negative
		    // when debits exceed credits.
		    builder.append(df.format(valorCredito.subtract(valorDebito).doubleValue()));
		    throw new BusinessRuleException(builder.toString());
		}
    }

    /**
     * Adiciona na lista de exceções os erros encontrados na origem
     * 
     * @param origem
     * @param exceptions
     */
    public boolean setMsgExceptions(final OrigemPreLancamento origem, final List<OrigemPreLancamentoView> exceptions) 
    {
		final IndiceEconomico indiceEmpresaLogada = this.indiceEconomicoBO.get(origem.getEmpresa());
		final DecimalFormat df = new DecimalFormat("#,###,##0.00");
		double vlSaldo = 0.0;
		for (final PreLancamentoContabil preLancamentoContabil : origem.getPreLancamentosContabeis()) {
	
		    // Stops at the first entry lacking managerial entries, adding one view and returning
		    // false without checking the balance.
		    if (!"N".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial()) && CollectionsUtil.isEmpty(preLancamentoContabil.getPreLancamentosGerenciais())
		            && preLancamentoContabil.getVlLancamentoIndexador(origem.getIndiceEconomico()) > 0.0) {
		        final I18nMessage message = I18nMessage.create();
		        message.concatI18n("EXISTE_PRE_LANCAMENTO_CONTABIL_SEM_PRE_LANCAMENTO_GERENCIAL");
		        exceptions.add(new OrigemPreLancamentoView(origem, new BusinessRuntimeInternationalizedException(message)));
		        return false;
		    }
	
		    // Balance uses the company index, while the check above uses the origin index.
		    if (preLancamentoContabil.getTpDebitoCredito().equals("C")) {
		    	vlSaldo = DecimalUtil.somar(vlSaldo, preLancamentoContabil.getPreLancamentoContabilIdx(indiceEmpresaLogada).getVlLancamento(), 2);
		    } else {
		    	vlSaldo = DecimalUtil.subtrair(vlSaldo, preLancamentoContabil.getPreLancamentoContabilIdx(indiceEmpresaLogada).getVlLancamento(), 2);
		    }
		}
		// The message shows the balance as credits minus debits, formatted with two decimals.
		if (vlSaldo != 0) {
		    final I18nMessage message = I18nMessage.create();
		    message.concatI18n("TOTAL_CREDITO_DIFERENTE_DO_TOTAL_DEBITO").concat(".").concat("\n");
		    message.concatI18n("DIFERENCA").concat(": ");
		    message.concat(df.format(vlSaldo));
		    exceptions.add(new OrigemPreLancamentoView(origem, new BusinessRuntimeInternationalizedException(message)));
		    return false;
		}
        return true;
    }

    /**
     * Valida se existem itensNotasClientes vinculadas a origem do pre-lançamento
     * 
     * @param idOrigemPrelancamento id da Origem pre-lançamento
     * @return Integer retorna a quantidade de itens
     * @throws AntaraException
     */
    public Integer getItensNotasOrigemPrelacamento(final Integer idOrigemPrelancamento) throws AntaraException 
    {
		final StringBuffer hql = new StringBuffer();
		hql.append("select count(itnc.idItemNotaCliente) ");
		hql.append("from ItemNotaCliente as itnc ");
		hql.append("inner join itnc.notaCliente nocl ");
		hql.append("where itnc.origemPreLancamento.idOrigemPreLancamento = ? ");
		// Only items whose client invoice has situation '0' are counted; invoices in other
		// situations do not block deletion.
		hql.append("and nocl.dmSituacao = '0' ");
	
		final Number result = (Number) this.dao.uniqueResult(hql.toString(), idOrigemPrelancamento);
		if (result != null) {
		    return result.intValue();
		}
        return new Integer(0);
    }

    /**
     * Valida se existem movimentosClientes vinculados a origem do pre-lançamento
     * 
     * @param idOrigemPrelancamento id da Origem pre-lançamento
     * @return Integer a quantidade encontrada
     * @throws AntaraException
     */
    public Integer getMovimentosClientesOrigemPrelacamento(final Integer idOrigemPrelancamento) throws AntaraException {
        final StringBuffer hql = new StringBuffer();
        hql.append("select count(mocl.idMovimentoCliente) ");
        hql.append("from MovimentoCliente as mocl ");
        hql.append("where mocl.origemPreLancamento.idOrigemPreLancamento = ? ");

        final Number result = (Number) this.dao.uniqueResult(hql.toString(), idOrigemPrelancamento);
        if (result != null) {
            return result.intValue();
        }
        return new Integer(0);
    }

    /**
     * Recupera a origemPreLancamento associada a Nota de cliente
     * 
     * @param idNotaCliente
     * @return
     */
    public OrigemPreLancamento getOrigemPreLancamentoByNotaCliente(final Integer idNotaCliente) {

        final StringBuffer hql = new StringBuffer();

        // distinct is needed because several items of one invoice can point to the same origin;
        // uniqueResult still expects at most one origin per invoice.
        hql.append("select distinct orig ");
        hql.append("from NotaCliente nocl ");
        hql.append("inner join nocl.itensNotasClientes itnc ");
        hql.append("inner join itnc.origemPreLancamento orig ");
        hql.append("where nocl.idNotaCliente = ? ");

        return (OrigemPreLancamento) this.dao.uniqueResult(hql.toString(), idNotaCliente);

    }

    /**
     * Recupera a origemPreLancamento associada a Nota de Fornecedor
     * 
     * @param idNotaFornecedor id da Nota de fornecedor
     * @return OrigemPreLancamento encontrada
     */
    public OrigemPreLancamento getOrigemPreLancamentoByNotaFornecedor(final Integer idNotaFornecedor) {
        final StringBuffer hql = new StringBuffer();
        // Same as the client case: distinct collapses repeated origins from items of one supplier
        // invoice.
        hql.append("select distinct orpl from NotaFornecedor nofo ");
        hql.append("inner join nofo.itensNotasFornecedores as itnf ");
        hql.append("inner join itnf.origemPreLancamento as orpl ");
        hql.append("where nofo.idNotaFornecedor = ? ");

        return (OrigemPreLancamento) this.dao.uniqueResult(hql.toString(), idNotaFornecedor);

    }

    /**
     * Valida se existem itensNotasFornecedores vinculadas a origem do pre-lançamento
     * 
     * @param idOrigemPrelancamento id da Origem pre-lançamento
     * @return Integer retorna a quantidade de itensNotasFornecedores
     * @throws AntaraException
     */
    public Integer getItensNotasOrigemPrelacamentoFornecedor(final Integer idOrigemPrelancamento) throws AntaraException {
        final StringBuffer hql = new StringBuffer();
        hql.append("select count(itnf.idItemNotaFornecedor) ");
        hql.append("from ItemNotaFornecedor as itnf ");
        hql.append("where itnf.origemPreLancamento.idOrigemPreLancamento = ? ");

        final Number result = (Number) this.dao.uniqueResult(hql.toString(), idOrigemPrelancamento);
        if (result != null) {
            return result.intValue();
        }
        return new Integer(0);
    }

    /**
     * Valida se existem movimentosValoresFluxos vinculados a origem do pre-lançamento
     * 
     * @param idOrigemPrelancamento
     * @return
     * @throws AntaraException
     */
    public Integer getMovimentosValoresFluxosOrigemPrelacamento(final Integer idOrigemPrelancamento) throws AntaraException {
        final StringBuffer hql = new StringBuffer();
        hql.append("select count(movf.idMovimentoValorFluxo) ");
        hql.append("from MovimentoValorFluxo as movf ");
        hql.append("where movf.origemPreLancamento.idOrigemPreLancamento = ? ");

        final Number result = (Number) this.dao.uniqueResult(hql.toString(), idOrigemPrelancamento);
        if (result != null) {
            return result.intValue();
        }
        return new Integer(0);
    }

    /**
     * Valida se existem movimentos fornecedores vinculados a origem do pre-lançamento
     * 
     * @param idOrigemPreLancamento
     * @return
     */
    public Integer getMovimentoFornecedorOrigemPrelacamento(final Integer idOrigemPreLancamento) {
        final StringBuffer hql = new StringBuffer();
        hql.append("select count(mofo.idMovimentoFornecedor) ");
        hql.append("from MovimentoFornecedor as mofo ");
        hql.append("where mofo.origemPreLancamento.idOrigemPreLancamento = ? ");

        final Number result = (Number) this.dao.uniqueResult(hql.toString(), idOrigemPreLancamento);
        if (result != null) {
            return result.intValue();
        }
        return new Integer(0);
    }

}
