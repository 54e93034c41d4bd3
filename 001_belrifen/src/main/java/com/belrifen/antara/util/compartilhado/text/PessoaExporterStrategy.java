package com.belrifen.antara.util.compartilhado.text;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.StrUtil;

/**
 * Exporta um bean de {@link Pessoa}.<br>
 * 
 * <b>Exemplo:</b><br><br>
 * 
 * A exportação de uma collection de pessoas é transformada para texto conforme o exemplo abaixo:<br><br>
 * 
 * <pre>
 * EXEMPLO LTDA   00000-000 Cidade Exemplo
 * MODELO SA      11111-111 Cidade Modelo
 * </pre>
 * 
 * Vinculando o Exporter Strategy ao Exporter do Java abaixo:<br><br>
 * 
 * <pre>
 * TextExporter fornecedorExporter = new TextExporter(new PessoaExporterStrategy());
 * fornecedorExporter.exportToFile(lista, file);
 * </pre>
 */
public class PessoaExporterStrategy implements ExporterStrategy<Pessoa> {

	/**
	 * Fixed-width columns: name 15, postal code 10, city 15, right-padded with spaces.
	 */
	@Override
	public void exportBean(Pessoa bean, StringBuilder builder) {
		builder.append(StrUtil.rpad(bean.getNmFantasia(), 15, " "));
		builder.append(StrUtil.rpad(bean.getDmCep(), 10, " "));
		// Requires the person to have a city.
		builder.append(StrUtil.rpad(bean.getCidade().getNmCidade(), 15, " "));
	}

	@Override
	public boolean haveToExportHeader() {
		return false;
	}

	/**
	 * Empty because haveToExportHeader returns false.
	 */
	@Override
	public void exportHeader(Pessoa bean, StringBuilder builder) {

	}

}
