/*
 * Turns a supplier note's items into one accounting pre-entry origin, with its debit and credit
 * lines, their per-index values and, where the account requires it, managerial lines. build walks
 * the items. It creates the shared origin from the first item that needs accounting and carries a
 * suggestion, and checks that suggestion's source. criaPreLancamentos then adds or reuses lines
 * through retornaPreLancamentoContabil, while build collects each item's values. Values are spread
 * over the lines' index entries only after every item has been processed. The origin is shared
 * state: createOrigemPrelancamento sets it on every item of the note, and criaPreLancamentos reads
 * it back from the item rather than from its parameter.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.contabil.contabilidade.PreLancamentoGerencialBuilder;
import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilPessoaBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.util.OrdenaSugestaoContaContabil;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.contabil.contabilidade.valor.ValueKey;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.antara.util.formula.Values;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoNotaFornecedorBuilder {
	@Resource
	private ValoresContabeisFacade valoresContabeisFacade;
	@Resource
	private ContaContabilPessoaBO contaContabilPessoaBO;
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	@Resource
	private PreLancamentoGerencialBuilder preLancamentoGerencialBuilder;
	/**
	 * Bound by name; decides in createOrigemPrelancamento whether the origin uses the functional
	 * currency.
	 */
	@Resource(name="ParametroContabilBO")
	private ParametroContabilBO parametroContabilBO;
	
	/**
	 * @param notaFornecedor
	 * @return
	 * @throws AntaraException
	 */
	public OrigemPreLancamento build(NotaFornecedor notaFornecedor) throws AntaraException {
		// Stays null when no item both requires accounting and has a suggestion; the method then
		// returns null without touching any item.
		OrigemPreLancamento origemPreLancamento = null;
		Values values = new Values();
		
		for(ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
			if(itemNota.getItemNatureza() != null) {
				// Only items whose natureza is flagged "S" and that carry a suggestion produce
				// lines; all other items are skipped here.
				if("S".equals(itemNota.getItemNatureza().getDmExigeContabilizacao())) {
					if(itemNota.getSugestaoContabil() != null) {
						if(origemPreLancamento == null) {
							// Built once, from the first qualifying item's suggestion; every later
							// item adds its lines to this same origin.
							origemPreLancamento = this.createOrigemPrelancamento(notaFornecedor, itemNota.getSugestaoContabil());
						}
						
						// Runs after the origin is created, so a wrong source on the first item
						// throws BusinessRuleException after the origin has already been set on
						// all items.
						this.validaSugestaoContabil(itemNota.getSugestaoContabil());
						this.criaPreLancamentos(itemNota, origemPreLancamento);
						// Each item's values are accumulated here and read back per line below, so
						// every line must exist before any value is assigned.
						values.addAll(valoresContabeisFacade.extractValues(itemNota, itemNota.getSugestaoContabil()));
						itemNota.setOrigemPreLancamento(origemPreLancamento);
					}
				}
			}
		}
		
		// LOGICA PARA DISTRIBUIR VALOR CONTABIL EM VALOR INDEXADO
		if(origemPreLancamento != null) {
			for(PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
				// Each line looks up its own IndexedValue, keyed by the line itself.
				IndexedValue vlLancamento = values.getValue(new ValueKey(preLancamentoContabil));
				for(PreLancamentoContabilIdx idx : preLancamentoContabil.getPreLancamentosContabeisIdx()) {
					// Each index entry gets the line's value converted to that entry's own
					// economic index, rounded to two decimals, plus the rate used for the
					// conversion.
					idx.setVlLancamento( DecimalUtil.roundDouble( vlLancamento.toDouble(idx.getParametroIndexador().getIndiceEconomico()) , 2));
					idx.setVlIndEconomico( vlLancamento.getTax(idx.getParametroIndexador().getIndiceEconomico()) );
				}

				// The line's own amount is read from its index entries for the origin's index, so
				// this must follow the loop above.
				preLancamentoContabil.setVlLancamento(preLancamentoContabil.getVlLancamentoIndexador(origemPreLancamento.getIndiceEconomico()));
				
				//Preenche pré-lançamento gerencial com Valor Indexado, que são filhos dos Pré-Lançamentos Contábeis 
				if (preLancamentoContabil.getPreLancamentosGerenciais() != null){
					preLancamentoGerencialBuilder.criaPreLancamentoGerencialDeTipoRateio(preLancamentoContabil.getTipoRateio(), preLancamentoContabil, origemPreLancamento.getIndiceEconomico());					
				}
			}
		}
		
		return origemPreLancamento;
	}

	/**
	 * Rejects any suggestion whose source system is not NOTA_ENTRADA_2, with a message naming that
	 * origin.
	 */
	private void validaSugestaoContabil(SugestaoContabil sugestaoContabil) {
		if(sugestaoContabil.getOrigemSistema().getOrigemContabil() != OrigemContabilEnum.NOTA_ENTRADA_2) {
			throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("SUGESTAO_CONTABIL_DEVER_SER_DA_ORIGEM_X") , new String[] {OrigemContabilEnum.NOTA_ENTRADA_2.toString()}));
		}
	}
	
	/**
	 * @param itemNota
	 * @param origemPreLancamento
	 */
	private void criaPreLancamentos(ItemNotaFornecedor itemNota, OrigemPreLancamento origemPreLancamento) {
		// Adds or reuses one line per suggestion account of the item, and fills in account,
		// rateio, contrapartida link, history text and zeroed index entries; amounts are set later
		// by build.
		PreLancamentoContabil preLancamentoContabil;
		NotaFornecedor notaFornecedor = itemNota.getNotaFornecedor();

		// Order matters because the contrapartida lookup below only finds lines already in the
		// origin's list.
		OrdenaSugestaoContaContabil.orderList(itemNota.getSugestaoContabil().getSugestoesContabeisContas());
		
		for (SugestaoContabilConta sugestaoContabilConta : itemNota.getSugestaoContabil().getSugestoesContabeisContas()) {
			// Reads the origin from the item; createOrigemPrelancamento set it on every item, so
			// it is the same object as the parameter.
			preLancamentoContabil = this.retornaPreLancamentoContabil(itemNota.getOrigemPreLancamento(), sugestaoContabilConta);
			
			preLancamentoContabil.setEmpresa(notaFornecedor.getEmpresa());					
			
			if (sugestaoContabilConta != null){	
				preLancamentoContabil.setTipoRateio(sugestaoContabilConta.getTipoRateio());
			}
			
			// With no account on the suggestion, the account comes from the note's person: "C" for
			// a devolution operation and "F,T" otherwise. The result may be null, which the next
			// check allows for.
			if(sugestaoContabilConta.getContaContabil() == null) {
				
				if (TipoOperacaoFiscal.DEVOLUCAO == itemNota.getItemNaturezaOperacao().getDmOperacao()){
					preLancamentoContabil.setContaContabil(this.contaContabilPessoaBO.buscaContaContabilPessoa("C", notaFornecedor.getEmpresa(), notaFornecedor.getPessoa().getCdPessoa()));
				}
				else{
					preLancamentoContabil.setContaContabil(this.contaContabilPessoaBO.buscaContaContabilPessoa("F,T", notaFornecedor.getEmpresa(), notaFornecedor.getPessoa().getCdPessoa()));	
				}
				
			} else {
				preLancamentoContabil.setContaContabil(sugestaoContabilConta.getContaContabil());
			}
			
			// Creating the empty list is what makes build produce managerial lines for this line
			// later.
			if (preLancamentoContabil.getContaContabil() != null && !"N".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial())){				
				if (preLancamentoContabil.getPreLancamentosGerenciais() == null){
					preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<>());
				}
			}
			
			// preenche o PreLancContabil origem das linhas de contra partida 
			if("C".equals(sugestaoContabilConta.getDmTipoLancamento())){
				// Links a "C" line to the line whose suggestion id equals that of its origin
				// suggestion. Because reuse overwrites the id, only the latest suggestion assigned
				// to a line matches; with no match, the link stays unset.
				for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()){
					if (prlc.getIdSugestaoContabilConta() != null && prlc.getIdSugestaoContabilConta().equals(sugestaoContabilConta.getSugContContaOrigem().getIdSugestaoContabilConta())){
						preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
						break;
					}
				}
			}
			
			//SE O PARAMETRO DO HISTORICO SOLICITAR ALGUM COMPLEMENTO, ENTAO CRIA ESSE COMPLEMENTO.
			if("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento()) ) {
				// dsHistorico deve ser colocado, pois, eh para
				// compor o texto
				if(preLancamentoContabil.getTxHistorico() == null || preLancamentoContabil.getTxHistorico().isEmpty()) {
					// Seeds an empty text with the standard history description so the complement
					// is appended after it.
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
				}

				if(preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
					ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(itemNota, preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
					String novoTexto = coHiMontador.montaTexto();

					// For reused lines this keeps the same complement from being added twice, e.g.
					// when two items build identical text.
					if(!preLancamentoContabil.getTxHistorico().contains(novoTexto)) {
						preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + novoTexto);
					}
				}
			}
			
			//CRIA AS INFORMACOES DO PRELANCAMENTOS CONTABIL (PARTE INDEXADA)
			List<PreLancamentoContabilIdx> preLancamentosIdx = new ArrayList<PreLancamentoContabilIdx>();
			// One entry per index of the item, with the item's rate and a zero amount; a reused
			// line gets a fresh list built from the current item.
			for(ItemNotaFornecedorIdx idx : itemNota.getItensNotasFornecedoresIdx()) {
				PreLancamentoContabilIdx preLancamentoContabilIdx = new PreLancamentoContabilIdx();
				preLancamentoContabilIdx.setParametroIndexador(idx.getParametroIndexador());
				preLancamentoContabilIdx.setVlIndEconomico(idx.getVlIndEconomico());
				preLancamentoContabilIdx.setVlLancamento(new Double(0.0));
				preLancamentoContabilIdx.setPreLancamentoContabil(preLancamentoContabil);
				preLancamentoContabilIdx.setUsuarioStamp(itemNota.getUsuarioStamp());
				preLancamentosIdx.add(preLancamentoContabilIdx);
			}
			preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);

			preLancamentoContabil.setUsuarioStamp(itemNota.getUsuarioStamp());
			preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);
		}
	}

	/**
	 * Cria a origem para o preLancamento.
	 * 
	 * @param notaFornecedor
	 * @param sugestaoContabil
	 * @return
	 */
	private OrigemPreLancamento createOrigemPrelancamento(NotaFornecedor notaFornecedor, SugestaoContabil sugestaoContabil) {
		// Builds the origin header: dates, company, status flags, an empty line list and the
		// currency index.
		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
		origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);

		//Se o recebimento for nulo, a data sera a data de Emissao
		origemPreLancamento.setDtOrigPreLanc(notaFornecedor.getDtRecebimento() != null ? notaFornecedor.getDtRecebimento() : notaFornecedor.getDtEmissao());
		// The indexing date is always the emission date, even when the reception date is used as
		// the origin date.
		origemPreLancamento.setDtIndexador(notaFornecedor.getDtEmissao());		
		origemPreLancamento.setOrigemSistema(sugestaoContabil.getOrigemSistema());
		origemPreLancamento.setSugestaoContabil(sugestaoContabil);
		Empresa empresa = notaFornecedor.getEmpresa();
		origemPreLancamento.setEmpresa(empresa);
		
		origemPreLancamento.setDmConfirmaExportacao("N");
		origemPreLancamento.setDmLancamentoEfetivado("N");
		origemPreLancamento.setDmNotaLiberada("N");
		origemPreLancamento.setUsuarioStamp(notaFornecedor.getUsuarioStamp());
		origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
		// Must start empty: retornaPreLancamentoContabil searches this list and numbers new lines
		// from its size.
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());
		origemPreLancamento.setVlIndEconomico(notaFornecedor.getVlIndEconomico());

		IndiceEconomico indiceEconomicoEmpresa = this.indiceEconomicoBO.get(empresa);

		// With functional currency enabled, the origin always uses the functional index. Otherwise
		// it follows the note's currency type and index.
		if(this.parametroContabilBO.usaMoedaFuncional(empresa)) {
			IndiceEconomico indiceFuncional = this.parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			// "N" when the company's own index equals the functional one, "E" otherwise.
			origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
		}
		else {
			origemPreLancamento.setDmTipoMoeda(notaFornecedor.getDmTipoMoeda());
			// Falls back to the company's index when the note has none.
			origemPreLancamento.setIndiceEconomico(notaFornecedor.getIndiceEconomico() == null ? indiceEconomicoEmpresa : notaFornecedor.getIndiceEconomico());
		}

		// Sets the origin on every item, including items build later skips; criaPreLancamentos
		// depends on this to read the origin from the item.
		for(ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
			itemNota.setOrigemPreLancamento(origemPreLancamento);
		}
		
		return origemPreLancamento;
	}

	/**
	 * Cria a linha do Pre lancamento contabil caso ela ainda nao exista.
	 * 
	 * @param origemPreLancamento
	 * @param sugestaoContabilConta
	 * @return
	 */
	private PreLancamentoContabil retornaPreLancamentoContabil(OrigemPreLancamento origemPreLancamento, SugestaoContabilConta sugestaoContabilConta) {
		// Reuses a line when economic value id, history code, debit/credit side and rateio all
		// match, and the account id too when the suggestion names an account; otherwise it appends
		// a new line.
		PreLancamentoContabil preLancamentoContabil = null;

		for(PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {
			// Without an account on the suggestion, the account is resolved later from the person,
			// so it is left out of the comparison.
			if (sugestaoContabilConta.getContaContabil() != null){

				if(prlc.getValorContabil().getIdValorContabil().equals(sugestaoContabilConta.getValorContabil().getIdValorContabil()) && prlc.getHistoricoPadrao().getCdHistorico().equals(sugestaoContabilConta.getHistoricoPadrao().getCdHistorico())
						&& prlc.getContaContabil().getIdContaContabil().equals(sugestaoContabilConta.getContaContabil().getIdContaContabil()) && prlc.getTpDebitoCredito().equals(sugestaoContabilConta.getDmDebitoCredito())) {
					// The suggestion id is overwritten only when value, history, account, side and
					// rateio all match and the line is reused.
					// Rateio must match too, both null counting as equal; otherwise a separate
					// line is made.
					if (Objects.equals(prlc.getTipoRateio(), sugestaoContabilConta.getTipoRateio())){
						prlc.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
						return prlc;
					}
				}				
			}
			else{ 
				if(prlc.getValorContabil().getIdValorContabil().equals(sugestaoContabilConta.getValorContabil().getIdValorContabil()) && prlc.getHistoricoPadrao().getCdHistorico().equals(sugestaoContabilConta.getHistoricoPadrao().getCdHistorico())
						&& prlc.getTpDebitoCredito().equals(sugestaoContabilConta.getDmDebitoCredito())){
						
						if (Objects.equals(prlc.getTipoRateio(), sugestaoContabilConta.getTipoRateio())){
							prlc.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
							return prlc;
						}
				}								
			}

		}

		preLancamentoContabil = new PreLancamentoContabil();
		// Sequence numbers are 1-based in insertion order: with two lines already present, the new
		// one gets 3.
		preLancamentoContabil.setSqPreLancamentoContabil(new Integer(origemPreLancamento.getPreLancamentosContabeis().size() +1));
		preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito()); 
		preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));
		preLancamentoContabil.setDmVariacaoCambial("N");
		preLancamentoContabil.setDmLancamentoEfetivado("S");
		preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());		
		preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());
		preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
		preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));
		// Starts at zero; build replaces it once the values have been distributed.
		preLancamentoContabil.setVlLancamento(new Double(0.0));
		// Uses 1.0 when the origin has no rate.
		preLancamentoContabil.setVlIndEconomico(origemPreLancamento.getVlIndEconomico() == null ? 1.0 : origemPreLancamento.getVlIndEconomico().doubleValue());
		preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
		preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());
		origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);
		
		return preLancamentoContabil;
	}
}
