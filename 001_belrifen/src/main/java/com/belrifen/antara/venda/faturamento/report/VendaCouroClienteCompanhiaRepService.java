/*
 * Turns the sales rows that the DAO returns for a filter into a cross-tab. Rows are grouped into
 * cells by client or company, issue month, unit of measure and break option, and in parallel into
 * subtotals per unit and month. getReport drives the flow: it converts each row's quantity to the
 * filter's unit when one is set, accumulates cells and subtotals in two maps, pads each row group
 * with zero cells for months it lacks, sorts the cells and wraps both lists in one view. An empty
 * DAO result yields an empty list, not a view holding empty lists.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.PorClienteCompanhiaEnum;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.dao.VendaPedidoDAO;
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
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class VendaCouroClienteCompanhiaRepService {

    @Resource(name = "vendaPedidoDAOImpl")
    private VendaPedidoDAO vendaPedidoDAO;

    @Resource(name = "ConversorUnidadeMedidaServiceImpl")
    ConversorUnidadeMedidaService conversor;

    public List<VendaCouroClienteCompanhiaRepView> getReport(VendaCouroClienteCompanhiaFilter filter) {
        List<VendaCouroClienteCompanhiaRepView> reportList = new ArrayList<>();

        List<VendaCouroClienteCompanhiaDTO> result = vendaPedidoDAO.getReportVendaCouroClienteCompanhia(filter);
        // Collects each distinct issue date seen; padding later uses it to decide which month
        // columns every row group should have.
        Set<LocalDate> setDatas = new HashSet<LocalDate>();
        
        if (CollectionsUtil.isNotEmpty(result)) {
            HashMap<String, VendaCouroClienteCompanhiaCross> hash = new HashMap<String, VendaCouroClienteCompanhiaCross>();
            HashMap<String, VendaCouroClienteCompanhiaSubTotalUnidadeMedida> hashTotal = new HashMap<String, VendaCouroClienteCompanhiaSubTotalUnidadeMedida>();
            VendaCouroClienteCompanhiaCross cross = null;
            VendaCouroClienteCompanhiaSubTotalUnidadeMedida totalUM = null;
            for (VendaCouroClienteCompanhiaDTO dto : result) {
                setDatas.add(dto.getDtEmissao());
            	// Conversion runs before the key is built, so a converted row is keyed and
            	// totalled under the filter's unit; the DTO's unit must be non-null here.
            	if (filter.getUnidadeMedida() != null) {
                    if (!dto.getUnidadeMedida().getIdUnidadeMedida().equals(filter.getUnidadeMedida().getIdUnidadeMedida()))
                        converteUnidadeMedida(dto, filter);
                }

                // Example: by client, code 42 pads to 0000000042, then comes the MMM/yyyy text of
                // the issue date, then unit KG padded to 0KG, then the break option; by company,
                // id 7 pads to 007 in front instead. Rows from different days of one month share a
                // key and merge.
                String key = montaChave(dto, filter);
                // A new cell takes its column date from the first row seen for the key and treats
                // a null quantity or value as 0.0; later rows are added through DecimalUtil.somar
                // with 6 as its last argument.
                if ((cross = hash.get(key)) == null) {
                    cross = new VendaCouroClienteCompanhiaCross();
                    cross.setCdUnidadeMedida(dto.getUnidadeMedida().getCdUnidadeMedida());
                    cross.setNmLinha(dto.getNmLinha(filter));
                    cross.setNmColuna(dto.getDtEmissao());
                    cross.setNmOpcaoQuebra(dto.getOpcaoQuebra(filter));
                    cross.setQtGerencial(dto.getQtItemGer() == null ? 0.0 : dto.getQtItemGer().doubleValue());
                    cross.setValor(dto.getVlItem() == null ? 0.0 : dto.getVlItem().doubleValue());

                } else {
                    cross.setQtGerencial(DecimalUtil.somar(cross.getQtGerencial(), dto.getQtItemGer(), 6));
                    cross.setValor(DecimalUtil.somar(cross.getValor(), dto.getVlItem(), 6));
                }
                // Needed only for a new cell; an existing cell is the same object and is simply
                // stored again.
                hash.put(key, cross);

                //Calcula Totalizador por mes e uNidade de Medida
                if ((totalUM = hashTotal.get(key = montaChaveTotal(dto))) == null) {
                    totalUM = new VendaCouroClienteCompanhiaSubTotalUnidadeMedida();
                    totalUM.setMesAnoEmissao(dto.getDtEmissao());
                    totalUM.setCdUnidadeMedida(dto.getUnidadeMedida().getCdUnidadeMedida());
                    // The subtotal keeps a null quantity or value as given; its quantity getter
                    // later reports null as 0.0, but its value getter does not. key now holds the
                    // unit-month key, not the cell key.
                    totalUM.setQtGerencial(dto.getQtItemGer());
                    totalUM.setVlItem(dto.getVlItem());
                } else {
                    totalUM.setQtGerencial(DecimalUtil.somar(totalUM.getQtGerencial(), dto.getQtItemGer(), 6));
                    totalUM.setVlItem(DecimalUtil.somar(totalUM.getVlItem(), dto.getVlItem(), 6));
                }
                hashTotal.put(key, totalUM);
            }
            // Must run after every row is accumulated, so the full date set is known.
            insereDatasInexistentes(hash,setDatas);
            VendaCouroClienteCompanhiaRepView view = new VendaCouroClienteCompanhiaRepView();
            List<VendaCouroClienteCompanhiaCross> list = new ArrayList(hash.values());
            // Orders cells by break option (null as empty) followed by unit code, joined into one
            // string; the sort is stable, so equal strings keep HashMap order, which is
            // unspecified. Subtotals are not sorted here.
            Collections.sort(list, new Comparator<VendaCouroClienteCompanhiaCross>() {
				public int compare(VendaCouroClienteCompanhiaCross o1, VendaCouroClienteCompanhiaCross o2) {
					String st1 = (o1.getNmOpcaoQuebra() == null ? "" : o1.getNmOpcaoQuebra()) + o1.getCdUnidadeMedida();
					String st2 = (o2.getNmOpcaoQuebra() == null ? "" : o2.getNmOpcaoQuebra()) + o2.getCdUnidadeMedida();
					return st1.compareTo(st2);
				};
			});
            
            view.setReportList(list);
            view.setListTotal(new ArrayList(hashTotal.values()));
            reportList.add(view);
        }
        return reportList;

    }

    private String montaChaveTotal(VendaCouroClienteCompanhiaDTO dto) {
        return dto.getUnidadeMedida().getCdUnidadeMedida()+"-"+getFormatted(dto.getDtEmissao());
   	}

    /**
     * Loops over and checks against a copy, so inserting into hash does not disturb the loop and
     * filler cells are never counted as existing. Each missing month gets a zero cell keyed by
     * column, line, unit and option; cells sharing those produce the same key, so a later put
     * overwrites rather than duplicates.
     */
    private void insereDatasInexistentes(HashMap<String, VendaCouroClienteCompanhiaCross> hash, Set<LocalDate> setDatas) {
    	HashMap<String, VendaCouroClienteCompanhiaCross> newHash = new HashMap<String, VendaCouroClienteCompanhiaCross>(hash);
    	
    	for (String key : newHash.keySet()) {
    		VendaCouroClienteCompanhiaCross crossExample = newHash.get(key);
    		for (LocalDate data : setDatas) {
    			if (!existeDataEUnidadeMedida(data, crossExample, newHash)) {
    				VendaCouroClienteCompanhiaCross newCross =new VendaCouroClienteCompanhiaCross();
        			newCross.setNmColuna(data);
        			newCross.setCdUnidadeMedida(crossExample.getCdUnidadeMedida());
        			newCross.setNmLinha(crossExample.getNmLinha());
        			newCross.setNmOpcaoQuebra(crossExample.getNmOpcaoQuebra());
        			newCross.setQtGerencial(0.0);
        			newCross.setValor(0.0);
        			hash.put(newCross.getNmColuna()+newCross.getNmLinha()+newCross.getCdUnidadeMedida()+newCross.getNmOpcaoQuebra(), newCross);
    			}
    		}
    	}
    }
    
	/**
	 * A linear scan of every cell per call, so padding costs cells times dates times cells
	 * comparisons; null break options match each other as empty strings.
	 */
	private Boolean existeDataEUnidadeMedida(LocalDate data,VendaCouroClienteCompanhiaCross crossExample, HashMap<String, VendaCouroClienteCompanhiaCross> newHash) {
    	for (String  key :newHash.keySet()) {
    		VendaCouroClienteCompanhiaCross cross = newHash.get(key);
    		if (cross.getCdUnidadeMedida().equals(crossExample.getCdUnidadeMedida())
    				&& cross.getNmLinha().equals(crossExample.getNmLinha())
    				&& cross.getNmColuna().equals(getFormatted(data))
    				&& (cross.getNmOpcaoQuebra() == null ? "" : cross.getNmOpcaoQuebra()).equals((crossExample.getNmOpcaoQuebra() == null ? "" : crossExample.getNmOpcaoQuebra()))) {
    			return true;
    		}
    	}
    	return false;
	}

	/**
	 * With no conversion factor between the units, the quantity becomes 0.0; either way the row is
	 * relabelled with the filter's unit, and only the quantity changes, not the value.
	 */
	private void converteUnidadeMedida(VendaCouroClienteCompanhiaDTO dto,
				VendaCouroClienteCompanhiaFilter filter) {
			Number quantidade = 0.0;
			if (conversor.existeFatorConversao(dto.getUnidadeMedida(), filter.getUnidadeMedida())) {
				quantidade = conversor.valorConvertido(dto.getUnidadeMedida(), filter.getUnidadeMedida(), dto.getQtItemGer());
			}
			dto.setUnidadeMedida(filter.getUnidadeMedida());
			dto.setQtItemGer(quantidade.doubleValue());
	    }

    private String montaChave(VendaCouroClienteCompanhiaDTO dto, VendaCouroClienteCompanhiaFilter filter) {
        if (PorClienteCompanhiaEnum.CLIENTE.equals(filter.getPorClienteCompanhia()))
            return StringUtils.leftPad(dto.getCdCliente().toString(), 10, '0') + getFormatted(dto.getDtEmissao()) + StringUtils.leftPad((dto.getUnidadeMedida() == null ? "" : dto.getUnidadeMedida().getCdUnidadeMedida()), 3, '0') + (dto.getOpcaoQuebra(filter) == null ? "" : dto.getOpcaoQuebra(filter));

        return StringUtils.leftPad((dto.getIdCompanhia() == null ? "" : dto.getIdCompanhia().toString()), 3, '0') + getFormatted(dto.getDtEmissao()) + StringUtils.leftPad((dto.getUnidadeMedida() == null ? "" : dto.getUnidadeMedida().getCdUnidadeMedida()), 3, '0') + (dto.getOpcaoQuebra(filter) == null ? "" : dto.getOpcaoQuebra(filter));
    }

    /**
     * The MMM/yyyy pattern drops the day, which is what merges rows by month, and prints month
     * names in the JVM's default locale.
     */
    public static String getFormatted(LocalDate date) {
        return DateTimeFormat.forPattern("MMM/yyyy").print(date);
    }

}
