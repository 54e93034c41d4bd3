package com.belrifen.antara.util.compartilhado.text;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Classe que permite exportar coleção de objetos.<br><br>
 * 
 * Para especificar como esses objetos serão exportados para texto é necessário implementar a 
 * interface {@link ExporterStrategy}.<br><br>
 * 
 * Esta classe possui métodos prontos para exportar os objetos para {@link String} ou mesmo
 * diretamente para uma {@link File}.
 * 
 * @see PessoaExporterStrategy Exemplo de implementação
 */
public class TextExporter {
	@SuppressWarnings("rawtypes")
	private ExporterStrategy strategy;
	/**
	 * Reset at the start of each export, so every exported text emits the header once.
	 */
	private boolean hadExportedHeader = false;
	
	@SuppressWarnings("rawtypes")
	public TextExporter(ExporterStrategy strategy) {
		this.strategy = strategy;
	}

	/**
	 * Exporta a coleção de objetos para uma {@link String}.<br><br>
	 * 
	 * Ao exportar esta coleção é utilizado a {@link ExporterStrategy} que foi vinculada ao construtor.
	 * A delegação da exportação é feita ao chamar o método {@link ExporterStrategy#exportBean(Object, StringBuilder)}.
	 * 
	 * @param collection
	 * @return String
	 */
	public String exportToString(Collection<?> collection) {
		StringBuilder builder = new StringBuilder();
		hadExportedHeader = false;
		Iterator<?> iterator = collection.iterator();
		while (iterator.hasNext()) {
			Object bean = iterator.next();
			exportItem(bean, builder);
			// CRLF goes between records only, never after the last one; an empty collection gives
			// "".
			if(iterator.hasNext()){
				builder.append("\r\n");
			}
		}
		return builder.toString();
	}
	
	/**
	 * Exporta para uma {@link String} o objeto informado.<br><br>
	 * 
	 * Ao exportar este objeto é utilizado a {@link ExporterStrategy} que foi vinculada ao construtor.
	 * A delegação da exportação é feita ao chamar o método {@link ExporterStrategy#exportBean(Object, StringBuilder)}.
	 * 
	 * @param bean
	 * @return String
	 */
	public String exportToString(Object bean) {
		StringBuilder builder = new StringBuilder();
		hadExportedHeader = false;
		exportItem(bean, builder);
		return builder.toString();
	}

	@SuppressWarnings("unchecked")
	private void exportItem(Object bean, StringBuilder builder) {
		// The header is built from whichever bean comes first.
		if(strategy.haveToExportHeader() && !hadExportedHeader){
			strategy.exportHeader(bean, builder);
			builder.append("\r\n");
			hadExportedHeader = true;
		}
		
		strategy.exportBean(bean, builder);
	}
	
	/**
	 * Exporta o objeto para um arquivo, passado como parametro.<br><br> 
	 * 
	 * Este método internamente chama o método {@link #exportToFile(Collection, File)}.
	 * 
	 * @param bean
	 * @param file
	 */
	public void exportToFile(Object bean, File file){
		exportToFile(toCollection(bean), file);
	}

	private Collection<?> toCollection(Object bean) {
		List<Object> list = new ArrayList<Object>();
		list.add(bean);
		return list;
	}
	
	/**
	 * Exporta a coleção de objetos para um arquivo, passado como parâmetro.<br><br> 
	 * 
	 * Este método internamente chama o método {@link #exportToString(Collection)}.
	 * 
	 * @param collection
	 * @param file
	 */
	public void exportToFile(Collection<?> collection, File file){
		try {
			// FileWriter uses the platform default charset and overwrites the file. Any
			// IOException is rethrown unchecked.
			FileWriter writer = new FileWriter(file);
			writer.write(exportToString(collection));
			writer.flush();
			writer.close();
		} catch (IOException exception) {
			throw new RuntimeException(exception.getMessage(), exception);
		}
	}
}
