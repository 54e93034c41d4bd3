/*
 * Enumerates the daily classification report types, pairing each short code with a label taken
 * from DefaultMessages. A code goes out through getValue and comes back through getTipoReport,
 * which scans values() for an exact match. toString returns a report title from the default
 * messages. toString(Locale) assembles a label from smaller message keys in the given locale.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.Locale;

public enum ClassificacaoDiariaTipoReport implements Serializable, EnumDomain {

    /**
     * The label arguments are evaluated once, when the enum class is initialized, so meaning keeps
     * the text DefaultMessages returned at that moment.
     */
    CLASSIFICACAO("C", DefaultMessages.get("CLASSIFICACAO")),
    PELE_A_PELE("P", DefaultMessages.get("CLASSIFICACAO_WET_BLUE")),
    PELE_A_PELE_OLD_LAYOUT("O", DefaultMessages.get("CLASSIFICACAO_WET_BLUE_TABELA")),
    PELE_A_PELE_MARCA_FORNECEDOR_BENEFICIADOR("F", DefaultMessages.get("CLASSIFICACAO_WET_BLUE_MARCA_FORNECEDOR_BENEFICIADOR")),
    PELE_A_PELE_NOTA_ENTRADA_BENEFICIADOR("N", DefaultMessages.get("CLASSIFICACAO_WET_BLUE_NOTA_ENTRADA_BENEFICIADOR")),
    AMBOS("A", DefaultMessages.get("AMBOS")),
    CLASSIFICACAO_CLASSE_TAMANHO("CT",DefaultMessages.get("CLASSIFICACAO_POR_CLASSE_TAMANHO")),
    CLASSIFICACAO_DIA_ARTIGO_CLASSE_TAMANHO("DACT",DefaultMessages.get("CLASSIFICACAO_POR_DIA_ARTIGO_CLASSE_TAMANHO")),
    SINTETICO("S", DefaultMessages.get("SINTETICO")),
    CLASSIFICACAO_OP("L", DefaultMessages.get("CLASSIFICACAO_OP")),
    CLASSIFICACAO_POR_NOTA_FISCAL("CN", DefaultMessages.get("CLASSIFICACAO_POR_NOTA_FISCAL")),
    /**
     * Unlike the other constants, meaning here is the raw key "POR_GRUPO_CLASSE". Both toString
     * methods pass it to DefaultMessages.get at call time.
     */
    GRUPO_CLASSE("GC", "POR_GRUPO_CLASSE");
    
    /**
     * Code matched by getTipoReport. The twelve codes are all distinct, so at most one constant
     * matches a given code.
     */
    private final String value;
    private final String meaning;

    private ClassificacaoDiariaTipoReport(String value, String meaning) {
        this.meaning = meaning;
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {

        // Each of the twelve constants has its own case, so the default branch is reached only by
        // a constant added without one. That branch treats meaning as a message key.
        switch (this) {

            case CLASSIFICACAO:
                return DefaultMessages.get("RELATORIO_DE_CLASSIFICACAO");
            case PELE_A_PELE:
                return DefaultMessages.get("RELATORIO_DE_CLASSIFICACAO_WET_BLUE");
            case PELE_A_PELE_OLD_LAYOUT:
                return DefaultMessages.get("RELATORIO_DE_CLASSIFICACAO_WET_BLUE_TABELA");
            case PELE_A_PELE_MARCA_FORNECEDOR_BENEFICIADOR:
                return DefaultMessages.get("RELATORIO_DE_CLASSIFICACAO_WET_BLUE_MARCA_FORNECEDOR_BENEFICIADOR");
            case PELE_A_PELE_NOTA_ENTRADA_BENEFICIADOR:
                return DefaultMessages.get("RELATORIO_DE_CLASSIFICACAO_WET_BLUE_NOTA_ENTRADA_BENEFICIADOR");
            case AMBOS:
                return DefaultMessages.get("AMBOS");
            case CLASSIFICACAO_CLASSE_TAMANHO:
            	return DefaultMessages.get("RELATORIO_DE_CLASSIFICACAO_POR_CLASSE_TAMANHO");
            case CLASSIFICACAO_DIA_ARTIGO_CLASSE_TAMANHO:
            	return DefaultMessages.get("RELATORIO_DE_CLASSIFICACAO_POR_DIA_ARTIGO_CLASSE_TAMANHO");	
            case SINTETICO:
                return DefaultMessages.get("RELATORIO_SINTETICO");	
            case CLASSIFICACAO_OP:
                return DefaultMessages.get("RELATORIO_DE_CLASSIFICACAO_POR_ORDEM_PRODUCAO");	
            case CLASSIFICACAO_POR_NOTA_FISCAL:
            	return DefaultMessages.get("RELATORIO_DE_CLASSIFICACAO_POR_NOTA_FISCAL");
            case GRUPO_CLASSE:
                return DefaultMessages.get(meaning);
            default:
                return DefaultMessages.get(this.meaning);
        }
    }
    
    public String toString(Locale locale) {
    	
    	switch (this) {

        case CLASSIFICACAO:
            return DefaultMessages.get("CLASSIFICACAO",locale);
        case PELE_A_PELE:
            return DefaultMessages.get("CLASSIFICACAO_WET_BLUE",locale);
        case PELE_A_PELE_OLD_LAYOUT:
        	// Composite label: the CLASSIFICACAO_WET_BLUE text followed by the TABELA text in
        	// parentheses, each resolved for the given locale.
        	return DefaultMessages.get("CLASSIFICACAO_WET_BLUE",locale)+"("+DefaultMessages.get("TABELA",locale)+")";	
        case PELE_A_PELE_MARCA_FORNECEDOR_BENEFICIADOR:
        	return DefaultMessages.get("CLASSIFICACAO_WET_BLUE",locale)+"("+DefaultMessages.get("MARCA_FORNECEDOR",locale) + "/" +  DefaultMessages.get("BENEFICIADOR",locale)+")";
        case PELE_A_PELE_NOTA_ENTRADA_BENEFICIADOR:
        	return DefaultMessages.get("CLASSIFICACAO_WET_BLUE",locale)+"("+DefaultMessages.get("NOTA_ENTRADA",locale) + "/" +DefaultMessages.get("BENEFICIADOR",locale)+")";
        case AMBOS:
        	return DefaultMessages.get("AMBOS",locale);
        case CLASSIFICACAO_CLASSE_TAMANHO: 
        	// Joins the words with spaces and slashes, giving the shape "<classification> <by>
        	// <class>/<size>" in the locale's words.
        	return DefaultMessages.get("CLASSIFICACAO",locale) + " " + DefaultMessages.get("POR",locale) + " " + DefaultMessages.get("CLASSE",locale) + "/" + DefaultMessages.get("TAMANHO",locale);
        case CLASSIFICACAO_DIA_ARTIGO_CLASSE_TAMANHO:
        	return DefaultMessages.get("CLASSIFICACAO",locale) + " " + DefaultMessages.get("POR",locale) + " " + DefaultMessages.get("DIA",locale) + "/" + DefaultMessages.get("ARTIGO",locale) + "/" + DefaultMessages.get("CLASSE",locale) + "/" + DefaultMessages.get("TAMANHO",locale);
        case SINTETICO:
            return DefaultMessages.get("SINTETICO",locale);	
        case CLASSIFICACAO_OP:
        	return DefaultMessages.get("CLASSIFICACAO",locale) +" "+DefaultMessages.get("POR",locale)+" "
        	+DefaultMessages.get("ORDEM_PRODUCAO",locale);
        case CLASSIFICACAO_POR_NOTA_FISCAL:
        	return DefaultMessages.get("CLASSIFICACAO",locale) + " " + DefaultMessages.get("POR",locale) + " " + DefaultMessages.get("NOTA_FISCAL",locale);
        case GRUPO_CLASSE:
            return DefaultMessages.get(meaning, locale);
        default:
            return DefaultMessages.get(this.meaning);
    }
    	
    }
    
    /**
     * Linear search over values() using equals, so matching is case-sensitive. An unknown code or
     * null returns null rather than throwing, so callers must check for it.
     */
    public static ClassificacaoDiariaTipoReport getTipoReport(String dmTipoRelatorio) {
    	for(ClassificacaoDiariaTipoReport classificacaoDiariaTipoReport: ClassificacaoDiariaTipoReport.values()) {
    		if(classificacaoDiariaTipoReport.getValue().equals(dmTipoRelatorio))
    			return classificacaoDiariaTipoReport;
    	}
		return null;
    	
    }
}
