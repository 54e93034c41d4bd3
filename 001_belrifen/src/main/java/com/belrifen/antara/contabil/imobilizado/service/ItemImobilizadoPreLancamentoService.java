/*
 * Turns one asset's depreciation into accounting pre-entries appended to the origin's list. It
 * first finds the asset's depreciation movement dated exactly on the filter's final date. It then
 * builds one pre-entry per account of the origin's accounting suggestion, in the order set by
 * OrdenaSugestaoContaContabil, and numbers each one after the entries the origin already holds.
 * Only when all of them exist are values extracted from the movement and assigned to the new
 * entries, after which they are appended to the origin. The DTO's sequence is bumped once per
 * entry, and the origin object is shared and changed in place.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilPessoaBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.util.OrdenaSugestaoContaContabil;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoDepreciacaoDTO;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizado;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Adds to the depreciation origin of a group the pre-entries of one asset: one per account of the
 * origin's accounting suggestion, valued from the asset's depreciation movement of the period.
 */
@AntaraService
public class ItemImobilizadoPreLancamentoService {

	/**
	 * Builds the index rows of each new pre-entry.
	 */
	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;
	/**
	 * Extracts the movement's values and spreads them over the new pre-entries.
	 */
	@Resource
	private ValoresContabeisFacade valoresContabeisFacade;
	/**
	 * Finds an account for the movement when a suggestion line has none of its own.
	 */
	@Resource(name = "ContaContabilPessoaBO")
	private ContaContabilPessoaBO contaContabilPessoaBO;

	/**
	 * An asset without a depreciation movement on the filter's final date adds nothing.
	 */
	public void execute(ItemImobilizadoDepreciacaoDTO dto) {
		ItemImobilizado item = dto.getItemImobilizado();
		OrigemPreLancamento origem = dto.getOrigemPreLancamento();
		MovimentoImobilizado movimento = getMovimentoDepreciacao(dto);
		if (movimento == null) {
			return;
		}

		// The list returned by the suggestion is sorted in place, so the suggestion itself ends up
		// reordered.
		List<SugestaoContabilConta> contas = origem.getSugestaoContabil().getSugestoesContabeisContas();
		// Order matters because a counter-entry can only link to a source entry built earlier in
		// the loop.
		OrdenaSugestaoContaContabil.orderList(contas);

		List<PreLancamentoContabil> preLancamentos = new ArrayList<PreLancamentoContabil>();
		for (SugestaoContabilConta conta : contas) {
			PreLancamentoContabil preLancamento = criaPreLancamento(origem, conta, movimento, preLancamentos);
			// Numbering continues after the origin's existing entries. For example, with 3
			// existing entries the new ones get 4, 5 and so on. This works only because the new
			// entries are appended after the loop; appending them inside it would count each one
			// twice.
			preLancamento.setSqPreLancamentoContabil(origem.getPreLancamentosContabeis().size() + preLancamentos.size() + 1);
			preLancamentos.add(preLancamento);
			dto.incrementSequence();
		}

		// Values are assigned once every line exists, so the whole batch is valued together before
		// it joins the origin.
		valoresContabeisFacade.assignValues(valoresContabeisFacade.extractValues(movimento, origem.getSugestaoContabil()), preLancamentos, origem);
		origem.getPreLancamentosContabeis().addAll(preLancamentos);
	}

	/**
	 * Returns the first depreciation movement of the DTO's method whose date equals the filter's
	 * final date, or null if none does.
	 */
	private MovimentoImobilizado getMovimentoDepreciacao(ItemImobilizadoDepreciacaoDTO dto) {
		for (MovimentoImobilizado movimento : dto.getItemImobilizado().getMovimentosDepreciacao(dto.getMetodoDepreciacaoImobilizado())) {
			// The match is on the exact day, so a movement on another day of the same month is not
			// picked. With no final date in the filter nothing matches.
			if (movimento.getDtMovimento().equals(dto.getFilter().getDtFinal())) {
				return movimento;
			}
		}
		return null;
	}

