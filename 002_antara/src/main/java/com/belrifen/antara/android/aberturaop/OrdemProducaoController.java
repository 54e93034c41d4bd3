/*
 * Provides the mobile client's lookups for production orders and classifiers: orders searched by
 * number, a single order fetched from a scanned barcode, and a person resolved from either a plain
 * code or a badge barcode. Both order endpoints map each order to a PreOpView through transform,
 * and both use the same prefix-checked error handling with translated messages. The order
 * endpoints catch every exception and return its text as an error result, while the classifier
 * lookup has no catch.
 */
package com.belrifen.antara.android.aberturaop;

import com.belrifen.antara.android.aberturaop.dao.PreOpViewDAO;
import com.belrifen.antara.android.aberturaop.domain.ClassificadorView;
import com.belrifen.antara.android.aberturaop.domain.ListOpDTO;
import com.belrifen.antara.android.aberturaop.domain.OrdemProducaoRequest;
import com.belrifen.antara.android.aberturaop.domain.PreOpView;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.report.AntaraBarcode;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class OrdemProducaoController {
	/**
	 * Despite its name, this is the pre-order view DAO, used for both the search by number and the
	 * single-order load.
	 */
	@Resource
	private PreOpViewDAO ordemProducaoViewDAO; 
	@Resource
	private PessoaBO pessoaBO;
	
	@OpenSessionInView
	@RequestMapping(value = "/ordemProducao/findOpsByNr", method = RequestMethod.POST, consumes = "application/json")
	@ResponseBody
	public RequestResult findOpsByNr(@RequestBody OrdemProducaoRequest ordemProducaoRequest){
		try {
			// A request without an order number is rejected before any query runs.
			if(ordemProducaoRequest.getNrOrdemProducao() != null){
				List<OrdemProducao> ordensProducoes = ordemProducaoViewDAO.queryListBrNr(ordemProducaoRequest);
				
				// Each order found becomes one view; an empty query result gives an empty list,
				// not an error.
				List<PreOpView> preOpsView = ordensProducoes.stream()
															.map(this::transform)
															.collect(Collectors.toList());
				return RequestResult.createResult(new ListOpDTO(preOpsView));
			}else{
				return RequestResult.createErrorResult(I18nMessage.create().concatI18n("NUMERO_INVALIDO").end().getResult());
			}
			
		} catch (Exception e) {
			return RequestResult.createErrorResult(e.toString());
		}
	}
	
	@OpenSessionInView
	@RequestMapping(value = "/ordemProducao/findOpById/{barcode}", method = RequestMethod.GET)
	@ResponseBody
	public RequestResult findOpById(@PathVariable("barcode") String barcode){
		try {
			// Only barcodes starting with the order prefix are accepted; anything else, including
			// null, gets NUMERO_INVALIDO.
			if (barcode != null && barcode.startsWith(AntaraBarcode.ORDEM_PRODUCAO.getKey())) {
				// Characters from index 2 onward are parsed as the id, so this relies on a
				// two-character prefix; a non-numeric rest throws and is caught below.
				Integer idOrdemProducao = Integer.parseInt(barcode.substring(2));
				OrdemProducao ordemProducao = ordemProducaoViewDAO.loadOp(idOrdemProducao);
				if(ordemProducao == null){
					return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ORDEM_PRODUCAO_INVALIDA").end().getResult());
				}
				PreOpView preOpView = this.transform(ordemProducao);			
				
				return RequestResult.createResult(preOpView);
			}else{
				return RequestResult.createErrorResult(I18nMessage.create().concatI18n("NUMERO_INVALIDO").end().getResult());
			}
			
		} catch (Exception e) {
			return RequestResult.createErrorResult(e.toString());
		}
	}
	
	@OpenSessionInView
	@RequestMapping(value = "/ordemProducao/findClassificador/{cdClassificador}", method = RequestMethod.GET)
	@ResponseBody
	public RequestResult findClassificador(@PathVariable("cdClassificador") String cdClassificador) {
		Integer codigo;
		// Accepts either a badge barcode with the employee prefix or a bare numeric code.
		if (cdClassificador != null && cdClassificador.startsWith(AntaraBarcode.FUNCIONARIO.getKey())) {
			codigo = Integer.parseInt(cdClassificador.substring(2));
		} else {
			// No try/catch here, so a non-numeric or null code throws out of the method instead of
			// returning an error result.
			codigo = Integer.parseInt(cdClassificador);
		}
		// The person must be found with the type code "U"; otherwise the client receives
		// FUNCIONARIO_NAO_ENCONTRADO.
		Pessoa pessoa = pessoaBO.getByTipo(codigo, "U");
		if (pessoa == null) {
			return RequestResult.createErrorResult("FUNCIONARIO_NAO_ENCONTRADO");
		}
		return RequestResult.createResult(new ClassificadorView(pessoa));
	}
	
	/**
	 * The order's product, order type and year letter must all be set; a null one throws here,
	 * which the calling endpoints turn into an error result.
	 */
	private PreOpView transform(OrdemProducao orpr) {
		PreOpView preOp = new PreOpView();
		
		preOp.setIdOrdemProducao(orpr.getIdOrdemProducao());
		preOp.setNrOrdemProducao(orpr.getNrOrdemProducao());
		preOp.setOrdemProducaoFormatted(orpr.toFormatedString());
		preOp.setProdutoFinal(orpr.getProduto().toFormattedString());
		preOp.setTipoOp(orpr.getTipoOrdemProducao().getCdTipoOrdemProducao());
		preOp.setTxLetraAno(orpr.getLetraAno().getTxLetraAno());
		
		return preOp;
	}
}
