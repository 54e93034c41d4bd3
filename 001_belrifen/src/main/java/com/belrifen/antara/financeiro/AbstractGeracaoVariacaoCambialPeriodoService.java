/*
 * Runs a period's exchange variation for one kind of title parcel and movement, and leaves entity
 * access, calculation and persistence to subclass hooks. gerar validates the request, builds one
 * variation movement per parcel the DAO returns, can record an accounting pre-posting origin for
 * them, and then moves the company's last-variation date forward. estornar reverses the period's
 * movements, deletes their origins and resets that date from the DAO. Both run under
 * AntaraTransactional. The stored last-variation date is the state they share: gerar validates
 * against it, and each run rewrites it.
 */
package com.belrifen.antara.financeiro;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.financeiro.dao.GeracaoVariacaoCambialPeriodoDao;
import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;
import com.belrifen.antara.financeiro.pagar.OrigemPreLancamentoVariacaoCambialBuilder;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Métodos que envolvem o processo de geração e estorno de marcação de variação
 * cambial
 *
 * @param <TITULO_PARCELA>
 * @param <MOVIMENTO>
 */
public abstract class AbstractGeracaoVariacaoCambialPeriodoService<TITULO_PARCELA, MOVIMENTO> implements GeracaoVariacaoCambialPeriodoService<TITULO_PARCELA, MOVIMENTO> {

	/**
	 * Injected by type and used only by geraOrigemPreLancamento to register a built origin.
	 */
	@Resource
	SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

	/**
	 * Looked up by bean name; estornar deletes the collected origins through it.
	 */
	@Resource(name = "origemPreLancamentoFacade")
	protected OrigemPreLancamentoFacadeInterface origemPreLancamentoFacadeInterface;

