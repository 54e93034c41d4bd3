/*
 * Builds a pre-accounting origin, with its accounting and managerial pre-entries, from a
 * chemical-consumption generation view. build loads the movement company and its economic index
 * and creates the origin header. It then adds one accounting pre-entry per suggestion account, in
 * sorted order, and hands the whole list to ValoresContabeisFacade. After that it adds each
 * entry's managerial entry, updates the effective flag through the validator, and validates the
 * finished origin. The origin's pre-entry list is the shared state: criaPreLancamentoContabil
 * appends to it, and the later steps read it, so these calls must stay in this order.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.contabil.contabilidade.bo.EstruturaGerencialBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.SugestaoContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.GeracaoPreContabilizacaoConsumoQuimicoView;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.util.OrdenaSugestaoContaContabil;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Every field is an injected collaborator and no call stores anything in them, so each build call
 * works only on objects it creates itself.
 */
@AntaraService("OrigemPrelancamentoConsumoBuilder")
public class OrigemPrelancamentoConsumoBuilder {
	@Resource private IndiceEconomicoBO indiceEconomicoBO;
	@Resource private OrigemPreLancamentoBO origemPreLancamentoBO;
	@Resource private EmpresaBO empresaBO;
	@Resource private SugestaoContabilBO sugestaoContabilBO;
	@Resource private EstruturaGerencialBO estruturaGerencialBO;
	
	@Resource private ValidadorOrigemPreLancamentoService validador;

	@Resource private ValoresContabeisFacade valoresContabeisFacade;
	/**
	 * Injected by the explicit bean name; criaOrigemPreLancamento asks it whether the company uses
	 * a functional currency, and if so for that currency's index.
	 */
	@Resource(name = "ParametroContabilBO")
	private ParametroContabilBO parametroContabilBO;
	
	
    /**
     * Expects the view to carry the company code, suggestion id, pre-entry date, value and user
     * stamp. A BusinessRuleException from a suggestion account without an accounting account ends
     * the call before values are assigned or anything is validated.
     */
    public OrigemPreLancamento build(GeracaoPreContabilizacaoConsumoQuimicoView geracaoPreContabilizacaoConsumoQuimico) throws AntaraException{
      Empresa empresa = empresaBO.getEmpresaMovimento(geracaoPreContabilizacaoConsumoQuimico.getCdEmpresa());
      // Kept in a local because the loop below and the validator both need the company
      // index after creation.
      IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);
      
      // Fixes the header's dates, month key, currency and numbers before any entry exists, because
      // the entries and their index rows are linked to this origin.
      OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(geracaoPreContabilizacaoConsumoQuimico, empresa, indiceEconomicoEmpresa);
      
      // Entries are numbered 1, 2, 3... in the sorted suggestion order by a counter local to
      // criaPreLancamentoContabil.
      criaPreLancamentoContabil(geracaoPreContabilizacaoConsumoQuimico, empresa, origemPreLancamento);
      
      
      // Runs only after every entry exists, so complementary entries already point at their origin
      // entries when values are assigned.
      valoresContabeisFacade.assignValues(geracaoPreContabilizacaoConsumoQuimico, origemPreLancamento.getPreLancamentosContabeis(), origemPreLancamento);
      
      // For each entry, the managerial entry is built first and then the validator updates the
      // effective flag, using the entry's value as it stands after the facade has run.
      for (PreLancamentoContabil preLancamento : origemPreLancamento.getPreLancamentosContabeis()) {
    	  geraGerencial(geracaoPreContabilizacaoConsumoQuimico, empresa, origemPreLancamento, preLancamento);
    	  validador.atualizaDmLancamentoEfetivadoPreLancamento(preLancamento, indiceEconomicoEmpresa);
	  }
      // Checks the whole origin once all entries and managerial entries are attached.
      validador.validaOrigemEfetivada(origemPreLancamento, indiceEconomicoEmpresa );
      
