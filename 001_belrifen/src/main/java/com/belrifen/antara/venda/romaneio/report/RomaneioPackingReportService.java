/*
 * Builds the packing report rows. DTO rows for the romaneios matching an example are sorted by
 * client name and emission date and turned into views; each view gets totals over all rows of the
 * same client. Then each view's production-order text is filled in, keyed by volume id. That last
 * step needs the idVolume set during conversion, so it must run after it.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.dto.RomaneioPackingDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class RomaneioPackingReportService {

	@Resource
	private RomaneioPackingReportDAO reportDAO;

	/**
	 * Conversion must come before fillOrdensProducoes, which reads idVolume from the views.
	 */
	public List<RomaneioPackingRepView> getReportList(Romaneio example){
		List<RomaneioPackingDTO> list = reportDAO.findRomaneios(example);
		List<RomaneioPackingRepView> result = transformToView(list);
		fillOrdensProducoes(result);
		return result;
	}

	/**
	 * Distinct volume ids are collected from the views' idVolume property; views whose volume maps
	 * to no order get op set to null.
	 */
	private void fillOrdensProducoes(List<RomaneioPackingRepView> result) {
		Collection<Integer> idsVolumes = CollectionsUtil.hashSet(result, "idVolume");
		Map<Integer, String> mapTxOrdensProducoes = findOrdensProducoes(idsVolumes);
		for(RomaneioPackingRepView view : result){
			view.setOp(mapTxOrdensProducoes.get(view.getIdVolume()));
		}
	}

	/**
	 * Both query results go into one map: entries from stock movements first, then balance entries
	 * appended after them. A volume found by both queries gets lines from both, and the same order
	 * may appear twice.
	 */
	private Map<Integer, String> findOrdensProducoes(Collection<Integer> idsVolumes) {
		List<VolumeOrdemProducaoView> opsFromMovimentosEstoque = reportDAO.findOrdensProducoesFromMovimentosEstoque(idsVolumes);
		List<VolumeOrdemProducaoView> opsFromSaldoVolume = reportDAO.findOrdensProducoesFromSaldoVolume(idsVolumes);
		
		Map<Integer, String> map = new HashMap<Integer, String>();
		
		addToMap(opsFromMovimentosEstoque, map);
		addToMap(opsFromSaldoVolume, map);
		
		return map;
	}

	/**
	 * Each formatted order is added after any text already stored for its volume, with a newline
	 * between, e.g. orders X then Y for volume 7 give "X\nY". A null list adds nothing.
	 */
	private void addToMap(List<VolumeOrdemProducaoView> ordensProducoes, Map<Integer,String> map) {
		if(ordensProducoes != null){
			for(VolumeOrdemProducaoView view : ordensProducoes){
				String string = map.get(view.getIdVolume());
				StringBuilder builder = new StringBuilder();
				if(string != null) builder.append(string).append("\n");
				builder.append(view.getOrdemProducaoFormatted());
				map.put(view.getIdVolume(), builder.toString());
			}
		}
	}

	/**
	 * The caller's list is sorted in place. For each row, a second pass over the whole list builds
	 * the client totals, so the work grows with the square of the row count.
	 */
	private List<RomaneioPackingRepView> transformToView(List<RomaneioPackingDTO> list){
		List<RomaneioPackingRepView> result = new ArrayList<RomaneioPackingRepView>();

		if (CollectionsUtil.isNotEmpty(list)){

			ordenaListDTO(list);

			for(RomaneioPackingDTO dto : list){
				RomaneioPackingRepView view = new RomaneioPackingRepView();

				// Client code and name joined by a hyphen.
				view.setCliente(dto.getCdCliente() + "-" + dto.getNmCliente());
				view.setCdUnidadeMedida(dto.getCdUnidadeMedida());
				view.setCdUnidadeMedidaGer(dto.getCdUnidadeMedidaGer());
				if(dto.getProduto() != null){
					view.setNmArtigo(dto.getProduto().getArtigo()==null?null:dto.getProduto().getArtigo().getNmDetalheCaracteristica());
					view.setNmCor(dto.getProduto().getCor()==null?null:dto.getProduto().getCor().getNmDetalheCaracteristica());
				}
				view.setIdVolume(dto.getIdVolume());
				view.setNrVolume(dto.getNrVolume() + "-" + dto.getNrAnoVolume());
				view.setQtGerencial(dto.getQtGerencial());
				view.setQtPrincipal(dto.getQtPrincipal());
				view.setVlPesoBruto(dto.getPesoBruto() == null ? 0D : dto.getPesoBruto().doubleValue());
				view.setVlPesoLiquido(dto.getPesoLiquido() == null ? 0D : dto.getPesoLiquido().doubleValue());
				// When nrPedido is set, nrAnoPedido must be set too, e.g. order 310, year 5, type
				// "T" give "310-5-T".
				view.setPedido(dto.getNrPedido() == null ? null : dto.getNrPedido().toString() + "-" + dto.getNrAnoPedido().toString() + "-" + dto.getTipoPedido());
				view.setPedidoCliente(dto.getNrPedidoCliente());
				view.setIdDeliverySheet(dto.getIdDeliverySheet());
				view.setNrDeliverySheet(dto.getNrDeliverySheet());
				view.setSerieNotaFiscal(dto.getSerieNotaFiscal());
				view.setTxObservacao(dto.getTxObservacao());
				view.setVolume(dto.getVolume());
				view.setNmEnderecoCliente(dto.getTxEnderecoCliente());
				view.setNrRomaneio(dto.getNrRomaneio());
				// Joda short-date style in the default locale; dtEmissao must not be null, and the
				// sort needs it as well.
				view.setDtEmissao(DateTimeFormat.shortDate().print(dto.getDtEmissao()));
				view.setSqItem(dto.getSqItem());
				view.setProdutoFormatted(dto.getProduto() == null ? null : dto.getProduto().getCdProduto() + " - " + dto.getProduto().getNmProduto());

				//dados agregados 
				Double totalPrincipal = 0D;
				Double totalGerencial = 0D;
				Double totalLiquido   = 0D;
				Double totalBruto     = 0D;
				Integer qtItem = 0;
				Set<String> nrsRomaneio = new HashSet<String>();
				
				//chave resultado
				String keyResult = montaChave(dto);

				//lista com Numero dos volumes
				List<String> ops = new ArrayList<String>();
				
				// Every row with the same client key adds to this row's totals, so all rows of one
				// client carry the same totals. E.g. volume 3 with quantity 5 and volume 4 with
				// quantity 7 in romaneio 10, with volume 3 repeated, give qtItem 2, totalPrincipal
				// 12 and "[10]".
				for(RomaneioPackingDTO dtoCalcular : list){
					String keyCalcula = montaChave(dtoCalcular);

					if(keyResult.equals(keyCalcula)) {
						// A volume-and-romaneio key already counted is skipped, so rows repeated
						// by the query's joins are added once.
						if (!ops.contains(getKey(dtoCalcular)) ) {
							qtItem += 1;
							totalPrincipal = DecimalUtil.somar(totalPrincipal, dtoCalcular.getQtPrincipal() == null  ? 0D : dtoCalcular.getQtPrincipal().doubleValue(), 6);
							totalGerencial = DecimalUtil.somar(totalGerencial, dtoCalcular.getQtGerencial() == null  ? 0D : dtoCalcular.getQtGerencial().doubleValue(), 6);
							totalLiquido   = DecimalUtil.somar(totalLiquido, dtoCalcular.getPesoLiquido()  == null ? 0D : dtoCalcular.getPesoLiquido().doubleValue(), 6);
							totalBruto     = DecimalUtil.somar(totalBruto, dtoCalcular.getPesoBruto()    == null ? 0D : dtoCalcular.getPesoBruto().doubleValue(), 6);
							nrsRomaneio.add(dtoCalcular.getNrRomaneio().toString());
							// adciona o volume, pois, um volume deve entrar somente uma vez na somatoria do representante de um romaneio.
							ops.add(getKey(dtoCalcular));
						}
					}
				}
				view.setTotalBruto(totalBruto);
				view.setTotalGerencial(totalGerencial);
				view.setTotalLiquido(totalLiquido);
				view.setTotalPrincipal(totalPrincipal);
				view.setQtItem(qtItem);
				view.setNrsRomaneios(nrsRomaneio.toString());
				
				result.add(view);
			}
		}
		return result;
	}
 
	/**
	 * Volume number, volume year and romaneio number joined with no separator; all three must be
	 * non-null.
	 */
	private String getKey(RomaneioPackingDTO dto) {
		
		return  dto.getNrVolume().toString()+dto.getNrAnoVolume().toString()+dto.getNrRomaneio().toString();
		
	}

	/**
	 * Orders by client name, then by emission date; a null name or date throws. Collections.sort
	 * is stable, so rows with equal name and date keep their query order.
	 */
	private void ordenaListDTO(List<RomaneioPackingDTO> listDTO) {
		Collections.sort(listDTO, new Comparator<RomaneioPackingDTO>() {

			public int compare(RomaneioPackingDTO i1, RomaneioPackingDTO i2) {
				if(i1.getNmCliente().compareTo(i2.getNmCliente()) == 0) {
					return i1.getDtEmissao().compareTo(i2.getDtEmissao());
				}
				return i1.getNmCliente().compareTo(i2.getNmCliente());
			}
		});
	}

	/**
	 * Client code left-padded with zeros to 10 characters, e.g. 42 gives "0000000042"; longer
	 * codes are kept whole. Totals therefore group by code, not by name.
	 */
	private String montaChave(RomaneioPackingDTO dto) {
		return StringUtils.leftPad(dto.getCdCliente().toString(), 10,'0');
	}
	
}
