/*
 * Serves the mobile client's raw-material screens: one endpoint turns a scanned volume barcode
 * into its batch balances at a chosen stock location, and two endpoints list the analytic
 * locations beneath an operation's origin or destination location. Balances are grouped into one
 * view headed by the first row's volume and product, with every row kept as a child view. The
 * location endpoints share one helper that loads the analytic locations and wraps them with the
 * operation's id and name.
 */
package com.belrifen.antara.android.aberturaop;

import com.belrifen.antara.android.aberturaop.domain.LocalizacaoAnaliticaView;
import com.belrifen.antara.android.aberturaop.domain.MateriaPrimaRequest;
import com.belrifen.antara.android.aberturaop.domain.OperacaoEstoqueLocalizacoesView;
import com.belrifen.antara.android.aberturaop.domain.SaldoVolumeAgrupado;
import com.belrifen.antara.android.aberturaop.domain.SaldoVolumeBatchView;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.OperacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAOImpl;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.antara.util.barcode.BarcodeObject;
import com.belrifen.antara.util.barcode.BarcodeObjectFactory;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class MateriaPrimaController {

	@Resource
	private SaldoProdutoDAOImpl saldoProdutoDAOImpl;
	@Resource
	private EmpresaBO empresaBO;
	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	@Resource
	private OperacaoEstoqueBO operacaoEstoqueBO;
	
	@OpenSessionInView
	@RequestMapping(value = "/materiaPrima/saldoVolume", method = RequestMethod.POST, consumes = "application/json")
	@ResponseBody
	public RequestResult saldoVolume(@RequestBody MateriaPrimaRequest materiaPrimaRequest) {
		try {
			// The barcode is decoded in the context of the request's company; an unrecognised
			// barcode yields null here.
			BarcodeObject<Volume> volumeBarcode = BarcodeObjectFactory.create()
					.create(materiaPrimaRequest.getBarcodeVolume(), materiaPrimaRequest.getCdEmpresa());
			if(volumeBarcode == null){
				return RequestResult.createErrorResult("VOLUME_INVALIDO");
			}
			// A decoded barcode whose volume cannot be resolved also ends in the same
			// VOLUME_INVALIDO error below.
			Volume volume = volumeBarcode.get();
			Empresa empresa = empresaBO.get(materiaPrimaRequest.getCdEmpresa());
			LocalizacaoEstoque localizacaoEstoque = localizacaoEstoqueBO.get(materiaPrimaRequest.getIdLocalizacaoEstoque());
			
			if (volume != null) {
				ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();
				filter.setVolume(volume);
				filter.setEmpresa(empresa);
				// Balances are taken as of the server's current date and restricted to the
				// requested origin location.
				filter.setDtSaldo(new LocalDate());
				filter.setLocalizacaoEstoqueOrigem(localizacaoEstoque);

				List<SaldoVolumeBatchDTO> saldosVolumes = saldoProdutoDAOImpl.getSaldosVolumes(filter);
				
				// Stopping on an empty list guarantees transformToView always has a first row to
				// read.
				if(CollectionsUtil.isEmpty(saldosVolumes)){
					return RequestResult.createErrorResult("VOLUME_NAO_POSSUI_SALDO_NA_LOCALIZACAO_INFORMADA");
				}
				SaldoVolumeAgrupado saldoPorVolumeAgrupado = this.transformToView(saldosVolumes);
				return RequestResult.createResult(saldoPorVolumeAgrupado);
			} else {
				return RequestResult.createErrorResult("VOLUME_INVALIDO");
			}
		} catch (Exception e) {
			return RequestResult.createErrorResult(e.toString());
		}
	}
	
	@OpenSessionInView
	@RequestMapping(value = "/materiaPrima/findOperacaoEstoqueDestino/{idOperacaoEstoque}", method = RequestMethod.GET)
	@ResponseBody
	public RequestResult findOperacaoEstoqueDestino(@PathVariable("idOperacaoEstoque") String idOperacaoEstoque) {
		try {
			// A non-numeric path value throws NumberFormatException, which the catch below turns
			// into an error result.
			OperacaoEstoque operacaoEstoque = operacaoEstoqueBO.get(Integer.parseInt(idOperacaoEstoque));
	
			// An operation without a destination location is rejected because the analytic lookup
			// needs a parent location.
			if(operacaoEstoque == null || operacaoEstoque.getLocalizacaoDestino() == null){
				return RequestResult.createErrorResult("OPERACAO_ESTOQUE_INVALIDA");
			}
			return this.getLocalizacoesAnaliticas(operacaoEstoque, operacaoEstoque.getLocalizacaoDestino());
			
		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to toString when the exception carries no message, so the error result
			// always has text.
			return RequestResult.createErrorResult(e.getMessage() == null ? e.toString() : e.getMessage());
		}
	}

	@OpenSessionInView
	@RequestMapping(value = "/materiaPrima/findOperacaoEstoque/{idOperacaoEstoque}", method = RequestMethod.GET)
	@ResponseBody
	public RequestResult findOperacaoEstoque(@PathVariable("idOperacaoEstoque") String idOperacaoEstoque) {
		try {
			OperacaoEstoque operacaoEstoque = operacaoEstoqueBO.get(Integer.parseInt(idOperacaoEstoque));
	
			// Same as the destination lookup but based on the origin location.
			if(operacaoEstoque == null || operacaoEstoque.getLocalizacaoOrigem() == null){
				return RequestResult.createErrorResult("OPERACAO_ESTOQUE_INVALIDA");
			}
			return this.getLocalizacoesAnaliticas(operacaoEstoque, operacaoEstoque.getLocalizacaoOrigem());
			
		} catch (Exception e) {
			// Unlike the destination lookup, the message is passed through as is, with no toString
			// fallback.
			return RequestResult.createErrorResult(e.getMessage());
		}
	}

	/**
	 * Expands the given location into its analytic locations and returns them inside the operation
	 * view.
	 */
	private RequestResult getLocalizacoesAnaliticas(OperacaoEstoque operacaoEstoque, LocalizacaoEstoque localizacaoEstoque){
		List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(localizacaoEstoque);
		OperacaoEstoqueLocalizacoesView operacaoView = this.build(operacaoEstoque, localizacoesEstoquesAnaliticas);
		return RequestResult.createResult(operacaoView);
		
	}
	
	private OperacaoEstoqueLocalizacoesView build(OperacaoEstoque operacaoEstoque, List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas) {
		OperacaoEstoqueLocalizacoesView view = new OperacaoEstoqueLocalizacoesView();
		view.setIdOperacaoEstoque(operacaoEstoque.getIdOperacaoEstoque());
		view.setNmOperacaoEstoque(operacaoEstoque.getNmOperacaoEstoque());
		// Each location is wrapped in its own view, keeping the order returned by the business
		// object.
		view.setLocalizacoes(localizacoesEstoquesAnaliticas.stream().map(LocalizacaoAnaliticaView::new).collect(Collectors.toList()));
		
		return view;
	}

	/**
	 * Expects a non-empty list; the caller checks this before calling.
	 */
	private SaldoVolumeAgrupado transformToView(
			List<SaldoVolumeBatchDTO> saldosVolumes) {
		SaldoVolumeAgrupado saldoVolumeAgrupado = new SaldoVolumeAgrupado();
		
		// Header fields come only from the first row; later rows are not compared against it.
		SaldoVolumeBatchDTO saldoVolumeBatchDTO = saldosVolumes.stream().findFirst().get();
		
		saldoVolumeAgrupado.setIdVolume(saldoVolumeBatchDTO.getVolumeBatch().getVolume().getIdVolume());
		saldoVolumeAgrupado.setCdProduto(saldoVolumeBatchDTO.getProduto().getCdProduto());
		saldoVolumeAgrupado.setNmProduto(saldoVolumeBatchDTO.getProduto().getNmProduto());
		saldoVolumeAgrupado.setVolumeFormatted(saldoVolumeBatchDTO.getVolumeBatch().getVolume().toFormatedString());
		// Every row, including the first, is added as a child view, so two rows give two child
		// views.
		saldosVolumes.stream().map(SaldoVolumeBatchView::new).forEach(v -> saldoVolumeAgrupado.addView(v));


		return saldoVolumeAgrupado;
	}

}