      return origemPreLancamento;
  }
	
	/**
	 * Loads the suggestion again by id and turns each of its accounts into one pre-entry. Each
	 * entry is appended both to the origin's list and to the returned list.
	 */
	private List<PreLancamentoContabil> criaPreLancamentoContabil(GeracaoPreContabilizacaoConsumoQuimicoView geracaoPreContabilizacaoConsumoQuimico, Empresa empresa, OrigemPreLancamento origemPreLancamento) throws AntaraException {
		List<PreLancamentoContabil> listaPreLancamentosCriados = new ArrayList<PreLancamentoContabil>();
		// Sequence starts at 1 and advances only after an entry is complete, so three accounts
		// give entries 1, 2 and 3.
		int seq = 1;
        SugestaoContabil sugestaoContabil = sugestaoContabilBO.get(geracaoPreContabilizacaoConsumoQuimico.getIdSugestaoContabil());
        // Sorting happens before the loop, so both the sequence numbers and the search for a
        // complementary entry's origin follow the order orderList leaves the list in.
        OrdenaSugestaoContaContabil.orderList(sugestaoContabil.getSugestoesContabeisContas());
        for (SugestaoContabilConta sugestaoContabilConta : sugestaoContabil.getSugestoesContabeisContas()) {
            PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
            preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));
            preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
            preLancamentoContabil.setSqPreLancamentoContabil(new Integer(seq));
            
            // A suggestion account without an accounting account stops the whole build. The
            // message names the suggestion id and the account's sequence, and entries built before
            // it stay in the origin's list.
            if (sugestaoContabilConta.getContaContabil() == null) {
			    throw new BusinessRuleException(DefaultMessages.get("SUGESTAO_CONTABIL") + ": " + sugestaoContabilConta.getSugestaoContabil().getIdSugestaoContabil() 
			    + " " + DefaultMessages.get("SEM_VINCULO_COM") + " " + DefaultMessages.get("CONTA_CONTABIL") + ". " + DefaultMessages.get("SEQUENCIA") + ": " + sugestaoContabilConta.getSeqSugContConta());
			}
            preLancamentoContabil.setContaContabil(sugestaoContabilConta.getContaContabil());            
            preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
            preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());
            
            // Complementary entries point to the pre-entry generated from the origin suggestion account
            if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())) {
                // Only entries already built are in the list, so the origin account must sort
                // before its complementary account; otherwise no origin entry is set.
                for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {
                    if (prlc.getIdSugestaoContabilConta() != null && prlc.getIdSugestaoContabilConta().equals(sugestaoContabilConta.getSugContContaOrigem().getIdSugestaoContabilConta())) {
                        preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
                        break;
                    }
                }
            }
            preLancamentoContabil.setTipoRateio(sugestaoContabilConta.getTipoRateio());
            preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());
            // Exchange variation is always off for consumption entries.
            preLancamentoContabil.setDmVariacaoCambial("N");
            preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());
            preLancamentoContabil.setEmpresa(empresa);
            preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());
            // History text is set only when the standard history demands a complement. The text
            // starts as the history description and gets the assembled complement appended after a
            // space, for example "Consumo" and "lote 5" give "Consumo lote 5".
            if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())) {
                if (preLancamentoContabil.getTxHistorico() == null || preLancamentoContabil.getTxHistorico().isEmpty()) {
                    preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
                }
                if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
                    // Assembles the complement text from the generation view according to the
                    // history's complement definition.
                    ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(geracaoPreContabilizacaoConsumoQuimico, preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
                    preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + coHiMontador.montaTexto());
                }
            }
            preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);
            // The BO may return null; each returned index row is linked back to this entry and
            // stamped with the view's user.
            List<PreLancamentoContabilIdx> preLancamentosIdx = this.origemPreLancamentoBO.criaPreLancamentoContabilIdx(preLancamentoContabil);
            if (preLancamentosIdx != null) {
                for (PreLancamentoContabilIdx idx : preLancamentosIdx) {
                    idx.setPreLancamentoContabil(preLancamentoContabil);
                    idx.setUsuarioStamp(geracaoPreContabilizacaoConsumoQuimico.getUsuarioStamp());
                }
            }
            preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);
            preLancamentoContabil.setUsuarioStamp(geracaoPreContabilizacaoConsumoQuimico.getUsuarioStamp());
            // The entry gets effective-user id 0, whereas the origin header gets 1.
            preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));
            // Every entry starts with the same view value and an index value of 1, before the
            // values facade runs.
            preLancamentoContabil.setVlLancamento(geracaoPreContabilizacaoConsumoQuimico.getVlPreLancamento());
            preLancamentoContabil.setVlIndEconomico(new Double(1));
            
            // Guarantees a non-null managerial list, because geraGerencial adds to it without
            // checking.
            if (preLancamentoContabil.getPreLancamentosGerenciais() == null) {
                preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<PreLancamentoGerencial>());
            }
            seq++;
            origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);
			listaPreLancamentosCriados.add(preLancamentoContabil);
        }
        return listaPreLancamentosCriados;
	}

	/**
	 * Skips entries whose accounting account has managerial structure type "N". Otherwise adds
	 * exactly one managerial entry, with sequence 1, for the view's structure, carrying the
	 * entry's full value and debit/credit side.
	 */
	private void geraGerencial(GeracaoPreContabilizacaoConsumoQuimicoView geracaoPreContabilizacaoConsumoQuimico, Empresa empresa, OrigemPreLancamento origemPreLancamento, PreLancamentoContabil preLancamentoContabil) {
		if (!"N".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial())) {
		    PreLancamentoGerencial gerencial = new PreLancamentoGerencial();
		    gerencial.setEmpresa(empresa);
			// The structure is looked up again for every entry that needs one.
			gerencial.setEstruturaGerencial(this.estruturaGerencialBO.get(geracaoPreContabilizacaoConsumoQuimico.getIdEstruturaGerencial()));
		    gerencial.setPreLancamentoContabil(preLancamentoContabil);
		    gerencial.setSqPreLancamentoGerencial(1);
		    gerencial.setTpDebitoCredito(preLancamentoContabil.getTpDebitoCredito());
		    gerencial.setUsuarioStamp(preLancamentoContabil.getUsuarioStamp());
		    gerencial.setVlLancamento(preLancamentoContabil.getVlLancamento());
		    // Index rows are dated on the origin's indexer date.
		    gerencial.setPreLancamentosGerenciaisIdx(this.origemPreLancamentoBO.criaPreLancamentoGerencialIdx(empresa, origemPreLancamento.getDtIndexador()));
		    // Each index row is linked to the managerial entry and stamped with the accounting
		    // entry's user, whether or not a value was converted.
		    for (PreLancamentoGerencialIdx idx : gerencial.getPreLancamentosGerenciaisIdx()) {
		        if (gerencial.getVlLancamento() != null) {
		            // Converts from the origin currency into each indexer's currency at the origin's
		            // indexer date; rows keep no value when the entry value is null.
		            Double vl = this.indiceEconomicoBO.converteValor(origemPreLancamento.getDtIndexador(), origemPreLancamento.getIndiceEconomico(), origemPreLancamento.getIndiceEconomico(), idx.getParametroIndexador().getIndiceEconomico(), gerencial.getVlLancamento());
		            idx.setVlLancamento(vl);
		        }
		        idx.setPreLancamentoGerencial(gerencial);
		        idx.setUsuarioStamp(preLancamentoContabil.getUsuarioStamp());
		    }
		    preLancamentoContabil.getPreLancamentosGerenciais().add(gerencial);
		}
	}

	/**
	 * Fills the header from the view and the suggestion, then derives the month key, the currency
	 * type and the next numbers from the BO.
	 */
	private OrigemPreLancamento criaOrigemPreLancamento(GeracaoPreContabilizacaoConsumoQuimicoView geracaoPreContabilizacaoConsumoQuimico, Empresa empresa, IndiceEconomico indiceEconomico) throws AntaraException {
		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
          SugestaoContabil sugestaoContabil = sugestaoContabilBO.get(geracaoPreContabilizacaoConsumoQuimico.getIdSugestaoContabil());
          origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
          // The origin date and the indexer date are both the view's pre-entry date.
          origemPreLancamento.setDtOrigPreLanc(geracaoPreContabilizacaoConsumoQuimico.getDtPreLancamento());
          origemPreLancamento.setDtIndexador(geracaoPreContabilizacaoConsumoQuimico.getDtPreLancamento());
          origemPreLancamento.setOrigemSistema(sugestaoContabil.getOrigemSistema());
          origemPreLancamento.setEmpresa(empresa);
          origemPreLancamento.setDmConfirmaExportacao("N");
          // The header is created as already effective, with effective-user id 1 and the note
          // released, while export confirmation stays off.
          origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
          origemPreLancamento.setDmLancamentoEfetivado("S");
          origemPreLancamento.setDmNotaLiberada("S");
          origemPreLancamento.setUsuarioStamp(geracaoPreContabilizacaoConsumoQuimico.getUsuarioStamp());
          origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());
          origemPreLancamento.setVlIndEconomico(geracaoPreContabilizacaoConsumoQuimico.getVlIndEconomico());
          origemPreLancamento.setSugestaoContabil(sugestaoContabil);
          // Calendar months are zero-based, hence the +1. The key is the year followed by the
          // two-digit month, so month 3 gives yyyy03 as a six-digit integer.
          Calendar c = Calendar.getInstance();
          c.setTime(DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()));
          String anoMes = c.get(Calendar.YEAR) + "" + StrUtil.lpad((c.get(Calendar.MONTH) + 1) + "", 2, "0") + "";
          origemPreLancamento.setNrAnoMes(new Integer(anoMes));
          IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);
          // With a functional currency, the origin uses the functional index, and the type is "N"
          // only when that index equals the company's; otherwise "E".
          if (parametroContabilBO.usaMoedaFuncional(origemPreLancamento.getEmpresa())) {
              IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
              origemPreLancamento.setIndiceEconomico(indiceFuncional);
              origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
          } else {
              // Without one, the passed index is compared with the company's. build passes the
              // index it got from the same get call.
              origemPreLancamento.setDmTipoMoeda(indiceEconomico.equals(indiceEconomicoEmpresa) ? "N" : "E");
              origemPreLancamento.setIndiceEconomico(indiceEconomico);
          }
          // When the month entry number is not set, it becomes the BO's last number plus one.
          if (origemPreLancamento.getNrLancamentoMes() == null) {
              origemPreLancamento.setNrLancamentoMes(new Integer(this.origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento).intValue() + 1));
          }
          // The origin number is the BO's last number plus one, so a last number of 41 gives 42.
          Integer lastNumber = this.origemPreLancamentoBO.getLastNumber(origemPreLancamento);
          origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber.intValue() + 1));
		return origemPreLancamento;
	}
}
