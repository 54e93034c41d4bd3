/*
 * Builds the bank movement for the settlement of a single supplier movement. build returns null
 * when the event has no bank operation type and otherwise requires an account.
 * criaMovimentoBancario fills the header from the movement's title, installment and supplier, and
 * links the two movements both ways. It also creates one bank index line for each supplier index
 * line. Amounts are rounded to 2 places, using the launched value when the event's movement type
 * is "E" and the paid value otherwise, in the header and in the lines alike.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.enums.SituacaoMovimentoBancarioEnum;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentoBancarioBuilder {

	@Resource(name="TituloPagarBO")
	private TituloPagarBO tituloPagarBO;


	/**
	 * Returns null only when the event has no bank operation type; an AntaraException, such as the
	 * BusinessRuntimeException for a missing account, reaches the caller as it is.
	 */
	public MovimentoBancario build(MovimentoFornecedor movimentoFornecedor , ContaCorrente contaCorrente, Empresa empresa) 
	{
		if (!tituloPagarBO.verificaExistenciaTipoOperacaoBanco(movimentoFornecedor.getEventoFinanceiro()))
		{
			return null;
		}
		
		if (contaCorrente == null)
		{
			 throw new BusinessRuntimeException("E_NECESSARIO_INFORMAR_UMA_CONTA_CORRENTE_PARA_GERAR_MOVIMENTO_BANCARIO", true);

		}
		
		return criaMovimentoBancario(contaCorrente, empresa , movimentoFornecedor);
	}
	
	private MovimentoBancario criaMovimentoBancario(ContaCorrente contaCorrente, Empresa empresa, MovimentoFornecedor movimentoFornecedor)
	{
		MovimentoBancario movimento = new MovimentoBancario();
		movimento.setEventoFinanceiro(movimentoFornecedor.getEventoFinanceiro());
		movimento.setContaCorrente(contaCorrente);
		movimento.setDtMovimentoBancario(movimentoFornecedor.getDtLancamento());
		movimento.setEmpresa(empresa);
		movimento.setTipoOperacaoBanco(movimentoFornecedor.getEventoFinanceiro().getTipoOperacaoBco());	
		// The document text is the supplier's title number and the installment number joined by "
		// - ", e.g. "123 - 2".
		movimento.setTxDocumento(movimentoFornecedor.getTituloParcelaPagar().getTituloPagar().getNrTituloFornecedor() + " - " + movimentoFornecedor.getTituloParcelaPagar().getNrParcela());
		String txHistorico = movimentoFornecedor.getTituloParcelaPagar().getTituloPagar().getNrTituloFornecedor() + " - " + movimentoFornecedor.getTituloParcelaPagar().getNrParcela() + " - " + movimentoFornecedor.getTituloParcelaPagar().getTituloPagar().getFornecedor().getNmFantasia();
		// The history adds the supplier's trade name and is cut to its first 39 characters, so a
		// 45-character text loses its last 6.
		movimento.setTxHistorico(txHistorico.length() > 39 ? txHistorico.substring(0,39) : txHistorico);  
		movimento.setDmConfirmaExportacao("N");
		movimento.setDmLancamentoExtornado("N");
		movimento.setDmSituacao(SituacaoMovimentoBancarioEnum.EFETIVADO_0);
		// The currency type is always "N" here, with no comparison of the account's index against
		// the company's.
		movimento.setDmTipoMoeda("N");
		movimento.setIndiceEconomico(contaCorrente.getIndiceEconomico());
		movimento.setUsuarioStamp(movimentoFornecedor.getUsuarioStamp());
		adicionaMovimentoFornecedor(movimento,movimentoFornecedor);
		// The back reference is set before the index lines are built, so it is already in place
		// while they are created.
		movimentoFornecedor.setMovimentoBancario(movimento);
		movimento.setMovimentosBancariosIdx(criaMovimentosBancariosIdx(movimento, movimentoFornecedor));
		movimento.setVlImposto(0D);
		movimento.setVlRetencao(0D);
		// The header index value is rounded here, while each line copies its own value unrounded.
		movimento.setVlIndEconomico(DecimalUtil.roundDouble(movimentoFornecedor.getVlIndEconomico(), 2));
		// equals is called on getDmTipoMovimento, so the event's movement type must be non-null.
		// With a launched value of 100.00 and a paid value of 95.00, the header gets 100.00 for
		// "E" and 95.00 for any other type.
		if ( movimentoFornecedor.getEventoFinanceiro() != null && movimentoFornecedor.getEventoFinanceiro().getDmTipoMovimento().equals("E") )
			movimento.setVlMovimentoBancario(DecimalUtil.roundDouble(movimentoFornecedor.getVlLancamento(), 2));
		else
			movimento.setVlMovimentoBancario(DecimalUtil.roundDouble(movimentoFornecedor.getVlPago(), 2));

		return movimento;
	}

	/**
	 * This appends to an existing list when the bank movement already has one, and creates the
	 * list otherwise.
	 */
	private void adicionaMovimentoFornecedor(MovimentoBancario movimento, MovimentoFornecedor movimentoFornecedor)
	{
		List<MovimentoFornecedor> listaMovimentos = movimento.getMovimentosFornecedores();

		if (listaMovimentos == null)
			listaMovimentos = new ArrayList<MovimentoFornecedor>();
		listaMovimentos.add(movimentoFornecedor);


		movimento.setMovimentosFornecedores(listaMovimentos);
	}

	private List<MovimentoBancarioIdx> criaMovimentosBancariosIdx(MovimentoBancario movimento, MovimentoFornecedor movimentoFornecedor) 
	{
		// A movement with no index lines gives a bank movement with no lines.
		List<MovimentoFornecedorIdx> listaMovimentosIdx = movimentoFornecedor.getMovimentosFornecedoresIdx();
		List<MovimentoBancarioIdx> idxs = new ArrayList<MovimentoBancarioIdx>();
		for (MovimentoFornecedorIdx movimentoFornecedorIdx : listaMovimentosIdx)
		{
			MovimentoBancarioIdx idx = new MovimentoBancarioIdx();
			idx.setVlRetencao(0D);
			idx.setVlImposto(0D);
			idx.setVlIndEconomico(movimentoFornecedorIdx.getVlIndEconomico());
			idx.setParametroIndexador(movimentoFornecedorIdx.getParametroIndexador());
			// The same "E" rule as the header picks the launched or the paid value for each line.
			if ( movimentoFornecedor.getEventoFinanceiro() != null && movimentoFornecedor.getEventoFinanceiro().getDmTipoMovimento().equals("E") )
				idx.setVlMovimento(DecimalUtil.roundDouble(movimentoFornecedorIdx.getVlLancamento(), 2));
			else
				idx.setVlMovimento(DecimalUtil.roundDouble(movimentoFornecedorIdx.getVlPago(), 2));
			idx.setUsuarioStamp(movimentoFornecedorIdx.getUsuarioStamp());
			idx.setMovimentoBancario(movimento);
			idxs.add(idx);
		}
		return idxs;
	}


}
