/*
 * Backs commission payment: it searches movements and enriches them with order, invoice and note
 * numbers. It moves movements through approval, approval cancellation and payment. It also hands
 * movements to GeradorFluxoCaixaAPartirComissao to build cash-flow entries. Each state change
 * reloads the persistent MovimentoComissaoRepresentante by the row's id and checks it with
 * PagamentoMovimentoComissaoValidator. It then stamps the user and today's date and saves it.
 * Cash-flow generation reads the approval date that aprovarPagamento stores.
 */
package com.belrifen.antara.financeiro.receber.service;

import com.belrifen.antara.enums.SituacaoPagamentoMovimentoComissao;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.receber.dao.PagamentoMovimentoComissaoRepresentanteDAO;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoRepresentante;
import com.belrifen.antara.financeiro.receber.domain.PagamentoComissaoDTO;
import com.belrifen.antara.financeiro.receber.domain.PagamentoMovimentoComissaoRepresentante;
import com.belrifen.antara.financeiro.receber.domain.PagamentoMovimentoComissaoRepresentanteFilter;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PagamentoMovimentoComissaoRepresentanteService {

	@Resource
	private PagamentoMovimentoComissaoRepresentanteDAO pagamentoMovimentoComissaoRepresentanteDAO;
	@Resource
	private DaoManager dao;
	@Resource
	private GeradorFluxoCaixaAPartirComissao geradorFluxoCaixaAPartirComissao;

	public List<PagamentoMovimentoComissaoRepresentante> pesquisaMovimentosComissoesRepresentantes(
		PagamentoMovimentoComissaoRepresentanteFilter filter) {

		List<PagamentoMovimentoComissaoRepresentante> movimentosComissoes = pagamentoMovimentoComissaoRepresentanteDAO.pesquisaMovimentosComissoesRepresentantes(filter);
		// Nothing to enrich, so the DAO's result is returned as is and the second query is
		// skipped.
		if (CollectionsUtil.isEmpty(movimentosComissoes)) {
			return movimentosComissoes;
		}

		// The ids go to a single query instead of one per movement; the set drops duplicate ids.
		Set<Integer> idsMovimentosComissoes = extraiIdsMovimentosComissoes(movimentosComissoes);
		List<PagamentoComissaoDTO> pagamentosDTOs = pagamentoMovimentoComissaoRepresentanteDAO.pesquisaPedidosNotasInvoices(idsMovimentosComissoes);

		updateDadosPedidosNotasInvoices(movimentosComissoes, pagamentosDTOs);

		return movimentosComissoes;
	}

	/**
	 * Merges DTOs into movements by matching ids. Invoice and note numbers are overwritten, so
	 * with several DTOs for one movement the last match wins, while order numbers are added for
	 * every match. pagamentosDTOs must allow removal through its iterator.
	 */
	private void updateDadosPedidosNotasInvoices(List<PagamentoMovimentoComissaoRepresentante> movimentosComissoes, List<PagamentoComissaoDTO> pagamentosDTOs) {
		for (PagamentoMovimentoComissaoRepresentante movimentoComissao : movimentosComissoes) {
			for (Iterator<PagamentoComissaoDTO> iterator = pagamentosDTOs.iterator(); iterator.hasNext(); ) {
				PagamentoComissaoDTO pagamentoComissaoDTO = iterator.next();
				if (pagamentoComissaoDTO.getIdMovimentoComissaoRepresentante().equals(movimentoComissao.getIdMovimentoComissaoRepresentante())) {
					movimentoComissao.setNrInvoiceExportacao(pagamentoComissaoDTO.getNrInvoiceExportacao());
					movimentoComissao.setNrNotaCliente(pagamentoComissaoDTO.getNrNotaCliente());
					movimentoComissao.addNrPedido(pagamentoComissaoDTO);
					movimentoComissao.addNrPedidoCliente(pagamentoComissaoDTO);
					// Removing the matched DTO shrinks the list scanned for later movements. Each
					// DTO is applied to at most one movement, so a movement id repeated in
					// movimentosComissoes gets its data only on its first occurrence.
					iterator.remove();
				}
			}
		}
	}

	private Set<Integer> extraiIdsMovimentosComissoes(List<PagamentoMovimentoComissaoRepresentante> movimentosComissoes) {
		Set<Integer> idsMovimentosComissoes = movimentosComissoes.stream()
			.map(PagamentoMovimentoComissaoRepresentante::getIdMovimentoComissaoRepresentante)
			.collect(Collectors.toSet());
		return idsMovimentosComissoes;
	}

	@AntaraTransactional
	public void aprovarPagamento(List<PagamentoMovimentoComissaoRepresentante> comissoes, UsuarioAntara usuarioAntara) {
		for (PagamentoMovimentoComissaoRepresentante pagamentoMovimentoComissaoRepresentante : comissoes) {
			MovimentoComissaoRepresentante movimentoComissaoRepresentante = dao.load(MovimentoComissaoRepresentante.class,
				pagamentoMovimentoComissaoRepresentante.getIdMovimentoComissaoRepresentante());
			new PagamentoMovimentoComissaoValidator().validaAprovacaoPagamento(movimentoComissaoRepresentante);
			movimentoComissaoRepresentante.setSituacaoPagamento(SituacaoPagamentoMovimentoComissao.APROVADO_PAGAMENTO);
			movimentoComissaoRepresentante.setUsuarioAprovacaoPagamento(usuarioAntara);
			movimentoComissaoRepresentante.setDataAprovacaoPagamento(new LocalDate());
			pagamentoMovimentoComissaoRepresentanteDAO.save(movimentoComissaoRepresentante);
		}
	}

	@AntaraTransactional
	public void cancelaAprovacaoDePagamento(List<PagamentoMovimentoComissaoRepresentante> comissoes, UsuarioAntara usuarioAntara) {
		for (PagamentoMovimentoComissaoRepresentante pagamentoMovimentoComissaoRepresentante : comissoes) {
			MovimentoComissaoRepresentante movimentoComissaoRepresentante = dao.load(MovimentoComissaoRepresentante.class,
				pagamentoMovimentoComissaoRepresentante.getIdMovimentoComissaoRepresentante());
			new PagamentoMovimentoComissaoValidator().validaCancelamentoDeAprovacao(movimentoComissaoRepresentante);
			movimentoComissaoRepresentante.setSituacaoPagamento(SituacaoPagamentoMovimentoComissao.NAO_PAGO);
			movimentoComissaoRepresentante.setUsuarioCancelamentoAprovacao(usuarioAntara);
			movimentoComissaoRepresentante.setDataCancelamentoAprovacao(new LocalDate());
			pagamentoMovimentoComissaoRepresentanteDAO.save(movimentoComissaoRepresentante);
		}
	}

	@AntaraTransactional
	public void pagarComissoes(List<PagamentoMovimentoComissaoRepresentante> comissoes, UsuarioAntara usuarioAntara) {
		for (PagamentoMovimentoComissaoRepresentante pagamentoMovimentoComissaoRepresentante : comissoes) {
			MovimentoComissaoRepresentante movimentoComissaoRepresentante = dao.load(MovimentoComissaoRepresentante.class,
				pagamentoMovimentoComissaoRepresentante.getIdMovimentoComissaoRepresentante());
			new PagamentoMovimentoComissaoValidator().validaPagamentoComissao(movimentoComissaoRepresentante);
			movimentoComissaoRepresentante.setSituacaoPagamento(SituacaoPagamentoMovimentoComissao.PAGO);
			movimentoComissaoRepresentante.setUsuarioPagamento(usuarioAntara);
			movimentoComissaoRepresentante.setDataPagamento(new LocalDate());
			pagamentoMovimentoComissaoRepresentanteDAO.save(movimentoComissaoRepresentante);
		}

	}

	/**
	 * Only builds and returns the entries; it neither saves them nor changes any movement's
	 * situation. The generator converts each movement at its approval date, so the movements are
	 * expected to have been approved.
	 */
	public List<ValorFluxo> gerarValoresFluxos(List<PagamentoMovimentoComissaoRepresentante> comissoes, String usuarioStamp) {
		List<MovimentoComissaoRepresentante> movimentosComissoes = new ArrayList<>();
		for (PagamentoMovimentoComissaoRepresentante pagamentoMovimentoComissaoRepresentante : comissoes) {
			MovimentoComissaoRepresentante movimentoComissaoRepresentante = pagamentoMovimentoComissaoRepresentanteDAO
				.load(pagamentoMovimentoComissaoRepresentante.getIdMovimentoComissaoRepresentante());
			movimentosComissoes.add(movimentoComissaoRepresentante);
		}

		return geradorFluxoCaixaAPartirComissao.gerar(movimentosComissoes, usuarioStamp);
	}
}
