/*
 * Offers a JSON POST endpoint that validates and saves a picking list sent by the Android client.
 * Each item's volume barcode is read for the given company and checked for stock, as of today, at
 * the origin location of the suggestion's filled operation. Failing items get a translated
 * message. If the list reports no errors it is transformed and saved; otherwise it is reordered so
 * that items with messages come first. In both cases the same DTO, with its messages, is sent
 * back.
 */
package com.belrifen.antara.android.venda.romaneio;

import com.belrifen.antara.android.venda.romaneio.domain.ListaSeparacaoDTO;
import com.belrifen.antara.android.venda.romaneio.domain.ListaSeparacaoItemDTO;
import com.belrifen.antara.android.venda.romaneio.service.ListaSeparacaoTransformer;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBarcodeReader;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.bo.SugestaoOperacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.antara.util.compartilhado.compareto.NullFirstLast;
import com.belrifen.antara.venda.romaneio.bo.ListaSeparacaoBO;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class ListaSeparacaoController {

	@Resource(name = "saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;

	@Resource
	private SugestaoOperacaoEstoqueBO sugestaoOperacaoEstoqueBO;

	@Resource
	private VolumeBarcodeReader barcodeReader;

	@Resource
	private EmpresaBO empresaBO;

	@Resource
	private ListaSeparacaoTransformer listaSeparacaoTransformer;

	@Resource
	private ListaSeparacaoBO listaSeparacaoBO;

	@OpenSessionInView
	@RequestMapping(value = "/listaSeparacao/save", method = RequestMethod.POST, consumes = "application/json")
	public @ResponseBody RequestResult getListaSeparacaoResult(@RequestBody ListaSeparacaoDTO listaSeparacaoDTO) {
		List<ListaSeparacaoItemDTO> listasSeparacoesItens = listaSeparacaoDTO.getListasSeparacoesItens();

		SugestaoOperacaoEstoque sugestaoOperacaoEstoque = sugestaoOperacaoEstoqueBO
				.get(listaSeparacaoDTO.getIdSugestaoOperacaoEstoque());

		// The origin location of this operation is the only location against which every item's
		// stock is checked.
		OperacaoEstoque operacaoEstoque = sugestaoOperacaoEstoque.getOperacaoEstoquePreenchida();

		Empresa empresa = empresaBO.get(listaSeparacaoDTO.getCdEmpresa());

		LocalizacaoEstoque localizacaoOrigem = operacaoEstoque.getLocalizacaoOrigem();

		// Each item is validated on its own, so one bad barcode does not stop the others from
		// being checked.
		for (ListaSeparacaoItemDTO itemDTO : listasSeparacoesItens) {
			try {
				Volume volume = barcodeReader.readBarcodeVolumeTacho(itemDTO.getTxBarcodeVolume(), empresa);
				if (volume == null) {
					itemDTO.setTxValidacaoVolumeResult(I18nMessage.create() //
							.concatI18n("REGISTRO_NAO_EXISTENTE") //
							.end().getResult());
					// An unknown barcode skips the stock query, since there is no volume id to
					// check.
					continue;

				}

				// Possui saldo nesta localizacao
				boolean existeSaldoVolumeLocalizacaoEstoque = saldoProdutoDAO.existeSaldoVolumeLocalizacaoEstoque(
						volume.getIdVolume(), localizacaoOrigem, new LocalDate());

				if (!existeSaldoVolumeLocalizacaoEstoque) {
					itemDTO.setTxValidacaoVolumeResult(I18nMessage.create() //
							.concatI18n("VOLUME_NAO_POSSUI_SALDO") //
							.end().getResult());

				}

			} catch (Exception e) {
				itemDTO.setTxValidacaoVolumeResult(I18nMessage.create() //
						.concatI18n("ERRO_INESPERADO_CONTATAR_SUPORTE") //
						.end().getResult());
			}
		}

		if (!listaSeparacaoDTO.hasErrors()) {
			ListaSeparacao bean = listaSeparacaoTransformer.transform(listaSeparacaoDTO);
			listaSeparacaoBO.saveListaSeparacao(bean);
		} else {
			// Nothing is saved when errors exist; the client receives the reordered items with
			// their messages instead.
			ordenaItensComErros(listaSeparacaoDTO);
		}

		return RequestResult.createResult(listaSeparacaoDTO);
	}

	private void ordenaItensComErros(ListaSeparacaoDTO listaSeparacaoDTO) {
		// Sorts the DTO's own list in place, so the order is visible in the returned result.
		// NULL_LAST puts items without a message after those with one; for example, [ok, missing,
		// ok] becomes [missing, ok, ok].
		listaSeparacaoDTO.getListasSeparacoesItens().sort(new Comparator<ListaSeparacaoItemDTO>() {
			@Override
			public int compare(ListaSeparacaoItemDTO o1, ListaSeparacaoItemDTO o2) {
				return new CompareToAntaraBuilder(NullFirstLast.NULL_LAST) //
						.append(o1.getTxValidacaoVolumeResult(), o2.getTxValidacaoVolumeResult()) //
						.toComparison();
			}
		});
	}

}
