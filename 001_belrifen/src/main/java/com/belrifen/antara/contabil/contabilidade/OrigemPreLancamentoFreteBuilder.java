/*
 * Builds the origin record and its accounting pre-entries for a freight receipt. build creates the
 * header in criaOrigemPreLancamento and then one entry per suggested account of the receipt's
 * accounting suggestion in criaPreLancamentoContabil. It then passes the entries to
 * ValoresContabeisFacade.assignValues. Entries are created with amount 0 and index value 1, and
 * the header's month and origin numbers come from queries in OrigemPreLancamentoBO.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilPessoaBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.util.OrdenaSugestaoContaContabil;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.transporte.domain.ReciboFrete;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoFreteBuilder {

	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;
	@Resource
	private ContaContabilPessoaBO contaContabilPessoaBO;
	@Resource
	private ValoresContabeisFacade valoresContabeisFacade;

	@Resource(name="ParametroContabilBO")
	private ParametroContabilBO parametroContabilBO;
	
	/**
	 * The order matters: the entries need the header to link to, and values are assigned only
	 * after all entries exist. The final "N" overrides the "S" that criaOrigemPreLancamento sets.
	 */
	public OrigemPreLancamento build(ReciboFrete reciboFrete) {

		Empresa empresa = reciboFrete.getEmpresa();
		OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(reciboFrete, empresa);
		criaPreLancamentoContabil(reciboFrete, empresa, origemPreLancamento);
		valoresContabeisFacade.assignValues(reciboFrete, origemPreLancamento.getPreLancamentosContabeis(), origemPreLancamento);
		origemPreLancamento.setDmLancamentoEfetivado("N");
		return origemPreLancamento;
	}

	private OrigemPreLancamento criaOrigemPreLancamento(ReciboFrete reciboFrete, Empresa empresa) throws AntaraException {
		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();

		origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
		origemPreLancamento.setDtOrigPreLanc(reciboFrete.getData());
		origemPreLancamento.setOrigemSistema(reciboFrete.getSugestaoContabil().getOrigemSistema());
		origemPreLancamento.setEmpresa(empresa);
		origemPreLancamento.setDmConfirmaExportacao("N");
		
		/*
		 * verifica se possui moeda funcional, e se for diferente moeda empresa
		 */
		if (parametroContabilBO.usaMoedaFuncional(empresa)) {
			IndiceEconomico indiceFuncional = parametroContabilBO
					.getIndiceEconomicoMoedaFuncional(empresa);
			IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO
					.getIndiceEconomicoEmpresa(empresa);
			// With a functional currency, the header uses the functional index and is "N" only
			// when that index equals the company's index, otherwise "E".
			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa
					.equals(indiceFuncional) ? "N" : "E");
		} else {

			// Without one, the receipt's own index is used, and the type is "N" when the currency
			// of the company's country has the same id as that index's currency, otherwise "E".
			origemPreLancamento.setIndiceEconomico(reciboFrete.getIndiceEconomico());
			if (reciboFrete
					.getEmpresa()
					.getCidade()
					.getUnidadeFederativa()
					.getPais()
					.getMoeda()
					.getIdMoeda()
					.equals(reciboFrete.getIndiceEconomico()
							.getMoeda().getIdMoeda()))
				
					origemPreLancamento.setDmTipoMoeda("N");
			else
			origemPreLancamento.setDmTipoMoeda("E");

		}		

		// The header's effected-by user id is the constant 1, while each entry gets 0.
		origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
		origemPreLancamento.setDmLancamentoEfetivado("S");
		origemPreLancamento.setDmNotaLiberada("S");
		
		
		
		origemPreLancamento.setUsuarioStamp(reciboFrete.getUsuarioStamp());
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());
		// The header's index value is taken from the receipt's index record.
		origemPreLancamento.setVlIndEconomico(reciboFrete.getReciboFreteIdx().getVlIndEconomico());
		origemPreLancamento.setSugestaoContabil(reciboFrete.getSugestaoContabil());

		// ano mes
		Calendar c = Calendar.getInstance();
		// The date is converted to start of day and truncated before being read through a
		// Calendar; Calendar.MONTH is zero-based, hence the +1 and the two-digit padding.
		c.setTime(DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()));
		String anoMes = c.get(Calendar.YEAR) + "" + StrUtil.lpad(c.get(Calendar.MONTH) + 1 + "", 2, "0")+ "";
		origemPreLancamento.setNrAnoMes(new Integer(anoMes));

		// nr lancamento mes

		if (origemPreLancamento.getNrLancamentoMes() == null) {
			// The month number is assigned only when still unset: the BO's last number plus one.
			// It is called after company, date and year-month are set on the header.
			origemPreLancamento.setNrLancamentoMes(new Integer(origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento) + 1));
		}

		// nr orig lan
		Integer lastNumber = origemPreLancamentoBO.getLastNumber(origemPreLancamento);
		// The origin number is likewise the BO's last number plus one; a null result would throw
		// NullPointerException on unboxing.
		origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber + 1));

		return origemPreLancamento;
	}

	/**
	 * The suggestion list is sorted in place first, so sequence numbers starting at 1 follow the
	 * sorted order.
	 */
	private void criaPreLancamentoContabil(ReciboFrete reciboFrete, Empresa empresa, OrigemPreLancamento origemPreLancamento) throws AntaraException {		
		OrdenaSugestaoContaContabil.orderList(reciboFrete.getSugestaoContabil().getSugestoesContabeisContas());
		int seq = 1;
		for (SugestaoContabilConta sugestaoContabilConta : reciboFrete.getSugestaoContabil().getSugestoesContabeisContas()) {

			PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();

			preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
			preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));

			preLancamentoContabil.setSqPreLancamentoContabil(new Integer(seq));
			ContaContabil contaContabil = sugestaoContabilConta.getContaContabil();

			preLancamentoContabil.setContaContabil(contaContabil);

			/*
			 * Caso exista composicao de estrutura gerencial e a lista ainda nao
			 * tiver sido instanciada
			 */
			if (sugestaoContabilConta.getContaContabil() != null && !"N".equals(sugestaoContabilConta.getContaContabil().getTpEstruturaGerencial())){
				// A managerial breakdown list is created only when the account's managerial
				// structure type is anything other than "N".
				if (preLancamentoContabil.getPreLancamentosGerenciais() == null) {
					preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<>());
				}
			}
			
			preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
			preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());

			// complemento: liga ao pre-lancamento criado a partir da sugestao de origem
			if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())){
				// A complement ("C") entry is linked to the entry whose suggestion id equals its
				// origin suggestion's id. Only entries already added are searched, so the origin
				// must come earlier in the sorted list or no link is set.
				for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {
					if (prlc.getIdSugestaoContabilConta()!=null && prlc.getIdSugestaoContabilConta().equals(sugestaoContabilConta.getSugContContaOrigem().getIdSugestaoContabilConta())){
						preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
						break;
					}
				}
			}

			preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());
			preLancamentoContabil.setDmVariacaoCambial("N");

			preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());

			// se tiver historico padrao, atualiza o tx historico
			preLancamentoContabil.setEmpresa(empresa);
			preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());

			// The history text is filled only when the standard history requires a complement.
			// Otherwise txHistorico stays as the new entry left it. When filled, the complement is
			// appended after the description with a space.
			if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())) {
				if (preLancamentoContabil.getTxHistorico() == null || preLancamentoContabil.getTxHistorico() == "") {
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
				}
				if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
					ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(reciboFrete, preLancamentoContabil
							.getHistoricoPadrao().getComplementoHistorico());
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + coHiMontador.montaTexto());
				}
			}

			preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);

			// Index entries come from the BO and are back-linked and stamped here; a null list is
			// stored unchanged.
			List<PreLancamentoContabilIdx> preLancamentosIdx = origemPreLancamentoBO.criaPreLancamentoContabilIdx(preLancamentoContabil);
			if (preLancamentosIdx != null) {
				for (PreLancamentoContabilIdx idx : preLancamentosIdx) {
					idx.setPreLancamentoContabil(preLancamentoContabil);
					idx.setUsuarioStamp(reciboFrete.getUsuarioStamp());
				}
			}

			preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);
			preLancamentoContabil.setUsuarioStamp(reciboFrete.getUsuarioStamp());

			/*
			 * info não aprovisionada nem efetivada
			 */
			preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));

			// The amount stays 0 here; build fills real values afterwards through
			// ValoresContabeisFacade.
			preLancamentoContabil.setVlLancamento(new Double(0));

			preLancamentoContabil.setVlIndEconomico(new Double(1));

			seq++;
			// The entry is added only after the complement search, so that search never matches
			// the entry itself.
			origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);

		}

	}

	@SuppressWarnings("unused")
	private ContaContabil getContaContabilPadrao(ReciboFrete reciboFrete) {
		ContaContabil buscaContaContabilPessoa = contaContabilPessoaBO.buscaContaContabilPessoa("T", reciboFrete.getEmpresa(), reciboFrete
				.getTransportador().getCdPessoa());
		if (buscaContaContabilPessoa != null) {
			return buscaContaContabilPessoa;
		} else
			throw new BusinessRuleException("FALTA_VINCULO_FORNECEDOR_X_CONTA_CONTABIL");

	}

}
