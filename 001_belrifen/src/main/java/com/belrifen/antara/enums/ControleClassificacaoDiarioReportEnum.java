/*
 * Five report variants coded 1 to 5. Switch methods map each constant to its label, to its Jasper
 * cross-tab template, and to two flags that say whether the report is filtered by period or by
 * rejection. value maps a stored code back and returns null when none matches. For every current
 * constant getPorPeriodo is the opposite of getPorRejeicao, and the three REJEICAO constants are
 * the ones reported by rejection.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ControleClassificacaoDiarioReportEnum implements EnumDomain {

	DIARIO_DE_CLASSIFICACAO      ("1","DIARIO_DE_CLASSIFICACAO"),
	CLASSIFICACAO_PEDIDO_OP      ("2","CLASSIFICACAO_PEDIDO_OP"),
	REJEICAO_GRUPO_ARTIGO        ("3","REJEICAO_GRUPO_ARTIGO"),
	REJEICAO_ARTIGO              ("4","REJEICAO_ARTIGO"),
	REJEICAO_DEFINITIVO          ("5","REJEICAO_DEFINITIVO");
	
	private String value;
	private String meaning;

	ControleClassificacaoDiarioReportEnum(String value, String Meaning){
		this.value = value;
		meaning = Meaning;
	}
	
	public String getValue() {
		return value;
	}
	
    /**
     * Composite labels join several keys. For CLASSIFICACAO_PEDIDO_OP the result is the
     * CLASSIFICACAO text, then " -> ", the PEDIDO text, " + ", and the OP text.
     */
    public String toString(){
        
        switch (this) {
            
        case DIARIO_DE_CLASSIFICACAO:
        	
        	return DefaultMessages.get("CONTROLE_DIARIO_DE_CLASSIFICACAO");
        
        case CLASSIFICACAO_PEDIDO_OP:
        	
        	return   DefaultMessages.get("CLASSIFICACAO") + " -> " +
        			 DefaultMessages.get("PEDIDO") + " + " + 
        			 DefaultMessages.get("OP");
        			 
        case REJEICAO_GRUPO_ARTIGO:
        	
        	return  DefaultMessages.get("REJEICAO") + " -> " + DefaultMessages.get("GRUPO_ARTIGO");
        	
        case REJEICAO_ARTIGO:
        	
        	return  DefaultMessages.get("REJEICAO") + " -> " + DefaultMessages.get("ARTIGO");
        	
        case REJEICAO_DEFINITIVO:
        	
        	return  DefaultMessages.get("REJEICAO_DEFINITIVO");
        	
        }
        
		// Every current constant has a case above, so this fallback on the meaning key is reached
		// only by a constant added without one.
		return DefaultMessages.get(this.meaning);
    }
    
    public static ControleClassificacaoDiarioReportEnum value(String value) {
		
		for (ControleClassificacaoDiarioReportEnum objEnum : ControleClassificacaoDiarioReportEnum.values())
			if (objEnum.getValue().equals(value))
				return objEnum;
		
		return null;
		
	}

    /**
     * A constant without a case here gets an empty file name.
     */
    public String getJasperCross(){
        
        switch (this) {
            
        	case DIARIO_DE_CLASSIFICACAO:
        
        		return "controleClassificacaoDiarioCross.jasper";
        
        	case CLASSIFICACAO_PEDIDO_OP:
        
        		return "controleClassificacaoPedidoOpCross.jasper";
        
        	case REJEICAO_GRUPO_ARTIGO:
        
        		return "controleDesclassificacaoGrupoArtigoCross.jasper";
        
        	case REJEICAO_ARTIGO:
        
        		return "controleDesclassificacaoArtigoCross.jasper";
        
        	case REJEICAO_DEFINITIVO:
        
        		return "controleDesclassificacaoDefinitivoCross.jasper";
        	
        }
        
		return "";
		
    }
    
    /**
     * A constant without a case defaults to true, the opposite of the default in getPorRejeicao.
     */
    public boolean getPorPeriodo(){
        
        switch (this) {
	
	        case DIARIO_DE_CLASSIFICACAO:
	
	        	return true;
	        	
	        case CLASSIFICACAO_PEDIDO_OP:
	        
	        	return true;
	        	
	        case REJEICAO_GRUPO_ARTIGO:
	        
	        	return false;
	        
	        case REJEICAO_ARTIGO:
	        
	        	return false;
	        
	        case REJEICAO_DEFINITIVO:
	        
	        	return false;
        	
        }
        
		return true;
		
    }
    
    /**
     * True exactly for the three rejection variants.
     */
    public boolean getPorRejeicao() {

		switch (this) {

		case REJEICAO_GRUPO_ARTIGO:

			return true;

		case REJEICAO_ARTIGO:

			return true;

		case REJEICAO_DEFINITIVO:

			return true;

		}

		return false;

	}
    
}
