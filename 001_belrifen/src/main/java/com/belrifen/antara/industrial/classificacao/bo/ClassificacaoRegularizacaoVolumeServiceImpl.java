/*
 * Answers whether a volume still has unclassified balance, or has gone negative, from one count
 * read through preVolumeDAO, and posts the stock movements for closing a volume and for
 * regularizing it. Every posting path follows the same order: build a MovimentoEstoque through
 * movimentoBuilderFactory and movimentoEstoqueBuilderCommand, attach the session's Documento,
 * execute it, register it on the session, and persist its link to the session. Closing posts one
 * movement per batch balance returned by ClassificacaoVolumeEstoqueService. Regularization for the
 * whole session and for a single PreVolume both end in regularizar and differ only in where the
 * skin count and origin batch come from.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.industrial.classificacao.dao.ClassificacaoVolumeDAO;
import com.belrifen.antara.industrial.classificacao.dao.PreVolumeDAO;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ClassificacaoRegularizacaoVolumeServiceImpl implements
		ClassificacaoRegularizacaoVolumeService {

	@Resource
	protected PreVolumeDAO preVolumeDAO;

	@Resource(name = "classificacaoVolumeEstoqueServiceImpl")
	protected ClassificacaoVolumeEstoqueService classificacaoVolumeEstoqueService;

	@Resource
	protected MovimentoBuilderFactory movimentoBuilderFactory;

	@Resource
	protected MovimentoEstoqueService movimentoEstoqueService;

	@Resource
	protected MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

	@Resource(name = "saldoProdutoDAOImpl")
	protected SaldoProdutoDAO saldoProdutoDAO;

	@Resource
	protected ClassificacaoVolumeDAO classificacaoVolumeDAO;

	@Resource
	protected DocumentoService documentoService;

	/**
	 * True only for a strictly positive balance, e.g. 3 gives true while 0 and -2 give false.
	 */
	@Override
	public boolean volumeAindaPossuiSaldo(Integer idVolume,
			Integer idSessaoClassificacaoVolume) {
		Integer saldoNaoClasssificado = preVolumeDAO.getSaldoNaoClasssificado(
				idVolume, idSessaoClassificacaoVolume);

		return (saldoNaoClasssificado > 0);
	}

	/**
	 * True only for a negative balance, e.g. -2 gives true. A balance of exactly zero makes both
	 * this method and volumeAindaPossuiSaldo return false.
	 */
	@Override
	public boolean isRegularizacao(Integer idVolume,
			Integer idSessaoClassificacaoVolume) {
		Integer saldoNaoClasssificado = preVolumeDAO.getSaldoNaoClasssificado(
				idVolume, idSessaoClassificacaoVolume);

		return (saldoNaoClasssificado < 0);
	}

	/**
	 * Runs in one transaction, so the movements posted for every batch balance share it. The log
	 * entries bracket the whole loop.
	 */
	@Override
	@AntaraTransactional
	public void encerraVolume(Volume volumeEmClassificacao,
			MesaClassificacao mesaClassificacao, String usuarioStamp,
			SessaoClassificacaoVolume sessaoClassificacao) {

		ClassificacaoVolumeLog.appendInfoInicial(sessaoClassificacao,
				"encerrar volume");
		// The one-argument getSaldoVolume uses the volume's own empresa and today's date. If it
		// returns an empty list, nothing is posted and only the two log entries are written.
		List<SaldoVolumeBatchDTO> saldosVolumes = classificacaoVolumeEstoqueService
				.getSaldoVolume(volumeEmClassificacao);

		// Fetched once, so every movement posted in the loop carries the same document.
		Documento documento = documentoService
				.getDocumentoFrom(sessaoClassificacao);

		// one regularization movement per batch balance of the volume
		for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldosVolumes) {

			MovimentoEstoqueBuilder builder = this.movimentoBuilderFactory
					.createMovimentoBuilderRegularizacaoClassificacaoVolume(
							saldoVolumeBatchDTO, mesaClassificacao,
							usuarioStamp);

			MovimentoEstoque movimentoEstoque = movimentoEstoqueBuilderCommand
					.execute(builder);

			// The document is set before execution, so it is already on the movement when
			// executarMovimentoNormal runs.
			movimentoEstoque.setDocumento(documento);

			movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);

			// Registered on the session only after it has been executed, then linked to the
			// session in storage.
			sessaoClassificacao
					.addMovimentoRegularizacaoCustoIntegrado(movimentoEstoque);

			classificacaoVolumeDAO.saveMovimentoSessao(movimentoEstoque,
					sessaoClassificacao);

		}

		ClassificacaoVolumeLog.appendInfoFinal(sessaoClassificacao,
				"encerrar volume");
	}

	/**
	 * Takes the count and origin batch from the session's data in storage. The Long count is
	 * unboxed without the null check that sessaoGeraRegularizacao makes.
	 */
	@Override
	public void efetuarRegularizacao(SessaoClassificacaoVolume sessao) {

		Double qtPelesComRegularizacao = preVolumeDAO.getQtPelesRegularizacao(
				sessao).doubleValue();

		VolumeBatch batchRegularizacao = preVolumeDAO
				.getBatchesOrigemFromPelesDeRegularizacao(sessao);

		regularizar(sessao, qtPelesComRegularizacao, batchRegularizacao);
	}

	/**
	 * Posts a single entry movement for qtPelesComRegularizacao skins of the given batch, sized
	 * from that batch's balance at the classification table's stock location. It then confirms the
	 * skins on the volume under classification and links the movement to the session.
	 */
	private void regularizar(SessaoClassificacaoVolume sessao,
			Double qtPelesComRegularizacao, VolumeBatch batchRegularizacao) {

		ClassificacaoVolumeLog.appendInfoInicial(sessao,
				"efetuar regularizacao qtPeles: " + qtPelesComRegularizacao
						+ " id batch: " + batchRegularizacao.getIdBatch());

		LocalizacaoEstoque localizacaoEstoque = sessao.getClassificacaoVolume()
				.getMesaClassificacao().getLocalizacaoEstoque();

		// Joda's no-argument LocalDate is today in the default time zone, so the balance is read
		// as of the current date.
		LocalDate dtLimite = new LocalDate();
		SaldoProdutoBatchLocalDTO saldoBatchLocal = saldoProdutoDAO
				.getSaldoBatchLocal(batchRegularizacao, dtLimite,
						localizacaoEstoque);
		MovimentoEstoqueBuilder builder = movimentoBuilderFactory
				.createMovimentoBuilderEntradaRegularizacaoClassificacaoVolume(
						qtPelesComRegularizacao, saldoBatchLocal,
						sessao.getClassificacaoVolume().getMesaClassificacao(),
						sessao.getUsuarioStamp());

		MovimentoEstoque movimentoEstoque = movimentoEstoqueBuilderCommand
				.execute(builder);

		movimentoEstoque
				.setDocumento(documentoService.getDocumentoFrom(sessao));

		movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);

		// Runs only after the movement has been executed. The volume is then saved through
		// preVolumeDAO so that the confirmation persists.
		sessao.getVolumeEmClassificacao().confirmaInclusaoPeles();

		preVolumeDAO.save(sessao.getVolumeEmClassificacao());

		sessao.addMovimentoRegularizacaoCustoIntegrado(movimentoEstoque);

		classificacaoVolumeDAO.saveMovimentoSessao(movimentoEstoque, sessao);

		ClassificacaoVolumeLog.appendInfoFinal(sessao,
				"efetuar regularizacao qtPeles: " + qtPelesComRegularizacao
						+ " id batch: " + batchRegularizacao.getIdBatch());
	}

	/**
	 * Null and zero both give false. Only a count of at least one means the session has
	 * regularization to post.
	 */
	@Override
	public boolean sessaoGeraRegularizacao(SessaoClassificacaoVolume sessao) {
		Long qtPelesComRegularizacao = preVolumeDAO
				.getQtPelesRegularizacao(sessao);

		return ((qtPelesComRegularizacao != null) && (qtPelesComRegularizacao > 0));
	}

	/**
	 * Divides the batch's summed qtMovimentoGer by its summed qtMovimento, counting only movements
	 * with dmAtualizaQtde 'S' and dmMovimento 'E'. For example, sums of 500 and 200 give 2.5.
	 */
	@Override
	public Double getFatorSaldoBatch(Batch batch) {

		StringBuilder hql = new StringBuilder();

		hql.append(" select sum(moes.qtMovimento) as qtEstoque ");
		hql.append(" 		,sum(moes.qtMovimentoGer) as qtEstoqueGer ");
		hql.append("	from MovimentoEstoque as moes ");
		hql.append("	where moes.dmAtualizaQtde = 'S' ");
		hql.append("	and moes.dmMovimento = 'E' ");
		hql.append("	and moes.batch = ? ");

		// The single aggregate row is mapped into SaldoProdutoDTO, with the positional parameter
		// bound to batch.
		SaldoProdutoDTO dto = (SaldoProdutoDTO) preVolumeDAO.uniqueResult(
				SaldoProdutoDTO.class, hql.toString(), batch);

		return dto.getQtEstoqueGer() / dto.getQtEstoque();
	}

	/**
	 * Same posting as efetuarRegularizacao, but the count and batch come from this PreVolume's
	 * in-memory classified skins rather than from a query.
	 */
	@Override
	public void efetuarRegularizacaoPreVolume(PreVolume preVolume,
			SessaoClassificacaoVolume sessao) {

		Double qtPelesComRegularizacao = this.quantidadePelesRegularizar(
				preVolume, sessao.getVolumeEmClassificacao());

		VolumeBatch batchRegularizacao = this
				.batchOrigemFromPelesDeRegularizacao(preVolume);

		regularizar(sessao, qtPelesComRegularizacao, batchRegularizacao);
	}

	/**
	 * Returns the origin batch of the first skin flagged for regularization and not yet closed, or
	 * null when none matches. Later matching skins are not examined.
	 */
	private VolumeBatch batchOrigemFromPelesDeRegularizacao(PreVolume preVolume) {

		for (PelePreVolume pele : preVolume.getPelesClassificadas()) {
			if (pele.getRegularizacao() && !pele.estaEncerrada()) {
				return pele.getVolumeBatchOrigem();
			}
		}
		return null;
	}

	/**
	 * Uses the same filter as batchOrigemFromPelesDeRegularizacao, so a true result means that a
	 * matching skin exists in the list.
	 */
	@Override
	public boolean preVolumeGeraRegularizacao(PreVolume preVolume,
			SessaoClassificacaoVolume sessao) {
		Double quantidadePeles = quantidadePelesRegularizar(preVolume,
				sessao.getVolumeEmClassificacao());

		return (quantidadePeles > 0);
	}

	/**
	 * Counts the skins that are flagged for regularization and not closed, e.g. regularized and
	 * open, regularized and closed, unflagged and open gives 1.0. The volumeEmClassificacao
	 * parameter is not read.
	 */
	private Double quantidadePelesRegularizar(PreVolume preVolume,
			Volume volumeEmClassificacao) {
		Double quantidadePeles = 0D;
		for (PelePreVolume pele : preVolume.getPelesClassificadas()) {
			if (pele.getRegularizacao() && !pele.estaEncerrada()) {
				++quantidadePeles;
			}
		}
		return quantidadePeles;
	}

	/**
	 * Returns the raw count: positive while balance remains, zero when fully classified, negative
	 * in the regularization case.
	 */
	@Override
	public Integer volumeSaldoNaoClassificado(Integer idVolume,
			Integer idSessaoClassificacaoVolume) {
		return preVolumeDAO.getSaldoNaoClasssificado(idVolume,
				idSessaoClassificacaoVolume);
	}

}
