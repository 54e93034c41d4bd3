/*
 * Exports selected production orders to an NBN medidora as three text files. exportar loads the
 * orders matching the DTO's id list and issue date range, loads the Medidora by the DTO's machine
 * id, and has NbnFileContentBuilder produce the label layout, detail and order files, keyed by the
 * names in ConstantsMedidoraNbn. Only after the contents are built is each order stamped with an
 * export time and saved, so a failure while building leaves the orders unstamped.
 * setExportacaoOpMedidoraDTO must be called before exportar.
 */
package com.belrifen.antara.industrial.medicao.nbn;

import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.antara.industrial.medicao.dto.ArquivoConfiguracaoMedidoraDTO;
import com.belrifen.antara.industrial.medicao.dto.ExportacaoOpMedidoraDTO;
import com.belrifen.antara.industrial.medicao.service.ExportadorOpMedidora;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.PesquisaOrdemProducao;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDateTime;

public class ExportadorOpMedidoraNbn implements ExportadorOpMedidora {

	/**
	 * Holds the selection and action for the next export; it is null until set, and exportar,
	 * createFilter and buildFileContent all read it.
	 */
	private ExportacaoOpMedidoraDTO exportacaoOpMedidoraDTO;
	private OrdemProducaoBO ordemProducaoBO;
	private DaoManager dao;

	public ExportadorOpMedidoraNbn(OrdemProducaoBO ordemProducaoBO, DaoManager dao) {
		this.ordemProducaoBO = ordemProducaoBO;
		this.dao = dao;
	}
	
	@Override
	public void setExportacaoOpMedidoraDTO(ExportacaoOpMedidoraDTO exportacaoOpMedidoraDTO) {
		this.exportacaoOpMedidoraDTO = exportacaoOpMedidoraDTO;
	}
	
	@Override
	public ArquivoConfiguracaoMedidoraDTO exportar() {
		List<OrdemProducao> listOps = getOpsSelecionadas();
		
		// The Medidora is loaded through the DAO by the DTO's machine id, and its layout drives
		// the label and detail files.
		Medidora medidora = dao.load(Medidora.class, exportacaoOpMedidoraDTO.getMedidora().getIdMaquina());
		
		ArquivoConfiguracaoMedidoraDTO dto = buildFileContent(listOps, medidora);
		
		// Each order gets its own new LocalDateTime inside the loop, so stamps within one export
		// can differ slightly.
		salvaOpsSelecionadas(listOps);
		
		return dto;
	}

	private ArquivoConfiguracaoMedidoraDTO buildFileContent(List<OrdemProducao> listOps, Medidora medidora) {
		NbnFileContentBuilder fileContentBuilder = new NbnFileContentBuilder();
		ArquivoConfiguracaoMedidoraDTO dto = new ArquivoConfiguracaoMedidoraDTO();
		// Each map value is the full text of one file, stored under its file name.
		dto.setFiles(new HashMap<String, String>());
		dto.getFiles().put(ConstantsMedidoraNbn.ARQUIVO_ETIQUETA, fileContentBuilder.buildFileConfigEtiqueta(medidora));
		dto.getFiles().put(ConstantsMedidoraNbn.ARQUIVO_CADASTROS, fileContentBuilder.buildFileDetalhes(listOps,  medidora));
		dto.getFiles().put(ConstantsMedidoraNbn.ARQUIVO_OP_PARA_MEDICAO, fileContentBuilder.buildOpFile(listOps,  exportacaoOpMedidoraDTO.getDmAcao()));
		return dto;
	}

	private void salvaOpsSelecionadas(List<OrdemProducao> listOps) {
		for (OrdemProducao ordemProducao : listOps) {
			ordemProducao.setDtExportacaoMedidora(new LocalDateTime());
			dao.save(ordemProducao);
		}
	}

	private List<OrdemProducao> getOpsSelecionadas() {
		List<OrdemProducao> ops = ordemProducaoBO.getOpsFromRangeId(createFilter());
		return ops;
	}
	
	/**
	 * The filter carries the selected order ids together with the start and end issue dates taken
	 * from the DTO.
	 */
	private PesquisaOrdemProducao createFilter() {
		PesquisaOrdemProducao filter = new PesquisaOrdemProducao();
		filter.setIdsOrdensProducoes(exportacaoOpMedidoraDTO.getIdsOrdensProducoesSelecionadas());
		filter.setDtEmissaoFinal(exportacaoOpMedidoraDTO.getDtFim());
		filter.setDtEmissaoInicial(exportacaoOpMedidoraDTO.getDtInicio());
		return filter;
	}

	public void setDao(DaoManager dao) {
		this.dao = dao;
	}

	public void setOrdemProducaoBO(OrdemProducaoBO ordemProducaoBO) {
		this.ordemProducaoBO = ordemProducaoBO;
	}
	
	
	
}
