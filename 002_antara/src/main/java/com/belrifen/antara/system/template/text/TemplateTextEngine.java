/*
 * Expands a template against an object. applyTemplate builds a data set from the source's
 * TemplateField methods and runs an ObservacaoParser over the template text.
 */
package com.belrifen.antara.system.template.text;

import org.apache.commons.lang.StringUtils;

public class TemplateTextEngine {

	private boolean isValidTemplate(final String template) {
		return StringUtils.isNotEmpty(template);
	}

	private ObservacaoParser createParser(final String template, final Object source) {
		final ObservacaoDataSet dataSet = TemplateSourceExtractor.createDataSet(source);
		return new ObservacaoParser(dataSet);
	}

	public static String applyTemplate(final String template, final Object source) {

		final TemplateTextEngine engine = new TemplateTextEngine();
		if (engine.isValidTemplate(template)) {

			final ObservacaoParser parser = engine.createParser(template, source);
			return parser.parserObservacao(template);
		}
		// A null or empty template is returned unchanged, and the source is never read.
		return template;
	}
}
