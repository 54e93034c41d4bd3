/*
 * Entry point for box assembly (MontagemCaixa) operations. Most methods pass their arguments
 * straight to a DAO or service, while saving, closing, cancelling and reverting go to four
 * separately injected AbstractMontagemCaixaService beans. Saving first numbers the box's volume
 * when it has no number, turns the VolumeDTO into a saved Volume attached to the box, then hands
 * the box to the assembly service and flushes. Cancelling, reverting and label building reload the
 * box by id before use, so they work on the stored entity rather than on the caller's copy.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.expedicao.PesquisaMontagemCaixaFilter;
import com.belrifen.antara.industrial.expedicao.bean.ItemMontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixaDTO;
import com.belrifen.antara.industrial.expedicao.bean.PesquisaMontagemCaixaView;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.industrial.expedicao.report.EtiquetaVolumeExpedicao;
import com.belrifen.antara.industrial.expedicao.report.EtiquetaVolumeExpedicaoReport;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.report.Printer;
import com.belrifen.antara.report.PrinterBO;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeService;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class MontagemCaixaFacade {

	@Resource(name = "montagemCaixaDAOImpl")
	protected MontagemCaixaDAO montagemCaixaDAO;

	@Resource
	protected VolumeBO volumeBO;

	@Resource
	protected AbstractMontagemCaixaService montagemCaixaService;

	@Resource
	protected AbstractMontagemCaixaService fechamentoCaixaService;

	@Resource
	protected AbstractMontagemCaixaService cancelamentoCaixaService;

	@Resource
	protected AbstractMontagemCaixaService reversaoCancelamentoCaixaService;

	@Resource
	protected DaoManager dao;

	@Resource
	protected PrinterBO printerBO;

	@Resource
	protected EtiquetaVolumeExpedicaoReport etiquetaVolumeExpedicaoReport;
	
	@Resource(name = "numeracaoGeralVolumeService")
	protected NumeracaoVolumeService numeracaoVolumeService;
	
	@Resource
	protected PedidoVolumeService pedidoVolumeService;
	
	@Resource
	protected VolumeBatchDataDAO volumeBatchDataDAO;
	
	@Resource
	protected VolumeTransformer volumeTransformer;

	/**
	 * synchronized serializes calls on this facade instance, so numbering a volume and saving its
	 * box in one call cannot interleave with another call's. The flush runs pending SQL inside the
	 * transaction, so database errors are thrown here rather than at commit.
	 */
	@AntaraTransactional
	public synchronized MontagemCaixa saveCaixa(MontagemCaixa montagemCaixa) {
		this.updateVolumeNaMontagemCaixa(montagemCaixa);
		this.montagemCaixaService.salvarCaixa(montagemCaixa);
		this.dao.flush();
		return montagemCaixa;
	}
	
	/**
	 * Precondition: bean.getVolumeDTO() is non-null. A number already on the DTO is reused:
	 * nrVolume 57 gives nrCaixa 57 with no numbering call. When it is null, the next number is
	 * fetched and written back into the DTO before the transform, so the saved Volume and the box
	 * carry the same number.
	 */
	private void updateVolumeNaMontagemCaixa(MontagemCaixa bean) {
		VolumeDTO volumeDTO = bean.getVolumeDTO();
		Long numeroDaCaixa = volumeDTO.getNrVolume();
		if( numeroDaCaixa == null ) {
			numeroDaCaixa = this.getProximoNumeroDeCaixa(volumeDTO);
			volumeDTO.setNrVolume(numeroDaCaixa);
		}
		bean.setNrCaixa(numeroDaCaixa);
		Volume volume = this.volumeTransformer.transformToSavedVolume(volumeDTO);
		bean.setVolume(volume);
	}
	
	/**
	 * Passes the year, packaging, company and numbering line from the DTO to the service injected
	 * as numeracaoGeralVolumeService; none of them is checked for null here.
	 */
	public Long getProximoNumeroDeCaixa( VolumeDTO volumeDTO ) {
		Integer nrAno = volumeDTO.getNrAno();
		Embalagem embalagem = volumeDTO.getEmbalagem();
		Empresa empresa = volumeDTO.getEmpresa();
		LinhaNumeracaoVolume linhaNumeracaoVolume = volumeDTO.getLinhaNumeracaoVolume(); 
		return this.numeracaoVolumeService.getProximoNr(nrAno, embalagem, empresa, linhaNumeracaoVolume);
	}

	@AntaraTransactional
	public void fechamentoCaixa(MontagemCaixaDTO dto) {
		this.fechamentoCaixaService.fecharCaixa(dto);
	}

	/**
	 * Requires the DTO's box and its id to be set. The box is replaced with the one loaded by id
	 * before the cancel service runs.
	 */
	@AntaraTransactional
	public void estornarCaixa(MontagemCaixaDTO montagemCaixaDTO) {
		MontagemCaixa loadedBean = this.dao.load(MontagemCaixa.class, montagemCaixaDTO.getMontagemCaixa().getIdMontagemCaixa());
		montagemCaixaDTO.setMontagemCaixa(loadedBean);
		this.cancelamentoCaixaService.estornarCaixa(montagemCaixaDTO);
	}

	public List<MontagemCaixa> queryByExample(MontagemCaixa montagemCaixa, LocalDate dtInicial, LocalDate dtFinal,
			RoteiroItemPedido roteiroItemPedido) {
		return this.montagemCaixaDAO.queryByExample(montagemCaixa, dtInicial, dtFinal, roteiroItemPedido);
	}

	public MontagemCaixa getMontagemCaixa(Long idMontagemCaixa) {
		return this.montagemCaixaDAO.loadMontagemCaixa(idMontagemCaixa);
	}

	/**
	 * The filter is dated today and scoped to the company of the item's box and to the item's
	 * volume, route and origin stock location.
	 */
	public SaldoVolumeBatchDTO buscaSaldoVolume(ItemMontagemCaixa bean) {
		return this.pedidoVolumeService.buscaSaldoVolume( MontagemCaixaHelper.createFilter(bean) );
	}

	public String verificaExistenciaVolumeEmCaixa(Volume volume, MontagemCaixa montagemCaixa) {
		return verificaExistenciaVolumeEmCaixa(volume, montagemCaixa.getIdMontagemCaixa());
	}

	public String verificaExistenciaVolumeEmCaixa(Volume volume, Long idMontagemCaixa) {
		return this.montagemCaixaDAO.verificaExistenciaVolumeEmCaixa(volume, idMontagemCaixa);
	}

	public Volume buscaVolumeFromMedicaoPacote(Integer identifierMedicaoPacote, Integer nrAnoMedicaoPacote) {
		Volume volume = volumeBO.getVolumeFromMedicaoPacote(identifierMedicaoPacote, nrAnoMedicaoPacote);
		return volume;
	}

	/**
	 * Printers are looked up by the company's code.
	 */
	public List<Printer> getPrinters(Empresa empresaLogada, String cdPrograma) {
		return this.printerBO.getPrintersFor( empresaLogada.getCdEmpresa(), cdPrograma );
	}

	/**
	 * Labels are built from the box loaded by id, not from the passed bean.
	 */
	public EtiquetaVolumeExpedicao createTagsFromVolumeCaixa(MontagemCaixa bean, LocalDate dtSaldo) {
		MontagemCaixa montagemCaixa = this.dao.load(MontagemCaixa.class, bean.getIdMontagemCaixa());
		return this.etiquetaVolumeExpedicaoReport.getEtiquetaVolumeClassificacao(montagemCaixa);
	}

	public List<VolumeBatchData> getSaldosVolumes(Set<Integer> idsVolumesNaoPersistidos) {
		return this.volumeBatchDataDAO.getVolumesBatchesDatas( idsVolumesNaoPersistidos );
	}

	/**
	 * Uses the same reload-and-replace step as estornarCaixa, but hands the box to the reversal
	 * service.
	 */
	public void reverterCaixa(MontagemCaixaDTO montagemCaixaDTO) {
		MontagemCaixa loadedBean = this.dao.load(MontagemCaixa.class, montagemCaixaDTO.getMontagemCaixa().getIdMontagemCaixa());
		montagemCaixaDTO.setMontagemCaixa(loadedBean);
		this.reversaoCancelamentoCaixaService.estornarCaixa(montagemCaixaDTO);
	}

	public List<PesquisaMontagemCaixaView> getMontagensCaixasViews(PesquisaMontagemCaixaFilter bean) {
		return this.montagemCaixaDAO.queryMontagensCaixasViews(bean);
	}

}
