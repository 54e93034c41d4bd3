package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Kinds of return file written by the SEFAZ communicator into the return folder: the file name
 * is the prefix followed by the access key of the manifest, and the root tag names the response.
 */
public enum TipoRetornoMDFe {

	/**
	 * The file prefix precedes the access key in the file name. The tag name is the root element
	 * expected in files of that kind.
	 */
	RETORNO_ENVIO_MDFE("respMdfe-", "retConsReciMDFe"),
	RETORNO_EVENTO("respEventoMdfe-", "retEventoMDFe"),
	RETORNO_CONSULTA_SITUACAO_MDFE("respConsSitMdfe-", "retConsSitMDFe");

	private final String filePrefix;
	private final String tagName;

	private TipoRetornoMDFe(String filePrefix, String tagName) {
		this.filePrefix = filePrefix;
		this.tagName = tagName;
	}

	public String getFilePrefix() {
		return filePrefix;
	}

	public String getTagName() {
		return tagName;
	}

	/**
	 * Alternation of every prefix, e.g. "respMdfe-|respEventoMdfe-|respConsSitMdfe-".
	 */
	public static String getRegexAllFiles() {
		// The prefixes are joined unquoted. The hyphen is literal outside a character class, but a
		// new prefix with other regex metacharacters would need Pattern.quote.
		return Arrays.stream(values()).map(TipoRetornoMDFe::getFilePrefix).collect(Collectors.joining("|"));
	}
}
