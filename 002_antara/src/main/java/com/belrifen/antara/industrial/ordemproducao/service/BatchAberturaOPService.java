/*
 * Serves batch production order opening: it reads a volume from its barcode together with the
 * volume's batch data at a stock location, asks the technical sheet BO about a newer version for a
 * thickness item, and creates the order and its opening by wiring the injected collaborators into
 * a BatchAberturaOPCommand. No state is kept between calls apart from those collaborators.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBarcodeReader;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.industrial.ordemproducao.bo.AberturaOPFacade;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.dao.ConfiguracaoParametrosAberturaOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOPBatchParameters;
import com.belrifen.antara.industrial.ordemproducao.domain.DadosLeituraVolumeBatchAberturaOPView;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.report.AntaraBarcode;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

@AntaraService
public class BatchAberturaOPService {

	@Resource(name = "volumeBatchDataDAOImpl")
	private VolumeBatchDataDAO volumeBatchDataDAO;

	@Resource
	private VolumeBarcodeReader volumeBarcodeReader;

	@Resource(name = "FichaTecnicaBO")
	private FichaTecnicaBO fichaTecnicaBO;

	@Resource(name = "ordemProducaoBuilderDefault")
	protected OrdemProducaoBuilder ordemProducaoBuilder;

	@Resource(name = "batchAberturaOPBuilder")
	private AberturaOPBuilder aberturaOPBuilder;
	
	@Resource
	private AberturaOPFacade aberturaOPFacade;
	
	@Resource(name = "OrdemProducaoBO")
	private OrdemProducaoBO ordemProducaoBO;
	
	@Resource
	private ConfiguracaoParametrosAberturaOPDAO configuracaoParametrosAberturaOPDAO;

	public DadosLeituraVolumeBatchAberturaOPView getDadosVolume(String txVolumeBarcode,
			LocalizacaoEstoque localizacaoEstoqueOrigem, Empresa empresa) {
		// The barcode is read as a VOLUME type for the given company; if no volume comes back,
		// getIdVolume below throws NullPointerException.
		Volume volume = volumeBarcodeReader.readBarcodeByIdVolume(AntaraBarcode.VOLUME, txVolumeBarcode, empresa);
		// The DAO takes a set of volume ids, so the single id is wrapped in a one-element set and
		// the result is limited to the origin location.
		List<VolumeBatchData> batchesDatas = volumeBatchDataDAO
				.getVolumesBatchesDatas(Stream.of(volume.getIdVolume()).collect(Collectors.toSet()), localizacaoEstoqueOrigem);
		return new DadosLeituraVolumeBatchAberturaOPView(volume, batchesDatas);
	}

	/**
	 * Returns the BO's answer unchanged; this service does no check of its own.
	 */
	public boolean validaVersaoFichaTecnica(Integer idFtEspessuraItem) {
		return fichaTecnicaBO.hasNewVersionFichaTecnica(idFtEspessuraItem);
	}	
	
	public AberturaOPBuilderResult criaAberturaOP(AberturaOPBatchParameters aberturaOPParameters) {		
		// A new command is built for each call, so concurrent calls share no order or
		// configuration state.
		BatchAberturaOPCommand command = BatchAberturaOPCommand.create()
				.inject(ordemProducaoBuilder)
				.inject(aberturaOPBuilder)
				.inject(aberturaOPFacade)
				.inject(configuracaoParametrosAberturaOPDAO)
				.inject(ordemProducaoBO)
				.with(aberturaOPParameters).execute();
		return command.getResult();
	}

}
