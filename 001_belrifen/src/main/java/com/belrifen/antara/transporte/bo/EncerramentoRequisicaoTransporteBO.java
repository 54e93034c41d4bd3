/*
 * Closes a transport requisition and turns the closing into accounting pre-entries. Saving flags
 * the requisition as closed and builds an origin record with one pre-entry per suggested account
 * line. The values facade then fills in the amounts, and the origin is marked effective only when
 * its entries balance and each one is effective. Entries without a positive value are dropped, the
 * origin is saved before the closing that points to it, and a notice email may follow. Reversal
 * works backwards: it reopens the requisition and deletes the closing, its pre-entries and then
 * the origin.
 */
package com.belrifen.antara.transporte.bo;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilPessoaBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.util.OrdenaSugestaoContaContabil;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.transporte.domain.EncerramentoRequisicaoTransporte;
import com.belrifen.antara.transporte.domain.RequisicaoTransporteProprio;
import com.belrifen.antara.transporte.domain.RequisicaoTransporteTerceiro;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Stateless service: the injected collaborators below are the only fields, and no per-call data is
 * kept between calls.
 */
@AntaraService
public class EncerramentoRequisicaoTransporteBO {

	/**
	 * Used for every load, save, delete and lazy initialization in this class.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Gives the company's economic index, read when the origin is built and again when its
	 * currency type is chosen.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Supplies the last used origin numbers and builds the index rows of each pre-entry.
	 */
	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;

	/**
	 * Finds an account through the person mapping when a suggestion line carries none.
	 */
	@Resource
	private ContaContabilPessoaBO contaContabilPessoaBO;

	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

	/**
	 * Fills in the real amounts of the pre-entries after they are created with zero values.
	 */
	@Resource
	private ValoresContabeisFacade valoresContabeisFacade;

	@Resource
	private Email email;
	
	@Resource(name="ParametroContabilBO")
	private ParametroContabilBO parametroContabilBO;

	/**
	 * Loads without forcing any lazy association.
	 */
	public EncerramentoRequisicaoTransporte get(Integer id) throws AntaraException {
		return get(id, false);
	}

	/**
	 * With initialize set, it forces loading of the origin, the accounting suggestion, both
	 * cities, and the driver or carrier of every own or third-party transport line.
	 */
	public EncerramentoRequisicaoTransporte get(Integer id, boolean initialize) throws AntaraException {

		EncerramentoRequisicaoTransporte en = dao.get(EncerramentoRequisicaoTransporte.class, id);

		if (initialize) {
			dao.initialize(en.getOrigemPreLancamento());
			dao.initialize(en.getSugestaoContabil());
			dao.initialize(en.getRequisicaoTransporte().getCidadeOrigem());
			dao.initialize(en.getRequisicaoTransporte().getCidadeDestino());

			// inicializa os motoristas dos transportes próprios
			for (RequisicaoTransporteProprio eq : en.getRequisicaoTransporte().getRequisicaoTransporteProprio()) {
				dao.initialize(eq.getMotorista());
			}

			// inicializa os transportadores dos transportes de terceiros
			for (RequisicaoTransporteTerceiro eq : en.getRequisicaoTransporte().getRequisicaoTransporteTerceiro()) {
				dao.initialize(eq.getTransportador());
			}

		}
		return en;
	}

	/**
	 * Passes a null message, so no email is sent.
	 */
	@AntaraTransactional
	public EncerramentoRequisicaoTransporte save(EncerramentoRequisicaoTransporte encerramentoRequisicaoTransporte)
			throws AntaraException {
		return save(encerramentoRequisicaoTransporte, null);
	}

	/**
	 * The order matters: the origin must be built and saved before the closing is saved, because
	 * the closing stores a reference to it. The email goes out only after the closing is saved and
	 * only when message is not null.
	 */
	public EncerramentoRequisicaoTransporte save(EncerramentoRequisicaoTransporte encerramentoRequisicaoTransporte,
	                                             String message) throws AntaraException {
		
		if (encerramentoRequisicaoTransporte.getRequisicaoTransporte() != null) {
			encerramentoRequisicaoTransporte.getRequisicaoTransporte().setDmEncerrada(SimNao.SIM);
			dao.save(encerramentoRequisicaoTransporte.getRequisicaoTransporte());
		}

		// Creates the pre-entries and their values and decides the effective flag, but saves
		// nothing.
		OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(encerramentoRequisicaoTransporte);
		sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
		dao.save(origemPreLancamento);

		encerramentoRequisicaoTransporte.setOrigemPreLancamento(origemPreLancamento);
		dao.save(encerramentoRequisicaoTransporte);
		
		//envia email
		if (message != null) {
			enviaEmail(encerramentoRequisicaoTransporte, message);
		}

		return encerramentoRequisicaoTransporte;
	}

