/*
 * Builds receivable installments (TituloParcelaReceber) and their per-index value entries. The
 * static path, build, creates a new open installment for a title, attaches one zeroed idx entry
 * per converted index value, and then copies one entry's values back onto the installment. The
 * instance methods need the injected services. alimentaIdx converts an existing installment's
 * amounts into every index that IndiceEconomicoBO reports. copyParcela clones an installment one
 * month later, deep-copying its idx entries and commissions with identifiers cleared and parents
 * pointing at the clone.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.enums.TipoCobranca;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberComissao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberComissaoIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("TituloParcelaReceberBuilder")
public class TituloParcelaReceberBuilder {

	/**
	 * Converts amounts between economic indexes; only alimentaIdx uses it.
	 */
	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;
	
	/**
	 * Used by copyParcela to move the new due date onto a business day.
	 */
	@Resource
	private CalculadoraDiasUteis calculadoraDiasUteis;
	
	/**
	 * Supplies the company's NrDiasFluxo, which copyParcela passes to the business-day
	 * calculation.
	 */
	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;
	
	/**
	 * Creates a new open installment for titulo, dated with the title's emission date and stamped
	 * with the user's name. The idx list must be attached before setValoresParcela runs, because
	 * that method reads its values back from the entry matching indiceEconomico. Every created
	 * entry is zero except VlIndEconomico, so the installment's amounts come out zero and only
	 * VlIndEconomico carries a value.
	 */
	public static TituloParcelaReceber build (List<ValorIndiceConvertido> valoresConvertidos, UsuarioAntara usuario, IndiceEconomico indiceEconomico, TituloReceber titulo) {
		TituloParcelaReceber tituloParcelaReceber = new TituloParcelaReceber();
		tituloParcelaReceber.setDmImpressao("N");
		tituloParcelaReceber.setDmLancamentoEfetivado("S");
		tituloParcelaReceber.setDmSituacao(SituacaoTituloParcelaPagarEnum.ABERTO.getValue());
		tituloParcelaReceber.setDmCobranca(TipoCobranca.NORMAL);
		tituloParcelaReceber.setDmCobrancaBancaria("S");
		tituloParcelaReceber.setDmTipoParcela("N");
		tituloParcelaReceber.setDtCadastro(titulo.getDtEmissao());
		tituloParcelaReceber.setTituloReceber(titulo);
		tituloParcelaReceber.setUsuarioStamp(usuario.getNmUsuario());
		tituloParcelaReceber.setUsuaIdLancamentoEfetivado(1);
		tituloParcelaReceber.setTitulosParcelasRecebIdx(criaTituloParcelaReceberIdx(valoresConvertidos, usuario, tituloParcelaReceber));
		setValoresParcela(tituloParcelaReceber, indiceEconomico);
		return tituloParcelaReceber;
		
	}
	
	/**
	 * Copies the amount fields of the idx entry for indiceEconomico onto the installment, so the
	 * installment's own values mirror that one index. The lookup goes through the installment's
	 * getter, so its entry list must already be set. VlVariacaoAtiva and VlVariacaoPassiva are not
	 * copied.
	 */
	public static void setValoresParcela(TituloParcelaReceber tituloParcelaReceber, IndiceEconomico indiceEconomico) {
		TituloParcelaRecebIdx idx = tituloParcelaReceber.getTituloParcelaRecebIdx(indiceEconomico);
		
		tituloParcelaReceber.setVlCofinsApropriado(idx.getVlCofinsApropriado());
		tituloParcelaReceber.setVlComissaoServico(idx.getVlComissaoServico());
		tituloParcelaReceber.setVlComissaoVenda(idx.getVlComissaoVenda());
		tituloParcelaReceber.setVlDesconto(idx.getVlDesconto());
		tituloParcelaReceber.setVlEncargoFinanceiro(idx.getVlEncargoFinanceiro());
		tituloParcelaReceber.setVlFaturaServico(idx.getVlFaturaServico());
		tituloParcelaReceber.setVlFaturaVenda(idx.getVlFaturaVenda());
		tituloParcelaReceber.setVlIcmsApropriado(idx.getVlIcmsApropriado());
		tituloParcelaReceber.setVlImposto(idx.getVlImposto());
		tituloParcelaReceber.setVlIndEconomico(idx.getVlIndEconomico());
		tituloParcelaReceber.setVlJuroDevido(idx.getVlJuroDevido());
		tituloParcelaReceber.setVlJuroPago(idx.getVlJuroPago());
		tituloParcelaReceber.setVlJurosAMais(idx.getVlJurosAMais());
		tituloParcelaReceber.setVlPisApropriado(idx.getVlPisApropriado());
		tituloParcelaReceber.setVlRecebido(idx.getVlRecebido());
		tituloParcelaReceber.setVlRetencao(idx.getVlRetencao());
		tituloParcelaReceber.setVlTitulo(idx.getVlTitulo());
	}

	/**
	 * Produces one entry per element of valoresConvertidos, in the same order; an empty input
	 * yields an empty list. Each entry starts with every amount at zero, keeps the index value and
	 * indexer from its converted value, and points back at tituloParcelaReceber, which is not
	 * itself modified here.
	 */
	public static List<TituloParcelaRecebIdx> criaTituloParcelaReceberIdx(
			List<ValorIndiceConvertido> valoresConvertidos, UsuarioAntara usuario, TituloParcelaReceber tituloParcelaReceber) {
		List<TituloParcelaRecebIdx> idxs = new ArrayList<>();
		for(ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos){
			TituloParcelaRecebIdx idx = new TituloParcelaRecebIdx();
			idx.setVlCofinsApropriado(new Double(0.00d) );
			idx.setVlComissaoServico(new Double(0.00d) );
			idx.setVlComissaoVenda(new Double(0.00d) );
			idx.setVlDesconto(new Double(0.00d) );
			idx.setVlEncargoFinanceiro(new Double(0.00d) );
			idx.setVlFaturaServico(new Double(0.00d) );
			idx.setVlFaturaVenda(new Double(0.00d) );
			idx.setVlIcmsApropriado(new Double(0.00d) );			
			idx.setVlImposto(new Double(0.00d) );			
			// Apart from the indexer, this is the only value taken from the conversion. VlTitulo
			// stays zero here, whereas alimentaIdx fills it with the converted amount.
			idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico() );
			idx.setVlJuroDevido(new Double(0.00d) );
			idx.setVlJuroPago(new Double(0.00d) );
			idx.setVlJurosAMais(new Double(0.00d) );
			idx.setVlPisApropriado(new Double(0.00d) );
			idx.setVlRecebido(new Double(0.00d) );
			idx.setVlRetencao(new Double(0.00d) );
			idx.setVlTitulo(new Double(0.00d) );
			idx.setVlVariacaoAtiva(new Double(0.00d) );
			idx.setVlVariacaoPassiva(new Double(0.00d) );
			idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
			idx.setUsuarioStamp(usuario.getNmUsuario());
			idx.setTituloParcelaReceber(tituloParcelaReceber);
			idxs.add(idx);
		}
		
		return idxs;
	}

	/**
	 * Builds one idx entry for each index that converteTodasMoedas returns for the installment's
	 * VlTitulo on its registration date. The returned list is not attached to parcela; the caller
	 * must do that. An AntaraException from any conversion is rethrown as the unchecked
	 * BusinessRuntimeException, which discards the entries built so far.
	 */
	public List<TituloParcelaRecebIdx> alimentaIdx(TituloParcelaReceber parcela, Empresa empresaLogada, IndiceEconomico indiceEmpresa) throws BusinessRuntimeException {
		List<TituloParcelaRecebIdx> idxs = new ArrayList<>();
		// The result of the conversion replaces this empty list; if the call throws, the method
		// exits before the list is read.
		List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<>();
		try {
			valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indiceEmpresa, parcela.getVlTitulo(), parcela.getDtCadastro());
		} catch (com.belrifen.antara.exceptions.AntaraException e) {
			throw new BusinessRuntimeException(e.getMessage(),e);
		}
		for(ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos){
			TituloParcelaRecebIdx idx = new TituloParcelaRecebIdx();
			idx.setUsuarioStamp(parcela.getUsuarioStamp());
			idx.setTituloParcelaReceber(parcela);
			idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
			idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
			// VlTitulo takes the amount already converted by converteTodasMoedas rather than going
			// through another converteValor call.
			idx.setVlTitulo(valorIndiceConvertido.getValor());
			
			try {
				// Each remaining amount is converted on its own from the company index to the
				// entry's index at the registration date, with indiceEmpresa passed as both of the
				// first two index arguments. These are 15 calls per index, so three indexes cost
				// 45 converteValor calls plus the single converteTodasMoedas.
				idx.setVlCofinsApropriado(indiceEconomicoBO.converteValor(parcela.getDtCadastro(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlCofinsApropriado()));
				idx.setVlComissaoServico(indiceEconomicoBO.converteValor(parcela.getDtCadastro(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlComissaoServico()));
				idx.setVlComissaoVenda(indiceEconomicoBO.converteValor(parcela.getDtCadastro(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlComissaoVenda()));
				idx.setVlDesconto(indiceEconomicoBO.converteValor(parcela.getDtCadastro(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlDesconto()));
				idx.setVlEncargoFinanceiro(indiceEconomicoBO.converteValor(parcela.getDtCadastro(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlEncargoFinanceiro()));
				idx.setVlFaturaServico(indiceEconomicoBO.converteValor(parcela.getDtCadastro(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlFaturaServico()));
				idx.setVlFaturaVenda(indiceEconomicoBO.converteValor(parcela.getDtCadastro(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlFaturaVenda()));
				idx.setVlIcmsApropriado(indiceEconomicoBO.converteValor(parcela.getDtCadastro(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlIcmsApropriado()));
				idx.setVlImposto(indiceEconomicoBO.converteValor(parcela.getDtCadastro(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlImposto()));
				idx.setVlJuroDevido(indiceEconomicoBO.converteValor(parcela.getDtCadastro(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlJuroDevido()));
				idx.setVlJuroPago(indiceEconomicoBO.converteValor(parcela.getDtCadastro(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlJuroPago()));
				idx.setVlJurosAMais(indiceEconomicoBO.converteValor(parcela.getDtCadastro(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlJurosAMais()));
				idx.setVlPisApropriado(indiceEconomicoBO.converteValor(parcela.getDtCadastro(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlPisApropriado()));
				idx.setVlRecebido(indiceEconomicoBO.converteValor(parcela.getDtCadastro(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlRecebido()));
				idx.setVlRetencao(indiceEconomicoBO.converteValor(parcela.getDtCadastro(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlRetencao()));
				// Nothing here computes the variation fields; they start at zero.
				idx.setVlVariacaoAtiva(0d);
				idx.setVlVariacaoPassiva(0d);
			} catch (AntaraException e) {
				throw new BusinessRuntimeException(e.getMessage(),e);
			}
			idxs.add(idx);
		}
		
		return idxs;
	}

	/**
	 * Creates the next installment from parcelaAnterior and leaves parcelaAnterior unchanged.
	 * Identity fields and the data stamp are cleared so the clone is stored as a new record, the
	 * due date moves one month forward, and the child lists are rebuilt for the clone.
	 * dtVencimento must be non-null.
	 */
	public TituloParcelaReceber copyParcela(
			TituloParcelaReceber parcelaAnterior, Empresa empresa) {
		TituloParcelaReceber newParcela = new TituloParcelaReceber();
		// Properties that are not reset below keep the values the copy gave them, including the
		// amounts and DtPrevistaPagamento.
		BeanUtils.copy(parcelaAnterior, newParcela);
		newParcela.setNrParcelaReceber(null);
		newParcela.setIdTituloParcelaReceber(null);
		newParcela.setDataStamp(null);
		// For example, a due date on the 10th of March becomes the 10th of April. It must be set
		// before the business-day step, which starts from it.
		newParcela.setDtVencimento(newParcela.getDtVencimento().plusMonths(1));
		// Customer movements stay with the previous installment, so the clone starts with none.
		newParcela.setMovimentosClientes(null);
		// The child lists are rebuilt rather than reused, so each child has a cleared id and a
		// parent reference to the new installment.
		newParcela.setTitulosParcelasRecebIdx(copyParcelaIdx(parcelaAnterior,newParcela));
		newParcela.setTitulosParcelasReceberComissoes(copyComissoes(parcelaAnterior,newParcela));
		// If reading the financial parameters or computing the business day throws
		// AntaraException, the error is only printed. The clone then keeps whatever
		// DtPrevistaPagamento the bean copy gave it.
		try {
			Integer nrDiasFluxo = parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa()).getNrDiasFluxo();
			newParcela.setDtPrevistaPagamento(calculadoraDiasUteis.retornaProximaDataUtil(newParcela.getDtVencimento(), empresa, nrDiasFluxo));
		} catch (com.belrifen.antara.exceptions.AntaraException e) {
			e.printStackTrace();
		}
		
		return newParcela;
	}

	/**
	 * A null commission list on the source yields an empty list, not null. Each copied commission
	 * has its id and stamp cleared and its parent set to newParcela before its own idx entries are
	 * copied against it.
	 */
	private List<TituloParcelaReceberComissao> copyComissoes(TituloParcelaReceber parcelaAnterior, TituloParcelaReceber newParcela) {
		List<TituloParcelaReceberComissao> comissoes = new ArrayList<>();
		if (parcelaAnterior.getTitulosParcelasReceberComissoes() != null) {
			for(TituloParcelaReceberComissao comissaoAnterior : parcelaAnterior.getTitulosParcelasReceberComissoes()) {
				TituloParcelaReceberComissao newComissao = new TituloParcelaReceberComissao();
				BeanUtils.copy(comissaoAnterior, newComissao);
				newComissao.setDataStamp(null);
				newComissao.setIdTituloParcelaReceberComissao(null);
				newComissao.setTituloParcelaReceber(newParcela);
				newComissao.setTitulosParcelasReceberComissoesIdx(copyComissoesIdx(comissaoAnterior, newComissao));
				comissoes.add(newComissao);
			}
		}
		return comissoes;
	}

	/**
	 * Unlike copyComissoes, there is no null check here: every source commission must carry a
	 * non-null idx list, or the loop throws NullPointerException. Each copy gets a cleared id and
	 * stamp, points at newComissao, and ends up with the source entry's indexer.
	 */
	private List<TituloParcelaReceberComissaoIdx> copyComissoesIdx(TituloParcelaReceberComissao comissaoAnterior, TituloParcelaReceberComissao newComissao) {
		List<TituloParcelaReceberComissaoIdx> idxs = new ArrayList<>();
		for (TituloParcelaReceberComissaoIdx idx : comissaoAnterior.getTitulosParcelasReceberComissoesIdx()) {
			TituloParcelaReceberComissaoIdx newIdx = new TituloParcelaReceberComissaoIdx();
			BeanUtils.copy(idx, newIdx);
			newIdx.setDataStamp(null);
			newIdx.setIdTituloParcelaReceberComissaoIdx(null);
			newIdx.setTituloParcelaReceberComissao(newComissao );
			newIdx.setParametroIndexador(null);
			newIdx.setParametroIndexador(idx.getParametroIndexador());
			idxs.add(newIdx);
		}
		return idxs;
	}

	/**
	 * Follows the same pattern for the installment's own idx entries, and the source list must be
	 * non-null. Each copy keeps the source's amounts and indexer, with its id and stamp cleared
	 * and its parent set to newParcela.
	 */
	private List<TituloParcelaRecebIdx> copyParcelaIdx(
			TituloParcelaReceber parcelaAnterior, TituloParcelaReceber newParcela) {
		List<TituloParcelaRecebIdx> idxs = new ArrayList<>();
		for(TituloParcelaRecebIdx idx : parcelaAnterior.getTitulosParcelasRecebIdx() ) {
			TituloParcelaRecebIdx parcelaIdx = new TituloParcelaRecebIdx();
			BeanUtils.copy(idx, parcelaIdx);
			parcelaIdx.setDataStamp(null);
			parcelaIdx.setIdTituloParcelaRecebIdx(null);
			parcelaIdx.setTituloParcelaReceber(newParcela);
			parcelaIdx.setParametroIndexador(null);
			parcelaIdx.setParametroIndexador(idx.getParametroIndexador());
			idxs.add(parcelaIdx);
		}
		return idxs;
	}

}
