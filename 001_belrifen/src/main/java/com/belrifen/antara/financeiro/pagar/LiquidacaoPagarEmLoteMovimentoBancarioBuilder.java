/*
 * Builds a single bank movement for a batch settlement of several supplier movements. build reads
 * the company's economic index and uses the first supplier movement of the list as the template
 * for the event, date, note and user. It returns null when that event has no bank operation type.
 * criaMovimentoBancario fills the header and links every supplier movement to the bank movement in
 * both directions. It then creates one index line for each index line of the first movement, and
 * each of these lines sums the paid values of all the movements in that index. The header totals
 * come from the line whose index is the company's.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.enums.SituacaoMovimentoBancarioEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class LiquidacaoPagarEmLoteMovimentoBancarioBuilder {

	@Resource(name="TituloPagarBO")
	private TituloPagarBO tituloPagarBO;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	public MovimentoBancario build(List<MovimentoFornecedor> listaMovimentoFornecedor , Empresa empresa , ContaCorrente contaCorrente) 
	{
		try
		{
			IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);
			// The list must not be empty, since get(0) on an empty list throws
			// IndexOutOfBoundsException. Only this first movement's event is checked for a bank
			// operation type.
			MovimentoFornecedor movimentoFornecedor = listaMovimentoFornecedor.get(0);
			// This check comes before the account check, so a missing account is an error only
			// when the event really moves the bank.
			if (!tituloPagarBO.verificaExistenciaTipoOperacaoBanco(movimentoFornecedor.getEventoFinanceiro()))
			{
				return null;
			}
			
			if (contaCorrente == null)
			{
				throw new BusinessRuntimeException("E_NECESSARIO_INFORMAR_UMA_CONTA_CORRENTE_PARA_GERAR_MOVIMENTO_BANCARIO", true);
			}
			
			return criaMovimentoBancario(contaCorrente, movimentoFornecedor, empresa, indiceEconomicoEmpresa , listaMovimentoFornecedor);
		}
		catch (AntaraException e)
		{
			throw e;
		}
	}
	
	private MovimentoBancario criaMovimentoBancario(ContaCorrente contaCorrente, MovimentoFornecedor movimentoFornecedor, Empresa empresa, IndiceEconomico indiceEconomicoEmpresa , List<MovimentoFornecedor> listaMovimentosFornecedor)
	{
		MovimentoBancario movimento = new MovimentoBancario();
		movimento.setEventoFinanceiro(movimentoFornecedor.getEventoFinanceiro());
		movimento.setSugestaoContabil(movimentoFornecedor.getSugestaoContabil());
		movimento.setContaCorrente(contaCorrente);
		movimento.setDtMovimentoBancario(movimentoFornecedor.getDtLancamento());
		movimento.setEmpresa(empresa);
		movimento.setTipoOperacaoBanco(movimentoFornecedor.getEventoFinanceiro().getTipoOperacaoBco());	
		movimento.setTxDocumento("Liquidacao em Lote");
		movimento.setTxHistorico(movimentoFornecedor.getObservacao());
		movimento.setDmConfirmaExportacao("N");
		movimento.setDmLancamentoExtornado("N");
		movimento.setDmSituacao(SituacaoMovimentoBancarioEnum.EFETIVADO_0);
		// A currency type of "E" is set when the account has its own index and it differs from the
		// company's. If the account has no index, or the same index as the company, the type is
		// "N".
		if (contaCorrente.getIndiceEconomico() != null && !indiceEconomicoEmpresa.equals(contaCorrente.getIndiceEconomico()))
			movimento.setDmTipoMoeda("E");
		else
			movimento.setDmTipoMoeda("N");
		// This is null when the account has no index of its own.
		movimento.setIndiceEconomico(contaCorrente.getIndiceEconomico());
		movimento.setUsuarioStamp(movimentoFornecedor.getUsuarioStamp());
		// The bank movement's list is filled first (appended to, if it already has one), and then
		// each supplier movement gets the back reference.
		adicionaMovimentoFornecedor(movimento,listaMovimentosFornecedor);
		adicionaMovimentoBancarioAMovimentosFornecedores (movimento , listaMovimentosFornecedor);
		
		// The index lines are built last, from the first movement's index lines, because they sum
		// over the whole list.
		movimento.setMovimentosBancariosIdx(criaMovimentosBancariosIdx(movimento, indiceEconomicoEmpresa, listaMovimentosFornecedor, movimentoFornecedor));
		return movimento;
	}
	
	private void adicionaMovimentoBancarioAMovimentosFornecedores(MovimentoBancario movimento, List<MovimentoFornecedor> listaMovimentoFornecedor) {
		for(MovimentoFornecedor movimentoFornecedor : listaMovimentoFornecedor)
			movimentoFornecedor.setMovimentoBancario(movimento);
	}
	
	private void adicionaMovimentoFornecedor(MovimentoBancario movimento, List<MovimentoFornecedor> listaMovimentoFornecedor)
	{
		List<MovimentoFornecedor> listaMovimentos = movimento.getMovimentosFornecedores();
		for(MovimentoFornecedor movimentoFornecedor : listaMovimentoFornecedor)
		{

			if (listaMovimentos == null)
				listaMovimentos = new ArrayList<MovimentoFornecedor>();
			listaMovimentos.add(movimentoFornecedor);
		}

		movimento.setMovimentosFornecedores(listaMovimentos);
	}

	private List<MovimentoBancarioIdx> criaMovimentosBancariosIdx(MovimentoBancario movimento, IndiceEconomico indiceEconomicoEmpresa, List<MovimentoFornecedor> listaMovimentoFornecedor, MovimentoFornecedor movimentoFornecedor) 
	{
		List<MovimentoFornecedorIdx> listaMovimentosIdx = movimentoFornecedor.getMovimentosFornecedoresIdx();
		List<MovimentoBancarioIdx> idxs = new ArrayList<MovimentoBancarioIdx>();
		for (MovimentoFornecedorIdx movimentoFornecedorIdx : listaMovimentosIdx)
		{
			// The value is reset for each index line, so each line sums only its own index.
			double valorMovimento = 0D;
			MovimentoBancarioIdx idx = new MovimentoBancarioIdx();
			idx.setVlRetencao(0D);
			idx.setVlImposto(0D);
			idx.setParametroIndexador(movimentoFornecedorIdx.getParametroIndexador());
			// The value is taken from the first movement with truncateDouble at 2 places, while
			// the amount is summed over all movements.
			idx.setVlIndEconomico(DecimalUtil.truncateDouble(movimentoFornecedorIdx.getVlIndEconomico(), 2));
			idx.setUsuarioStamp(movimentoFornecedorIdx.getUsuarioStamp());
			idx.setMovimentoBancario(movimento);
			
			for(MovimentoFornecedor movimentoFornecedorFor: listaMovimentoFornecedor)
			{
				// Each movement in the list is looked up by this line's index and its paid value
				// is added, e.g. payments of 100.00 and 50.25 give 150.25. Every movement is
				// expected to have a line for each index the first one has.
				valorMovimento = DecimalUtil.somar(valorMovimento, movimentoFornecedorFor.getMovimentoFornecedorIdx(movimentoFornecedorIdx.getParametroIndexador().getIndiceEconomico()).getVlPago() ,2 );
			}
			// Only the line in the company's index sets the header amount and index value and
			// zeroes its tax and retention. If no line matches, the header amount is not set here.
			if (movimentoFornecedorIdx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomicoEmpresa))
			{
				movimento.setVlImposto(0D);
				movimento.setVlRetencao(0D);
				movimento.setVlMovimentoBancario(valorMovimento);
				movimento.setVlIndEconomico(DecimalUtil.truncateDouble(movimentoFornecedorIdx.getVlIndEconomico(),2));

			}
			idx.setVlMovimento(valorMovimento);
			idxs.add(idx);

		}
		
		return idxs;
	}


}