	/**
	 * The person named is the driver of the first own-transport line or else the carrier of the
	 * first third-party line. Send failures are only printed, so the closing stays saved even when
	 * no mail goes out.
	 */
	private void enviaEmail(EncerramentoRequisicaoTransporte encerramento, String msg) {
		Pessoa pessoa = null;

		// Own transport is checked first. When neither closing part is set, the person line is
		// left out of the message.
		if (encerramento.getEncerramentoRequisicaoTransporteProprio() != null) {
			pessoa = encerramento.getRequisicaoTransporte().getRequisicaoTransporteProprio().get(0).getMotorista();
		} else if (encerramento.getEncerramentoRequisicaoTransporteTerceiro() != null) {
			pessoa = encerramento.getRequisicaoTransporte().getRequisicaoTransporteTerceiro().get(0).getTransportador();
		}

		// The body is built as HTML, with a <br> after each line and the current date in short
		// format.
		StringBuffer message = new StringBuffer();
		message.append("Movimento de transporte encerrado.<br>");
		message.append("Data encerramento :" + new LocalDate().toString(DateTimeFormat.shortDate()) + ".<br>");
		message.append("Requisição nr.: " + encerramento.getRequisicaoTransporte().getIdRequisicaoTransporte() + ".<br>");
		message.append(msg + ".<br>");
		if (pessoa != null) {
			message.append("Pessoa: " + pessoa.getNmRazaoSocial() + ".<br>");
		}
		message.append("<br>");
		message.append("Usuário logado: " + encerramento.getUsuarioStamp() + ".<br>");
		message.append("<br>");
		message.append("Mensagem automática gerada pelo sistema Antara.");

		try {
			String assunto = "Movimento de transporte encerrado.";
			email.enviaMail(encerramento.getRequisicaoTransporte().getEmpresa().getCdEmpresa(), TipoMailEnum.A016_ENCERRAMENTO_VIAGEM, message.toString(), assunto, null);
		} catch (AntaraException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reverses save: the requisition is reopened and the closing is deleted. The origin is then
	 * reloaded by id so that its pre-entries can be loaded and deleted before the origin itself.
	 */
	@AntaraTransactional
	public void estornar(EncerramentoRequisicaoTransporte encerramentoRequisicaoTransporte) throws AntaraException {

		encerramentoRequisicaoTransporte.getRequisicaoTransporte().setDmEncerrada(SimNao.NAO);
		dao.save(encerramentoRequisicaoTransporte.getRequisicaoTransporte());

		dao.delete(encerramentoRequisicaoTransporte);

		OrigemPreLancamento origem = dao.get(OrigemPreLancamento.class,
				encerramentoRequisicaoTransporte.getOrigemPreLancamento().getIdOrigemPreLancamento());

		dao.initialize(origem.getPreLancamentosContabeis());

		// Pre-entries are deleted before their origin because they reference it.
		for (PreLancamentoContabil preLancamentoContabil : origem.getPreLancamentosContabeis()) {
			dao.delete(preLancamentoContabil);
		}

		dao.delete(origem);
	}

	/**
	 * Removes only the closing record. The requisition's closed flag and the accounting origin
	 * stay as they are.
	 */
	public void delete(EncerramentoRequisicaoTransporte encerramentoTransporte) throws AntaraException {
		dao.delete(encerramentoTransporte);
	}

	/**
	 * Each result has its requisition loaded so callers can read it.
	 */
	public List<EncerramentoRequisicaoTransporte> queryByExample(
			EncerramentoRequisicaoTransporte encerramentoRequisicaoTransporte) throws AntaraException {
		List<EncerramentoRequisicaoTransporte> l = dao.queryByExample(EncerramentoRequisicaoTransporte.class,
				encerramentoRequisicaoTransporte);

		for (EncerramentoRequisicaoTransporte enc : l) {
			dao.initialize(enc.getRequisicaoTransporte());
		}

		return l;
	}

	/**
	 * The effective flag is decided before zero entries are removed, so a discarded entry whose
	 * flag is "N" still makes the origin not effective.
	 */
	private OrigemPreLancamento criaOrigemPreLancamento(EncerramentoRequisicaoTransporte encerramentoRequisicaoTransporte)throws AntaraException {
		Empresa empresa = encerramentoRequisicaoTransporte.getRequisicaoTransporte().getEmpresa();
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);
		SugestaoContabil sugestaoContabil = encerramentoRequisicaoTransporte.getSugestaoContabil();

		OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(encerramentoRequisicaoTransporte, empresa,
				indiceEconomico, sugestaoContabil);
		criaPreLancamentoContabil(encerramentoRequisicaoTransporte, empresa, origemPreLancamento, sugestaoContabil);

		valoresContabeisFacade.assignValues(encerramentoRequisicaoTransporte,
				origemPreLancamento.getPreLancamentosContabeis(), origemPreLancamento);

		// Overrides the provisional "S" set when the origin was created.
		if (validaOrigemEfetivada(origemPreLancamento, indiceEconomico)) {
			origemPreLancamento.setDmLancamentoEfetivado("S");
		} else {
			origemPreLancamento.setDmLancamentoEfetivado("N");
		}
		
		// descarta os pre lançamentos com valores zerados
		removePreLancamentosZerados(origemPreLancamento);
		
		return origemPreLancamento;
	}
	
	
	/**
	 * Keeps only entries with a value strictly above zero and puts them in a new list. Zero and
	 * negative amounts are both dropped.
	 */
	private void removePreLancamentosZerados(OrigemPreLancamento origemPreLancamento) {
		
		List<PreLancamentoContabil> newList = new ArrayList<PreLancamentoContabil>();
		
		for (PreLancamentoContabil lancamento:origemPreLancamento.getPreLancamentosContabeis()) {
			if (lancamento.getVlLancamento() > 0.0) {
				newList.add(lancamento);
			}
		}
		
		origemPreLancamento.setPreLancamentosContabeis(newList);
		
	}

	/**
	 * Credits are added and every other type is subtracted, each rounded to 2 decimals, using the
	 * index row for the given index. For example, C 100.00 and D 100.00 give 0, which is
	 * effective, while C 100.00 and D 99.99 leave 0.01, which is not. The method returns false at
	 * the first entry flagged "N".
	 */
	private boolean validaOrigemEfetivada(OrigemPreLancamento origem, IndiceEconomico indiceEconomico) {

		// regra: se o saldo for 0 e todos os lançamentos com DM EFETIVADO = "S", então é EFETIVADO
		double vlSaldo = 0;
		for (PreLancamentoContabil preLancamentoContabil : origem.getPreLancamentosContabeis()) {

			if (preLancamentoContabil.getTpDebitoCredito().equals("C")) {
				vlSaldo = DecimalUtil.somar(
						vlSaldo,
						preLancamentoContabil.getPreLancamentoContabilIdx(indiceEconomico).getVlLancamento(), 2);
			} else {
				vlSaldo = DecimalUtil.subtrair(
						vlSaldo,
						preLancamentoContabil.getPreLancamentoContabilIdx(indiceEconomico).getVlLancamento(), 2);
			}
			if (preLancamentoContabil.getDmLancamentoEfetivado().equals("N")){
				return false;
			}
		}

		if (vlSaldo != 0) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Both dates come from the arrival date. The index value is also read for the arrival
	 * date.
	 */
	private OrigemPreLancamento criaOrigemPreLancamento(EncerramentoRequisicaoTransporte encerramentoRequisicaoTransporte, Empresa empresa, IndiceEconomico indiceEconomico,
			SugestaoContabil sugestaoContabil) throws AntaraException {

		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();

		origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
		origemPreLancamento.setDtOrigPreLanc(encerramentoRequisicaoTransporte.getDtChegada());
		origemPreLancamento.setDtIndexador(encerramentoRequisicaoTransporte.getDtChegada());
		origemPreLancamento.setOrigemSistema(encerramentoRequisicaoTransporte.getSugestaoContabil().getOrigemSistema());
		origemPreLancamento.setEmpresa(empresa);
		// These are starting flags. The effective flag is set again by the caller once the values
		// are known.
		origemPreLancamento.setDmConfirmaExportacao("N");
		origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
		origemPreLancamento.setDmLancamentoEfetivado("S");
		origemPreLancamento.setDmNotaLiberada("S");
		origemPreLancamento.setUsuarioStamp(encerramentoRequisicaoTransporte.getUsuarioStamp());
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());


		// Reads the index value on the arrival date, so an index must have a value for that date.
		origemPreLancamento.setVlIndEconomico(indiceEconomico.getValorIndiceEconomico(encerramentoRequisicaoTransporte.getDtChegada()).getVlIndEconomico());
		origemPreLancamento.setSugestaoContabil(sugestaoContabil);

		// Builds a six-digit year-month number. Calendar months count from zero, hence the +1, and
		// lpad pads month 3 to "03", so a March arrival gives the year followed by 03.
		Calendar c = Calendar.getInstance();
		c.setTime(DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()));
		String anoMes = c.get(Calendar.YEAR) + "" + StrUtil.lpad((c.get(Calendar.MONTH) + 1) + "", 2, "0") + "";
		origemPreLancamento.setNrAnoMes(new Integer(anoMes));

		IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);

