/*
 * Expands a template by walking its characters with one cursor, index, which every helper shares.
 * "${...}" is replaced by the extractor's value for the whole brace. "$name{...}" runs each
 * TypeMethodsTemplate function whose name matches at the cursor. A ';' is dropped and every other
 * character is copied to builder. Helpers move index forward to the closing brace they consumed,
 * and parse then steps past it.
 */
package com.belrifen.antara.system.template.text;

import java.util.Arrays;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

public class ObservacaoParser {

	public ObservacaoParser(final ObservacaoDataSet dataSet) {
		this(new ValueTemplateDataSetExtractor(dataSet));
	}

	public ObservacaoParser(final ValueTemplateDataSetExtractor valueExtractor) {
		this.valueExtractor = valueExtractor;
	}

	private ValueTemplateDataSetExtractor valueExtractor;
	private StringBuilder builder;
	private int index = 0;

	public String parserObservacao(final String template) {
		// Real line breaks are removed first, and only then is each literal backslash-n pair
		// turned into a line break, so line breaks in the output come only from written
		// backslash-n sequences.
		final String texto = template.replaceAll("\n", "");
		final String templateReplace = texto.replaceAll("\\\\n", "\n");
		return parserObservacao(templateReplace.toCharArray());
	}

	public String parserObservacao(final char[] template) {
		builder = new StringBuilder();
		return parse(template);
	}

	private String parse(final char[] charArray) {
		while (index < charArray.length) {
			final char c = charArray[index];
			append(c, charArray);
			index++;
		}
		return builder.toString();
	}

	protected void append(final char c, final char[] charArray) {
		// The "${" check runs before the plain '$' case, so a placeholder is never taken for a
		// method call.
		if (verifyValueOperator(charArray)) {
			builder.append(extractValueFromDataSet(charArray));
		} else if (c == '$') {
			appendFromMethod(charArray);

		} else if (c != ';') {
			builder.append(c);
		}
	}

	private String extractValueFromDataSet(final char[] charArray) {
		final String completeBrace = getCompleteBrace(charArray);
		final Object value = valueExtractor.extractValue(completeBrace.toCharArray());
		removeSpaceIfValueNull(charArray, value);
		return value == null ? null : value.toString();
	}

	private void removeSpaceIfValueNull(final char[] charArray, final Object value) {
		// An empty value also consumes one following space, so "Sr. ${nome} Silva" with an empty
		// nome becomes "Sr. Silva" instead of keeping two spaces.
		if ((StringUtils.isEmpty(ObjectUtils.toString(value))) && ((charArray.length > (index + 1)) && (charArray[index + 1] == ' '))) {
			index++;
		}
	}

	private void appendFromMethod(final char[] charArray) {
		// Moves past '$' so that verify compares method names starting at the next character.
		index++;
		boolean found = false;

		for (final TypeMethodsTemplate typeMethodTemplate : TypeMethodsTemplate.values()) {
			final MethodTemplate methodTemplate = typeMethodTemplate.getMethodTemplate();
			if (verify(methodTemplate, charArray)) {
				found = true;
				final String completeMethod = getCompleteBrace(charArray);
				
				final String parse = methodTemplate.parse(valueExtractor, completeMethod.toCharArray());
				builder.append(parse);
			}
		}
		if (!found) {
			// Not a method: keep the '$' and step back so the following character is parsed normally.
			builder.append('$');
			index--;
		}
	}

	private String getCompleteBrace(final char[] charArray) {
		final StringBuilder method = new StringBuilder();
		boolean foundOpenMethod = false;
		int countOpenMethod = 0;

		// Stops on the '}' that balances the first '{' and leaves index there; an unbalanced brace
		// consumes the rest of the input and leaves index at its length.
		while (index < charArray.length) {
			final char c = charArray[index];
			method.append(c);
			if (c == '{') {
				countOpenMethod++;
				foundOpenMethod = true;
			} else if (c == '}') {
				countOpenMethod--;
			}
			if (foundOpenMethod && (countOpenMethod == 0)) {
				break;
			}
			index++;
		}
		return method.toString();
	}

	private boolean verify(final MethodTemplate methodTemplate, final char[] charArray) {
		final char[] methodType = methodTemplate.getMethodName().toCharArray();
		// ArrayUtils.subarray clamps the end to the array length, so a name that would run past
		// the end of the input simply fails to match.
		return Arrays.equals(methodType, ArrayUtils.subarray(charArray, index, index + methodType.length));
	}

	private boolean verifyValueOperator(final char[] charArray) {
		// Checks index + 1 against the length so that a '$' in the last position is not read past
		// the end.
		return (charArray[index] == '$') && ((index + 1) < charArray.length) && (charArray[index + 1] == '{');
	}

	protected ValueTemplateDataSetExtractor getValueTemplateDataSerExtractor() {
		return valueExtractor;
	}
}
