package com.belrifen.antara.util.compartilhado.text;

/**
 * Strategies write directly into the builder passed in; line breaks between beans are added by
 * TextExporter.
 */
public interface ExporterStrategy<T> {
	
	/**
	 * Exporta o beans para texto.
	 * 
	 * @param bean
	 * @param builder
	 */
	public void exportBean(T bean, StringBuilder builder);

	/**
	 * Retorna se a Strategy tem a config informando de que deve ser exportado o Header.
	 * 
	 * @return boolean
	 */
	public boolean haveToExportHeader();
	
	/**
	 * Exporta o Header.
	 * 
	 * @param bean
	 * @param builder
	 */
	public void exportHeader(T bean, StringBuilder builder);
}
