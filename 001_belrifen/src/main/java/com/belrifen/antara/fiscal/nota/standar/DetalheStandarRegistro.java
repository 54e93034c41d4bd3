/*
 * Builds the printed detail block. The constructor copies each note item's description, unit,
 * quantity and index-based values into ItemNotaDetalheStandar objects. toString then lays them out
 * as fixed-width columns under a header line.
 */
package com.belrifen.antara.fiscal.nota.standar;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaFiscalItf;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalItf;

import java.util.ArrayList;
import java.util.List;

public class DetalheStandarRegistro extends StandarRegistro {

	private List<ItemNotaDetalheStandar> itens = new ArrayList<>();

	public DetalheStandarRegistro(NotaFiscalItf nota) {

		IndiceEconomico indice = nota.getIndiceEconomico();

		for (Object item : nota.getItensNotasFiscais()) {
			ItemNotaFiscalItf itemNota = (ItemNotaFiscalItf) item;

			ItemNotaDetalheStandar data = new ItemNotaDetalheStandar();
			data.setCdProduto(itemNota.getProduto().getCdProduto());
			data.setDsProduto(itemNota.getTxItem());
			data.setCdUnidadeMedida(itemNota.getUnidadeMedida().getCdUnidadeMedida());
			data.setQtItem(itemNota.getQtItem());
			// Both amounts come from the item's index record for the note's own economic index.
			data.setVlItem(itemNota.getItemNotaIdx(indice).getVlItem());
			data.setVlUnitario(itemNota.getItemNotaIdx(indice).getVlUnitario());

			itens.add(data);
		}
	}

	@Override
	public String toString() {
		LineWriterStandar string = new LineWriterStandar();

		montaCabecalho(string);

		for (ItemNotaDetalheStandar data : itens) {
			// Multi-line descriptions are split on line feeds; only the first piece goes in the
			// main row.
			String[] txItem = data.getDsProduto().split("\n");

			string.append(formatDecimalComEspacos(data.getQtItem(), 20)).append(" ")
					.append(formatTextComEspacosEsquerda(data.getCdUnidadeMedida(), 5)).append(" ")
					.append(formatTextComEspacosDireita(txItem[0], 50)).append(" ")
					.append(formatDecimalCom3Casas(data.getVlUnitario(), 20)).append(" ")
					.append(formatDecimalComEspacos(data.getVlItem(), 20)).append(" ");

			// Each extra piece gets its own line. 27 spaces (20 quantity + 1 + 5 unit + 1) put it
			// under the description column, and 43 spaces (1 + 20 unit price + 1 + 20 amount + 1)
			// pad out the rest of the row.
			if (txItem.length > 1) {
				for (int i = 1; i < txItem.length; i++) {
					string.quebraLinha();
					string.append(StrUtil.lpad("",27," "));
					string.append(formatTextComEspacosDireita(txItem[i], 50));
					string.append(StrUtil.lpad("",43," "));
				}
				
			}
			string.quebraLinha();
		}

		return string.toString();
	}

	/**
	 * The header labels use the same column widths as the rows: 20, 5, 50, 20 and 20.
	 */
	private void montaCabecalho(LineWriterStandar string) {
		string.append(formatTextComEspacosEsquerda("Cantidad",20)).append(" ")
		.append(formatTextComEspacosEsquerda("EAN",5)).append("  ")
		.append(formatTextComEspacosDireita("Descripcion",50)).append(" ")
		.append(formatTextComEspacosEsquerda("PrecioUnit",20)).append(" ")
		.append(formatTextComEspacosEsquerda("Importe",20)).append(" ")
		.quebraLinha();
	}

	@Override
	public String getIdentificador() {
		return "#DetalleImpreso";
	}

	@Override
	public String getIdentificadorFinal() {
		return "#FinDetalleImpreso";
	}

}