		// With a functional currency, the origin uses that index instead of the one passed in. In
		// either case the currency type is "N" when the company's own index is the one chosen, and
		// "E" otherwise.
		if (parametroContabilBO.usaMoedaFuncional(empresa)) {
			IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
		} else {
			origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceEconomico) ? "N" : "E");
			origemPreLancamento.setIndiceEconomico(indiceEconomico);
		}

		// Both numbers are the next value after the last one the origin service reports for this
		// origin's data.
		if (origemPreLancamento.getNrLancamentoMes() == null) {
			origemPreLancamento.setNrLancamentoMes(new Integer(origemPreLancamentoBO
					.getLastNumberLancamento(origemPreLancamento).intValue() + 1));
		}
		Integer lastNumber = origemPreLancamentoBO.getLastNumber(origemPreLancamento);
		origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber + 1));

		return origemPreLancamento;

	}
	
	
	/**
	 * cria os pre lançamento a partir da sugestão contábil e adiciona no pre lançamento da origem
	 * @param en
	 * @param empresa
	 * @param origemPreLancamento
	 * @param sugestaoContabil
	 * @throws AntaraException 
	 */
	private List<PreLancamentoContabil> criaPreLancamentoContabil(EncerramentoRequisicaoTransporte en,
			Empresa empresa, OrigemPreLancamento origemPreLancamento,
			SugestaoContabil sugestaoContabil) throws AntaraException {

		// The sequence numbers pre-entries from 1 in the sorted suggestion order.
		Integer seq = 1;
		List<PreLancamentoContabil> listaPreLancamentosCriados = new ArrayList<PreLancamentoContabil>();

		//ordena a lista
		OrdenaSugestaoContaContabil.orderList(sugestaoContabil.getSugestoesContabeisContas());

		for (SugestaoContabilConta sugestaoContabilConta : sugestaoContabil.getSugestoesContabeisContas()) {
			
			PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();

			// Guarda a sugestão de conta original.
			preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
			preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));
			preLancamentoContabil.setSqPreLancamentoContabil(new Integer(seq));

			// The account is looked up by person with "F" for this closing.
			if (sugestaoContabilConta.getContaContabil() == null) {
				// se não enviou a conta contabil, então deixa ele buscar a conta contabil, lendo a tabela de/para pessoa/tipo pessoa
				preLancamentoContabil.setContaContabil(contaContabilPessoaBO.buscaContaContabilPessoa("F", empresa, en));
			} else {
				preLancamentoContabil.setContaContabil(sugestaoContabilConta.getContaContabil());
			}

			// The management-entry list is created only when the suggestion names an account whose
			// structure type is not "N". An account found through the person lookup does not get
			// the list.
			if (sugestaoContabilConta.getContaContabil() != null && !"N".equals(sugestaoContabilConta.getContaContabil().getTpEstruturaGerencial())
					&& preLancamentoContabil.getPreLancamentosGerenciais() == null) {
				preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<>());
			}

			preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
			preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());

			//se o tipo de lançamento for "C", busca na lista o lançamento de origem da sugestão.
			if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())) {

				for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {
					if (prlc.getIdSugestaoContabilConta() != null && prlc.getIdSugestaoContabilConta().equals(sugestaoContabilConta.getSugContContaOrigem().getIdSugestaoContabilConta())) {

						// adiciona o lançamento de origem -> sugestaoContabilConta.getSugContContaOrigem()
						preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
						break;
					}
				}

			}

			preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());
			preLancamentoContabil.setDmVariacaoCambial("N");
			preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());
			preLancamentoContabil.setEmpresa(empresa);
			preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());

			// When a complement is required, an empty history starts from the standard
			// description, and then the assembled complement text is appended after a space.
			if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())) {
				if ((preLancamentoContabil.getTxHistorico() == null) || (preLancamentoContabil.getTxHistorico() == "")) {
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
				}
				if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
					ComplementoHistoricoMontador coHiMontador = 
							new ComplementoHistoricoMontador(en, preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + coHiMontador.montaTexto());
				}
			}

			preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);

			// Each index row is linked back to its pre-entry and stamped with the closing's user.
			// A null list is stored as it is.
			List<PreLancamentoContabilIdx> preLancamentosIdx = origemPreLancamentoBO.criaPreLancamentoContabilIdx(preLancamentoContabil);
			if (preLancamentosIdx != null) {
				for (PreLancamentoContabilIdx idx : preLancamentosIdx) {
					idx.setPreLancamentoContabil(preLancamentoContabil);
					idx.setUsuarioStamp(en.getUsuarioStamp());
				}
			}

			preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);

			preLancamentoContabil.setUsuarioStamp(en.getUsuarioStamp());
			preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));
			// Zero here. The facade assigns the real amount afterwards, and entries still at zero
			// are discarded later.
			preLancamentoContabil.setVlLancamento(new Double(0.0));
			preLancamentoContabil.setVlIndEconomico(1.0);

			seq++;

			// Adding to the origin's list right away lets later type "C" lines find this entry as
			// their source.
			origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);
			listaPreLancamentosCriados.add(preLancamentoContabil);
		}
		return listaPreLancamentosCriados;
	}
	
}
