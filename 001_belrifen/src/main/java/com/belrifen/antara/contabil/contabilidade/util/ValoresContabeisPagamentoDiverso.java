/*
 * Computes the amounts to post to accounting for miscellaneous payments, bank movements, issued
 * cheques, supplier movements and cash-flow movements. Each retorna method walks the
 * SugestaoContabilConta entries of an accounting suggestion, builds a key for each entry with
 * montaChave, and adds the amount picked by the entry's ValorContabil id into a HashMap, rounding
 * the running total to two decimals after each addition. montaChave prefixes the key with a tag
 * for the source bean and appends the value id, the account id and the debit/credit flag. When an
 * entry has no account, getContaContabil looks one up from the movement's person through
 * ContaContabilPessoaBO.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilPessoaBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.domain.ValorContabil;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxoIdx;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.tesouraria.chequesDiversos.PagamentoDiverso;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.system.XMLBusinessFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ValoresContabeisPagamentoDiverso{

	/**
	 * Returns null when there is no suggestion. Otherwise it returns one key per distinct entry.
	 * Only value id 522 adds vlPagDiverso, so an entry with any other id still appears in the map,
	 * holding 0.0.
	 */
	public static HashMap <String, Double> retornaValorPagamentoDiverso(PagamentoDiverso padi, SugestaoContabil sugestaoContabil) throws AntaraException {

		String key;
		Double valor;
		SugestaoContabilConta succ;
		HashMap <String, Double> valores = new HashMap();
		
		if (sugestaoContabil!=null){
			for(Iterator it = sugestaoContabil.getSugestoesContabeisContas().iterator(); it.hasNext();){
				succ = (SugestaoContabilConta)it.next();
				key = montaChave(null, succ, padi);
				// Seeding 0 first lets the switch add to an existing total. It also means entries
				// whose id is not handled below still produce a key with value 0.0.
				if (valores.get(key)==null){
					valores.put(key, new Double(0));
				}
				valor = valores.get(key);
				// Requires every entry to carry a ValorContabil with a non-null id, or this line
				// throws before any amount is added.
				switch(succ.getValorContabil().getIdValorContabil().intValue()){
					case 522: //Pagamento Diverso - No pagamento
						valor+=padi.getVlPagDiverso();
						valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
						break;
					default:
				}
			}
			return valores;
		}
		return null;
	}

	/**
	 * Same pattern as retornaValorPagamentoDiverso for a single bank movement. Only value id 521
	 * adds vlMovimentoBancario, and a null suggestion returns null.
	 */
	public static HashMap <String, Double> retornaValorMovimentoBancario(MovimentoBancario moba, SugestaoContabil sugestaoContabil) throws AntaraException {

		String key;
		Double valor;
		SugestaoContabilConta succ;
		HashMap <String, Double> valores = new HashMap();
		
		if (sugestaoContabil!=null){
			for(Iterator it = sugestaoContabil.getSugestoesContabeisContas().iterator(); it.hasNext();){
				succ = (SugestaoContabilConta)it.next();
				key = montaChave(null, succ, moba);
				if (valores.get(key)==null){
					valores.put(key, new Double(0));
				}
				valor = valores.get(key);
				switch(succ.getValorContabil().getIdValorContabil().intValue()){
					case 521: //Movtos Bancários - Na efetivação
						valor+=moba.getVlMovimentoBancario();
						valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
						break;
					default:
				}
			}
			return valores;
		}
		return null;
	}

	/**
	 * Same pattern for one issued cheque. Only value id 500 adds vlCheque, and a null suggestion
	 * gives null rather than an empty map.
	 */
	public static HashMap <String, Double> retornaValorChequeEmitido(ChequeEmitido chequeEmitido, SugestaoContabil sugestaoContabil) throws AntaraException {

		String key;
		Double valor;
		SugestaoContabilConta succ;
		HashMap <String, Double> valores = new HashMap();
		
		if (sugestaoContabil!=null){
			for(Iterator it = sugestaoContabil.getSugestoesContabeisContas().iterator(); it.hasNext();){
				succ = (SugestaoContabilConta)it.next();
				key = montaChave(null, succ, chequeEmitido);
				if (valores.get(key)==null){
					valores.put(key, new Double(0));
				}
				valor = valores.get(key);
				switch(succ.getValorContabil().getIdValorContabil().intValue()){
					case 500: //Cheque Emitido - Na Emissão
						valor+=chequeEmitido.getVlCheque();
						valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
						break;
					default:
				}
			}
			return valores;
		}
		return null;
	}

	/**
	 * Unlike the single-bean methods, this never returns null. An empty list gives an empty map,
	 * and movements without a suggestion are skipped. Because each key carries the movement id,
	 * two movements never add into the same total.
	 */
	public static HashMap <String, Double> retornaValoresMovimentoFornecedor(List<MovimentoFornecedor> movimentosFornecedores, IndiceEconomico indiceEconomico) throws AntaraException, SystemException {
		
		MovimentoFornecedorIdx movimentoFornecedorIdx;
		String key;
		Double valor;
		SugestaoContabilConta succ;
		HashMap <String,Double> valores = new HashMap();
		
		for (MovimentoFornecedor movimentoFornecedor : movimentosFornecedores) {
			// The index-converted values are fetched for every movement, including those later
			// skipped for lacking a suggestion.
			movimentoFornecedorIdx = movimentoFornecedor.getMovimentoFornecedorIdx(indiceEconomico);
			if (movimentoFornecedor.getSugestaoContabil()!=null){
				for(Iterator it = movimentoFornecedor.getSugestaoContabil().getSugestoesContabeisContas().iterator(); it.hasNext();){
					succ = (SugestaoContabilConta)it.next();
					key = montaChave(null, succ, movimentoFornecedor);
					if (valores.get(key)==null){
						valores.put(key, new Double(0));
					}
					valor = valores.get(key);
					switch(succ.getValorContabil().getIdValorContabil().intValue()){
						case 501: //Titulo a Pagar - Na Emissão
							valor+=movimentoFornecedorIdx.getVlLancamento();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 502: //Titulo a pagar na baixa
							valor+=movimentoFornecedorIdx.getVlPago();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 503: //Juros de Titulos a Pagar
							valor+=movimentoFornecedorIdx.getVlJuro();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 504: //Descontos de Titulos a Pagar
							valor+=movimentoFornecedorIdx.getVlDesconto();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 505: //Acrescimos de Titulos a Pagar
							valor+=movimentoFornecedorIdx.getVlAcrescimo();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 506: //Outras Despesas
							valor+=movimentoFornecedorIdx.getVlOutrasDespesas();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 507: //Variacao Ativa
							// Value ids 507 and 508 read the variation from the movement itself,
							// not from the index-converted values used by the other cases.
							valor+=movimentoFornecedor.getVlVariacaoAtiva();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 508: //Variacao Passiva
							valor+=movimentoFornecedor.getVlVariacaoPassiva();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 509: //Impostos Retidos
							valor+=movimentoFornecedorIdx.getVlImposto();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 510: //Baixa Titulos a Pagar com Impostos Retidos
							// Entry value minus withheld tax. For example, 100.00 minus 5.00 adds
							// 95.00.
							valor+=DecimalUtil.subtrair(movimentoFornecedorIdx.getVlLancamento(), movimentoFornecedorIdx.getVlImposto(), 2);
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 511: //Baixa Titulos a Pagar com Retencoes
							valor+=movimentoFornecedorIdx.getVlRetencao();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 512: //Baixa Titulos a Pagar com Desconto, Impostos Retidos e Retencoes
							// Lancamento minus imposto, desconto and retencao: 100.00 - 5.00 - 2.00 - 3.00
							// adds 90.00.
							double valorTemporario=DecimalUtil.subtrair(movimentoFornecedorIdx.getVlLancamento(), movimentoFornecedorIdx.getVlImposto(), 2);
							valorTemporario=DecimalUtil.subtrair(valorTemporario, movimentoFornecedorIdx.getVlDesconto(), 2);
							valor+=DecimalUtil.subtrair(valorTemporario, movimentoFornecedorIdx.getVlRetencao(), 2);
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 513: //Baixa para Recebiveis a Pagar
							// Entry value minus discount. For example, 100.00 minus 2.00 adds
							// 98.00.
							valor+=DecimalUtil.subtrair(movimentoFornecedorIdx.getVlLancamento(), movimentoFornecedorIdx.getVlDesconto(), 2);
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						default:
					}
				}
			}
		}
		return valores;
	}

	/**
	 * Returns an empty map for an empty list. Unlike the supplier version, it fetches the
	 * index-converted values only for movements that have a suggestion.
	 */
	public static HashMap <String, Double> retornaValoresMovimentoValorFluxo(List<MovimentoValorFluxo> movimentosValoresFluxos, IndiceEconomico indiceEconomico) throws BusinessRuleException, AntaraException, SystemException{
		
		MovimentoValorFluxoIdx movimentoValorFluxoIdx;
		String key;
		Double valor;
		SugestaoContabilConta succ;
		HashMap <String,Double> valores = new HashMap();
		
		for (MovimentoValorFluxo movimentoValorFluxo : movimentosValoresFluxos) {
			if (movimentoValorFluxo.getSugestaoContabil()!=null){
				movimentoValorFluxoIdx = movimentoValorFluxo.getMovimentoValorFluxoIdx(indiceEconomico);
				for(Iterator it = movimentoValorFluxo.getSugestaoContabil().getSugestoesContabeisContas().iterator(); it.hasNext();){
					succ = (SugestaoContabilConta)it.next();
					// The key includes the cash-flow movement id, so totals stay separate per
					// movement.
					key = montaChave(null, succ, movimentoValorFluxo);
					if (valores.get(key)==null){
						valores.put(key, new Double(0));
					}
					valor = valores.get(key);
					switch(succ.getValorContabil().getIdValorContabil().intValue()){
						case 514: //Valor do Fluxo de Caixa
							valor+=movimentoValorFluxoIdx.getVlLancamento();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 515: //Juro do Fluxo de Caixa
							valor+=movimentoValorFluxoIdx.getVlJuro();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 516: //Desconto do Fluxo de Caixa
							valor+=movimentoValorFluxoIdx.getVlDesconto();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 517: //Acrescimo do Fluxo de Caixa
							valor+=movimentoValorFluxoIdx.getVlAcrescimo();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 518: //Outras despesas do Fluxo de Caixa
							valor+=movimentoValorFluxoIdx.getVlOutrasDespesas();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 519: //Baixa de Recebiveis Registrados no Fluxo de Caixa
							// Uses plain double arithmetic, with rounding only on the running
							// total. For example, 100.00 + 3.00 - 2.00 + 1.00 + 4.00 adds 106.00.
							valor+=movimentoValorFluxoIdx.getVlLancamento()+movimentoValorFluxoIdx.getVlJuro()-movimentoValorFluxoIdx.getVlDesconto()+movimentoValorFluxoIdx.getVlAcrescimo()+movimentoValorFluxoIdx.getVlOutrasDespesas();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						case 520: //Baixa de Pagaveis Registrados no Fluxo de Caixa
							// Same formula as value id 519, applied to payables. The entry's own
							// debit/credit flag in the key is what separates the two postings.
							valor+=movimentoValorFluxoIdx.getVlLancamento()+movimentoValorFluxoIdx.getVlJuro()-movimentoValorFluxoIdx.getVlDesconto()+movimentoValorFluxoIdx.getVlAcrescimo()+movimentoValorFluxoIdx.getVlOutrasDespesas();
							valores.put(key, DecimalUtil.roundDouble(valor.doubleValue(), 2));
							break;
						default:
					}
				}
			}
		}
		return valores;
	}
	
	/**
	 * A PreLancamentoContabil takes precedence over a suggestion entry. If both are null, the key
	 * is only the prefix. For example, a supplier movement with id 42, value 501, account 1234 and
	 * flag D gives "MOFO" + "        42" + "   501" + "  1234" + "D".
	 */
	public static String montaChave(PreLancamentoContabil prlc, SugestaoContabilConta succ, Object beanGerador) throws AntaraException{
		String key = "";
		if (prlc!=null)
			key = montaChave(prlc.getValorContabil(), prlc.getContaContabil(), prlc.getHistoricoPadrao(), prlc.getTpDebitoCredito());
		else if (succ!=null)
			key = montaChave(succ.getValorContabil(), getContaContabil(succ, beanGerador), succ.getHistoricoPadrao(), succ.getDmDebitoCredito());
		
		
		// Supplier and cash-flow keys embed the movement id padded to 10, because their methods
		// total many movements in one map. Cheque, bank and miscellaneous keys carry no id.
		if (beanGerador instanceof MovimentoFornecedor){
			return "MOFO"+StrUtil.lpad(((MovimentoFornecedor) beanGerador).getIdMovimentoFornecedor().toString(), 10, " ")+key;
			
		}else if (beanGerador instanceof MovimentoValorFluxo){
			return "MOFL"+StrUtil.lpad(((MovimentoValorFluxo) beanGerador).getIdMovimentoValorFluxo().toString(), 10, " ")+key;
			
		}else if(beanGerador instanceof ChequeEmitido){
			return "CHEQ"+key;
			
		}else if(beanGerador instanceof MovimentoBancario){
			return "MOBA"+key;
			
		}
		// Any other bean type, including null, falls back to the PADI prefix.
		return "PADI"+key;
		
	}

	/**
	 * Returns the suggestion's own account when set. Otherwise it only resolves one for supplier
	 * and cash-flow movements, both looked up with type "F". Other types return null, which leaves
	 * the account segment out of the key.
	 */
	private static ContaContabil getContaContabil(SugestaoContabilConta succ, Object obj){
		
		if (succ.getContaContabil()!=null)
			return succ.getContaContabil();
		else{
			
			// Sem conta na sugestão: busca a conta contábil da pessoa do movimento
			ContaContabilPessoaBO contaContabilPessoaBO = (ContaContabilPessoaBO) XMLBusinessFactory.create ("ContaContabilPessoaBO");
			Pessoa pessoa = null;
			
			if (obj instanceof MovimentoFornecedor) {
				// Needs the movement's title installment and its title to be present. The supplier
				// and company are read from that title.
				pessoa = ((MovimentoFornecedor)obj).getTituloParcelaPagar().getTituloPagar().getFornecedor();
				Empresa empresa = ((MovimentoFornecedor)obj).getTituloParcelaPagar().getTituloPagar().getEmpresa();
				return contaContabilPessoaBO.buscaContaContabilPessoa("F", empresa, pessoa.getCdPessoa());
			}
			else if (obj instanceof MovimentoValorFluxo) {
				// For cash-flow movements, the person and company come from the linked ValorFluxo
				// instead.
				pessoa = ((MovimentoValorFluxo) obj).getValorFluxo().getPessoa();
				Empresa empresa = ((MovimentoValorFluxo) obj).getValorFluxo().getEmpresa();
				return contaContabilPessoaBO.buscaContaContabilPessoa("F", empresa, pessoa.getCdPessoa());				
			}
		}
		return null;
	}

	/**
	 * Pads the value id and the account id to 6 characters each, then appends the flag. A null
	 * account drops its segment, so the key is shorter. valorContabil must not be null.
	 */
	public static String montaChave(ValorContabil valorContabil, ContaContabil contaContabil, HistoricoPadrao historicoPadrao, String tpDebitoCredito){
		String key = StrUtil.lpad(valorContabil.getIdValorContabil().toString(), 6, " ") + (contaContabil!=null?StrUtil.lpad(contaContabil.getIdContaContabil().toString(), 6, " "):"") + tpDebitoCredito;
		return key;
	}
	
}
