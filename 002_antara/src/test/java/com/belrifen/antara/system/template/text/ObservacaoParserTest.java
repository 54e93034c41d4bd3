package com.belrifen.antara.system.template.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A '$' that starts no value and no method, such as a currency sign, is kept with the text after it.
 */
public class ObservacaoParserTest {

	@Test
	public void dollarSignThatIsNoMethodIsKept() {
		// No extractor is given. The test relies on the parser not reaching it for this text.
		ObservacaoParser parser = new ObservacaoParser((ValueTemplateDataSetExtractor) null);
		assertEquals("Price US$ 10", parser.parserObservacao("Price US$ 10"));
	}
}
