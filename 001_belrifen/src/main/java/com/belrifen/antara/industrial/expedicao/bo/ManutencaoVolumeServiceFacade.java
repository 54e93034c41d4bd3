/*
 * Entry point that screens and the integration layer call for volume maintenance. Saving first
 * picks a volume validation, based on whether any line changes product. It then delegates to
 * manutencaoVolumeServiceImpl, which writes the new id back into the same DTO. Reversal delegates
 * to the cancellation implementation of the same interface. Queries go through ManutencaoVolumeDAO
 * and are copied into ManutencaoVolumeDTO objects. The balance lookup builds a
 * ConsultaSaldoVolumeFilter for SaldoProdutoDAO.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.industrial.expedicao.dto.ManutencaoVolumeDTO;
import com.belrifen.antara.industrial.expedicao.dto.ManutencaoVolumeFilterDTO;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * 
 * Implementacao da Facade de Servico de manutencao de saldos de volume
 * 
 *
 */
@AntaraService
public class ManutencaoVolumeServiceFacade {
	
	@Resource(name = "saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;
	
	@Resource(name = "manutencaoVolumeServiceImpl")
	private ManutencaoVolumeService manutencaoVolumeService;

	/**
	 * Same interface type as manutencaoVolumeService. The bean name decides which implementation
	 * estornaManutencao runs.
	 */
	@Resource(name = "manutencaoVolumeCancelamentoServiceImpl")
	private ManutencaoVolumeService manutencaoVolumeCancelamentoService;

	@Resource(name = "manutencaoVolumeDAOImpl")
	private ManutencaoVolumeDAO manutencaoVolumeDAO;
	
	@Resource
	private ValidadorVolume validadorVolume;
	
	/**
	 * Retorna uma lista de volumes batches da empresa e local passado no filtro da tela
	 * 
	 * @param bean
	 * @return
	 */
	public List<SaldoVolumeBatchDTO> getSaldoVolume(ManutencaoVolumeDTO bean) {
		List<SaldoVolumeBatchDTO> saldosVolumes = saldoProdutoDAO.getSaldosVolumes(createFilter(bean));
		return saldosVolumes;
	}
	
	private ConsultaSaldoVolumeFilter createFilter(ManutencaoVolumeDTO bean) {
		ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();
		filter.setEmpresa(bean.getEmpresa());
		// The balance date is the current date from new LocalDate(), not a date taken from the
		// DTO.
		filter.setDtSaldo(new LocalDate());
		filter.setVolume(bean.getVolume());
		filter.setLocalizacaoEstoqueOrigem(bean.getLocalizacaoEstoqueOrigem());
		return filter;
	}

	@IntegrationPoint(value = "ManutencaoVolume", methodAlias = "saveManutencao")
	@AntaraTransactional
	public Integer saveManutencao(ManutencaoVolumeDTO bean) {
		// Example: a line with product code A whose origin batch also holds A counts as no change,
		// so validarVolumeListaRomaneio runs. A single line with code B over an origin batch of A
		// switches to validarVolume. An empty line list also takes the romaneio branch.
		if (houveAlteracaoDeProduto(bean)) {
			validadorVolume.validarVolume(bean.getVolume());
		}
		else {
			validadorVolume.validarVolumeListaRomaneio(bean.getVolume());
		}

		manutencaoVolumeService.execute(bean);
		// The id is read after execute because the service's save step stores it in this same
		// bean.
		return bean.getIdManutencaoVolume();
	}

	@IntegrationPoint(value = "ManutencaoVolume", methodAlias = "saveManutencao")
	@AntaraTransactional
	public Integer saveManutencaoSimplesComIntegracao(ManutencaoVolumeDTO bean) {
		manutencaoVolumeService.execute(bean);
		return bean.getIdManutencaoVolume();
	}

	private boolean houveAlteracaoDeProduto(ManutencaoVolumeDTO bean) {
		for (ManutencaoVolumeBatch manutencaoVolumeBatch : bean.getManutencoesVolumesBatches()) {
			// Codes are compared with equals on the line product's code, so a null code there
			// throws NullPointerException. The loop returns at the first mismatch.
			if (!manutencaoVolumeBatch.getProduto().getCdProduto().equals(
					manutencaoVolumeBatch.getVolumeBatchOrigem().getProduto().getCdProduto())) {
				return true;
			}
		}
		return false;
	}

	@IntegrationPoint(value = "ManutencaoVolume", methodAlias = "estornaManutencao")
	@AntaraTransactional
	public void estornaManutencao(ManutencaoVolumeDTO bean) {
		manutencaoVolumeCancelamentoService.execute(bean);
	}

	public List<ManutencaoVolumeDTO> buscaManutencoesVolumes(ManutencaoVolumeFilterDTO filtro) {
		List<ManutencaoVolumeDTO> manutencoes = new ArrayList<>();

		// Only summary fields are copied. Batch lines, operations and locations stay unset in
		// these DTOs, and carregaManutencaoVolume is needed for the full record.
		for (ManutencaoVolume manutencaoVolume : manutencaoVolumeDAO.query(filtro)) {
			ManutencaoVolumeDTO manutencao = new ManutencaoVolumeDTO();

			manutencao.setIdManutencaoVolume(manutencaoVolume.getIdManutencaoVolume());
			manutencao.setDtManutencao(manutencaoVolume.getDtManutencao());
			manutencao.setSituacaoManutencaoVolume(manutencaoVolume.getDmSituacao());
			manutencao.setVolume(manutencaoVolume.getVolume());
			manutencao.setEmpresa(manutencaoVolume.getEmpresa());

			manutencoes.add(manutencao);
		}

		return manutencoes;
	}

	public ManutencaoVolumeDTO carregaManutencaoVolume(ManutencaoVolumeDTO bean) {
		// Fills the passed bean in place and returns that same instance. The batch list set on it
		// is the entity's own collection, already initialized by the DAO's load.
		ManutencaoVolume manutencaoVolume = manutencaoVolumeDAO.load(bean.getIdManutencaoVolume());
		bean.setDtManutencao(manutencaoVolume.getDtManutencao());
		bean.setSituacaoManutencaoVolume(manutencaoVolume.getDmSituacao());
		bean.setManutencoesVolumesBatches(manutencaoVolume.getManutencaoVolumeBatches());
		bean.setEmpresa(manutencaoVolume.getEmpresa());
		bean.setVolume(manutencaoVolume.getVolume());
		bean.setOperacaoEstoqueOrigem(manutencaoVolume.getOperacaoEstoqueOrigem());
		bean.setOperacaoEstoqueDestino(manutencaoVolume.getOperacaoEstoqueDestino());
		bean.setLocalizacaoEstoqueOrigem(manutencaoVolume.getLocalizacaoEstoqueOrigem());
		bean.setLocalizacaoEstoqueDestino(manutencaoVolume.getLocalizacaoEstoqueDestino());
		return bean;
	}

}
