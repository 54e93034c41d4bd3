/*
 * Lists instruction codes as two-digit strings with a fixed Portuguese description used directly
 * as display text, without a message lookup. value maps a code back to its constant, and
 * getHelpComponent renders every code and description into a tooltip on a help icon label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.Resources;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.ToolTipManager;

public enum TipoInstrucaoMovimentoParametroPortadorComando implements EnumDomain {

	INCLUSAO_REGISTRO_DETALHE_LIBERADO("00", "Inclusão de Registro Detalhe Liberado")
	,INCLUSAO_REGISTRO_DETALHE_BLOQUEADO("09", "Inclusão do Registro Detalhe Bloqueado")
	,ALTERACAO_PAGAMENTO_LIBERADO_PARA_BLOQUEADO("10", "Alteracão do Pagamento Liberado para Bloqueado (Bloqueio)")
	,ALTERACAO_PAGAMENTO_BLOQUEADO_PARA_LIBERADO("11", "Alteração do Pagamento Bloqueado para Liberado (Liberação)")
	,ALTERACAO_VALOR_TITULO("17", "Alteração do Valor do Título")
	,ALTERACAO_DATA_PAGAMENTO("19", "Alteração da Data de Pagamento")
	,PAGAMENTO_DIRETO_FORNECEDOR("23", "Pagamento Direto ao Fornecedor - Baixar")
	,MANUTENCAO_EM_CARTEIRA("25", "Manutenção em Carteira - Não Pagar")
	,MANUTENCAO_DE_CARTEIRA("27", "Retirada de Carteira - Não Pagar")
	,ESTORNO_DEVOLUCAO("33", "Estorno por Devolução da Câmara Centralizadora")
	,ALEGACAO_SACADO("40", "Alegação do Sacado")
	,EXCLUSAO_REGISTRO_DETALHE_INCLUIDO_ANTERIOREMENTE("99", "Exclusão do Registro Detalhe Incluído Anteriormente");
	
	private String value;
	private String meaning;
	
	private TipoInstrucaoMovimentoParametroPortadorComando(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}

	public String toString() {
		return meaning;
	}
	
	/**
	 * Null or unknown codes, such as "01", return null because the stored code is the receiver of
	 * equals.
	 */
	public static TipoInstrucaoMovimentoParametroPortadorComando value(String value) {
		for(TipoInstrucaoMovimentoParametroPortadorComando bean : TipoInstrucaoMovimentoParametroPortadorComando.values()) {
			if(bean.getValue().equals(value)) {
				return bean;
			}
		}
		return null;
	}

    /**
     * Builds a new label on each call; its tooltip is HTML with one "code - description" line per
     * constant in declaration order, e.g. "00 - Inclusão de Registro Detalhe Liberado" first.
     */
    public static Component getHelpComponent() {
        JLabel help = new JLabel(new ImageIcon(Resources.HELP_CONTENTS_GIF));
        StringBuilder html = new StringBuilder();
        html.append("<html>");
        for(TipoInstrucaoMovimentoParametroPortadorComando value : TipoInstrucaoMovimentoParametroPortadorComando.values() ) {
            html.append(value.value)
                .append(" - ")
                .append(value.meaning)
                .append("<br/>");
        }
        html.append("</html>");
        help.setToolTipText(html.toString());
        // The shared ToolTipManager applies this 8000 ms dismiss delay to every tooltip in the
        // application, not only to this label's.
        ToolTipManager.sharedInstance().setDismissDelay(8000);
        return help;
    }
	

}