	private PreLancamentoContabil criaPreLancamento(OrigemPreLancamento origem, SugestaoContabilConta conta, MovimentoImobilizado movimento,
			List<PreLancamentoContabil> anteriores) {
		PreLancamentoContabil preLancamento = new PreLancamentoContabil();
		preLancamento.setIdSugestaoContabilConta(conta.getIdSugestaoContabilConta());
		// The export accumulation flag is converted to SimNao, while dmAcumula keeps the account's
		// raw value.
		preLancamento.setDmAcumulaExportacao(SimNao.value(conta.getDmAcumulaExportacao()));
		preLancamento.setTpDebitoCredito(conta.getDmDebitoCredito());
		preLancamento.setDmVariacaoCambial("N");
		preLancamento.setValorContabil(conta.getValorContabil());
		preLancamento.setEmpresa(origem.getEmpresa());
		preLancamento.setHistoricoPadrao(conta.getHistoricoPadrao());
		preLancamento.setDmAcumula(conta.getDmAcumulaLancamento());
		preLancamento.setDmTipoLancamento(conta.getDmTipoLancamento());
		preLancamento.setTipoRateio(conta.getTipoRateio());
		preLancamento.setOrigemPreLancamento(origem);
		preLancamento.setUsuarioStamp(movimento.getUsuarioStamp());
		// Effective entry user and amount start at zero, and the index value starts at 1, until
		// the facade assigns the real values.
		preLancamento.setUsuaIdLancamentoEfetivado(0);
		preLancamento.setVlLancamento(0d);
		preLancamento.setVlIndEconomico(1d);
		// A line without a fixed account takes the account the value facade resolves for the
		// movement, so both sides build the same value key.
		ContaContabil contaContabil = conta.getContaContabil();
		if (contaContabil == null) {
			contaContabil = contaContabilPessoaBO.buscaContaContabilPessoa(null, origem.getEmpresa(), movimento);
		}
		preLancamento.setContaContabil(contaContabil);
		// Each pre-entry starts with an empty, modifiable list of management entries.
		preLancamento.setPreLancamentosGerenciais(new ArrayList<>());

		// A counter-entry line ("C") points at the entry of its source account built before it
		// for the same asset.
		if ("C".equals(conta.getDmTipoLancamento()) && conta.getSugContContaOrigem() != null) {
			for (PreLancamentoContabil anterior : anteriores) {
				if (conta.getSugContContaOrigem().getIdSugestaoContabilConta().equals(anterior.getIdSugestaoContabilConta())) {
					preLancamento.setPreLancamentoContabilOrigem(anterior);
					break;
				}
			}
		}

		// The history text is filled only when the standard history requires a complement. It is
		// the history description, followed by a space and the text built from the movement when a
		// complement is set.
		if (preLancamento.getHistoricoPadrao() != null && "S".equals(preLancamento.getHistoricoPadrao().getDmExigeComplemento())) {
			preLancamento.setTxHistorico(preLancamento.getHistoricoPadrao().getDsHistorico());
			if (preLancamento.getHistoricoPadrao().getComplementoHistorico() != null) {
				ComplementoHistoricoMontador montador = new ComplementoHistoricoMontador(movimento, preLancamento.getHistoricoPadrao().getComplementoHistorico());
				preLancamento.setTxHistorico(preLancamento.getTxHistorico() + " " + montador.montaTexto());
			}
		}

		// The index rows may come back null. In that case null is stored and none are stamped.
		List<PreLancamentoContabilIdx> idxs = origemPreLancamentoBO.criaPreLancamentoContabilIdx(preLancamento);
		if (idxs != null) {
			for (PreLancamentoContabilIdx idx : idxs) {
				idx.setPreLancamentoContabil(preLancamento);
				idx.setUsuarioStamp(movimento.getUsuarioStamp());
			}
		}
		preLancamento.setPreLancamentosContabeisIdx(idxs);
		return preLancamento;
	}
}
