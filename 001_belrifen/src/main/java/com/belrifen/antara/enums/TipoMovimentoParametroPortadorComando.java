/*
 * Command kinds coded "0" to "9" whose labels come from message keys resolved on each toString
 * call. value(String) turns a code back into a constant. getHelpComponent builds a help icon whose
 * tooltip lists every code with its label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;

import java.awt.Component;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.ToolTipManager;

public enum TipoMovimentoParametroPortadorComando implements EnumDomain {

	INCLUSAO("0", "INCLUSAO"), 
	CONSULTA("1", "CONSULTA"),
	ESTORNO("3", "ESTORNO"),
	ALTERACAO("5", "ALTERACAO"),
	LIQUIDACAO("7", "LIQUIDACAO"),
	EXCLUSAO("9", "EXCLUSAO");

	private String value;
	private String meaning;

	private TipoMovimentoParametroPortadorComando(String _value, String _meaning) {
		this.value = _value;
		this.meaning = _meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}
	
	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}

	/**
	 * Case-sensitive equals match on the code; returns null for null or unknown codes, for example
	 * "2", which no constant uses.
	 */
	public static TipoMovimentoParametroPortadorComando value(String _value) {
		for (TipoMovimentoParametroPortadorComando bean : TipoMovimentoParametroPortadorComando.values()) {
			if (bean.getValue().equals(_value))
				return bean;
		}
		return null;
	}
	
	/**
	 * Builds an HTML tooltip with one "code - label" line per constant in declaration order, for
	 * example "0 - " plus the resolved INCLUSAO text.
	 */
	public static Component getHelpComponent() {
		JLabel help = new JLabel(new ImageIcon(Resources.HELP_CONTENTS_GIF));
		StringBuilder html = new StringBuilder();
		html.append("<html>");
		for (TipoMovimentoParametroPortadorComando value : TipoMovimentoParametroPortadorComando.values()) {
			html.append(value.value).append(" - ").append(value.toString()).append("<br/>");
		}
		html.append("</html>");
		help.setToolTipText(html.toString());
		// The delay is set on the shared ToolTipManager, so the 8000 ms (8 seconds) applies to
		// every tooltip in the application, not only this label.
		ToolTipManager.sharedInstance().setDismissDelay(8000);
		return help;
	}
}
