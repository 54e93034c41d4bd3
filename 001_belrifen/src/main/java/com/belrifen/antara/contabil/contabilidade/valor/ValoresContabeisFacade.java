/*
 * Turns an accounting suggestion's formulas into amounts and writes those amounts onto
 * pre-entries. extractValues reloads the suggestion and validates it. It then builds a formula
 * data set from the source object and parses each suggestion line's formula into an IndexedValue,
 * stored under a ValueKey made from the line and its resolved ledger account. assignValues builds
 * a ValueKey from each pre-entry and copies the matching value into the entry's index rows, its
 * own amount and its management entries. ValueKey equality covers value, account, standard
 * history, debit/credit flag and apportionment type, so a pre-entry's key equals a line's key only
 * when all five agree.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.contabil.contabilidade.PreLancamentoGerencialBuilder;
import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilPessoaBO;
import com.belrifen.antara.contabil.contabilidade.bo.SugestaoContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.bo.ContaCorrenteBO;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.FormulaParser;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.antara.util.formula.Values;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.Request;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ValoresContabeisFacade {

	@Resource(name="ContaContabilPessoaBO")
	private ContaContabilPessoaBO contaContabilPessoaBO;

	@Resource(name="ContaCorrenteBO")
	private ContaCorrenteBO contaCorrenteBO;

	@Resource(name="EmpresaBO")
	private EmpresaBO empresaBO;

	@Resource(name="SugestaoContabilBO")
	private SugestaoContabilBO sugestaoContabilBO;

	@Resource
	private PreLancamentoGerencialBuilder preLancamentoGerencialBuilder;


	/**
	 * The suggestion is fetched again by id, so only the argument's id is used and the reloaded
	 * copy supplies the lines and formulas. Validation runs before the company is read or any
	 * formula is parsed.
	 */
	public Values extractValues(Object source, SugestaoContabil sugestao) {

		SugestaoContabil sugestaoContabil = sugestaoContabilBO.get(sugestao.getIdSugestaoContabil());

		validateSugestaoContabil(sugestaoContabil);

		// The company of the current request is used only when a line's account has to be resolved
		// from a person.
		Empresa empresaLogada = empresaBO.get(Request.getCurrentContext().getCompanyCode());

		// The data set is chosen from the reloaded suggestion and fed from source, and one parser
		// serves every line.
		FormulaDataSet dataSet = DataSetFactory.createFatory(sugestaoContabil).createDataSet(source);

		FormulaParser parser = new FormulaParser(dataSet);

		Values result = new Values();

	    for(SugestaoContabilConta succ : sugestaoContabil.getSugestoesContabeisContas()){

	        // A line whose value has a blank formula aborts the whole extraction, and the message
	        // names the value as its id, a hyphen and its name.
	        if(StringUtils.isBlank(succ.getValorContabil().getTxFormula())){
                throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
                        .concatI18n("VALOR_CONTABIL_DEVE_POSSUIR_FORMULA")
                        .concat(":").concat(succ.getValorContabil().getIdValorContabil() + "-" + succ.getValorContabil().getNmValorContabil()).end());
            }

			// The second argument passes the value's positive-only setting to the parser.
			IndexedValue value = parser.parseValue(succ.getValorContabil().getTxFormula(), succ.getValorContabil().aceitaApenasValoresPositivos());

			ContaContabil contaContabil = new ContaContabil();

			// A line without a fixed account takes its account from the source object. It uses the
			// checking account when the BO accepts the line as a checking-account line, and
			// otherwise the person's account for the logged company.
			if(succ.getContaContabil() == null) {

                if (sugestaoContabilBO.validaSugestaoContabilContaDeContaCorrente(succ)) {
                    contaContabil = contaCorrenteBO.buscaContaContabilContaCorrente(source);
                } else {
                    contaContabil = contaContabilPessoaBO.buscaContaContabilPessoa(null, empresaLogada, source);
                }
            }else{
                contaContabil = succ.getContaContabil();
            }

			// Two lines that agree on value, account, history, debit/credit and apportionment
			// produce equal keys, so both addValue calls target the same key.
			result.addValue(new ValueKey( succ, contaContabil ), value);

		}

		return result;
	}

	/**
	 * Extracts from target using the origin's suggestion, fills the pre-entries and returns the
	 * same origin object it received.
	 */
	public OrigemPreLancamento assignValues(Object target, List<PreLancamentoContabil> preLancamentos,OrigemPreLancamento origemPreLancamento) {
		Values values = extractValues(target, origemPreLancamento.getSugestaoContabil());

		assignValues(values, preLancamentos, origemPreLancamento);

		return origemPreLancamento;
	}

	/**
	 * Fills amounts on pre-entries that are already built, and each entry's key must match one
	 * stored by extractValues.
	 */
	public void assignValues(Values values, List<PreLancamentoContabil> preLancamentos, OrigemPreLancamento origemPreLancamento) {

		for (PreLancamentoContabil preLancamentoContabil : preLancamentos) {

			IndexedValue vlLancamento = values.getValue(new ValueKey(preLancamentoContabil));

			// Each index row gets the value expressed in its own economic indicator, plus the rate
			// for that indicator.
			for(PreLancamentoContabilIdx idx : preLancamentoContabil.getPreLancamentosContabeisIdx()){
				idx.setVlLancamento( vlLancamento.toDouble(idx.getParametroIndexador().getIndiceEconomico()));
				idx.setVlIndEconomico(vlLancamento.getTax(idx.getParametroIndexador().getIndiceEconomico()));
			}

			// The entry's own amount is taken for the origin's indicator through
			// getVlLancamentoIndexador, after its index rows have been filled.
			preLancamentoContabil.setVlLancamento(preLancamentoContabil.getVlLancamentoIndexador(origemPreLancamento.getIndiceEconomico()));

			//Gerencial
			if(preLancamentoContabil.getPreLancamentosGerenciais() != null){

				// A null list is left untouched. An empty list makes the builder create management
				// entries from the entry's apportionment type, and otherwise the existing entries
				// are updated.
				if(preLancamentoContabil.getPreLancamentosGerenciais().size() == 0){
					 preLancamentoGerencialBuilder.criaPreLancamentoGerencialDeTipoRateio(preLancamentoContabil.getTipoRateio(),preLancamentoContabil, origemPreLancamento.getIndiceEconomico());
				}else{
					// The index rows of each existing management entry receive the same full value
					// as the accounting entry, with nothing split here.
					for(PreLancamentoGerencial ger : preLancamentoContabil.getPreLancamentosGerenciais()){

						for(PreLancamentoGerencialIdx idx : ger.getPreLancamentosGerenciaisIdx()){
							idx.setVlLancamento( vlLancamento.toDouble(idx.getParametroIndexador().getIndiceEconomico()));
							idx.setVlIndEconomico(vlLancamento.getTax(idx.getParametroIndexador().getIndiceEconomico()));
						}
					}

				}
			}
		}
	}




	/**
	 * Throws only when the suggestion is non-null, posts to accounting (flag "S") and has a line
	 * list with fewer than two lines. A null suggestion, another flag or a null list passes, and
	 * with flag "S" one line fails while two pass.
	 */
	public void validateSugestaoContabil(SugestaoContabil sugestaoContabil) {

		if(sugestaoContabil != null && "S".equals(sugestaoContabil.getDmLancaContabilidade()) &&  sugestaoContabil.getSugestoesContabeisContas() != null){

			if(sugestaoContabil.getSugestoesContabeisContas() != null && sugestaoContabil.getSugestoesContabeisContas().size() < 2){
				throw new BusinessRuleException("ERRO: Valores Contabeis invalidos.");
			}

		}
	}
}
