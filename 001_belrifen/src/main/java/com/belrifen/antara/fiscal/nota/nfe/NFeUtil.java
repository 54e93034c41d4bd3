/*
 * Escapes text for XML content: null gives "", and newlines, &, < and > are replaced before
 * trimming.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import org.apache.commons.lang.StringEscapeUtils;

public class NFeUtil {

	public static String escapeToXML(String value) {
		
			if(value == null) {
				return "";
			}
	
			if(value.contains("\n")) {
				// The literal is the text \\n, which replaceAll reads as an escaped backslash then
				// n, so each newline becomes backslash and n.
				value = value.replaceAll("\n", StringEscapeUtils.escapeXml("\\\\n"));
			}
			
			// & is replaced before < and > so the & in &lt; and &gt; is not escaped again.
			if(value.contains("&")) {
				value = value.replaceAll("&", StringEscapeUtils.escapeXml("&"));
			}
	
			if(value.contains("<")) {
				value = value.replaceAll("<", StringEscapeUtils.escapeXml("<"));
			}
	
			if(value.contains(">")) {
				value = value.replaceAll(">", StringEscapeUtils.escapeXml(">"));
			}
			return value.trim();
		}

}