	@Override
	@AntaraTransactional
	public void gerar(GeracaoVariacaoCambialPeriodoDto dto) {

		// Both checks run before anything is created, so a request they reject by throwing writes
		// nothing.
		validaNaoExisteMovimentos(dto);

		ValidadorGeracaoVariacaoCambial.validaGeracao(dto, getDataUltimaVariacao(dto.getEmpresa()));

		List<MOVIMENTO> movimentosVariacao = criaMovimentosVariacao(dto);

		geraOrigemPreLancamento(dto, movimentosVariacao);

		// The stored date is DateUtils.ultimoDiaMesLocalDate of the period, not the period value
		// itself.
		atualizaDataUltimaVariacao(dto.getEmpresa(), DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo()));

	}

	protected abstract void validaNaoExisteMovimentos(GeracaoVariacaoCambialPeriodoDto dto);

	protected abstract LocalDate getDataUltimaVariacao(Empresa empresa);

	protected abstract void atualizaDataUltimaVariacao(Empresa empresa, LocalDate data);

	private List<MOVIMENTO> criaMovimentosVariacao(GeracaoVariacaoCambialPeriodoDto dto) {
		List<MOVIMENTO> movimentosVariacao = new ArrayList<>();

		// Each parcel is turned into a movement, calculated and adapted before it is saved, so the
		// saved parcel carries whatever the calculator and adaptBeans changed; an empty DAO result
		// yields no movements.
		for (TITULO_PARCELA tituloParcela : getGeracaoVariacaoCambialDAO().findTitulosParcelasMovimentar(dto)) {

			MOVIMENTO movimentoVariacao = getMovimentoVariacaoBuilder().createMovimentoVariacao(tituloParcela, dto);

			GeradorVariacaoCambial gerador = createGerador(tituloParcela, movimentoVariacao);

			gerador.calcularVariacao();

			adaptBeans(dto, tituloParcela, movimentoVariacao);

			movimentosVariacao.add(movimentoVariacao);

			getGeracaoVariacaoCambialDAO().saveTituloParcela(tituloParcela);

		}

		return movimentosVariacao;

	}

	protected abstract GeradorVariacaoCambial createGerador(TITULO_PARCELA tituloParcela, MOVIMENTO movimentoVariacao);

	protected abstract void adaptBeans(GeracaoVariacaoCambialPeriodoDto dto, TITULO_PARCELA tituloParcela, MOVIMENTO movimentoVariacao);

	private void geraOrigemPreLancamento(GeracaoVariacaoCambialPeriodoDto dto, List<MOVIMENTO> movimentosVariacao) {
		// "S".equals treats a null flag as no, so the whole origin step is skipped.
		if ("S".equals(dto.getSugestaoContabil().getDmLancaContabilidade())) {
			OrigemPreLancamento origemPreLancamento = getOrigemPreLancamentoBuilder().build(dto, movimentosVariacao);

			// A null origin from the builder is not registered, but the loop below still runs and
			// sets null on every movement.
			if (origemPreLancamento != null) {
				sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
			}

			for (MOVIMENTO movimentoVariacao : movimentosVariacao) {
				setOrigemPreLancamento(movimentoVariacao, origemPreLancamento);
			}
		}
	}

	protected abstract OrigemPreLancamento getOrigemPreLancamento(MOVIMENTO movimento);

	protected abstract void setOrigemPreLancamento(MOVIMENTO movimento, OrigemPreLancamento origemPreLancamento);

	protected abstract void estornaMovimento(MOVIMENTO movimentoVariacao);

	protected abstract MOVIMENTO getMovimentoVariacaoNoPeriodo(LocalDate periodo, TITULO_PARCELA tituloParcela);

	protected abstract void atualizaValoresVariacao(TITULO_PARCELA tituloParcelaReceber, MOVIMENTO movimentoVariacao);

	@Override
	@AntaraTransactional
	public boolean estornar(GeracaoVariacaoCambialPeriodoDto dto) throws Exception {
		// A set, so an origin shared by several movements is deleted once: two movements with the
		// same origin add a single entry here.
		Set<OrigemPreLancamento> origensPreLancamentos = new HashSet<>();

		for (TITULO_PARCELA tituloParcelaReceber : getGeracaoVariacaoCambialDAO().findTitulosParcelasExtornar(dto)) {

			MOVIMENTO movimentoVariacaoEstornar = getMovimentoVariacaoNoPeriodo(dto.getPeriodo(), tituloParcelaReceber);

			// Parcels with no variation movement in the period are skipped.
			if (movimentoVariacaoEstornar != null) {
				OrigemPreLancamento origemPreLancamento = getOrigemPreLancamento(movimentoVariacaoEstornar);
				if (origemPreLancamento != null) {
					origensPreLancamentos.add(origemPreLancamento);
				}

				// The link is cleared before the movement is reversed, and origins are deleted
				// only after the loop, when no reversed movement still points to them.
				setOrigemPreLancamento(movimentoVariacaoEstornar, null);

				estornaMovimento(movimentoVariacaoEstornar);

				atualizaValoresVariacao(tituloParcelaReceber, movimentoVariacaoEstornar);

			}
		}

		for (OrigemPreLancamento origemPreLancamento : origensPreLancamentos) {
			origemPreLancamentoFacadeInterface.delete(origemPreLancamento);
		}

		// The date is reset to whatever the DAO finds after the reversal, not derived from the
		// period.
		atualizaDataUltimaVariacao(dto.getEmpresa(), getGeracaoVariacaoCambialDAO().findDataUltimaVariacaoCambial());

		// True only when at least one origin was collected, so a run that reversed movements
		// without origins returns false.
		return CollectionsUtil.isNotEmpty(origensPreLancamentos);

	}

	protected abstract MovimentoVariacaoCambialBuilder<TITULO_PARCELA, MOVIMENTO> getMovimentoVariacaoBuilder();

	protected abstract OrigemPreLancamentoVariacaoCambialBuilder<MOVIMENTO> getOrigemPreLancamentoBuilder();

	protected abstract GeracaoVariacaoCambialPeriodoDao<TITULO_PARCELA> getGeracaoVariacaoCambialDAO();

}
