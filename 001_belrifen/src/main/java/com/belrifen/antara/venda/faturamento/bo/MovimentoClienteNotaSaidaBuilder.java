/*
 * Fills in the receivables movements for each parcel of the title linked to an outgoing customer
 * nota. For each parcel it derives a share percentage, spreads IVA tax, commissions and invoiced
 * service and sale amounts by it, and reuses the parcel's first movement or creates one. It then
 * attaches commission movements with flow or payable children, depending on payment mode and
 * financial parameters. Finally it builds one per-index movement for each parcel index entry,
 * copying the entry for the nota's own index onto the movement header.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoFluxo;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoPagar;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.geral.bo.ParametroGenericoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteComissao;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentoClienteNotaSaidaBuilder {

	@Resource private ParametroFinanceiroBO parametroFinanceiroBO;
	@Resource private ParametroGeralBO parametroGeralBO;
	@Resource private ParametroGenericoBO parametroGenericoBO;
	@Resource private ImpostoBO impostoBO;
	
	/**
	 * The event check runs before any parcel is touched, so a rejected nota leaves every parcel
	 * unchanged. Parameters are read once for the nota's company and shared by all parcels.
	 */
	public void insertMovimentosClientes(TituloNotaCliente tituloNotaCliente) throws AntaraException {
		TituloReceber tituloReceber = tituloNotaCliente.getTituloReceber();
		NotaCliente notaCliente = tituloNotaCliente.getNotaCliente();

		validaEventoFinanceiroDebitoParaMovimentoAbertura(notaCliente);

		ParametroGeral parametroGeral = getParametroGeral(notaCliente.getEmpresa());
		ParametroFinanceiro parametroFinanceiro = getParametroFinanceiro(notaCliente.getEmpresa());
		
		// peParcela is recomputed for each parcel, while sequencia runs across parcels, so the
		// third parcel's movement gets sequence 3.
		double peParcela = 0;
		int sequencia = 0;
		
		for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
			// sem valor a receber, os movimentos sao gerados com valor zerado
			if (tituloReceber.getVlReceber(notaCliente.getIndiceEconomico()).doubleValue() > 0)
				peParcela = tituloParcelaReceber.getPeParcelaAtual().doubleValue();
			else 
				peParcela = 0;

			if (SimNao.SIM == parametroGeral.getDmUsaIVA()) {
				// The IVA total of the nota is prorated by the parcel share, e.g. an IVA total of
				// 250 with a 40% parcel gives 100; it is summed again for each parcel.
				tituloParcelaReceber.setVlImposto(new Double(buscaVlImposto(notaCliente) * peParcela / 100));
			}

			// comissao servico
			double vlComissaoServico = 0;
			// comissao de venda
			double vlComissaoVenda = 0;
			// Commission totals are rebuilt for every parcel from all nota commissions: type "S"
			// adds to the service total and any other type to the sale total. For example, 30 of
			// "S" and 70 of another type with a 25% parcel give 7.5 and 17.5.
			for (NotaClienteComissao notaClienteComissao : notaCliente.getNotasClientesComissoes()) {					
					
				if ("S".equals(notaClienteComissao.getDmTipoValorComissao()))
					vlComissaoServico = vlComissaoServico + notaClienteComissao.getNotasClientesComissoesIdx(notaCliente.getIndiceEconomico()).getVlComissao();
				else
					vlComissaoVenda = vlComissaoVenda + notaClienteComissao.getNotasClientesComissoesIdx(notaCliente.getIndiceEconomico()).getVlComissao();
			}

			// A total of zero leaves the parcel's existing commission value untouched instead of
			// writing zero.
			if (vlComissaoServico > 0)
				tituloParcelaReceber.setVlComissaoServico(new Double(vlComissaoServico * peParcela / 100));

			if (vlComissaoVenda > 0)
				tituloParcelaReceber.setVlComissaoVenda(new Double(vlComissaoVenda * peParcela / 100));

			// apropriacao dos servicos prestados
			tituloParcelaReceber.setVlFaturaServico(new Double(tituloNotaCliente.getNotaCliente().getNotaClienteIdx(notaCliente.getIndiceEconomico()).getVlServico().doubleValue() * peParcela / 100));
			// apropriacao das vendas realizadas 
			tituloParcelaReceber.setVlFaturaVenda(new Double(
					(tituloNotaCliente.getNotaCliente().getNotaClienteIdx(notaCliente.getIndiceEconomico()).getVlFaturado().doubleValue() - 
					tituloNotaCliente.getNotaCliente().getNotaClienteIdx(notaCliente.getIndiceEconomico()).getVlServico().doubleValue()) * peParcela / 100));
			
			MovimentoCliente movimentoCliente = null;
			// An existing movement is reused only when the parcel has an id and at least one
			// movement; only the first one is used.
			if (tituloParcelaReceber.getIdTituloParcelaReceber() != null && 
					(tituloParcelaReceber.getMovimentosClientes() != null && 
						tituloParcelaReceber.getMovimentosClientes().size() != 0)) {
				movimentoCliente = tituloParcelaReceber.getMovimentosClientes().get(0);
			} else {
				// inclusao
				movimentoCliente = TituloReceberBO.createMovimentoCliente();
			}
			
			movimentoCliente.setUsuarioStamp(notaCliente.getUsuarioStamp());
			movimentoCliente.setDtFluxo(tituloParcelaReceber.getDtPrevistaPagamento());
			movimentoCliente.setEventoFinanceiro(tituloParcelaReceber.getEventoFinanceiro());
			movimentoCliente.setContaFluxo(tituloParcelaReceber.getContaFluxo());
			movimentoCliente.setDtLancamento(notaCliente.getDtEmissao());
			// Because the validation above rejects any event whose value is not "D", this always
			// ends up as "D", whether or not the nota has an event.
			movimentoCliente.setDmDebitoCredito(notaCliente.getEventoFinanceiro() != null ? notaCliente.getEventoFinanceiro().getDmLancamentoDiarioAux() : "D");
			movimentoCliente.setIndiceEconomico(tituloReceber.getIndiceEconomico());
			sequencia++;
			movimentoCliente.setSqMovimentoCliente(new Integer(sequencia));
			movimentoCliente.setCliente(tituloReceber.getCliente());
			movimentoCliente.setTituloParcelaReceber(tituloParcelaReceber);
			
			// movimento cliente comissao
			if (movimentoCliente.getMovimentosClientesComissoes() != null && movimentoCliente.getMovimentosClientesComissoes().size() > 0) {
				for (MovimentoClienteComissao movimentoClienteComissao : movimentoCliente.getMovimentosClientesComissoes()) {
					movimentoClienteComissao.setVlComissao(new Double(
							movimentoClienteComissao.getPeComissao().doubleValue() * tituloParcelaReceber.getTituloParcelaRecebIdx(notaCliente.getIndiceEconomico()).getVlTitulo() / 100));
				}
			} else {
				// Without existing commissions, one commission movement is built per nota
				// commission, valued at the nota commission times the parcel share.
				List<MovimentoClienteComissao> movimentosClientesComissoes = new ArrayList<MovimentoClienteComissao>();
				MovimentoClienteComissao mvtoClienteComissao = null;
				
				for (NotaClienteComissao notaClienteComissao : notaCliente.getNotasClientesComissoes()) {
					double valorComissao = notaClienteComissao.getNotasClientesComissoesIdx(notaCliente.getIndiceEconomico()).getVlComissao() * peParcela / 100;

					mvtoClienteComissao = new MovimentoClienteComissao();
					mvtoClienteComissao.setDmPagamentoComissao(notaClienteComissao.getDmPagamentoComissao());
					
					mvtoClienteComissao.setMovimentoCliente(movimentoCliente);
					
					// Payment mode "R" gets one flow child and "F" one payable child, each only
					// when the matching financial flag is not NAO, so a null flag still generates
					// it; any other mode gets neither.
					if ("R".equals(notaClienteComissao.getDmPagamentoComissao()) && !SimNao.NAO.equals(parametroFinanceiro.getDmGeraFluxoComissao())) {
						MovimentoComissaoFluxo mvtoComissaoFluxo = new MovimentoComissaoFluxo();
						mvtoComissaoFluxo.setMovimentoClienteComissao(mvtoClienteComissao);
						mvtoComissaoFluxo.setUsuarioStamp(notaCliente.getUsuarioStamp());

						List<MovimentoComissaoFluxo> movimentosComissoesFluxos = new ArrayList<MovimentoComissaoFluxo>();
						movimentosComissoesFluxos.add(mvtoComissaoFluxo);
						
						mvtoClienteComissao.setMovimentosComissoesFluxos(movimentosComissoesFluxos);
					} else if ("F".equals(notaClienteComissao.getDmPagamentoComissao()) && !SimNao.NAO.equals(parametroFinanceiro.getDmGeraTituloComissao())) {
						MovimentoComissaoPagar mvtoComissaoPagar = new MovimentoComissaoPagar();
						mvtoComissaoPagar.setMovimentoClienteComissao(mvtoClienteComissao);
						mvtoComissaoPagar.setUsuarioStamp(notaCliente.getUsuarioStamp());
						
						List<MovimentoComissaoPagar> mvtosComissoesPagar = new ArrayList<MovimentoComissaoPagar>();
						mvtosComissoesPagar.add(mvtoComissaoPagar);
						
						mvtoClienteComissao.setMovimentosComissoesPagar(mvtosComissoesPagar);
					}

					mvtoClienteComissao.setPeComissao(notaClienteComissao.getPeComissao());
					mvtoClienteComissao.setRepresentante(notaClienteComissao.getRepresentante());
					mvtoClienteComissao.setVlComissao(new Double(valorComissao));
					mvtoClienteComissao.setUsuarioStamp(notaCliente.getUsuarioStamp());

					// If the movement's own commission list has become non-empty, new entries are
					// appended to it instead of the local list.
					if (movimentoCliente.getMovimentosClientesComissoes() != null && movimentoCliente.getMovimentosClientesComissoes().size() > 0)
						movimentosClientesComissoes = movimentoCliente.getMovimentosClientesComissoes();

					movimentosClientesComissoes.add(mvtoClienteComissao);
				}

				movimentoCliente.setMovimentosClientesComissoes(movimentosClientesComissoes);
			}
			
			// definir os valores idx
			List<MovimentoClienteIdx> listMovimentosClientesIdx = new ArrayList<MovimentoClienteIdx>();
			MovimentoClienteIdx movimentoClienteIdx = null;
			for (TituloParcelaRecebIdx tituloParcelaRecebIdx : tituloParcelaReceber.getTitulosParcelasRecebIdx()) {
				// Parcel commissions are converted into each index by dividing by that index's
				// value and rounding to two decimals, e.g. 17.5 / 3.5 gives 5.00.
				tituloParcelaRecebIdx.setVlComissaoServico(DecimalUtil.roundDouble(tituloParcelaReceber.getVlComissaoServico() / tituloParcelaRecebIdx.getVlIndEconomico(), 2));
				tituloParcelaRecebIdx.setVlComissaoVenda(DecimalUtil.roundDouble(tituloParcelaReceber.getVlComissaoVenda() / tituloParcelaRecebIdx.getVlIndEconomico(), 2));
				// The invoiced service and sale shares are converted into each index the same way.
				if (tituloParcelaReceber.getVlFaturaServico() > 0)
					tituloParcelaRecebIdx.setVlFaturaServico(DecimalUtil.roundDouble(tituloParcelaReceber.getVlFaturaServico() / tituloParcelaRecebIdx.getVlIndEconomico(), 2));
				if (tituloParcelaReceber.getVlFaturaVenda() > 0)
					tituloParcelaRecebIdx.setVlFaturaVenda(DecimalUtil.roundDouble(tituloParcelaReceber.getVlFaturaVenda() / tituloParcelaRecebIdx.getVlIndEconomico(), 2));
				
				movimentoClienteIdx = null;
				// An index entry is reused only for a parcel with an id that already has one for
				// the same economic index; otherwise a new one is created.
				if (tituloParcelaReceber.getIdTituloParcelaReceber() != null && movimentoCliente.getMovimentoClienteIdx(tituloParcelaRecebIdx.getParametroIndexador().getIndiceEconomico()) != null) {
					movimentoClienteIdx = movimentoCliente.getMovimentoClienteIdx(tituloParcelaRecebIdx.getParametroIndexador().getIndiceEconomico());
				} else {
					movimentoClienteIdx = TituloReceberBO.createMovimentoClienteIdx();
				}

				movimentoClienteIdx.setParametroIndexador(tituloParcelaRecebIdx.getParametroIndexador());
				// The entry takes the sale commission, falling back to the service commission only
				// when the sale one is exactly zero.
				movimentoClienteIdx.setVlComissao(tituloParcelaRecebIdx.getVlComissaoVenda() == 0 ? tituloParcelaRecebIdx.getVlComissaoServico() : tituloParcelaRecebIdx.getVlComissaoVenda());
				movimentoClienteIdx.setVlDesconto(tituloParcelaRecebIdx.getVlDesconto());
				movimentoClienteIdx.setVlEncargoFinanceiro(tituloParcelaRecebIdx.getVlEncargoFinanceiro());
				movimentoClienteIdx.setVlImposto(tituloParcelaRecebIdx.getVlImposto());
				movimentoClienteIdx.setVlIndEconomico(tituloParcelaRecebIdx.getVlIndEconomico());
				movimentoClienteIdx.setVlJurosDevido(tituloParcelaRecebIdx.getVlJuroDevido());
				movimentoClienteIdx.setVlLancamento(tituloParcelaRecebIdx.getVlTitulo());
				movimentoClienteIdx.setMovimentoCliente(movimentoCliente);
				movimentoClienteIdx.setUsuarioStamp(notaCliente.getUsuarioStamp());

				// Null collection expenses, other receipt expenses and receipt commission become 0
				// on both reused and new entries, so the header copy below never receives null for
				// them.
				movimentoClienteIdx.setVlDespesasCobranca(movimentoClienteIdx.getVlDespesasCobranca() == null ? 0 : 
					movimentoClienteIdx.getVlDespesasCobranca().doubleValue());

				movimentoClienteIdx.setVlOutrasDespesasRecebimento(movimentoClienteIdx.getVlOutrasDespesasRecebimento() == null ? 0 : 
					movimentoClienteIdx.getVlOutrasDespesasRecebimento().doubleValue());

				movimentoClienteIdx.setVlComissaoRecebimento(movimentoClienteIdx.getVlComissaoRecebimento() == null ? 0 : 
					movimentoClienteIdx.getVlComissaoRecebimento().doubleValue());
				
				// tratar valores de movto_cliente com base no indexador representativo
				if (movimentoClienteIdx.getParametroIndexador().getIndiceEconomico().equals(notaCliente.getIndiceEconomico())) {
					movimentoCliente.setVlOutrasDespesas(movimentoClienteIdx.getVlOutrasDespesas());
					movimentoCliente.setVlDesconto(movimentoClienteIdx.getVlDesconto());
					movimentoCliente.setVlJuro(movimentoClienteIdx.getVlJuro());
					movimentoCliente.setVlRecebido(movimentoClienteIdx.getVlRecebido());
					movimentoCliente.setVlLancamento(movimentoClienteIdx.getVlLancamento());
					movimentoCliente.setVlEncargoFinanceiro(movimentoClienteIdx.getVlEncargoFinanceiro());
					movimentoCliente.setVlJurosDevido(movimentoClienteIdx.getVlJurosDevido());
					movimentoCliente.setVlVariacao(movimentoClienteIdx.getVlVariacao());
					movimentoCliente.setVlImposto(movimentoClienteIdx.getVlImposto());
					movimentoCliente.setVlIndEconomico(movimentoClienteIdx.getVlIndEconomico());
					movimentoCliente.setVlRetencao(movimentoClienteIdx.getVlRetencao());
					movimentoCliente.setVlComissao(movimentoClienteIdx.getVlComissao());
					movimentoCliente.setVlDespesasCobranca(movimentoClienteIdx.getVlDespesasCobranca());
					movimentoCliente.setVlOutrasDespesasRecebimento(movimentoClienteIdx.getVlOutrasDespesasRecebimento());
					movimentoCliente.setVlComissaoRecebimento(movimentoClienteIdx.getVlComissaoRecebimento());
				}
				
				listMovimentosClientesIdx.add(movimentoClienteIdx);
			}
			movimentoCliente.setMovimentosClientesIdx(listMovimentosClientesIdx);

			// Only a parcel without an id gets a new list holding this movement; a parcel with an
			// id keeps its current movement list.
			if (tituloParcelaReceber.getIdTituloParcelaReceber() == null) {
				// inclusao
				List<MovimentoCliente> listMovimentoCliente = new ArrayList<MovimentoCliente>();
				listMovimentoCliente.add(movimentoCliente);
				tituloParcelaReceber.setMovimentosClientes(listMovimentoCliente);				
			}
		}
	}

	/**
	 * Nota with no event passes; otherwise the event's value must equal "D" or a
	 * BusinessRuleException is thrown.
	 */
	private void validaEventoFinanceiroDebitoParaMovimentoAbertura(NotaCliente notaCliente) {
		if(notaCliente.getEventoFinanceiro() != null && !"D".equals(notaCliente.getEventoFinanceiro().getDmLancamentoDiarioAux())) {
			throw new BusinessRuleException("EVENTO_FINANCEIRO_PARA_ABERTURA_DE_TITULOS_RECEBER_DEVE_SER_DE_DEBITO", true);
		}
	}


	private ParametroFinanceiro getParametroFinanceiro(Empresa empresa) {
		return parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
	}

	private ParametroGeral getParametroGeral(Empresa empresa) {
		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(empresa);
		return parametroGeral;
	}

	private double buscaVlImposto(NotaCliente notaCliente) {
		return somaVlImpostoItens(notaCliente, TipoImpostoEnum.IVA);
	}

	/**
	 * Sums the item taxes of the given type in the nota's index, counting only items whose nature
	 * billing flag is "S" and treating a missing tax entry as 0. The sum uses DecimalUtil.somar
	 * with 2 decimals; for example, 12.50 and 7.30 plus a non-"S" item of 5.00 give 19.80.
	 */
	private double somaVlImpostoItens(NotaCliente notaCliente,
			TipoImpostoEnum tipoImpostoEnum) {
		double vlImposto = 0;
		for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
			if ("S".equals(item.getItemNatureza().getDmFaturamento())) {
				ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = item.getItemNotaClienteImpostoIdx(notaCliente.getIndiceEconomico(), tipoImpostoEnum);
				double vlImpostoItem = itemNotaClienteImpostoIdx == null ? 0 : itemNotaClienteImpostoIdx.getVlImposto();
				vlImposto = DecimalUtil.somar(vlImposto, vlImpostoItem, 2);
			}
		}
		return vlImposto;
	}

}
