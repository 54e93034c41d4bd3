/*
 * Produces the romaneio cost and delivery note reports, with reportManager picking one by the
 * filter's report type. The cost report first collapses DAO rows into one view per romaneio number
 * with per-client totals. Depending on the cost type, it then fills costs either from integrated
 * average costs looked up by volume or from the order unit price, and sorts by romaneio and item.
 * The delivery note report takes its rows straight from the DAO and applies the same two cost
 * options, matching average costs by volume batch instead.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.CarregamentoTipoRelatorio;
import com.belrifen.antara.enums.TipoCustoReportNaser;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.romaneio.domain.CarregamentoRomaneioFilter;
import com.belrifen.antara.venda.romaneio.domain.CarregamentoRomaneioView;
import com.belrifen.antara.venda.romaneio.dto.RomaneioPackingDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class CarregamentoRomaneioReportService {

	@Resource
	private CarregamentoRomaneioReportDAO carregamentoRomaneioReportDAO;

	@Resource(name = "volumeDAOImpl")
	private VolumeDAO volumeDAO;


	/**
	 * Returns List<?> because the two reports yield different view types. Any other report type,
	 * null included, ends in BusinessRuntimeException.
	 */
	public List<?> reportManager(CarregamentoRomaneioFilter filter) {

		if (CarregamentoTipoRelatorio.COST.equals(filter.getDmTipoRelatorio())) {
			return costReport(filter);
		} else if (CarregamentoTipoRelatorio.DELIVERY_NOTE.equals(filter.getDmTipoRelatorio())) {
			return deliveryNoteReport(filter);
		}
		throw new BusinessRuntimeException("Invalid Parameters!");

	}

	/**
	 * Rows with no matching batch cost, and all rows under any other cost type, keep the values
	 * the query returned.
	 */
	private List<CarregamentoRomaneioView> deliveryNoteReport(CarregamentoRomaneioFilter filter) {
		List<CarregamentoRomaneioView> result = carregamentoRomaneioReportDAO.queryDeliveryNoteReport(filter);
		if (CollectionsUtil.isNotEmpty(result)) {

			if (TipoCustoReportNaser.AVERAGE.equals(filter.getDmTipoCusto())) {

				//armazena   os  lotes
				Set<Long> idsBatches = getIdsVolumesBatches(result);

				if (CollectionsUtil.isNotEmpty(idsBatches )){

					// One lookup covers all distinct batch ids. Each row then takes the first cost
					// entry with its batch id, so this pass costs rows times cost entries.
					List<RomaneioVolumeCustoIntegradoReportDTO> custos = volumeDAO.getCustoIntegradoRomaneioByIdsBatches(idsBatches);

					for (CarregamentoRomaneioView view : result ){
						for (RomaneioVolumeCustoIntegradoReportDTO dto: custos ){
							if (view.getIdVolumeBatch().equals(dto.getIdVolumeBatch()) ){
								view.setVlTotal(dto.getValorCustoMedio().doubleValue());
								// The unit value is derived from the new total. Example: a total
								// of 120 over a managerial quantity of 8 gives 15, with 16 passed
								// as the precision argument.
								view.setVlUnitario(DecimalUtil.dividir(view.getVlTotal(), view.getQtGerencial(), 16));
								break;
							}
						}
					}
				}

			} else if (TipoCustoReportNaser.SALE_ORDER_RATE.equals(filter.getDmTipoCusto())) {
				for (CarregamentoRomaneioView view : result) {
					view.setVlUnitario(view.getVlUnitario());
					// The total is managerial quantity times unit value, with 4 as the precision
					// argument. Example: 10 × 2.5 gives 25.
					view.setVlTotal(DecimalUtil.multiplicar(4, new Number[]{view.getQtGerencial(), view.getVlUnitario()}));
				}
			}
		}
		return result;
	}


	/**
	 * Costs are filled only for the AVERAGE and SALE_ORDER_RATE cost types. Sorting happens only
	 * when rows exist, because buscaRomaneios returns them in HashMap order.
	 */
	private List<RomaneioPackingRepView> costReport(CarregamentoRomaneioFilter filter) {
		//se é relatorio de custo
		List<RomaneioPackingRepView> result = buscaRomaneios(filter);

		if (CollectionsUtil.isNotEmpty(result)) {
			if (TipoCustoReportNaser.AVERAGE.equals(filter.getDmTipoCusto())) {
				// Also fills each view's volume list, which the matching loop below depends on.
				Set<Integer> idsVolumes = getIdsVolumes(result);

				if (CollectionsUtil.isNotEmpty(idsVolumes)) {
					// When a romaneio is set on the filter, its company is used instead of the
					// filter's company.
					Empresa empresa = filter.getRomaneio() == null ? filter.getEmpresa() : filter.getRomaneio().getEmpresa();
					List<RomaneioVolumeCustoIntegradoReportDTO> custos = volumeDAO.getVolumesCustoIntegrado(empresa, idsVolumes);

					for (RomaneioPackingRepView view : result ){
						for (RomaneioVolumeCustoIntegradoReportDTO dto : custos) {
							// Only the first cost entry whose volume belongs to the view is
							// applied. Its average cost becomes the view total and, divided by the
							// view's managerial quantity at precision 6, the unit cost.
							if (view.getVolumes().contains(dto.getIdVolume())) {
								view.setValorTotalCusto(dto.getValorCustoMedio().doubleValue());
								view.setPrecoUnitarioCustoMedio(DecimalUtil.dividir(dto.getValorCustoMedio(), view.getQtGerencial(), 6));
								break;
							}
						}
					}
				}
			} else if (TipoCustoReportNaser.SALE_ORDER_RATE.equals(filter.getDmTipoCusto())) {
				for (RomaneioPackingRepView view : result) {
					view.setPrecoUnitarioCustoMedio(view.getVlUnitario());
					// Unlike the delivery note report, this total multiplies the principal
					// quantity, not the managerial one, by the unit price.
					view.setValorTotalCusto(DecimalUtil.multiplicar(4, new Number[]{view.getQtPrincipal(), view.getVlUnitario()}));
				}
			}
			ordenaLista(result);
		}
		return result;

	}


	/**
	 * Collects the ids in a set so a batch repeated across rows is looked up once.
	 */
	private Set<Long> getIdsVolumesBatches(List<CarregamentoRomaneioView> list) {
		Set<Long> ids = new HashSet<>();
		for (CarregamentoRomaneioView view : list) {
			ids.add(view.getIdVolumeBatch());
		}
		return ids;
	}

	private Set<Integer> getIdsVolumes(List<RomaneioPackingRepView> result) {
		Set<Integer> ids = new HashSet<>();
		for (RomaneioPackingRepView view : result) {
			// Makes one DAO call per view.
			List<Integer> buscaVolumesRomaneio = carregamentoRomaneioReportDAO.buscaVolumesRomaneio(view.getNrRomaneio());
			view.getVolumes().addAll(buscaVolumesRomaneio);
			ids.addAll(buscaVolumesRomaneio);
		}
		return ids;
	}

	/**
	 * Groups the DTOs into one view per romaneio number. The descriptive fields come from the
	 * first DTO of that romaneio after sorting by client name and emission date.
	 */
	private List<RomaneioPackingRepView> buscaRomaneios(CarregamentoRomaneioFilter filter) {
		List<RomaneioPackingDTO> listDTO = carregamentoRomaneioReportDAO.buscaRomaneios(filter);
		HashMap<String, RomaneioPackingRepView> result = new HashMap<String, RomaneioPackingRepView>();

		if (listDTO != null && listDTO.size() > 0) {
			ordenaListDTO(listDTO);
			for (RomaneioPackingDTO dto : listDTO) {

				if (!result.containsKey(getKey(dto))) {
					RomaneioPackingRepView view = new RomaneioPackingRepView();
					// Client shows as code-name, with an empty name when the name is null. With no
					// code, the whole label is empty.
					view.setCliente((dto.getCdCliente() == null ? "" : dto.getCdCliente() + "-" + (dto.getNmCliente() == null ? "" : dto.getNmCliente())));
					view.setCdUnidadeMedida(dto.getCdUnidadeMedida());
					view.setCdUnidadeMedidaGer(dto.getCdUnidadeMedidaGer());
					if (dto.getProduto() != null)
						view.setNmCor((dto.getProduto().getCor() == null) ? null : dto.getProduto().getCor().getNmDetalheCaracteristica());
					view.setQtGerencial(dto.getQtGerencial());
					view.setQtPrincipal(dto.getQtPrincipal());
					view.setVlPesoBruto(dto.getPesoBruto() == null ? 0D : dto.getPesoBruto().doubleValue());
					view.setVlPesoLiquido(dto.getPesoLiquido() == null ? 0D : dto.getPesoLiquido().doubleValue());
					// Order label joins number, year and type with hyphens. It is null when there
					// is no order number.
					view.setPedido((dto.getNrPedido() == null ? null : dto.getNrPedido().toString() + "-" + dto.getNrAnoPedido().toString() + "-" + dto.getTipoPedido()));
					view.setPedidoCliente(dto.getNrPedidoCliente());
					view.setIdDeliverySheet(dto.getIdDeliverySheet());
					view.setNmEnderecoCliente(dto.getTxEnderecoCliente());
					view.setNrRomaneio(dto.getNrRomaneio());
					view.setDtEmissao(DateTimeFormat.shortDate().print(dto.getDtEmissao()));
					view.setSqItem(dto.getSqItem());
					view.setProdutoFormatted(dto.getProduto() == null ? null : dto.getProduto().getCdProduto() + " - " + dto.getProduto().getNmProduto());

					Double totalPrincipal = 0D;
					Double totalGerencial = 0D;
					Double totalLiquido = 0D;
					Double totalBruto = 0D;
					Integer qtItem = 0;
					Set<String> nrsRomaneio = new HashSet<String>();
					// Totals cover every DTO of the same client, matched by padded client code,
					// not just this romaneio. ops holds the romaneio numbers already counted, so
					// each romaneio adds only its first DTO in sorted order. Example: client lines
					// romaneio 7 qty 3, romaneio 7 qty 5, romaneio 9 qty 4 give qtItem 2 and
					// totalPrincipal 7 on both views.
					String keyResult = montaChave(dto);
					List<String> ops = new ArrayList<String>();
					for (RomaneioPackingDTO dtoCalcular : listDTO) {
						String keyCalcula = montaChave(dtoCalcular);
						if (keyResult.equals(keyCalcula)) {
							//SO SE jas n estiver calculado
							if (!ops.contains(getKey(dtoCalcular))) {
								qtItem++;
								// Null quantities and weights count as zero, and the sums pass 6
								// as precision.
								totalPrincipal = DecimalUtil.somar(totalPrincipal, Double.valueOf(dtoCalcular.getQtPrincipal() == null ? 0D : dtoCalcular.getQtPrincipal().doubleValue()), 6);
								totalGerencial = DecimalUtil.somar(totalGerencial, Double.valueOf(dtoCalcular.getQtGerencial() == null ? 0D : dtoCalcular.getQtGerencial().doubleValue()), 6);
								totalLiquido = DecimalUtil.somar(totalLiquido, Double.valueOf(dtoCalcular.getPesoLiquido() == null ? 0D : dtoCalcular.getPesoLiquido().doubleValue()), 6);
								totalBruto = DecimalUtil.somar(totalBruto, Double.valueOf(dtoCalcular.getPesoBruto() == null ? 0D : dtoCalcular.getPesoBruto().doubleValue()), 6);
								nrsRomaneio.add(dtoCalcular.getNrRomaneio().toString());
								ops.add(getKey(dtoCalcular));

							}
						}
					}
					view.setTotalBruto(totalBruto);
					view.setTotalGerencial(totalGerencial);
					view.setTotalLiquido(totalLiquido);
					view.setTotalPrincipal(totalPrincipal);
					view.setQtItem(qtItem);
					// A set's toString yields a bracketed, comma-separated list in no fixed order.
					view.setNrsRomaneios(nrsRomaneio.toString());
					view.setVlUnitario(dto.getVlUnitario());
					result.put(getKey(dto), view);
				}
			}
		}
		return new ArrayList<RomaneioPackingRepView>(result.values());
	}

	/**
	 * The romaneio number as text is the grouping key for both result and ops.
	 */
	private String getKey(RomaneioPackingDTO dto) {
		return dto.getNrRomaneio().toString();
	}

	/**
	 * Sorts by client name ascending, treating null names as empty, then by emission date. This
	 * order decides which DTO of a romaneio is seen first.
	 */
	private void ordenaListDTO(List<RomaneioPackingDTO> listDTO) {
		Collections.sort(listDTO, new Comparator<RomaneioPackingDTO>() {
			@Override
			public int compare(RomaneioPackingDTO i1, RomaneioPackingDTO i2) {
				if ((i1.getNmCliente() == null ? "" : i1.getNmCliente()).compareTo
								((i2.getNmCliente() == null ? "" : i2.getNmCliente())) == 0) {
					return i1.getDtEmissao().compareTo(i2.getDtEmissao());
				} else {
					return (i1.getNmCliente() == null ? "" : i1.getNmCliente()).compareTo
							(i2.getNmCliente() == null ? "" : i2.getNmCliente());
				}
			}
		});
	}

	/**
	 * Left-pads the client code with zeros to 10 characters, so 42 becomes 0000000042. DTOs
	 * without a client code all share one key.
	 */
	private String montaChave(RomaneioPackingDTO dto) {
		return StringUtils.leftPad((dto.getCdCliente() == null ? "" : dto.getCdCliente().toString()), 10, '0');
	}

	/**
	 * Orders by romaneio number, then by item sequence.
	 */
	private void ordenaLista(List<RomaneioPackingRepView> result) {
		Collections.sort(result, new Comparator<RomaneioPackingRepView>() {
			@Override
			public int compare(RomaneioPackingRepView o1,
							   RomaneioPackingRepView o2) {
				int result;

				result = o1.getNrRomaneio().compareTo(o2.getNrRomaneio());

				if (result == 0) {
					result = o1.getSqItem().compareTo(o2.getSqItem());
				}
				return result;
			}


		});

	}
}
