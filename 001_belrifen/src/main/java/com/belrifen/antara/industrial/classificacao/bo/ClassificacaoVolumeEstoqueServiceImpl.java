/*
 * Handles the stock side of classifying a volume. getLocalizacaoSaldoVolume finds where the
 * volume's balance sits and raises an error when there is none, and both movimentaVolume and the
 * exit-operation suggestion rely on it. movimentaVolume reads today's per-batch balances through
 * getSaldoVolume and, when the volume sits elsewhere, moves each batch balance into the
 * classification location as exit and entry movements tied to the session and its document. The
 * remaining methods delegate to OperacaoEstoqueService, filtering the locations it returns down to
 * analytic ones.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.dao.ClassificacaoVolumeDAO;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.bo.service.OperacaoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ClassificacaoVolumeEstoqueServiceImpl implements
		ClassificacaoVolumeEstoqueService {

	@Resource
	private OperacaoEstoqueService operacaoEstoqueService;

	@Resource(name = "saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;

	@Resource
	private MovimentoBuilderFactory movimentoBuilderFactory;

	@Resource
	private MovimentoEstoqueService movimentoEstoqueService;

	@Resource
	private MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

	@Resource
	private ClassificacaoVolumeDAO classificacaoVolumeDAO;

	@Resource
	protected DocumentoService documentoService;

	@Override
	public LocalizacaoEstoque getLocalizacaoSaldoVolume(Volume volumeEmClassificacao) {

		// A null location becomes a BusinessRuntimeException with the VOLUME_NAO_POSSUI_SALDO
		// message, so callers never receive null.
		LocalizacaoEstoque localizacaoSaldoVolume = classificacaoVolumeDAO.getLocalizacaoFrom(volumeEmClassificacao);
		if (localizacaoSaldoVolume == null) {
			throw new BusinessRuntimeException(DefaultMessages.get("VOLUME_NAO_POSSUI_SALDO"));
		}

		return localizacaoSaldoVolume;
	}

	@Override
	@AntaraTransactional
	public void movimentaVolume(Volume volume,
			LocalizacaoEstoque localizacaoClassificacao,
			OperacaoEstoque operacaoSaida, OperacaoEstoque operacaoEntrada,
			Empresa empresa, SessaoClassificacaoVolume sessaoClassificcaoVolume, LocalDate dtMovimento) {

		// Balances are filtered by the given empresa, or by the volume's own when that argument is
		// null.
		List<SaldoVolumeBatchDTO> result = getSaldoVolume(volume, empresa);

		// Fails before any movement is posted, so a volume with no balance leaves no partial
		// movements.
		if ((result == null) || (result.size() == 0)) {
			throw new BusinessRuleException(
					"NAO_EXISTE_SALDO_PARA_ESTE_VOLUME", true);
		}

		LocalizacaoEstoque localizacaoOrigemVolume = getLocalizacaoSaldoVolume(volume);
		// When the volume already sits at the classification location, nothing is posted and no
		// error is raised.
		if (!localizacaoOrigemVolume.equals(localizacaoClassificacao)) {

			Documento documento = documentoService.getDocumentoFrom(sessaoClassificcaoVolume);

			// All exits are posted first, then all entries, over the same balance list, document
			// and dtMovimento. Two batch balances A and B give four movements: exit A, exit B,
			// entry A, entry B, each linked to the session.
			for (SaldoVolumeBatchDTO saldoVolumeBatch : result) {

				MovimentoEstoqueBuilder builderSaida = movimentoBuilderFactory
						.createMovimentoBuilderVolumeClassificacao(
								saldoVolumeBatch, operacaoSaida,
								localizacaoOrigemVolume, empresa,
								sessaoClassificcaoVolume.getUsuarioStamp(),
								dtMovimento, documento);

				MovimentoEstoque saida = movimentoEstoqueBuilderCommand
						.execute(builderSaida);

				movimentoEstoqueService.executarMovimentoNormal(saida);

				classificacaoVolumeDAO.saveMovimentoSessao(saida,
						sessaoClassificcaoVolume);
			}

			for (SaldoVolumeBatchDTO saldoVolumeBatch : result) {

				// Entries use operacaoEntrada and localizacaoClassificacao where the exits used
				// operacaoSaida and the origin location.
				MovimentoEstoqueBuilder builderEntrada = movimentoBuilderFactory
						.createMovimentoBuilderVolumeClassificacao(
								saldoVolumeBatch, operacaoEntrada,
								localizacaoClassificacao, empresa,
								sessaoClassificcaoVolume.getUsuarioStamp(),
								dtMovimento, documento);

				MovimentoEstoque entrada = movimentoEstoqueBuilderCommand
						.execute(builderEntrada);

				movimentoEstoqueService.executarMovimentoNormal(entrada);

				classificacaoVolumeDAO.saveMovimentoSessao(entrada,
						sessaoClassificcaoVolume);
			}

		}
	}
	
	
	@Override
	public List<SaldoVolumeBatchDTO> getSaldoVolume(Volume volume) {
		// A null empresa makes the two-argument version use the volume's own company.
		return getSaldoVolume(volume, null);
	}

	@Override
	public List<SaldoVolumeBatchDTO> getSaldoVolume(Volume volume, Empresa empresaParametro) {

		ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();

		// A null parameter falls back to volume.getEmpresa().
		Empresa empresa = (empresaParametro == null) ? volume.getEmpresa(): empresaParametro;
			
		filter.setVolume(volume);
		filter.setEmpresa(empresa);
		// Passed a new, empty set of batch ids.
		filter.setIdsBatch(new HashSet<Long>());
		// Balances are read as of today.
		filter.setDtSaldo(new LocalDate());

		List<SaldoVolumeBatchDTO> result = saldoProdutoDAO
				.getSaldosVolumes(filter);

		return result;
	}
	
	
	@Override
	public List<OperacaoEstoque> sugestaoOperacoesParaEntradaDoVolume(
			LocalizacaoEstoque localizacaoEstoque) {
		return operacaoEstoqueService
				.operacoesComDestinoEm(localizacaoEstoque);
	}

	@Override
	public List<OperacaoEstoque> sugestaoOperacoesParaSaidaDoVolume(
			Volume volume) {

		// Throws for a volume with no balance location, so no suggestions are returned in that
		// case.
		LocalizacaoEstoque localizacaoEstoque = getLocalizacaoSaldoVolume(volume);

		return operacaoEstoqueService
				.operacoesComOrigemEm(localizacaoEstoque);
	}

	@Override
	public List<LocalizacaoEstoque> getLocalizacoesAnaliticasParaOperacao(
			OperacaoEstoque operacaoEstoque) {

		List<LocalizacaoEstoque> localizacoesOrigemDestinoPara = operacaoEstoqueService
				.localizacoesOrigemDestinoPara(operacaoEstoque);

		Iterator<LocalizacaoEstoque> iterator = localizacoesOrigemDestinoPara
				.iterator();

		// Removal goes through the iterator because removing from the list inside a for-each loop
		// would throw ConcurrentModificationException. The returned list must support remove.
		while (iterator.hasNext()) {
			LocalizacaoEstoque localizacaoEstoque = iterator.next();

			if (!localizacaoEstoque.isAnalitica()) {
				iterator.remove();
			}
		}

		return localizacoesOrigemDestinoPara;
	}

}
