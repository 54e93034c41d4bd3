/*
 * Turns a list of RomaneioItem rows into a 29-column table model. The default report's no-packing
 * path wraps it in a JRTableModelDataSource. Each getValueAt call reads one cell by walking from
 * the item to its romaneio, client, product, package, order item or linked notas, and returns null
 * or an empty string where a link is missing. Column 15 returns a nested data source built from
 * the item's volumes. Column 28 joins every linked nota number through getNrNotaFiscal.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioNotaCliente;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.ui.components.table.AbstractListTableModel;

import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.joda.time.format.DateTimeFormat;

public class RomaneioRepTable extends AbstractListTableModel {

	@Override
	public int getColumnCount() {
		// Must stay one above the highest case in getValueAt, which covers indices 0 to 28, so a
		// column added to the switch needs this raised.
		return 29;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Every row given to the model must be a RomaneioItem, or this cast throws
		// ClassCastException.
		RomaneioItem bean = (RomaneioItem) getRow(rowIndex);
		switch (columnIndex) {
		case 0:	return bean.getRomaneio().getNrRomaneio();
		// getNmRazaoSocial wins, getNmFantasia is the fallback, and an empty string is returned
		// when both are null or there is no client.
		case 1:	if(bean.getRomaneio() != null && 
				   bean.getRomaneio().getCliente() != null){
					if(bean.getRomaneio().getCliente().getNmRazaoSocial() != null) return bean.getRomaneio().getCliente().getNmRazaoSocial(); 
					else if(bean.getRomaneio().getCliente().getNmFantasia() != null) return bean.getRomaneio().getCliente().getNmFantasia();
					else return "";
				}
				else return "";
		// shortDate has no locale set, so the default locale decides the pattern; a null date
		// becomes an empty string rather than null.
		case 2:	return bean.getRomaneio().getDtEmissao() == null ? "": DateTimeFormat.shortDate().print(bean.getRomaneio().getDtEmissao());
		// Only the first linked nota is read here and in column 4; with no linked notas the cell
		// is null, while column 28 lists them all.
		case 3:	return bean.getRomaneio().getRomaneiosNotasClientes().size() > 0 ? 
					   bean.getRomaneio().getRomaneiosNotasClientes().get(0).getNotaCliente().getNrNotaFiscalCliente() : null;
		case 4:	return bean.getRomaneio().getRomaneiosNotasClientes().size() > 0 ? 
						DateTimeFormat.shortDate().print(bean.getRomaneio().getRomaneiosNotasClientes().get(0).getNotaCliente().getDtEmissao()) : null;
		case 5:	return bean.getProduto() == null ? 
					   (bean.getArtigo() == null ? null : bean.getArtigo().getCdDetalheCaracteristica()) 
					   : (bean.getProduto() == null ? null : bean.getProduto().getCdProduto());
		case 6:	return bean.getProduto() == null ? 
						(bean.getArtigo() == null ? null: bean.getArtigo().getNmDetalheEmpresa()) 
					   : (bean.getProduto() == null ? null : bean.getProduto().getNmProduto());
		case 7:	return bean.getProduto() == null ? null : bean.getProduto().getQtProduto();
		case 8: return bean.getProduto() == null ? null : bean.getProduto().getUnidadeMedida().getCdUnidadeMedida();
		case 9:	return bean.getEmbalagem() == null ? null : bean.getEmbalagem().getNmEmbalagem();
		case 10:return bean.getRomaneio().getQtEmbalagem();
		case 11:return bean.getQtItem();
		case 12:return bean.getUnidadeMedidaGer() == null ? null : bean.getUnidadeMedidaGer().getCdUnidadeEan();
		case 13:return bean.getVlPesoBruto();
		case 14:return bean.getVlPesoLiquido();
		// Yields a JRDataSource instead of a scalar. A new one is built on every read, so each
		// read starts at the first volume.
		case 15:if(bean.getRomaneiosVolumes() != null) {
					RomaneioSubRepView model = new RomaneioSubRepView();
					List<RomaneioVolume> romaneiosVolumes  = new ArrayList<RomaneioVolume>();
					for (RomaneioVolume element : bean.getRomaneiosVolumes()) {
						romaneiosVolumes.add(element);
					}
					model.setData(romaneiosVolumes);
					return new JRTableModelDataSource(model);
				}
				// without volumes, falls through to case 16
		case 16: return bean.getItemPedido() == null ? null : bean.getItemPedido().getPedido().getNrPedido();
		case 17: return bean.getItemPedido() == null ? null : bean.getItemPedido().getPedido().getTipoPedido().getNmTipoPedido();	
		case 18: return bean.getItemPedido() == null ? null : bean.getItemPedido().getSqItemPedido();
		case 19: return bean.getMediakgM2();
		case 20: return bean.getMediaKgPc();
		case 21: return bean.getMediaM2Pc();
		case 22: return bean.getMediaP2Pc();
		case 23: return bean.getAreaM2();
		case 24: return bean.getAreaP2();
		case 25: return bean.getItemPedido() == null ? null : bean.getItemPedido().getPedido().getNrPedidoCliente();
		case 26: return bean.getProduto() == null ? null : bean.getProduto().toFormattedString();
		case 27: return bean.getRomaneio().getTxObservacao() == null ? "" : bean.getRomaneio().getTxObservacao();
		case 28: return getNrNotaFiscal(bean);
		}
		// Any index outside 0 to 28 yields null rather than an exception.
		return null;
	}
	
	/**
	 * Joins the nota numbers of every RomaneioNotaCliente of the item's romaneio with ", ", and
	 * returns an empty string when there are none.
	 */
	private String getNrNotaFiscal(RomaneioItem bean){
		String txNotas = "";
		if(CollectionsUtil.isNotEmpty(bean.getRomaneio().getRomaneiosNotasClientes())){
			for(RomaneioNotaCliente ronc : bean.getRomaneio().getRomaneiosNotasClientes()){
				// An empty accumulator is treated as "nothing written yet", so leading null
				// numbers vanish and later ones leave blank slots: 101, null, 205 gives "101, ,
				// 205", but null, 205 gives "205".
				if("".equals(txNotas)){
					txNotas = (ronc.getNotaCliente().getNrNotaFiscalCliente() == null ? "" : ronc.getNotaCliente().getNrNotaFiscalCliente().toString());
				}else{
					txNotas += ", " + (ronc.getNotaCliente().getNrNotaFiscalCliente() == null ? "" : ronc.getNotaCliente().getNrNotaFiscalCliente());
				}
			}
		}
		return txNotas;
	}
}
